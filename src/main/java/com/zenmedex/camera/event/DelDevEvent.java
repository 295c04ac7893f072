package com.zenmedex.camera.event;

/**
 * EventBus: a device was removed from the account (unbound by its owner, or left by a user it was
 * shared with).
 */
public class DelDevEvent {

    private final String sn;
    private final String id;

    public DelDevEvent(String sn, String id) {
        this.sn = sn;
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public String getId() {
        return id;
    }
}
