package com.prilalix.player;

/** The mobile-data saver: (re)start, drop or hand back the idle-pause countdown. */
public interface MNgMoudleLinstener {

    void onSetPouseTask();

    void onRemovePouseTask();

    void onGoPouseTask();
}
