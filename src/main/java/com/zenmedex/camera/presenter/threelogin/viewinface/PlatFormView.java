package com.zenmedex.camera.presenter.threelogin.viewinface;

import com.zenmedex.camera.bean.BaseBean;

/**
 * Linking or unlinking a QQ / WeChat account: onBindSucc gets any answer (2000 linked, 3003
 * linked to another account already); onunBindDSucc only success.
 */
public interface PlatFormView {
    void onBindSucc(BaseBean bean);

    void onunBindDSucc(BaseBean bean);

    void onError(String error);
}
