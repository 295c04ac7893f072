/*
 * No access token header is sent, since the account does not exist yet; only the app key and
 * secret go with the e-mail, phone and code. parseNetworkResponse runs before onResponse, so the
 * cookie is already stored when the view hears of success and moves on to the password step.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.ValidateView;
import com.zenmedex.camera.utils.CodeProperties;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sign-up, step 2: checks the code sent to the phone or e-mail. The cloud answers with a session
 * cookie, kept in Constants.session, that the password step (SetPwdHelper) sends back.
 */
public class ValidateHelper extends BaseHelper {

    private ValidateView validateView;

    public ValidateHelper(ValidateView validateView) {
        this.validateView = validateView;
    }

    public void regiterUser(String email, String phone, String code) {
        JSONObject json = new JSONObject();
        json.put("email", email);
        json.put("phone", phone);
        json.put("code", code);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.REGISTER_VALIDATE)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Only the first name=value pair is kept: "SID=ab12; Path=/; HttpOnly"
                        // splits at ";" into "SID=ab12", the form a Cookie request header uses.
                        // With several Set-Cookie headers, OkHttp's header() returns the last one.
                        // The cookie is stored whatever the answer code, and an earlier session
                        // stays when no cookie comes.
                        String cookie = response.header("Set-Cookie");
                        if (cookie != null) {
                            Constants.session = cookie.split(";")[0];
                        }
                        return super.parseNetworkResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (validateView != null) {
                            // A transport failure gives a null message, so the view supplies its
                            // own text.
                            validateView.onValidateFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (validateView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            validateView.onValidateSuc(response);
                        } else {
                            // The text shown comes from CodeProperties, looked up by the numeric
                            // code, not from the server's msg field.
                            validateView.onValidateFailed(CodeProperties.getErrorStr(BaseApplication.getContext(), response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        validateView = null;
    }
}
