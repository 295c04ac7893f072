package com.prilalix.player.video;

/** A decoded frame handed over by VideoRunable on its own thread. */
public interface OnVideoObserver {

    void onRunableVideoData(VideoBean video);
}
