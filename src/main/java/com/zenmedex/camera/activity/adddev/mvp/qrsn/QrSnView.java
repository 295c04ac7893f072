package com.zenmedex.camera.activity.adddev.mvp.qrsn;

import com.zenmedex.camera.activity.adddev.mvp.DataBean;

/**
 * Receives the serial-number lookup result or failure message on the main thread.
 */
public interface QrSnView {
    void onQrSnSuccess(DataBean dataBean);
    void onQrFail(String throwable);
}
