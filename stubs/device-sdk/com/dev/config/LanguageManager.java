/*
 * Stand-in for the camera SDK's com.dev.config.LanguageManager: the camera's voice language and video standard,
 * stored as Locales.Language and Locales.VideoStandard. Asking it is also how the app sees a new
 * camera come online.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.LanguageBean;
import com.google.gson.JsonElement;
import com.zenmedex.camera.activity.devconfiguration.DevStandardBean;

public class LanguageManager extends DevConfig<DevSetInterface.LanguageConfigCallBack> {

    public LanguageManager(DevSetInterface.LanguageConfigCallBack callBack) {
        super(callBack);
    }

    public void getLanguageConfig(String sn) {
        later(() -> {
            JsonElement locales = get(sn, "Locales");
            back(c -> {
                if (locales == null) {
                    c.onLanguageConfigBackErr();
                } else {
                    c.onLanguageConfigCallBack(bean(locales, LanguageBean.class));
                }
            });
        });
    }

    public void getVideoStandard(String sn) {
        later(() -> {
            JsonElement locales = get(sn, "Locales");
            back(c -> {
                if (locales == null) {
                    c.onStandardConfigBackErr();
                } else {
                    c.onStandardConfigCallBack(bean(locales, DevStandardBean.class));
                }
            });
        });
    }
}
