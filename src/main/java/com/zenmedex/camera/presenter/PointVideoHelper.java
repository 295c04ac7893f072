package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Reports a stretch of watching to the cloud's statistics: the device, when the user tapped, when
 * the video showed and when the stretch ended (ms), the data used (MB), the Wi-Fi signal, how the
 * app reached the device (link_way) and what was watched (1 live, 2 playback).
 */
public class PointVideoHelper extends BaseHelper {

    /** The stream's total data (MB) already reported, so that the next report counts only newer data. */
    public static double CutentFlowTip = 0;
    /** the same baseline for playback (RulerAcrdActivity) */
    public static double CutentRuldFlowTip = 0;

    public void setPointVideoData(String sn, long clickTime, long openTime, long endTime, double flow, int wifiSignal,
                                  int linkWay, int type) {
        JSONObject body = new JSONObject();
        body.put("sn", sn);
        body.put("click_time", clickTime);
        body.put("open_time", openTime);
        body.put("end_time", endTime);
        body.put("flow", flow);
        body.put("wifi_signal", wifiSignal);
        body.put("link_way", linkWay);
        body.put("type", type);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.POINT_VIDEO)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                    }
                });
    }

    @Override
    public void onDestory() {
    }
}
