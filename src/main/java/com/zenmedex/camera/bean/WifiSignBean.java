/*
 * Carries a device's base network answer: a result flag and a ParamsBean with the serial, address,
 * Wi-Fi fields, signal figures, link mode and mobile-module version. Both classes implement
 * Serializable, so the whole answer can be stored or passed as one object. Every field has a
 * public getter and setter pair, which is what the fastjson reading relies on.
 */
package com.zenmedex.camera.bean;

import java.io.Serializable;

/**
 * The device's base network info (MNJni.GetDeviceBaseInfo(sn, 10)): result and params. Read with
 * Gson and with fastjson (which needs the setters).
 */
public class WifiSignBean implements Serializable {

    /**
     * If the field is absent, this stays at its default of false.
     */
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {
        private String deviceSn;
        private String ipAddr;
        private String wifiId;
        /** 0..100 */
        private int wifiSignal;
        private int signalQuality;
        /** 1 Wi-Fi, 2 cable, 3 and 4 mobile network */
        private int linkMode;
        /** firmware version of the mobile-network module */
        private String gmoduleVer;

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getIpAddr() {
            return ipAddr;
        }

        public void setIpAddr(String ipAddr) {
            this.ipAddr = ipAddr;
        }

        public String getWifiId() {
            return wifiId;
        }

        public void setWifiId(String wifiId) {
            this.wifiId = wifiId;
        }

        /**
         * A missing value leaves 0, which reads as no signal on the 0..100 scale.
         */
        public int getWifiSignal() {
            return wifiSignal;
        }

        public void setWifiSignal(int wifiSignal) {
            this.wifiSignal = wifiSignal;
        }

        public int getSignalQuality() {
            return signalQuality;
        }

        public void setSignalQuality(int signalQuality) {
            this.signalQuality = signalQuality;
        }

        /**
         * A missing value leaves 0, which is none of the listed modes (1 to 4), so callers need a
         * fallback.
         */
        public int getLinkMode() {
            return linkMode;
        }

        public void setLinkMode(int linkMode) {
            this.linkMode = linkMode;
        }

        public String getGmoduleVer() {
            return gmoduleVer;
        }

        public void setGmoduleVer(String gmoduleVer) {
            this.gmoduleVer = gmoduleVer;
        }
    }
}
