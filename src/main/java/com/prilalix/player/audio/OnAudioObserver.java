package com.prilalix.player.audio;

/** Sound of a task handed over by AudioRunable on its own thread. */
public interface OnAudioObserver {

    void onRunableAudioData(long ctx, int type, long timestamp, byte[] pcm, int length, int ret);
}
