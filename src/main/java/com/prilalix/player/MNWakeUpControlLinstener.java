package com.prilalix.player;

/** A sleeping (low-power) camera woke up and is reachable. */
public interface MNWakeUpControlLinstener {

    void onEtsIsOnline();
}
