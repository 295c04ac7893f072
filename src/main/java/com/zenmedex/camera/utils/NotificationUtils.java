/*
 * Reports whether the app's notifications are on, and opens the system page where the user can
 * turn them on.
 */
package com.zenmedex.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the app may show notifications, and the system screen to change that.
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void gotoNotificationSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // The settings page returns to this activity's onActivityResult with requestCode, where
        // isNotificationEnabled can be asked again.
        activity.startActivityForResult(intent, requestCode);
    }
}
