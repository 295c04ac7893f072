/*
 * Stand-in for the camera SDK's com.dev.config.HumenShapeDetectManager: person detection, stored as
 * HumenShape.HumenShapeDetect.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.HumenDetectBean;
import com.google.gson.JsonElement;

public class HumenShapeDetectManager extends DevConfig<DevSetInterface.BaseCallback<HumenDetectBean, DevSetBaseBean>> {

    public HumenShapeDetectManager() {
        super(null);
    }

    public void setGetCallback(DevSetInterface.BaseCallback<HumenDetectBean, DevSetBaseBean> callback) {
        setCallback(callback);
    }

    public void getHumenShapeDetect(String sn) {
        later(() -> {
            JsonElement shape = get(sn, "HumenShape");
            back(c -> c.onGetDataCallback(bean(shape, HumenDetectBean.class)));
        });
    }

    public void setHumenShapeDetect(String sn, boolean enable) {
        later(() -> {
            boolean ok = set(sn, "HumenShape.HumenShapeDetect", enable);
            back(c -> c.onSetDataCallback(result(ok, 0)));
        });
    }
}
