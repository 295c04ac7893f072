/*
 * Stand-in for the camera SDK's com.dev.config bean NVRIPCInfoBean: the cameras on a recorder's
 * channels and their Wi-Fi signal. Gson reads it from the simulated camera's reply.
 * Not the vendor's code.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

public class NVRIPCInfoBean extends DevSetBaseBean {

    private List<ChannelBean> params;

    public List<ChannelBean> getParams() {
        return params;
    }

    public static class ChannelBean implements Serializable {
        private int channel;
        private String deviceSn;
        private boolean online;
        private int wifiSignal;

        public int getChannel() {
            return channel;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public boolean isOnline() {
            return online;
        }

        public int getWifiSignal() {
            return wifiSignal;
        }
    }
}
