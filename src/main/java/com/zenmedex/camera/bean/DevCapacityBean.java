/*
 * Wraps the cloud's capacity reply: BaseBean carries code and msg, data carries the package, and
 * Gson fills the fields by their JSON names.
 */
package com.zenmedex.camera.bean;

/**
 * A device's cloud storage-capacity package (TVR): size, use and end.
 */
public class DevCapacityBean extends BaseBean {

    /**
     * Null when the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 0: never received */
        private int storage_received;
        /** KB */
        private long used_capacity;
        /** KB */
        private long capacity;
        /** 1 event recording, 2 around the clock */
        private int storage_type;
        /** 1 paid, 2 free */
        private int charge_type;
        /** ms since 1970 */
        private long end_time;
        private String package_name;

        public int getStorage_received() {
            return storage_received;
        }

        /**
         * Used and total capacity are both in KB, so their ratio gives the share in use; for
         * example, 512000 of 1048576 KB is about 49%.
         */
        public long getUsed_capacity() {
            return used_capacity;
        }

        public long getCapacity() {
            return capacity;
        }

        public int getStorage_type() {
            return storage_type;
        }

        public int getCharge_type() {
            return charge_type;
        }

        /**
         * Compare it with System.currentTimeMillis() to tell whether the package has ended.
         */
        public long getEnd_time() {
            return end_time;
        }

        public String getPackage_name() {
            return package_name;
        }
    }
}
