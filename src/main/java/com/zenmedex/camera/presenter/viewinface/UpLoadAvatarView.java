/*
 * Reports only that an avatar upload succeeded or failed, without details.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface UpLoadAvatarView {
    void UpLoadAvatarSuc();

    void UpLoadAvatarFailed();
}
