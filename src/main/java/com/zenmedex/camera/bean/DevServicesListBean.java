/*
 * Carries the cloud's services reply as a list of lists, and each entry names its device id, so
 * entries can be matched to devices by that id.
 */
package com.zenmedex.camera.bean;

import java.util.List;

/** The services (cloud storage = type 2, ...) of each asked-for device, with their end times (ms). */
public class DevServicesListBean extends BaseBean {

    private List<List<ServiceListBean>> device_service_list;

    public List<List<ServiceListBean>> getDevice_service_list() {
        return device_service_list;
    }

    public static class ServiceListBean {
        private String device_id;
        private int service_type;
        /**
         * Milliseconds, comparable with System.currentTimeMillis() to tell whether the service has
         * run out.
         */
        private long expiration_time;

        public String getDevice_id() {
            return device_id;
        }

        public int getService_type() {
            return service_type;
        }

        public long getExpiration_time() {
            return expiration_time;
        }
    }
}
