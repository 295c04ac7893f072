package com.zenmedex.camera.bean;

import java.io.Serializable;

/**
 * A camera's network state as the camera SDK reports it (MNJni.GetDeviceBaseInfo, and
 * DeviceBaseInfoManager's callback): Wi-Fi name and signal (percent), link mode (1 Wi-Fi, 2 cable,
 * 3/4 mobile), address, and for 4G cameras the module version and signal quality.
 */
public class WifiSignBean implements Serializable {

    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        private String deviceSn;
        private String wifiId;
        private int wifiSignal;
        private int linkMode;
        private String ipAddr;
        private String gmoduleVer;
        private int signalQuality;

        public String getDeviceSn() {
            return deviceSn;
        }

        public String getWifiId() {
            return wifiId;
        }

        public int getWifiSignal() {
            return wifiSignal;
        }

        public int getLinkMode() {
            return linkMode;
        }

        public String getIpAddr() {
            return ipAddr;
        }

        public String getGmoduleVer() {
            return gmoduleVer;
        }

        public int getSignalQuality() {
            return signalQuality;
        }
    }
}
