package com.zenmedex.camera.activity.sensor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenmedex.camera.bean.SensorHistoryBean;

import java.util.List;

/**
 * Puts a sensor point's history on a LineChart. Values are raw numbers scaled by ten to the point's
 * multiple (235 with multiple 1 is 23.5). mode 1 draws the values of a day (times as HH:mm); mode 2
 * draws each day's average, a second mode-2 line the maximum, mode 3 the minimum (times as MM-dd).
 */
public class LineChartManager {

    private final LineChart mChart;

    public LineChartManager(LineChart chart) {
        mChart = chart;
    }

    /** Starts the chart anew with this line. */
    public void showLineChart(List<SensorHistoryBean.PointsBean.ValuesBean> values, String label, int color,
                              int mode, int multiple) {
        mChart.lines.clear();
        mChart.timePattern = mode == 1 ? "HH:mm" : "MM-dd";
        addLine(values, label, color, mode, multiple);
    }

    public void addLine(List<SensorHistoryBean.PointsBean.ValuesBean> values, String label, int color,
                        int mode, int multiple) {
        int n = values == null ? 0 : values.size();
        long[] x = new long[n];
        float[] y = new float[n];
        boolean max = mode == 2 && !mChart.lines.isEmpty();
        for (int i = 0; i < n; i++) {
            SensorHistoryBean.PointsBean.ValuesBean v = values.get(i);
            float raw = mode == 3 ? v.getMin() : max ? v.getMax() : v.getValue();
            x[i] = v.getTime();
            y[i] = scale(raw, multiple);
        }
        mChart.lines.add(new LineChart.Line(x, y, label, color));
        mChart.invalidate();
    }

    /** The shown value of a raw reading. */
    public static float scale(float raw, int multiple) {
        return (float) (raw / Math.pow(10, multiple));
    }

    /** Fill under the (first) line. */
    public void setChartFillDrawable(Context context, Drawable drawable) {
        if (!mChart.lines.isEmpty()) {
            mChart.lines.get(0).fill = drawable;
        }
    }

    /** Fills under the lines, in the order they were added. */
    public void setChartFillDrawableDev(Context context, Drawable[] drawables) {
        for (int i = 0; i < mChart.lines.size() && i < drawables.length; i++) {
            mChart.lines.get(i).fill = drawables[i];
        }
    }

    /** Touching the chart shows the value under the finger. */
    public void setMarkerView(Context context) {
        mChart.marker = true;
    }
}
