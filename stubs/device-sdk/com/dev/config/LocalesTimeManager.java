/*
 * Stand-in for the camera SDK's com.dev.config.LocalesTimeManager: summer time, stored as Locales.DSTEnable.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.LocalesConfigBean;
import com.google.gson.JsonElement;

public class LocalesTimeManager extends DevConfig<DevSetInterface.LocalesConfigCallBack> {

    public LocalesTimeManager(DevSetInterface.LocalesConfigCallBack callBack) {
        super(callBack);
    }

    public void getLocalesConfig(String sn) {
        later(() -> {
            JsonElement locales = get(sn, "Locales");
            back(c -> {
                if (locales == null) {
                    c.onLocalesConfigBackErr();
                } else {
                    c.onLocalesConfigCallBack(bean(locales, LocalesConfigBean.class));
                }
            });
        });
    }

    public void setLocalesConfig(String sn, boolean dstEnable) {
        later(() -> {
            boolean ok = set(sn, "Locales.DSTEnable", dstEnable);
            back(c -> {
                if (ok) {
                    c.onSetLocalesConfigCallBack(result(true, 0));
                } else {
                    c.onSetLocalesConfigCallBackErr();
                }
            });
        });
    }
}
