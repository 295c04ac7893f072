package com.zenmedex.camera.bean;

import java.util.List;

/**
 * The packages bought for one of a device's services: the running one, those waiting their turn
 * and those that ran out.
 */
public class PageNameBean extends BaseBean {

    private List<PackageListBean> package_list;

    public List<PackageListBean> getPackage_list() {
        return package_list;
    }

    public static class PackageListBean {
        private String package_name;
        /** ms since 1970 */
        private long start_time;
        private long end_time;
        /** 0 waiting, 1 running, 2 ran out */
        private int state;
        /** 1 paid, 2 free */
        private int charge_type;

        public String getPackage_name() {
            return package_name;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public int getState() {
            return state;
        }

        public int getCharge_type() {
            return charge_type;
        }
    }
}
