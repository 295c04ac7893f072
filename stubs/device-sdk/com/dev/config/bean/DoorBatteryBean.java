/*
 * Stand-in for the camera SDK's com.dev.config bean DoorBatteryBean: a battery camera's batteries.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

public class DoorBatteryBean extends DevSetBaseBean {

    private List<ParamsBean> params;

    public List<ParamsBean> getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        private int percent;
        private boolean charging;

        public int getPercent() {
            return percent;
        }

        public boolean isCharging() {
            return charging;
        }
    }
}
