/*
 * Queries 4G data for a device through two independent requests that share one FourGView. getFourG
 * posts the device serial to get card information, and getFourGWeekUsed posts an iccid to get the
 * week's usage. Both send app credentials and the current token as headers and apply the same
 * result rules: codes 2000 and 5002 count as success, 3000 starts the relogin routine and then
 * fails with the server message, and any other code fails with that message. Nothing in this class
 * chains the two calls.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.FourGWeekUsedbean;
import com.zenmedex.camera.bean.FourgBean;
import com.zenmedex.camera.presenter.viewinface.FourGView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * 4G 卡信息与周用量
 */

public class FourGHelper extends BaseHelper
{
    /**
     * Shared by both requests, so one onDestory detaches the callbacks of either.
     */
    FourGView fourGView;

    public FourGHelper(FourGView fourGView_)
    {
        fourGView = fourGView_;
    }

    public void getFourG(String sns)
    {
        JSONObject parmas = new JSONObject();
        // The serial is sent under the key device_id, and the body holds nothing else.
        parmas.put("device_id", sns);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.FOUR_G)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(parmas.toJSONString()).build().execute(new GenericsCallback<FourgBean>(new JsonGenericsSerializator())
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                LogUtil.i("FourGHelper", "error" + e.getMessage());
                if (fourGView != null)
                {
                    // Network errors pass null, whereas server-side failures below pass
                    // response.getMsg().
                    fourGView.onErrorFourG(null);
                }
            }

            @Override
            public void onResponse(FourgBean response, int id)
            {
                LogUtil.i("FourGHelper", "succ" + new Gson().toJson(response));
                if (fourGView != null)
                {
                    // 5002 is passed to the success callback along with 2000, so the view has to
                    // check the code to tell the two apart.
                    if ((response.getCode() == 2000) || (response.getCode() == 5002))
                    {
                        fourGView.onSuccFourG(response);
                    }
                    else if (response.getCode() == 3000)
                    {
                        // The relogin routine runs before the view is notified, and the failure
                        // still carries the server's msg.
                        getReLoginData();
                        fourGView.onErrorFourG(response.getMsg());
                    }
                    else
                    {
                        fourGView.onErrorFourG(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The iccid is sent as the only body field, and the reply goes to the week-usage callbacks of
     * the same view.
     */
    public void getFourGWeekUsed(String iccid)
    {
        JSONObject parmas = new JSONObject();
        parmas.put("iccid", iccid);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.FOUR_G_WEEKUSED)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(parmas.toJSONString()).build().execute(new
                                                                        GenericsCallback<FourGWeekUsedbean>(new JsonGenericsSerializator())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        LogUtil.i("FourGHelper", "getFourGWeekUsed error" + e.getMessage());
                        if (fourGView != null)
                        {
                            fourGView.onGetWeekUsedFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(FourGWeekUsedbean response, int id)
                    {
                        LogUtil.i("FourGHelper", "getFourGWeekUsed succ : " + new Gson().toJson(response));
                        if (fourGView != null)
                        {
                            // The same rule as in getFourG applies: both 2000 and 5002 reach
                            // onGetWeekUsedSuc.
                            if ((response.getCode() == 2000) || (response.getCode() == 5002))
                            {
                                fourGView.onGetWeekUsedSuc(response);
                            }
                            else if (response.getCode() == 3000)
                            {
                                // As in getFourG, the relogin routine runs first, then the view
                                // gets the server message as a failure.
                                getReLoginData();
                                fourGView.onGetWeekUsedFailed(response.getMsg());
                            }
                            else
                            {
                                fourGView.onGetWeekUsedFailed(response.getMsg());
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestory()
    {
        // After this, the callbacks of both pending requests skip the view.
        fourGView = null;
    }
}
