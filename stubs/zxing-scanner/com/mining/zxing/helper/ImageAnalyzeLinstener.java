/*
 * Replacement for the maker's scanner module (com.mining.zxing): the answer to decoding a picture
 * (CodeUtils.analyzeBitmap). Written from the app's calls.
 */
package com.mining.zxing.helper;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface ImageAnalyzeLinstener {

    void onImageAnalyzeSuccess(Result result, Bitmap bitmap);

    void onImageAnalyzeFailed();
}
