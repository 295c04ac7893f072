/*
 * Stand-in for the camera SDK's com.dev.config.TFStorageManager: the TF card's state, asked through the camera's
 * storage calls: the card's state (Camera.tfState: Normal, NeedFormat, ...) with size and free
 * space, NULL without a card, EtsNotOnline (result false) when the camera does not answer.
 * Not the vendor's code.
 */
package com.dev.config;

import MNSDK.sim.Camera;

import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.JsonObject;

public class TFStorageManager extends DevConfig<DevSetInterface.TFStorageCallBack> {

    public TFStorageManager(DevSetInterface.TFStorageCallBack callBack) {
        super(callBack);
    }

    public void getTFStateConfig(String sn) {
        later(() -> {
            JsonObject state = state(sn);
            back(c -> c.onGetTFStateConfigCallBack(GSON.fromJson(state, TFStateConfigBean.class)));
        });
    }

    public void getTFSimpleState(String sn) {
        later(() -> {
            JsonObject state = state(sn);
            back(c -> c.onGetTFStateCallBack(GSON.fromJson(state, TFStateBean.class)));
        });
    }

    private static JsonObject state(String sn) {
        JsonObject params = new JsonObject();
        JsonObject names = ask(sn, "storage.getNames", new JsonObject());
        JsonObject info = names == null || names.get("params").isJsonNull() ? null : ask(sn, "devStorage.getDeviceInfo", new JsonObject());
        JsonObject free = info == null ? null : ask(sn, "workDirectory.getFreeSpace", new JsonObject());
        if (names == null) {
            params.addProperty("state", "EtsNotOnline");
        } else if (info == null || !info.get("result").getAsBoolean()) {
            params.addProperty("state", "NULL");
        } else {
            JsonObject partition = info.getAsJsonObject("params").getAsJsonObject("device")
                    .getAsJsonArray("partitions").get(0).getAsJsonObject();
            params.addProperty("state", Camera.of(sn).tfState);
            params.add("total", partition.get("total"));
            params.add("free", free.getAsJsonObject("params").get("freeSpace"));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("result", names != null);
        bean.add("params", params);
        return bean;
    }
}
