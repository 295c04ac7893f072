package com.zenmedex.camera.bean.face;

import com.zenmedex.camera.bean.BaseBean;

/**
 * The answer to creating a face group: its id.
 */
public class CreateFaceBean extends BaseBean {
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }
}
