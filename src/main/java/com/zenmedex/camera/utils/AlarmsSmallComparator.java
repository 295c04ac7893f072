package com.zenmedex.camera.utils;

import com.zenmedex.camera.bean.AlarmsBean;

import java.util.Comparator;

/** Alarms in time order, oldest first (the quick-browse slideshow). */
public class AlarmsSmallComparator implements Comparator<AlarmsBean> {

    @Override
    public int compare(AlarmsBean a, AlarmsBean b) {
        return Long.compare(a.getVStartTime(), b.getVStartTime());
    }
}
