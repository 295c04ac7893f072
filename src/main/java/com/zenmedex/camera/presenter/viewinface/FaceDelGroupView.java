/*
 * Callbacks for deleting a face group: bare success, or failure with a message.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface FaceDelGroupView {
    void onDelGroupSuc();

    void onDelGroupFailde(String msg);
}
