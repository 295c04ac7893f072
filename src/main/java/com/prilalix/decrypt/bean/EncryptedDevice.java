package com.prilalix.decrypt.bean;

import org.litepal.crud.LitePalSupport;

/** A video password the user gave for a device (stored per user; the newest is tried first). */
public class EncryptedDevice extends LitePalSupport {

    private String userId;
    private String deviceSn;
    private String password;
    private long time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
