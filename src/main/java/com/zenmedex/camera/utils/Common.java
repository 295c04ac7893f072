/*
 * Gives one shared instance whose getDisplayMetrics asks the application context's resources on
 * every call; nothing is cached in this class.
 */
package com.zenmedex.camera.utils;

import android.util.DisplayMetrics;

import com.zenmedex.camera.BaseApplication;

/**
 * Screen facts of the running app.
 */
public class Common {

    private static final Common instance = new Common();

    public static Common getInstance() {
        return instance;
    }

    public DisplayMetrics getDisplayMetrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }
}
