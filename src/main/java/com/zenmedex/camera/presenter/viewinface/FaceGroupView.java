/*
 * Callbacks giving a FaceGroupsBean on success, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.face.FaceGroupsBean;

public interface FaceGroupView {
    void onGetFaceGroupSuc(FaceGroupsBean bean);

    void onGetFaceGroupFailed(String msg);
}
