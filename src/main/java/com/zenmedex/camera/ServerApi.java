/*
 * Builds every cloud-service address by putting a fixed path after one host string, read once when
 * the class loads from the saved preference or, when none is saved, from the server_host resource.
 * The address fields are public, static and mutable, so setHost can save a new host and rewrite
 * each of them in place by reflection, swapping the old host prefix for the new one and keeping
 * the path. getHOST and getBaseHOST derive their results from whichever host is current. A caller
 * should read a field when it makes a request, because a string copied earlier keeps the old host
 * after setHost.
 */
package com.zenmedex.camera;

import android.content.Context;

import com.zenmedex.camera.utils.SharedPreferUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.HttpUrl;
import okhttp3.MediaType;

/**
 * Addresses of the cloud service. The host is a setting: the string resource server_host, or what
 * the server screen saved in the preferences ("ServerIp"/"host"); every URL below starts with it.
 */
public class ServerApi {

    /**
     * Content type for JSON request bodies sent with OkHttp; it is not a String, so setHost never
     * touches it.
     */
    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Preference file and key that hold a saved host; being final, they are never rewritten by
     * setHost, which writes the new host under them.
     */
    public static final String SERVER_FILE = "ServerIp";
    public static final String SERVER_KEY = "host";

    /** scheme, host and port, e.g. "http://127.0.0.1:8686" */
    public static String HOST = readHost();
    /**
     * Starts equal to HOST; since its value begins with the old host, setHost moves it along with
     * the URLs.
     */
    public static String H5_HOST = HOST;

    /* accounts */
    public static String userSignin = HOST + "/api/v3/users/signin";
    /**
     * Each address is HOST plus a path, built once at class load after HOST is set, because static
     * fields initialise in declaration order; a new address field must also be public, static,
     * non-final and start with HOST to follow setHost.
     */
    public static String saveUserInfo = HOST + "/api/v3/users/signup";
    public static String PWD_FIND_URL = HOST + "/api/v3/users/reset_passwd";
    public static String PWD_CHANGE_URL = HOST + "/api/v3/users/change_passwd";
    public static String LOGIN_SMS = HOST + "/api/v3/users/sms/code";
    public static String LOGIN_SMS_GO = HOST + "/api/v3/users/sms/signin";
    public static String LOGIN_SMS_AUTO = HOST + "/api/v3/users/sms/refresh";
    public static String PUSH_REGISTER_URL = HOST + "/api/v1/push/register";
    public static String REGISTER_CODE = HOST + "/api/v3/users/signup/code";
    public static String REGISTER_VALIDATE = HOST + "/api/v3/users/signup/validate";
    public static String RESET_PSW = HOST + "/api/v3/users/signup/reset_passwd";
    public static String SIGN_OUT = HOST + "/api/v3/users/signout";
    public static String THIRD_USER = HOST + "/api/v3/users/third/account";
    public static String THIRD_BIND = HOST + "/api/v3/users/third/bind";
    public static String THIRD_LOGIN = HOST + "/api/v3/users/third/signin";
    public static String POINT_REGISTER = HOST + "/api/v3/points/register";
    public static String SET_FEEDBACK_URL = HOST + "/api/v3/users/feedback";

    /* devices */
    public static String DEVICE_LIST = HOST + "/api/v3/devices/list";
    public static String DEVICE_COVER_STORE = HOST + "/api/v3/devices/cover_store";
    public static String DEV_SERVICES = HOST + "/api/v3/devices/services";
    public static String DEV_PUSH_CONFIG_GET = HOST + "/api/v3/devices/pushconfig/get";
    public static String DEV_PUSH_CONFIG_SET = HOST + "/api/v3/devices/pushconfig/set";
    public static String DEVICE_SHARED_HISTORY = HOST + "/api/v3/devices/share/history";
    public static String GET_BATTERY = HOST + "/api/v3/devices/battery";
    public static String MODYFY_DEV_ALARM_TYPE = HOST + "/api/v3/alarms/modify_type";
    public static String ALARM_LIST = HOST + "/api/v3/alarms/list";
    public static String ALARM_DELETE = HOST + "/api/v3/alarms/delete";
    public static String ALARM_MODIFY_STATE = HOST + "/api/v3/alarms/modify_state";
    public static String GET_PRE_POSITION = HOST + "/api/v3/devices/presets";
    public static String DEL_PRE_POSITION = HOST + "/api/v3/devices/presets/delete";
    public static String SAVE_PRE_POSITION = HOST + "/api/v3/devices/presets/save";
    public static String CLOUD_VIDEO_AUTH = HOST + "/api/v3/alarms/video/presign";
    public static String DEVICE_ONLINE = HOST + "/api/v3/devices/online";
    public static String POINT_VIDEO = HOST + "/api/v3/points/video";
    public static String FOUR_G = HOST + "/api/v3/fourg/card";
    public static String FOUR_G_WEEKUSED = HOST + "/api/v3/fourg/week_used";
    public static String SENSOR_HISTORY = HOST + "/api/v3/sensors/history";

    /* playback, alarms and time-lapse */
    public static String ALARM_24H_RECORD = HOST + "/api/v3/alarms/records";
    public static String ALARM_EXIST = HOST + "/api/v3/alarms/exist";
    public static String TIME_MACHINE_SET = HOST + "/api/v3/timemachine/set";
    public static String TIME_MACHINE_STATUS = HOST + "/api/v3/timemachine/status";
    public static String TIME_MACHINE_LIST = HOST + "/api/v3/timemachine/list";
    public static String TIME_MACHINE_MODIFY = HOST + "/api/v3/timemachine/modify";
    public static String TIME_MACHINE_DELETE = HOST + "/api/v3/timemachine/delete";
    public static String TIME_MACHINE_DETAILS = HOST + "/api/v3/timemachine/details";

    /* faces */
    public static String FACE_GROUP_LIST = HOST + "/api/v3/faces/groups";
    public static String FACE_SET_INFO = HOST + "/api/v3/faces/persons/modify";
    public static String FACE_DEVICE_BANK = HOST + "/api/v3/faces/devices/bind";
    public static String FACE_UUBIND_BANK = HOST + "/api/v3/faces/devices/unbind";
    public static String FACE_UUBIND_QUANTITY = HOST + "/api/v3/faces/quantity";
    public static String FACE_GROUP_CREATE = HOST + "/api/v3/faces/groups/create";
    public static String FACE_GROUP_DEL = HOST + "/api/v3/faces/groups/delete";
    public static String FACE_BIND_DEVICE = HOST + "/api/v3/faces/devices/bind_group";
    public static String FACE_PERSON_LIST = HOST + "/api/v3/faces/persons";
    public static String FACE_PERSON_CREATE = HOST + "/api/v3/faces/persons/create";
    public static String FACE_PERSON_DEL = HOST + "/api/v3/faces/persons/delete";
    public static String FACE_DETECT = HOST + "/api/v3/faces/detect";
    public static String FACE_UPLOAD = HOST + "/api/v3/faces/faces/add";
    public static String FACE_DEL = HOST + "/api/v3/faces/faces/delete";
    /* one page of a device's alarms of a kind (the attendance log) */
    public static String ALARMS_PAGE = HOST + "/api/v3/alarms/page";

    /* notices, ads, orders, servers */
    public static String SPLASH_GUIDE = HOST + "/api/v3/adverts";
    public static String SEVER_NOTICES = HOST + "/api/v3/notices";
    public static String SEVER_NOTICES_SUB = HOST + "/api/v3/notices/sub";
    public static String H5_ORDER_URL = HOST + "/api/v3/orders/time";
    public static String CLUSTER = HOST + "/api/v3/server/cluster";

    /* adding devices (the product list and the serial-number lookup are Retrofit calls: PrilaLixAPI) */
    public static String DEVICE_BIND = HOST + "/api/v3/devices/bind";
    public static String DEVICE_BIND_REPORT = HOST + "/api/v3/devices/bind/report";
    public static String DEVICE_INFO = HOST + "/api/v3/devices/info";
    public static String SHARE_INVITE_BIND = HOST + "/api/v3/devices/share/accept";
    public static String POINT_BIND = HOST + "/api/v3/points/bind";

    /* me tab: profile, binding, moving the account, arming mode, app update, linked accounts, sharing */
    public static String USER_INFO = HOST + "/api/v3/users/info";
    public static String USER_INFO_MODIFY = HOST + "/api/v3/users/info/modify";
    public static String USER_BIND = HOST + "/api/v3/users/bind";
    public static String USER_AVATAR = HOST + "/api/v3/users/avatar";
    public static String USER_MOVE_CODE = HOST + "/api/v3/users/move/code";
    public static String USER_MOVE = HOST + "/api/v3/users/move";
    public static String USER_PUSH_CONFIG_GET = HOST + "/api/v3/users/pushconfig/get";
    public static String USER_PUSH_CONFIG_SET = HOST + "/api/v3/users/pushconfig/set";
    public static String APP_VERSION = HOST + "/api/v3/app/version";
    public static String THIRD_TYPES = HOST + "/api/v3/users/third/types";
    public static String THIRD_LINK = HOST + "/api/v3/users/third/link";
    public static String THIRD_UNLINK = HOST + "/api/v3/users/third/unlink";
    public static String SHARE_USERS = HOST + "/api/v3/devices/share/users";
    public static String SHARE_INVITE = HOST + "/api/v3/devices/share/invite";
    public static String SHARE_PERMISSION = HOST + "/api/v3/devices/share/permission";

    /* shared by several areas: leaving or unbinding a device, its cloud package, waking it, the shop, statistics */
    public static String DEVICE_UNBIND = HOST + "/api/v3/devices/unbind";
    public static String SHARE_UNBIND = HOST + "/api/v3/devices/share/unbind";
    public static String SHARE_CANCEL = HOST + "/api/v3/devices/share/cancel";
    public static String SHARE_WATCH_TIME = HOST + "/api/v3/devices/share/watch_time";
    public static String DEVICE_WAKE_UP = HOST + "/api/v3/devices/wakeup";
    public static String CLOUD_VALIDITY = HOST + "/api/v3/devices/cloud/validity";
    /**
     * Not under /api/v3, but it still begins with HOST, so setHost moves it too.
     */
    public static String SHOP_PAGE = HOST + "/h5/shop";
    public static String POINT_FIRMWARE = HOST + "/api/v3/points/firmware";
    public static String POINT_SERVER = HOST + "/api/v3/points/server";

    /* device settings: encryption codes, cover pictures, packages, storage capacity */
    public static String ENCRYPTION_CODE = HOST + "/api/v3/devices/encryption/code";
    public static String DEV_COVER_MODE = HOST + "/api/v3/devices/cover/mode";
    public static String DEV_COVER_UPLOAD = HOST + "/api/v3/devices/cover/upload";
    public static String CLOUD_PACKAGES = HOST + "/api/v3/devices/cloud/packages";
    public static String DEV_CAPACITY = HOST + "/api/v3/devices/capacity";

    /**
     * An empty stored value counts as none, so the resource host is used; a non-empty stored host
     * always wins. This runs during class initialisation, so BaseApplication.getContext() must
     * already return the application context when ServerApi is first used.
     */
    private static String readHost() {
        Context context = BaseApplication.getContext();
        String host = SharedPreferUtils.read(SERVER_FILE, SERVER_KEY, "");
        return host.isEmpty() ? context.getString(R.string.server_host) : host;
    }

    /**
     * Saves a new host and moves every address onto it.
     */
    public static synchronized void setHost(String host) {
        // Saved before the fields are rewritten, so the next load of this class picks up the new
        // host through readHost.
        SharedPreferUtils.write(SERVER_FILE, SERVER_KEY, host);
        // The old prefix is kept aside because HOST is itself one of the fields rewritten in the
        // loop, and getFields gives no fixed order, so reading HOST inside the loop could already
        // give the new value.
        String old = HOST;
        // getFields returns only public fields, so a private address field would stay on the old
        // host.
        for (Field field : ServerApi.class.getFields()) {
            try {
                // These tests skip jsonType, SERVER_FILE and SERVER_KEY; only public static
                // non-final Strings are considered.
                if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())
                        && !Modifier.isFinal(field.getModifiers())) {
                    String value = (String) field.get(null);
                    if (value != null && value.startsWith(old)) {
                        field.set(null, host + value.substring(old.length()));
                    }
                }
            } catch (IllegalAccessException e) {
                // Public fields found through getFields are accessible, so this is rethrown
                // unchecked rather than handled.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The domain that the service names (iot, rest, my, ...) stand before, e.g. ".example.com";
     * for an address without a domain name, "." and the address.
     */
    public static String getHOST() {
        // HttpUrl.parse gives null for text that is not an http or https URL; then the whole HOST
        // string is treated as the host name.
        HttpUrl url = HttpUrl.parse(HOST);
        String host = url == null ? HOST : url.host();
        int dot = host.indexOf('.');
        boolean named = !host.matches("[0-9.]+") && dot > 0;
        return named ? host.substring(dot) : "." + host;
    }

    /**
     * The base address of the REST services.
     */
    public static String getBaseHOST() {
        // Reads HOST at call time, so it reflects any earlier setHost, unlike a URL string copied
        // before that call.
        return HOST;
    }
}
