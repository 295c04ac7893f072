package com.zenmedex.camera.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Durations as clock text. */
public class TimeTools {

    /** A duration (ms) in the given pattern, e.g. "mm:ss": 75000 gives "01:15". */
    public static String sTimeToString(String pattern, long ms) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(Math.max(0, ms)));
    }
}
