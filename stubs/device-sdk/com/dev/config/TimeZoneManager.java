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

    /** index: the zone's place in the app's time-zone list, kept as NTP.TimeZone. */
    public void setTimeZoneConfig(String sn, int index) {
        later(() -> {
            boolean ok = set(sn, "NTP.TimeZone", index);
            back(c -> {
                if (ok) {
                    c.onSetTimeZoneConfigCallBack(result(true, 0));
                } else {
                    c.onSetTimeZoneConfigBackErr();
                }
            });
        });
    }
}
