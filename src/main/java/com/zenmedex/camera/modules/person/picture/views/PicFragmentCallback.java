/*
 * Receives notice that selection mode was enabled and that a row, or an item inside a row, changed
 * selected state.
 */
package com.zenmedex.camera.modules.person.picture.views;

public interface PicFragmentCallback {
    void onEnableSelect();

    void onSelectRowChanged(int position, boolean selected);

    void onSelectItemChanged(int parentPosition, int position, boolean selected);
}
