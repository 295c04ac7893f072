package com.zenmedex.camera.bean;

/** A saved pan/tilt preset: the cloud's id, the camera's slot ("0".."5"), its name and picture. */
public class PrePositionBean {

    private String id;
    private String postion_id;
    private String name;
    private String image_url;

    public String getId() {
        return id;
    }

    public String getPostion_id() {
        return postion_id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }
}
