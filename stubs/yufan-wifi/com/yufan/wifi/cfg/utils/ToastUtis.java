/*
 * Replacement for com.yufan.wifi.cfg.utils.ToastUtis (the maker's Wi-Fi setup module, not
 * published): a short message at the bottom of the screen. Written from the app's calls.
 */
package com.yufan.wifi.cfg.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtis {

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
