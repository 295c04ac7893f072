package com.zenmedex.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmedex.camera.BaseApplication;

/**
 * Preferences by file name and key, in the application's private SharedPreferences.
 */
public class SharedPreferUtils {

    private static SharedPreferences get(String fileName) {
        return BaseApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String fileName) {
        return get(fileName).edit();
    }

    public static String read(String fileName, String key, String defValue) {
        return get(fileName).getString(key, defValue);
    }

    public static int read_int(String fileName, String key, int defValue) {
        return get(fileName).getInt(key, defValue);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return get(fileName).getBoolean(key, defValue);
    }

    public static void write(String fileName, String key, String value) {
        get(fileName).edit().putString(key, value).commit();
    }

    public static void writeApply(String fileName, String key, String value) {
        get(fileName).edit().putString(key, value).apply();
    }

    public static void write_int(String fileName, String key, int value) {
        get(fileName).edit().putInt(key, value).commit();
    }

    public static void write_bool(String fileName, String key, boolean value) {
        get(fileName).edit().putBoolean(key, value).commit();
    }

    public static void clear(String fileName) {
        get(fileName).edit().clear().commit();
    }
}
