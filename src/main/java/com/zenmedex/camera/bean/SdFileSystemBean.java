package com.zenmedex.camera.bean;

import java.util.List;

/**
 * A device's memory card, its tunnel reply to devStorage.getDeviceInfo (id 174):
 * params.device = {"state":"Running"|"Error"|..,"partitions":[{"fileSystem","total","mountOn"}]}.
 * Read with Gson.
 */
public class SdFileSystemBean {

    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private DeviceBean device;

        public DeviceBean getDevice() {
            return device;
        }

        public static class DeviceBean {
            private String state;
            private List<PartitionsBean> partitions;

            public String getState() {
                return state;
            }

            public List<PartitionsBean> getPartitions() {
                return partitions;
            }

            public static class PartitionsBean {
                /** "zlfs" for a card the device has formatted */
                private String fileSystem;
                /** size in bytes */
                private long total;
                /** where the partition is mounted, the path storage.getDirectory opens */
                private String mountOn;

                public String getFileSystem() {
                    return fileSystem;
                }

                public long getTotal() {
                    return total;
                }

                public String getMountOn() {
                    return mountOn;
                }
            }
        }
    }
}
