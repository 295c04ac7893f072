/*
 * A frame that stacks an alarm list under an empty-state label and serves as the view side of
 * EventAlarmHelper. getCloudAlarm asks the helper for the device's alarms in a time range. The
 * helper answers through onGetAlarmsSuc or onGetAlarmsFailed, which refill the shared alarms list
 * and toggle the label. setDeviceInfo must be called first, because no request is made while the
 * device is null.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.AlarmsFrgAdapter;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmListAllBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.presenter.EventAlarmHelper;
import com.zenmedex.camera.presenter.viewinface.EventAlarmView;
import com.zenmedex.camera.utils.LocalVariable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Live view's alarm tab: today's alarms of the device, newest first; a tap goes to the listener. */
public class Tab_AlarmControlView extends FrameLayout implements EventAlarmView {

    private final AlarmsFrgAdapter adapter;
    private final TextView empty;
    /**
     * The adapter gets this same list instance, which is refilled in place, so both always work on
     * one collection.
     */
    private final List<AlarmsBean> alarms = new ArrayList<>();
    private final EventAlarmHelper helper = new EventAlarmHelper(this);
    private DevicesBean device;

    public Tab_AlarmControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AlarmsFrgAdapter(context, alarms);
        list.setAdapter(adapter);
        addView(list);
        empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.live_no_alarms);
        empty.setVisibility(GONE);
        // The label is added after the list, so it draws over the list when visible.
        addView(empty);
    }

    public void setDeviceInfo(DevicesBean device) {
        this.device = device;
    }

    public void setOnClickAlarmItemListener(AlarmsFrgAdapter.OnClickAlarmItemListener listener) {
        adapter.setOnClickAlarmItemListener(listener);
    }

    public boolean hadAlarms() {
        // This reflects the last successful load; a failed load leaves it unchanged.
        return !alarms.isEmpty();
    }

    /** Loads today's alarms. */
    public void getCloudAlarm() {
        if (device != null) {
            // The range runs from getDateBefore to getDateBeforeNight of the current date, both
            // converted to milliseconds.
            helper.getNewAlarmData(device.getSn(), LocalVariable.getDateBefore(new Date(), 0).getTime(),
                    LocalVariable.getDateBeforeNight(new Date(), 0).getTime(), null, null, null, 0, 20);
        }
    }

    public void setRfresh() {
        getCloudAlarm();
    }

    @Override
    public void onGetAlarmsSuc(AlarmListAllBean bean) {
        // The list is cleared before adding, so each load replaces the old alarms instead of
        // appending. A null alarm list leaves it empty.
        alarms.clear();
        if (bean.getAlarms() != null) {
            alarms.addAll(bean.getAlarms());
        }
        adapter.refreshData(alarms);
        empty.setVisibility(alarms.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public void onGetAlarmsFailed(String msg) {
        // Alarms from an earlier load stay on screen after a failure. The label shows only if
        // nothing has been loaded or the last load was empty.
        empty.setVisibility(alarms.isEmpty() ? VISIBLE : GONE);
    }
}
