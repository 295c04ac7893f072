/*
 * Posts the device id, with the access_token header, to ServerApi.SHARE_WATCH_TIME and parses the
 * answer as a BaseBean. Code 2000 gives onShareWatchTimeSuc with no data. Other codes give
 * onShareWatchTimeFailed with the server's msg, and a network error gives it null. Code 3000 also
 * calls getReLoginData, whether or not a view is set.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.ShareWatchTimeView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Tells the cloud that a user the device is shared with is watching it now (the owner sees when
 * each shared user last watched). The view may be null.
 */
public class ShareWatchTimeHelper extends BaseHelper {

    /**
     * May be null from the start, not just after onDestory; the null tests let a caller fire the
     * report without a screen.
     */
    private ShareWatchTimeView mView;

    public ShareWatchTimeHelper(ShareWatchTimeView view) {
        mView = view;
    }

    /**
     * Only device_id is sent; the watching time itself is not part of the body.
     */
    public void watchTime(String deviceId) {
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.SHARE_WATCH_TIME)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Null marks a network error rather than a server message.
                            mView.onShareWatchTimeFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // There is no return here. With a view set, a 3000 answer then also
                        // reaches onShareWatchTimeFailed with its msg.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            // Success carries nothing back to the view.
                            mView.onShareWatchTimeSuc();
                        } else {
                            mView.onShareWatchTimeFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Drops the view so that a late answer touches no closed screen.
        mView = null;
    }
}
