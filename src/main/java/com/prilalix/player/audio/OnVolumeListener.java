package com.prilalix.player.audio;

/** Loudness of the microphone while talking, in decibels (about 30 quiet to 90 loud). */
public interface OnVolumeListener {

    void onVolumeBack(int volume);
}
