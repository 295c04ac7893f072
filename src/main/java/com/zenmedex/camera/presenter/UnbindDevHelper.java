/*
 * Posts a device serial number to the unbind endpoint with key, secret and token headers. Any
 * parsed answer, whatever its code, goes to UnbindDevView.onDelDevSucc together with that serial
 * number.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.UnbindDevView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Removes a device from its owner's account. The view gets the answer whatever its code and
 * shows the outcome itself.
 */
public class UnbindDevHelper extends BaseHelper {

    private UnbindDevView mView;

    public UnbindDevHelper(UnbindDevView view) {
        mView = view;
    }

    /**
     * The sn is captured by the callback, so the view learns which device each answer belongs to,
     * even with several requests in flight.
     */
    public void unBindDEv(String sn) {
        JSONObject body = new JSONObject();
        body.put("sn", sn);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.DEVICE_UNBIND)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onDelDevError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Code 3000 calls getReLoginData, yet the answer still reaches the view
                        // below.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView != null) {
                            mView.onDelDevSucc(response, sn);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Dropping the view makes late answers vanish; the request itself is not cancelled.
        mView = null;
    }
}
