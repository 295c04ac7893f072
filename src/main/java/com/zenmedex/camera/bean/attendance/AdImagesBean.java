package com.zenmedex.camera.bean.attendance;

import java.io.Serializable;

/**
 * One face photo of a person on the attendance camera: its id on the camera, and on the phone the
 * local file, the Base64 text to send and whether sending it failed.
 */
public class AdImagesBean implements Serializable {
    private String imageID;
    private String imageUrl;
    private String base64Url;
    private boolean sendFailed;

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBase64Url() {
        return base64Url;
    }

    public void setBase64Url(String base64Url) {
        this.base64Url = base64Url;
    }

    public boolean isSendFailed() {
        return sendFailed;
    }

    public void setSendFailed(boolean sendFailed) {
        this.sendFailed = sendFailed;
    }
}
