/*
 * Stands in for LoopView's (com.weigan.loopview, not served by any registry) item listener.
 */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
