/*
 * Starts the forgotten-password flow for an email or phone by posting them, with a country code
 * and locale, to the v3 find_passwd endpoint under HOST. App credentials go as headers, and no
 * access token or session is sent. The reply is handed unfiltered to a ForgotNewView, which stays
 * attached until onDestory.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.ForgotNewView;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * 忘记密码
 */

public class ForgotNewHelper extends BaseHelper
{
    ForgotNewView forgotNewView;

    public ForgotNewHelper(ForgotNewView forgotNewView_)
    {
        forgotNewView = forgotNewView_;
    }

    /**
     * The four values are put into the body as given; which of email or phone the server uses is
     * left to the server.
     */
    public void getDataCode(String email, String country_code, String phone, String locale)
    {
        JSONObject parmas = new JSONObject();
        parmas.put("email", email);
        parmas.put("country_code", country_code);
        parmas.put("phone", phone);
        parmas.put("locale", locale);

        String data = parmas.toJSONString();
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.HOST + "/api/v3/users/signup/find_passwd")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET").content(data).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // The message is logged even when the view has been detached, then
                        // forwarded unchanged and possibly null.
                        LogUtil.i("ForgotNewHelper", e.getMessage());
                        if (forgotNewView == null)
                        {
                            return;
                        }
                        forgotNewView.onErrorNew(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id)
                    {
                        LogUtil.i("ForgotNewHelper", new Gson().toJson(response));
                        if (forgotNewView == null)
                        {
                            return;
                        }
                        // Any parsed reply goes to onSuccNew whatever its code, and no relogin is
                        // attempted, so the view must read the code to detect failure.
                        forgotNewView.onSuccNew(response);
                    }
                });

    }

    @Override
    public void onDestory()
    {
        // Clearing the view makes both callbacks return after at most logging.
        forgotNewView = null;
    }
}
