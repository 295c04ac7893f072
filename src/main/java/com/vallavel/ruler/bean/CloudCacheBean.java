package com.vallavel.ruler.bean;

import com.zenmedex.camera.bean.AlarmsBean;

import java.util.List;

/** One cached day of the ruler: its slots (and, for the cloud, its alarms), kept as JSON. */
public class CloudCacheBean {

    private int size;
    private List<TimeSlot> timeSlots;
    private List<AlarmsBean> alarmsBeans;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }

    public void setTimeSlots(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
    }

    public List<AlarmsBean> getAlarmsBeans() {
        return alarmsBeans;
    }

    public void setAlarmsBeans(List<AlarmsBean> alarmsBeans) {
        this.alarmsBeans = alarmsBeans;
    }
}
