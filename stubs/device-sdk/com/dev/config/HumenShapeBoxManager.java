/*
 * Stand-in for the camera SDK's com.dev.config.HumenShapeBoxManager: boxes drawn round people in the picture,
 * stored as HumenShape.HumenShapeBox; one callback answers get and set.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.HumenShapeBoxBean;
import com.google.gson.JsonElement;

public class HumenShapeBoxManager extends DevConfig<DevSetInterface.HumenShapeBoxConfigCallBack> {

    public HumenShapeBoxManager(DevSetInterface.HumenShapeBoxConfigCallBack callBack) {
        super(callBack);
    }

    public void getHumenConfig(String sn) {
        later(() -> answer(get(sn, "HumenShape")));
    }

    public void setHumenConfig(String sn, boolean enable) {
        later(() -> answer(set(sn, "HumenShape.HumenShapeBox", enable) ? get(sn, "HumenShape") : null));
    }

    private void answer(JsonElement shape) {
        back(c -> {
            if (shape == null) {
                c.onHumenShapeBoxConfigBackErr();
            } else {
                c.onHumenShapeBoxConfigCallBack(bean(shape, HumenShapeBoxBean.class));
            }
        });
    }
}
