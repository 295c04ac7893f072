/*
 * Delivers the fetched user info as a UserInfoBean, or an error message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.UserInfoBean;

public interface UserInfoView {
    void onSucc(UserInfoBean data);

    void onInfoError(String msg);
}
