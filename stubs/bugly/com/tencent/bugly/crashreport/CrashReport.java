/*
 * Plain stand-in for the Bugly crash reporter: the real one uploads to a public host, which tests
 * here must not reach. It reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug,
            UserStrategy strategy) {
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            return this;
        }
    }
}
