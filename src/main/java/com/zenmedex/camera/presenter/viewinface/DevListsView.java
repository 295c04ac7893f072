package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DevListSortBean;

public interface DevListsView {
    void onSuccDevListSortData(DevListSortBean bean);

    /** msg: the cloud's reason, or null when it could not be reached */
    void onErrorDevListsData(String msg);
}
