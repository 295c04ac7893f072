package com.zenmedex.camera.bean;

/**
 * A sharing invitation: the code a friend accepts it with (in the QR code or typed) and until when
 * it can be accepted (ms).
 */
public class ShareInviteBean extends BaseBean {

    private String invite_code;
    private long expire_time;

    public String getInvite_code() {
        return invite_code;
    }

    public long getExpire_time() {
        return expire_time;
    }
}
