/*
 * Deletes a face group by posting its id to FACE_GROUP_DEL through FaceRequest and reports the
 * outcome to a FaceDelGroupView. Code 2000 leads to onDelGroupSuc. Other codes lead to
 * onDelGroupFailde with the server message, and transport errors pass null. 3000 also calls
 * getReLoginData before the view is checked.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.FaceDelGroupView;

import okhttp3.Call;

/**
 * Deletes a face group with its members (the devices bound to it are unbound).
 */
public class FaceDelGroupHelper extends BaseHelper {

    private FaceDelGroupView mView;

    public FaceDelGroupHelper(FaceDelGroupView view) {
        mView = view;
    }

    /**
     * The group id is the only field added to the base body.
     */
    public void delGroup(String groupId) {
        JSONObject body = FaceRequest.body();
        body.put("group_id", groupId);
        FaceRequest.post(ServerApi.FACE_GROUP_DEL, body)
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onDelGroupFailde(null);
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
                            // Success carries no data from the response.
                            mView.onDelGroupSuc();
                        } else {
                            mView.onDelGroupFailde(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
