/*
 * Unbinds a face bank group from a device channel by posting group_id, device_id and channel to
 * ServerApi.FACE_UUBIND_BANK, with no HTTP headers. The reply is parsed as a plain BaseBean and
 * routed by code to DeviceUnbindBankView. Code 2000 reports success, and 5002 goes to
 * onDeviceUnbindBank with the dev_no_bind text. A set of known codes fail with localized text,
 * while 3000 and unknown codes fail with null. The callbacks check mView first, so after onDestory
 * nothing is logged or reported.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.DeviceUnbindBankView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class DeviceUnbindBankHelper extends BaseHelper{

    private final String TAG = DeviceUnbindBankHelper.class.getSimpleName();
    DeviceUnbindBankView mView;

    public DeviceUnbindBankHelper(DeviceUnbindBankView accountFaceView){
        super();
        this.mView = accountFaceView;
    }

    /**
     * groupId, deviceId and nChannel are sent unchanged; only the server's code decides the
     * outcome.
     */
    public void unbindBank(String groupId, String deviceId, int nChannel) {
        JSONObject json = new JSONObject();
        // Credentials travel in the JSON body, not as headers. Only the non-credential
        // fields are logged.
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("group_id", groupId);
        json.put("device_id", deviceId);
        json.put("channel", nChannel);
        String strjson = json.toJSONString();
        LogUtil.i(TAG, "group_id=" + groupId + ", device_id=" + deviceId + ", channel=" + nChannel);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.FACE_UUBIND_BANK)
                .content(strjson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("FaceBindDeviceHelper : ", e.getMessage());
                        mView.onUnbindBankFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("FaceBindDeviceHelper : ", baseBean.getMsg());
                        // Each case makes exactly one view call; break and return are
                        // interchangeable because nothing follows the switch.
                        switch (baseBean.getCode()) {
                            case 2000:
                                mView.onUnbindBankSuc();
                                break;
                            // 3000 runs getReLoginData, then reports failure without a message.
                            case 3000:
                                getReLoginData();
                                mView.onUnbindBankFailed(null);
                                break;
                            case 3001:
                                // These codes become ready-to-show text from the app's string
                                // resources through the application context, so the view needs no
                                // code table of its own.
                                mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.Invalid_app_key_and_app_secret));
                                return;
                            case 5002:
                                // 5002 uses a separate callback, so the view can handle an unbound
                                // device apart from a failed request.
                                mView.onDeviceUnbindBank(BaseApplication.getContext().getString(R.string.dev_no_bind));
                                return;
                            case 5000:
                                mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.dev_binded));
                                return;
                            case 5001:
                                mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.dev_not_exist));
                                return;
                            case 6000:
                                mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.illegal_character));
                                return;
                            case 4000:
                                mView.onUnbindBankFailed(BaseApplication.getContext().getString(R.string.incorrect_format));
                                return;
                            default:
                                mView.onUnbindBankFailed(null);
                                break;
                        }
                    }
                });

    }

    @Override
    public void onDestory() {
        // Detaching the view turns every later callback into a no-op.
        mView = null;
    }
}
