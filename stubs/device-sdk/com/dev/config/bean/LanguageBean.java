/*
 * Stand-in for the camera SDK's com.dev.config bean LanguageBean: the camera's voice language.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LanguageBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        @SerializedName("Language")
        private String language;

        public String getLanguage() {
            return language;
        }
    }
}
