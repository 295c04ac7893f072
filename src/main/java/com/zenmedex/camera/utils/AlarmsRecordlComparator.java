package com.zenmedex.camera.utils;

import com.zenmedex.camera.bean.Record24Bean;

import java.util.Comparator;

/** 24-hour records in time order ("yyyy-MM-dd HH:mm:ss" sorts as text). */
public class AlarmsRecordlComparator implements Comparator<Record24Bean> {

    @Override
    public int compare(Record24Bean a, Record24Bean b) {
        return a.getStartTime().compareTo(b.getStartTime());
    }
}
