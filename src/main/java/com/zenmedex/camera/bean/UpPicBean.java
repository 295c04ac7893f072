package com.zenmedex.camera.bean;

/**
 * The cloud's answer to a cover picture upload.
 */
public class UpPicBean extends BaseBean {
}
