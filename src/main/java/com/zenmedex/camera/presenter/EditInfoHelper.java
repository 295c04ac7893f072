/*
 * Posts phone, email, nickname and country code in one body to USER_INFO_MODIFY and reports the
 * returned UserInfoBean to an EditInfoView. The four keys are sent on every call, including those
 * with null values passed by the caller. Server-side failures are reported as the numeric response
 * code in text form, not as the server message. Transport failures pass the exception message
 * instead.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.UserInfoBean;
import com.zenmedex.camera.presenter.viewinface.EditInfoView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Changes the profile: a nickname is saved at once; a phone number (with its country code) or an
 * e-mail address is sent a code, which UserActiveHelper then confirms to link it.
 */
public class EditInfoHelper extends BaseHelper {

    private EditInfoView mView;

    public EditInfoHelper(EditInfoView view) {
        mView = view;
    }

    public void EditInfoData(String phone, String email, String nickname, String countryCode) {
        JSONObject body = new JSONObject();
        // fastjson leaves out keys whose value is null when it writes toJSONString, so a null
        // argument is simply left out of the body.
        body.put("phone", phone);
        body.put("email", email);
        body.put("nickname", nickname);
        body.put("country_code", countryCode);
        // jsonType has no qualifier here, so it is the one inherited through BaseHelper rather
        // than ServerApi.jsonType.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.USER_INFO_MODIFY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        // 3000 has its own branch: getReLoginData is called, a live view gets
                        // onError("3000"), and the method returns, so the branch below never sees
                        // this code.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                            if (mView != null) {
                                mView.onError(String.valueOf(response.getCode()));
                            }
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onSucc(response);
                        } else {
                            // Example: an answer with code 4001 reaches the view as
                            // onError("4001").
                            mView.onError(String.valueOf(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
