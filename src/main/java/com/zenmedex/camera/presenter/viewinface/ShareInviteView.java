package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.ShareInviteBean;

/**
 * Sharing a device (an invitation by account or QR code) or changing a shared user's rights: the
 * answer, or the cloud's code (0 when the network failed).
 */
public interface ShareInviteView {
    void onShareInviteSuc(ShareInviteBean bean);

    void onShareInviteFailed(int code);
}
