/*
 * Callbacks giving a CreateFaceBean when a face group is made, or a failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.face.CreateFaceBean;

public interface FaceCreateGroupView {
    void onnCreateFaceSuc(CreateFaceBean bean);

    void onCreateFaceGroupFailed(String msg);
}
