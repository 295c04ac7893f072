/*
 * Callbacks for a share-invite unbind: bare success, or failure with a message.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface ShareInviteUnBindView {
    void onGetShareInviteUnBindSuc();

    void onGetShareInviteUnBindFailed(String msg);
}
