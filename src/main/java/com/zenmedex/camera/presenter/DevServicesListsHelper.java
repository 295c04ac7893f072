/*
 * Requests services for several devices at once. It posts their ids as a device_ids array to the
 * same ServerApi.DEV_SERVICES endpoint that the single-device request uses, and it parses the
 * reply as a DevServicesListBean. Results go to a DevServicesListsView: code 2000 goes to the
 * success callback, and other codes and transport errors go to the failure callback with a
 * message. Both callbacks wrap the view calls in try/catch, so an exception thrown by the view is
 * printed instead of propagating out of the callback.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.DevServicesListBean;
import com.zenmedex.camera.presenter.viewinface.DevServicesListsView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class DevServicesListsHelper extends BaseHelper{

    DevServicesListsView mView;
    public DevServicesListsHelper(DevServicesListsView mView) {
        this.mView = mView;
    }

    public void getDevServicesList(ArrayList<String> devid_lists) {
        JSONObject json = new JSONObject();
        // fastjson writes the list as a JSON array; an empty list sends an empty array, and the
        // server's reply alone decides the outcome.
        json.put("device_ids", devid_lists);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.DEV_SERVICES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DevServicesListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DevServicesListsHelper","getDevServices  onError=="+e.getMessage());
                        try {
                            if(mView != null){
                                mView.onGetDevServicesListFailed(e.getMessage());
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(DevServicesListBean response, int id) {
                        LogUtil.i("DevServicesListsHelper","getDevServices  onResponse=="+new Gson().toJson(response));
                        // Logging happens first; a null response or a detached view then ends the
                        // call with no report.
                        if(mView == null || response == null){
                            return;
                        }
                        try {
                            switch (response.getCode()) {
                                case 2000:
                                    mView.onGetDevServicesListSuc(response);
                                    break;
                                // 3000 triggers getReLoginData and is still reported to the view
                                // as a failure with the server's msg.
                                case 3000:
                                    getReLoginData();
                                    mView.onGetDevServicesListFailed(response.getMsg());
                                    break;
                                default:
                                    mView.onGetDevServicesListFailed(response.getMsg());
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onDestory() {
        // Late callbacks see the null view and stop; the try/catch blocks guard only the view
        // calls themselves.
        mView = null;
    }
}
