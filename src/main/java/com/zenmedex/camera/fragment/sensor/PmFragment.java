/*
 * Shows one air-sensor reading with its grade name, either PM2.5 (pointType 1) or gas (pointType
 * 4). The type and starting value come from the arguments read in onCreateView. New readings pass
 * through setLevel, which posts to the main thread; show() grades the value with SensorUtils,
 * writes it, and tells the listener that matches the type.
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
 * The air sensor's PM2.5 page (pointType 1) or gas page (pointType 4): the reading and its grade.
 * A new reading (from any thread) is shown on the main thread and its grade reported for the tips.
 */
public class PmFragment extends Fragment {

    /**
     * Told the PM2.5 grade each time a PM page redraws.
     */
    public interface PmCallBackTipListener {
        void sendPmTip(int grade);
    }

    /**
     * Told the gas grade each time a gas page redraws.
     */
    public interface QCallBackTipListener {
        void sendQTip(int grade);
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private PmCallBackTipListener pmListener;
    private QCallBackTipListener qListener;
    private TextView tvValue;
    private TextView tvGrade;
    /**
     * SensorUtils.NONE marks that no reading has arrived yet and shows as "--".
     */
    private float mValue = SensorUtils.NONE;
    private int mPointType = 1;

    public void setPmTipListener(PmCallBackTipListener listener) {
        pmListener = listener;
    }

    public void setQTipListener(QCallBackTipListener listener) {
        qListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sensor_value, container, false);
        tvValue = view.findViewById(R.id.tv_sensor_value);
        tvGrade = view.findViewById(R.id.tv_sensor_grade);
        Bundle args = getArguments();
        if (args != null) {
            mPointType = args.getInt("pointType", 1);
            mValue = args.getFloat("fmValue", SensorUtils.NONE);
        }
        ((TextView) view.findViewById(R.id.tv_sensor_name)).setText(mPointType == 4 ? R.string.sensor_q_name : R.string.sensor_pm_name);
        show();
        return view;
    }

    /** A PM2.5 reading, ug/m3. */
    public void setLevel(float pm) {
        // Posted so that callers on other threads never touch the views directly.
        mMain.post(() -> {
            mValue = pm;
            show();
        });
    }

    /** A gas reading, mg/m3. */
    public void setQlevel(float q) {
        // Gas readings take the same path; pointType, not the setter, decides how the value is
        // graded and shown.
        setLevel(q);
    }

    private void show() {
        // Before onCreateView the value is only stored; the view is drawn later from whatever
        // mValue holds then.
        if (tvValue == null) {
            return;
        }
        boolean gas = mPointType == 4;
        int grade = gas ? SensorUtils.qGrade(mValue) : SensorUtils.pmGrade(mValue);
        // Gas keeps two decimals and PM2.5 none, so 0.084 shows as "0.08" and 35.6 as "36".
        tvValue.setText(mValue == SensorUtils.NONE ? "--" : gas ? String.format("%.2f", mValue) : String.format("%.0f", mValue));
        String[] names = getResources().getStringArray(gas ? R.array.sensor_q_grades : R.array.sensor_pm_grades);
        // The grade indexes the grade-name array directly, so SensorUtils must return a value
        // inside that array.
        tvGrade.setText(names[grade]);
        // Only the listener for this page's type is told.
        if (gas && qListener != null) {
            qListener.sendQTip(grade);
        } else if (!gas && pmListener != null) {
            pmListener.sendPmTip(grade);
        }
    }
}
