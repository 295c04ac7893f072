package com.zenmedex.camera.adapter;

import java.util.HashMap;
import java.util.Map;

/** Hands large data (an alarm list) from one screen to the next, in memory. */
public class CloudDateHolder {

    private static final CloudDateHolder INSTANCE = new CloudDateHolder();
    private final Map<String, Object> data = new HashMap<>();

    public static CloudDateHolder getInstance() {
        return INSTANCE;
    }

    public synchronized Object getData(String key) {
        return data.get(key);
    }

    public synchronized void setData(String key, Object value) {
        data.put(key, value);
    }
}
