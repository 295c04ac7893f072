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

    /**
     * A dotted IPv4 address: four numbers 0..255.
     */
    public static boolean isLegalIp(String str) {
        return !TextUtils.isEmpty(str)
                && Pattern.matches("((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])", str);
    }

    /**
     * A name the devices and the cloud accept: letters (any script), digits, spaces and - _ . ( )
     * only.
     */
    public static boolean isLegalString(String str) {
        return !TextUtils.isEmpty(str) && Pattern.matches("[\\p{L}\\p{N} _.()\\-]+", str);
    }

    /**
     * A long number (an ICCID) in groups of four digits: "8986 0012 34".
     */
    public static String getFormatString(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("(.{4})(?=.)", "$1 ");
    }
}
