/*
 * Holds one alarm kind as a search filter; the type and sub-type are kept as strings, which the
 * getters and setters pass through unchanged.
 */
package com.zenmedex.camera.bean;

import java.io.Serializable;

/** A kind of alarm to search for (type and sub-type). */
public class AlarmTypeBean implements Serializable {

    private String alarmType;
    private String subAlarmType;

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
}
