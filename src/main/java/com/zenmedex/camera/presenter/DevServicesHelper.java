/*
 * Requests the services record of one device by posting its device_id as JSON to
 * ServerApi.DEV_SERVICES, with the key, the secret and Constants.access_token as headers. On code
 * 2000 the parsed DevServicesBean goes to the DevServicesView; other codes and transport errors go
 * to its failure callback with a message. onDestory clears mView so that late callbacks are
 * skipped.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.DevServicesBean;
import com.zenmedex.camera.presenter.viewinface.DevServicesView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class DevServicesHelper extends BaseHelper{

    DevServicesView mView;
    public DevServicesHelper(DevServicesView mView) {
        this.mView = mView;
    }

    public void getDevServices(String deviceID) {
        JSONObject json = new JSONObject();
        json.put("device_id", deviceID);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.DEV_SERVICES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DevServicesBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error is logged before the view check, so it is recorded even after
                        // onDestory; the view gets the exception's own message, which may be null.
                        LogUtil.i("DevServicesHelper","getDevServices  onError=="+e.getMessage());
                        if(mView!=null){
                            mView.onGetDevServicesFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DevServicesBean response, int id) {
                        LogUtil.i("DevServicesHelper","getDevServices  onResponse=="+new Gson().toJson(response));
                        // A null response is dropped without a word: neither success nor failure
                        // is reported.
                        if(mView == null || response == null){
                            return;
                        }
                        switch (response.getCode()) {
                            case 2000:
                                mView.onGetDevServicesSuc(response);
                                break;
                            // Code 3000 calls the inherited getReLoginData first and still reports
                            // failure with the server's msg.
                            case 3000:
                                getReLoginData();
                                mView.onGetDevServicesFailed(response.getMsg());
                                break;
                            default:
                                mView.onGetDevServicesFailed(response.getMsg());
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
