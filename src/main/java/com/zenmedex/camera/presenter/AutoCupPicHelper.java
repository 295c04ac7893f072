/*
 * Sets on the cloud how a device's cover picture is chosen and returns the cloud's reply to an
 * AutoCupPicView. getData posts the serial number and logo_type as JSON with the stored access
 * token. Unlike the other helpers, the callback forwards the parsed reply whatever its code, so
 * the view has to decide from the reply whether the change succeeded. onDestory detaches the view.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.AutoCupPicView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Tells the cloud how a device's cover picture is made: logoType 0 from the camera's own
 * snapshots, 1 the picture the user uploaded.
 */
public class AutoCupPicHelper extends BaseHelper {

    private AutoCupPicView mView;

    public AutoCupPicHelper(AutoCupPicView view) {
        mView = view;
    }

    /**
     * logoType goes out under the key logo_type without any range check.
     */
    public void getData(String sn, int logoType) {
        JSONObject body = new JSONObject();
        body.put("sn", sn);
        body.put("logo_type", logoType);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.DEV_COVER_MODE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Only the exception message is passed on, and it may be null.
                            mView.onErrorModiffy(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // A 3000 reply starts the re-login and is still handed to a live view
                        // afterwards through onSuccModify.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        // Error codes reach onSuccModify too, because nothing tests for 2000 here.
                        if (mView != null) {
                            mView.onSuccModify(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
