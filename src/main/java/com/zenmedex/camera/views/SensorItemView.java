/*
 * Fills three fixed text lines from a device's sensor points. refreshDate starts every line at
 * "--" and replaces each one that has a matching, non-empty point.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.CameraFrgAdapter;
import com.zenmedex.camera.base.DevicesBean;

import java.util.Locale;

/**
 * An air sensor's other readings beside its PM2.5 gauge: temperature, humidity and formaldehyde,
 * one line each ("--" while the sensor has not reported). Taps go to the row, which opens the
 * sensor through the listener.
 */
public class SensorItemView extends LinearLayout {

    /**
     * The order is fixed: temperature, humidity, formaldehyde.
     */
    private final TextView[] lines = new TextView[3];

    public SensorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new TextView(context);
            lines[i].setTextColor(0xFF222222);
            lines[i].setTextSize(14);
            addView(lines[i]);
        }
    }

    public void refreshDate(DevicesBean device, CameraFrgAdapter.OnItemClickLinstener listener) {
        // A line with no usable point keeps "--".
        String[] values = {"--", "--", "--"};
        if (device.getIot_points() != null) {
            for (DevicesBean.IotPointsBean point : device.getIot_points()) {
                int line = point.getType() - 2; // types 2, 3, 4
                if (line >= 0 && line < values.length && point.getValue() != null && !point.getValue().isEmpty()) {
                    // The stored value is an integer scaled by 10^multiple. For example, "235"
                    // with multiple 1 gives 23.5. A value that does not parse as a number throws
                    // here.
                    double value = Double.parseDouble(point.getValue()) / Math.pow(10, point.getMultiple());
                    // Locale.US keeps a dot as the decimal mark, and the number of decimals
                    // matches multiple, so multiple 0 shows a whole number.
                    values[line] = String.format(Locale.US, "%." + point.getMultiple() + "f", value);
                }
            }
        }
        lines[0].setText(getContext().getString(R.string.sensor_item_temperature, values[0]));
        lines[1].setText(getContext().getString(R.string.sensor_item_humidity, values[1]));
        lines[2].setText(getContext().getString(R.string.sensor_item_hcho, values[2]));
    }
}
