package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.CoverStoreBean;

public interface CoverStoreView {
    void onGetCoverStoreSuc(CoverStoreBean bean);

    /** msg: the cloud's reason, or null when it could not be reached */
    void onGetCoverStoreFailed(String msg);
}
