package com.zenmedex.camera.bean;

/**
 * An NVR's answer to starting wireless pairing (tunnel id 4001); error code 401: no free channel.
 */
public class WirelessPairBean {

    private boolean result;
    private ErrorBean error;

    public boolean isResult() {
        return result;
    }

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }
    }
}
