package com.prilalix.player.video;

import java.nio.ByteBuffer;
import java.util.Calendar;

/**
 * One decoded video frame in YUV 4:2:0 planes (Y full size, U and V a quarter each), with the
 * camera's time of the frame (its on-screen clock) and the stream's data rate so far.
 */
public class VideoBean {

    private final int nWidth;
    private final int nHeight;
    private final ByteBuffer Y;
    private final ByteBuffer U;
    private final ByteBuffer V;
    private int nYear, nMonth, nDay, nHour, nMinute, nSecond;
    private long lNetworkFlowPerSecond, lTotalFlow;

    public VideoBean(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        nWidth = width;
        nHeight = height;
        Y = y;
        U = u;
        V = v;
    }

    /** The frame's time (ms) and the bytes received in the last second and in all. */
    public VideoBean(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v, long timeMs, long flowPerSecond,
                     long totalFlow) {
        this(width, height, y, u, v);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMs);
        nYear = c.get(Calendar.YEAR);
        nMonth = c.get(Calendar.MONTH) + 1;
        nDay = c.get(Calendar.DAY_OF_MONTH);
        nHour = c.get(Calendar.HOUR_OF_DAY);
        nMinute = c.get(Calendar.MINUTE);
        nSecond = c.get(Calendar.SECOND);
        lNetworkFlowPerSecond = flowPerSecond;
        lTotalFlow = totalFlow;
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

    public int getnYear() {
        return nYear;
    }

    public int getnMonth() {
        return nMonth;
    }

    public int getnDay() {
        return nDay;
    }

    public int getnHour() {
        return nHour;
    }

    public int getnMinute() {
        return nMinute;
    }

    public int getnSecond() {
        return nSecond;
    }

    public long getlNetworkFlowPerSecond() {
        return lNetworkFlowPerSecond;
    }

    public long getlTotalFlow() {
        return lTotalFlow;
    }
}
