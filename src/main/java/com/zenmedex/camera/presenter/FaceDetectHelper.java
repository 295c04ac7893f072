/*
 * Handles two steps of registering a face. detectFace reads an image file into bytes and posts it
 * as Base64, with an angle type taken from the grid position, to FACE_DETECT. Answers 2000 and
 * 5001 hand the FaceAngleBean to onFaceAngletSuc. uploadDetectFace then posts the group, the
 * person and an UploadFace's url, face token and angle type to FACE_UPLOAD. Both methods return
 * position to the view in every outcome, so the view can update the matching slot.
 */
package com.zenmedex.camera.presenter;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.face.FaceAngleBean;
import com.zenmedex.camera.bean.face.UploadDetectFaceBean;
import com.zenmedex.camera.bean.face.UploadFace;
import com.zenmedex.camera.presenter.viewinface.FaceAngletView;

import java.io.File;

import okhttp3.Call;

/**
 * Finds the face in a photo (the cloud keeps the photo and answers a token), then registers the
 * found face for a member at its head angle. position is the grid slot, handed back to the view.
 */
public class FaceDetectHelper extends BaseHelper {

    private FaceAngletView mView;

    public FaceDetectHelper(FaceAngletView view) {
        mView = view;
    }

    /** Slot 0..4 asks for head angle 1..5 (front, left, right, down, up). */
    public void detectFace(File image, int position) {
        // When FaceRegisterHelper.getFileToByte returns null, the method reports failure with a
        // null message and returns before any request is sent.
        byte[] picture = FaceRegisterHelper.getFileToByte(image);
        if (picture == null) {
            if (mView != null) {
                mView.onFaceAngletFailed(null, position);
            }
            return;
        }
        JSONObject body = FaceRequest.body();
        // NO_WRAP leaves out line breaks, so the JSON field holds the whole image as one unbroken
        // Base64 string.
        body.put("image_base64", Base64.encodeToString(picture, Base64.NO_WRAP));
        // Example: slot 0 sends angle_type 1 and slot 4 sends 5, so a position outside 0..4 gives
        // an angle type outside 1..5.
        body.put("angle_type", position + 1);
        FaceRequest.post(ServerApi.FACE_DETECT, body)
                .execute(new GenericsCallback<FaceAngleBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onFaceAngletFailed(null, position);
                        }
                    }

                    @Override
                    public void onResponse(FaceAngleBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // 5001 shares the success callback with 2000, so the view has to read
                        // response.getCode() to tell them apart.
                        if (response.getCode() == 2000 || response.getCode() == 5001) {
                            mView.onFaceAngletSuc(response, position);
                        } else {
                            mView.onFaceAngletFailed(response.getMsg(), position);
                        }
                    }
                });
    }

    /**
     * The fields come from an UploadFace, usually built from the detect answer. position is only
     * returned to the view.
     */
    public void uploadDetectFace(String groupId, String personId, UploadFace face, int position) {
        JSONObject body = FaceRequest.body();
        body.put("group_id", groupId);
        body.put("person_id", personId);
        body.put("url", face.getUrl());
        body.put("face_token", face.getFace_token());
        // The angle type is taken from face, not derived from position, so the two are independent
        // here.
        body.put("angle_type", face.getAngle_type());
        FaceRequest.post(ServerApi.FACE_UPLOAD, body)
                .execute(new GenericsCallback<UploadDetectFaceBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Every outcome of the upload, including a transport error, carries
                            // position back to the view.
                            mView.onUploadFaceFailed(null, position);
                        }
                    }

                    @Override
                    public void onResponse(UploadDetectFaceBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onUploadFaceSuc(response, position);
                        } else {
                            mView.onUploadFaceFailed(response.getMsg(), position);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
