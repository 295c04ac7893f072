/*
 * Submits a user's email, phone, password, country code and activation code to saveUserInfo as a
 * JSON POST and reports the outcome to a SetPwdView. The session cookie from Constants is
 * attached. A 3000 code additionally triggers getReLoginData before the view is notified, and
 * onDestory detaches the view so that late responses are ignored.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.SetPwdView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Description: 设置密码界面presenter<br>
 */
public class SetPwdHelper extends BaseHelper {

    SetPwdView setPwdView;
    /**
     * This class declares its own UTF-8 JSON media type for the request body.
     */
    MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * 构造函数
     * @param setPwdView SetPwdView接口实现类对象
     */
    public SetPwdHelper(SetPwdView setPwdView) {
        this.setPwdView = setPwdView;
    }


    /**设置密码请求
     * @param email 邮箱号
     * @param phone 手机号
     * @param pwd 密码
     * @param countryCode 国码
     * @param activeCode 激活码
     */
    public void setPwd(String email, String phone, String pwd, String countryCode, String activeCode) {
        // Here the app credentials travel inside the JSON body together with the user fields, not
        // as headers.
        JSONObject b = new JSONObject();
        b.put("app_key", "YOUR_APP_KEY");
        b.put("app_secret", "YOUR_APP_SECRET");
        b.put("email", email);
        b.put("country_code", countryCode);
        b.put("phone", phone);
        b.put("password", pwd);
        b.put("active_code", activeCode);
        String requestBody = b.toJSONString();
        // Constants.session is sent as the Cookie header, so it must be set before this call for
        // the server to recognize the session.
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.saveUserInfo)
                .addHeader("Cookie", Constants.session)
                .content(requestBody)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (setPwdView == null) {
                            return;
                        }
                        setPwdView.onSetPwdError(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (setPwdView == null) {
                            return;
                        }
                        LogUtil.i("SetPwdHelper", new Gson().toJson(response));
                        // Code 3000 triggers getReLoginData(), but the view is still given the
                        // same response afterwards; every non-null response reaches onSetPwdSucc,
                        // whatever its code.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        setPwdView.onSetPwdSucc(response);
                    }
                });
    }


    @Override
    public void onDestory() {
        // After this runs, both callbacks return before touching the view.
        this.setPwdView = null;
    }
}
