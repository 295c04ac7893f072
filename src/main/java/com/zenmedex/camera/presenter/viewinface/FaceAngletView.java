/*
 * Callbacks for two face requests, an angle check and an upload. Each success and failure carries
 * an int position, so an answer can be matched to the item it concerns.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.face.FaceAngleBean;
import com.zenmedex.camera.bean.face.UploadDetectFaceBean;

public interface FaceAngletView {
    void onFaceAngletSuc(FaceAngleBean bean, int position);

    void onFaceAngletFailed(String msg, int position);

    void onUploadFaceSuc(UploadDetectFaceBean bean, int position);

    void onUploadFaceFailed(String msg, int position);
}
