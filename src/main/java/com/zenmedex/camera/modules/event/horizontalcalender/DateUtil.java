package com.zenmedex.camera.modules.event.horizontalcalender;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Dates for the day strip: the last 30 days up to today, their weekdays, month lengths. */
class DateUtil {

    private static final int DAYS = 30;

    static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1..12 */
    static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Days in the month (1..12) of the year. */
    static int calDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The weekday of a date, 0 Sunday .. 6 Saturday. */
    static int calWeek(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** The last 30 days, oldest first, "yyyy-MM-dd". */
    static List<String> getDates() {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -(DAYS - 1));
        for (int i = 0; i < DAYS; i++) {
            dates.add(f.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    static List<String> getYMD() {
        return getDates();
    }

    /** The weekday names of "yyyy-MM-dd" dates, in the phone's language. */
    static List<String> getWeek(List<String> ymds) {
        List<String> weeks = new ArrayList<>();
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("EEE", Locale.getDefault());
        for (String ymd : ymds) {
            try {
                weeks.add(out.format(in.parse(ymd)));
            } catch (java.text.ParseException e) {
                weeks.add("");
            }
        }
        return weeks;
    }
}
