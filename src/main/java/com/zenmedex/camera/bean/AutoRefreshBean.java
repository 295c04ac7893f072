package com.zenmedex.camera.bean;

/**
 * Answer to a log-in with a saved refresh code: a new session.
 */
public class AutoRefreshBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;
        private String idm_token;
        private String user_id;

        public String getAccess_token() {
            return access_token;
        }

        public String getIdm_token() {
            return idm_token;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
