/*
 * Callbacks giving a ShareUserListBean on success, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.ShareUserListBean;

public interface ShareInviteUserListView {
    void onGetInviteUserListSuc(ShareUserListBean bean);

    void onGetInviteUserListFailed(String msg);
}
