package com.zenmedex.camera.activity.adddev.mvp.qrsn;

import com.zenmedex.camera.activity.adddev.mvp.DataBean;
import com.zenmedex.camera.base.IBasePresenter;

/**
 * Presenter contract for resolving a scanned serial number to its product, with the model's result
 * callback.
 */
public interface QrSnPresenter extends IBasePresenter{
    void getSnToProductAction(String sn);

    public interface QrListener{
        void onQrSnSuccess(DataBean data);
        void onQrFail(String throwable);
    }
}
