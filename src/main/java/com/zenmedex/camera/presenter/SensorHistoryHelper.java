/*
 * Requests sensor history from SENSOR_HISTORY and passes the decoded SensorHistoryBean to a
 * SensorHistoryView. Both public methods build the same JSON body and headers and post to the same
 * URL; they differ only in the success callback (onSuccHistory or onSuccDayData) and the log text.
 * The caller therefore picks the method according to where the result should go. Errors from
 * either method go to onErrorHistory, and after onDestory every result is dropped.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.SensorHistoryBean;
import com.zenmedex.camera.presenter.viewinface.SensorHistoryView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Description: 传感器历史数据查询Presenter<br>
 */
public class SensorHistoryHelper extends BaseHelper {

    /**
     * Set by the constructor and cleared by onDestory; each callback checks it before use.
     */
    SensorHistoryView mSensorHistoryView;

    /**
     * SensorHistoryHelper的初始化
     *
     * @param mSensorHistoryView SensorHistoryView接口实现类对象
     */
    public SensorHistoryHelper(SensorHistoryView mSensorHistoryView) {
        this.mSensorHistoryView = mSensorHistoryView;
    }

    /**
     * 根据传感器ID，查询历史数据
     *
     * @param sensorId  传感器ID
     * @param strings   子ID列表
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param timeGran  时间粒度
     */
    public void getSensorHistoryData(String sensorId, ArrayList<String> strings,
                                     long startTime, long endTime, long timeGran) {


        // fastjson serializes the list as a JSON array and the times as numbers; for example, ids
        // ["1","2"] give "point_ids":["1","2"]. A null list is sent without that key, since
        // fastjson omits null values by default.
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("sensor_id", sensorId);
        paramsObj.put("point_ids", strings);
        paramsObj.put("start_time", startTime);
        paramsObj.put("end_time", endTime);
        paramsObj.put("time_gran", timeGran);
        String jsonStr = paramsObj.toJSONString();

        LogUtil.i("SensorHistoryHelper", "request " + jsonStr);
        // jsonType is not declared in this class, so the media type comes from BaseHelper. The app
        // credentials and token go in headers while the query goes in the body.
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.SENSOR_HISTORY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonStr)
                .build()
                .execute(new GenericsCallback<SensorHistoryBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error is logged before the view check, so failures are still
                        // recorded after onDestory.
                        LogUtil.i("SensorHistoryHelper", "error:" + e.getMessage());
                        if (mSensorHistoryView == null) {
                            return;
                        }
                        mSensorHistoryView.onErrorHistory(e.getMessage());
                    }

                    @Override
                    public void onResponse(SensorHistoryBean response, int id) {
                        LogUtil.i("SensorHistoryHelper", "zhou succ:" + new Gson().toJson(response));
                        if (mSensorHistoryView == null) {
                            return;
                        }
                        // The response is forwarded without checking its code or whether it is
                        // null, so the view has to inspect it.
                        mSensorHistoryView.onSuccHistory(response);
                    }
                });
    }


    /**
     * 获取日期数据
     *
     * @param sensorId  传感器ID
     * @param strings   子ID列表
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param timeGran  时间粒度
     */
    public void getSensorHistoryDayData(String sensorId, ArrayList<String> strings,
                                        long startTime, long endTime, long timeGran) {


        // The body is built exactly as in getSensorHistoryData; only the success callback below
        // differs.
        JSONObject paramsObj = new JSONObject();
        paramsObj.put("sensor_id", sensorId);
        paramsObj.put("point_ids", strings);
        paramsObj.put("start_time", startTime);
        paramsObj.put("end_time", endTime);
        paramsObj.put("time_gran", timeGran);
        String jsonStr = paramsObj.toJSONString();
        LogUtil.i("SensorHistoryHelper", "request " + jsonStr);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.SENSOR_HISTORY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonStr)
                .build()
                .execute(new GenericsCallback<SensorHistoryBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SensorHistoryHelper", "error:" + e.getMessage());
                        if (mSensorHistoryView == null) {
                            return;
                        }
                        mSensorHistoryView.onErrorHistory(e.getMessage());
                    }

                    @Override
                    public void onResponse(SensorHistoryBean response, int id) {
                        LogUtil.i("SensorHistoryHelper", "day  succ:" + new Gson().toJson(response));
                        if (mSensorHistoryView == null) {
                            return;
                        }
                        // The result goes to onSuccDayData rather than onSuccHistory; this is the
                        // only behavioural difference between the two methods.
                        mSensorHistoryView.onSuccDayData(response);
                    }
                });
    }

    @Override
    public void onDestory() {
        // Once this is cleared, both request methods still send their requests, but the responses
        // are discarded.
        mSensorHistoryView = null;
    }

}
