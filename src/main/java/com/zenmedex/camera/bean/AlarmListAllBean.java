package com.zenmedex.camera.bean;

import java.util.List;

/** A page of alarms from the cloud. */
public class AlarmListAllBean extends BaseBean {

    private List<AlarmsBean> alarms;

    public List<AlarmsBean> getAlarms() {
        return alarms;
    }
}
