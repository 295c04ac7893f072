/*
 * Stand-in for the camera SDK's com.dev.config bean AlartBean: the alarm light and sound of a battery camera.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlartBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("LightType")
        private int lightType;
        @SerializedName("AudioEnable")
        private boolean audioEnable;

        public int getLightType() {
            return lightType;
        }

        public boolean isAudioEnable() {
            return audioEnable;
        }
    }
}
