/*
 * Asks the cloud which days in a time range had alarms for a set of devices and passes the answer
 * to an AlarmExistByTimeView, which marks them on the calendar. One JSON post carries the serial
 * numbers and the range. The callback routes the reply by its result code, and onDestory drops the
 * view so a reply after the screen closes goes nowhere.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.AlarmExistBean;
import com.zenmedex.camera.presenter.viewinface.AlarmExistByTimeView;
import com.zenmedex.camera.utils.Constants;

import java.util.ArrayList;

import okhttp3.Call;

/** The days between two times (ms) on which the devices had alarms (marks on the calendar). */
public class AlarmExistByTimeHelper extends BaseHelper {

    private AlarmExistByTimeView mView;

    public AlarmExistByTimeHelper(AlarmExistByTimeView view) {
        mView = view;
    }

    /**
     * All the serial numbers go in one request as deviceSns; start and end are in milliseconds.
     */
    public void getAlarmExistByTime(ArrayList<String> sns, long start, long end) {
        JSONObject body = new JSONObject();
        body.put("deviceSns", sns);
        body.put("startTime", start);
        body.put("endTime", end);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.ALARM_EXIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<AlarmExistBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view is checked before each call because onDestory may have run
                        // while the request was in flight.
                        if (mView != null) {
                            mView.onAlarmExistFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(AlarmExistBean response, int id) {
                        // Code 3000 starts the re-login and, if the view is still attached, also
                        // reports failure with the server's message.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Only 2000 delivers the bean to the view.
                        if (response.getCode() == 2000) {
                            mView.onAlarmExistSuc(response);
                        } else {
                            mView.onAlarmExistFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
