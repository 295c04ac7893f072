/*
 * Callbacks giving a DomainAreaBean on success, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DomainAreaBean;

public interface DomainAreaView {
    void onSuccDomainAreaData(DomainAreaBean bean);

    void onErrorDomainArea(String message);
}
