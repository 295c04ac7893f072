/*
 * Fetches how many faces the current user may still use and reports the count to a
 * FaceGetQuantityView through a GET request. App credentials and the access token go in headers,
 * and the user id goes in a query parameter. On code 2000 the count is stored in shared
 * preferences and copied into Constants.MaxFamilaySize before the view is told, so code that reads
 * either value already sees the new limit by the time onGetFaceQuantitySuc runs.
 */
package com.zenmedex.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.FaceQuantity;
import com.zenmedex.camera.presenter.viewinface.FaceGetQuantityView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;

import okhttp3.Call;

/**
 * 获取可用人脸个数
 */

public class FaceGetQuantityHelper
{
    /**
     * Static and holds no state: the view is passed on each call and may be null, in which case
     * the request still runs and only the caching side effects happen on success.
     */
    public static void getUsableFaceQuantity(final FaceGetQuantityView mView)
    {
        // Constants.access_token and Constants.USER_ID are read when the request is built, so they
        // must already be set when this method is called.
        OkHttpUtils.get()
                .url(ServerApi.FACE_UUBIND_QUANTITY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("user_id", Constants.USER_ID)
                .build()
                .execute(new GenericsCallback<FaceQuantity>(new JsonGenericsSerializator())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Network failures give the view no message; the same null argument is
                        // used for non-success codes.
                        LogUtil.i("FaceGetQuantityHelper", e.getMessage());
                        if(mView!=null){
                            mView.onGetFaceQuantityFailed(null);
                        }
                    }
                    @Override
                    public void onResponse(FaceQuantity response, int id)
                    {
                        LogUtil.i("FaceGetQuantityHelper","onResponse : "+new Gson().toJson(response));
                        int code = response.getCode();
                        // Only code 2000 counts as success; any other code, 3000 included, goes to
                        // the failure branch, and no relogin is attempted here.
                        if(code == 2000)
                        {
                            int quantity = response.getData().getFace_quantity();
                            // The same name serves as both the preference file and the key, so
                            // readers must use that pair to get the cached count back.
                            SharedPreferUtils.write_int("UsableFaceQuantity","UsableFaceQuantity",quantity);
                            // 可用人脸数量即家人相册的最大数量
                            Constants.MaxFamilaySize = quantity;
                            // 重置购买返回标记
                            if(Constants.buyPersonBack)
                            {
                                Constants.buyPersonBack = false;
                            }
                            if(mView!=null){
                                mView.onGetFaceQuantitySuc(quantity);
                            }
                        }
                        else
                        {
                            if(mView!=null){
                                mView.onGetFaceQuantityFailed(null);
                            }
                        }
                    }
                });
    }
}
