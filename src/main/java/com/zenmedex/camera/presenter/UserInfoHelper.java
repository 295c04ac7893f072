/*
 * Posts an empty JSON object to the profile endpoint, so the access token header alone selects the
 * account. Code 2000 gives the UserInfoBean to onSucc, and other codes and transport errors give a
 * message to onInfoError. A 3000 answer only calls getReLoginData, with no view callback.
 */
package com.zenmedex.camera.presenter;

import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.UserInfoBean;
import com.zenmedex.camera.presenter.viewinface.UserInfoView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * The signed-in account's profile from the cloud.
 */
public class UserInfoHelper extends BaseHelper {

    private UserInfoView mView;

    public UserInfoHelper(UserInfoView view) {
        mView = view;
    }

    public void getUserInfo() {
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.USER_INFO)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content("{}")
                .build()
                .execute(new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onInfoError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                            // Returning before the view check leaves the screen without an answer
                            // in this case.
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onSucc(response);
                        } else {
                            mView.onInfoError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // After this, answers still in flight are dropped.
        mView = null;
    }
}
