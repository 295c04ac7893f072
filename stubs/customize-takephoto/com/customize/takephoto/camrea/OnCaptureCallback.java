/*
 * Replacement for the maker's camera helper module (com.customize.takephoto, not published): the
 * answer to a capture, with the JPEG's path when it worked.
 */
package com.customize.takephoto.camrea;

public interface OnCaptureCallback {
    void onCapture(boolean success, String filepath);
}
