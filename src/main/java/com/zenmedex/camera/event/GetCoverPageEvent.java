package com.zenmedex.camera.event;

/** A device's cover picture was taken (leaving live view); the list can reload it. */
public class GetCoverPageEvent {

    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
