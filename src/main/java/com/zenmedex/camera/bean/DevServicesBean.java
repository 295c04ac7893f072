package com.zenmedex.camera.bean;

import java.util.List;

/**
 * The paid services of a device, as the cloud lists them.
 */
public class DevServicesBean extends BaseBean {

    private List<ServicesBean> services;

    public List<ServicesBean> getServices() {
        return services;
    }

    public static class ServicesBean {
        /** 1 cloud video, 2 pictures, 3 4G data, 5 storage capacity (TVR) */
        private int service_type;
        /** 0 not ordered, 1 ordered, 2 (4G) no card in the device */
        private int service_state;
        /** ms since 1970 */
        private long expiration_time;

        public int getService_type() {
            return service_type;
        }

        public int getService_state() {
            return service_state;
        }

        public long getExpiration_time() {
            return expiration_time;
        }
    }
}
