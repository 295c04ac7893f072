package com.zenmedex.camera.bean;

/**
 * A new camera's request to be bound, from the SDK (OnRequestToBindDevice): its serial number, its
 * verification code, and bindState (0 or 3000: bind it to this account; 3001: it belongs to
 * another account; 3002: already this account's).
 */
public class BindDevBeean {

    private String deviceSn;
    private int bindState;
    private String vn;

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getBindState() {
        return bindState;
    }

    public String getVn() {
        return vn;
    }
}
