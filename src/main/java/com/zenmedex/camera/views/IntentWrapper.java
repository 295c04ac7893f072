package com.zenmedex.camera.views;

import android.content.Context;

/**
 * Leads the user to the system screens that let the app keep running in the background.
 */
public class IntentWrapper {

    protected static Context sApp;

    public static void initWrapper(Context context) {
        sApp = context;
    }
}
