/*
 * Posts a device serial number to the device-online endpoint and passes the cloud's answer to a
 * DevIsOnlineView. The request is sent asynchronously with the app key, app secret and
 * access-token headers, so the answer can arrive after the screen is gone. onDestory therefore
 * clears mView, and each callback checks it before reporting. Code 2000 is success and 3000 calls
 * getReLoginData; any other code is reported as a failure with the server's message.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.DevIsOnlineBean;
import com.zenmedex.camera.presenter.viewinface.DevIsOnlineView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/** Asks the cloud whether a (battery) device is reachable now. */
public class DevIsOnlineHelper extends BaseHelper {

    /**
     * Set by the constructor and cleared by onDestory. When it is null, an answer that arrives
     * late is dropped.
     */
    private DevIsOnlineView mView;

    public DevIsOnlineHelper(DevIsOnlineView view) {
        mView = view;
    }

    /**
     * Constants.access_token is read when the request is built, so a token that changes afterwards
     * is not used by this request.
     */
    public void getDevOnlinedata(String sn) {
        JSONObject body = new JSONObject();
        body.put("sn", sn);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.DEVICE_ONLINE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<DevIsOnlineBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and parse failures arrive here. The exception message can be
                        // null and is passed on as it is.
                        if (mView != null) {
                            mView.onGetOnLineStateFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DevIsOnlineBean response, int id) {
                        // This check comes before the view check, so a 3000 still calls
                        // getReLoginData after onDestory. A live view then also gets
                        // onGetOnLineStateFailed with the server message.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onGetOnLineStateSucc(response);
                        } else {
                            mView.onGetOnLineStateFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
