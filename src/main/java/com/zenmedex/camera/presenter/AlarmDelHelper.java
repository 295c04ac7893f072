/*
 * Deletes a list of alarms on the cloud by their ids and reports the outcome to an AlarmDelView.
 * delAlarm sends all the ids in one JSON post, using the stored access token. The callback checks
 * the returned code, and onDestory detaches the view so a late answer is ignored.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.AlarmDelView;
import com.zenmedex.camera.utils.Constants;

import java.util.ArrayList;

import okhttp3.Call;

/** Deletes alarms on the cloud. */
public class AlarmDelHelper extends BaseHelper {

    private AlarmDelView mView;

    public AlarmDelHelper(AlarmDelView view) {
        mView = view;
    }

    /**
     * The whole list goes as one JSON array under alarmIds, so every id is handled in a single
     * request.
     */
    public void delAlarm(ArrayList<String> alarmIds) {
        JSONObject body = new JSONObject();
        body.put("alarmIds", alarmIds);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.ALARM_DELETE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // e.getMessage() can be null for an exception that has no message, so
                            // the view must accept null here.
                            mView.onDelAlarmsFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // After the re-login starts, a live view still gets onDelAlarmsFailed with
                        // the server's message, since 3000 is not 2000.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // 2000 is the only success code; with any other code the server's msg is
                        // passed on.
                        if (response.getCode() == 2000) {
                            mView.onDelAlarmsSuc();
                        } else {
                            mView.onDelAlarmsFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
