package com.zenmedex.camera.utils;

import java.util.regex.Pattern;

/**
 * Rules for what users type.
 */
public class Validate {

    /**
     * A password: letters and digits only, with at least one of each.
     */
    public static boolean isNumAndChar(String text) {
        return text != null && Pattern.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+", text);
    }
}
