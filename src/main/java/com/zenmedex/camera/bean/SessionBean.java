package com.zenmedex.camera.bean;

/**
 * A cloud answer that opens a session: the access token for the cloud, the IDM token for the
 * camera SDK, the user id, and (for log-ins without a password) the refresh pair that logs in
 * again later.
 */
public class SessionBean extends BaseBean {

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
