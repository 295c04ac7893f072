/*
 * Keeps one progress notification under a fixed id, so each showSysProgressNotify call replaces
 * the previous notification instead of adding another, and cacelNotify removes it. On Android 8
 * and later the constructor first creates the low-importance channel that notifications there
 * require; creating an existing channel again does no harm.
 */
package com.zenmedex.camera.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenmedex.camera.R;

/**
 * The notification that shows a download's progress (the app update).
 */
public class NotificationTools {

    private static final String CHANNEL = "download";
    private static final int ID = 0x5e11;

    private final Context context;
    private final NotificationManager manager;

    public NotificationTools(Context context) {
        // The application context is kept so this object does not hold on to an activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.notify_channel_download), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** Shows or updates the notification: the title and progress in percent. */
    public void showSysProgressNotify(String title, int progress) {
        // setOnlyAlertOnce stops the frequent progress updates from alerting again, and setOngoing
        // stops the user from swiping the notification away while the download runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        manager.notify(ID, builder.build());
    }

    public void cacelNotify() {
        manager.cancel(ID);
    }
}
