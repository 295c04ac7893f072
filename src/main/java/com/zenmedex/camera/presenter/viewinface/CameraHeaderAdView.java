package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.SplashGuideBean;

/**
 * The home screen's advert banner: the adverts, or why there are none.
 */
public interface CameraHeaderAdView {
    void onCameraHeaderAdSucc(SplashGuideBean bean);

    void onCameraHeaderAdERROR(String msg);
}
