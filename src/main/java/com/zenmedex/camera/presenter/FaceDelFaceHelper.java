/*
 * Two delete requests share one FaceDelFaceView. delFaces posts a group, a person and a list of
 * face ids to FACE_DEL; delFace wraps a single id and calls it. delPerson posts only the group and
 * person to FACE_PERSON_DEL. Each request has its own callback pair, and onDestory detaches the
 * view for both. Code 2000 is success and 3000 calls getReLoginData; other codes report the server
 * message.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.FaceDelFaceView;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

/**
 * Deletes faces of a member, or a member with all faces.
 */
public class FaceDelFaceHelper extends BaseHelper {

    /**
     * A single view receives the callbacks of all three methods, so it must handle both the
     * face-delete and the person-delete callbacks.
     */
    private FaceDelFaceView mView;

    public FaceDelFaceHelper(FaceDelFaceView view) {
        mView = view;
    }

    /** position comes back in onDelFaceSuc (the grid slot). */
    public void delFaces(String groupId, String personId, ArrayList<String> faceIds, int position) {
        // position is never sent. The callback captures it and returns it only on success, while
        // failures carry just a message.
        JSONObject body = FaceRequest.body();
        body.put("group_id", groupId);
        body.put("person_id", personId);
        // The ids are sent as a JSON array, for example ["f1","f2"].
        body.put("face_ids", faceIds);
        FaceRequest.post(ServerApi.FACE_DEL, body)
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // A transport error reports null as the message.
                            mView.onDelFaceFailde(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onDelFaceSuc(position);
                        } else {
                            mView.onDelFaceFailde(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Example: delFace("g", "p", "f1", 3) sends face_ids ["f1"] and returns 3 to onDelFaceSuc on
     * success.
     */
    public void delFace(String groupId, String personId, String faceId, int position) {
        delFaces(groupId, personId, new ArrayList<>(Collections.singletonList(faceId)), position);
    }

    /**
     * Removes the member as a whole through a separate endpoint, so no face ids and no slot are
     * involved.
     */
    public void delPerson(String groupId, String personId) {
        JSONObject body = FaceRequest.body();
        body.put("group_id", groupId);
        body.put("person_id", personId);
        FaceRequest.post(ServerApi.FACE_PERSON_DEL, body)
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onDelPersonsFailde(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            // onDelPersonsSuc takes no argument, so the view has to know which
                            // member it asked to delete.
                            mView.onDelPersonsSuc();
                        } else {
                            mView.onDelPersonsFailde(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
