/*
 * Stand-in for the camera SDK's com.dev.config bean AlarmAudioConfigBean: the alarm tones and the chosen one.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlarmAudioConfigBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("AudioName")
        private java.util.List<String> audioName;
        @SerializedName("Index")
        private int index;

        public java.util.List<String> getAudioName() {
            return audioName;
        }

        public int getIndex() {
            return index;
        }
    }
}
