/*
 * Stand-in for the camera SDK's com.dev.config.NvrInfoManager: the cameras on a recorder's channels (a
 * simulated recorder's channel n holds camera "<recorder sn>-n").
 * Not the vendor's code.
 */
package com.dev.config;

import MNSDK.sim.Camera;

import com.dev.config.bean.NVRIPCInfoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class NvrInfoManager extends DevConfig<DevSetInterface.NVRIPCInfoCallBack> {

    public NvrInfoManager(DevSetInterface.NVRIPCInfoCallBack callBack) {
        super(callBack);
    }

    public void getNVRIPCInfo(String sn, int[] channels) {
        int[] asked = channels.clone();
        later(() -> {
            if (!online(sn)) {
                back(DevSetInterface.NVRIPCInfoCallBack::onNVRIPCInfoCallBackErr);
                return;
            }
            JsonArray list = new JsonArray();
            for (int ch : asked) {
                if (ch < channels(sn)) {
                    Camera ipc = Camera.of(sn + "-" + ch);
                    JsonObject one = new JsonObject();
                    one.addProperty("channel", ch);
                    one.addProperty("deviceSn", ipc.sn);
                    one.addProperty("online", ipc.online);
                    one.addProperty("wifiSignal", 60 + (ipc.sn.hashCode() & 0xff) % 40);
                    list.add(one);
                }
            }
            back(c -> c.onNVRIPCInfoCallBack(bean(list, NVRIPCInfoBean.class)));
        });
    }
}
