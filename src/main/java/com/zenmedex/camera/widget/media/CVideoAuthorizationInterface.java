package com.zenmedex.camera.widget.media;

import com.zenmedex.camera.bean.PresignedVedioBean;

/** The answer to a cloud clip's play request, for the alarm pop-up. */
public interface CVideoAuthorizationInterface {

    void onCVideoAuthorizationSuc(PresignedVedioBean data);

    void onCVideoAuthorizationFailed(String msg);
}
