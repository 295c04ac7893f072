/*
 * Asks the cloud whether a phone number or e-mail address belongs to an account and has a
 * verification code sent to it. The parsed ThirdUserIsRistedBean, or the network error's message,
 * goes to the callback. No access_token header is sent. onDestory clears the callback so that a
 * late answer is dropped.
 */
package com.zenmedex.camera.presenter.threelogin.helper;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.presenter.BaseHelper;
import com.zenmedex.camera.presenter.threelogin.bean.ThirdUserIsRistedBean;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNUserCallBack;

import okhttp3.Call;

/**
 * Third-party sign-in: asks whether the phone number or e-mail address is an account (user_type)
 * and has a verification code sent to it.
 */
public class ThreeMNuserIsRegistHelper extends BaseHelper {

    private ThirdMNUserCallBack callBack;

    public ThreeMNuserIsRegistHelper(ThirdMNUserCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * All four values are put into the JSON as given, with no checks. countryCode and phone go
     * with a phone number, and email with an e-mail address.
     */
    public void getMNUserisRegisterdData(String countryCode, String locale, String email, String phone) {
        JSONObject json = new JSONObject();
        json.put("country_code", countryCode);
        json.put("locale", locale);
        json.put("email", email);
        json.put("phone", phone);
        // Asynchronous: the answer comes later, on the callback.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.THIRD_USER)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<ThirdUserIsRistedBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ThirdUserIsRistedBean response, int id) {
                        // Any code reaches onSucc, so the callback reads user_type and the code
                        // itself. onError is called only when the request fails.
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
