package com.zenmedex.camera.tools;

import com.zenmedex.camera.utils.SharedPreferUtils;

/**
 * Devices with a firmware offer: the firmware check keeps the offer in pref
 * "devFirmUpContent"/sn.
 */
public class FirmSnTipTools {

    private static final FirmSnTipTools instance = new FirmSnTipTools();

    public static FirmSnTipTools getInstance() {
        return instance;
    }

    /** The sn when the device has a firmware offer, else null. */
    public String getSn(String sn) {
        return SharedPreferUtils.read("devFirmUpContent", sn, "").isEmpty() ? null : sn;
    }
}
