/*
 * Picks a push type code by checking which of a fixed set of device settings activities can be
 * resolved on this device. getPushType stores the context in a static field, then
 * getIntentWrapperList builds the four wrapped intents once and caches them, and each wrapper is
 * tested in list order with doesActivityExists. The first resolvable intent decides the code
 * through its type tag; if none resolves the result is 2. The context must be set by getPushType
 * before the list or application name can be built; destroyContext clears only the context, and
 * the cached list and name are kept.
 */
package com.zenmedex.camera.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceBrandUtil {
    protected Intent intent;
    protected int type;
    private static Context mApp;
    /**
     * Distinct type tags; each pair of tags maps to the same push code in getPushType.
     */
    protected final static int HUAWEI = 0b01100011, HUAWEI_GOD = 0b01100100;
    protected final static int XIAOMI = 0b01100101, XIAOMI_GOD = 0b01100110;
    protected static String sApplicationName;
    protected static List<DeviceBrandUtil> sIntentWrapperList;

    protected DeviceBrandUtil(Intent intent, int type) {
        this.intent = intent;
        this.type = type;
    }

    // 2 默认  3 小米  4 华为
    public static int getPushType(Context mApp) {
        // Every later lookup depends on this static context; it is kept until destroyContext is
        // called.
        DeviceBrandUtil.mApp = mApp;
        List<DeviceBrandUtil> mIntentList = getIntentWrapperList();
        // Wrappers are checked in the order they were added, so the first resolvable entry decides
        // the code.
        for (DeviceBrandUtil wrapper : mIntentList) {
            boolean atyExists = wrapper.doesActivityExists();
            if (atyExists) {
                switch (wrapper.type) {
                    case HUAWEI:
                    case HUAWEI_GOD:
                        return 4;
                    case XIAOMI:
                    case XIAOMI_GOD:
                        return 3;
                    default:
                        return 2;
                }
            }
        }
        return 2;
    }

    public static void destroyContext() {
        if (mApp != null) {
            mApp = null;
        }
    }

    /**
     * 判断意图所指向的Activity是否存在
     *
     * @return true 存在; false 不存在
     */
    protected boolean doesActivityExists() {
        if (mApp == null) {
            return false;
        }
        PackageManager packageManager = mApp.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is how a
        // plain startActivity call would resolve them.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (list != null && list.size() > 0);
    }

    /**
     * 可配置加入参数的Intent
     */
    public static List<DeviceBrandUtil> getIntentWrapperList() {
        if (sIntentWrapperList == null) {
            // Without a context a fresh empty list is returned and nothing is cached, so a later
            // call made after getPushType can still build the list.
            if (mApp == null) {
                return new ArrayList<>();
            }
            sIntentWrapperList = new ArrayList<>();
            Intent mIntent;

            // 华为锁屏不杀自启配置
            mIntent = new Intent();
            mIntent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
            sIntentWrapperList.add(new DeviceBrandUtil(mIntent, HUAWEI));

            // 华为自启管理
            mIntent = new Intent();
            mIntent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process" + ".ProtectActivity"));
            sIntentWrapperList.add(new DeviceBrandUtil(mIntent, HUAWEI_GOD));

            // 小米自启管理
            mIntent = new Intent();
            mIntent.setAction("miui.intent.action.OP_AUTO_START");
            mIntent.addCategory(Intent.CATEGORY_DEFAULT);
            sIntentWrapperList.add(new DeviceBrandUtil(mIntent, XIAOMI));

            // 小米耗电保护
            mIntent = new Intent();
            mIntent.setComponent(new ComponentName("com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            // These extras pass this app's package name and label to the target activity.
            mIntent.putExtra("package_name", mApp.getPackageName());
            mIntent.putExtra("package_label", getApplicationName());
            sIntentWrapperList.add(new DeviceBrandUtil(mIntent, XIAOMI_GOD));
        }
        return sIntentWrapperList;
    }

    public static String getApplicationName() {
        // The label is looked up once and cached; if the package is not found the package name is
        // used, and a missing context gives "" without caching.
        if (sApplicationName == null) {
            if (mApp == null) {
                return "";
            }
            try {
                PackageManager packageManager = mApp.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mApp.getPackageName(), 0);
                sApplicationName = packageManager.getApplicationLabel(applicationInfo).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                sApplicationName = mApp.getPackageName();
            }
        }
        return sApplicationName;
    }
}
