package com.zenmedex.camera.bean.face;

import com.zenmedex.camera.bean.BaseBean;

import java.util.List;

/**
 * The answer to registering a face: the faces stored.
 */
public class UploadDetectFaceBean extends BaseBean {
    private List<FacesBean> faces;

    public List<FacesBean> getFaces() {
        return faces;
    }
}
