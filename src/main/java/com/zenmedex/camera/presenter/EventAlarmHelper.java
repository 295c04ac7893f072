/*
 * Requests one page of alarms for a list of device serial numbers between a start and end time.
 * The results can be filtered by alarm types and person name, and are reported as an
 * AlarmListAllBean to an EventAlarmView. The single-serial overload wraps its serial in a
 * one-element list and delegates to the list overload. The list overload builds the whole
 * camelCase body and posts it to ALARM_LIST. Code 2000 is success and 3000 calls getReLoginData;
 * any other code, or a transport error, leads to onGetAlarmsFailed.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.AlarmListAllBean;
import com.zenmedex.camera.bean.AlarmTypeBean;
import com.zenmedex.camera.presenter.viewinface.EventAlarmView;
import com.zenmedex.camera.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

/** Pages through the alarms of some devices in a time range (ms), of the given kinds. */
public class EventAlarmHelper extends BaseHelper {

    private EventAlarmView mView;

    public EventAlarmHelper(EventAlarmView view) {
        mView = view;
    }

    /**
     * Wraps sn in a mutable one-element list so that both overloads send deviceSns as a JSON
     * array. For example, "A1" is sent as ["A1"].
     */
    public void getNewAlarmData(String sn, long start, long end, ArrayList<AlarmTypeBean> types, String personName,
                                String lastAlarmId, int page, int pageSize) {
        getNewAlarmData(new ArrayList<>(Collections.singletonList(sn)), start, end, types, personName, lastAlarmId, page,
                pageSize);
    }

    public void getNewAlarmData(ArrayList<String> sns, long start, long end, ArrayList<AlarmTypeBean> types,
                                String personName, String lastAlarmId, int page, int pageSize) {
        JSONObject body = new JSONObject();
        // fastjson writes the ArrayList as a JSON array, and writes each AlarmTypeBean as an
        // object built from its bean properties.
        body.put("deviceSns", sns);
        // start and end are sent as plain numbers, with no check that start is earlier than end.
        body.put("startTime", start);
        body.put("endTime", end);
        body.put("alarmTypes", types);
        body.put("personName", personName);
        // The page number is sent under the key pageStart together with pageSize. Neither value is
        // range-checked here.
        body.put("pageStart", page);
        body.put("pageSize", pageSize);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.ALARM_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<AlarmListAllBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Unlike several sibling helpers, a transport error passes the
                            // exception message, which can be null.
                            mView.onGetAlarmsFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(AlarmListAllBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onGetAlarmsSuc(response);
                        } else {
                            mView.onGetAlarmsFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
