package com.zenmedex.camera.activity.adddev.mvp.qrsn;

/**
 * Contract for looking up a product by serial number, with cancellation.
 */
public interface QrSnModel {
    public void getSnToProduct(String sn,QrSnPresenter.QrListener qrListener);

    void cancelRequest();
}
