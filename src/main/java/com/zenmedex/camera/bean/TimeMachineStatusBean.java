package com.zenmedex.camera.bean;

/** A device's current time-lapse task (none: time_machine null). */
public class TimeMachineStatusBean extends BaseBean {

    private TimeMachineBean time_machine;

    public TimeMachineBean getTime_machine() {
        return time_machine;
    }

    /** state 0 recording, 2 waiting to start; times in seconds; image_url: its latest picture. */
    public static class TimeMachineBean {
        private String id;
        private int state;
        private long record_time;
        private long out_video_time;
        private long time_left;
        private String image_url;

        public String getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public long getRecord_time() {
            return record_time;
        }

        public long getOut_video_time() {
            return out_video_time;
        }

        public long getTime_left() {
            return time_left;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
