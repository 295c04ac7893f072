package com.zenmedex.camera.utils;

/**
 * Drops taps that come too fast: a tap counts only when the given time has passed since the last
 * tap that counted (on any button).
 */
public class ClickEventFrequency {

    private static long last;

    public static synchronized boolean enableClick(int ms) {
        long now = System.currentTimeMillis();
        if (now - last < ms) {
            return false;
        }
        last = now;
        return true;
    }
}
