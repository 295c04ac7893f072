package com.zenmedex.camera.bean;

/**
 * Whether a device is online (0/1); msg "invalid sn" for an unknown serial number.
 */
public class DevInfoStateBean extends BaseBean {

    private int online;

    public int getOnline() {
        return online;
    }
}
