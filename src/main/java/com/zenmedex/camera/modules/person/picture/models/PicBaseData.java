/*
 * Groups pictures under one time label for a row, keeping that row's image list and whether the
 * whole row is marked selected.
 */
package com.zenmedex.camera.modules.person.picture.models;

import com.zenmedex.camera.modules.person.tools.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class PicBaseData {
    private String time;
    private List<ImageItem> imageItems= new ArrayList<>();
    private boolean isRowSelect;

    public PicBaseData(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        // Copies into the list this object already owns rather than keeping the caller's list, so
        // a list returned earlier by getImageItems shows the new contents; passing null makes
        // addAll throw.
        this.imageItems.clear();
        this.imageItems.addAll(imageItems);
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setRowSelect(boolean rowSelect) {
        isRowSelect = rowSelect;
    }

    public boolean getRowSelect() {
        return isRowSelect;
    }
}
