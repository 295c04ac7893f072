package com.prilalix.player;

/**
 * What the player shows: live view, a cloud clip (with or without a progress bar), a TF-card
 * recording, an NVR channel (in a grid, or alone), or an alarm area preview.
 */
public class MNControlAction {

    public enum MN_VIDEO {
        MN_VIDEO_MODEL_LIVE,
        MN_VIDEO_MODEL_CLOUD,
        MN_VIDEO_MODEL_CLOUD_PROGRESS,
        MN_VIDEO_MODEL_TF_CARD,
        MN_VIDEO_MODEL_NVR,
        MN_VIDEO_MODEL_NVR_LIVE,
        MN_VIDEO_MODEL_NVR_LIVE_FULL,
        MN_VIDEO_MODEL_ALARM_AREA
    }
}
