/*
 * Replacement for com.org.takephoto.model.TResult (the maker's TakePhoto fork, not published):
 * the outcome of taking or picking a photo.
 */
package com.org.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
