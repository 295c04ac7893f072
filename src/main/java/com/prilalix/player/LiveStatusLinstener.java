package com.prilalix.player;

/** The live task's status (an MNTASK_STATUS_CODE_t ordinal). */
public interface LiveStatusLinstener {

    void onLiveStatus(int taskStatus);
}
