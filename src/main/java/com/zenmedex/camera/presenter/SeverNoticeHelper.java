/*
 * Fetches service notices for the current system language and hands the decoded SeverNoticeBean to
 * a SeverNoticeView. The locale goes in the JSON body and the credentials in headers. A 3000 code
 * calls getReLoginData instead of notifying the view, and onDestory detaches the view so that late
 * responses are ignored.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.SeverNoticeBean;
import com.zenmedex.camera.presenter.viewinface.SeverNoticeView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Description: 服务通知数据获取presenter<br>
 */
public class SeverNoticeHelper extends BaseHelper {
    SeverNoticeView severNoticeView;

    /**
     * 构造方法
     *
     * @param severNoticeView 服务通知界面回调
     */
    public SeverNoticeHelper(SeverNoticeView severNoticeView) {
        this.severNoticeView = severNoticeView;
    }

    /**
     * 获取服务通知数据
     */
    public void getSeverNoticeData() {
        JSONObject b = new JSONObject();
        // The locale is read from Constants at call time, so a language change applies to the next
        // request.
        b.put("locale", Constants.system_language);
        String json = b.toJSONString();
        LogUtil.i("SeverNoticeHelper", ServerApi.SEVER_NOTICES + "ogetSeverNoticeData==>" + json);
        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.SEVER_NOTICES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json)
                .build()
                .execute(new GenericsCallback<SeverNoticeBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SeverNoticeHelper", "onError==>" + e.getMessage());
                        if (severNoticeView != null) {
                            severNoticeView.onErrorSeveNoticeData(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(SeverNoticeBean response, int id) {
                        // A null response returns before the log line and reaches no view
                        // callback, so the screen is left waiting.
                        if (response == null) {
                            return;
                        }
                        LogUtil.i("SeverNoticeHelper", "onResponse==>" + new Gson().toJson(response));
                        // Code 3000 calls getReLoginData() and skips the view. Every other code,
                        // not just 2000, goes to onSuccSeverNoticeData, so the view must check the
                        // code itself.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        } else {
                            if (severNoticeView != null) {
                                severNoticeView.onSuccSeverNoticeData(response);
                            }
                        }
                    }
                });
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestory() {
        // Clearing the view stops notifications but not the getReLoginData() call on a 3000
        // response.
        this.severNoticeView = null;
    }
}
