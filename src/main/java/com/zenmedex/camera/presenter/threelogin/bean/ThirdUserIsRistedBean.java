package com.zenmedex.camera.presenter.threelogin.bean;

import com.zenmedex.camera.bean.BaseBean;

/**
 * Answer to "is this phone or e-mail an account" (a code has been sent to it): user_type 1 is a
 * new account that still needs a password, 2 an existing one.
 */
public class ThirdUserIsRistedBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int user_type;

        public int getUser_type() {
            return user_type;
        }
    }
}
