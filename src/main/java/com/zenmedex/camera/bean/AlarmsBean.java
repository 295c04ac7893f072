package com.zenmedex.camera.bean;

import java.io.Serializable;

/**
 * One alarm of a device as the cloud sends it (Gson: fields named as the JSON). Its media: a cloud
 * picture (imageUrl), a picture on the camera's card (devImagePath, "/null" without a card), a cloud
 * clip (videoUrl) or a piece of around-the-clock recording (recordUrl, played by local time).
 */
public class AlarmsBean implements Serializable {
    private String alarmId;
    private String deviceSn;
    private String devName;
    private String imageUrl;
    private String devImagePath;
    private String videoUrl;
    private String recordUrl;
    /** 1 once read */
    private int status;
    /** the clip's start and end, ms */
    private long vStartTime;
    private long vEndTime;
    /** local time of the alarm (the clip's start and end), "yyyy-MM-dd HH:mm:ss" */
    private String vStartLocalTime;
    private String vEndLocalTime;

    public String getAlarmId() {
        return alarmId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDevName() {
        return devName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDevImagePath() {
        return devImagePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public int getStatus() {
        return status;
    }

    public long getVStartTime() {
        return vStartTime;
    }

    public long getVEndTime() {
        return vEndTime;
    }

    public String getvStartLocalTime() {
        return vStartLocalTime;
    }

    public String getvEndLocalTime() {
        return vEndLocalTime;
    }
    /** the recognised person of a face (attendance) alarm */
    private String personName;

    public String getPersonName() {
        return personName;
    }

}
