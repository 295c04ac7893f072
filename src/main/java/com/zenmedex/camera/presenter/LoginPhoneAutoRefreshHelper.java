/*
 * Posts an SMS code, and optionally a refresh id, to the automatic SMS login endpoint, with the
 * app credentials in headers. Any non-null parsed reply goes to an AutoRefreshToLoginView. Errors
 * are only logged and never reach the view.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.AutoRefreshBean;
import com.zenmedex.camera.presenter.viewinface.AutoRefreshToLoginView;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Presenter for automatic SMS login. onDestory drops the view reference, so callbacks no longer
 * reach it after destroy.
 */
public class LoginPhoneAutoRefreshHelper  extends BaseHelper{

    /**
     * Read only in onResponse, which checks it for null on each reply.
     */
    AutoRefreshToLoginView autoRefreshToLoginView;

    public LoginPhoneAutoRefreshHelper(AutoRefreshToLoginView autoRefreshToLoginView) {
        this.autoRefreshToLoginView = autoRefreshToLoginView;
    }

    /**
     * 自动登录
     * @param smscode 验证码
     * @param refreshId 为空时不提交 refresh_id
     */
    public void AutoRefreshToLoginData(String smscode, String refreshId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", smscode);
        // Only the empty string omits refresh_id; a null refreshId is not equal to "", so it takes
        // the put branch.
        if (!"".equals(refreshId)){
            jsonObject.put("refresh_id", refreshId);
        }
        String jsonData = jsonObject.toJSONString();
        LogUtil.i("AutoRefreshHelper", ServerApi.LOGIN_SMS_AUTO+"jsonData===>"+jsonData);
        OkHttpUtils.postString()
                   .mediaType(jsonType)
                   .url(ServerApi.LOGIN_SMS_AUTO)
                   .addHeader("app_key","YOUR_APP_KEY")
                   .addHeader("app_secret","YOUR_APP_SECRET")
                   .content(jsonData)
                   .tag(this)
                   .build()
                   .execute(new GenericsCallback<AutoRefreshBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AutoRefreshHelper","onError===>" + e.getMessage());
                    }

                    @Override
                    public void onResponse(AutoRefreshBean response, int id) {
                        // Catches any exception thrown by the view's handler and prints it, so it
                        // does not escape into the HTTP callback.
                        try{
                            LogUtil.i("AutoRefreshHelper","onResponse===>"+new Gson().toJson(response));
                            if (response != null){
                                if (autoRefreshToLoginView!=null){
                                    autoRefreshToLoginView.onSuccAutoRefreshToLoginData(response);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
         });

    }


    @Override
    public void onDestory() {
        autoRefreshToLoginView = null;
    }
}
