/*
 * Callbacks giving a PersonsBeans on success, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.face.PersonsBeans;

public interface FaceGetPersonView {
    void onGetPersonsSuc(PersonsBeans bean);

    void onGetPersonFailed(String msg);
}
