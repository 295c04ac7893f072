package com.zenmedex.camera.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Values the whole app shares while it runs: the signed-in user, folders and state flags.
 */
public class Constants {

    /* the signed-in account */
    public static String access_token = "";
    public static String idm_token = "";
    public static String USER_ID = "";
    public static String userid = "";
    public static String userName = "";

    /* serial numbers of the devices the SDK holds links to */
    public static List<String> DEVLIST = new ArrayList<>();

    /* network type for waking low-power devices: 1 Wi-Fi, 0 mobile */
    public static int netWakeType = 1;

    /* folders, set by SystemLocale and BaseApplication */
    public static String SDKLog = "";
    public static String CachesPath = "";
    public static String ImagePath = "";
    public static String RecordPath = "";
    public static String photosPath = "";
    public static String cutoPicPath = "";
    public static String headPath = "";
    public static String preImage = "";
    public static String updateApk = "";
    public static String quickCloudPath = "";
    public static String quickCloudResultPath = "";
    public static String quickCloudMp4Path = "";
    public static String faceAttendancePath = "";
    public static String recordLogPath = "";
    public static String alarmsnapPath = "";
    public static String adDownFile = "";
    public static String adSaveFile = "";
    public static String TimeMachineImageUrl = "";
    public static String TimeMachineMp4Url = "";
    public static String TimeMachineTempMp4Url = "";
    public static String EncryptionImageUrl = "";
    public static String UnencryptedImageUrl = "";

    /* accounts and sign-in */
    /** preferences file of the account's region: loginac (phone country code), logincode (ISO
     * region), logincounty (cloud domain), logincnname / loginenname (country names) */
    public static final String LOGINFILENAME = "LoginArea";
    /** the cloud's domain (ServerApi.getHOST()) before the account's own is known; SplashActivity sets it */
    public static String SEVERDOMAIN = "";
    /** "zh_CN" or "en_US", from the phone's language; SplashActivity sets it */
    public static String system_language = "en_US";
    /** the sign-up session cookie ("session=..."), from ValidateHelper */
    public static String session = "";
    /** the QQ or WeChat authorisation that third-party sign-in binds and logs in with */
    public static String code = "";
    /** one-shot guards against opening a screen twice from repeated taps */
    public static boolean ISCLICK = true;
    public static boolean isAbout = false;
    /** set while a password change runs (written by the password screens) */
    public static boolean isChangePassword = false;

    /* home screen and device list */

    /* live view and the camera SDK */
    /** 1 once the SDK's device service has signed in (OnIDMServerLoginStatus) */
    public static int IDM_STATUS = 0;
    /** while recording or talking: the mobile-data saver does not pause live view */
    public static boolean isVideoing = false;
    /** -1 for a fish-eye camera (its picture can be shown flat) */
    public static int deviceType = 0;
    /** what live view shows: 0 live */
    public static int LIVE_STATE = 0;
    /** two-way talk was on when live view was left */
    public static boolean openIntercomTalk = false;

    /* playback and alarms */

    /* adding devices */
    /** the serial number and verification code of the device being added */
    public static String sn = "";
    public static String VN = "";
    /** a dual-mode (Wi-Fi or cable) device found by its QR code, to set up by cable */
    public static String TYPE_P2_SN = "";
    /** the last device bound; IS_BIND_SUC: it said it is already this account's */
    public static String IS_BIND_SN = "";
    public static boolean IS_BIND_SUC = false;
    /** where the phone is, sent with a binding (no location is taken: 0, 0) */
    public static double Lon = 0;
    public static double Lat = 0;
    /** the QR-code set-up screen takes one bind request from the SDK while this is set */
    public static boolean isSDKETSCallBack = true;
    /** guards against opening the scanner twice; QRCODETIP is set when a scan screen pauses */
    public static boolean isClickScan = false;
    public static boolean QRCODETIP = true;
    /** for the add-device statistics: 1 scan, 2 product list; first tap and first sound wave
     * times (ms), sound waves sent, when the last device was bound */
    public static int add_type = 0;
    public static long click_add_time = 0;
    public static long click_send_time = 0;
    public static int send_num = 0;
    public static long del_dev_time = 0;

    /* device settings */

    /* me tab */

    /* faces, family, 4G, sensors */
}
