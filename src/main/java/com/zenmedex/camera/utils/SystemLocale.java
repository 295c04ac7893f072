/*
 * Gathers app-wide environment helpers: a language-country string from the default locale, a
 * network check that also records the connection type in Constants.netWakeType, and setFilePath.
 * setFilePath picks one storage root, assigns many Constants path fields from it, then creates
 * each folder and runs cleanup on some of them. The Constants path fields get their values in
 * setFilePath, so reading them before it runs yields whatever they held before.
 */
package com.zenmedex.camera.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;

import java.io.File;
import java.util.Locale;

/**
 * 获取系统语言工具类
 */
public class SystemLocale {

    /**
     * CN and US are public static fields without final, so any class can reassign them.
     */
    public static String CN = "cn";
    public static String US = "us";

    /**
     * Language and country are joined with a hyphen, so a Chinese-in-China default gives "zh-CN";
     * a locale with no country yields a trailing hyphen, such as "en-".
     */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 设置各类文件的保存路径并创建对应目录
     *
     * @param context
     */
    public static void setFilePath(Context context) {

        // With a null context nothing is assigned or created, and every Constants path keeps its
        // previous value.
        if (context == null) {
            return;
        }
        String path = "";

        // 判断是否存在SD卡
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // With storage mounted, every folder lives under the app's external "PrilaLix" directory.
        // Constants.CachesPath is assigned only in this branch.
        if (sdCardExist) {

            // The trailing slash matters because every folder name below is appended directly,
            // giving root + "Photos/" and similar.
            path = context.getExternalFilesDir("PrilaLix").getAbsolutePath()+ "/" ;

            LogUtil.i("SystemLocale", "getExternalFilesDir getAbsolutePath===>" + path );

			//存放下载缓存文件
            Constants.CachesPath = context.getExternalFilesDir("Caches").getAbsolutePath();
        } else {
            // Without mounted external storage the same folder layout is built under the app's
            // internal files directory.
            Context mContext = context;
            File file = mContext.getFilesDir();

            path = file.getAbsolutePath() + "/";
            LogUtil.i("SystemLocale", "getDataDirectory path===>" + path);
        }

        // The Images and Record folders get one extra level named by string resources, so their
        // final paths are path + "Images/" + that resource text + "/" and can change with the
        // active resource set.
        String pagthPicFile = BaseApplication.getContext().getString(R.string.app_loading_pic) + "/";
        String pagthVideoFile = BaseApplication.getContext().getString(R.string.app_loading_video) + "/";
        Constants.ImagePath = path + "Images/" + pagthPicFile;
        Constants.RecordPath = path + "Record/" + pagthVideoFile;

        //保存的图片路径
        Constants.photosPath = path + "Photos/";

        //裁剪的图片路径
        Constants.cutoPicPath = path + "CutoPicPath/";

        //用户头像保存路径
        Constants.headPath = path + "HeadPath/";

        //预览图片保存路径
        Constants.preImage = path + "PreImage/";

        //apk的升级保存路径
        Constants.updateApk = path + "UpdateApk/";

        //极速查询保存路径
        Constants.quickCloudPath = path + "QuickCloudPath/";

        //极速查询结果图片保存路径（大图）
        Constants.quickCloudResultPath = path + "QuickCloudResultPath/";

        //极速查询的已录制的文档路径
        Constants.quickCloudMp4Path = path + "QuickCloudMp4Path/";

        //人脸考勤保存路径
        Constants.faceAttendancePath = path + "FaceAttendancePath/";

        // 录像日志保存路径
        Constants.recordLogPath = path + "recordLogPath/";

        //报警消息文件夹
        Constants.alarmsnapPath = path + "devImagepath/";

        //启动广告文件
        Constants.adDownFile = path + "adDownFile/";
        Constants.adSaveFile = path + "adSaveFile/";

        // The TimeMachine and Encryption paths nest two levels deep, and mkdirs below creates both
        // levels in one call.
        Constants.TimeMachineImageUrl = path + "TimeMachine/Images/";
        Constants.TimeMachineMp4Url = path + "TimeMachine/Mp4s/";
        Constants.TimeMachineTempMp4Url = path + "TimeMachine/tempMp4s/";

        Constants.EncryptionImageUrl = path + "Encryption/Encryption/";
        Constants.UnencryptedImageUrl = path + "Encryption/UnEncryption/";


        LogUtil.i("SystemLocale", "getDataDirectory path===>" + Constants.ImagePath);

        // Every folder follows the same pattern: an existence check, then mkdirs, which also
        // creates missing parents. Its boolean result is ignored, so a failed creation leaves the
        // Constants string set with no directory behind it.
        File fUnencryptedImageUrlPath = new File(Constants.EncryptionImageUrl);
        if (!fUnencryptedImageUrlPath.exists()) {
            fUnencryptedImageUrlPath.mkdirs();
        }

        File fEncryptionImageUrlPath = new File(Constants.UnencryptedImageUrl);
        if (!fEncryptionImageUrlPath.exists()) {
            fEncryptionImageUrlPath.mkdirs();
        }

        File TimeMachineImagefile = new File(Constants.TimeMachineImageUrl);
        if (!TimeMachineImagefile.exists()) {
            TimeMachineImagefile.mkdirs();
        }

        File TimeMachineMp4file = new File(Constants.TimeMachineMp4Url);
        if (!TimeMachineMp4file.exists()) {
            TimeMachineMp4file.mkdirs();
        }

        File TimeMachineTempMp4file = new File(Constants.TimeMachineTempMp4Url);
        if (!TimeMachineTempMp4file.exists()) {
            TimeMachineTempMp4file.mkdirs();
        }


        //保存广告文件
        File fadSaveFile = new File(Constants.adSaveFile);
        if (!fadSaveFile.exists()) {
            fadSaveFile.mkdirs();
        }
        //下载广告文件
        File fadDownFile = new File(Constants.adDownFile);
        if (!fadDownFile.exists()) {
            fadDownFile.mkdirs();
        }

        //报警图保存
        File fAlarmsnapPath = new File(Constants.alarmsnapPath);
        if (!fAlarmsnapPath.exists()) {
            fAlarmsnapPath.mkdirs();
        }

        //录像日志保存
        File fRecordLogPath = new File(Constants.recordLogPath);
        if (!fRecordLogPath.exists()) {
            fRecordLogPath.mkdirs();
        }

        File file7 = new File(Constants.faceAttendancePath);
        if (!file7.exists()) {
            file7.mkdirs();
        }

        File file6 = new File(Constants.quickCloudMp4Path);
        if (!file6.exists()) {
            file6.mkdirs();
        }

        File file5 = new File(Constants.quickCloudPath);
        if (!file5.exists()) {
            file5.mkdirs();
        }

        File file13 = new File(Constants.quickCloudResultPath);
        if (!file13.exists()) {
            file13.mkdirs();
        }


        File updateApkPath = new File(Constants.updateApk);
        if (!updateApkPath.exists()) {
            updateApkPath.mkdirs();
        }

        File preImage = new File(Constants.preImage);
        if (!preImage.exists()) {
            preImage.mkdirs();
        }

        File headPath = new File(Constants.headPath);
        if (!headPath.exists()) {
            headPath.mkdirs();
        }

        File cutoPicPath = new File(Constants.cutoPicPath);
        if (!cutoPicPath.exists()) {
            cutoPicPath.mkdirs();
        }

        File photosPath = new File(Constants.photosPath);
        if (!photosPath.exists()) {
            photosPath.mkdirs();
        }

        File imagepath = new File(Constants.ImagePath);
        if (!imagepath.exists()) {
            imagepath.mkdirs();
        }

        File cachesPath = new File(Constants.CachesPath);
        if (!cachesPath.exists()) {
            cachesPath.mkdirs();
        }

        File recordPath = new File(Constants.RecordPath);
        if (!recordPath.exists()) {
            recordPath.mkdirs();
        }

        // SDK log writing is started only when Constants.SDKLog is null or empty and the
        // application instance exists, so calling setFilePath again while a log path is already
        // set does not start it a second time.
        if(TextUtils.isEmpty(Constants.SDKLog)){
            if (BaseApplication.getInstance() != null) {
                BaseApplication.getInstance().startWriteSdkLog(true);
            }
        }

        // Housekeeping runs on every call, after the folders exist. The alarm folder is checked
        // with a limit of 6, and the time-machine image and video folders are passed ages of 3
        // days (259,200,000 ms) and 7 days (604,800,000 ms).
        FileUtil.checkFileByTime(Constants.alarmsnapPath,6);
        FileUtil.deleteExpiredFile(Constants.TimeMachineImageUrl,3*24*60*60*1000L);
        FileUtil.deleteExpiredFile(Constants.TimeMachineMp4Url,7*24*60*60*1000L);
        FileUtil.delTimeMachineTempFile(Constants.TimeMachineMp4Url);
    }


    /**
     * Instance method that builds its path under the external Pictures directory, a different root
     * from the TimeMachine paths that setFilePath assigns. It creates the folder if it is missing
     * and returns the path string.
     */
    public String getTimeMachineMp4Url() {
        File pictureFile = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File mediaStorageDir = new File(pictureFile, "TimeMachine/Mp4s");

        // Create the storage directory if it does not exist
        if (mediaStorageDir != null) {
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }
        return mediaStorageDir.getPath();
    }

    // 判断网络是否可用，并记录当前网络类型
    public static boolean isNetworkAvailable(Context context) {
        // Any exception thrown while getting the service or querying the active network is caught
        // and reported as no network.
        try {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                // 获取网络连接管理的对象
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // 判断当前网络是否已经连接
                if (info != null && info.isConnected()) {
                    // Only Wi-Fi (netWakeType 1) and mobile data (netWakeType 0) return true. Any
                    // other connected type falls through to false and leaves netWakeType
                    // unchanged.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        Constants.netWakeType = 1;
                        return true;
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Constants.netWakeType = 0;
                        return true;
                    }
                }

            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
