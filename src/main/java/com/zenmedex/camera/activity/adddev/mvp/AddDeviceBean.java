package com.zenmedex.camera.activity.adddev.mvp;

import java.util.List;

/**
 * The cloud's product list: code (2000), msg and the products (Gson: fields named as the JSON).
 */
public class AddDeviceBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }
}
