/*
 * Stand-in for the camera SDK's com.dev.config bean MotionDetectBean: one channel's motion detection.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MotionDetectBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("MotionDetect")
        private boolean motionDetect;
        @SerializedName("Sensitivity")
        private int sensitivity;

        public boolean isMotionDetect() {
            return motionDetect;
        }

        public int getSensitivity() {
            return sensitivity;
        }
    }
}
