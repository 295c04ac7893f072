/*
 * Mirrors the nested JSON of the device's power reply so Gson can fill it. Callers walk params,
 * then state, then the battery list, and each level stays null when its key is missing.
 */
package com.zenmedex.camera.bean;

import java.util.List;

/**
 * The device's answer to the power-state request: params.state.battery[] (Gson).
 */
public class DevBatteryPowerBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private StateBean state;

        public StateBean getState() {
            return state;
        }

        public static class StateBean {
            private List<BatteryBean> battery;

            public List<BatteryBean> getBattery() {
                return battery;
            }

            public static class BatteryBean {
                /**
                 * Charge level as the device reports it; no range is checked here.
                 */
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
    }
}
