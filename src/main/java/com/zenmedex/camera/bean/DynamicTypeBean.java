package com.zenmedex.camera.bean;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The kinds of alarm a device reports, to filter alarm searches by: "all" (id 0, no filter),
 * motion (8), human shape (11) and, for devices with a face library, faces (3/3).
 */
public class DynamicTypeBean {

    public static class DynamicType implements Serializable {
        private final int id;
        private final int name;
        private final String alarmType;
        private final String subAlarmType;

        DynamicType(int id, int name, String alarmType, String subAlarmType) {
            this.id = id;
            this.name = name;
            this.alarmType = alarmType;
            this.subAlarmType = subAlarmType;
        }

        public int getId() {
            return id;
        }

        /** string resource of its name */
        public int getName() {
            return name;
        }

        public String getAlarmType() {
            return alarmType;
        }

        public String getSubAlarmType() {
            return subAlarmType;
        }
    }

    /** The kinds for a device (null: any device). */
    public static ArrayList<DynamicType> getDynamicListByDevice(DevicesBean device) {
        ArrayList<DynamicType> list = new ArrayList<>();
        list.add(new DynamicType(0, R.string.tv_alarm_type_all, null, null));
        list.add(new DynamicType(1, R.string.tv_alarm_type_motion, "8", null));
        list.add(new DynamicType(2, R.string.tv_alarm_type_human, "11", null));
        if (device == null || device.getFacelib() != null && !device.getFacelib().isEmpty()) {
            list.add(new DynamicType(3, R.string.tv_alarm_type_face, "3", "3"));
        }
        return list;
    }
}
