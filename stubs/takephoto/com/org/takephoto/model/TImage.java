/*
 * Replacement for com.org.takephoto.model.TImage (the maker's TakePhoto fork, not published):
 * one photo, where it came from and where its compressed copy is.
 */
package com.org.takephoto.model;

public class TImage {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    @Override
    public String toString() {
        return "TImage{" + originalPath + " -> " + compressPath + "}";
    }
}
