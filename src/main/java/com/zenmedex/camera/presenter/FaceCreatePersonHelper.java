/*
 * Adds members to a face group by posting the group id and a list of Person objects to
 * FACE_PERSON_CREATE through FaceRequest. The result is reported to a FaceCreatePersonView. Both
 * 2000 and 5004 are sent to onCreatePersonsSuc, so the view has to read the bean's code to tell a
 * full group from a complete success. 3000 calls getReLoginData. Transport errors and other codes
 * go to onCreatePersonFailed.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.face.AddPersonsBean;
import com.zenmedex.camera.bean.face.Person;
import com.zenmedex.camera.presenter.viewinface.FaceCreatePersonView;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Adds members to a face group. A full group answers 5004, which the view shows itself.
 */
public class FaceCreatePersonHelper extends BaseHelper {

    private FaceCreatePersonView mView;

    public FaceCreatePersonHelper(FaceCreatePersonView view) {
        mView = view;
    }

    public void createPersons(String groupId, ArrayList<Person> persons) {
        JSONObject body = FaceRequest.body();
        body.put("group_id", groupId);
        // fastjson writes the list as a JSON array of objects built from each Person's bean
        // properties.
        body.put("persons", persons);
        FaceRequest.post(ServerApi.FACE_PERSON_CREATE, body)
                .execute(new GenericsCallback<AddPersonsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // A transport error passes null as the message.
                            mView.onCreatePersonFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(AddPersonsBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Example: an answer with code 5004 reaches onCreatePersonsSuc(response),
                        // not onCreatePersonFailed.
                        if (response.getCode() == 2000 || response.getCode() == 5004) {
                            mView.onCreatePersonsSuc(response);
                        } else {
                            mView.onCreatePersonFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
