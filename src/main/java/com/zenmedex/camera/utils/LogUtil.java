package com.zenmedex.camera.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log output of the app. WriteLog also appends the line to a log file under the SDK log folder
 * (Constants.SDKLog + "log/"), once BaseApplication has set that folder up.
 */
public class LogUtil {

    public static boolean isDebug = true;

    public static void i(String tag, Object msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs and appends "time [tag] sn msg" to app_yyyyMMdd.log in the SDK log folder.
     */
    public static synchronized void WriteLog(String tag, String sn, String msg) {
        i(tag, sn + " " + msg);
        if (TextUtils.isEmpty(Constants.SDKLog)) {
            return;
        }
        File dir = new File(Constants.SDKLog, "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        File file = new File(dir, "app_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                    + " [" + tag + "] " + sn + " " + msg + "\n");
        } catch (IOException e) {
            Log.e("LogUtil", "WriteLog: " + e.getMessage());
        }
    }
}
