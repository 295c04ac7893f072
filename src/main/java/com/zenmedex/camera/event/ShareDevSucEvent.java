package com.zenmedex.camera.event;

/**
 * EventBus: a device was shared (an invitation was sent); lists of its users reload.
 */
public class ShareDevSucEvent {
}
