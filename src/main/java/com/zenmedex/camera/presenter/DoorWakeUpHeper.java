/*
 * Posts a device serial number to DEVICE_WAKE_UP and reports the outcome to an optional
 * DoorWakeUpView. With the no-argument constructor mView stays null. In that case onError does
 * nothing, and onResponse acts only on code 3000 by calling getReLoginData. With a view, 2000
 * leads to onDooorWakeSuc and any other code leads to onDoorWakeFailed with the server message.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.DoorWakeUpView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Asks the cloud to wake a sleeping battery camera or doorbell, so that it comes online. Built
 * without a view, nobody hears the outcome.
 */
public class DoorWakeUpHeper extends BaseHelper {

    private DoorWakeUpView mView;

    /**
     * Fire-and-forget form: the wake-up request is still sent, but the result reaches no view.
     */
    public DoorWakeUpHeper() {
    }

    public DoorWakeUpHeper(DoorWakeUpView view) {
        mView = view;
    }

    public void setDoorWakeUpData(String sn) {
        JSONObject body = new JSONObject();
        body.put("sn", sn);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.DEVICE_WAKE_UP)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Transport errors pass null, not the exception text.
                            mView.onDoorWakeFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // This check comes before the view check, so a 3000 calls getReLoginData
                        // even when no view was ever set.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            // Success is reported as soon as the cloud answers 2000; this method
                            // does not check the device's state afterwards.
                            mView.onDooorWakeSuc();
                        } else {
                            mView.onDoorWakeFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
