/*
 * Keeps a recording's start and end as six separate hour, minute and second fields behind plain
 * getters and setters with no checks; a new object has all six at 0, which is midnight.
 */
package com.zenmedex.camera.utils;

/**
 * One recording of a device's record directory: its start and end time of day.
 */
public class DirInfo {
    /**
     * As seconds since midnight the start is hour*3600 + minute*60 + second, e.g. 1, 2, 3 gives
     * 3723.
     */
    private int dirStartTime_hour;
    private int dirStartTime_minute;
    private int dirStartTime_second;
    /**
     * Nothing ties the end fields to the start ones, so an end earlier than the start is stored as
     * given.
     */
    private int dirEndTime_hour;
    private int dirEndTime_minute;
    private int dirEndTime_second;

    public int getDirStartTime_hour() {
        return dirStartTime_hour;
    }

    public void setDirStartTime_hour(int dirStartTime_hour) {
        this.dirStartTime_hour = dirStartTime_hour;
    }

    public int getDirStartTime_minute() {
        return dirStartTime_minute;
    }

    public void setDirStartTime_minute(int dirStartTime_minute) {
        this.dirStartTime_minute = dirStartTime_minute;
    }

    public int getDirStartTime_second() {
        return dirStartTime_second;
    }

    public void setDirStartTime_second(int dirStartTime_second) {
        this.dirStartTime_second = dirStartTime_second;
    }

    public int getDirEndTime_hour() {
        return dirEndTime_hour;
    }

    public void setDirEndTime_hour(int dirEndTime_hour) {
        this.dirEndTime_hour = dirEndTime_hour;
    }

    public int getDirEndTime_minute() {
        return dirEndTime_minute;
    }

    public void setDirEndTime_minute(int dirEndTime_minute) {
        this.dirEndTime_minute = dirEndTime_minute;
    }

    public int getDirEndTime_second() {
        return dirEndTime_second;
    }

    public void setDirEndTime_second(int dirEndTime_second) {
        this.dirEndTime_second = dirEndTime_second;
    }
}
