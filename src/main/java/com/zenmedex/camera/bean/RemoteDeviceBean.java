/*
 * Reads an NVR's 4003 reply: result tells success, and params.status lists each paired camera with
 * its device id and 0-based channel.
 */
package com.zenmedex.camera.bean;

import java.util.List;

/**
 * The wireless cameras paired to an NVR (tunnel id 4003): each camera's id and channel (0-based).
 */
public class RemoteDeviceBean {

    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private List<StatusBean> status;

        public List<StatusBean> getStatus() {
            return status;
        }

        /**
         * Each entry names its own channel, so cameras are matched to channels by that field
         * rather than by list index.
         */
        public static class StatusBean {
            private String device;
            private int channel;

            public String getDevice() {
                return device;
            }

            public int getChannel() {
                return channel;
            }
        }
    }
}
