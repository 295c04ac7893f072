/*
 * Callbacks giving a PageNameBean on success or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.PageNameBean;

public interface CloudPagesView {
    void getCloudPagesSuc(PageNameBean bean);

    void getCloudPagesFailed(String msg);
}
