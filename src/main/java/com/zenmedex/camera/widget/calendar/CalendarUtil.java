package com.zenmedex.camera.widget.calendar;

import java.util.Locale;

public class CalendarUtil {

    /** "yyyy-MM-dd" of a day (month 1..12): the key of days with alarms. */
    public static String getTimeKey(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
