package com.zenmedex.camera.tools;

/**
 * The recording switch word of an older camera (the first number of Record[0].TimeSection's
 * rows): bit 0 records all the time, bit 1 on motion, bit 2 on an alarm (face, sensor).
 */
public class TFCardVideoManager {

    public static boolean getOrdinaryVideoSwitch(int status) {
        return (status & 0x1) != 0;
    }

    public static boolean getDynamicMonitoringSwitch(int status) {
        return (status & 0x2) != 0;
    }

    public static boolean getFaceAlarmSwitch(int status) {
        return (status & 0x4) != 0;
    }
}
