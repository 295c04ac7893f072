package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.CloudValityBean;

public interface CloudValityView {
    /** type: the package asked about (1 cloud video, 2 pictures) */
    void onSuccCloudVality(CloudValityBean bean, int type);

    /** msg: the cloud's reason, or null when it could not be reached */
    void onErrorCloudVality(String msg, int type);
}
