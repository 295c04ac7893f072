package com.zenmedex.camera.views;

import com.zenmedex.camera.utils.Constants;

import MNSDK.MNJni;
import MNSDK.MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t;

/**
 * Opens the SDK's link to a device when it has none: no session yet links, a failed session is
 * destroyed and linked again, a linking or linked session is kept. Linked devices are kept in
 * Constants.DEVLIST (logout destroys their links). Blocking SDK calls: callers run it off the UI
 * thread.
 */
public class StartdevLive {

    public static void goLink(String sn, boolean shared) {
        int status = MNJni.GetDeviceLinkStatus(sn);
        if (status == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
            MNJni.DestroyLink(sn);
        } else if (status != MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
            return;
        }
        MNJni.LinkToDevice(sn, shared);
        synchronized (Constants.DEVLIST) {
            if (!Constants.DEVLIST.contains(sn)) {
                Constants.DEVLIST.add(sn);
            }
        }
    }
}
