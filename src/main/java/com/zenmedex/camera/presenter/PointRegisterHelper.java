/*
 * Builds one JSON object from a sign-up's reported values and posts it to
 * ServerApi.POINT_REGISTER, then ignores whatever comes back. Unlike the other reports, the
 * request carries only the app key and secret headers and no access_token.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;

import okhttp3.Call;

/**
 * Reports how a sign-up went (step 1: code sent, step 2: account made), with its times, for the
 * cloud's statistics. Nothing is shown to the user either way.
 */
public class PointRegisterHelper extends BaseHelper {

    /**
     * Each argument goes out under its own snake_case key (code as result_code, appName as
     * app_name). Nothing is checked or converted, so the caller chooses the time unit, and a zero
     * time is sent as zero.
     */
    public void setPointRigsterData(String user, String appName, boolean success, int code, long clickTime,
                                    String areaCode, long getCodeTime, int codeClicks, long inputCodeTime,
                                    long registerTime, long doneTime, int step) {
        JSONObject json = new JSONObject();
        json.put("user", user);
        json.put("app_name", appName);
        json.put("success", success);
        json.put("result_code", code);
        json.put("click_time", clickTime);
        json.put("area_code", areaCode);
        json.put("get_code_time", getCodeTime);
        json.put("code_clicks", codeClicks);
        json.put("input_code_time", inputCodeTime);
        json.put("register_time", registerTime);
        json.put("done_time", doneTime);
        json.put("step", step);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.POINT_REGISTER)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    // Both callbacks are empty: a failed report is not retried or shown, and the
                    // answer is never read.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    /**
     * There is nothing to release, because this helper keeps no view reference.
     */
    @Override
    public void onDestory() {
    }
}
