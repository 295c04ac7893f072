/*
 * Fetches one device's cloud storage-capacity package and passes it to a DevCapacityView.
 * getDevCapacity sends a GET with the device id as a query parameter and the stored access token.
 * The reply's code routes to OnGetDevCapacitySuc or OnGetDevCapacityFailed, and 3000 also starts
 * the re-login. onDestory clears the view so replies that arrive after the screen closes are
 * dropped.
 */
package com.zenmedex.camera.presenter;

import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.DevCapacityBean;
import com.zenmedex.camera.presenter.viewinface.DevCapacityView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * A device's cloud storage-capacity package (TVR).
 */
public class DevCapacityHelper extends BaseHelper {

    private DevCapacityView mView;

    public DevCapacityHelper(DevCapacityView view) {
        mView = view;
    }

    /**
     * deviceId goes out unchanged as the device_id query parameter.
     */
    public void getDevCapacity(String deviceId) {
        OkHttpUtils.get().url(ServerApi.DEV_CAPACITY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("device_id", deviceId)
                .build()
                .execute(new GenericsCallback<DevCapacityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // null marks a network or parse failure; server errors pass the
                            // server's msg instead.
                            mView.OnGetDevCapacityFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(DevCapacityBean response, int id) {
                        // After the re-login starts, a 3000 reply still reaches
                        // OnGetDevCapacityFailed if the view is attached.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Only 2000 counts as success.
                        if (response.getCode() == 2000) {
                            mView.OnGetDevCapacitySuc(response);
                        } else {
                            mView.OnGetDevCapacityFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
