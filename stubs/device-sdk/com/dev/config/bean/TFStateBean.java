/*
 * Stand-in for the camera SDK's com.dev.config bean TFStateBean: the TF card's state in short
 * ("Normal", "NULL", "NeedFormat", "EtsNotOnline").
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import java.io.Serializable;

public class TFStateBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        private String state;

        public String getState() {
            return state;
        }
    }
}
