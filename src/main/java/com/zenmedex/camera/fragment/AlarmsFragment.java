/*
 * Lists alarm messages filtered by device, time range and alarm type, loaded page by page through
 * EventAlarmHelper, which replies to onGetAlarmsSuc or onGetAlarmsFailed. Each filter change
 * rebuilds its filter field and calls onRefresh, which starts again at page 0. Scrolling down to
 * the last row calls onLoadMore for the next page. The visibility of loadMoreTip is the state the
 * replies read to tell a refresh (replace the list) from a further page (append and advance page).
 * The loading flag holds off overlapping requests, and showAlarms ends every request.
 */
package com.zenmedex.camera.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.alarm.CloudPlayActivity;
import com.zenmedex.camera.adapter.AlarmsFrgAdapter;
import com.zenmedex.camera.adapter.CloudDateHolder;
import com.zenmedex.camera.base.BaseFragment;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmListAllBean;
import com.zenmedex.camera.bean.AlarmTypeBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.DevListSortBean;
import com.zenmedex.camera.bean.DynamicTypeBean;
import com.zenmedex.camera.presenter.EventAlarmHelper;
import com.zenmedex.camera.presenter.viewinface.EventAlarmView;
import com.zenmedex.camera.utils.LocalVariable;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.AlarmsDevFilterPopWindow;
import com.zenmedex.camera.views.AlarmsTypeFilterPopWindow;
import com.zenmedex.camera.views.TimeFilterPopWindow;
import com.zenmedex.camera.widget.calendar.CalendarUtil;
import com.zenmedex.camera.widget.calendar.OnDayClickLinstener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The alarm messages (the home screen's messages tab, and SeeMoreAlarmActivity for one device):
 * the alarms of the chosen devices, day (or the last 15 days) and kind, newest first, 20 at a
 * time; pull to reload, scroll to the end for more. A tap plays the alarm in CloudPlayActivity,
 * which gets the list loaded so far.
 */
public class AlarmsFragment extends BaseFragment implements EventAlarmView, SwipeRefreshLayout.OnRefreshListener,
        AlarmsFrgAdapter.OnClickAlarmItemListener, AlarmsDevFilterPopWindow.OnDevFilterClickListener, OnDayClickLinstener {

    /**
     * A reply with fewer alarms than this means there is no further page.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout swipe;
    private TextView tvDev, tvTime, tvType, tvEmpty;
    private View loadMoreTip;
    private AlarmsFrgAdapter mAdapter;
    private final List<AlarmsBean> mAlarms = new ArrayList<>();
    private EventAlarmHelper eventAlarmHelper;
    private AlarmsDevFilterPopWindow devFilter;
    private TimeFilterPopWindow timeFilter;
    private final List<DevicesBean> mDevices = new ArrayList<>();
    private ArrayList<String> deviceSns = new ArrayList<>();
    private ArrayList<String> deviceIds = new ArrayList<>();
    private ArrayList<AlarmTypeBean> alarmTypes = new ArrayList<>();
    private long startSearchTime, endSearchTime;
    /**
     * The number of the last page appended. It advances only when a further page arrives, so a
     * failed load-more asks for the same page + 1 again.
     */
    private int page;
    /**
     * isNoMore stops load-more after a short page. loading is true from a request until
     * showAlarms, so further scroll events start no second request.
     */
    private boolean isNoMore, loading;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_alarms;
    }

    @Override
    protected void initView() {
        eventAlarmHelper = new EventAlarmHelper(this);
        swipe = thisView.findViewById(R.id.alarm_msg_swipe);
        tvDev = thisView.findViewById(R.id.tv_filter_dev);
        tvTime = thisView.findViewById(R.id.tv_filter_time);
        tvType = thisView.findViewById(R.id.tv_filter_type);
        tvEmpty = thisView.findViewById(R.id.tv_no_alarms);
        loadMoreTip = thisView.findViewById(R.id.ll_alarm_loadmore);
        RecyclerView recycler = thisView.findViewById(R.id.alarm_msg_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AlarmsFrgAdapter(getActivity(), mAlarms);
        mAdapter.setOnClickAlarmItemListener(this);
        recycler.setAdapter(mAdapter);
        // Fires when a downward scroll shows the last loaded row; onLoadMore then decides whether
        // a request is sent.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (dy > 0 && manager.findLastVisibleItemPosition() == mAlarms.size() - 1) {
                    onLoadMore();
                }
            }
        });
        swipe.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        swipe.setOnRefreshListener(this);
        devFilter = new AlarmsDevFilterPopWindow(getActivity());
        timeFilter = new TimeFilterPopWindow(getActivity());
        timeFilter.setTimeFilterChangedLinstener(this);
        tvDev.setOnClickListener(v -> devFilter.showAsDropDown(v));
        tvTime.setOnClickListener(v -> timeFilter.showAsDropDown(v));
        // The type popup is built anew on each tap. A picked type with id 0 leaves alarmTypes
        // empty, so no type is sent. Any other id becomes one AlarmTypeBean holding its alarm and
        // sub-alarm type.
        tvType.setOnClickListener(v -> new AlarmsTypeFilterPopWindow(getActivity(),
                DynamicTypeBean.getDynamicListByDevice(null), type -> {
            alarmTypes = new ArrayList<>();
            if (type.getId() != 0) {
                AlarmTypeBean bean = new AlarmTypeBean();
                bean.setAlarmType(type.getAlarmType());
                bean.setSubAlarmType(type.getSubAlarmType());
                alarmTypes.add(bean);
            }
            tvType.setText(type.getName());
            onRefresh();
        }).showAsDropDown(v));
    }

    /** The device list kept from the last load; SeeMoreAlarmActivity's device is chosen first. */
    @Override
    protected void initLoadDate() {
        // Sets the default 15-day range first. The time popup is not showing yet, so onAllDayClick
        // starts no refresh here, and nothing in this method calls onRefresh directly.
        onAllDayClick();
        DevListSortBean list = DevListSortBean.readSerializableObject();
        if (list != null && list.getDevices() != null) {
            mDevices.addAll(list.getDevices());
        }
        // A device passed by the hosting activity under device_info is handed to the device popup
        // before setData.
        DevicesBean device = getActivity() == null ? null
                : (DevicesBean) getActivity().getIntent().getSerializableExtra("device_info");
        if (device != null) {
            devFilter.setMData(device);
        }
        devFilter.setDevFilterClickListener(this);
        devFilter.setData(mDevices);
    }

    /**
     * Collects the sn and id of each kept device that matches the pick, or of all of them when the
     * pick is the ALL_SN entry. A single device missing from the kept list is still searched by
     * its own sn and id. Example: with three kept devices, ALL gives three sns; an sn X not in the
     * list gives [X].
     */
    @Override
    public void onDevFilterClick(DevicesBean device, boolean isRefresh) {
        tvDev.setText(device.getDev_name());
        deviceSns = new ArrayList<>();
        deviceIds = new ArrayList<>();
        for (DevicesBean d : mDevices) {
            if (AlarmsDevFilterPopWindow.ALL_SN.equals(device.getSn()) || d.getSn().equals(device.getSn())) {
                deviceSns.add(d.getSn());
                deviceIds.add(d.getId());
            }
        }
        if (!AlarmsDevFilterPopWindow.ALL_SN.equals(device.getSn()) && deviceSns.isEmpty()) {
            deviceSns.add(device.getSn());
            deviceIds.add(device.getId());
        }
        onRefresh();
    }

    @Override
    public void onDevFilterDismiss() {
    }

    @Override
    public void onDayClick(int year, int month, int day) {
        // The month arrives 1-based and Calendar counts from 0, so 2 becomes 1. Both bounds come
        // from that one date with a day offset of 0.
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        startSearchTime = LocalVariable.getDateBefore(c.getTime(), 0).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(c.getTime(), 0).getTime();
        tvTime.setText(CalendarUtil.getTimeKey(year, month, day));
        timeFilter.dismiss();
        onRefresh();
    }

    @Override
    public void onAllDayClick() {
        // The range runs from 15 days back to tonight. It reloads only when the time popup is
        // open, that is when the user picked it, and not when initLoadDate calls it.
        startSearchTime = LocalVariable.getDateBefore(new Date(), 15).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
        tvTime.setText(R.string.tv_last_days);
        if (timeFilter.isShowing()) {
            timeFilter.dismiss();
            onRefresh();
        }
    }

    @Override
    public void onDayViewDismiss() {
    }

    @Override
    public void onRefresh() {
        // The helper is created in initView, so an earlier call does nothing.
        if (eventAlarmHelper == null) {
            return;
        }
        // Resets paging and hides the tip, which makes onGetAlarmsSuc treat the reply as a
        // refresh. Page 0 of PAGE_SIZE is then requested with the current filters.
        page = 0;
        isNoMore = false;
        loading = true;
        loadMoreTip.setVisibility(View.GONE);
        swipe.setRefreshing(true);
        eventAlarmHelper.getNewAlarmData(deviceSns, startSearchTime, endSearchTime, alarmTypes, null, null, 0, PAGE_SIZE);
    }

    private void onLoadMore() {
        // A request in flight blocks another one. After a short page the user gets a no-data toast
        // instead.
        if (loading) {
            return;
        }
        if (isNoMore) {
            ToastUtils.MyToast(getString(R.string.dy_no_data));
            return;
        }
        loading = true;
        loadMoreTip.setVisibility(View.VISIBLE);
        // Asks for page + 1. Example: after pages 0 and 1 it asks for 2, and page becomes 2 only
        // if that reply succeeds.
        eventAlarmHelper.getNewAlarmData(deviceSns, startSearchTime, endSearchTime, alarmTypes, null, null, page + 1, PAGE_SIZE);
    }

    @Override
    public void onGetAlarmsSuc(AlarmListAllBean bean) {
        // A null alarm list counts as an empty page, which also sets isNoMore.
        List<AlarmsBean> alarms = bean.getAlarms() == null ? new ArrayList<>() : bean.getAlarms();
        // A visible tip means the reply is a further page, so it is appended; showAlarms hides the
        // tip again.
        if (loadMoreTip.getVisibility() == View.VISIBLE) {
            page++;
        } else {
            mAlarms.clear();
        }
        mAlarms.addAll(alarms);
        // Example: 20 alarms mean more may follow; 7 alarms mean the end was reached.
        isNoMore = alarms.size() < PAGE_SIZE;
        showAlarms();
    }

    @Override
    public void onGetAlarmsFailed(String msg) {
        // A failed refresh empties the list, so the empty text shows; a failed further page keeps
        // what was already loaded.
        if (loadMoreTip.getVisibility() != View.VISIBLE) {
            mAlarms.clear();
        }
        showAlarms();
        // getString needs the fragment attached, and the reply can arrive after it has left its
        // activity.
        if (isAdded()) {
            ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
        }
    }

    private void showAlarms() {
        // Runs after every reply. It clears loading, stops both progress indicators, redraws the
        // rows and shows the empty text only when no alarm is loaded.
        loading = false;
        swipe.setRefreshing(false);
        loadMoreTip.setVisibility(View.GONE);
        mAdapter.refreshData(mAlarms);
        tvEmpty.setVisibility(mAlarms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Plays the alarm with the list loaded so far, in CloudPlayActivity. */
    @Override
    public void OnAlarmItemClick(AlarmsBean alarm, int position) {
        // Status 1 shows the row as read at once.
        alarm.setStatus(1);
        mAdapter.notifyDataSetChanged();
        // A copy is stored under the key alarms, so later refreshes here leave the player's list
        // unchanged.
        CloudDateHolder.getInstance().setData("alarms", new ArrayList<>(mAlarms));
        Intent intent = new Intent(getActivity(), CloudPlayActivity.class);
        intent.putExtra("selectAlarm", alarm);
        // The filters go along with the alarm, so the player can ask for the same alarms; position
        // is the index the adapter reported.
        intent.putExtra("startSearchTime", startSearchTime);
        intent.putExtra("endSearchTime", endSearchTime);
        intent.putExtra("alarmTypes", alarmTypes);
        intent.putStringArrayListExtra("deviceSns", deviceSns);
        intent.putStringArrayListExtra("deviceIds", deviceIds);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void OnAlarmItemSelectClick(AlarmsBean alarm, int position) {
    }

    @Override
    public void OnNotAllowedClick() {
    }

    /** These alarms were read elsewhere. */
    public void refreshCloud(List<String> alarmIds) {
        // Marks as read (status 1) each loaded alarm whose id is in alarmIds; ids not loaded are
        // ignored.
        for (AlarmsBean alarm : mAlarms) {
            if (alarmIds.contains(alarm.getAlarmId())) {
                alarm.setStatus(1);
            }
        }
        // mAdapter stays null until initView has run.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The helper exists only after initView, so it is released only if it was created.
        if (eventAlarmHelper != null) {
            eventAlarmHelper.onDestory();
        }
        super.onDestroy();
    }
}
