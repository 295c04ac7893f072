/*
 * Stand-in for the camera SDK's com.dev.config bean TimeZoneBean: the time zone (an index into the app's zone list).
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeZoneBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("TimeZone")
        private int timeZone;

        public int getTimeZone() {
            return timeZone;
        }
    }
}
