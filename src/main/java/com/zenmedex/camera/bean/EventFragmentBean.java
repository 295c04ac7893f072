package com.zenmedex.camera.bean;

import java.util.List;

/**
 * One page of a device's alarms.
 */
public class EventFragmentBean extends BaseBean {
    private List<AlarmsBean> alarms;

    public List<AlarmsBean> getAlarms() {
        return alarms;
    }
}
