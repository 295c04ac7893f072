package com.zenmedex.camera.views;

import MNSDK.MNJni;

/**
 * Opens the SDK's link to a device (shared: the device is shared with this account).
 * Minimal version for the Me tab's diagnostics; the full one comes with its own area.
 */
public class StartdevLive {

    public static void goLink(String sn, boolean shared) {
        MNJni.LinkToDevice(sn, shared);
    }
}
