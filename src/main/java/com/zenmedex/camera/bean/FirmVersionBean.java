/*
 * Holds the cloud's v1 firmware reply: the device's current version and one nested object
 * describing the newest firmware. There are no setters, so the private fields can only be filled
 * by a reader that sets fields directly.
 */
package com.zenmedex.camera.bean;

/**
 * The cloud's firmware answer (v1): the device's current version and the newest firmware for it.
 */
public class FirmVersionBean extends BaseBean {

    private String current_version;
    private LatestFirmwareBean latest_firmware;

    public String getCurrent_version() {
        return current_version;
    }

    public LatestFirmwareBean getLatest_firmware() {
        return latest_firmware;
    }

    /**
     * Newest firmware offered for the device. md5 and size describe the file behind url, so a
     * download can be checked against both.
     */
    public static class LatestFirmwareBean {
        private String version;
        private String desc;
        private String md5;
        private String url;
        private int size;

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }

        public int getSize() {
            return size;
        }
    }
}
