package com.zenmedex.camera.bean;

/** A recorder's note about one of its channels during live view: code 1 = no camera on it. */
public class OnSessionData {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private int channel;
        private int code;

        public int getChannel() {
            return channel;
        }

        public int getCode() {
            return code;
        }
    }
}
