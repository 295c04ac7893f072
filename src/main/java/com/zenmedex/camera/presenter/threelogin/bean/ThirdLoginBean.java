package com.zenmedex.camera.presenter.threelogin.bean;

import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.SessionBean;

/**
 * Answer to a log-in with a QQ or WeChat authorisation: the session and its refresh code in "data".
 */
public class ThirdLoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SessionBean {
    }
}
