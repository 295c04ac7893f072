package com.zenmedex.camera.event;

/**
 * EventBus event: the family face library changed (a member or face added, renamed or deleted).
 */
public class FaceUploadEvent {
}
