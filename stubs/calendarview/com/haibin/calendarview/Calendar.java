/*
 * Replacement for com.haibin.calendarview.Calendar (Huanghaibin's CalendarView, not served by any
 * registry): one day of the calendar (month 1..12). Written from the app's calls.
 */
package com.haibin.calendarview;

public class Calendar {

    private final int year;
    private final int month;
    private final int day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
