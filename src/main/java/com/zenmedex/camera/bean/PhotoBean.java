package com.zenmedex.camera.bean;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A photo just taken with the app's own camera screen (posted on the EventBus).
 */
public class PhotoBean {

    private String fileurl;
    private Bitmap bitmap;
    private Uri fileUri;

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }
}
