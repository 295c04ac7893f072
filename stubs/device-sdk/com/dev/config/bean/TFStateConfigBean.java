/*
 * Stand-in for the camera SDK's com.dev.config bean TFStateConfigBean: the TF card's state
 * ("Normal", "NULL" for no card, "NeedFormat", "EtsNotOnline" when the camera did not answer), its
 * size and free bytes. Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import java.io.Serializable;

public class TFStateConfigBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        private String state;
        private long total;
        private long free;

        public String getState() {
            return state;
        }

        public long getTotal() {
            return total;
        }

        public long getFree() {
            return free;
        }
    }
}
