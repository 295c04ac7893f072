package com.zenmedex.camera.utils;

import android.content.Context;

/** Turns NV21 camera frames into bitmaps; the player only keeps one ready. */
public class NV21ToBitmap {

    private final Context context;

    public NV21ToBitmap(Context context) {
        this.context = context;
    }
}
