/*
 * Logs a user in with a phone number and an SMS code, and forwards the result to a
 * CodeToLoginView. The JSON body holds the phone, the code, the app version, the device OS release
 * and model, and the saved area code. The app credentials go in headers. Unlike the password
 * login, this path stores no tokens, so handling the reply is left entirely to the view. onDestory
 * clears the view, and both callbacks check it first.
 */
package com.zenmedex.camera.presenter;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.presenter.viewinface.CodeToLoginBean;
import com.zenmedex.camera.presenter.viewinface.CodeToLoginView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;

import okhttp3.Call;

public class LoginPhoneCodeToLoginHelper  extends BaseHelper{

    /**
     * Receives both error messages and raw responses; set only by the constructor and cleared by
     * onDestory.
     */
    CodeToLoginView codeToLoginView;
    public LoginPhoneCodeToLoginHelper(CodeToLoginView  codeToLoginView) {
        this.codeToLoginView = codeToLoginView;
    }

    /**
     * 手机验证码登录
     */
    public void  setPhoneCodeToLoginData(String userPhone,String smsCode){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", userPhone);
        jsonObject.put("code",smsCode);
        jsonObject.put("app_type","Android");
        jsonObject.put("app_version", "2.0.3");
        jsonObject.put("system_version", Build.VERSION.RELEASE);
        jsonObject.put("model",Build.MODEL);
        // Same area code lookup as the password login: preferences key "logincode", default "US".
        String loincode= SharedPreferUtils.read(Constants.LOGINFILENAME,"logincode","US");
        jsonObject.put("area_code",loincode);
        String jsonData = jsonObject.toJSONString();

        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.LOGIN_SMS_GO)
                .addHeader("app_key","YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .content(jsonData)
                .build()
                .execute(new GenericsCallback<CodeToLoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("CodeToLoginHelper","onError==>" + e.getMessage());
                        if (codeToLoginView!=null){
                            codeToLoginView.onErrorCodeToLoginData(e.getMessage());
                        }
                    }
                    @Override
                    public void onResponse(CodeToLoginBean response, int id) {
                        // The reply is logged and passed to the view with no null or code check,
                        // so the view sees every reply, whatever code it carries.
                        LogUtil.i("CodeToLoginHelper","onResponse==>" + new Gson().toJson(response));
                        if (codeToLoginView!=null){
                            codeToLoginView.onSuccCodeToLoginData(response);
                        }
                    }
         });

    }

    @Override
    public void onDestory() {
        codeToLoginView = null;
    }
}
