package com.zenmedex.camera.bean;

/** A pan/tilt reply from the camera: whether it worked and which command it answers (value). */
public class PtzBaseBean {

    private boolean result;
    private int value;

    public boolean isResult() {
        return result;
    }

    public int getValue() {
        return value;
    }
}
