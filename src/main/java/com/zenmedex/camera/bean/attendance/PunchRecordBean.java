package com.zenmedex.camera.bean.attendance;

import java.io.Serializable;

/**
 * One person's punches on one day: the first (clock-in) and the last (clock-out), each
 * "yyyy-MM-dd HH:mm:ss" or empty, and the punch snapshot.
 */
public class PunchRecordBean implements Serializable {
    private String name;
    private String startTime;
    private String endTime;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
