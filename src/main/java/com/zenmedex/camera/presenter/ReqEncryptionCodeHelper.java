/*
 * Posts the device id and language, with the access_token header, to ServerApi.ENCRYPTION_CODE and
 * parses the answer as a BaseBean. Code 2000 reaches OnGetEncryptionCodeSuc. Any other code
 * reaches OnGetEncryptionCodeFailed with the server's msg, and a network error reaches it with
 * null. Code 3000 also triggers the base class's getReLoginData.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.ReqEncryptionCode;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Asks the cloud to send the account an SMS code for changing a device's video encryption.
 */
public class ReqEncryptionCodeHelper extends BaseHelper {

    /**
     * Nulled by onDestory, so answers arriving after the screen closes reach no view.
     */
    private ReqEncryptionCode mView;

    public ReqEncryptionCodeHelper(ReqEncryptionCode view) {
        mView = view;
    }

    public void getEncryptionCode(String deviceId, String lang) {
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        body.put("lang", lang);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.ENCRYPTION_CODE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Null here means no answer arrived, as opposed to a server message.
                            mView.OnGetEncryptionCodeFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // This runs before the view test, so getReLoginData is called even after
                        // onDestory. A 3000 answer then also falls through to
                        // OnGetEncryptionCodeFailed, because 3000 is not 2000.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // For example, 2000 goes to OnGetEncryptionCodeSuc with the whole bean;
                        // 3000 or any other code takes the else branch.
                        if (response.getCode() == 2000) {
                            mView.OnGetEncryptionCodeSuc(response);
                        } else {
                            mView.OnGetEncryptionCodeFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
