package com.zenmedex.camera.bean.face;

import com.zenmedex.camera.bean.BaseBean;

import java.util.List;

/**
 * The members of one face group.
 */
public class PersonsBeans extends BaseBean {
    private List<PersonsBean> persons;

    public List<PersonsBean> getPersons() {
        return persons;
    }
}
