/*
 * Submits a password-recovery request as a JSON POST and maps the server's result code onto a
 * FindPwdView. The request carries an email or phone number, a country code and a captcha.
 * Constants.session is sent as the Cookie header. Known error codes are turned into localized
 * strings from app resources through BaseApplication's context. Cases that return handle the view
 * themselves, and everything that falls out of the switch ends in a single null failure. The view
 * is cleared by onDestory and checked in both callbacks.
 */
package com.zenmedex.camera.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.FindPwdView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * 找回密码
 */

public class FindPwdHelper extends BaseHelper
{
    private static final String TAG = "FindPwdHelper";
    private FindPwdView findPwdView;

    public FindPwdHelper(FindPwdView findPwdView_)
    {
        findPwdView = findPwdView_;
    }

    /**
     * mobileCode is sent as captcha and phoneCode as country_code; the result comes back only
     * through findPwdView.
     */
    public void findPwdGetMobileCode(String email, String phoneCode, String phone, String mobileCode)
    {
        JSONObject parmas_code = new JSONObject();
        parmas_code.put("app_key", "YOUR_APP_KEY");
        parmas_code.put("app_secret", "YOUR_APP_SECRET");
        parmas_code.put("email", email);    // 邮箱
        parmas_code.put("phone", phone);
        parmas_code.put("country_code", phoneCode);
        parmas_code.put("captcha", mobileCode);

        String data = parmas_code.toJSONString();
        Log.i(TAG, "url = " + ServerApi.PWD_FIND_URL);
        // The media type is the unqualified jsonType from the class hierarchy, and the Cookie
        // header is filled from Constants.session at the time of the call.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.PWD_FIND_URL).addHeader("Cookie", Constants.session)
                .content(data).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Both callbacks bail out when the view has been cleared, so no resource
                        // lookup happens for a detached screen.
                        if (findPwdView == null)
                        {
                            return;
                        }
                        findPwdView.onFindPwdFailed(null);
                    }
                    @Override
                    public void onResponse(BaseBean response, int id)
                    {
                        if (findPwdView == null)
                        {
                            return;
                        }
                        // Cases ending in return notify the view themselves, while 3000 and
                        // unlisted codes break and reach the shared null failure below. For
                        // example, 5001 reports the not_registered text, and 3000 starts the
                        // relogin routine and then reports null.
                        switch (response.getCode())
                        {
                            case 2000:
                                findPwdView.onFindPwdSuc(response);
                                return;
                            case 3000:
                                getReLoginData();
                                break;
                            // For 3001 the view gets no message; the resource text about the app
                            // key and secret is only logged.
                            case 3001:
                                findPwdView.onFindPwdFailed(null);
                                LogUtil.i("FindPwdHelper", BaseApplication.getContext()
                                        .getString(R.string.Invalid_app_key_and_app_secret));
                                return;
                            case 4000:
                                findPwdView.onFindPwdFailed(BaseApplication.getContext().getString(R.string
                                        .incorrect_format));
                                return;
                            case 5001:
                                findPwdView.onFindPwdFailed(BaseApplication.getContext().getString(R.string
                                        .not_registered));
                                return;
                            case 5002:
                                findPwdView.onFindPwdFailed(BaseApplication.getContext().getString(R.string
                                        .email_has_been_used));
                                return;
                            case 5003:
                                findPwdView.onFindPwdFailed(BaseApplication.getContext().getString(R.string
                                        .phone_has_been_used));
                                return;
                            case 6000:
                                findPwdView.onFindPwdFailed(BaseApplication.getContext().getString(R.string
                                        .verification_code_failed));
                                return;
                            case 5000:
                                findPwdView.onFindPwdFailed(BaseApplication.getContext().getString(R.string
                                        .verification_code_error));
                                return;
                            // Unlisted codes fall through to the null failure after the switch
                            // rather than returning here.
                            default:
                                break;
                        }
                        // Reached only by code 3000 and by codes not listed in the switch.
                        findPwdView.onFindPwdFailed(null);
                    }
                });
    }

    @Override
    public void onDestory()
    {
        findPwdView = null;
    }
}
