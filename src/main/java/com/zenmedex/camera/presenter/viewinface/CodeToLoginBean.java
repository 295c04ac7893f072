package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

/**
 * Answer to a log-in with an SMS code: the session, and the refresh pair that logs in again later.
 */
public class CodeToLoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;
        private String idm_token;
        private String user_id;
        private String refresh_id;
        private String refresh_code;

        public String getAccess_token() {
            return access_token;
        }

        public String getIdm_token() {
            return idm_token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getRefresh_id() {
            return refresh_id;
        }

        public String getRefresh_code() {
            return refresh_code;
        }
    }
}
