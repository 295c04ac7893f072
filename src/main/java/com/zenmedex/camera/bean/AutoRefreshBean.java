package com.zenmedex.camera.bean;

/**
 * Answer to a log-in with a saved refresh code: the new session in "data".
 */
public class AutoRefreshBean extends BaseBean {

    private SessionBean data;

    public SessionBean getData() {
        return data;
    }
}
