/*
 * Requests an SMS verification code for a phone number and reports the reply or the error to a
 * LoginGetCodeView. The phone and locale are sent as a JSON body in a POST. onDestory clears the
 * view, so replies that arrive after teardown are dropped.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.LoginGetCodeView;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class LoginGetCodeHelper extends BaseHelper {
    LoginGetCodeView loginGetCodeView;
    public LoginGetCodeHelper(LoginGetCodeView loginGetCodeView){
        this.loginGetCodeView=loginGetCodeView;
    }

    public void getVerificationCodeData(String phone,String locale) {
        // Both values travel in the JSON request body rather than as query parameters, unlike the
        // GET requests of the other helpers.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("locale", locale);
        String jsonStr = jsonObject.toJSONString();
        // jsonType comes from BaseHelper and sets the body's media type. The whole BaseBean is
        // forwarded without a code check, so the view decides whether the code was sent.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.LOGIN_SMS).addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET").content(jsonStr).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("LoginGetCodeHelper", "onError==>" + e.getMessage());
                if (loginGetCodeView != null) {
                   loginGetCodeView.onErrorGetPhoneCodeData(e.getMessage());
                }
            }
            @Override
            public void onResponse(BaseBean response, int id) {
                LogUtil.i("LoginGetCodeHelper", "onResponse==>" + new Gson().toJson(response));
                if (loginGetCodeView != null) {
                    loginGetCodeView.onSuccGetPhoneCodeData(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        loginGetCodeView=null;
    }
}
