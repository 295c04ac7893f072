package com.zenmedex.camera.bean.face;

import java.io.Serializable;
import java.util.List;

/**
 * One face group of the cloud face library and its members; isSelect marks the row chosen on the
 * group screen.
 */
public class GroupsBean implements Serializable {
    private String group_id;
    private String group_name;
    private List<PersonsBean> persons;
    public boolean isSelect;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public List<PersonsBean> getPersons() {
        return persons;
    }

    public void setPersons(List<PersonsBean> persons) {
        this.persons = persons;
    }
}
