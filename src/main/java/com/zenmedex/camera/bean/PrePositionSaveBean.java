package com.zenmedex.camera.bean;

/** The answer to saving a preset: its new id. */
public class PrePositionSaveBean extends BaseBean {

    private String id;

    public String getId() {
        return id;
    }
}
