package com.zenmedex.camera.bean;

/**
 * Answer to a password log-in.
 */
public class LoginBeanInfo extends BaseBean {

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
