package com.zenmedex.camera.bean;

/**
 * Answer to "where is this account served": the domain of its cloud region.
 */
public class DomainAreaBean extends BaseBean {

    private String domain;

    public String getDomain() {
        return domain;
    }
}
