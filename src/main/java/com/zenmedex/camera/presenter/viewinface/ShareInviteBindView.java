package com.zenmedex.camera.presenter.viewinface;

/**
 * The answer to accepting a shared device by its invite code; the message is null when the cloud
 * cannot be reached.
 */
public interface ShareInviteBindView {

    void onGetShareInviteBindSuc();

    void onGetShareInviteBindFailed(String msg);
}
