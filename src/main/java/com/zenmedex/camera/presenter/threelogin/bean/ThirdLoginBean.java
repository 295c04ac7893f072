package com.zenmedex.camera.presenter.threelogin.bean;

import com.zenmedex.camera.bean.BaseBean;

/**
 * Answer to a log-in with a QQ or WeChat authorisation: the session and the refresh code that
 * logs in again later.
 */
public class ThirdLoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;
        private String idm_token;
        private String refresh_code;
        private String user_id;

        public String getAccess_token() {
            return access_token;
        }

        public String getIdm_token() {
            return idm_token;
        }

        public String getRefresh_code() {
            return refresh_code;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
