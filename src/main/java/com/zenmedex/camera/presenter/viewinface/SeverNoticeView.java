/*
 * Callbacks giving a SeverNoticeBean on success, or an error message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.SeverNoticeBean;

public interface SeverNoticeView {
    void onSuccSeverNoticeData(SeverNoticeBean bean);

    void onErrorSeveNoticeData(String errMsg);
}
