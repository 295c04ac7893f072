/*
 * Callbacks giving a SeverNoticeSubBean on success, or an error message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.SeverNoticeSubBean;

public interface SeverNoticeSubView {
    void onSuccSeverNoticeSub(SeverNoticeSubBean bean);

    void onErrorSeverNoticeSub(String errMsg);
}
