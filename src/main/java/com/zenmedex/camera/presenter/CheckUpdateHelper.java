/*
 * Asks the cloud whether an app newer than the given version exists for android and passes the
 * answer to a CheckUpdateView. checkUpdate sends a GET with version and platform as query
 * parameters. It sends no access token and has no 3000 branch, so it never starts a re-login and
 * needs no stored token. onDestory detaches the view.
 */
package com.zenmedex.camera.presenter;

import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.UpdateAppBean;
import com.zenmedex.camera.presenter.viewinface.CheckUpdateView;

import okhttp3.Call;

/**
 * Asks the cloud whether an app newer than the given version is out.
 */
public class CheckUpdateHelper extends BaseHelper {

    private CheckUpdateView mView;

    public CheckUpdateHelper(CheckUpdateView view) {
        mView = view;
    }

    /**
     * version goes out unchanged as a query parameter; platform is always the text "android".
     */
    public void checkUpdate(String version) {
        OkHttpUtils.get().url(ServerApi.APP_VERSION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addParams("version", version)
                .addParams("platform", "android")
                .build()
                .execute(new GenericsCallback<UpdateAppBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // callbackError serves both network failures and error codes, carrying
                            // either the exception message or the server's msg.
                            mView.callbackError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(UpdateAppBean response, int id) {
                        if (mView == null) {
                            return;
                        }
                        // 2000 delivers the update information; any other code is reported as an
                        // error.
                        if (response.getCode() == 2000) {
                            mView.callbackOnSucc(response);
                        } else {
                            mView.callbackError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
