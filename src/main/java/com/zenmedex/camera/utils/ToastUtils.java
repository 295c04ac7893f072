package com.zenmedex.camera.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.zenmedex.camera.BaseApplication;

/**
 * Short messages to the user, at the system's place, the centre or the bottom of the screen.
 */
public class ToastUtils {

    public static void MyToast(String msg) {
        show(msg, -1);
    }

    public static void MyToastC(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void MyToastCenter(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void MyToastBottom(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    /** Callers on other threads (device SDK callbacks) are answered on the main thread. */
    private static void show(String msg, int gravity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(msg, gravity));
            return;
        }
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? 200 : 0);
        }
        toast.show();
    }
}
