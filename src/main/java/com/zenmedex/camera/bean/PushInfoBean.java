/*
 * Holds an alarm's details taken from a push message, as plain getter and setter pairs. Because it
 * is Serializable, it can travel in an Intent extra or a Bundle to carry the alarm from one screen
 * to another.
 */
package com.zenmedex.camera.bean;

import java.io.Serializable;

/**
 * What a push message carries about an alarm.
 */
public class PushInfoBean implements Serializable {
    private String alarmId;
    private String deviceSn;
    private String deviceType;
    private long alarmTime;
    /**
     * alarmType and subAlarmType are kept as strings, the same form DynamicTypeBean uses for its
     * filter values such as "8" or "3".
     */
    private String alarmType;
    private String subAlarmType;
    /**
     * title and content are the readable text of the push, kept apart from the alarm fields above.
     */
    private String title;
    private String content;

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

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getSubAlarmType() {
        return subAlarmType;
    }

    public void setSubAlarmType(String subAlarmType) {
        this.subAlarmType = subAlarmType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
