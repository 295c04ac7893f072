/*
 * Logs in with the QQ or WeChat authorisation held in Constants.code. The request also carries the
 * app type and version, the Android release, the device model and the saved area code. The parsed
 * ThirdLoginBean, or the network error's message, goes to the callback. No access_token header is
 * sent. onDestory clears the callback so that a late answer is dropped.
 */
package com.zenmedex.camera.presenter.threelogin.helper;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.presenter.BaseHelper;
import com.zenmedex.camera.presenter.threelogin.bean.ThirdLoginBean;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNLoginCallBack;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;

import okhttp3.Call;

/**
 * Logs in with the QQ or WeChat authorisation in Constants.code (5001: bound to no account yet).
 */
public class ThreeLoginbyCodeHelper extends BaseHelper {

    private ThirdMNLoginCallBack callBack;

    public ThreeLoginbyCodeHelper(ThirdMNLoginCallBack callBack) {
        this.callBack = callBack;
    }

    public void getMNUserbyCodeData(String type) {
        JSONObject json = new JSONObject();
        json.put("third_party_type", type);
        // Read when the request is built, so the platform sign-in must already have stored its
        // authorisation there.
        json.put("third_code", Constants.code);
        json.put("app_type", "Android");
        // A fixed literal, not read from the installed package.
        json.put("app_version", "2.0.3");
        json.put("system_version", Build.VERSION.RELEASE);
        json.put("model", Build.MODEL);
        // The value saved under "logincode" in the login preferences file, or "US" when nothing is
        // saved there.
        json.put("area_code", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
        // Asynchronous: this method returns before the answer arrives.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.THIRD_LOGIN)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<ThirdLoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onErrorLoginData(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ThirdLoginBean response, int id) {
                        // Every parsed answer arrives here, including 5001 (no account bound yet),
                        // so the callback must check the code before treating it as a log-in.
                        if (callBack != null) {
                            callBack.onSuccLoginData(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        callBack = null;
    }
}
