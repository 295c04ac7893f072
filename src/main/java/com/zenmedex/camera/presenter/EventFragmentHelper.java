/*
 * Requests one page of a device's alarms of one type within a time window and reports an
 * EventFragmentBean to an EventFragmentView. The body starts from FaceRequest.body() and is sent
 * with FaceRequest.post to ALARMS_PAGE, using snake_case keys. mPageSize is a shared static
 * default page size. The request method does not read it and uses the pageSize passed in. Code
 * 2000 is success and 3000 calls getReLoginData; other codes report the server message.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.EventFragmentBean;
import com.zenmedex.camera.presenter.viewinface.EventFragmentView;

import okhttp3.Call;

/**
 * One page of a device's alarms of one kind in a time window, newest first, optionally only those
 * of a recognised person (the attendance log).
 */
public class EventFragmentHelper extends BaseHelper {

    /**
     * Public, static and mutable, so a change to it affects every class that reads it, across all
     * instances.
     */
    public static int mPageSize = 20;
    private EventFragmentView mView;

    public EventFragmentHelper(EventFragmentView view) {
        mView = view;
    }

    public void getNewAlarmData1(String sn, long startTime, long endTime, int alarmType, String subAlarmType,
                                 String personName, int page, int pageSize) {
        // Starting from FaceRequest.body() rather than a bare JSONObject means that any fields
        // this builder sets are sent as well.
        JSONObject body = FaceRequest.body();
        body.put("sn", sn);
        body.put("start_time", startTime);
        body.put("end_time", endTime);
        body.put("alarm_type", alarmType);
        // subAlarmType is a string and personName can narrow the page to one recognised person.
        // Both are passed through unchanged.
        body.put("sub_alarm_type", subAlarmType);
        body.put("person_name", personName);
        body.put("page", page);
        body.put("page_size", pageSize);
        FaceRequest.post(ServerApi.ALARMS_PAGE, body)
                .execute(new GenericsCallback<EventFragmentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Transport errors report null, not the exception text.
                            mView.onGetAlarmsFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(EventFragmentBean response, int id) {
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
