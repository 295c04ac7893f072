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
    /** the day the horizontal day strip starts from, "yyyy-MM-dd" (the day the app started) */
    public static String ymd = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());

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
    /** set when a scan screen pauses */
    public static boolean QRCODETIP = true;
    /** for the add-device statistics: 1 scan, 2 product list; first tap and first sound wave
     * times (ms), sound waves sent */
    public static int add_type = 0;
    public static long click_add_time = 0;
    public static long click_send_time = 0;
    public static int send_num = 0;

    /* device settings */
    /** when a device was last removed from the account (ms) and which one */
    public static long del_dev_time;
    public static String changed_dev_sn = "";
    /** the language and video standard (PAL / NTSC) the device last reported */
    public static String language = "";
    public static String pal = "";

    /* me tab */
    /** the avatar address of the profile shown on the Me tab; "" until the profile is loaded */
    public static String infoImageUrl = "";
    /** the local path of the head image uploaded last */
    public static String userHeadImg = "";
    /** set while a new app version downloads or installs */
    public static boolean isUpdateApk = false;
    /** folder of the splash advert's picture (LoadAdHelper) */
    public static String splashGuideTip = "";
    /** 1 while a WeChat sign-in started from the linked-accounts screen is running */
    public static int WECHATBINDtIP = 0;
    /** set while the scanner or the face camera is open */
    public static boolean isClickScan = false;

    /* faces, family, 4G, sensors */
    /** family members the account may register (FaceGetQuantityHelper) */
    public static int MaxFamilaySize = 5;
    /** set when returning from buying more members; cleared once a fresh quantity arrives */
    public static boolean buyPersonBack = false;
}
