/*
 * Stand-in for the camera SDK's com.dev.config.BlineDetectManager: lens-blocked detection, stored as
 * BlindDetect.BlineDetect.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.BlineDetectBean;
import com.google.gson.JsonElement;

public class BlineDetectManager extends DevConfig<DevSetInterface.BlindDetectDataCallBack> {

    public BlineDetectManager(DevSetInterface.BlindDetectDataCallBack callBack) {
        super(callBack);
    }

    public void getBlindDetectData(String sn) {
        later(() -> {
            JsonElement blind = get(sn, "BlindDetect");
            back(c -> c.onGetBlindDetectData(bean(blind, BlineDetectBean.class)));
        });
    }

    public void setBindDetectData(String sn, boolean enable) {
        later(() -> {
            boolean ok = set(sn, "BlindDetect.BlineDetect", enable);
            back(c -> c.onSetBlindDetectData(result(ok, 0)));
        });
    }
}
