package com.zenmedex.camera.bean;

import java.util.List;

/**
 * A 4G card's data use per day over the last week, newest day first.
 */
public class FourGWeekUsedbean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** "yyyyMMdd" */
        private String date;
        /** KB */
        private int gprs;

        public String getDate() {
            return date;
        }

        public int getGprs() {
            return gprs;
        }
    }
}
