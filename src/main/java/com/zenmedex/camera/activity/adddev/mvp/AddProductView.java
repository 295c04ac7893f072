package com.zenmedex.camera.activity.adddev.mvp;

/**
 * Receives fetched product data or a failure message on the main thread.
 */
public interface AddProductView {
    void onAddProductSuccess(AddDeviceBean dataBean);
    void onAddProductFail(String throwable);
}
