package com.zenmedex.camera.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen windows that draw under a transparent status bar.
 */
public class StatusUtils {

    public static void setFullScreenStatur(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Dark icons when light is true (for a light background), else light icons. */
    public static void setLightStatusBarIcon(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setPaddingSmart(Activity activity, View view) {
        StatusBarUtil.setPaddingSmart(activity, view);
    }
}
