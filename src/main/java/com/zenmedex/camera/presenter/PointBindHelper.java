package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Reports how adding a device went (success, the step's code, the serial number or error details),
 * with how it was added (1 scan, 2 product list) and the times of the first tap and the first
 * sound wave, for the cloud's statistics. Nothing is shown to the user either way.
 */
public class PointBindHelper extends BaseHelper {

    public void setPointBindData(boolean success, int code, String detail) {
        JSONObject body = new JSONObject();
        body.put("success", success);
        body.put("result_code", code);
        body.put("detail", detail);
        body.put("add_type", Constants.add_type);
        body.put("click_add_time", Constants.click_add_time);
        body.put("click_send_time", Constants.click_send_time);
        body.put("send_num", Constants.send_num);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.POINT_BIND)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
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
