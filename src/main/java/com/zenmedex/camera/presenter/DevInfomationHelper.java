/*
 * Looks up one device of the account by serial number and passes its record to a
 * DevInfomationView. getDevInfo posts the serial number as JSON with the stored access token. The
 * callback's if/else chain gives at most one outcome per reply. onDestory detaches the view.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.DevInfomationBean;
import com.zenmedex.camera.presenter.viewinface.DevInfomationView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * One device of the account by its serial number (its record as the device list has it).
 */
public class DevInfomationHelper extends BaseHelper {

    private DevInfomationView mView;

    public DevInfomationHelper(DevInfomationView view) {
        mView = view;
    }

    /**
     * Only the serial number is sent; the cloud matches it against the account behind the token.
     */
    public void getDevInfo(String sn) {
        JSONObject body = new JSONObject();
        body.put("sn", sn);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.DEVICE_INFO)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<DevInfomationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // onError serves both network failures and error codes, carrying
                            // either the exception message (possibly null) or the server's msg.
                            mView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DevInfomationBean response, int id) {
                        // Unlike most of the helpers, the chain ends here on 3000: the re-login
                        // starts and the view gets nothing.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        } else if (mView != null && response.getCode() == 2000) {
                            mView.onSuccInfo(response);
                        } else if (mView != null) {
                            mView.onError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
