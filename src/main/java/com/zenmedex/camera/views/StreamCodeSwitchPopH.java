package com.zenmedex.camera.views;

import android.content.Context;

/** The picture-quality choice as the full-screen player shows it (beside its tool bar). */
public class StreamCodeSwitchPopH extends StreamCodeSwitchPopWindow {

    public StreamCodeSwitchPopH(Context context) {
        super(context);
    }
}
