package com.zenmedex.camera.utils;

import com.zenmedex.camera.bean.AlarmsBean;

import java.util.Comparator;

/** Newest alarm first (by local start time, "yyyy-MM-dd HH:mm:ss" sorts as text). */
public class AlarmsComparator implements Comparator<AlarmsBean> {

    @Override
    public int compare(AlarmsBean a, AlarmsBean b) {
        String x = a.getvStartLocalTime() == null ? "" : a.getvStartLocalTime();
        String y = b.getvStartLocalTime() == null ? "" : b.getvStartLocalTime();
        return y.compareTo(x);
    }
}
