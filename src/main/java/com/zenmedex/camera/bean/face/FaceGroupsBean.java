package com.zenmedex.camera.bean.face;

import com.zenmedex.camera.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The account's family face groups (the cloud face library).
 */
public class FaceGroupsBean extends BaseBean implements Serializable {
    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }
}
