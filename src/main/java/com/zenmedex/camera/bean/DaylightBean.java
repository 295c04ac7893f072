package com.zenmedex.camera.bean;

/**
 * A device's daylight-saving setting, its tunnel reply to DevApi.getSummerTime (id 101):
 * params.table = {"DSTEnable":b,"DSTStart":{"Year":..,..},"DSTEnd":{"Year":..,..}}. Read with Gson.
 */
public class DaylightBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private TableBean table;

        public TableBean getTable() {
            return table;
        }

        public static class TableBean {
            private boolean DSTEnable;
            private DSTBean DSTStart;
            private DSTBean DSTEnd;

            public boolean isDSTEnable() {
                return DSTEnable;
            }

            public DSTBean getDSTStart() {
                return DSTStart;
            }

            public DSTBean getDSTEnd() {
                return DSTEnd;
            }
        }

        /** One end of the daylight-saving period. */
        public static class DSTBean {
            private int Year;

            public int getYear() {
                return Year;
            }
        }
    }
}
