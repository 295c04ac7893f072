/*
 * Sends the stored access token to the sign-out endpoint and hands the parsed answer to a
 * SignoutView. Unlike the other helpers, the app key, secret and token travel in the JSON body
 * rather than as headers. No answer code is examined here: any parsed response, whatever its code,
 * reaches onSignSucc, and only a transport or parse failure reaches onSignError.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.SignoutView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Logs the account out at the cloud: its access token stops working.
 */
public class SignoutHelper extends BaseHelper {

    private SignoutView signoutView;

    /**
     * With this constructor no view is set, so the request still goes out but both callbacks drop
     * the answer.
     */
    public SignoutHelper() {
    }

    public SignoutHelper(SignoutView signoutView) {
        this.signoutView = signoutView;
    }

    public void sinout() {
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.SIGN_OUT)
                .content(json.toJSONString()).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (signoutView != null) {
                            signoutView.onSignError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (signoutView != null) {
                            signoutView.onSignSucc(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Cleared so that a reply arriving after the screen is gone is dropped instead of reaching
        // a view that has been torn down.
        signoutView = null;
    }
}
