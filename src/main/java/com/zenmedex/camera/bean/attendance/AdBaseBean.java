package com.zenmedex.camera.bean.attendance;

/**
 * The attendance camera's answer to a face-library request: code 0 is success.
 */
public class AdBaseBean {
    private int code;

    public int getCode() {
        return code;
    }
}
