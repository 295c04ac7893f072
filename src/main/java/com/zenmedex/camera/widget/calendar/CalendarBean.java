package com.zenmedex.camera.widget.calendar;

/** A day of the calendar (month 1..12). */
public class CalendarBean {
    public int year;
    public int month;
    public int day;
}
