/*
 * Asks the server for the newest firmware of one device. The URL is built from the device serial,
 * and per-device values saved in the Device_List preferences go along as parameters. The serial is
 * kept in a field so ReLoad can repeat the last request, which means getNewFirmVersion must have
 * run at least once first. Replies go to a FirmView until onDestory clears it.
 */
package com.zenmedex.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.FirmVersionBean;
import com.zenmedex.camera.presenter.viewinface.FirmView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;

import okhttp3.Call;

/**
 * 获取设备固件版本
 */

public class FirmVersionHelper extends BaseHelper
{
    FirmView firmView;
    /**
     * Last serial requested; ReLoad relies on it, and it is null before the first call.
     */
    String sns;
    public FirmVersionHelper(FirmView firmView_)
    {
        firmView = firmView_;
    }

    public void getNewFirmVersion(String sns_)
    {
        // Saved before the request is built, so ReLoad repeats the most recent call even if
        // earlier ones are still pending.
        sns = sns_;
        LogUtil.i("FirmVersionHelper", sns +" \t" + SharedPreferUtils.read("Device_List",sns,"")+" \t"+ SharedPreferUtils.read("Device_List",sns+ "lan",""));
        OkHttpUtils.get().url(ServerApi.HOST + "/api/v1/devices/" + sns + "/firmware")
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret", "YOUR_APP_SECRET")
                .addParams("access_token", Constants.access_token)
                .addParams("pal", SharedPreferUtils.read("Device_List",sns,"PAL"))
                .addParams("lang", SharedPreferUtils.read("Device_List",sns+ "lan","SimpChinese"))
                .build().execute(new GenericsCallback<FirmVersionBean>(new JsonGenericsSerializator())
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                LogUtil.i("FirmVersionHelper", "error" + e.getMessage());
                if (firmView != null)
                {
                    // Failures pass an empty string rather than null.
                    firmView.onErrrorVersion("");
                }
            }

            @Override
            public void onResponse(FirmVersionBean response, int id)
            {
                LogUtil.i("FirmVersionHelper", "versionsucc" + new Gson().toJson(response));
                if (firmView != null)
                {
                    // Every parsed reply reaches onSuccVersion, code 3000 included; that code
                    // first starts the relogin routine, so the view must check the code itself.
                    if (response.getCode() == 3000)
                    {
                        getReLoginData();
                    }
                    firmView.onSuccVersion(response);
                }
            }
        });
    }


    /**
     * 重新发起请求
     */
    public void ReLoad()
    {
        // With no earlier call, sns is null and the URL is built with "null" in place of the
        // serial.
        getNewFirmVersion(sns);
    }

    @Override
    public void onDestory()
    {
        firmView = null;
    }
}
