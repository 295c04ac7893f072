package com.zenmedex.camera.bean;

/**
 * Whether the cloud service is being updated: status 1 while it is, with msg saying until when.
 */
public class ServerStatusBean extends BaseBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
