/*
 * Vibrates the phone for the given number of milliseconds through the activity's vibrator service,
 * and does nothing when that service is absent.
 */
package com.zenmedex.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/** A short buzz as feedback. */
public class VibratorUtil {

    public static void Vibrate(Activity activity, long ms) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(ms);
        }
    }
}
