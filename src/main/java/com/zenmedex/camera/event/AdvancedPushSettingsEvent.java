package com.zenmedex.camera.event;

/**
 * EventBus: a detection switch of the advanced settings was changed on the device. type is the
 * alarm type it belongs to: 3 face, 8 motion, 11 human shape, 13 occlusion.
 */
public class AdvancedPushSettingsEvent {

    private final int type;
    private final boolean on;

    public AdvancedPushSettingsEvent(int type, boolean on) {
        this.type = type;
        this.on = on;
    }

    public int getType() {
        return type;
    }

    public boolean isOn() {
        return on;
    }
}
