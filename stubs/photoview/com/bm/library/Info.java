/*
 * Replacement for com.bm.library.Info of the bm PhotoView library (not served by any registry):
 * where an image view stood on screen, kept for an opening animation. Written from the app's calls.
 */
package com.bm.library;

import android.graphics.Rect;

public class Info {

    final Rect mRect = new Rect();
}
