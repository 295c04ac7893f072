/*
 * Fetches one page of service-notice entries for an alarm type and sub-type and delivers the
 * decoded SeverNoticeSubBean to a SeverNoticeSubView. Paging values and the locale go in the JSON
 * body and the credentials in headers. Code 3000 calls getReLoginData instead of notifying the
 * view, and onDestory detaches the view.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.SeverNoticeSubBean;
import com.zenmedex.camera.presenter.viewinface.SeverNoticeSubView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Description: 服务通知子项数据获取presenter<br>
 */
public class SeverNoticeSubHelper extends BaseHelper {
    SeverNoticeSubView severNoticeSubView;

    /**
     * 构造函数
     *
     * @param severNoticeSubView 服务通知子项界面回调
     */
    public SeverNoticeSubHelper(SeverNoticeSubView severNoticeSubView) {
        this.severNoticeSubView = severNoticeSubView;
    }

    /**
     * Requests a page of notice entries; pageStart and pageSize are sent unchanged, for example 0
     * and 20, without any range check.
     */
    public void getNoticeSubData(int alarmType, int subAlarmType, int pageStart, int pageSize) {
        JSONObject b = new JSONObject();
        b.put("alarm_type", alarmType);
        b.put("sub_alarm_type", subAlarmType);
        b.put("page_start", pageStart);
        b.put("page_size", pageSize);
        b.put("locale", Constants.system_language);
        String json = b.toJSONString();
        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.SEVER_NOTICES_SUB)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json)
                .build()
                .execute(new GenericsCallback<SeverNoticeSubBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SeverNoticeSubHelper", "onError==>" + e.getMessage());
                        if (severNoticeSubView != null) {
                            severNoticeSubView.onErrorSeverNoticeSub(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(SeverNoticeSubBean response, int id) {
                        // Logging happens before the null check; Gson writes a null response as
                        // "null".
                        LogUtil.i("SeverNoticeSubHelper", "onResponse==>" + new Gson().toJson(response));
                        if (response == null) {
                            return;
                        }
                        // As in the notice list, only code 3000 is special. Any other code,
                        // including an error code, is delivered through onSuccSeverNoticeSub.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        } else {
                            if (severNoticeSubView != null) {
                                severNoticeSubView.onSuccSeverNoticeSub(response);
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
        this.severNoticeSubView = null;
    }
}
