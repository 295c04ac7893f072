package com.prilalix.player.video;

import java.nio.ByteBuffer;

/**
 * One decoded video frame in YUV 4:2:0 planes (Y full size, U and V a quarter each).
 */
public class VideoBean {

    private final int nWidth;
    private final int nHeight;
    private final ByteBuffer Y;
    private final ByteBuffer U;
    private final ByteBuffer V;

    public VideoBean(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        nWidth = width;
        nHeight = height;
        Y = y;
        U = u;
        V = v;
    }

    public int getnWidth() {
        return nWidth;
    }

    public int getnHeight() {
        return nHeight;
    }

    public ByteBuffer getY() {
        return Y;
    }

    public ByteBuffer getU() {
        return U;
    }

    public ByteBuffer getV() {
        return V;
    }
}
