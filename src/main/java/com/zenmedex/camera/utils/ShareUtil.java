/*
 * Opens the system chooser to send one uri with an image, video or any-file MIME type. A uri with
 * the file scheme is first turned into a content uri.
 */
package com.zenmedex.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shares a picture, a video or any file with another app through the system's share sheet.
 * File uris are handed out through the app's FileProvider.
 */
public class ShareUtil {

    public static void shareImage(Context context, Uri uri, String title) {
        share(context, uri, title, "image/*");
    }

    public static void shareVideo(Context context, Uri uri, String title) {
        share(context, uri, title, "video/*");
    }

    public static void shareFile(Context context, Uri uri, String title) {
        share(context, uri, title, "*/*");
    }

    private static void share(Context context, Uri uri, String title, String type) {
        if ("file".equals(uri.getScheme())) {
            // Other apps may not be able to read a file uri, so it is swapped for a content uri
            // from the FileProvider with authority package name + ".fileprovider". The
            // read-permission flag then lets the chosen app open that uri.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
