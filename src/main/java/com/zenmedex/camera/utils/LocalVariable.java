package com.zenmedex.camera.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day boundaries for searches by day (alarms, cloud and time-lapse videos, sensor history), in the
 * phone's time zone.
 */
public class LocalVariable {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Now, in ms. */
    public static long getCutent() {
        return System.currentTimeMillis();
    }

    /** 24 hours before now, in ms. */
    public static long getCutentBefore() {
        return getCutent() - DAY;
    }

    /** 00:00:00 of the day `days` days before date (negative: after). */
    public static Date getDateBefore(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** 23:59:59.999 of the day `days` days before date. */
    public static Date getDateBeforeNight(Date date, int days) {
        return new Date(getDateBefore(date, days - 1).getTime() - 1);
    }

    /** The date as "yyyy-MM-dd". */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
