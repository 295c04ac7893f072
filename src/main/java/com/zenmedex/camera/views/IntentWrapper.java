package com.zenmedex.camera.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import com.zenmedex.camera.R;
import com.zenmedex.camera.widget.RuleAlertDialog;

/**
 * Leads the user to the system screens that let the app keep running in the background.
 */
public class IntentWrapper {

    protected static Context sApp;

    public static void initWrapper(Context context) {
        sApp = context;
    }

    /**
     * Asks the user to let the app run in the background for the given reason, and opens the
     * system's battery-optimisation list for it. Unless force is set, nothing is asked when the
     * app already may run.
     */
    public static void whiteListMatters(Activity activity, String reason, boolean force) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (!force && pm != null && pm.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        new RuleAlertDialog(activity).builder()
                .setTitle(activity.getString(R.string.hint))
                .setMsg(activity.getString(R.string.white_list_reason, reason))
                .setPositiveButton(activity.getString(R.string.go_to_settings), v -> {
                    Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    if (intent.resolveActivity(activity.getPackageManager()) == null) {
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                    }
                    activity.startActivity(intent);
                })
                .setNegativeButton(activity.getString(R.string.label_cancel), null)
                .show();
    }
}
