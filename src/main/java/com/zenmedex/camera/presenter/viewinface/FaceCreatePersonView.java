package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.face.AddPersonsBean;

public interface FaceCreatePersonView {
    /** Also code 5004 (the group is full). */
    void onCreatePersonsSuc(AddPersonsBean bean);

    void onCreatePersonFailed(String msg);
}
