/*
 * Stand-in for the camera SDK's com.dev.config.LightCompensationManager: back-light compensation (LightEnable,
 * LightSensitive), stored as LightCompensation; one callback answers get and set.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.LightCompensationBean;
import com.google.gson.JsonElement;

public class LightCompensationManager extends DevConfig<DevSetInterface.LightCompensationConfigCallBack> {

    public LightCompensationManager(DevSetInterface.LightCompensationConfigCallBack callBack) {
        super(callBack);
    }

    public void getLightCompensationConfig(String sn) {
        later(() -> answer(get(sn, "LightCompensation")));
    }

    public void setLightCompensationConfig(String sn, boolean enable, int sensitivity) {
        later(() -> answer(set(sn, "LightCompensation.LightEnable", enable)
                && set(sn, "LightCompensation.LightSensitive", sensitivity) ? get(sn, "LightCompensation") : null));
    }

    private void answer(JsonElement light) {
        back(c -> {
            if (light == null) {
                c.onLightCompensationConfigBackErr();
            } else {
                c.onLightCompensationConConfigCallBack(bean(light, LightCompensationBean.class));
            }
        });
    }
}
