package com.zenmedex.camera.utils;

import com.vallavel.ruler.bean.TimeSlot;

import java.util.Comparator;

/** Ruler slots newest first (index 0 is the latest start). */
public class AlarmsRulerSmallComparator implements Comparator<TimeSlot> {

    @Override
    public int compare(TimeSlot a, TimeSlot b) {
        return Long.compare(b.getStartTime(), a.getStartTime());
    }
}
