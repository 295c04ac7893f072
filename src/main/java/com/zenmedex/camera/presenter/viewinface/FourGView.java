package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.FourGWeekUsedbean;
import com.zenmedex.camera.bean.FourgBean;

public interface FourGView {
    /** also called with code 5002: the device has no 4G card */
    void onSuccFourG(FourgBean bean);

    void onErrorFourG(String msg);

    void onGetWeekUsedSuc(FourGWeekUsedbean bean);

    void onGetWeekUsedFailed(String msg);
}
