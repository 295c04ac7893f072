package com.zenmedex.camera.bean.attendance;

/**
 * A face photo sent to the attendance camera: the person and the JPEG as Base64.
 */
public class AdSendPicBean {
    private String personID;
    private String picData;

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public void setPicData(String picData) {
        this.picData = picData;
    }
}
