package com.zenmedex.camera.base;

import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.network.retrofiturlmanager.RetrofitUrlManager;

/**
 * A presenter of the MVP screens: it drops its view when the screen goes.
 */
public interface IBasePresenter {

    void unAttachView();

    /** Points the Retrofit services at the cloud's current address (a setting). */
    default void setBaseConfig() {
        RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
    }
}
