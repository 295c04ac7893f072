package com.zenmedex.camera.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.zenmedex.camera.BaseApplication;

/**
 * Short messages to the user, shown from anywhere on the main thread.
 */
public class ToastUtils {

    public static void MyToast(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    public static void MyToastBottom(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    public static void MyToastCenter(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void MyToastC(String msg) {
        show(msg, Gravity.CENTER);
    }

    private static void show(String msg, int gravity) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
