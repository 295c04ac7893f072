/*
 * Stand-in for the camera SDK's com.dev.config.DevUpgradeManager: a firmware upgrade's progress (state
 * Preparing, Downloading, Upgrading, Succeeded).
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.UpgradeStateBean;
import com.google.gson.JsonObject;

public class DevUpgradeManager extends DevConfig<DevSetInterface.GetUpgradeStateBeanCallBack> {

    public DevUpgradeManager(DevSetInterface.GetUpgradeStateBeanCallBack callBack) {
        super(callBack);
    }

    public void getUpgradeState(String sn) {
        later(() -> {
            JsonObject reply = ask(sn, "upgrader.getState", new JsonObject());
            back(c -> {
                if (reply == null) {
                    c.onGetUpgradeStateBeanBackErr(sn);
                } else {
                    c.onGetUpgradeStateBeanBack(GSON.fromJson(reply, UpgradeStateBean.class), sn);
                }
            });
        });
    }
}
