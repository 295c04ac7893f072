/*
 * Reads an NVR's 4004 channel table into fixed fields. result says whether the device answered,
 * and params.table holds one CamBean for each of exactly four channels, Cam_0 to Cam_3.
 * NvrIpcStateBean reads the same reply for any channel count, while this class can hold only four.
 */
package com.zenmedex.camera.bean;

/**
 * An NVR's channel table (tunnel id 4004): per channel whether a camera is paired to it (Gson keys
 * as the fields: "Cam_0".."Cam_3", "Enable").
 */
public class RemoteBean {

    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private TableBean table;

        public TableBean getTable() {
            return table;
        }

        /**
         * A channel whose key is missing from the reply leaves its field null, so its getter
         * returns null and calling isEnable on the result would fail.
         */
        public static class TableBean {
            private CamBean Cam_0;
            private CamBean Cam_1;
            private CamBean Cam_2;
            private CamBean Cam_3;

            public CamBean getCam_0() {
                return Cam_0;
            }

            public CamBean getCam_1() {
                return Cam_1;
            }

            public CamBean getCam_2() {
                return Cam_2;
            }

            public CamBean getCam_3() {
                return Cam_3;
            }
        }

        public static class CamBean {
            private boolean Enable;

            public boolean isEnable() {
                return Enable;
            }
        }
    }
}
