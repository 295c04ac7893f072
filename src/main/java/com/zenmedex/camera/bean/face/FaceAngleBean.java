package com.zenmedex.camera.bean.face;

import com.zenmedex.camera.bean.BaseBean;

/**
 * The face found in a picture: its head pose (null: no face, as code 5001), the stored picture and
 * the token that registers it.
 */
public class FaceAngleBean extends BaseBean {
    private HeadposeBean headpose;
    private String url;
    private String face_token;

    public HeadposeBean getHeadpose() {
        return headpose;
    }

    public String getUrl() {
        return url;
    }

    public String getFace_token() {
        return face_token;
    }

    public static class HeadposeBean {
        private float yaw_angle;
        private float pitch_angle;
    }
}
