/*
 * Holds app-wide settings as static members: fixed identifiers, keys and feature switches as
 * compile-time constants, plus three mutable flags.
 */
package com.zenmedex.camera;

public class AppConfig {
    /**
     * Not final and has no initializer, so it starts as false and can be changed while the app
     * runs; SupportAccess behaves the same way.
     */
    public static boolean ShowTutorial;
    public static boolean SupportAccess;

    public static final String TX_BUGLY_ID = "YOUR_BUGLY_APP_ID";
    public static final String WeChat_AppId = "";
    public static final String QQ_AppId = "";
    public static final String OfficialWebUrl = "https://www.vendor.example/"; // 最后留/

    public static final String U_Meng_Appkey = "";
    public static final String U_Meng_AppSecret = "";

    public static final String U_Oppo_AppKey = "";
    public static final String U_Oppo_AppSecret = "";

    public static final String U_MeiZu_AppId = "";
    public static final String U_MeiZu_AppKey = "";

    public static final String U_ViVo_AppId = "";
    public static final String U_ViVo_Push_AppKey = "";

    public static final String XiMi_Push_AppId = "YOUR_XIAOMI_PUSH_APP_ID";
    public static final String XiMi_Push_AppKey = "YOUR_XIAOMI_PUSH_APP_KEY";

    public static final String root_directory_name = "ST-VS";//这个对应目录名字

    public static final String FirmwareId = "1305384558765816832";

    /**
     * These booleans are static final constants, so Java copies their values into the classes that
     * read them; changing one means recompiling those classes.
     */
    public static final boolean SHOW_HOME_PAGE = false;
    public static final boolean ShowOtherLogin = false;
    public static final boolean ShowAgreement = true;
    public static final boolean ShowCopyRight = true;
    public static final boolean ShowOfficialWeb = true;
    public static final boolean SupportFCM = true;
    public static final boolean isHadTimeVideo = false;
    public static final boolean enableShareBuy = false;
    public static final boolean showValueAddedServices = false;

    /**
     * Like the flags at the top, this is false until some code assigns it.
     */
    public static boolean SupportEnjoy;
}
