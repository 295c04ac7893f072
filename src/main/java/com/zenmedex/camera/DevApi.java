package com.zenmedex.camera;

import java.util.HashMap;
import java.util.Map;

/**
 * Ready-made requests for the device's JSON message tunnel (MNJni.RequestWithMsgTunnel) used by
 * the old-protocol screens. Each is one complete JSON-RPC object {"method","params","id"}, so
 * several can be joined with commas into a system.multicall. The reply echoes the id; the id
 * named on each constant is the one its handler switches on. Config requests name a device
 * setting ("configManager.getConfig"/"setConfig" with "name" and, for a set, "table");
 * "magicBox.getProductDefinition" asks whether the device has a feature (reply "definition").
 */
public class DevApi {

    /** log tags */
    public static final String HJZLOG = "HJZLOG";
    public static final String LogHjzConfig = "LogHjzConfig";

    /** "keySn" -> serial of the device whose live view is open */
    public static Map<String, String> devOnlineIsLiveHashMap = new HashMap<>();

    private static String get(int id, String name) {
        return "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"" + name + "\"},\"id\":" + id + "}";
    }

    private static String set(int id, String name, String table) {
        return "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"" + name + "\",\"table\":" + table
                + ",\"options\":\"\"},\"id\":" + id + "}";
    }

    private static String definition(int id, String name) {
        return "{\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"" + name + "\"},\"id\":" + id + "}";
    }

    private static String call(int id, String method) {
        return "{\"method\":\"" + method + "\",\"params\":{},\"id\":" + id + "}";
    }

    /* TF card */
    /** 190: params "null" without a card, else the card names */
    public static final String getHaveSDCard = call(190, "storage.factory.getCollect");
    /** 1620: table[0].TimeSection[0] = "<record bits> hh:mm:ss-hh:mm:ss" */
    public static final String getTF = get(1620, "Record");
    /** 3010: definition true when the card can be formatted */
    public static final String tfCardInit = definition(3010, "SupportFormatTFCard");

    /* camera settings (old protocol) */
    /** 164: table.Enable, the breathing (network) light */
    public static final String getBreath = get(164, "NetLight");
    /** 230: table = video standard ("PAL"/"NTSC") */
    public static final String getPal = get(230, "Locales.VideoStandard");
    /** 153: table = language */
    public static final String getMyLan = get(153, "Locales.Language");
    /** 410: table = picture flipped */
    public static final String getFlip = get(410, "VideoInOptions[0].Flip");
    /** 300: table = day/night mode (0 off, 1 auto, 3 on) */
    public static final String getDayNightColor = get(300, "VideoInOptions[0].DayNightColor");
    /** 101: table {DSTEnable, DSTStart, DSTEnd} */
    public static final String getSummerTime = get(101, "Locales");
    /** 155: table.TimeZone = index into the time-zone list (table is the NTP setting) */
    public static final String getMyZone = get(155, "NTP");
    /** 612: definition = has a white light */
    public static final String getWState = definition(612, "WhiteLight");
    /** 3333: table {Mode, AlertLink{WhiteLightFlash, PoliceLight, Siren}} */
    public static final String getVw = get(3333, "AcoustoopticMode");
    /** 616: definition = has the licence-plate mode */
    public static final String getWChePai = definition(616, "SupportPlateMode");
    /** 617: definition = has the alert mode */
    public static final String getAlertMode = definition(617, "SupportAlertMode");
    /** 618: definition = has the police light */
    public static final String getPoliceLight = definition(618, "PoliceLight");
    /** 4100: table "AutoMode" or "LowMode" */
    public static final String getWorkMode = get(4100, "WorkMode");

    /* picture orientation: upright (topOne + setP) or upside down (downOne + setP1); 158 acknowledges */
    public static final String topOne = set(411, "VideoInOptions[0].Flip", "false");
    public static final String setP = set(158, "VideoInOptions[0].Mirror", "false");
    public static final String downOne = set(412, "VideoInOptions[0].Flip", "true");
    public static final String setP1 = set(158, "VideoInOptions[0].Mirror", "true");

    /* daylight saving time off / on; 102 acknowledges */
    public static final String switchSummerTime = set(102, "Locales.DSTEnable", "false");
    public static final String switchSummerTimef = set(102, "Locales.DSTEnable", "true");

    /* white light / night modes 0..4; 3334 acknowledges */
    public static final String setVw0 = set(3334, "AcoustoopticMode.Mode", "0");
    public static final String setVw1 = set(3334, "AcoustoopticMode.Mode", "1");
    public static final String setVw2 = set(3334, "AcoustoopticMode.Mode", "2");
    public static final String setVw3 = set(3334, "AcoustoopticMode.Mode", "3");
    public static final String setVw4 = set(3334, "AcoustoopticMode.Mode", "4");

    /** re-dials the 4G connection */
    public static final String setReDevNet = call(4200, "netApp.redial");

    /* sound */
    /** 187: table = "[volume]" */
    public static final String getVolume = get(187, "AudioOutputVolume");
    /** 601: table = silent mode on */
    public static final String getVoiceSwitch = get(601, "Sound.SilentMode");
    /** 302: table = offline prompt on */
    public static final String getOfflineVolume = get(302, "Sound.OfflinePrompt");

    /* firmware upgrade */
    /** 192: {"result", "params":{progress, state}} */
    public static final String getUpdateStatus = call(192, "upgrader.getState");
    /** tells the device the app has seen the end of the upgrade */
    public static final String getUpdateStatusDone = call(193, "upgrader.confirm");

    /* keep a battery device awake while a screen needs it */
    public static final String keeplive = call(1002, "magicBox.keepAlive");
    public static final String keeplives = keeplive;

    /** 1001: params.state.battery[0]{percent, charging} */
    public static final String getpowerState = call(1001, "magicBox.getPowerState");

    /* motion detection (old protocol) */
    public static final String setDynictrue = set(1500, "MotionDetect[0].MotionDetect", "true");

    /** motion-detection sensitivity, level 1..100 */
    public static String setOldPushLevel(int level) {
        return set(1501, "MotionDetect[0].Sensitivity", String.valueOf(level));
    }
}
