package com.zenmedex.camera.bean;

/** Whether the cloud can reach a device now: 1 online, 0 offline, 2 asleep (battery devices). */
public class DevIsOnlineBean extends BaseBean {

    private int state;

    public int getState() {
        return state;
    }
}
