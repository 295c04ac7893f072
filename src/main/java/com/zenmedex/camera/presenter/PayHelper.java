/*
 * Fetches payment time information for a device and delivers it to a PayView. The body holds only
 * the device id; the credentials and Constants.access_token go in headers. Codes 2000 and 5000
 * count as success and reach onPayTimeSucc. Every other code reaches onError with an empty
 * message, and code 3000 also calls getReLoginData before that. onDestory clears the view.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.PayTimeBean;
import com.zenmedex.camera.presenter.viewinface.PayView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class PayHelper  extends BaseHelper{

    PayView payView;

    public PayHelper(PayView payView) {
        this.payView = payView;
    }

    /**
     * 查询设备的支付时间信息
     */
    public void  getPayTimeData(String device_uuid){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", device_uuid);

        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.H5_ORDER_URL)
                .addHeader("app_key","YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<PayTimeBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("PayHelper","getPayTimeData  onError==" + e.getMessage());
                        // Logging happens before the null check, so errors are still logged after
                        // destroy.
                        if (payView == null)
                            return;
                        payView.onError("");
                    }
                    @Override
                    public void onResponse(PayTimeBean response, int id) {
                        LogUtil.i("PayHelper","getPayTimeData  onResponse==" + new Gson().toJson(response));
                        // A null response or a null view yields no callback at all.
                        if (null != payView &&  null != response){
                            // For example, code 5000 skips this block and reaches onPayTimeSucc,
                            // while code 4000 ends in onError("") and returns.
                            if (response.getCode() !=2000 && response.getCode() !=5000 ) {
                                if (response.getCode() == 3000){
                                    // getReLoginData runs before the view is notified; code 3000
                                    // and other failure codes give the view the same empty
                                    // message.
                                    getReLoginData();
                                    payView.onError("");
                                }else {
                                    payView.onError("");
                                }
                                return;
                            }
                            payView.onPayTimeSucc(response);
                        }
                    }
         });

    }

    @Override
    public void onDestory() {
        payView = null;
    }
}
