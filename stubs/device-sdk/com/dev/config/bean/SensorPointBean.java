/*
 * Stand-in for the camera SDK's com.dev.config bean SensorPointBean: an air sensor's current
 * readings, one per measuring point (the value as text, scaled as the point's cloud data is).
 * Not the vendor's code.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

public class SensorPointBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        private List<PointsBean> points;

        public List<PointsBean> getPoints() {
            return points;
        }

        public static class PointsBean implements Serializable {
            private String pointId;
            private String data;

            public String getPointId() {
                return pointId;
            }

            public String getData() {
                return data;
            }
        }
    }
}
