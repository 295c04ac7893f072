/*
 * Stand-in for the camera SDK's com.dev.config bean FaceDetectBean: one channel's face detection.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FaceDetectBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("FaceDetection")
        private boolean faceDetection;

        public boolean isFaceDetection() {
            return faceDetection;
        }
    }
}
