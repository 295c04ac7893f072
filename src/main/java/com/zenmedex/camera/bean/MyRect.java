package com.zenmedex.camera.bean;

/**
 * A horizontal span on the time ruler, in pixels.
 */
public class MyRect {
    private float left;
    private float right;

    public MyRect(float left, float right) {
        this.left = left;
        this.right = right;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }
}
