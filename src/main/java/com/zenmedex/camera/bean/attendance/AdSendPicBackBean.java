package com.zenmedex.camera.bean.attendance;

/**
 * The attendance camera's answer to a sent face photo.
 */
public class AdSendPicBackBean {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean result;

        public boolean isResult() {
            return result;
        }
    }
}
