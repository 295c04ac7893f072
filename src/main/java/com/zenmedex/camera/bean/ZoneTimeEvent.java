package com.zenmedex.camera.bean;

/**
 * EventBus: the device's time zone was changed; zoneTime is its text as the settings row shows it.
 */
public class ZoneTimeEvent {

    private final String zoneTime;

    public ZoneTimeEvent(String zoneTime) {
        this.zoneTime = zoneTime;
    }

    public String getZoneTime() {
        return zoneTime;
    }
}
