/*
 * Stand-in for the camera SDK's com.dev.config bean AlarmCloudRecordBean: one channel's alarm recording to the cloud.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlarmCloudRecordBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("Enable")
        private boolean mNAlarmCloudRecord;
        @SerializedName("RecordTime")
        private int recordTime;

        public boolean isMNAlarmCloudRecord() {
            return mNAlarmCloudRecord;
        }

        public int getRecordTime() {
            return recordTime;
        }
    }
}
