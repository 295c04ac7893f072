package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

/**
 * The answer to binding a device to the account: code 2000 bound, 5001 bound to another account,
 * 5003 wrong verification code; onError when the cloud cannot be reached.
 */
public interface AddDevView {

    void onSucc(BaseBean baseBean);

    void onError(String msg);
}
