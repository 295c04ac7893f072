package com.zenmedex.camera.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PatternVerify {

    /**
     * Digits only, at least one.
     */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("[0-9]+", str);
    }
}
