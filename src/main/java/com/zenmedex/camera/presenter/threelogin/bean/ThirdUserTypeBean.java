package com.zenmedex.camera.presenter.threelogin.bean;

import com.zenmedex.camera.bean.BaseBean;

import java.util.List;

/**
 * The third-party accounts linked to the signed-in account: "QQ", "WeChat".
 */
public class ThirdUserTypeBean extends BaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
