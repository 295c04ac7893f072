package com.zenmedex.camera.base;

import android.text.TextUtils;

import com.zenmedex.camera.bean.DevpushConfigBean.PushconfigBean.PushListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm kinds a device can push, as bits of an int ("alarm options"), and their form in the
 * cloud's push list (alarm type, sub type). The cloud's alarm types are those of the alarm list:
 * 8 motion, 11 human shape, 3 face, 12/1 crying, 10 doorbell call.
 */
public class MnKitAlarmType {

    public static final int Motion_Detection = 1;
    public static final int Humanoid_Detection = 1 << 1;
    public static final int Face_Detection = 1 << 2;
    public static final int Cry_Detection = 1 << 3;
    public static final int Call_Detection = 1 << 4;
    public static final int AllAlarm_Detection = Motion_Detection | Humanoid_Detection | Face_Detection
            | Cry_Detection | Call_Detection;

    /** bit, alarm type, sub alarm type */
    private static final int[][] KINDS = {
            {Motion_Detection, 8, 0},
            {Humanoid_Detection, 11, 0},
            {Face_Detection, 3, 0},
            {Cry_Detection, 12, 1},
            {Call_Detection, 10, 0},
    };

    /** The push list for the alarm options: one entry per bit that is set. */
    public static List<PushListBean> getAlarmPushconfig(int alarmOptions) {
        List<PushListBean> list = new ArrayList<>();
        for (int[] kind : KINDS) {
            if ((alarmOptions & kind[0]) != 0) {
                list.add(new PushListBean(kind[1], kind[2]));
            }
        }
        return list;
    }

    /** The alarm options of a push list; entries of unknown kinds count for nothing. */
    public static int getAlarmOptionByPushList(List<PushListBean> pushList) {
        int options = 0;
        for (PushListBean item : pushList) {
            for (int[] kind : KINDS) {
                if (item.getAlarm_type() == kind[1] && (kind[2] == 0 || item.getSub_alarm_type() == kind[2])) {
                    options |= kind[0];
                }
            }
        }
        return options;
    }

    /**
     * The kinds the device can raise: every device detects motion, human shapes and crying; faces
     * need a face library, calls a doorbell (type 2 or 17).
     */
    public static int getAllAlarmOptionByDevice(DevicesBean device) {
        int options = Motion_Detection | Humanoid_Detection | Cry_Detection;
        if (!TextUtils.isEmpty(device.getFacelib())) {
            options |= Face_Detection;
        }
        if (device.getType() == 2 || device.getType() == 17) {
            options |= Call_Detection;
        }
        return options;
    }
}
