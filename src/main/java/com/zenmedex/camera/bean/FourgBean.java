package com.zenmedex.camera.bean;

/**
 * A device's 4G card and its data package (code 5002: the device has no card).
 */
public class FourgBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** the package's data, MB */
        private int traffic;
        private double used_traffic;
        private double remain_traffic;
        /** ms since 1970, as text */
        private String end_time;
        /** 2: the card is stopped */
        private int state;
        private String iccid;
        private String package_name;

        public int getTraffic() {
            return traffic;
        }

        public double getUsed_traffic() {
            return used_traffic;
        }

        public double getRemain_traffic() {
            return remain_traffic;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getState() {
            return state;
        }

        public String getIccid() {
            return iccid;
        }

        public String getPackage_name() {
            return package_name;
        }
    }
}
