package com.zenmedex.camera.bean;

import java.util.List;

/** The days (ms of their start) on which some of the asked devices had alarms. */
public class AlarmExistBean extends BaseBean {

    private List<AlarmsForDatesBean> alarmsForDates;

    public List<AlarmsForDatesBean> getAlarmsForDates() {
        return alarmsForDates;
    }

    public static class AlarmsForDatesBean {
        private long date;

        public long getDate() {
            return date;
        }
    }
}
