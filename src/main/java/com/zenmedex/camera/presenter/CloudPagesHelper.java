/*
 * Fetches the packages bought for one service of a device and returns them to a CloudPagesView.
 * getCloudPagesData sends a GET with the device id and the package type as query parameters, plus
 * the stored token. The reply's code decides between the success and failure callbacks, and 3000
 * also starts the re-login. onDestory drops the view so late replies are ignored.
 */
package com.zenmedex.camera.presenter;

import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.PageNameBean;
import com.zenmedex.camera.presenter.viewinface.CloudPagesView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * The packages bought for one service of a device (pageType 1 cloud video, 2 pictures, 5
 * storage capacity).
 */
public class CloudPagesHelper extends BaseHelper {

    private CloudPagesView mView;

    public CloudPagesHelper(CloudPagesView view) {
        mView = view;
    }

    /**
     * pageType is sent as text, so 2 becomes type=2; the cloud decides which values are valid.
     */
    public void getCloudPagesData(String deviceId, int pageType) {
        OkHttpUtils.get().url(ServerApi.CLOUD_PACKAGES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("device_id", deviceId)
                .addParams("type", String.valueOf(pageType))
                .build()
                .execute(new GenericsCallback<PageNameBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // null here marks a network or parse failure, unlike the server
                            // message passed on when an error code comes back.
                            mView.getCloudPagesFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(PageNameBean response, int id) {
                        // A 3000 reply still ends in getCloudPagesFailed if the view is attached.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Only 2000 hands the package list to the view.
                        if (response.getCode() == 2000) {
                            mView.getCloudPagesSuc(response);
                        } else {
                            mView.getCloudPagesFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
