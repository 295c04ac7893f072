/*
 * Both calls post JSON through post(), which adds the same three headers and the current access
 * token. The bind result goes to the AddDevView, while the report's outcome is ignored. onDestory
 * drops the view, and every callback checks for that, so a response arriving after the screen
 * closes is discarded.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.prilalix.okhttp.request.RequestCall;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.AddDevView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Binds a device to the account by its serial number and verification code, and reports what the
 * camera said when it asked to be bound (the SDK's JSON) for the cloud's records.
 */
public class AddDevHelper extends BaseHelper {

    private AddDevView mView;

    public AddDevHelper(AddDevView view) {
        mView = view;
    }

    /** bindType: how the device was found (2: by the app); lon, lat: where the phone is. */
    public void addDeviceData(String sn, String vn, int bindType, double lon, double lat) {
        JSONObject body = new JSONObject();
        body.put("sn", sn);
        body.put("vn", vn);
        body.put("bind_type", bindType);
        body.put("lon", lon);
        body.put("lat", lat);
        post(ServerApi.DEVICE_BIND, body).execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mView != null) {
                    // The view gets the exception's message, which can be null.
                    mView.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // On code 3000 it calls getReLoginData from BaseHelper, and the response still
                // goes to the view afterwards.
                if (response.getCode() == 3000) {
                    getReLoginData();
                }
                if (mView != null) {
                    mView.onSucc(response);
                }
            }
        });
    }

    public void sendSDKCallBack(String json) {
        JSONObject body = new JSONObject();
        body.put("sdk_json", json);
        // Both outcomes are ignored, so a failed report is neither retried nor shown.
        post(ServerApi.DEVICE_BIND_REPORT, body).execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }

    private static RequestCall post(String url, JSONObject body) {
        // Constants.access_token is read on every call, so each request carries the token current
        // at that moment.
        return OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(url)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build();
    }

    @Override
    public void onDestory() {
        // The callbacks above check mView, so this stops delivery to a destroyed view.
        mView = null;
    }
}
