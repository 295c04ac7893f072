/*
 * Stand-in for the camera SDK's com.dev.config.BreathingLightManager: the network (breathing) light switch, stored as
 * NetLight.Enable.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.NetLightCallBean;
import com.google.gson.JsonElement;

public class BreathingLightManager extends DevConfig<DevSetInterface.NetLightCallBack> {

    public BreathingLightManager(DevSetInterface.NetLightCallBack callBack) {
        super(callBack);
    }

    public void getNetLightConfig(String sn) {
        later(() -> {
            JsonElement light = get(sn, "NetLight");
            back(c -> {
                if (light == null) {
                    c.onNetLightCallBackErr();
                } else {
                    c.onNetLightCallBack(bean(light, NetLightCallBean.class));
                }
            });
        });
    }

    public void setNetLightConfig(String sn, boolean enable) {
        later(() -> {
            boolean ok = set(sn, "NetLight.Enable", enable);
            back(c -> {
                if (ok) {
                    c.onSetNetLightCallBack(result(true, 0));
                } else {
                    c.onSetNetLightCallBackErr();
                }
            });
        });
    }
}
