package com.zenmedex.camera.bean;

/**
 * A face registration the cloud refused for picture quality: the quality needed and the quality
 * found.
 */
public class FaceRegisterBean extends BaseBean {
    private float threshold;
    private float facequality;

    public float getThreshold() {
        return threshold;
    }

    public float getFacequality() {
        return facequality;
    }
}
