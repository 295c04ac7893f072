/*
 * Process-wide singleton that holds alarm beans under integer ids so one part of the app can store
 * a bean and another can take it out once. Map access is synchronized on the map itself.
 */
package com.zenmedex.camera.tools;

import com.zenmedex.camera.bean.AlarmsBean;

import java.util.HashMap;
import java.util.Map;

public class Alarm24UrlTools {

    private static int mId = 1;
    private Map<Integer, AlarmsBean> mMap;

    private Alarm24UrlTools() {
        mMap = new HashMap<>();
    }

    public static Alarm24UrlTools getInstance() {
        return Factory.etsProcessor;
    }

    private static class Factory {
        private static Alarm24UrlTools etsProcessor = new Alarm24UrlTools();
    }

    public void clear() {
        synchronized (mMap) {
            mMap.clear();
        }
    }

    public static int getId() {
        // Increments before returning, so the first id handed out is 2.
        mId++;
        return mId;
    }

    public void add(int id, AlarmsBean bean) {
        synchronized (mMap) {
            mMap.put(id, bean);
        }
    }

    /**
     * Removes the entry it returns, so a second call with the same id gives null.
     */
    public AlarmsBean getAlarm(int id) {
        synchronized (mMap) {
            AlarmsBean bean = null;
            if (mMap.containsKey(id)) {
                bean = mMap.get(id);
                mMap.remove(id);
            }
            return bean;
        }
    }


}
