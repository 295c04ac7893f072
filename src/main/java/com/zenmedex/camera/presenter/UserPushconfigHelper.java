/*
 * Reads and writes the account-wide push settings through two endpoints, both with key, secret and
 * token headers, and both reporting to one UserPushconfigView. Both handle answer codes the same
 * way: 3000 calls getReLoginData and returns without a view callback, 2000 is success, and any
 * other code or a transport error goes to the matching failure callback with the server message or
 * the exception text. The getter also requires the pushconfig part to be present.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.UserPushconfigBean;
import com.zenmedex.camera.presenter.viewinface.UserPushconfigView;
import com.zenmedex.camera.utils.Constants;

import java.util.List;

import okhttp3.Call;

/**
 * The account's arming mode (for all its devices): 0 at home, 1 away; with an optional quiet
 * period (sleepenable and its time ranges).
 */
public class UserPushconfigHelper extends BaseHelper {

    private UserPushconfigView mView;

    public UserPushconfigHelper(UserPushconfigView view) {
        mView = view;
    }

    /**
     * The empty "{}" body leaves the choice of account to the access token header.
     */
    public void getPushConfig() {
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.USER_PUSH_CONFIG_GET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content("{}")
                .build()
                .execute(new GenericsCallback<UserPushconfigBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onGetPushConfigFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(UserPushconfigBean response, int id) {
                        if (response.getCode() == 3000) {
                            getReLoginData();
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        // A 2000 answer whose pushconfig is null counts as failure, so
                        // onGetPushConfigSuc can rely on getPushconfig() being non-null. The
                        // message passed in that case is the one from the 2000 answer.
                        if (response.getCode() == 2000 && response.getPushconfig() != null) {
                            mView.onGetPushConfigSuc(response);
                        } else {
                            mView.onGetPushConfigFailed(response.getMsg());
                        }
                    }
                });
    }

    /**
     * sleepTimeRange: "HH:mm-HH:mm" periods without pushes, or null for none.
     */
    public void setPushConfig(int pushenable, int sleepenable, List<String> sleepTimeRange) {
        // pushenable carries the mode from the class comment (0 at home, 1 away), and sleepenable
        // turns the quiet periods on or off. For example, (1, 1, ["22:00-07:00"]) gives a body
        // with pushenable 1, sleepenable 1 and sleep_time_range as the array ["22:00-07:00"].
        JSONObject body = new JSONObject();
        body.put("pushenable", pushenable);
        body.put("sleepenable", sleepenable);
        body.put("sleep_time_range", sleepTimeRange);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.USER_PUSH_CONFIG_SET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onSetPushConfigFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // As in getPushConfig, a 3000 answer leaves the view without either set
                        // callback.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onSetPushConfigSuc();
                        } else {
                            mView.onSetPushConfigFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Clearing the shared view silences the answers of both the get and the set requests.
        mView = null;
    }
}
