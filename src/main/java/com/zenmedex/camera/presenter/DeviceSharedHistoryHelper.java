/*
 * Loads a device's sharing history by posting a JSON body of sn and a fixed size of 5 to
 * ServerApi.DEVICE_SHARED_HISTORY, with key, secret and access token headers. A
 * DevSharedHistoryBean with code 2000 goes to the view's success callback. Any other code and any
 * transport error go to the failure callback. A null response or a detached view produces no call
 * at all. The failure callback takes no argument, so the view cannot tell these causes apart.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.DevSharedHistoryBean;
import com.zenmedex.camera.presenter.viewinface.DeviceSharedHistoryView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class DeviceSharedHistoryHelper extends BaseHelper{

    private DeviceSharedHistoryView mView;

    public DeviceSharedHistoryHelper(DeviceSharedHistoryView view){
        this.mView = view;
    }

    /**
     * The url argument is sent as the sn field.
     */
    public void getDevSharedHistory(String url) {
        JSONObject json = new JSONObject();
        json.put("sn", url);
        // size is always 5; callers cannot ask for more or fewer entries.
        json.put("size", 5);
        String strJson = json.toJSONString();
        LogUtil.i("DeviceSharedHistoryHelper", "strJson" + " = " + strJson);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARED_HISTORY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<DevSharedHistoryBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DeviceSharedHistoryHelper", "onError" + " = " + e.getMessage());
                        // onError logs first, then skips the view if onDestory has already cleared
                        // it.
                        if (mView == null) {
                            return;
                        }
                        mView.onGetDevSharedHistoryFailed();
                    }

                    @Override
                    public void onResponse(DevSharedHistoryBean response, int id) {
                        LogUtil.i("DeviceSharedHistoryHelper", "onResponse" + " = " + new Gson().toJson(response));
                        if (mView == null || response == null) {
                            return;
                        }
                        switch (response.getCode()) {
                            case 2000:
                                mView.onGetDevSharedHistorySuc(response);
                                break;
                            // Here the failure is reported before getReLoginData runs, the reverse
                            // of the order used by the other helpers.
                            case 3000:
                                mView.onGetDevSharedHistoryFailed();
                                getReLoginData();
                                break;
                            default:
                                mView.onGetDevSharedHistoryFailed();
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
