package com.zenmedex.camera.event;

/** A time-lapse recording changed (action type 2: it started). */
public class TimeVideoEvent {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int actionType;

        public int getActionType() {
            return actionType;
        }
    }
}
