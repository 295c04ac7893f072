package com.vallavel.ruler.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Day bounds and labels for the ruler. */
public class DateUtils {

    /** 00:00:00 of the day of time. */
    public static long getTodayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 23:59:59 of the day of time. */
    public static long getTodayEnd(long time) {
        return getTodayStart(time) + 24 * 3600 * 1000L - 1000L;
    }

    /** The start of the day of a time text, in the same format. */
    public static String getTodayStart(String time, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
        return f.format(getTodayStart(parse(f, time)));
    }

    public static String getTodayEnd(String time, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
        return f.format(getTodayEnd(parse(f, time)));
    }

    /** "yyyy-MM-dd": the key of a day. */
    public static String getDateByCurrentTiem(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time);
    }

    private static long parse(SimpleDateFormat f, String time) {
        try {
            return f.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
