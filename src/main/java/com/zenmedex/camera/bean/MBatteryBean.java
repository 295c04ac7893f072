package com.zenmedex.camera.bean;

import java.util.List;

/**
 * A battery device's charge as the cloud last heard it.
 */
public class MBatteryBean extends BaseBean {

    private List<BatteryBean> battery;

    public List<BatteryBean> getBattery() {
        return battery;
    }

    public static class BatteryBean {
        private boolean charging;
        private int percent;

        public boolean isCharging() {
            return charging;
        }

        public int getPercent() {
            return percent;
        }
    }
}
