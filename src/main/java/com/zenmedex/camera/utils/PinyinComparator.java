package com.zenmedex.camera.utils;

import com.zenmedex.camera.bean.attendance.AdPersonBean;

import java.util.Comparator;

/**
 * Orders persons by their index letter A-Z with "#" (names that start with no letter) last, then
 * by the pinyin of the name.
 */
public class PinyinComparator implements Comparator<AdPersonBean> {

    @Override
    public int compare(AdPersonBean o1, AdPersonBean o2) {
        boolean other1 = "#".equals(o1.getLetters());
        boolean other2 = "#".equals(o2.getLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getLetters().compareTo(o2.getLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        return key(o1).compareToIgnoreCase(key(o2));
    }

    private static String key(AdPersonBean bean) {
        return bean.getName() == null ? "" : PinyinUtils.getPingYin(bean.getName());
    }
}
