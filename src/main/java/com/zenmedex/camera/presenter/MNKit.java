/*
 * Queries a device's battery state by serial number and reports back through a callback supplied
 * by the caller, not a stored view. Each request sends the app credentials and the current
 * Constants.access_token as headers. Replies are sorted by response code before the callback is
 * invoked.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.MBatteryBean;
import com.zenmedex.camera.presenter.viewinface.MNKitInterface;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Static battery query. Each query replies to the listener passed with it, so overlapping queries
 * each hear back.
 */
public class MNKit {

    /**
     * Code 2000 delivers the bean. Code 3000 reports the message and then calls
     * BaseHelper.getReLoginData. Any other code reports the message. A null callback or a null
     * bean gives no notification at all.
     */
    public static void getBatteryBySn(String mdev_code, MNKitInterface.GetBatteryCallBack mGetBatteryCallBackListener) {
        // Held in a final local that the anonymous callback captures.
        final MNKitInterface.GetBatteryCallBack callBack = mGetBatteryCallBackListener;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sn", mdev_code);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.GET_BATTERY)
                .addHeader("app_key","YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<MBatteryBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(null != callBack) {
                            callBack.onGetBatteryFailed(e.getMessage());
                        }
                    }
                    @Override
                    public void onResponse(MBatteryBean bean, int id) {
                        if(null != callBack && null != bean){
                            if (bean.getCode() == 2000){
                                callBack.onGetBatterySuc(bean);
                            }else if (bean.getCode() == 3000){
                                callBack.onGetBatteryFailed(bean.getMsg());
                                BaseHelper.getReLoginData();
                            }else {
                                callBack.onGetBatteryFailed(bean.getMsg());
                            }
                        }
                    }
                });
    }

}
