/*
 * Stand-in for the camera SDK's com.dev.config bean VideoEncryptionConfigBean: video encryption and the password hint.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoEncryptionConfigBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("Enable")
        private boolean enable;
        @SerializedName("Hint")
        private String hint;

        public boolean isEnable() {
            return enable;
        }

        public String getHint() {
            return hint;
        }
    }
}
