/*
 * Stand-in for the camera SDK's com.dev.config bean UpgradeStateBean: a firmware upgrade in progress.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import java.io.Serializable;

public class UpgradeStateBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        private String state;
        private int progress;

        public String getState() {
            return state;
        }

        public int getProgress() {
            return progress;
        }
    }
}
