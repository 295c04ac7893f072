package com.vallavel.ruler.bean;

/**
 * One piece of the ruler: a recording or an alarm clip from startTime to endTime (ms). type -1 is a
 * cloud 24-hour record, 666 a loop record, else the alarm (or card record) type. number is its
 * index in the ruler's list (newest first). Stored as JSON in the day caches, so it has setters.
 */
public class TimeSlot {

    private int type;
    private int subType;
    private String id;
    private String sn;
    private boolean is24Record;
    private String videoUrl;
    private long startTime;
    private long endTime;
    private long currentDayStartTimeMillis;
    private int number;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isIs24Record() {
        return is24Record;
    }

    public void setIs24Record(boolean is24Record) {
        this.is24Record = is24Record;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCurrentDayStartTimeMillis() {
        return currentDayStartTimeMillis;
    }

    public void setCurrentDayStartTimeMillis(long currentDayStartTimeMillis) {
        this.currentDayStartTimeMillis = currentDayStartTimeMillis;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
