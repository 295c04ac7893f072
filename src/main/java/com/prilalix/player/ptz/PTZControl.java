package com.prilalix.player.ptz;

import MNSDK.MNJni;

/**
 * Pan/tilt commands on a live task. A move runs until PTZstop; the camera answers through
 * OnSessionCtrl (MNSCT_YT) with {"result","value"}: the command's value at the end of the head's
 * range, 25 after centring, 30 + 2 * preset after saving a preset, 31 + 2 * preset after going to
 * one, 70 + preset after deleting one.
 */
public class PTZControl {

    public static void PTZUp(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_UP, 0);
    }

    public static void PTZdown(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_DOWN, 0);
    }

    public static void PTZleft(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_LEFT, 0);
    }

    public static void PTZright(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_RIGHT, 0);
    }

    public static void PTZleft_up(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_LEFT_UP, 0);
    }

    public static void PTZleft_down(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_LEFT_DOWN, 0);
    }

    public static void PTZright_up(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_RIGHT_UP, 0);
    }

    public static void PTZright_down(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_RIGHT_DOWN, 0);
    }

    public static void PTZstop(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_STOP, 0);
    }

    /** Turns the head back to the middle. */
    public static void PTZCenter(long ctx, int channel) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_CENTER, 0);
    }

    /** Saves where the head points as preset id ("0".."5"). */
    public static void PTZSetPrePosition(long ctx, int channel, String id) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_SET_PRESET, Integer.parseInt(id));
    }

    public static void PTZGotoPrePosition(long ctx, int channel, String id) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_GOTO_PRESET, Integer.parseInt(id));
    }

    public static void PTZDelPrePosition(long ctx, int channel, String id) {
        MNJni.PTZCtrl(ctx, channel, MNJni.PTZ_DEL_PRESET, Integer.parseInt(id));
    }
}
