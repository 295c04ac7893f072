/*
 * Gson fills result and params from a JSON reply, and @SerializedName maps the "VideoStandard" key
 * onto videoStandard. Any field missing from the reply stays null or false.
 */
package com.zenmedex.camera.activity.devconfiguration;

import com.google.gson.annotations.SerializedName;

/**
 * A camera's video standard ("PAL" or "NTSC") as LanguageManager.getVideoStandard reports it.
 */
public class DevStandardBean {

    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        @SerializedName("VideoStandard")
        private String videoStandard;

        public String getVideoStandard() {
            return videoStandard;
        }
    }
}
