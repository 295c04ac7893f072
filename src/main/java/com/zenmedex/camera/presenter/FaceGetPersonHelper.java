/*
 * Lists the members of a face group, with their faces, by posting the group id and a type value to
 * FACE_PERSON_LIST through FaceRequest. Code 2000 hands the PersonsBeans to onGetPersonsSuc. Other
 * codes pass the server message to onGetPersonFailed, and transport errors pass null. 3000 also
 * calls getReLoginData, even after onDestory.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.face.PersonsBeans;
import com.zenmedex.camera.presenter.viewinface.FaceGetPersonView;

import okhttp3.Call;

/**
 * The members of a face group with their faces.
 */
public class FaceGetPersonHelper extends BaseHelper {

    private FaceGetPersonView mView;

    public FaceGetPersonHelper(FaceGetPersonView view) {
        mView = view;
    }

    public void getPersinList(String groupId, int type) {
        JSONObject body = FaceRequest.body();
        body.put("group_id", groupId);
        // type is sent as a number and is not interpreted here.
        body.put("type", type);
        FaceRequest.post(ServerApi.FACE_PERSON_LIST, body)
                .execute(new GenericsCallback<PersonsBeans>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // A transport error reports null as the message.
                            mView.onGetPersonFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(PersonsBeans response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Only 2000 counts as success; every other code goes to onGetPersonFailed.
                        if (response.getCode() == 2000) {
                            mView.onGetPersonsSuc(response);
                        } else {
                            mView.onGetPersonFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
