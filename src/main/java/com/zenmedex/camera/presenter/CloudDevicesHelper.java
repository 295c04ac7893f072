/*
 * Fetches the account's device list from the cloud and hands it to a CloudDevicesView.
 * getCloudDeviceList sends a GET that carries only the stored access token. The callback sorts the
 * reply by its result code, with 3000 starting the re-login. onDestory detaches the view so a list
 * that arrives late is discarded.
 */
package com.zenmedex.camera.presenter;

import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.CloudDeviceBean;
import com.zenmedex.camera.presenter.viewinface.CloudDevicesView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * The account's devices as the cloud lists them (with the face group each is bound to).
 */
public class CloudDevicesHelper extends BaseHelper {

    private CloudDevicesView mView;

    public CloudDevicesHelper(CloudDevicesView view) {
        mView = view;
    }

    public void getCloudDeviceList() {
        OkHttpUtils.get().url(ServerApi.DEVICE_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<CloudDeviceBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // A network failure is passed on as null, so the view can tell it
                            // apart from a server error, which carries the server's message.
                            mView.onErrorCloudDevices(null);
                        }
                    }

                    @Override
                    public void onResponse(CloudDeviceBean response, int id) {
                        // After the re-login starts, a live view also gets onErrorCloudDevices for
                        // the same 3000 reply.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Only 2000 delivers the list.
                        if (response.getCode() == 2000) {
                            mView.onSuccCloud(response);
                        } else {
                            mView.onErrorCloudDevices(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
