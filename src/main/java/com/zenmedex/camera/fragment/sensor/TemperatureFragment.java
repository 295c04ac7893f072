/*
 * Shows the air sensor's temperature and humidity with a comfort grade name. The starting values
 * come from the "wd" and "sd" arguments, and later pairs pass through setWSLevel, which posts to
 * the main thread. show() formats both values, asks SensorUtils.wsGrade for a grade, maps it to a
 * name and passes the raw grade to the listener.
 */
package com.zenmedex.camera.fragment.sensor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.sensor.SensorUtils;

/**
 * The air sensor's temperature and humidity page. A new pair of readings (from any thread) is shown
 * on the main thread and its comfort grade reported for the tips.
 */
public class TemperatureFragment extends Fragment {

    public interface WSCallBackTipListener {
        void sendWSTip(int grade);
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private WSCallBackTipListener mListener;
    private TextView tvValue;
    private TextView tvGrade;
    /**
     * Temperature; SensorUtils.NONE means no reading yet and shows as "--".
     */
    private float mWd = SensorUtils.NONE;
    /**
     * Humidity, with the same NONE rule as the temperature.
     */
    private float mSd = SensorUtils.NONE;

    public void setWSListener(WSCallBackTipListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sensor_value, container, false);
        tvValue = view.findViewById(R.id.tv_sensor_value);
        tvGrade = view.findViewById(R.id.tv_sensor_grade);
        ((TextView) view.findViewById(R.id.tv_sensor_name)).setText(R.string.sensor_ws_name);
        Bundle args = getArguments();
        if (args != null) {
            mWd = args.getFloat("wd", SensorUtils.NONE);
            mSd = args.getFloat("sd", SensorUtils.NONE);
        }
        show();
        return view;
    }

    /** Temperature (degrees C) and humidity (%). */
    public void setWSLevel(float wd, float sd) {
        // Both values are replaced in one posted step, so a redraw never mixes an old temperature
        // with a new humidity.
        mMain.post(() -> {
            mWd = wd;
            mSd = sd;
            show();
        });
    }

    private void show() {
        // Before the view exists, the pair is only stored, for onCreateView's first draw.
        if (tvValue == null) {
            return;
        }
        // For example, 23.46 degrees and 54.6% show as "23.5" and "55".
        tvValue.setText(getString(R.string.sensor_ws_value,
                mWd == SensorUtils.NONE ? "--" : String.format("%.1f", mWd),
                mSd == SensorUtils.NONE ? "--" : String.format("%.0f", mSd)));
        int grade = SensorUtils.wsGrade(mWd, mSd);
        // Grade 0 gives no name; grades 1 to 5 map to the first name and 6 to 10 to the second,
        // for example (7 - 1) / 5 = 1.
        tvGrade.setText(grade == 0 ? "" : getResources().getStringArray(R.array.sensor_t_grades)[(grade - 1) / 5]);
        if (mListener != null) {
            // The listener gets the raw grade, 0 included.
            mListener.sendWSTip(grade);
        }
    }
}
