/*
 * Stand-in for the camera SDK's com.dev.config.AlartModeManager: the alarm light and sound of a battery camera
 * (LightType 0..2, AudioEnable), stored as AlarmAssociated; one callback answers get and set.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.AlartBean;
import com.google.gson.JsonElement;

public class AlartModeManager extends DevConfig<DevSetInterface.AlartConfigCallBack> {

    public AlartModeManager(DevSetInterface.AlartConfigCallBack callBack) {
        super(callBack);
    }

    public void getAlartModeConfig(String sn) {
        later(() -> answer(get(sn, "AlarmAssociated")));
    }

    public void setAlartModeCallBack(String sn, int lightType, boolean audioEnable) {
        later(() -> answer(set(sn, "AlarmAssociated.LightType", lightType) && set(sn, "AlarmAssociated.AudioEnable", audioEnable)
                ? get(sn, "AlarmAssociated") : null));
    }

    private void answer(JsonElement alarm) {
        back(c -> {
            if (alarm == null) {
                c.onAlartConfigBackErr();
            } else {
                c.onAlartConfigCallBack(bean(alarm, AlartBean.class));
            }
        });
    }
}
