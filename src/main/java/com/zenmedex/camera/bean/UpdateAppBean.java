package com.zenmedex.camera.bean;

/**
 * The answer to "is there a newer app": app is null when the installed version is the newest.
 */
public class UpdateAppBean extends BaseBean {

    private AppBean app;

    public AppBean getApp() {
        return app;
    }

    public static class AppBean {
        /** the new version */
        private String force_version;
        /** where its APK is downloaded from */
        private String url;

        public String getForce_version() {
            return force_version;
        }

        public String getUrl() {
            return url;
        }
    }
}
