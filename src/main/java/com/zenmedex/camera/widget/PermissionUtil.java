package com.zenmedex.camera.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zenmedex.camera.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions: the permissions of the last denied request, sorted by whether the system
 * may still ask (caterPers) or the user refused for good (refusedPers); their names for a dialog;
 * the app's settings page.
 */
public class PermissionUtil {

    /** denied for good: only the settings page can grant them */
    public static List<String> refusedPers = new ArrayList<>();
    /** denied this time: the app may ask again */
    public static List<String> caterPers = new ArrayList<>();

    /** One line per kind of permission, e.g. "Camera" and "Microphone", each kind once. */
    public static String transformText(Context context, List<String> permissions) {
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            names.add(context.getString(nameOf(permission)));
        }
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) {
                text.append("\r\n");
            }
            text.append(name);
        }
        return text.toString();
    }

    private static int nameOf(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return R.string.shared_permission_camera;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.shared_permission_microphone;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.shared_permission_storage;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return R.string.shared_permission_location;
            case Manifest.permission.CALL_PHONE:
                return R.string.shared_permission_phone;
            default:
                return R.string.shared_permission_other;
        }
    }

    /** Opens the system page of this app, where its permissions are switched on. */
    public static void toPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
