/*
 * Static helpers that send the user from an advert to an installed app, the in-app AdWebActivity,
 * or the system browser. Each of the four shopping openers asks checkPackage whether one fixed
 * package is installed. If it is, the opener rewrites the link to that app's scheme and starts an
 * ACTION_VIEW intent; if not, it falls back to openSystemWeb or openWebView. For three openers
 * adType 2 forces the in-app page and 3 does nothing, while the fourth ignores adType. openWebView
 * turns app schemes back into https so the in-app page gets a web URL.
 */
package com.zenmedex.camera.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zenmedex.camera.activity.homepage.AdWebActivity;
import com.zenmedex.camera.utils.LogUtil;

import java.util.Collections;
import java.util.List;

public class AppOpenAcManager {

    /**
     * 检查应用是否已安装
     */
    public static boolean checkPackage(Context context, String packageName) {
        // A null or empty name returns false without asking PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Only apps that are currently installed are matched.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 打开应用
     *
     * @param context Activity实例
     * @param packName 包名
     * @param cantName 主acticity的全名
     */
    public static void openApp(Context context, String packName, String cantName){
        // Builds an explicit intent for the given component; NEW_TASK lets a non-Activity context
        // start it, and a missing component makes startActivity throw, since nothing here catches
        // it.
        ComponentName comp = new ComponentName(packName, cantName);
        Intent intent = new Intent();
        intent.setComponent(comp);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 遍历手机上的应用，获取应用的包名和主入口地址
     *
     * @param context
     */
    public static void getPkgAndCls(Context context) {
        // Lists launcher activities sorted by display label and only logs each package and class;
        // nothing is returned.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> appList = packageManager.queryIntentActivities(mainIntent, 0);
        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(packageManager));
        for (ResolveInfo info : appList) {
            String packageName = info.activityInfo.packageName;         //应用的包名称
            String cantName = info.activityInfo.name;                   //应用的主入口地址

            LogUtil.i("data===", "===pkg===" + packageName);
            LogUtil.i("data===", "===cls===" + cantName);
        }
    }

    /**
     * 跳转到第三方应用
     */
    public static void openTaoBaoApp(int adType, Context context, String href_title, String resource_href){
        LogUtil.i("LoadAdHelper","===openTaoBaoApp url==="+resource_href);

        if (adType != 2 && adType != 3) {

            if(AppOpenAcManager.checkPackage(context, "com.taobao.taobao")){
                if(resource_href.startsWith("https://")){
                    resource_href = resource_href.replaceFirst("https://", "taobao://");
                }
                if(resource_href.startsWith("http://")){
                    resource_href = resource_href.replaceFirst("http://", "taobao://");
                }
                if(resource_href.startsWith("tbopen://")){
                    resource_href = resource_href.replaceFirst("tbopen://", "taobao://");
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                LogUtil.i("LoadAdHelper","===openTaoBaoApp url1111111==="+resource_href);
                intent.setData(Uri.parse(resource_href));
                // This intent sets no NEW_TASK flag, and Android rejects such a start from a
                // non-Activity context, so this path needs an Activity.
                context.startActivity(intent);
            }else{
                // When the app is absent this opener uses the system browser, while the other
                // openers use openWebView.
                AppOpenAcManager.openSystemWeb(context, resource_href);
            }

        } else if (adType == 2) {
            AppOpenAcManager.openWebView(context, href_title, resource_href);
        } else if (adType == 3){

            // 不做处理
        }
    }

    /**
     * 跳转到第三方应用
     */
    public static void openTianMaoApp(int adType, Context context, String href_title, String resource_href){
        LogUtil.i("LoadAdHelper","===openTianMaoApp url==="+resource_href);

        if (adType != 2 && adType != 3) {
            if(AppOpenAcManager.checkPackage(context, "com.tmall.wireless")){
                // Only https is rewritten here; http links pass through unchanged.
                if(resource_href.startsWith("https://")){
                    resource_href = resource_href.replaceFirst("https://", "tmall://");
                }

                LogUtil.i("LoadAdHelper","===openTianMaoApp url1111111==="+resource_href);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(resource_href));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                AppOpenAcManager.openWebView(context, href_title, resource_href);
            }

        } else if (adType == 2) {
            AppOpenAcManager.openWebView(context, href_title, resource_href);
        } else if (adType == 3){

            // 不做处理
        }

    }

    /**
     * 跳转到第三方应用
     */
    public static void openJingDongApp(int adType, Context context, String href_title, String resource_href){
        LogUtil.i("LoadAdHelper","===openJingDongApp url==="+resource_href);

        if (adType != 2 && adType != 3) {
            if(AppOpenAcManager.checkPackage(context, "com.jingdong.app.mall")){
                LogUtil.i("LoadAdHelper","===openJingDongApp url1111111==="+resource_href);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The link is passed on with no scheme rewrite.
                intent.setData(Uri.parse(resource_href));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                AppOpenAcManager.openWebView(context, href_title, resource_href);
            }

        } else if (adType == 2) {
            AppOpenAcManager.openWebView(context, href_title, resource_href);
        } else if (adType == 3){

            // 不做处理
        }

    }

    public static void openPinDuoDuoApp(int adType, Context context, String href_title, String resource_href) {
        LogUtil.i("LoadAdHelper", "===openPinDuoDuoApp url===" + resource_href);


        // No adType check, so every type, including 2 and 3, goes to the app or the in-app page.
        if (AppOpenAcManager.checkPackage(context, "com.xunmeng.pinduoduo")) {

            if (resource_href.startsWith("https://mobile.yangkeduo.com/app.html?launch_url=")) {
                // replaceFirst takes a regex, so the dots and question mark are escaped here while
                // startsWith matches the literal prefix; the text after the prefix is kept, e.g.
                // "goods.html?id=1" follows the app prefix.
                resource_href = resource_href.replaceFirst("https://mobile\\.yangkeduo\\.com/app\\.html\\?launch_url=", "pinduoduo://com.xunmeng.pinduoduo/");
            }

            LogUtil.i("LoadAdHelper", "===openPinDuoDuoApp url1111111===" + resource_href);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Links not already in the app scheme get the app prefix prepended, so a plain https
            // link ends up after that prefix.
            intent.setData(Uri.parse(resource_href.startsWith("pinduoduo://") ? resource_href : "pinduoduo://com.xunmeng.pinduoduo/" + resource_href));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else{
            AppOpenAcManager.openWebView(context, href_title, resource_href);
        }

    }

    /**
     * 以下是打开内嵌网页 方式
     */
    public static void openWebView(Context context, String href_title, String resource_href){
        LogUtil.i("LoadAdHelper","===openWebView url==="+resource_href);

        //打开站内广告页
        if(resource_href.startsWith("taobao://")){
            resource_href = resource_href.replaceFirst("taobao://", "https://");
        }
        if(resource_href.startsWith("tbopen://")){
            resource_href = resource_href.replaceFirst("tbopen://", "https://");
        }
        if(resource_href.startsWith("tmall://")){
            resource_href = resource_href.replaceFirst("tmall://", "https://");
        }
        if(resource_href.startsWith("yangkeduo://")){
            resource_href = resource_href.replaceFirst("yangkeduo://", "https://");
        }
        if(resource_href.startsWith("pinduoduo://")){
            resource_href = resource_href.replaceFirst("pinduoduo://", "https://");
        }

        // Passes the link under the extra keys "title" and "resource_href"; no NEW_TASK flag is
        // set here.
        Intent intent = new Intent(context, AdWebActivity.class);
        intent.putExtra("title", href_title);
        intent.putExtra("resource_href", resource_href);
        context.startActivity(intent);
    }

    /**
     * 以下是打开系统网页 方式
     */
    public static void openSystemWeb(Context context, String resource_href){
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(resource_href));
            context.startActivity(intent);
        }catch (Exception e){
            // Any exception, such as no app handling the link, is printed and ignored, so nothing
            // opens.
            e.printStackTrace();
        }
    }
}
