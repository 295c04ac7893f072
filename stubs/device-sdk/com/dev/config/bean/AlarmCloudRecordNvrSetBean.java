/*
 * Stand-in for the camera SDK's com.dev.config bean AlarmCloudRecordNvrSetBean: what to set for one
 * channel's alarm recording to the cloud. Not the vendor's code.
 */
package com.dev.config.bean;

public class AlarmCloudRecordNvrSetBean {

    private int channel;
    private int recordTime;
    private boolean mNAlarmCloudRecord;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public boolean isMNAlarmCloudRecord() {
        return mNAlarmCloudRecord;
    }

    public void setMNAlarmCloudRecord(boolean enable) {
        this.mNAlarmCloudRecord = enable;
    }
}
