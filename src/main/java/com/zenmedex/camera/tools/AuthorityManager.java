package com.zenmedex.camera.tools;

/**
 * The rights a shared user has on a device: authority 0 is the owner (every right); otherwise
 * each right is a bit: 1 live view, 2 device settings, 4 cloud alarms, 8 card recordings, 16 PTZ.
 */
public class AuthorityManager {

    public static final int LIVE = 1;
    public static final int DEVICE_CONFIG = 2;
    public static final int CLOUD_ALARM = 4;
    public static final int LOCAL_VIDEO = 8;
    public static final int PTZ_CONTROL = 16;

    public static boolean hadDeviceConfigAuthority(int authority) {
        return authority == 0 || (authority & DEVICE_CONFIG) != 0;
    }

    public static boolean hadCloudAlarmAuthority(int authority) {
        return authority == 0 || (authority & CLOUD_ALARM) != 0;
    }

    public static boolean hadLocalVideoAuthority(int authority) {
        return authority == 0 || (authority & LOCAL_VIDEO) != 0;
    }

    public static boolean hadPTZControlAuthority(int authority) {
        return authority == 0 || (authority & PTZ_CONTROL) != 0;
    }
}
