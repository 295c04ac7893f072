/*
 * Moves the signed-in account to a new phone number or e-mail address in two steps and reports to
 * an AutoOldToNewUserView. getAutoCode asks the cloud to send a code to the new contact.
 * serNewUserBindData then sends the same contact together with that code to switch the login. Both
 * steps build the same body and go through post, whose flag picks which view callback gets the
 * reply. onDestory detaches the view.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.AutoOldToNewUserView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Moves the signed-in account to a new phone number or e-mail address (the one given; the other is
 * null): a code is sent there, and with it the account's login name changes to it.
 */
public class AutoNewUserHelper extends BaseHelper {

    private AutoOldToNewUserView mView;

    public AutoNewUserHelper(AutoOldToNewUserView view) {
        mView = view;
    }

    /**
     * Call this first; the code the user receives is what serNewUserBindData needs.
     */
    public void getAutoCode(String countryCode, String phone, String email) {
        post(ServerApi.USER_MOVE_CODE, body(countryCode, phone, email), true);
    }

    /**
     * Pass the same countryCode, phone and email as were given to getAutoCode, plus the code that
     * was received.
     */
    public void serNewUserBindData(String countryCode, String phone, String email, String code) {
        JSONObject body = body(countryCode, phone, email);
        body.put("code", code);
        post(ServerApi.USER_MOVE, body, false);
    }

    /**
     * Shared by both steps, so the two requests name the contact under the same three keys; the
     * unused one is put exactly as passed in.
     */
    private static JSONObject body(String countryCode, String phone, String email) {
        JSONObject body = new JSONObject();
        body.put("country_code", countryCode);
        body.put("phone", phone);
        body.put("email", email);
        return body;
    }

    /**
     * codeRequest set to true routes replies to onSuccGetCode and false routes them to
     * onSuccToNewUser. Any code other than 3000 reaches these callbacks, so the view must read the
     * code itself.
     */
    private void post(String url, JSONObject body, boolean codeRequest) {
        // Uses the jsonType field inherited from BaseHelper rather than ServerApi.jsonType.
        OkHttpUtils.postString().mediaType(jsonType).url(url)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Both steps share this error callback, so the view cannot tell from
                            // it which request failed.
                            mView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 3000) {
                            // Unlike most of the helpers, this returns here, so after a 3000 reply
                            // the view gets no callback at all.
                            getReLoginData();
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        // The flag is captured when post is called, so each request's reply goes
                        // to the callback of the step that sent it.
                        if (codeRequest) {
                            mView.onSuccGetCode(response);
                        } else {
                            mView.onSuccToNewUser(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
