/*
 * Stand-in for the camera SDK's com.dev.config bean NetLightCallBean: the network (breathing) light switch.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NetLightCallBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("Enable")
        private boolean netLight;

        public boolean isNetLight() {
            return netLight;
        }
    }
}
