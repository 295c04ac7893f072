package com.prilalix.decrypt.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Whether a device's video was locked when last seen (last_state), under which of the cloud's
 * encryption values (last_encrypted); stored per user.
 */
public class EncryptedState extends LitePalSupport {

    private String userId;
    private String deviceSn;
    private int last_encrypted;
    private boolean last_state;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public int getLast_encrypted() {
        return last_encrypted;
    }

    public void setLast_encrypted(int last_encrypted) {
        this.last_encrypted = last_encrypted;
    }

    public boolean isLast_state() {
        return last_state;
    }

    public void setLast_state(boolean last_state) {
        this.last_state = last_state;
    }
}
