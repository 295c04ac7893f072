/*
 * Posts the sign-up code request to ServerApi.REGISTER_CODE with the app key and secret but no
 * access_token. The network error's message or the parsed BaseBean goes to the RegisterNewView
 * passed to the constructor. onDestory clears that view, after which late answers are dropped, so
 * the screen should call it when it closes.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.RegisterNewView;

import okhttp3.Call;

/**
 * Sign-up, step 1: has a verification code sent to the new phone number (type "sms") or e-mail
 * address (type "email"). Every answer goes to the view, which reads its code.
 */
public class RegisterNewHelper extends BaseHelper {

    /**
     * Set once by the constructor and cleared by onDestory. Both callbacks test it for null first.
     */
    private RegisterNewView registerNewView;

    public RegisterNewHelper(RegisterNewView registerNewView) {
        this.registerNewView = registerNewView;
    }

    /**
     * All five values are put as given; fastjson's toJSONString omits null values by default, so
     * an unused phone or email passed as null is left out of the body.
     */
    public void getNewCode(String countryCode, String phone, String email, String locale, String type) {
        JSONObject json = new JSONObject();
        json.put("country_code", countryCode);
        json.put("phone", phone);
        json.put("email", email);
        json.put("locale", locale);
        json.put("type", type);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.REGISTER_CODE)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (registerNewView != null) {
                            // Only the exception's message is passed on, and it may itself be
                            // null.
                            registerNewView.NewRegisterError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (registerNewView != null) {
                            // Every parsed answer lands here whatever its code, with no 3000
                            // check, so the view must read the code to tell success from failure.
                            registerNewView.NewRegisterSucc(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        registerNewView = null;
    }
}
