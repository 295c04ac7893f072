package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

/** The answer to asking the cloud for a video-encryption SMS code. */
public interface ReqEncryptionCode {
    void OnGetEncryptionCodeSuc(BaseBean bean);

    /** msg: the cloud's reason, or null when it could not be reached */
    void OnGetEncryptionCodeFailed(String msg);
}
