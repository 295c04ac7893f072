package com.zenmedex.camera.dialog;

import android.content.Context;

import com.zenmedex.camera.views.FirmWaitDevOnlineDialog;

/**
 * The wait-for-the-camera dialog of the firmware update screen; the same as
 * FirmWaitDevOnlineDialog.
 */
public class FirmWaitFourGDialog extends FirmWaitDevOnlineDialog {

    public FirmWaitFourGDialog(Context context) {
        super(context);
    }
}
