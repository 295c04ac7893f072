/*
 * Stand-in for the camera SDK's com.dev.config.DevSetConfigManager: rebooting a camera and starting its firmware
 * upgrade.
 * Not the vendor's code.
 */
package com.dev.config;

import MNSDK.MNJni;

import com.google.gson.JsonObject;

public class DevSetConfigManager {

    /** The camera restarts: the app's link to it drops. */
    public static void rebootDevice(String sn) {
        DevConfig.later(() -> DevConfig.ask(sn, "magicBox.reboot", new JsonObject()));
    }

    public static void upgradeFirmware(String sn, String url, long size, String md5) {
        DevConfig.later(() -> MNJni.FirmwareUpgradeRequest(sn, url, size, md5));
    }
}
