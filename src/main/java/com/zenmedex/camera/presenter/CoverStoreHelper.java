/*
 * Fetches status data for all the account's devices, shown as tags and banners in the device list,
 * and hands it to a CoverStoreView. getCoverStore sends a GET with just the stored access token.
 * The reply's code picks the success or failure callback, and 3000 also starts the re-login.
 * onDestory detaches the view so a late reply goes nowhere.
 */
package com.zenmedex.camera.presenter;

import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.CoverStoreBean;
import com.zenmedex.camera.presenter.viewinface.CoverStoreView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * For each device of the account: unread alarms, cloud-storage package, last time offline, 4G
 * package (the tags and banners of the device list).
 */
public class CoverStoreHelper extends BaseHelper {

    private CoverStoreView mView;

    public CoverStoreHelper(CoverStoreView view) {
        mView = view;
    }

    /**
     * No device id is sent: one call returns data for every device of the signed-in account.
     */
    public void getCoverStore() {
        OkHttpUtils.get().url(ServerApi.DEVICE_COVER_STORE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<CoverStoreBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // null stands for a failed request, as distinct from a server message.
                            mView.onGetCoverStoreFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(CoverStoreBean response, int id) {
                        // A 3000 reply also falls through to onGetCoverStoreFailed if the view is
                        // attached.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Only 2000 delivers the data.
                        if (response.getCode() == 2000) {
                            mView.onGetCoverStoreSuc(response);
                        } else {
                            mView.onGetCoverStoreFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
