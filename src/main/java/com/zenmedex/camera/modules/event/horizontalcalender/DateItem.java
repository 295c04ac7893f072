/*
 * A plain holder with a getter and setter for each of its five fields. It does no checking or
 * conversion, so every value is exactly what the caller set.
 */
package com.zenmedex.camera.modules.event.horizontalcalender;

/** One day of the day strip: its number, "yyyy-MM-dd", weekday label and the month shown. */
public class DateItem {

    private int day;
    /**
     * DayAdapterNext compares this with its chosen date and splits it on "-" into three integers,
     * so it must keep the yyyy-MM-dd form.
     */
    private String dates;
    private String week;
    private int year;
    private int month;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
