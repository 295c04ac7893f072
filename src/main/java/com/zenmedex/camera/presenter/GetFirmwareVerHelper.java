/*
 * Asks the server for firmware data for one device and reports the result to a GetFirmwareVerView.
 * The caller builds the helper with its view, calls getFirmwareVer, and calls destory when the
 * view goes away. Both callbacks read the same mView field, so once it is null any late reply is
 * dropped.
 */
package com.zenmedex.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.FirmwareVerBean;
import com.zenmedex.camera.presenter.viewinface.GetFirmwareVerView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class GetFirmwareVerHelper {
    GetFirmwareVerView mView;

    public GetFirmwareVerHelper(GetFirmwareVerView mView) {
        this.mView = mView;
    }

    /**
     * Sends sn, lang and pal as query parameters with the shared access token, and always asks for
     * a max_size of 1. The id is attached to the request and comes back in the callback, where it
     * is passed on to GetFirmwareVerSuc.
     */
    public void getFirmwareVer(String sn,String pal,String lang,int requestCode,int id){
        LogUtil.i("GetFirmwareVerHelper","hjj : "+sn+",,,"+lang+",,,,"+pal);
        OkHttpUtils.get().url(ServerApi.HOST + "/api/v3/devices/firmware")
                .id(id)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("sn", sn)
                .addParams("lang", lang)
                .addParams("pal", pal)
                .addParams("max_size", "1")
                .build()
                .execute(new GenericsCallback<FirmwareVerBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(mView==null)
                            return;
                        // A transport error carries no server message, so the view gets null.
                        mView.GetFirmwareVerFailed(null);
                    }

                    @Override
                    public void onResponse(FirmwareVerBean response, int id) {
                        if (mView != null) {
                            LogUtil.i("GetFirmwareVerHelper", "onResponse : " + new Gson().toJson(response));
                            // Only a code of 2000 goes to the success callback; any other code
                            // hands the server's message to the failure callback.
                            if (response.getCode() == 2000)
                                mView.GetFirmwareVerSuc(response,id);
                            else
                                mView.GetFirmwareVerFailed(response.getMsg());
                        }
                    }
                });
    }

    public void destory(){
        mView=null;
    }
}
