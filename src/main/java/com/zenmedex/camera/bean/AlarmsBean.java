package com.zenmedex.camera.bean;

import java.io.Serializable;

/**
 * One alarm of a device as the cloud sends it (Gson: fields named as the JSON; setters for
 * fastjson, which reads the day caches). Its media: a cloud picture (imageUrl, "/null" when none),
 * a picture on the camera's card (devImagePath, "/null" without a card), a cloud clip (videoUrl)
 * or a piece of around-the-clock recording (recordUrl, played by local time).
 */
public class AlarmsBean implements Serializable {
    private String alarmId;
    private String deviceSn;
    private String devName;
    /** 8 motion, 11 human shape, 3 face (sub 3), ... */
    private int alarmType;
    private int subAlarmType;
    private int channelNo;
    private String imageUrl;
    private String devImagePath;
    private String videoUrl;
    private String recordUrl;
    /** 1 once read */
    private int status;
    /** the clip's start and end, ms */
    private long vStartTime;
    private long vEndTime;
    /** local time of the clip's start and end, "yyyy-MM-dd HH:mm:ss" */
    private String vStartLocalTime;
    private String vEndLocalTime;
    /** ms when the alarm happened */
    private long alarmTime;
    /** the recognised person of a face (attendance) alarm */
    private String personName;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getSubAlarmType() {
        return subAlarmType;
    }

    public void setSubAlarmType(int subAlarmType) {
        this.subAlarmType = subAlarmType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDevImagePath() {
        return devImagePath;
    }

    public void setDevImagePath(String devImagePath) {
        this.devImagePath = devImagePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getVStartTime() {
        return vStartTime;
    }

    public void setVStartTime(long vStartTime) {
        this.vStartTime = vStartTime;
    }

    public long getVEndTime() {
        return vEndTime;
    }

    public void setVEndTime(long vEndTime) {
        this.vEndTime = vEndTime;
    }

    public String getvStartLocalTime() {
        return vStartLocalTime;
    }

    public void setvStartLocalTime(String vStartLocalTime) {
        this.vStartLocalTime = vStartLocalTime;
    }

    public String getvEndLocalTime() {
        return vEndLocalTime;
    }

    public void setvEndLocalTime(String vEndLocalTime) {
        this.vEndLocalTime = vEndLocalTime;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
