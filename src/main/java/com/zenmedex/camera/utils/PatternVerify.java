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

    /**
     * An e-mail address: name@domain.tld.
     */
    public static boolean verifyEmial(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}", str);
    }

    /**
     * A mobile number: 5 to 15 digits.
     */
    public static boolean verifyMobile(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("[0-9]{5,15}", str);
    }
}
