package com.zenmedex.camera.bean;

/**
 * What the QR code shown to a camera carries (Gson keys as the fields): the Wi-Fi name and
 * password, the user id, the account's region code and the first part of its domain.
 */
public class QrCodeBean {

    private String SSID;
    private String KEY;
    private String USR;
    private String RC;
    private String DM;

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setKEY(String KEY) {
        this.KEY = KEY;
    }

    public void setUSR(String USR) {
        this.USR = USR;
    }

    public void setRC(String RC) {
        this.RC = RC;
    }

    public void setDM(String DM) {
        this.DM = DM;
    }
}
