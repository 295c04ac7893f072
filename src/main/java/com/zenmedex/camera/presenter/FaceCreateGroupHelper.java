/*
 * Creates a face group by posting a name and description to FACE_GROUP_CREATE through FaceRequest,
 * and reports to a FaceCreateGroupView. A 2000 answer hands the whole CreateFaceBean to
 * onnCreateFaceSuc. Other codes pass the server message to onCreateFaceGroupFailed, and 3000 also
 * calls getReLoginData. Transport errors report null.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.face.CreateFaceBean;
import com.zenmedex.camera.presenter.viewinface.FaceCreateGroupView;

import okhttp3.Call;

/**
 * Creates a face group of the cloud face library.
 */
public class FaceCreateGroupHelper extends BaseHelper {

    /**
     * Cleared by onDestory, after which any answer still pending reaches no view.
     */
    private FaceCreateGroupView mView;

    public FaceCreateGroupHelper(FaceCreateGroupView view) {
        mView = view;
    }

    /**
     * name and desc are not checked here; empty or null values go to the server as they are.
     */
    public void createFaceGroup(String name, String desc) {
        JSONObject body = FaceRequest.body();
        body.put("group_name", name);
        body.put("group_desc", desc);
        FaceRequest.post(ServerApi.FACE_GROUP_CREATE, body)
                .execute(new GenericsCallback<CreateFaceBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onCreateFaceGroupFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(CreateFaceBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            // The full bean is passed on so the view can read the server's data
                            // about the new group.
                            mView.onnCreateFaceSuc(response);
                        } else {
                            mView.onCreateFaceGroupFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
