/*
 * Reports getting push settings, with a UserPushconfigBean, and setting them, each with its own
 * failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.UserPushconfigBean;

public interface UserPushconfigView {
    void onGetPushConfigSuc(UserPushconfigBean bean);

    void onGetPushConfigFailed(String msg);

    void onSetPushConfigSuc();

    void onSetPushConfigFailed(String msg);
}
