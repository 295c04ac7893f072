/*
 * Sends one bind request that joins the third-party authorisation held in Constants.code to the
 * phone or e-mail account proven by a verification code. The raw answer goes to the callback.
 * Unlike the link request, no access_token header is sent, so the account is chosen only by the
 * phone number or e-mail in the body. onDestory clears the callback so that a late answer is
 * dropped.
 */
package com.zenmedex.camera.presenter.threelogin.helper;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.BaseHelper;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNBindUserCallBack;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Binds the QQ or WeChat authorisation in Constants.code to the account of the phone number or
 * e-mail address, proven by the code sent to it. A new account is made with the password given
 * (null for an existing account). Answers: 2000 bound, 5000 wrong code, 3003 already bound.
 */
public class ThreeBindMnUserHelper extends BaseHelper {

    private ThirdMNBindUserCallBack callBack;

    public ThreeBindMnUserHelper(ThirdMNBindUserCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * code is the verification code and goes out as captcha. type is the platform name. Every
     * argument is put into the JSON as given, with no checks here.
     */
    public void setThridBindMnUser(String type, String code, String countryCode, String email, String phone,
                                   String password, String nickname) {
        JSONObject json = new JSONObject();
        json.put("third_party_type", type);
        // Read when the request is built, so the QQ or WeChat sign-in must already have stored its
        // authorisation in Constants.code.
        json.put("third_code", Constants.code);
        json.put("captcha", code);
        json.put("country_code", countryCode);
        json.put("email", email);
        json.put("phone", phone);
        json.put("password", password);
        json.put("nickname", nickname);
        // The request is asynchronous, and this method returns before any answer arrives.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.THIRD_BIND)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Every parsed answer reaches onSucc whatever its code (2000, 5000 and
                        // 3003 alike), so the callback has to tell them apart. onError is called
                        // only when the request itself fails.
                        if (callBack != null) {
                            callBack.onSucc(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        callBack = null;
    }
}
