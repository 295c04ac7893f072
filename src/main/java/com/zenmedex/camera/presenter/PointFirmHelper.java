package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.PointDevUpFirmManager;

import okhttp3.Call;

/**
 * Reports to the cloud's statistics: how a firmware upgrade went, and clicks on service entries
 * (e.g. the points mall). Nothing is shown to the user either way.
 */
public class PointFirmHelper extends BaseHelper {

    /** Reports sn's upgrade record, once: a record that was reported already is not sent again. */
    public void setPointFirmData(String sn, PointDevUpFirmManager.DetailBean bean) {
        if (!PointDevUpFirmManager.getInstance().closeDevFirmPoint(sn, bean)) {
            return;
        }
        post(ServerApi.POINT_FIRMWARE, new Gson().toJson(bean));
    }

    /** A click on a service entry: the device (null for none), service type, page and action. */
    public void setPointSeverData(String sn, int type, int page, int action) {
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        json.put("type", type);
        json.put("page", page);
        json.put("action", action);
        json.put("click_time", System.currentTimeMillis());
        post(ServerApi.POINT_SERVER, json.toJSONString());
    }

    private void post(String url, String body) {
        OkHttpUtils.postString().mediaType(jsonType).url(url)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body).build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    @Override
    public void onDestory() {
    }
}
