/*
 * Holds one URL string, set at construction and only read afterwards.
 */
package com.zenmedex.camera.modules.person.picture.models;

public class BaseData {
    private String url;

    public BaseData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
