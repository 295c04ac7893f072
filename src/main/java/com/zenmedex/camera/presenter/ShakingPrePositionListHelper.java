/*
 * Loads the pre-position list for a device with a GET request and reports to a
 * ShakingPrePositionListView. The credentials go in headers and device_id goes in the query
 * string. Code 2000 delivers the decoded PrePositionGetBean; other codes report the server's
 * message, while a network error or null response reports null. onDestory detaches the view.
 */
package com.zenmedex.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.PrePositionGetBean;
import com.zenmedex.camera.presenter.viewinface.ShakingPrePositionListView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Description: 获取预置位列表presenter<br>
 */
public class ShakingPrePositionListHelper extends BaseHelper {
    ShakingPrePositionListView mVuew;

    /**
     * 构造方法
     *
     * @param mVuew 预置位获取界面回调
     */
    public ShakingPrePositionListHelper(ShakingPrePositionListView mVuew) {
        this.mVuew = mVuew;
    }

    /**
     * 获取预置位列表
     *
     * @param deviceId 设备ID
     */
    public void getShakingPrePositionList(String deviceId) {
        // A GET request has no body, so the device id is added as a query parameter instead.
        OkHttpUtils.get()
                .url(ServerApi.GET_PRE_POSITION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("device_id", deviceId)
                .build()
                .execute(new GenericsCallback<PrePositionGetBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionListHelper", e.getMessage());
                        if (mVuew == null) {
                            return;
                        }
                        // A network failure is reported with a null message, unlike a server-side
                        // failure, which carries msg.
                        mVuew.getPrePositionFailed(null);
                    }

                    @Override
                    public void onResponse(PrePositionGetBean response, int id) {
                        LogUtil.i("ShakingPrePositionListHelper", "onResponse : " + new Gson().toJson(response));
                        if (mVuew == null) {
                            return;
                        }
                        // A null response is reported as a failure with no message before any code
                        // check, which keeps getCode() from being called on null.
                        if (response == null) {
                            mVuew.getPrePositionFailed(null);
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mVuew.getPrePositionSuc(response);
                        } else {
                            // Non-2000 codes pass the server's msg, so the view can show the
                            // reason for the rejection.
                            mVuew.getPrePositionFailed(response.getMsg());
                        }
                    }
                });
    }


    /**
     * 释放资源
     */
    @Override
    public void onDestory() {
        // Only the view is cleared; a request already sent still completes, but its result is
        // discarded.
        this.mVuew = null;
    }

}
