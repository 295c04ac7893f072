package com.zenmedex.camera.event;

/**
 * EventBus: the cameras on an NVR's channels may have changed; the NVR screens ask it again.
 */
public class RefreshNvrIpcExistEvent {
}
