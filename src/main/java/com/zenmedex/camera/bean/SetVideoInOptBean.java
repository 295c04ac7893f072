package com.zenmedex.camera.bean;

/**
 * The picture settings of one channel sent to the camera (VideoInOptions): day/night mode (0 off,
 * 1 auto, 3 on), mirror and flip.
 */
public class SetVideoInOptBean {

    private int channel;
    private int dayNightColor;
    private boolean mirror;
    private boolean flip;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getDayNightColor() {
        return dayNightColor;
    }

    public void setDayNightColor(int dayNightColor) {
        this.dayNightColor = dayNightColor;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }
}
