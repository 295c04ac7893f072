/*
 * Picks one of three pages from the "sensortip" extra (any value other than 0 or 1 gives the gas
 * page), sets the matching title and writes each grade name with its numeric range into one text
 * view. PM2.5, temperature and humidity use bands() with bounds from SensorUtils; the gas page
 * lists two grades around Q_GOOD_MAX, with two decimals.
 */
package com.zenmedex.camera.activity.sensor;

import android.os.Bundle;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

import java.util.Locale;

/**
 * What the air sensor's readings mean: the grade bands of the page it was opened from (extra
 * "sensortip": 0 PM2.5, 1 temperature and humidity, 2 gas level).
 */
public class SensorQuestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_sensor_quest);
        int page = getIntent().getIntExtra("sensortip", 0);
        setTvTitle(getString(page == 0 ? R.string.sensor_pm_name : page == 1 ? R.string.sensor_ws_name : R.string.sensor_q_name));
        StringBuilder sb = new StringBuilder();
        if (page == 0) {
            bands(sb, getResources().getStringArray(R.array.sensor_pm_grades), SensorUtils.PM_BANDS, "ug/m3");
        } else if (page == 1) {
            bands(sb, getResources().getStringArray(R.array.sensor_t_grades), SensorUtils.T_BANDS, "\u00b0C");
            sb.append('\n');
            bands(sb, getResources().getStringArray(R.array.sensor_h_grades), SensorUtils.H_BANDS, "%");
        } else {
            String[] q = getResources().getStringArray(R.array.sensor_q_grades);
            // Only q[1] and q[2] are used: at most Q_GOOD_MAX is the first grade, above it the
            // second.
            sb.append(String.format(Locale.US, "%s: <= %.2f mg/m3\n%s: > %.2f mg/m3\n", q[1], SensorUtils.Q_GOOD_MAX,
                    q[2], SensorUtils.Q_GOOD_MAX));
        }
        ((TextView) findViewById(R.id.tv_sensor_bands)).setText(sb.toString());
    }

    /** names[1..] against the bounds: "<= b0", "b0 - b1", ..., "> bn". */
    private static void bands(StringBuilder sb, String[] names, float[] bounds, String unit) {
        // n bounds make n+1 ranges, and offset lines the last range up with the last name,
        // skipping spare names at the front: 4 names and 2 bounds give offset 1, so names[1] to
        // names[3] are used.
        int offset = names.length - bounds.length - 1;
        for (int i = 0; i <= bounds.length; i++) {
            // The first range is "<= b0", the last is above the final bound, and the rest run
            // between neighbouring bounds; values print with no decimals.
            String range = i == 0 ? String.format(Locale.US, "<= %.0f", bounds[0])
                    : i == bounds.length ? String.format(Locale.US, "> %.0f", bounds[i - 1])
                    : String.format(Locale.US, "%.0f - %.0f", bounds[i - 1], bounds[i]);
            sb.append(names[i + offset]).append(": ").append(range).append(' ').append(unit).append('\n');
        }
    }
}
