package com.prilalix.player;

/** Taps on one tile of a recorder's channel grid (area = the tile). */
public interface MNNvrControlLinstener {

    void onSingleClick(int area);

    void onDoubleClick(int area);

    void onLongClick(int area);
}
