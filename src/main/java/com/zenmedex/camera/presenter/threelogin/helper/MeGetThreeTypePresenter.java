/*
 * Asks the cloud which third-party accounts are linked to the signed-in account. The parsed
 * ThirdUserTypeBean goes to the view, or the network error's message on failure. The request is
 * tied to the session only by the access_token header. onDestory clears the view so that a late
 * answer is dropped.
 */
package com.zenmedex.camera.presenter.threelogin.helper;

import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.presenter.BaseHelper;
import com.zenmedex.camera.presenter.threelogin.bean.ThirdUserTypeBean;
import com.zenmedex.camera.presenter.threelogin.viewinface.MeGetThreeView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Which third-party accounts (QQ, WeChat) are linked to the signed-in account.
 */
public class MeGetThreeTypePresenter extends BaseHelper {

    /**
     * Cleared by onDestory; both callbacks check it for null before use.
     */
    private MeGetThreeView mView;

    public MeGetThreeTypePresenter(MeGetThreeView view) {
        mView = view;
    }

    public void getMeThreeTypeData() {
        // The body is an empty JSON object. The account is identified only by
        // Constants.access_token, which is read when the request is built.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.THIRD_TYPES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content("{}")
                .build()
                .execute(new GenericsCallback<ThirdUserTypeBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onErrorGerThree(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ThirdUserTypeBean response, int id) {
                        // Every parsed answer reaches onSuccGetThree whatever its code. Unlike
                        // MeDoPlatformPresenter, code 3000 does not trigger getReLoginData here,
                        // so the view must check the code.
                        if (mView != null) {
                            mView.onSuccGetThree(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
