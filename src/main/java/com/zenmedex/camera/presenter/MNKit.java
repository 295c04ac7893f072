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
 * Static battery query with a single shared callback slot.
 */
public class MNKit {

    /**
     * Only one listener is held. A second call before the first reply replaces it, so the first
     * listener never hears back.
     */
    private static MNKitInterface.GetBatteryCallBack mGetBatteryCallBack;

    public static void getBatteryBySn(String mdev_code, MNKitInterface.GetBatteryCallBack mGetBatteryCallBackListener) {
        mGetBatteryCallBack = mGetBatteryCallBackListener;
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
                        if(null != mGetBatteryCallBack) {
                            mGetBatteryCallBack.onGetBatteryFailed(e.getMessage());
                            mGetBatteryCallBack = null;
                        }
                    }
                    @Override
                    public void onResponse(MBatteryBean bean, int id) {
                        if(null != mGetBatteryCallBack && null != bean){
                            if (bean.getCode() == 2000){
                                mGetBatteryCallBack.onGetBatterySuc(bean);
                            }else if (bean.getCode() == 3000){
                                mGetBatteryCallBack.onGetBatteryFailed(bean.getMsg());
                                // Code 3000 reports failure first, then starts the re-login.
                                BaseHelper.getReLoginData();
                            }else {
                                mGetBatteryCallBack.onGetBatteryFailed(bean.getMsg());
                            }
                        }
                        // The slot is cleared on every response, even a null bean, so each
                        // listener is called at most once.
                        mGetBatteryCallBack = null;
                    }
                });
    }

}
