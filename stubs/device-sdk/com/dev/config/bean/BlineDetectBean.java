/*
 * Stand-in for the camera SDK's com.dev.config bean BlineDetectBean: lens-blocked detection.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlineDetectBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("BlineDetect")
        private boolean blineDetect;

        public boolean isBlineDetect() {
            return blineDetect;
        }
    }
}
