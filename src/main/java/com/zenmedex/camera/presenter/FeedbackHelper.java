/*
 * Submits a feedback text with the current access token as a JSON POST and passes the server reply
 * to a FeedbackView. The view is kept from construction until onDestory sets it to null, and both
 * callbacks skip it when it is null.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.FeedbackView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * 提交意见反馈
 */

public class FeedbackHelper extends BaseHelper
{
    FeedbackView feedbackView;

    public FeedbackHelper(FeedbackView feedbackView_)
    {
        feedbackView = feedbackView_;
    }
    /**
     * The content string is sent as is; there is no length or empty check before the request.
     */
    public void feedBackData (String content)
    {
        JSONObject parmas = new JSONObject();
        parmas.put("app_key", "YOUR_APP_KEY");
        parmas.put("app_secret", "YOUR_APP_SECRET");
        parmas.put("access_token", Constants.access_token);
        parmas.put("content", content);

        String data = parmas.toJSONString();
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.SET_FEEDBACK_URL).content(data).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        if (feedbackView != null){
                            // Network failures pass the exception message, which can be null.
                            feedbackView.onError(e.getMessage());
                        }
                    }
                    @Override
                    public void onResponse(BaseBean response, int id)
                    {
                        LogUtil.i("FeedbackHelper", new Gson().toJson(response));
                        if (feedbackView != null){
                            // Every parsed reply goes to onSucc whatever its code, so the view
                            // must check the code itself; for 3000 the relogin routine runs after
                            // the view is notified, and only while the view is still attached.
                            feedbackView.onSucc(response);
                            if (response.getCode() == 3000){
                                getReLoginData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestory()
    {
        // After this, both callbacks stop at their null check.
        feedbackView = null;
    }
}
