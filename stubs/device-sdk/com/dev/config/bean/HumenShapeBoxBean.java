/*
 * Stand-in for the camera SDK's com.dev.config bean HumenShapeBoxBean: boxes drawn round people in the picture.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HumenShapeBoxBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("HumenShapeBox")
        private boolean humenShapeBox;

        public boolean isHumenShapeBox() {
            return humenShapeBox;
        }
    }
}
