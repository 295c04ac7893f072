/*
 * Holds one detected face for registration, using the same url and face_token fields that
 * FaceAngleBean carries, plus a chosen head angle. It is filled through its setters.
 */
package com.zenmedex.camera.bean.face;

/**
 * A detected face to register for a member at a head angle (1..5).
 */
public class UploadFace {
    private String url;
    private String face_token;
    /**
     * Defaults to 0, which FacesBean reads as no angle, so set a value from 1 to 5.
     */
    private int angle_type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFace_token() {
        return face_token;
    }

    public void setFace_token(String face_token) {
        this.face_token = face_token;
    }

    public int getAngle_type() {
        return angle_type;
    }

    public void setAngle_type(int angle_type) {
        this.angle_type = angle_type;
    }
}
