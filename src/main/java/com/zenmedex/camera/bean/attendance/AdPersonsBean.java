package com.zenmedex.camera.bean.attendance;

import java.util.List;

/**
 * The persons of a face group on the attendance camera.
 */
public class AdPersonsBean extends AdBaseBean {
    private List<AdPersonBean> person;

    public List<AdPersonBean> getPerson() {
        return person;
    }
}
