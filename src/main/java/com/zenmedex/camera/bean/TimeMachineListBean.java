/*
 * Holds one page of time-lapse tasks as a list of RecordsBean entries read from the cloud answer.
 * RecordsBean implements Serializable, so a single task can be kept or passed as a serialized
 * object. The list holder itself does not implement Serializable.
 */
package com.zenmedex.camera.bean;

import java.io.Serializable;
import java.util.List;

/** A page of time-lapse tasks, newest first. */
public class TimeMachineListBean extends BaseBean {

    /**
     * If the answer has no records field, the parser leaves this null, so check it before
     * iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One time-lapse task: state 0 recording, 1 finished, 2 waiting to start; its device, cover
     * (the first picture), the span it records (ms) and whether it was seen (isRead 1).
     */
    public static class RecordsBean implements Serializable {
        private String id;
        private String deviceId;
        private String deviceSn;
        private String deviceName;
        private String coverUrl;
        private String name;
        private int state;
        /**
         * startTime and endTime have no setters and keep the values read from the answer.
         */
        private long startTime;
        private long endTime;
        /**
         * An int defaults to 0 when the field is missing, so a missing value reads as not seen.
         * setIsRead(1) marks the task as seen on this side.
         */
        private int isRead;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getState() {
            return state;
        }

        /**
         * The state can be changed in place, for example from 2 (waiting) to 0 (recording),
         * without replacing the task.
         */
        public void setState(int state) {
            this.state = state;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
