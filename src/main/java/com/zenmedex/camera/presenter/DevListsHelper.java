/*
 * Fetches the account's devices with a GET to DEVICE_LIST and hands the DevListSortBean to a
 * DevListsView. A 2000 answer is first stored through DevListSortBean.writeSerializableObject,
 * whether or not a view is still attached. A 3000 answer calls getReLoginData. The view then gets
 * onSuccDevListSortData, or onErrorDevListsData with the server message, or with null after a
 * transport error.
 */
package com.zenmedex.camera.presenter;

import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.DevListSortBean;
import com.zenmedex.camera.presenter.viewinface.DevListsView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * The signed-in account's devices, in the account's order. A list received is also kept
 * (DevListSortBean.readSerializableObject).
 */
public class DevListsHelper extends BaseHelper {

    private DevListsView mView;

    public DevListsHelper(DevListsView view) {
        mView = view;
    }

    public void getSortDevLists() {
        OkHttpUtils.get().url(ServerApi.DEVICE_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<DevListSortBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Transport errors send null instead of a message, so
                            // onErrorDevListsData must accept a null argument.
                            mView.onErrorDevListsData(null);
                        }
                    }

                    @Override
                    public void onResponse(DevListSortBean response, int id) {
                        // The list is stored before the null-view check, so a list that arrives
                        // after onDestory is still written.
                        if (response.getCode() == 2000) {
                            DevListSortBean.writeSerializableObject(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onSuccDevListSortData(response);
                        } else {
                            mView.onErrorDevListsData(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Only detaches the view. A request already sent still completes and can still store the list.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
