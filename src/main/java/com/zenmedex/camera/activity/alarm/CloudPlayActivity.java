/*
 * Shows a list of cloud alarm records, page by page, and plays the selected record's cloud video,
 * with delete, download, share and service-purchase actions. It starts either from a push payload,
 * which narrows the query to today's alarms of that device and type, or from a list handed over
 * through CloudDateHolder together with the query extras. Pages come back through onGetAlarmsSuc,
 * where load_data_type decides whether a page replaces the list or is appended. Playing an alarm
 * goes through OnAlarmItemClick, which marks it read, starts the video and updates the no-package
 * overlay. Device ids come from serial numbers through a cached device list, and the service list
 * fetched for those ids decides when the overlay covers the player.
 */
package com.zenmedex.camera.activity.alarm;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.player.MNControlAction;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.AlbumActivity;
import com.zenmedex.camera.activity.personal.QuickCallActivity;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.adapter.AlarmsFrgAdapter;
import com.zenmedex.camera.adapter.CloudDateHolder;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmListAllBean;
import com.zenmedex.camera.bean.AlarmTypeBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.DevListSortBean;
import com.zenmedex.camera.bean.DevServicesListBean;
import com.zenmedex.camera.bean.PushInfoBean;
import com.zenmedex.camera.presenter.AlarmDelHelper;
import com.zenmedex.camera.presenter.AlarmModifyStateHelper;
import com.zenmedex.camera.presenter.DevServicesListsHelper;
import com.zenmedex.camera.presenter.EventAlarmHelper;
import com.zenmedex.camera.presenter.viewinface.AlarmDelView;
import com.zenmedex.camera.presenter.viewinface.AlarmModifyStateView;
import com.zenmedex.camera.presenter.viewinface.DevServicesListsView;
import com.zenmedex.camera.presenter.viewinface.EventAlarmView;
import com.zenmedex.camera.utils.AlarmsComparator;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LocalVariable;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ShareUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.DownCloudDialog;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.umeng.message.UmengNotifyClickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CloudPlayActivity extends UmengNotifyClickActivity implements SwipeRefreshLayout.OnRefreshListener, AlarmModifyStateView, EventAlarmView, AlarmDelView, AlarmsFrgAdapter.OnClickAlarmItemListener,DevServicesListsView {
    private static final String TAG = CloudPlayActivity.class.getSimpleName();
    /**
     * Fields below are assigned by the generated view binder, so they stay package-visible and are
     * null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    /**
     * Cloud player widget: it plays the selected alarm, reports decrypt and download status
     * through the listener from setPlayControlListener, and performs the download used by both
     * share and download.
     */
    @Bind(R.id.mn_play_control)
    PrilaLixPlayControl mnPlayControl;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @Bind(R.id.tv_load_tip)
    TextView tvLoadTip;
    @Bind(R.id.ll_loadmore_tip_lay)
    LinearLayout llLoadmoreTipLay;
    @Bind(R.id.tv_share_it)
    TextView tvShareIt;
    @Bind(R.id.tv_download_it)
    TextView tvDownloadIt;
    @Bind(R.id.tv_one_touch_call)
    TextView tvOneTouchCall;
    @Bind(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    @Bind(R.id.iv_no_alarms)
    ImageView ivNoAlarms;
    @Bind(R.id.rl_noAlarm_lay)
    RelativeLayout rlNoAlarmLay;
    @Bind(R.id.rl_alarm_main_lay)
    LinearLayout rlAlarmMainLay;
    @Bind(R.id.tv_packge_msg)
    TextView tvPackgeMsg;
    @Bind(R.id.tv_packg_btn)
    TextView tvPackgBtn;
    @Bind(R.id.rl_no_packge_lay)
    RelativeLayout rlNoPackgeLay;

    //--------------------------------------FIELD VAR--------------------------------------//
    private LoadingDialog zProgressHUD;
    /**
     * Adapter over loclaAllAlarms; refreshData replaces its rows and loadMoreData appends, and
     * mPosition is an index into its rows.
     */
    private AlarmsFrgAdapter mAdapter;
    private LinearLayoutManager recyclerLayoutManager;

    //----CONFIG----------------------------------------------------------------//
    private long startSearchTime;    //开始时间
    /**
     * startSearchTime and endSearchTime are epoch milliseconds (from Date.getTime or the launching
     * intent) and bound every page request in getCloudAlarms.
     */
    private long endSearchTime;      //结束时间
    /**
     * Serial numbers are the key of the alarm query and the list shareDue removes from; deviceIds
     * are looked up from them and are used only for the service-list request.
     */
    private ArrayList<String> deviceSns = new ArrayList<>();        //设备SNs
    private ArrayList<String> deviceIds = new ArrayList<>();        //设备Ids
    /**
     * Type filter for the query; after a push entry it holds exactly one entry with the pushed
     * type and subtype.
     */
    private ArrayList<AlarmTypeBean> AlarmsTypes = new ArrayList<>();       //警报分类
    private String personName = null;//是否按人名查询
    //----ALARM----------------------------------------------------------------//
    private AlarmsBean selectAlarm;

    //----HELPER----------------------------------------------------------------//
    private AlarmModifyStateHelper modifyStateHelper;
    private EventAlarmHelper eventAlarmHelper;
    private AlarmDelHelper delAlarmHelper;
    //----STATEMENT----------------------------------------------------------------//
    private String mPushAlarmId =null;
    /**
     * Non-null after a push entry until the first replace-mode response, where it decides which
     * alarm is auto-played and is then cleared; mPushAlarmId names the pushed alarm for that
     * match.
     */
    private PushInfoBean mPushInfo;

    /**
     * Set when an appended page comes back empty; while true, reaching the bottom only shows a
     * toast and a delete of the last row selects the new last row instead of fetching.
     */
    private boolean isNoMore = false;
    /**
     * Adapter index of the alarm being played; after a delete the row that slides into this index
     * becomes the next selection.
     */
    private int mPosition = 0;
    /**
     * Zero-based page number sent with each request for 20 alarms; refresh resets it to 0 and
     * load-more increments it before the call.
     */
    private int pageIndex = 0;
    /**
     * 0 means the pending response replaces the list, 1 means it is appended; it is read only when
     * the response arrives, so it must be set before getCloudAlarms.
     */
    private int load_data_type = 0;

    /**
     * Decides what a finished download does: share the file when true, show a toast when false;
     * each button sets it just before starting the download.
     */
    private boolean actionShare = false;
    /**
     * Set when a delete removed the last loaded row and a next page was requested, so that page's
     * handler picks a replacement alarm to play.
     */
    private boolean isDelItemSuc = false;
    /**
     * Set after a successful delete so going back asks the home screen to refresh.
     */
    private boolean dataIsChanged = false;
    /**
     * Follows the player's decrypt callback: true only when the last reported status was 0.
     */
    private boolean isDecrypt=false;

    /**
     * Last orientation seen in onConfigurationChanged; it starts at 1,
     * Configuration.ORIENTATION_PORTRAIT, and decides whether Back first leaves landscape.
     */
    private int mOri =1;
    /**
     * Holds only the most recent page, because hadDates clears it on each response; in append mode
     * the adapter therefore receives just the new rows.
     */
    List<AlarmsBean> loclaAllAlarms = new ArrayList<AlarmsBean>();
    boolean isClick = false;
    /**
     * Static handle exposed through getInstance; set on each incoming intent and cleared on back
     * and in onDestroy, so callers must expect null.
     */
    private static CloudPlayActivity instance;
    /**
     * Built once in shareDue and then reused, so its button keeps the action that was captured
     * when it was first built.
     */
    RuleAlertDialog shareDueDlg ;
    /**
     * Download progress dialog, created again in initView for each intent and driven from
     * onDownloadTaskStatus.
     */
    private DownCloudDialog downCloudDialog;
    private DevServicesListsHelper servicesListsHelper;
    /**
     * Last service list returned for deviceIds; while null, nullPackgCoverStore returns false and
     * the overlay stays hidden.
     */
    private DevServicesListBean mDevServiceList;
    /**
     * Device list read from the serialized cache on the first lookup and reused by every later
     * lookup.
     */
    private DevListSortBean devListBean;
    /**
     * ButterKnife.bind must run before processExtraData because initView and initData use the
     * bound views; the activity joins the application's activity stack here and leaves it in
     * onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        LogUtil.i(TAG, "-- onCreate --");
        setContentView(R.layout.activity_cloud_play);
        ButterKnife.bind(this);
        /*状态栏文字颜色*/
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, rlTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        processExtraData();
    }

    /**
     * setIntent must come before processExtraData because initData reads getIntent(), so a new
     * push or list replaces the current query in the same activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "-- onNewIntent --");
        setIntent(intent);
        processExtraData();
    }

    /**
     * This runs from both onCreate and onNewIntent. Each call rebuilds the views, data and play
     * listener for the current intent; the helpers are created only once.
     */
    private void processExtraData() {
        instance = this;
        // The locale file path is set on a worker thread, so nothing that follows in this method
        // can rely on it having finished.
        new Thread(new Runnable() {
            public void run() {
                SystemLocale.setFilePath(CloudPlayActivity.this);
            }
        }).start();
        // Picks the first layout from the screen shape; for example 1080x2160 with a 130 px
        // navigation bar becomes 1080x2290, so the portrait view is used.
        int[] screenWHArray = getScreenSize();
        if (screenWHArray[0] > screenWHArray[1]) {
            setLandscapeView();
        } else {
            setPortraitView();
        }
        initHelper();
        initView();
        initData();
        setPlayControlListener();
    }

    /**
     * Only logs the push body; any exception while reading the extra is caught and printed instead
     * of escaping the callback.
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);  //必须调用父类方法
        try {
            if(intent==null){
                LogUtil.i("UMConfigure","cccupush onMessage::");
            }else {
                LogUtil.i("UMConfigure", "ccccupush onMessage::"+ intent.getStringExtra("body"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * When a saved state is present, the native SDK is initialized again and, on a worker thread,
     * logged out and logged back in with the stored user id, token, server domain and country
     * code; missing values fall back to empty strings, Constants.SEVERDOMAIN and US.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                MNJni.Init();
                new Thread(new Runnable() {
                    public void run() {
                        SystemLocale.setFilePath(CloudPlayActivity.this);
                        MNJni.Logout();
                        MNJni.Login(SharedPreferUtils.read("Info_Login", "USER_ID", ""),
                                SharedPreferUtils.read("Info_Login", "idm_token", ""),
                                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the navigation bar height to the longer side only, so the width-versus-height
     * comparison made by the caller keeps its result; index 0 is width and index 1 is height.
     */
    private int[] getScreenSize() {
        // 获取屏幕的宽和高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int navigationBarHeight = StatusBarUtil.getNavigationBarHeight(this);
        int[] nArray = new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
        if (nArray[0] > nArray[1]) {
            nArray[0] += navigationBarHeight;
        } else {
            nArray[1] += navigationBarHeight;
        }
        return nArray;
    }

    /**
     * Returns null before the first processExtraData and after onGoBack or onDestroy.
     */
    public static CloudPlayActivity getInstance() {
        return instance;
    }

    /**
     * Each helper gets this activity as its view, so the results come back to the matching success
     * and failure methods further down.
     */
    private void initHelper() {
        if (servicesListsHelper == null) servicesListsHelper = new DevServicesListsHelper(this);
        if (modifyStateHelper == null) modifyStateHelper = new AlarmModifyStateHelper(this);
        if (eventAlarmHelper == null) eventAlarmHelper = new EventAlarmHelper(this);
        if (delAlarmHelper == null) delAlarmHelper = new AlarmDelHelper(this);
    }

    //--------------------------------------INIT VIEW--------------------------------------//
    private void initView() {
        // Dialogs, adapter and scroll listener are built anew on each intent; the adapter wraps
        // loclaAllAlarms directly, and setReadSn later tells it which alarm is current.
        zProgressHUD = new LoadingDialog(this);
        zProgressHUD.setLoadingAVColor(R.color.style_blue_2_color);
        downCloudDialog=new DownCloudDialog(this);
        mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS);
        refreshLay.setColorSchemeResources(R.color.style_blue_2_color,R.color.style_blue_1_color);
        //adapter//
        refreshLay.setOnRefreshListener(this);
        mAdapter = new AlarmsFrgAdapter(this, loclaAllAlarms);
        mAdapter.openLoadAnimation(false);
        mAdapter.setOnClickAlarmItemListener(this);
        mAdapter.setReadModel(true);
        //recyclerView//
        recyclerLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(mAdapter);
        //recyclerView滑动监听//
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll step; any dy that is not positive, including 0,
            // counts as not moving down.
            boolean isSlidingToLast = false;

            // Load-more starts when scrolling stops with the last row fully visible after a
            // downward step; the load-more tip also serves as an in-flight flag, so stopping at
            // the bottom while it shows only produces a toast.
            @Override
            public void onScrollStateChanged(RecyclerView recycleView, int newState) {
                super.onScrollStateChanged(recycleView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recycleView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // For example, with 20 rows loading starts only when the last fully visible
                    // position is 19 and the last step moved down.
                    int totalItemCount = manager.getItemCount();
                    //判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        if (isNoMore) {
                            ToastUtils.MyToast(getString(R.string.dy_no_data));
                        } else {
                            if (llLoadmoreTipLay.getVisibility() == View.VISIBLE) {
                                ToastUtils.MyToast(getString(R.string.tv_getting_cloud_alarm_data));
                            } else {
                                llLoadmoreTipLay.setVisibility(View.VISIBLE);
                                onLoadMore();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;//向下滚动
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * Brings row n to the top: when n lies outside the visible range scrollToPosition is enough;
     * when it is already on screen, the list is scrolled by the child's top offset, since
     * scrollToPosition does not move a visible row. With first visible 3 and n 5, child index 2 is
     * measured.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);  //跳到指定位置出现在recycleview 上
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * Rebuilds the query around one pushed alarm: its device serial, the device id when the cache
     * knows it, today's range, the pushed type and subtype and no name filter. It then refreshes,
     * and requests the service list only when an id was found.
     */
    public void onPushClick(PushInfoBean pushInfo) {
        mPushInfo = pushInfo;
        mPushAlarmId = pushInfo.getAlarmId();
        deviceSns.clear();
        deviceSns.add(pushInfo.getDeviceSn());
        String deviceId = getDeviceId(pushInfo.getDeviceSn());
        deviceIds.clear();
        if (!TextUtils.isEmpty(deviceId)) {
            deviceIds.add(deviceId);
        }
        //查询当天的报警
        startSearchTime = LocalVariable.getDateBefore(new Date(), 0).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
        personName = null;
        AlarmsTypes.clear();
        AlarmTypeBean alarmTypeBean = new AlarmTypeBean();
        alarmTypeBean.setAlarmType(pushInfo.getAlarmType());
        alarmTypeBean.setSubAlarmType(pushInfo.getSubAlarmType());
        AlarmsTypes.add(alarmTypeBean);
        // onRefresh reads the query fields at once, so they must all be set before this call.
        onRefresh();
        if (servicesListsHelper != null && deviceIds.size() > 0) {
            servicesListsHelper.getDevServicesList(deviceIds);
        }
    }

    /**
     * A push_info extra starts a new query with the loading dialog shown; otherwise the list the
     * caller stored in CloudDateHolder under alarms is shown as it is, and the query extras are
     * kept so refresh and load-more continue the same search. With neither, nothing is loaded.
     */
    private void initData() {
        mPushInfo = (PushInfoBean) getIntent().getSerializableExtra("push_info");
        if (mPushInfo != null) {
            if (zProgressHUD != null) {
                zProgressHUD.show();
            }
            onPushClick(mPushInfo);
        } else {
            Object alarmsData = CloudDateHolder.getInstance().getData("alarms");
            if (alarmsData != null) {
                loclaAllAlarms.clear();
                loclaAllAlarms.addAll((List<AlarmsBean>) alarmsData);
                // In this path a selectAlarm extra is expected, since its id and device name are
                // read right below.
                selectAlarm = (AlarmsBean) getIntent().getSerializableExtra("selectAlarm");
                startSearchTime = getIntent().getLongExtra("startSearchTime", 0L);
                endSearchTime = getIntent().getLongExtra("endSearchTime", 0L);
                personName = getIntent().getStringExtra("personName");
                AlarmsTypes = (ArrayList<AlarmTypeBean>) getIntent().getSerializableExtra("alarmTypes");
                deviceSns = getIntent().getStringArrayListExtra("deviceSns");
                deviceIds = getIntent().getStringArrayListExtra("deviceIds");
                mPosition = getIntent().getIntExtra("position", 0);
                mAdapter.setReadSn(selectAlarm.getAlarmId());
                mAdapter.refreshData(loclaAllAlarms);
                tvTitle.setText(selectAlarm.getDevName());
                modifyStateHelper.modifyState(selectAlarm.getAlarmId(), 1);
                MoveToPosition(recyclerLayoutManager, recyclerView, mPosition);
                OnAlarmItemClick(selectAlarm, mPosition);
                if (servicesListsHelper != null) {
                    servicesListsHelper.getDevServicesList(deviceIds);
                }
            }
        }
    }

    //--------------------------------------ALARM ITEM CLICK--------------------------------------//
    @Override
    public void OnAlarmItemClick(AlarmsBean alarmsBean, int position) {
        // Select-and-play step shared by list taps, start-up, push matching and reselection after
        // a delete. It records the index, marks the alarm read, starts its cloud video and sets
        // the title. It reports each alarm id to the home screen once and updates the no-package
        // overlay. A null alarm returns right after logging.
        LogUtil.i(TAG, "== OnAlarmItemClick AlarmsBean : ==" + new Gson().toJson(alarmsBean));
        if(alarmsBean==null){
            return;
        }
        this.mPosition = position;
        selectAlarm = alarmsBean;
        modifyStateHelper.modifyState(selectAlarm.getAlarmId(), 1);
        mAdapter.setReadSn(selectAlarm.getAlarmId());
        mnPlayControl.setCloudVideoUrlAndPlay(alarmsBean);
        isClick=true;
        tvTitle.setText(alarmsBean.getDevName());
        // The whole id list is sent each time a new id is added, so the home screen always
        // receives every alarm opened in this activity.
        if (!listId.contains(alarmsBean.getAlarmId())) {
            listId.add(alarmsBean.getAlarmId());
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().refreshCloud(listId);
            }
        }
        setRlNoPackgeLay(alarmsBean);
    }

    /**
     * Ids already reported to the home screen; the list survives refreshes, so opening the same
     * alarm again does not report it twice.
     */
    private List<String> listId = new ArrayList<>();

    /**
     * True only when some service entry for this device has service_type 2 and an expiration_time
     * below System.currentTimeMillis(); an empty id or a missing or empty list gives false. For
     * example, an entry of type 2 that expires at 1000 when the clock reads 2000 returns true.
     */
    public boolean nullPackgCoverStore(final String deviceId) {
        if(TextUtils.isEmpty(deviceId)||mDevServiceList==null||mDevServiceList.getDevice_service_list()==null||mDevServiceList.getDevice_service_list().size()==0)return false;
        for(List<DevServicesListBean.ServiceListBean> serces :mDevServiceList.getDevice_service_list()){
            // The service list is a list of lists; all inner lists are scanned and the first
            // matching entry decides.
            for(DevServicesListBean.ServiceListBean srce : serces){
                if(deviceId.equals(srce.getDevice_id())&&srce.getService_type()==2&&srce.getExpiration_time()<System.currentTimeMillis()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Redraws every row without changing the data; does nothing before initView has created the
     * adapter.
     */
    public void setRefreshAlarmcuent() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    //--------------------------------------BUTTON CLICK--------------------------------------//
    @Override
    public void OnNotAllowedClick() {
    }

    @Override
    public void OnAlarmItemSelectClick(AlarmsBean alarmsBean, int position) {
    }

    /**
     * Landscape hides the title and bottom bars around a full-screen player, and portrait restores
     * them; mOri is updated first so Back knows which state is current.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mOri = getResources().getConfiguration().orientation;
        if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeView();
            rlTitleLay.setVisibility(View.GONE);
            llBottomLay.setVisibility(View.GONE);
        } else if (mOri == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitView();
            rlTitleLay.setVisibility(View.VISIBLE);
            llBottomLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back in landscape only requests portrait and consumes the key; in portrait it runs onGoBack
     * instead of the default finish, so the player is released and the home screen is refreshed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                onGoBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the player on a worker thread, then starts the home screen if none exists or asks
     * it to refresh when a delete has happened; the static handle is cleared before finish.
     */
    private void onGoBack() {
        /* 释放资源 */
        new Thread(new Runnable() {
            public void run() {
                mnPlayControl.releaseTask();
            }
        }).start();

        if (HomeActivity.getInstance() == null) {
            Intent toMain = new Intent(this, HomeActivity.class);
            startActivity(toMain);
        } else {
            if (this.dataIsChanged) {
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(1);
                }
            }

        }
        instance = null;
        finish();
    }
    /**
     * Unregisters from the activity stack, clears the static handle, dismisses the loading dialog,
     * detaches helpers and finishes the player control. It also starts the home screen when none
     * exists, so closing this screen does not leave the user without one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        instance = null;

        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }

        if (modifyStateHelper != null) {
            modifyStateHelper.onDestory();
        }
        if (eventAlarmHelper != null) {
            eventAlarmHelper.onDestory();
        }
        if (mnPlayControl != null) {
            mnPlayControl.finishControl();
        }
        if(servicesListsHelper !=null){
            servicesListsHelper.onDestory();
        }
        if (HomeActivity.getInstance() == null) {
            Intent toMain = new Intent(this, HomeActivity.class);
            startActivity(toMain);
        }
    }


    /**
     * Raises the shared Constants.ISCLICK flag each time this screen pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    // 横屏状态
    public void setLandscapeView() {
        // The full-screen flag hides the status bar while the player switches to its landscape
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mnPlayControl.setLandscapeLayout();
    }

    // 竖屏状态
    public void setPortraitView() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();  //取消强制全屏
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        // Layout-no-limits is cleared as well, so the portrait window is laid out within the
        // screen again before the player takes its portrait layout.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mnPlayControl.setPortraitLayout();
    }

    /**
     * A new listener is installed on each intent; only expand, shrink, decrypt status, download
     * status and screenshot act, and the other callbacks are left empty.
     */
    private void setPlayControlListener() {
        mnPlayControl.setPlayControlLinstener(new MNPlayControlLinstener() {
            @Override
            public void onSceenExpand() {
                // Landscape is refused while the no-package overlay covers the player.
                if(rlNoPackgeLay.getVisibility()==View.VISIBLE){
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onSceenShrink() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            @Override
            public void playFinished(final int type) {
            }
            @Override
            public void screenOrientation(int screenOrientat) {

            }
            @Override
            public void OnDecryptStatus(String playVideoSn, String playCloudAlarmId, int status) {//加密反馈
                // Status 1 redraws every row; isDecrypt becomes true only for status 0.
                if(status==1){
                    mAdapter.notifyDataSetChanged();
                }
                if(status==0){
                    isDecrypt=true;
                }else {
                    isDecrypt=false;
                }
            }

            @Override
            public void onHoldTalkSwitchChanged(boolean isChecked) {

            }

            @Override
            public void onPhoneTalkSwitchChanged(boolean isChecked) {

            }

            @Override
            public void onAudioSwitchChanged(boolean isChecked) {

            }

            @Override
            public void onStreamModeChanged(int streamModel) {

            }
            @Override
            public void onSdCardVideos(String alarmCloudTitle, String playCloudUrl) {
            }

            @Override
            public void onRecordEnd(String finalVideoPath) {
            }

            @Override
            public void onRecordStat() {
            }
            @Override
            public void runSpeed(int netDownKb, int netUpKb,int conSpeed,int piexl, int sdcardVideoPosition, int sdcardVideoDuration,long sdcardPalyTime,long timeStamp) {
            }

            @Override
            public void onToborder() {
            }

            @Override
            public void onSetFiveOnResume() {
            }

            @Override
            public void onCloudAlarmTaskStart() {
            }

            @Override
            public void onCardAlarmTaskStart() {
            }

            @Override
            public void onCaptureEnd(File captureFilePath) {
            }

            @Override
            public void onHadTfCard(boolean hadTfCard) {
            }

            // Everything runs through runOnUiThread because it touches the dialog and toasts; a
            // callback with isDownTask false is handled like a failure.
            @Override
            public void onDownloadTaskStatus(boolean isDownTask, int status, float presen, String path) { //下载反馈
                CloudPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isDownTask) {
                            // 0:开始 1:进度 2:失败 3:成功 30:文件已存在
                            if(status==0){
                                // A start shows the dialog only when it is not already up, with
                                // progress reset to 0, so a repeated start does not stack dialogs.
                                if(downCloudDialog!=null&&!downCloudDialog.isShowing()) {
                                    downCloudDialog.setLodingProgress(0);
                                    downCloudDialog.setContextMsg( getString(R.string.has_tf_video_downloading));
                                    downCloudDialog.show();
                                }
                            }else if(status==1) {
                                // presen is passed through unchanged as the dialog's progress
                                // value.
                                downCloudDialog.setLodingProgress(presen);
                                downCloudDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
                            }else if(status==2){
                                ToastUtils.MyToastBottom( getString(R.string.download_task_failed));
                                downCloudDialog.setContextMsg( getString(R.string.download_task_failed));
                                // The failure text stays visible for 800 ms before the dialog is
                                // dismissed.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if(downCloudDialog.isShowing()) {
                                            downCloudDialog.dismiss();
                                        }
                                    }
                                }, 800);
                            }else if(status==3||status==30) {
                                if(downCloudDialog.isShowing()) {
                                    downCloudDialog.dismiss();
                                }
                                // The file extension picks the share type: mp4 is shared as video,
                                // bmp or jpg as image, and any other path does nothing.
                                if (actionShare&&path!=null) {
                                    if(path.endsWith("mp4")){
                                        Uri uri = Uri.fromFile(new File(path));
                                        ShareUtil.shareVideo(CloudPlayActivity.this, uri, getString(R.string.app_name));
                                    }else if(path.endsWith("bmp")||path.endsWith("jpg")){
                                        Uri uri = Uri.fromFile(new File(path));
                                        ShareUtil.shareImage(CloudPlayActivity.this,uri, getString(R.string.app_name));
                                    }
                                }else {
                                    // Plain download: 30 reports that the file already existed, 3
                                    // a fresh success.
                                    if(status==30){
                                        ToastUtils.MyToastBottom(getString(R.string.file_already_exists));
                                    }else {
                                        ToastUtils.MyToastCenter(getString(R.string.dy_succ));
                                    }
                                }
                            }
                        }else
                        {
                            ToastUtils.MyToastBottom( getString(R.string.download_task_failed));
                            downCloudDialog.setContextMsg( getString(R.string.download_task_failed));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if(downCloudDialog.isShowing()) {
                                        downCloudDialog.dismiss();
                                    }
                                }
                            }, 800);
                        }
                    }
                });
            }

            // Opens the album on the captured file path.
            @Override
            public void onClickScreenshot(String sncapturePath) {
                Intent intent = new Intent(CloudPlayActivity.this, AlbumActivity.class);
                intent.putExtra("screenshot", sncapturePath);
                startActivity(intent);
            }
            @Override
            public void onGotoSessionCtrl(String playStatusCmd, int pos, String sdCardVideoUrl, boolean canEncrypt) {

            }

            @Override
            public void onDelSessionCtrl(String playStatusCmd, int pos, String sdCardVideoUrl, boolean canEncrypt) {

            }
            @Override
            public void onSetSessionCtrl(String playStatusCmd, int pos, String sdCardVideoUrl, boolean canEncrypt, String alarmId) {

            }
        });

    }


    /**
     * Share and download both need a selected alarm and an EncryptedManager status of at least -1;
     * for example -2 is refused with the encrypted-video toast while -1 proceeds. Both start the
     * same player download and differ only in actionShare.
     */
    @OnClick({R.id.iv_back, R.id.iv_del, R.id.tv_share_it, R.id.tv_download_it, R.id.tv_one_touch_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onGoBack();
                break;
            case R.id.iv_del:
                delAlarms();
                break;
            case R.id.tv_share_it:
                //判断加密 如果加密/解密失败 不让下加载分享
                if (selectAlarm == null) {
                    ToastUtils.MyToastBottom(getString(R.string.no_valid_alarm_message));
                    return;
                }
                int statusdec=EncryptedManager.getInstance().getUnEncryptedStatus(selectAlarm.getAlarmId());
                if(statusdec<-1){
                    ToastUtils.MyToastBottom(getString(R.string.tv_video_encrypted));
                    return;
                }
                // actionShare must be set before the download starts, because onDownloadTaskStatus
                // reads it when the download finishes.
                this.actionShare = true;
                mnPlayControl.downCloudAlarmVideo();

                break;
            case R.id.tv_download_it:
                if (selectAlarm == null) {
                    ToastUtils.MyToastBottom(getString(R.string.no_valid_alarm_message));
                    return;
                }
                int _statusdec=EncryptedManager.getInstance().getUnEncryptedStatus(selectAlarm.getAlarmId());
                if(_statusdec<-1){
                    ToastUtils.MyToastBottom(getString(R.string.tv_video_encrypted));
                    return;
                }
                this.actionShare = false;
                mnPlayControl.downCloudAlarmVideo();
                break;
            case R.id.tv_one_touch_call:
                //跳转到一键呼救
                Intent intent= new Intent(this, QuickCallActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * After confirmation the player is released on a worker thread before the UI thread shows the
     * loading dialog and sends a delete for the single selected alarm id; the result arrives in
     * onDelAlarmsSuc or onDelAlarmsFailed.
     */
    private void delAlarms() {
        if (selectAlarm == null) {
            ToastUtils.MyToastBottom(getString(R.string.no_valid_alarm_message));
            return;
        }
        new RuleAlertDialog(this).builder().setCancelable(false).
                setTitle(getString(R.string.tv_delete_prompt)).
                setMsg(getString(R.string.tv_delete_prompt_ok)).
                setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Thread(new Runnable() {
                            public void run() {
                                mnPlayControl.releaseTask();
                                CloudPlayActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<String> alarms = new ArrayList<>();
                                        alarms.add(selectAlarm.getAlarmId());
                                        zProgressHUD.show();
                                        delAlarmHelper.delAlarm(alarms);
                                    }
                                });
                            }
                        }).start();
                    }
                }).setNegativeButton(getString(R.string.label_cancel),
                null).setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color)).show();
    }

    /**
     * Also the swipe-to-refresh callback; it restarts at page 0 in replace mode.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        isNoMore = false; // the older pages can be loaded again
        load_data_type = 0;
        getCloudAlarms();
    }

    /**
     * Requests the next page in append mode; callers show the load-more tip first, and
     * freshFinished hides it when the response arrives.
     */
    private void onLoadMore() {
        pageIndex += 1;
        load_data_type = 1;
        getCloudAlarms();
    }

    /**
     * Sends the current filters with a fixed page size of 20; the answer goes to onGetAlarmsSuc or
     * onGetAlarmsFailed.
     */
    private void getCloudAlarms() {
        eventAlarmHelper.getNewAlarmData(deviceSns, startSearchTime, endSearchTime, AlarmsTypes, personName,null, pageIndex, 20);
    }

    /**
     * Ends every loading indicator after a response: the swipe spinner, the load-more tip that
     * also blocks repeated load-more, and the loading dialog.
     */
    private void freshFinished() {
        if (refreshLay.isRefreshing())
            refreshLay.setRefreshing(false);
        //隐藏加载更多提示//
        if (llLoadmoreTipLay.getVisibility() != View.GONE)
            llLoadmoreTipLay.setVisibility(View.GONE);
        //停止加载动画//
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
    }

    /**
     * Replaces loclaAllAlarms with the response's alarms sorted by AlarmsComparator; a null or
     * empty list leaves it empty, which the caller reads as no data or no further pages.
     */
    public void hadDates(AlarmListAllBean _alarmInfo) {
        loclaAllAlarms.clear();
        if (_alarmInfo.getAlarms() == null) {
            return;
        }
        if(_alarmInfo.getAlarms().size()==0){
            return;
        }else {
            loclaAllAlarms.addAll(_alarmInfo.getAlarms());
            Collections.sort(loclaAllAlarms, new AlarmsComparator());
        }
    }

    /**
     * Replace mode switches the empty-state layout and, for a push entry, plays the pushed alarm
     * if it is on this page, else the first one. Append mode adds the page, then either reselects
     * after a delete or, on an empty page, marks the end and selects the last row. freshFinished
     * runs at the end in both modes.
     */
    @Override
    public void onGetAlarmsSuc(AlarmListAllBean alarms) {
        hadDates(alarms);
        if (load_data_type == 0) {
            // Only replace mode changes the empty-state layout; an empty appended page leaves the
            // rows already shown in place.
            if (loclaAllAlarms.size() != 0) {
                if (rlNoAlarmLay.getVisibility() != View.GONE) rlNoAlarmLay.setVisibility(View.GONE);
                if (rlAlarmMainLay.getVisibility() != View.VISIBLE) rlAlarmMainLay.setVisibility(View.VISIBLE);
            } else {
                LogUtil.i(TAG, "onGetAlarmsSuc 没有数据 = ");
                if (rlNoAlarmLay.getVisibility() != View.VISIBLE) rlNoAlarmLay.setVisibility(View.VISIBLE);
                if (rlAlarmMainLay.getVisibility() != View.GONE) rlAlarmMainLay.setVisibility(View.GONE);
            }
            mAdapter.refreshData(loclaAllAlarms);
            // Push selection happens once: mPushInfo is cleared on both branches, so later
            // refreshes do not auto-select again.
            if (mPushInfo != null&&loclaAllAlarms.size()>0) {
                boolean isHadAlarm = false;
                if(mPushAlarmId != null){
                    for (int index=0;index<loclaAllAlarms.size();index++) {
                        AlarmsBean alarmsBean = loclaAllAlarms.get(index);
                        if (mPushAlarmId.equals(alarmsBean.getAlarmId())) {
                            LogUtil.i(TAG,"比较成功。。。。");
                            isHadAlarm = true;
                            selectAlarm = alarmsBean;
                            mAdapter.setReadSn(selectAlarm.getAlarmId());
                            OnAlarmItemClick(selectAlarm,index);
                            mPushAlarmId = null;
                            break;
                        }
                    }
                }
                if(!isHadAlarm){
                    //拿到第一个 设置
                    selectAlarm = loclaAllAlarms.get(0);
                    mAdapter.setReadSn(selectAlarm.getAlarmId());
                    OnAlarmItemClick(selectAlarm,0);
                    mPushAlarmId = null;
                }
                mPushInfo = null;
            }else {
                mPushInfo = null;
            }
        } else if (load_data_type == 1) {
            if (loclaAllAlarms.size() != 0) {
                mAdapter.loadMoreData(loclaAllAlarms);
                if(isDelItemSuc){
                    isDelItemSuc=false;
                    // After a delete, mPosition points into the grown list: with 39 items, index
                    // 19 is below 38 and plays the row now at 19, while 38 or more is clamped to
                    // the last row.
                    if(mPosition<mAdapter.getItemCount()-1){
                        selectAlarm = mAdapter.getItem(mPosition);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm,mPosition);
                    }else {
                        mPosition =mAdapter.getItemCount()-1;
                        selectAlarm = mAdapter.getItem(mPosition);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm,mPosition);
                    }
                }
            } else {
                // An empty appended page ends paging and selects the last row, whether load-more
                // came from scrolling or from a delete.
                LogUtil.i(TAG, "没有没有更多数据啦");
                isNoMore = true;
                ToastUtils.MyToastBottom(getString(R.string.dy_no_data));
                mPosition =mAdapter.getItemCount()-1;
                selectAlarm = mAdapter.getItem(mPosition);
                mAdapter.setReadSn(selectAlarm.getAlarmId());
                OnAlarmItemClick(selectAlarm,mPosition);
            }
        }
        freshFinished();
    }

    /**
     * Indicators are cleared on failure too, so the load-more tip stops blocking the next request.
     */
    @Override
    public void onGetAlarmsFailed(String msg) {
        freshFinished();
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }

    //--------------------------------------MODIFY STATE SUCCESS OR FAILED --------------------------------------//
    @Override
    public void onModifyStateSuc() {
    }

    @Override
    public void onModifyStateFailed(String msg) {
    }

    /**
     * Removes the row at mPosition and picks what to play next: the row that slid into that index;
     * if the deleted row was last, the next page is fetched and onGetAlarmsSuc reselects, or, with
     * no more pages, the new last row plays. An emptied list or a position past the end leaves the
     * screen.
     */
    @Override
    public void onDelAlarmsSuc() {
        this.dataIsChanged = true;
        selectAlarm = null;
        mnPlayControl.cleanAlarmInfo();
        if (mPosition <= mAdapter.getItemCount() - 1) {
            mAdapter.remove(mPosition);
            int adapterSize = mAdapter.getItemCount();
            LogUtil.i(TAG, "onDelAlarmsSuc adapterSize : " + adapterSize);
            // Nothing is left to play, so the screen closes after the toast.
            if (adapterSize == 0) {
                ToastUtils.MyToastCenter(getString(R.string.dy_no_data));
                onGoBack();
                return;
            } else {
                // For example, 5 rows and deleting index 4 leaves 4 rows, so mPosition 4 is at
                // least 4 and the next row must come from a new page or from index 3.
                if (mPosition >= adapterSize) {
                    if (!isNoMore) {
                        isDelItemSuc=true;
                        // The tip's visibility marks a load already in flight; in that case no
                        // second request is sent, and isDelItemSuc makes the pending response do
                        // the reselection.
                        if (llLoadmoreTipLay.getVisibility() != View.VISIBLE) {
                            llLoadmoreTipLay.setVisibility(View.VISIBLE);
                            onLoadMore();
                        }
                    } else {
                        mPosition =mAdapter.getItemCount()-1;
                        selectAlarm = mAdapter.getItem(mPosition);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm,mPosition);
                    }
                } else {
                    selectAlarm = mAdapter.getItem(mPosition);
                    mAdapter.setReadSn(selectAlarm.getAlarmId());
                    OnAlarmItemClick(selectAlarm,mPosition);
                }
            }
        }else {
            onGoBack();
        }
        if (zProgressHUD != null)
            zProgressHUD.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.deleted_successfully));

    }

    /**
     * Clears isDelItemSuc so a later append does not reselect as if a delete had happened.
     */
    @Override
    public void onDelAlarmsFailed(String msg) {
        ToastUtils.MyToastCenter(getString(R.string.delete_dynamic_failed));
        if (zProgressHUD != null)
            zProgressHUD.dismiss();
        isDelItemSuc=false;
    }

    /**
     * Called when access to a shared device ends: if its serial is in the query it is removed and,
     * after confirmation, the list refreshes without it (action 1); when no serials remain the
     * screen closes after confirmation (action 2). Playback stops before the dialog appears.
     */
    public void shareDue(String shareDueDeviceSn) {
        boolean needRefresh = false;
        int action = 0;
        if(deviceSns==null||deviceSns.size()==0)return;
        //判断是否在iset
        for (String shareDevSn : deviceSns) {
            if (shareDevSn.equals(shareDueDeviceSn)) {
                action = 1;
                needRefresh = true;
                // The removal inside the for-each is followed at once by break, so the iterator
                // never advances over the changed list.
                deviceSns.remove(shareDueDeviceSn);
                LogUtil.i(TAG,"移除 相同的SN");
                break;
            }
        }
        // The list can be empty here only through the removal above, since an empty list returned
        // at the start, so action 2 means the last device was removed.
        if (deviceSns.size() == 0) {
            action = 2;
            needRefresh = true;
        }
        if (!needRefresh) return;
        //停止播放
        mnPlayControl.releaseTask();
        // Dialog and captured action are built on the first call only; later calls reuse it and
        // show it if it is hidden.
        if (shareDueDlg == null) {
            final int _action = action;
            shareDueDlg = new RuleAlertDialog(this).builder()
                    .setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.tv_share_expired_or_canneled))
                    .setMsgAlignStyle(Gravity.CENTER)
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setPositiveButton(getString(R.string.buy_person_face_i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (_action == 1) {
                                onRefresh();
                            } else if (_action == 2) {
                                finish();
                            }
                        }
                    });
        }
        if (!shareDueDlg.isShowing()) {
            shareDueDlg.show();
        }
    }

    /**
     * Opens the purchase page for the selected alarm's device with serviceType 1; deviceId stays
     * empty when no alarm is selected and is null when the serial is not in the device cache.
     * Request code 1000 makes onActivityResult reload the service list on return.
     */
    @OnClick(R.id.tv_packg_btn)
    public void onViewClicked() {
        String deviceId = "";
        if(selectAlarm!=null&&selectAlarm.getDeviceSn()!=null){
            deviceId= getDeviceId(selectAlarm.getDeviceSn());
        }
        Intent intent= new Intent(this, ShopWebActivity.class);
        intent.putExtra("deviceId",deviceId);
        intent.putExtra("serviceType",1);
        startActivityForResult(intent,1000);
    }

    /**
     * Services are reloaded for any result code, including a cancelled purchase, so the overlay
     * matches the current state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==1000&&servicesListsHelper!=null){
            servicesListsHelper.getDevServicesList(deviceIds);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the list and re-checks the overlay for the alarm already playing, since this response
     * can arrive after that alarm was selected.
     */
    @Override
    public void onGetDevServicesListSuc(DevServicesListBean serviceListBean) {
        mDevServiceList = serviceListBean;
        if(selectAlarm!=null){
            setRlNoPackgeLay(selectAlarm);
        }
    }

    /**
     * The overlay shows only for a cached device without the 4G ability, an alarm with no video or
     * record URL whose image URL equals the literal "/null", and an expired type-2 service; the
     * buy button appears only when the device authority is 0. An unknown device id hides the
     * overlay.
     */
    private void setRlNoPackgeLay( AlarmsBean alarmsBean) {
        final String deviceId = getDeviceId(alarmsBean.getDeviceSn());
        if(TextUtils.isEmpty(deviceId)){
            rlNoPackgeLay.setVisibility(View.GONE);
            return;
        }
        DevicesBean devicesBean = getDeviceBySn(alarmsBean.getDeviceSn());
        if(devicesBean!=null&&!AbilityTools.isFourGEnable(devicesBean)&&TextUtils.isEmpty(alarmsBean.getVideoUrl())&&TextUtils.isEmpty(alarmsBean.getRecordUrl())&&"/null".equals(alarmsBean.getImageUrl())&&nullPackgCoverStore(deviceId)){
            rlNoPackgeLay.setVisibility(View.VISIBLE);
            if(devicesBean.getAuthority()==0){
                tvPackgBtn.setVisibility(View.VISIBLE);
            }else {
                tvPackgBtn.setVisibility(View.GONE);
            }
        }else {
            rlNoPackgeLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetDevServicesListFailed(String msg) {

    }
    /**
     * Linear search of the cached device list by serial; returns null for an empty serial, a
     * missing or empty cache, or no match.
     */
    private String getDeviceId(final String  sn){
        if(TextUtils.isEmpty(sn))return null;
        if(devListBean==null){
            devListBean = DevListSortBean.readSerializableObject();
        }
        if(devListBean==null||devListBean.getDevices()==null||devListBean.getDevices().size() == 0)return null;
        for(DevicesBean devicesBean:devListBean.getDevices()){
            if(sn.equals(devicesBean.getSn())){
                return devicesBean.getId();
            }
        }
        return null;
    }
    /**
     * Same lookup as getDeviceId but returns the whole device record, which setRlNoPackgeLay needs
     * for its ability and authority checks.
     */
    private DevicesBean getDeviceBySn(final String  sn){
        if(TextUtils.isEmpty(sn))return null;
        if(devListBean==null){
            devListBean = DevListSortBean.readSerializableObject();
        }
        if(devListBean==null||devListBean.getDevices()==null||devListBean.getDevices().size() == 0)return null;
        for(DevicesBean devicesBean:devListBean.getDevices()){
            if(sn.equals(devicesBean.getSn())){
                return devicesBean;
            }
        }
        return null;
    }
}
