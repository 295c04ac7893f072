/*
 * Posts username, code and new password to ServerApi.RESET_PSW with the app key and secret only,
 * since the user is not signed in. The answer is parsed as a BaseBean. Code 2000 reaches
 * onResetPswSuc; otherwise onResetPswFailed gets a local message chosen by CodeProperties from the
 * answer's code. A network error gives onResetPswFailed null. There is no 3000 handling here.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.ResetPswView;
import com.zenmedex.camera.utils.CodeProperties;

import okhttp3.Call;

/**
 * Sets a new password with the code that ForgotNewHelper had sent to the phone or e-mail.
 */
public class ResetPswHelper extends BaseHelper {

    /**
     * Nulled by onDestory; each callback returns without effect once it is null.
     */
    private ResetPswView resetPswView;

    public ResetPswHelper(ResetPswView resetPswView) {
        this.resetPswView = resetPswView;
    }

    /**
     * The password is put into the body exactly as passed; nothing here checks or transforms it.
     */
    public void resetPsw(String user, String code, String password) {
        JSONObject json = new JSONObject();
        json.put("username", user);
        json.put("code", code);
        json.put("password", password);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.RESET_PSW)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (resetPswView != null) {
                            // Null tells the view that no answer arrived.
                            resetPswView.onResetPswFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (resetPswView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            resetPswView.onResetPswSuc(response);
                        } else {
                            // The text comes from CodeProperties.getErrorStr, keyed by the numeric
                            // code and read with the application context rather than the view's.
                            // The server's own msg is not used.
                            resetPswView.onResetPswFailed(CodeProperties.getErrorStr(BaseApplication.getContext(), response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Drops the view so that late answers touch nothing.
        resetPswView = null;
    }
}
