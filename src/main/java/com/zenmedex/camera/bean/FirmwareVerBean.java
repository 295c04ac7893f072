/*
 * Carries the cloud's firmware offer as a current version plus a list of newer firmwares. Every
 * field has both a getter and a setter, so a reader that goes through setters can fill it as well
 * as one that sets fields directly.
 */
package com.zenmedex.camera.bean;

import java.util.List;

/**
 * The cloud's firmware offer for a device: its current version and the newer firmwares, newest
 * first. Read with Gson and with fastjson (which needs the setters).
 */
public class FirmwareVerBean extends BaseBean {

    private String currentVersion;
    /**
     * Stays null if the answer has no such list, so test for null as well as for empty before
     * choosing an update.
     */
    private List<FirmwaresBean> firmwares;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public List<FirmwaresBean> getFirmwares() {
        return firmwares;
    }

    public void setFirmwares(List<FirmwaresBean> firmwares) {
        this.firmwares = firmwares;
    }

    /**
     * One offered firmware: version and desc are for display, while md5, size and url describe the
     * file itself.
     */
    public static class FirmwaresBean {
        private String version;
        private String desc;
        private String md5;
        private String url;
        private int size;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
