/*
 * Asks the cloud whether a device has a package of a given type and until when, and passes the
 * answer to a CloudValityView. Both overloads end in one GET carrying the device id, the type and
 * the stored token. Each callback hands the type back with the result, so one view can run queries
 * for several types at once and tell the replies apart. onDestory detaches the view.
 */
package com.zenmedex.camera.presenter;

import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.CloudValityBean;
import com.zenmedex.camera.presenter.viewinface.CloudValityView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Whether a device has a cloud package and until when: type 1 cloud video, 2 pictures.
 */
public class CloudValityHelper extends BaseHelper {

    private CloudValityView mView;

    public CloudValityHelper(CloudValityView view) {
        mView = view;
    }

    /** The cloud-video package. */
    public void getCloudValityData(String deviceId) {
        getCloudValityData(deviceId, 1);
    }

    /**
     * The callback captures type and returns it unchanged in every view call, whichever branch
     * runs.
     */
    public void getCloudValityData(String deviceId, int type) {
        OkHttpUtils.get().url(ServerApi.CLOUD_VALIDITY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("device_id", deviceId)
                .addParams("type", String.valueOf(type))
                .build()
                .execute(new GenericsCallback<CloudValityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // A network failure gives null as the message, with the type still
                            // set.
                            mView.onErrorCloudVality(null, type);
                        }
                    }

                    @Override
                    public void onResponse(CloudValityBean response, int id) {
                        // Code 3000 starts the re-login and then also reaches onErrorCloudVality
                        // if the view is attached.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Only 2000 counts as success; any other code passes the server's msg
                        // together with the type.
                        if (response.getCode() == 2000) {
                            mView.onSuccCloudVality(response, type);
                        } else {
                            mView.onErrorCloudVality(response.getMsg(), type);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
