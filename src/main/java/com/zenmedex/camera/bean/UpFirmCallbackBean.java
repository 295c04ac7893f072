package com.zenmedex.camera.bean;

/**
 * A device's firmware upgrade state, its tunnel reply to DevApi.getUpdateStatus (id 192):
 * {"id":192,"result":true,"params":{"state":"Downloading","progress":40}}. Read with Gson.
 */
public class UpFirmCallbackBean {

    private int id;
    private boolean result;
    private ParamsBean params;

    public int getId() {
        return id;
    }

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        /** 0..100 */
        private int progress;
        /** Preparing, Downloading, Upgrading, Succeeded, or a failure (Invalid, Failed, ...) */
        private String state;

        public int getProgress() {
            return progress;
        }

        public String getState() {
            return state;
        }
    }
}
