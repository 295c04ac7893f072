package com.zenmedex.camera.bean.face;

import java.io.Serializable;

/**
 * One registered face of a member: its picture and head angle (1 front, 2 left, 3 right, 4 down,
 * 5 up; 0 none).
 */
public class FacesBean implements Serializable {
    private String face_id;
    private String image_url;
    private int angle_type;

    public String getFace_id() {
        return face_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getAngle_type() {
        return angle_type;
    }
}
