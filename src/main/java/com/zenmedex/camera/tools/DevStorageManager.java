package com.zenmedex.camera.tools;

import MNSDK.MNJni;

/**
 * Storage and power commands for an older camera, over the message tunnel. The answer comes to
 * the screen's IMNEtsTunnelFace under the request's id.
 */
public class DevStorageManager {

    /** Formats the card that storage.getDevice handed out as devPointer; reply id 3000 {result}. */
    public static void formatPatition(String sn, String devPointer) {
        MNJni.RequestWithMsgTunnel(sn, "{\"method\":\"devStorage.formatPartition\",\"params\":{\"pointer\":"
                + devPointer + "},\"id\":3000}");
    }

    /** Restarts the camera; reply id 3001. */
    public static void reboot(String sn) {
        MNJni.RequestWithMsgTunnel(sn, "{\"method\":\"magicBox.reboot\",\"params\":{},\"id\":3001}");
    }
}
