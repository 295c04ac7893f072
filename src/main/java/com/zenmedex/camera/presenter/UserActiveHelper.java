/*
 * Posts the e-mail, phone and verification code to the bind endpoint with key, secret and token
 * headers, and reports to UserActiveView. Success is code 2000 only. A transport error reports a
 * null message. A 3000 answer calls getReLoginData and, unlike several other helpers, still tells
 * the view of the failure with the server message.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.UserActiveView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Links the e-mail address or phone number that EditInfoHelper sent a code to, with that code.
 */
public class UserActiveHelper extends BaseHelper {

    private UserActiveView mView;

    public UserActiveHelper(UserActiveView view) {
        mView = view;
    }

    /**
     * The body always carries all three keys; the caller decides which of email or phone to fill.
     */
    public void activiteUer(String email, String phone, String code) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("phone", phone);
        body.put("code", code);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.USER_BIND)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // The message is null rather than the exception text, so the view
                            // needs its own wording for network failures.
                            mView.onActiveUserFailde(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                            // The view is checked here because the null check below is only
                            // reached for other codes.
                            if (mView != null) {
                                mView.onActiveUserFailde(response.getMsg());
                            }
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onActiveUserSuc(response);
                        } else {
                            mView.onActiveUserFailde(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // After this, late answers reach no view.
        mView = null;
    }
}
