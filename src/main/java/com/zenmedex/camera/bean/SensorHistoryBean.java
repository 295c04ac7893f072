package com.zenmedex.camera.bean;

import java.util.List;

/**
 * An air sensor's history per measuring point: per time step (ms) the average, maximum and minimum
 * raw value (scaled by the point's multiple).
 */
public class SensorHistoryBean extends BaseBean {
    private List<PointsBean> points;

    public List<PointsBean> getPoints() {
        return points;
    }

    public static class PointsBean {
        private String point_id;
        private List<ValuesBean> values;

        public String getPoint_id() {
            return point_id;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public static class ValuesBean {
            private long time;
            private float value;
            private float max;
            private float min;

            public long getTime() {
                return time;
            }

            public float getValue() {
                return value;
            }

            public float getMax() {
                return max;
            }

            public float getMin() {
                return min;
            }
        }
    }
}
