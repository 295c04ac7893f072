/*
 * Fetches the server's running status and passes either the reply or the error message to a
 * SeverStatusUpdatingView. The request carries only the two app headers and no access token. Both
 * callbacks check the shared view field, which onDestory clears, so replies that arrive after
 * teardown are ignored.
 */
package com.zenmedex.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.ServerStatusBean;
import com.zenmedex.camera.presenter.viewinface.SeverStatusUpdatingView;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class GetServerStatusHelper extends BaseHelper{
    SeverStatusUpdatingView severStatusUpdatingView;

    public GetServerStatusHelper(SeverStatusUpdatingView severStatusUpdatingView){
        this.severStatusUpdatingView=severStatusUpdatingView;
    }

    public void getSeverisRunningStatus() {
        // The reply is forwarded as is, with no check of its code, so the view has to judge the
        // status itself.
        OkHttpUtils.get().url(ServerApi.HOST + "/api/v3/server/getstatus").addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET").build().execute(new GenericsCallback<ServerStatusBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("GetServerStatusHelper", "onResponse==>" + e.getMessage());
                if (severStatusUpdatingView != null) {
                    // The view receives the exception's message, which can be null.
                    severStatusUpdatingView.onErrorSeverStatusCallback(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServerStatusBean response, int id) {
                LogUtil.i("GetServerStatusHelper", "onResponse==>" + new Gson().toJson(response));
                if (severStatusUpdatingView != null) {
                    severStatusUpdatingView.onSuccSeverStatusCallback(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        severStatusUpdatingView=null;
    }
}
