/*
 * Stand-in for the camera SDK's com.dev.config.TimeZoneManager: the camera's time zone, stored as NTP.TimeZone.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.TimeZoneBean;
import com.google.gson.JsonElement;

public class TimeZoneManager extends DevConfig<DevSetInterface.TimeZoneConfigCallBack> {

    public TimeZoneManager(DevSetInterface.TimeZoneConfigCallBack callBack) {
        super(callBack);
    }

    public void getTimeZoneConfig(String sn) {
        later(() -> {
            JsonElement ntp = get(sn, "NTP");
            back(c -> {
                if (ntp == null) {
                    c.onTimeZoneConfigBackErr();
                } else {
                    c.onTimeZoneConfigCallBack(bean(ntp, TimeZoneBean.class));
                }
            });
        });
    }
}
