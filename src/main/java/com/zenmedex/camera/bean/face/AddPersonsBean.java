package com.zenmedex.camera.bean.face;

import com.zenmedex.camera.bean.BaseBean;

import java.util.List;

/**
 * The answer to creating members: their ids, in the order sent (code 5004: the group is full).
 */
public class AddPersonsBean extends BaseBean {
    private List<String> person_ids;

    public List<String> getPerson_ids() {
        return person_ids;
    }
}
