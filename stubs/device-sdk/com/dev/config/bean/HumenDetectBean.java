/*
 * Stand-in for the camera SDK's com.dev.config bean HumenDetectBean: person detection.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HumenDetectBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("HumenShapeDetect")
        private boolean humenShapeDetect;

        public boolean isHumenShapeDetect() {
            return humenShapeDetect;
        }
    }
}
