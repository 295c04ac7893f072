/*
 * A single callback with an AutoRefreshBean; there is no failure callback.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.AutoRefreshBean;

public interface AutoRefreshToLoginView {
    void onSuccAutoRefreshToLoginData(AutoRefreshBean bean);
}
