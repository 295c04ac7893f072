package com.zenmedex.camera.bean;

import java.io.Serializable;

/** One piece of a camera's around-the-clock cloud recording: its video and local start/end time. */
public class Record24Bean implements Serializable {

    private String videoUrl;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String startTime;
    private String endTime;
    private int channelNo;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getChannelNo() {
        return channelNo;
    }
}
