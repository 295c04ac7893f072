/*
 * Fetches the face bank data bound to a device channel by posting device_id and channel to
 * ServerApi.FACE_DEVICE_BANK. Unlike the header-based helpers, it puts the key, the secret and the
 * access token inside the JSON body and adds no headers. The reply is mapped code by code onto
 * DeviceBankView. Code 2000 delivers the DeviceBank and 5002 calls onDeviceUnBind. Several codes
 * send a localized message from the app's string resources, and any other code fails with a null
 * message.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.face.DeviceBank;
import com.zenmedex.camera.presenter.viewinface.DeviceBankView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class DeviceBankHelper extends BaseHelper {

    private final String TAG = DeviceBankHelper.class.getSimpleName();
    DeviceBankView mView;

    public DeviceBankHelper(DeviceBankView activity) {
        mView = activity;
    }

    public void getDeviceBank(String devices_id, int channel) {
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("device_id", devices_id);
        json.put("channel", channel);
        String jsonStr = json.toJSONString();
        // Only the device id and channel are logged, not the credential fields placed above.
        LogUtil.i(TAG, "device_id : " + devices_id + ", channel : " + channel);

        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.FACE_DEVICE_BANK)
                .content(jsonStr)
                .build()
                .execute(new GenericsCallback<DeviceBank>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are logged even when the view is gone; the view receives null,
                        // not the exception text.
                        LogUtil.i(TAG, "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onGetDeviceBankFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(DeviceBank deviceBank, int id) {
                        // Unlike onError, a response that arrives after onDestory is neither
                        // logged nor reported.
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i(TAG, "onResponse : " + new Gson().toJson(deviceBank));
                        // return and break behave the same here because the switch is the method's
                        // last statement; either way the callback ends after one view call.
                        switch (deviceBank.getCode()) {
                            case 2000:
                                mView.onGetDeviceBankSuc(deviceBank);
                                break;
                            // 3000 calls getReLoginData before reporting a failure with no
                            // message.
                            case 3000:
                                getReLoginData();
                                mView.onGetDeviceBankFailed(null);
                                break;
                            case 3001:
                                // Codes 3001, 5000, 5001, 6000 and 4000 each map to one string
                                // resource looked up through the application context, so the view
                                // gets text ready to show.
                                mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.Invalid_app_key_and_app_secret));
                                return;
                            case 5002:
                                // 5002 has its own callback, with no message, in place of a
                                // failure.
                                mView.onDeviceUnBind();
                                return;
                            case 5000:
                                mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.dev_binded));
                                return;
                            case 5001:
                                mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.dev_not_exist));
                                return;
                            case 6000:
                                mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.illegal_character));
                                return;
                            case 4000:
                                mView.onGetDeviceBankFailed(BaseApplication.getContext().getString(R.string.incorrect_format));
                                return;
                            default:
                                mView.onGetDeviceBankFailed(null);
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
