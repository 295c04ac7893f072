package com.zenmedex.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

/**
 * Status and navigation bars: dark icons, and room under the status bar for a full-screen layout.
 */
public class StatusBarUtil {

    /** Dark status-bar icons on a light background. */
    public static void darkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Moves the view's content below the status bar that the full-screen window draws over. */
    public static void setPaddingSmart(Activity activity, View view) {
        if (view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + barHeight(activity, "status_bar_height"),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getNavigationBarHeight(Context context) {
        return barHeight(context, "navigation_bar_height");
    }

    private static int barHeight(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
