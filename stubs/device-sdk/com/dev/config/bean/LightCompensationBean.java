/*
 * Stand-in for the camera SDK's com.dev.config bean LightCompensationBean: back-light compensation.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LightCompensationBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("LightEnable")
        private boolean lightEnable;
        @SerializedName("LightSensitive")
        private int lightSensitive;

        public boolean isLightEnable() {
            return lightEnable;
        }

        public int getLightSensitive() {
            return lightSensitive;
        }
    }
}
