/*
 * Stand-in for the camera SDK's com.dev.config bean VideoOptionsBean: one channel's picture options (VideoInOptions[n]).
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoOptionsBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("DayNightColor")
        private int dayNightColor;
        @SerializedName("Mirror")
        private boolean mirror;
        @SerializedName("Flip")
        private boolean flip;

        public int getDayNightColor() {
            return dayNightColor;
        }

        public boolean isMirror() {
            return mirror;
        }

        public boolean isFlip() {
            return flip;
        }
    }
}
