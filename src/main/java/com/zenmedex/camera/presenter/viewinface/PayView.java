/*
 * Callbacks giving a PayTimeBean on success, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.PayTimeBean;

public interface PayView {
    void onPayTimeSucc(PayTimeBean bean);

    void onError(String msg);
}
