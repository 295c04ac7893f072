package com.zenmedex.camera.bean;

import com.google.gson.Gson;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;

import java.util.List;

/**
 * The account's devices in the order the cloud keeps them (the user's own first, then those shared
 * with the user). The last list received is kept per user, so screens can show it at once.
 */
public class DevListSortBean extends BaseBean {

    private static final String CACHE_FILE = "DevListSortBean";

    private List<DevicesBean> devices;

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public static void writeSerializableObject(DevListSortBean bean) {
        SharedPreferUtils.write(CACHE_FILE, Constants.USER_ID, new Gson().toJson(bean));
    }

    /** The signed-in user's last list, or null. */
    public static DevListSortBean readSerializableObject() {
        String json = SharedPreferUtils.read(CACHE_FILE, Constants.USER_ID, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, DevListSortBean.class);
    }
}
