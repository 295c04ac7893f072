/*
 * Fetches a device's around-the-clock cloud recording for one channel and hands the result to an
 * Alarm24hRecordView. get24HRecord posts a JSON body with the access token from Constants, and the
 * callback reports back on the view. onDestory clears the view, so answers that arrive after the
 * screen is gone are dropped. A code of 3000 also starts the re-login in BaseHelper.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.Record24AlarmBean;
import com.zenmedex.camera.presenter.viewinface.Alarm24hRecordView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/** A device's around-the-clock cloud recording between two times (ms), of one channel. */
public class Alarm24hRecordHelper extends BaseHelper {

    /**
     * Nulled by onDestory, so every callback checks it before use.
     */
    private Alarm24hRecordView mView;

    public Alarm24hRecordHelper(Alarm24hRecordView view) {
        mView = view;
    }

    /**
     * start and end are sent as given, in milliseconds; channel goes out under the key channelNo.
     */
    public void get24HRecord(String sn, long start, long end, int channel) {
        JSONObject body = new JSONObject();
        body.put("sn", sn);
        body.put("startTime", start);
        body.put("endTime", end);
        body.put("channelNo", channel);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.ALARM_24H_RECORD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<Record24AlarmBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or parse failure the view gets no message, only the failed
                        // callback.
                        if (mView != null) {
                            mView.onGet24HRecordFailed();
                        }
                    }

                    @Override
                    public void onResponse(Record24AlarmBean response, int id) {
                        // A 3000 reply also falls through to the failure branch below, so a live
                        // view sees a failure while the login screen opens.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Only 2000 counts as success; any other code reports failure.
                        if (response.getCode() == 2000) {
                            mView.onGet24HRecordSuc(response);
                        } else {
                            mView.onGet24HRecordFailed();
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
