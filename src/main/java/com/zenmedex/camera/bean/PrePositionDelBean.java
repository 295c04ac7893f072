package com.zenmedex.camera.bean;

/** The answer to deleting presets. */
public class PrePositionDelBean extends BaseBean {
}
