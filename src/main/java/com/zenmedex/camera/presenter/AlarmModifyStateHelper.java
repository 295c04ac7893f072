/*
 * Sets the state of one alarm on the cloud and reports the outcome to an AlarmModifyStateView,
 * which may be absent. modifyState posts the alarm id and the state as JSON with the stored access
 * token. The callback checks the result code. Because every callback tests mView for null, a
 * helper built with a null view can still send the change with nobody listening.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.AlarmModifyStateView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/** Marks an alarm read (state 1) on the cloud. The view may be null. */
public class AlarmModifyStateHelper extends BaseHelper {

    private AlarmModifyStateView mView;

    public AlarmModifyStateHelper(AlarmModifyStateView view) {
        mView = view;
    }

    /**
     * state is sent unchecked, so which values are allowed is decided by the cloud.
     */
    public void modifyState(String alarmId, int state) {
        JSONObject body = new JSONObject();
        body.put("alarmId", alarmId);
        body.put("state", state);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.ALARM_MODIFY_STATE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // With a null view, a failure goes unreported.
                        if (mView != null) {
                            mView.onModifyStateFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // The re-login runs even with no view attached, since it works through the
                        // application context rather than the view.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // 2000 means the change was applied; any other code goes to
                        // onModifyStateFailed with the server's message.
                        if (response.getCode() == 2000) {
                            mView.onModifyStateSuc();
                        } else {
                            mView.onModifyStateFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
