package com.zenmedex.camera.bean;

/**
 * One alarm of a device as the cloud sends it (Gson: fields named as the JSON).
 */
public class AlarmsBean {

    private String alarmId;
    private String deviceSn;
    private String imageUrl;
    /** local time of the alarm, "yyyy-MM-dd HH:mm:ss" */
    private String vStartLocalTime;
    /** the recognised person of a face (attendance) alarm */
    private String personName;

    public String getAlarmId() {
        return alarmId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getvStartLocalTime() {
        return vStartLocalTime;
    }

    public String getPersonName() {
        return personName;
    }
}
