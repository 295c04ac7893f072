/*
 * Lists recording records fetched through TimeMachineHelper for one device and a date range, 20
 * per page, with pull-to-refresh and load-more when scrolling reaches the end; in edit mode the
 * user can mark or delete a selection. onCreate and onNewIntent both run processExtraData, which
 * registers the download listener, builds helpers and pop-ups, sets the default range, loads the
 * device list, then installs an empty adapter. Device, day and reload actions all lead to
 * onRefresh, and isRequesting allows only one list request at a time. Download callbacks from
 * TimeMachineMannager become Messages for MyHandler on the main thread, which updates the adapter
 * and batches redraws through refreshAdapter.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.CloudDateHolder;
import com.zenmedex.camera.adapter.TimeVideoAdapter;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.DevListSortBean;
import com.zenmedex.camera.bean.PushInfoBean;
import com.zenmedex.camera.bean.TimeMachineListBean;
import com.zenmedex.camera.presenter.DevListsHelper;
import com.zenmedex.camera.presenter.TimeMachineHelper;
import com.zenmedex.camera.presenter.viewinface.DevListsView;
import com.zenmedex.camera.tools.timemachine.DownloadListener;
import com.zenmedex.camera.tools.timemachine.TimeMachineMannager;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.LocalVariable;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.AlarmsDevFilterPopWindow;
import com.zenmedex.camera.views.AlarmsMarkDelPopWindow;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.TimeFilterPopWindow;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.zenmedex.camera.widget.calendar.CalendarUtil;
import com.zenmedex.camera.widget.calendar.OnDayClickLinstener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeVideoActivity extends AppCompatActivity implements DevListsView,AlarmsDevFilterPopWindow.OnDevFilterClickListener,OnDayClickLinstener
        ,SwipeRefreshLayout.OnRefreshListener
        ,AlarmsMarkDelPopWindow.OnMarkDelItemLinstener
        , TimeMachineHelper.TimeMachineListListener
        , TimeVideoAdapter.OnClickRecordsListener
        , TimeMachineHelper.DelteTimeMachineListener
        , TimeMachineHelper.ModifyTimeMachineListener {

    /**
     * Static handle to the latest instance, set in processExtraData. onDestroy clears it only
     * while it still points at the instance being destroyed, so an older instance cannot wipe a
     * newer one's handle.
     */
    private static TimeVideoActivity mActivity;

    /**
     * Returns null when no instance is alive or before processExtraData has run.
     */
    public static TimeVideoActivity getInstance(){
        return mActivity;
    }
    /**
     * Filled by ButterKnife.bind in onCreate. The fields are package-private so the binder can
     * assign them.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_select_current)
    TextView tvSelectCurrent;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;
    @Bind(R.id.ll_select_lay)
    LinearLayout llSelectLay;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancel_view)
    TextView tvCancelView;
    @Bind(R.id.iv_edit_view)
    ImageView ivEditView;
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_devs)
    TextView tvDevs;
    @Bind(R.id.rl_filter_dev_lay)
    RelativeLayout rlFilterDevLay;
    @Bind(R.id.tv_times)
    TextView tvTimes;
    @Bind(R.id.rl_filter_time_lay)
    RelativeLayout rlFilterTimeLay;
    @Bind(R.id.filter_lay)
    LinearLayout filterLay;
    @Bind(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @Bind(R.id.tv_null_dev)
    TextView tvNullDev;
    @Bind(R.id.bt_reload)
    Button btReload;
    @Bind(R.id.rl_null_dev_lay)
    RelativeLayout rlNullDevLay;
    @Bind(R.id.ll_loadmore_lay)
    LinearLayout llLoadmoreLay;
    @Bind(R.id.bt_reload_refresh)
    Button btReloadRefresh;
    @Bind(R.id.rl_net_err_lay)
    RelativeLayout rlNetErrLay;
    private String TAG = TimeVideoActivity.class.getSimpleName();
    /**
     * Device from the intent extra "devicesBean". It may be null, and then no device is
     * preselected and mDevId stays null.
     */
    private DevicesBean mDevicesBean = null;
    /**
     * Devices kept by onSuccDevListSortData. While it is empty, the device and time filter buttons
     * show a toast instead of opening.
     */
    private ArrayList<DevicesBean> mDeviceList = new ArrayList<>();
    private DevListsHelper devListsHelper;
    private AlarmsDevFilterPopWindow filterDevPopWindow;// 设备ID过滤窗口
    private TimeFilterPopWindow timeFilterPop;// 时间过滤窗口
    private AlarmsMarkDelPopWindow markDelPop;// 标记、删除popview

    private LoadingDialog loadingDialog;

    private TimeMachineHelper machineHelper;
    /**
     * Search range in epoch milliseconds, sent with every list request and with the select-all
     * modify and delete calls. initData, onDayClick and onAllDayClick reset it.
     */
    private long startSearchTime;
    private long endSearchTime;
    private TimeVideoAdapter mAdapter;
    /**
     * Holds only the latest page: it is cleared on every successful reply before that page's
     * records are added, then passed to the adapter.
     */
    private List<TimeMachineListBean.RecordsBean> loclaAllAlarms = new ArrayList<>();

    // 下载回调
    private MDownloadListener mDownListener = new MDownloadListener();
    /**
     * True only after the select-all toggle chose all. In that case modify and delete work on the
     * whole search range, not on the adapter's selected ids. A single-item selection or
     * select-current resets it to false.
     */
    private boolean isSelectAll = false;
    /**
     * Zero-based page to request. onRefresh resets it to 0 and onLoadMore adds 1, so a refresh
     * followed by two load-mores requests pages 0, 1 and 2.
     */
    private int page_index = 0;
    /**
     * Set just before each list request and cleared only in onGetTimeMachineListSuc and
     * onGetTimeMachineListFailed. onRefresh and onLoadMore return without doing anything while it
     * is set.
     */
    private boolean isRequesting = false;
    /**
     * onGetTimeMachineListSuc reads this to decide whether the reply replaces the list or is
     * appended.
     */
    private int loadState = 0;//0 刷新  1加载更多
    /**
     * Set when a load-more page comes back empty. The scroll listener then shows a no-data toast
     * instead of requesting, until onRefresh clears the flag.
     */
    private boolean noMoreLoad = false;
    /**
     * Device id sent with list requests. It is null when no device came with the intent, or when
     * the filter picks the entry whose sn is "COUNTERFEIT_SN".
     */
    private String mDevId = null;
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * the main looper.
     */
    MyHandler myHandler = new MyHandler(this);
    /**
     * Holds the url of the last encrypted-download failure.
     * showDecryptDialog compares against it.
     */
    private String errRecordUrl = null;
    /**
     * True while a delayed redraw message (what 6000) is pending; see refreshAdapter.
     */
    private boolean isAdapterRefresh = false;

    /**
     * ButterKnife.bind has to run before the status-bar padding and processExtraData, because both
     * use bound views such as rlTitleLay, refreshLay and tvDevs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_video);
        ButterKnife.bind(this);
         //状态栏设置
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this , true);
        StatusUtils.setPaddingSmart(this , rlTitleLay);

        // Registers with the application's activity stack; onDestroy removes it again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(TimeVideoActivity.this);

        processExtraData();
    }

    /**
     * Rebuilds helpers, pop-ups, the adapter and the search range through processExtraData, which
     * drops the current list and any filter state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processExtraData();
    }

    /**
     * The order matters. initData can call onSuccDevListSortData right away, and that uses
     * filterDevPopWindow and loadingDialog, which initHelper creates. initView then installs the
     * adapter that the list callbacks fill.
     */
    private void processExtraData(){
        mActivity = TimeVideoActivity.this;
        TimeMachineMannager.getInstance().setDownloadListener(mDownListener);
        initHelper();
        initData();
        initView();
    }
    private void initHelper() {
        devListsHelper = new DevListsHelper(this);
        filterDevPopWindow = new AlarmsDevFilterPopWindow(this);
        filterDevPopWindow.setDevFilterClickListener(this);
        timeFilterPop = new TimeFilterPopWindow(this);
        timeFilterPop.setTimeFilterChangedLinstener(this);
        markDelPop = new AlarmsMarkDelPopWindow(this);
        markDelPop.setMarkDelItemLinstener(this);
        refreshLay.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        refreshLay.setOnRefreshListener(this);
        loadingDialog = new LoadingDialog(this);

        // List, delete and modify results all come back to this activity through the three
        // listener interfaces it implements.
        machineHelper = new TimeMachineHelper();
        machineHelper.setMachineListListener(this);
        machineHelper.setDelteTimeMachineListener(this);
        machineHelper.setModifyTimeMachineListener(this);
    }
    /**
     * Default range: the start comes from getDateBefore(now, 15) and the end from
     * getDateBeforeNight(now, 0). onAllDayClick restores the same pair.
     */
    private void initData() {
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        Date date30Before =  LocalVariable.getDateBefore(new Date() , 15);
        startSearchTime = date30Before.getTime();
        Date dateNow = LocalVariable.getDateBeforeNight(new Date() , 0);
        endSearchTime = dateNow.getTime();
        if (mDevicesBean != null){
            mDevId = mDevicesBean.getId();
            // The device's sn is stored as tvDevs' tag. onSuccDevListSortData and onDevFilterClick
            // match devices against this tag.
            tvDevs.setTag(mDevicesBean.getSn());
        }
        // When readSerializableObject returns a saved sort list, it is used at once with no
        // network call. Otherwise the loading dialog is shown and devListsHelper reports back to
        // onSuccDevListSortData or onErrorDevListsData.
        DevListSortBean devListSortBean = DevListSortBean.readSerializableObject();
        if (null == devListSortBean) {
            loadingDialog.show();
            devListsHelper.getSortDevLists();
        } else {
            onSuccDevListSortData(devListSortBean);
        }
    }
    /**
     * The adapter starts empty and receives records only through onGetTimeMachineListSuc.
     */
    private void initView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TimeVideoAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(false);
        mAdapter.setOnClickRecordsListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set by onScrolled from the sign of dy: true only for dy > 0. A step with dy of 0
            // counts as not moving toward the end.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
//获取最后一个完全显示的ItemPosition
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = manager.getItemCount();

                // Example: with 20 items, load-more fires only when the scroll state is idle,
                // position 19 is fully visible and the last step had dy > 0. An upward scroll that
                // ends at the bottom does not fire it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                    if(noMoreLoad){
                        ToastUtils.MyToast(getString(R.string.dy_no_data));
                    }else{
                        // The footer is shown just before onLoadMore and hidden in
                        // loadingFinished, so a visible footer means a load is already running.
                        if (llLoadmoreLay.getVisibility() == View.VISIBLE) {
                            ToastUtils.MyToast(getString(R.string.tv_getting_cloud_alarm_data));
                        } else {
                            llLoadmoreLay.setVisibility(View.VISIBLE);
                            //加载更多功能的代码
                            onLoadMore();
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }

        });
    }

    /**
     * Keeps only devices that AbilityTools.isSupportTimeMachine accepts and whose authority is 0.
     * Empty input and a fully filtered result both show the empty layout without the reload
     * button.
     */
    @Override
    public void onSuccDevListSortData(DevListSortBean devListSortBea) {
        if(devListSortBea!=null&&devListSortBea.getDevices()!=null&&devListSortBea.getDevices().size()!=0){
            // Cleared first, so a repeated call replaces the list instead of adding to it.
            mDeviceList.clear();
            for(DevicesBean device : devListSortBea.getDevices()){
                if (!AbilityTools.isSupportTimeMachine(device)){
                    continue;
                }
                if (device.getAuthority() == 0) {
                    mDeviceList.add(device);
                }
            }
            if (mDeviceList.size() == 0) {
                refreshLay.setVisibility(View.GONE);
                rlNullDevLay.setVisibility(View.VISIBLE);
                btReload.setVisibility(View.GONE);
                loadingFinished();
                return;
            }
            refreshLay.setVisibility(View.VISIBLE);
            rlNullDevLay.setVisibility(View.GONE);
            // Every device whose sn matches the tag is applied, so with duplicate sns the last one
            // decides the shown name and the pop-up's current device.
            for(DevicesBean device : mDeviceList){
                if(device.getSn().equals(tvDevs.getTag())){
                    tvDevs.setText(device.getDev_name());
                    filterDevPopWindow.setMData(device);
                }
            }

            // On this non-empty path the loading dialog is left as it is; only the empty branches
            // call loadingFinished.
            filterDevPopWindow.setData(mDeviceList);
        }else{
            refreshLay.setVisibility(View.GONE);
            rlNullDevLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.GONE);
            loadingFinished();
        }
    }

    /**
     * Shows the empty layout like the empty-list branches, but leaves btReload's visibility
     * unchanged.
     */
    @Override
    public void onErrorDevListsData(String errorMsg) {
        loadingFinished();
        refreshLay.setVisibility(View.GONE);
        rlNullDevLay.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores a null device or a null sn. The sentinel sn "COUNTERFEIT_SN" clears mDevId, so the
     * next request sends a null device id; any other device sends its own id.
     */
    @Override
    public void onDevFilterClick(DevicesBean deviceBean, boolean isReresh) {
        if(deviceBean == null||deviceBean.getSn() == null){
            return;
        }
        tvDevs.setTag(deviceBean.getSn());
        tvDevs.setText(deviceBean.getDev_name());
        if("COUNTERFEIT_SN".equals(deviceBean.getSn())){
            mDevId = null;
        }else{
            mDevId = deviceBean.getId();
        }
        if(loadingDialog != null){
            loadingDialog.show();
        }
        onRefresh();
    }

    /**
     * Restores the up-arrow icon that onViewClicked set to down when it opened the pop-up.
     */
    @Override
    public void onDevFilterDismiss() {
        tvDevs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_up, 0);
    }

    /**
     * Narrows the range to the picked day. The key from CalendarUtil is parsed back with
     * DEFAULT_DATE_FORMAT; getDateBefore(day, 0) gives the start and getDateBeforeNight(day, 0)
     * the end.
     */
    @Override
    public void onDayClick(int year, int month, int day) {
        String selectedDate = CalendarUtil.getTimeKey(year,month,day);
        tvTimes.setText(selectedDate);
        Date selece = DateUtil.convertString2Date(selectedDate , DateUtil.DEFAULT_DATE_FORMAT);
        Date selecbefore = LocalVariable.getDateBefore(selece , 0);
        startSearchTime = selecbefore.getTime();
        Date selecafter = LocalVariable.getDateBeforeNight(selece , 0);
        endSearchTime = selecafter.getTime();

        if (timeFilterPop.isShowing()) {
            timeFilterPop.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        onRefresh();

    }

    /**
     * Resets to the same default range that initData computes and shows the unlimited label.
     */
    @Override
    public void onAllDayClick() {
        Date date30Before =  LocalVariable.getDateBefore(new Date() , 15);
        startSearchTime = date30Before.getTime();
        Date dateNow = LocalVariable.getDateBeforeNight(new Date() , 0);
        endSearchTime = dateNow.getTime();
        tvTimes.setText(getString(R.string.tv_unlimited));

        if (timeFilterPop.isShowing()) {
            timeFilterPop.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        onRefresh();
    }

    @Override
    public void onDayViewDismiss() {
        tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_up, 0);
    }

    /**
     * Handles both refresh and load-more replies, told apart by loadState. Example: a refresh
     * returns 20 records, so the adapter data is replaced with them. Load-more page 1 returns 5,
     * which are appended. Page 2 returns 0, which sets noMoreLoad so later scrolls to the end only
     * toast.
     */
    @Override
    public void onGetTimeMachineListSuc(TimeMachineListBean machineListBean) {
        isRequesting = false;
        loclaAllAlarms.clear();
        rlNetErrLay.setVisibility(View.GONE);
        // A null bean or a null record list counts as an empty page.
        if(null != machineListBean && machineListBean.getRecords()!=null && machineListBean.getRecords().size()!=0){
            loclaAllAlarms.addAll(machineListBean.getRecords());
        }
        if (loadState == 0) {
            if(loclaAllAlarms.size() == 0){
                refreshLay.setVisibility(View.GONE);
                rlNullDevLay.setVisibility(View.VISIBLE);
                // An empty refresh also leaves edit mode, since there is nothing left to select.
                setEditStatus(false);
            }else{
                refreshLay.setVisibility(View.VISIBLE);
                rlNullDevLay.setVisibility(View.GONE);
                mAdapter.refreshData(loclaAllAlarms);
            }
        }else{
            if(loclaAllAlarms.size() == 0){
                noMoreLoad = true;
            }else{
                mAdapter.loadMoreData(loclaAllAlarms);
            }
        }
        loadingFinished();
    }

    /**
     * Hides both the list and the empty layout and shows the network-error layout, whose
     * btReloadRefresh retries through onRefresh.
     */
    @Override
    public void onGetTimeMachineListFailed(String errorMsg) {
        isRequesting = false;
        loadingFinished();
        refreshLay.setVisibility(View.GONE);
        rlNullDevLay.setVisibility(View.GONE);
        rlNetErrLay.setVisibility(View.VISIBLE);
    }


    /**
     * Every reload goes through here. While a request is pending it returns at once, so a pull or
     * filter change made during a request is dropped. Otherwise it starts again at page 0 with
     * noMoreLoad cleared.
     */
    @Override
    public void onRefresh() {
        if (isRequesting) {
            return;
        }
        noMoreLoad = false;
        page_index = 0;
        loadState = 0;
        isRequesting = true;
        machineHelper.getTimeMachineList(mDevId , startSearchTime , endSearchTime , page_index , 20);
    }
    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Shares the isRequesting guard with onRefresh and advances page_index before it sends the
        // request.
        if (isRequesting){
            return;
        }
        loadState = 1;
        page_index += 1;
        loadingDialog.show();
        isRequesting = true;
        machineHelper.getTimeMachineList(mDevId , startSearchTime , endSearchTime , page_index , 20);
    }

    /**
     * 数据加载完毕
     */
    private void loadingFinished() {
        // Cleanup after any list or device-list result: it hides the loading dialog, stops the
        // swipe spinner and hides the load-more footer. Each step checks the current state first,
        // so a call when nothing is showing changes nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }

        if (llLoadmoreLay.getVisibility() != View.GONE) {
            llLoadmoreLay.setVisibility(View.GONE);
        }

    }

    /**
     * One click handler for nine views, chosen by view id.
     */
    @OnClick({R.id.iv_back, R.id.rl_filter_dev_lay, R.id.rl_filter_time_lay, R.id.iv_edit_view
            , R.id.tv_cancel_view , R.id.tv_select_current
            , R.id.tv_select_all , R.id.bt_reload , R.id.bt_reload_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.rl_filter_dev_lay:
                // The filter pop-ups need at least one eligible device; with none, a centred toast
                // is shown instead.
                if(mDeviceList.size() == 0){
                    ToastUtils.MyToastCenter(getString(R.string._you_has_no_dev));
                    return;
                }
                filterDevPopWindow.showAsDropDown(filterLay);
                tvDevs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_down, 0);
                break;
            case R.id.rl_filter_time_lay:
                if(mDeviceList.size() == 0){
                    ToastUtils.MyToastCenter(getString(R.string._you_has_no_dev));
                    return;
                }
                timeFilterPop.showAsDropDown(filterLay);
                tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_down, 0);
                break;
            case R.id.iv_edit_view://点击编辑
                setEditStatus(true);
                break;
            case R.id.tv_cancel_view://点击取消
                setEditStatus(false);
                break;
            case R.id.tv_select_all:
                // tvSelectAll's tag holds the toggle state: "ALL" means the next tap selects all,
                // and any other value means it deselects. setEditStatus(true) sets the tag to
                // "ALL".
                if ("ALL".equals(tvSelectAll.getTag())) {
                    mAdapter.setSelectAll();
                    tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
                    tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                    tvSelectAll.setText(R.string.tv_unselect_all);
                    // With isSelectAll true, onModifyState and onDelAlarms work on the whole
                    // search range instead of the selected ids.
                    isSelectAll = true;
                    tvSelectAll.setTag("NULL");
                }else {
                    tvSelectAll.setTag("ALL");
                    isSelectAll = false;
                    mAdapter.deselectAll();
                    tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
                    tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
                    tvSelectAll.setText(R.string.local_select_all);
                }
                break;
            // Select-current excludes select-all: it resets the toggle tag to "ALL" and clears
            // isSelectAll.
            case R.id.tv_select_current:
                mAdapter.setSelectCurrentPageAll();
                tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                isSelectAll = false;
                tvSelectAll.setTag("ALL");
                tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
                tvSelectAll.setText(R.string.local_select_all);
                break;

            // Both reload buttons do the same thing: show the loading dialog and refresh.
            case R.id.bt_reload:
                if(loadingDialog!=null){
                    loadingDialog.show();
                }
                onRefresh();
                break;
            case R.id.bt_reload_refresh:
                if(loadingDialog!=null){
                    loadingDialog.show();
                }
                onRefresh();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the shared download manager and clears the static instance only if it is this one.
     * Then it leaves the activity stack.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimeMachineMannager.getInstance().onRelease();
        if (mActivity == this) {
            mActivity = null;
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    private void finishActivity(){
        finish();
    }

    /**
     * Switches between browse mode and edit mode, where _bean true means edit. Both modes clear
     * the adapter's selection first. Edit mode hides back, title and the filter bar, shows the
     * select bar and cancel, and opens the mark/delete pop-up; browse mode reverses all of it.
     * Returns early until initView has created the adapter.
     */
    public void setEditStatus(boolean _bean) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.deselectAll();
        if (_bean) {
            ivBack.setVisibility(View.GONE);
            mAdapter.setSelectModel(true);
            tvSelectAll.setText(R.string.local_select_all);
            tvSelectAll.setTag("ALL");
            tvCancelView.setVisibility(View.VISIBLE);
            ivEditView.setVisibility(View.GONE);
            llSelectLay.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            filterLay.setVisibility(View.GONE);
            // The pop-up is anchored at the bottom of refreshLay; onMarkPopDismiss calls back into
            // this method with false.
            markDelPop.showAtLocation(refreshLay,
                    Gravity.BOTTOM, 0, 0);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            mAdapter.setSelectModel(false);
            tvCancelView.setVisibility(View.GONE);
            ivEditView.setVisibility(View.VISIBLE);
            llSelectLay.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            filterLay.setVisibility(View.VISIBLE);

            tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
            tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
            if(markDelPop.isShowing()){
                markDelPop.dismiss();
            }
        }
    }

    /**
     * Does nothing without a selection, even in select-all mode. With isSelectAll the whole search
     * range is modified, otherwise only the selected ids. The result arrives in
     * onModifyTimeMachineSuc or onModifyTimeMachineFailed.
     */
    @Override
    public void onModifyState() {
        ArrayList<String> selectedData = mAdapter.getSelectData();
        if(selectedData == null || selectedData.size() == 0){
            return;
        }

        loadingDialog.show();
        if(isSelectAll){
            machineHelper.modifyTimeMachineItemAll(startSearchTime ,endSearchTime);
        }else{
            machineHelper.modifyTimeMachineItems(mAdapter.getSelectData());
        }
    }

    @Override
    public void onDelAlarms() {
        // Read once when the dialog opens, so the ids deleted are the ones selected at that
        // moment.
        final ArrayList<String> selectedData = mAdapter.getSelectData();
        if(selectedData == null || selectedData.size() == 0){
            return;
        }

        new RuleAlertDialog(TimeVideoActivity.this).builder().setCancelable(false)
                .setTitle(getString(R.string.tip_title))
                .setMsg(getString(R.string.tv_delete_time_video_reminder))
                .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }

                        if(isSelectAll){
                            machineHelper.delteTimeMachineAll(startSearchTime ,endSearchTime);
                        }else{
                            machineHelper.delteTimeMachineItems(selectedData);
                        }
                    }
                }).setNegativeButton(getString(R.string.label_cancel), null)
                .show();
    }

    @Override
    public void onMarkPopDismiss() {
        // Closing the mark/delete pop-up ends edit mode.
        setEditStatus(false);
    }


    /**
     * Turns each download callback into a Message with its own what code: progress 1000, finished
     * 2000, failed 3000, waiting 4000, creating 5000, already running 5100, decrypt failure 5200,
     * cancel 5300. Ids and progress go in a Bundle, so all adapter work happens in
     * MyHandler.handleMessage.
     */
    private class MDownloadListener implements DownloadListener{

        @Override
        public void onProgress(String _recordId , float _progress) {
            LogUtil.i(TAG , "onProgress : " + _recordId + " | " + _progress);
            Message msg = new Message();
            msg.what = 1000;
            // The Bundle keys "recordId" and "progress" must match the ones read in
            // MyHandler.handleMessage.
            Bundle b = new Bundle();
            b.putString("recordId", _recordId);
            b.putFloat("progress" , _progress);
            msg.setData(b);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onWaiting(String _recordId) {
            LogUtil.i(TAG, "onWaiting : " + _recordId);
            Message msg = new Message();
            msg.what = 4000;
            Bundle b = new Bundle();
            b.putString("recordId", _recordId);
            msg.setData(b);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onFinished(String _recordId) {
            LogUtil.i(TAG , "onFinished : " + _recordId);
            Message msg = new Message();
            msg.what = 2000;
            Bundle b = new Bundle();
            b.putString("recordId", _recordId);
            msg.setData(b);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onFailed(String _recordId) {
            LogUtil.i(TAG , "onFailed : " + _recordId);
            Message msg = new Message();
            msg.what = 3000;
            Bundle b = new Bundle();
            b.putString("recordId", _recordId);
            msg.setData(b);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onCreatingVideo(String _recordId , float _progress) {
            LogUtil.i(TAG , "onCreatingVideo : " + _recordId);
            Message msg = new Message();
            msg.what = 5000;
            Bundle b = new Bundle();
            b.putString("recordId", _recordId);
            b.putFloat("progress" , _progress);
            msg.setData(b);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onAlreadyHadATask() {
            // Sent without a Bundle, because the 5100 branch only shows a toast.
            Message msg = new Message();
            msg.what = 5100;
            myHandler.sendMessage(msg);
        }

        @Override
        public void onEncryptedFailed(String _deviceSn , String recordId, String url) {
            // Carries the sn, recordId and url that showDecryptDialog needs.
            Message msg = new Message();
            msg.what = 5200;
            Bundle b = new Bundle();
            b.putString("sn", _deviceSn);
            b.putString("recordId", recordId);
            b.putString("url", url);
            msg.setData(b);
            myHandler.sendMessage(msg);
        }

        @Override
        public void onCancel(String _recordId) {
            Message msg = new Message();
            msg.what = 5300;
            Bundle b = new Bundle();
            b.putString("recordId", _recordId);
            msg.setData(b);
            myHandler.sendMessage(msg);
        }
    }

    /**
     * Static, with a weak reference, so queued messages, including the delayed redraw, do not keep
     * a destroyed activity reachable. Messages are dropped once the activity is collected or while
     * mAdapter is still null.
     */
    private static class MyHandler extends Handler {

        //对外部类的弱引用
        private final WeakReference<TimeVideoActivity> mActivity;

        public MyHandler(TimeVideoActivity activity) {
            mActivity = new WeakReference<TimeVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TimeVideoActivity activity = mActivity.get();
            if(activity == null || activity.mAdapter == null ){
                return;
            }
            if(1000 == msg.what && msg.getData() != null){
                String recordId = msg.getData().getString("recordId");
                float progress = msg.getData().getFloat("progress");
                // Each record update goes to the adapter first; refreshAdapter then schedules one
                // combined redraw instead of one per callback.
                activity.mAdapter.refreshDownloadProress(recordId , progress);
                activity.refreshAdapter();
            }else if (2000 == msg.what && msg.getData() != null){
                String recordId = msg.getData().getString("recordId");
                activity.mAdapter.refreshDownloadFinished(recordId);
                activity.refreshAdapter();
            }else if (3000 == msg.what && msg.getData() != null){
                String recordId = msg.getData().getString("recordId");
                activity.mAdapter.refreshDownloadFailed(recordId);
                activity.refreshAdapter();
            }else if (4000 == msg.what && msg.getData() != null){
                String recordId = msg.getData().getString("recordId");
                // This branch schedules the redraw before updating the record. The redraw runs 600
                // ms later, after this update is done, so the order does not change what is drawn.
                activity.refreshAdapter();
                activity.mAdapter.refreshDownloadWait(recordId);
            }else if (5000 == msg.what && msg.getData() != null){
                String recordId = msg.getData().getString("recordId");
                float progress = msg.getData().getFloat("progress");
                activity.mAdapter.refreshCreating(recordId, progress);
                activity.refreshAdapter();
            }else if (6000 == msg.what){
                activity.mAdapter.notifyDataSetChanged();
                activity.isAdapterRefresh = false;
            }else if (5100 == msg.what){
                ToastUtils.MyToastBottom(activity.getString(R.string.tv_had_task_running));
            }else if (5200 == msg.what && msg.getData() != null){
                String recordId = msg.getData().getString("recordId");
                String sn = msg.getData().getString("sn");
                String url = msg.getData().getString("url");
                activity.showDecryptDialog(sn , recordId , url);
            }else if (5300 == msg.what && msg.getData() != null){
                String recordId = msg.getData().getString("recordId");
                activity.mAdapter.onCannel(recordId);
                activity.refreshAdapter();
            }
        }
    }

    /**
     * The dialog is built once; its listener uses the recordId of the latest call. On later
     * failures the "password not correct" line shows only when the url equals the previous
     * failure's url, i.e. the same item failed again.
     */
    public void showDecryptDialog(String deviceSn , String recordId, String url){
        // Kept in a field because the dialog's listener is created once and reads this value when
        // a button is clicked.
        decryptRecordId = recordId;
        if(decryptDialog == null){
            decryptDialog = new DecryptDialog(TimeVideoActivity.this, new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptCanceled(String deviceSn) {
                    // If images for the record already exist, cancelling offers a temporary video;
                    // if not, the manager's task is cancelled.
                    if(TimeMachineMannager.getInstance().hadTimeMachineImages(decryptRecordId)){
                        showTempMp4Dlg();
                    }else{
                        TimeMachineMannager.getInstance().cancel();
                        ToastUtils.MyToastBottom(getString(R.string.cancel_operation));
                    }
                }

                @Override
                public void onDecryptClicked(String deviceSn, String inputPwd) {
                    if(decryptDialog != null){
                        decryptDialog.dismiss();
                    }
                    // Retries the latest failing record with the typed password. Another failure
                    // on the same url comes back through message 5200 and shows the wrong-password
                    // line.
                    TimeMachineMannager.getInstance().reDecryptPicData(deviceSn , inputPwd , decryptRecordId);
                }
            });
            errRecordUrl = url;
            // On the first failure the result line is hidden, because there is no earlier url to
            // compare with.
            decryptDialog.setDeviceInfo(deviceSn , true).setResultVisibility(false).show();
        }else{
            boolean isSame = false;
            if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(errRecordUrl)){
                if(url.equals(errRecordUrl)){
                    isSame = true;
                }
            }
            errRecordUrl = url;
            decryptDialog.setDeviceInfo(deviceSn , true).show();
            decryptDialog.setTvResultFailed(getString(R.string.tv_password_not_crect)).setResultVisibility(isSame);
        }
    }

    /**
     * The confirm dialog is built once and reused, and the isShowing check stops a second show
     * while it is open. Create asks the manager for a temporary MP4; cancel stops the task and
     * shows a toast.
     */
    public void showTempMp4Dlg(){
        if(alertDialog == null){
            alertDialog = new RuleAlertDialog(TimeVideoActivity.this).builder().setCancelable(false)
                    .setTitle(getString(R.string.tip_title))
                    .setMsg(getString(R.string.whether_create_temporary_video))
                    .setMsgAlignStyle(Gravity.LEFT)
                    .setPositiveButton(getString(R.string.create_now), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TimeMachineMannager.getInstance().createTempMp4();
                        }
                    }).setNegativeButton(getString(R.string.cancel_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TimeMachineMannager.getInstance().cancel();
                            ToastUtils.MyToastBottom(getString(R.string.cancel_operation));
                        }
                    });
        }
        if(!alertDialog.isShowing()){
            alertDialog.show();
        }
    }


    /**
     * Merges redraws. The first call schedules message 6000 in 600 ms, and later calls do nothing
     * until handleMessage clears isAdapterRefresh. Example: progress callbacks every 100 ms
     * produce one notifyDataSetChanged per 600 ms instead of six.
     */
    private void refreshAdapter(){
        if(!isAdapterRefresh){
            isAdapterRefresh = true;
            myHandler.sendEmptyMessageDelayed(6000 , 600);
        }
    }
    /**
     * Built the first time showTempMp4Dlg runs.
     */
    RuleAlertDialog alertDialog;

    /**
     * Built the first time showDecryptDialog runs and reused for every later decrypt failure.
     */
    DecryptDialog decryptDialog;

    /**
     * Record id that the decrypt dialog's buttons act on; each showDecryptDialog call overwrites
     * it.
     */
    private String decryptRecordId;

    /**
     * State 0 pauses downloads and opens the player with request code 2000, and onActivityResult
     * resumes them. For any other state the manager looks for a finished MP4: with none it starts
     * a download. If one is found, the record is marked through machineHelper and the player opens
     * with request code 1000, the file url, the range, the device id and the adapter data.
     */
    @Override
    public void OnRecordsItemClick(TimeMachineListBean.RecordsBean recordsBean, int position) {
        if(recordsBean.getState() == 0){
            TimeMachineMannager.getInstance().pause();
            Intent intent = new Intent(TimeVideoActivity.this , TimeVideoPlayActivity.class);
            intent.putExtra("recordsBean" , recordsBean);
            startActivityForResult(intent , 2000);
        }else{
            String createdFileUrl = TimeMachineMannager.getInstance().hadMp4File(recordsBean.getId());
            if(TextUtils.isEmpty(createdFileUrl)){
                TimeMachineMannager.getInstance().startDownload(recordsBean.getId());
            }else{
                // One list field is reused for the single id and cleared first, so earlier ids are
                // not sent again.
                modifyItme.clear();
                modifyItme.add(recordsBean.getId());
                machineHelper.modifyTimeMachineItems(modifyItme);
                mAdapter.setModify(recordsBean.getId());

                Intent intent = new Intent(TimeVideoActivity.this , TimeVideoPlayActivity.class);
                // The full adapter data goes through CloudDateHolder under the key "timerecords",
                // not as an intent extra.
                CloudDateHolder.getInstance().setData("timerecords", (Serializable) mAdapter.getData());
                intent.putExtra("recordsBean" , recordsBean);
                intent.putExtra("time_video_url" , createdFileUrl);
                intent.putExtra("startSearchTime" , startSearchTime);
                intent.putExtra("endSearchTime" , endSearchTime);
                intent.putExtra("deviceId" , mDevId);
                startActivityForResult(intent , 1000);
            }
        }
    }
    /**
     * Scratch list for the single-item modify call in OnRecordsItemClick.
     */
    ArrayList<String> modifyItme = new ArrayList<>();
    /**
     * Any manual item selection drops select-all and the select-current highlight and resets the
     * toggle tag to "ALL".
     */
    @Override
    public void OnRecordsItemSelectClick(TimeMachineListBean.RecordsBean recordsBean, int position) {
        tvSelectAll.setTag("ALL");
        tvSelectAll.setText(R.string.local_select_all);
        tvSelectAll.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
        tvSelectCurrent.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
        isSelectAll = false;
    }

    @Override
    public void OnNotAllowedClick() {
        ToastUtils.MyToastBottom(getString(R.string.tv_currently_selected));
    }

    public void onPushClick(PushInfoBean pushInfoBean) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 1000 refreshes only when the player returns result code 200. Request 2000 always
        // refreshes and resumes the downloads paused in OnRecordsItemClick.
        if(1000 == requestCode && 200 == resultCode){
            if(loadingDialog != null){
                loadingDialog.show();
            }
            onRefresh();
        }else if(2000 == requestCode){
            if(loadingDialog != null){
                loadingDialog.show();
            }
            onRefresh();
            TimeMachineMannager.getInstance().resume();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDelTimeMachineSuc() {
        mAdapter.deleteSelectSuc();
        setEditStatus(false);
        loadingFinished();
        onRefresh();
    }

    @Override
    public void onDelTimeMachineFailed(String errorMsg) {
        loadingFinished();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onModifyTimeMachineSuc() {
        mAdapter.modifySuc();
        setEditStatus(false);
        loadingFinished();
    }

    @Override
    public void onModifyTimeMachineFailed(String errorMsg) {
        loadingFinished();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

}
