/*
 * Plays back recorded camera video for one device, either from the device's memory card (page 0)
 * or from cloud storage (page 1), each page with its own time ruler and labels. onCreate binds the
 * views, reads the device from the intent and posts message 1000, on which MyHandler builds the
 * cloud ruler and then the card ruler. RulerCardCacheUtils and LocalRecordManager supply card
 * segments, CloudRecordManager supplies cloud alarms, and both end in calls on the shared
 * PrilaLixPlayControl. Flags such as currentViewId, searchData, stopToGoTime and
 * isChannelLocalRecordTime are shared by ruler listeners, player callbacks and lifecycle methods,
 * and three MTimer instances, told apart by cookie, drive delayed seeks, request timeouts and the
 * resumption of progress updates. A cloud quick-browse mode downloads alarm images, decrypts them
 * where the device needs it, shows one every 200 ms through QuickAlarmRunable and can join them
 * into an MP4 to save or share.
 */
package com.zenmedex.camera.activity.homepage;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.Gson;
import com.vallavel.ruler.RulerView;
import com.vallavel.ruler.bean.OnBarMoveListener;
import com.vallavel.ruler.bean.TimeCardBean;
import com.vallavel.ruler.bean.TimeSectionBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.vallavel.ruler.utils.DateUtils;
import com.vallavel.ruler.utils.RulerCardCacheUtils;
import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.prilalix.player.MNControlAction;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.DevHelpActivity;
import com.zenmedex.camera.activity.alarm.TimeSelectActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetTFActivity;
import com.zenmedex.camera.activity.personal.AlbumActivity;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmTypeBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.DynamicTypeBean;
import com.zenmedex.camera.bean.Record24Bean;
import com.zenmedex.camera.presenter.PointVideoHelper;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.camera.utils.AlarmsSmallComparator;
import com.zenmedex.camera.utils.BitmapUtils;
import com.zenmedex.camera.utils.ClickEventFrequency;
import com.zenmedex.camera.utils.CloudRecordManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LocalRecordManager;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ShareUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.camera.utils.TFCardUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.DownTFVideoDialog;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SelectNvrChannelWindow2;
import com.zenmedex.camera.views.SpeedAdjustPopWindow;
import com.zenmedex.camera.views.TimeSelectPopWindow;
import com.zenmedex.camera.widget.MTimer;
import com.zenmedex.camera.widget.QuickBrowseDialog;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RulerAcrdActivity extends AppCompatActivity implements SpeedAdjustPopWindow.OnPlaySpeedChangedListener, QuickBrowseDialog.OnQucikListener, MTimer.OnMTimerListener, DevSetInterface.TFStorageCallBack, SelectNvrChannelWindow2.OnChannelSelectedListener, LocalRecordManager.OnLocalRecordLinstener, TimeSelectPopWindow.OnTimeSelectedListener {

    /**
     * Rebuilds localAlarmTypes, the type filter passed to every CloudRecordManager.getAlarms call,
     * from the dynamic type list, skipping entries whose id is 0. Example: entries with ids 0, 2
     * and 5 give a filter of two AlarmTypeBeans carrying the alarm and sub-alarm types of ids 2
     * and 5.
     */
    public void initAlarms(ArrayList<DynamicTypeBean.DynamicType> dynamicTypeList) {

        // Emptied first so that a repeated call replaces the filter instead of appending
        // duplicates to it.
        if (localAlarmTypes != null) {
            localAlarmTypes.clear();
        }

        for (DynamicTypeBean.DynamicType dynamicType : dynamicTypeList) {
            if (dynamicType.getId() != 0) {
                AlarmTypeBean alarmType = new AlarmTypeBean();
                alarmType.setAlarmType(dynamicType.getAlarmType());
                alarmType.setSubAlarmType(dynamicType.getSubAlarmType());
                localAlarmTypes.add(alarmType);
            }
        }
    }

    /**
     * Selected playback page: 0 for memory card, 1 for cloud. Because it starts at 0, the
     * setSelectView(0) call in onCreate returns at once and the card mode set in initData stays in
     * effect.
     */
    private int currentViewId = 0;//当前页卡

    //定时器
    private MTimer rulerTimer;
    /**
     * The three timers report to OnMTimerFinished with cookies 123456 (rulerTimer, seek 500 ms
     * after a ruler drag ends), 7002 (reqTimer, loading timeout, 20 s from loadingDialogShow) and
     * 10000 (stepGoTime, lifts the progress mute 1.5 s after startStepTime).
     */
    private MTimer reqTimer;
    private MTimer stepGoTime;

    /**
     * Layout params of the status overlay, read once in onCreate before initView and then resized
     * in place: full size in landscape, one third of the longer screen side in portrait.
     */
    private FrameLayout.LayoutParams rlStateParam;
    /**
     * Built only in initTfCardRuler after the device passes the online and permission checks, so
     * it stays null for offline or unauthorised devices and most uses test it first.
     */
    private RulerCardCacheUtils rulerCache;
    /**
     * Created in initCloudRuler, which runs from message 1000 about 200 ms after onCreate, not in
     * onCreate itself.
     */
    CloudRecordManager cloudRecordManager;
    /**
     * Created in onCreate; its query results come back through OnFristLocalRecordBack and
     * OnOtherLocalRecordBack, and its record JSON, looked up by "yyyy-MM-dd_channel", feeds card
     * playback and download.
     */
    LocalRecordManager localRecordManager;
    //配置参数
    private SpeedAdjustPopWindow speedAdjustPop;
    private LoadingDialog loadingDialog;
    /**
     * Channel picker, created only for type 4 devices in initData and opened from the channel
     * title.
     */
    SelectNvrChannelWindow2 channelWindow;
    private QuickBrowseDialog quickDialog;
    private TimeSelectPopWindow selectDownTimePop;

    /**
     * Static handle returned by getInstace; set in onCreate and cleared in onDestroy, so callers
     * can receive null.
     */
    private static RulerAcrdActivity instance;
    /**
     * Static page-gone flag: set by onStop and finishActivity, cleared in onCreate, onResume and
     * on return from the album. View refreshers and playback callbacks test it so they stop
     * changing the UI once the page is hidden.
     */
    private static boolean isFinished = false;

    //云回放
    private boolean stopToGoTime = true;//步进进度条开关，如果从页面退出关闭它
    /**
     * True from the moment a different day or time is requested until a new video starts;
     * playFinished, onResume, onQuickDismiss and activity results skip automatic advancing while
     * it is set.
     */
    private boolean searchData = false;//搜索数据时
    ArrayList<DynamicTypeBean.DynamicType> mAlarmTypes = new ArrayList<>();
    /**
     * Last ruler position from a drag, passed to the previous/next day requests when a drag
     * crosses the ruler's day bounds.
     */
    private long mCurrentTime;//进度条当前时间

    /**
     * Chooses how onPlayTFCard starts card video: true calls playTfCardVideo for a full start and
     * then clears the flag, false calls playTfCardVideoChange to move within the running task. Any
     * release, pause, day change or channel change sets it back to true.
     */
    private boolean isChannelLocalRecordTime = true;
    //云状态变量
    private boolean mCloudRecordTimeIsChanged = true;
    /**
     * Last cloud state reported by CloudRecordManager or forced to Err by the request timeout;
     * setCloudPerView draws the cloud page from it.
     */
    private CloudRecordManager.CloudState mCloudStore = CloudRecordManager.CloudState.Cloud_Store_State_Ready;

    //本地状态变量
    private TFState mTfStore = TFState.TF_Store_Requesting;
    /**
     * Card state (mTfStore) and day-query state combine in setTfCardView: a query timeout recorded
     * here shows the timeout view even when the card itself is normal.
     */
    private TFRecordState mTfRecordStore = TFRecordState.TF_Record_Requesting;
    private boolean hadTfLocalViewPermission = true;//有局域网观看权限的标志位
    private boolean hadTfLocalRecordToday = true;//是否有录像标志位
    /**
     * Set once the first day query for the shown day and channel has answered; setTFState and
     * setTfCardView draw the normal-card view only after that, so a "Normal" card state that
     * arrives first does not show an empty ruler.
     */
    private boolean returnVideoResults = false;//是否返回SD卡录像查询结果标志位


    /**
     * Set before opening the time picker or the album; the next onResume clears it and returns
     * early, leaving resumption to onActivityResult.
     */
    private boolean isTimeSelectBack = false;//是否是时间选择回来的

    /**
     * On the first Using state setCloudPerView plays the newest cloud video and clears this; later
     * Using states seek to the time shown on the cloud label instead.
     */
    private boolean isFristCloadPlay = true;//是否首次进入云回放
    private boolean isSelectTimeCloadPlay = false;//通过时间选择进入云回放

    /**
     * While true, tfCardUsing may start the newest card segment when no switch time was saved;
     * OnChannelSelected and the card branch of a time selection set it again.
     */
    private boolean isFristCardPlay = true;//是否首次进入本地回放标志位
    /**
     * tfCardUsing increments this and only its first call (value 1) looks for the time saved
     * before a channel switch; OnChannelSelected resets it to 0.
     */
    private int isFristCardReqTimes = 0;    //本地标志位 - 是否是第一次来到本地监控画面-每次的变化的时候增加一次数值

    //声明类型标准标志位
    private ArrayList<AlarmTypeBean> localAlarmTypes = new ArrayList<>();
    //告警下载
    private volatile int totalPerAlarm = 0;
    /**
     * Quick-browse counters, volatile because download callbacks, the decrypt pool and the
     * QuickAlarmRunable thread all touch them. The run is complete when shown equals succeeded and
     * succeeded plus failed equals the total: with 10 images, 8 good and 2 failed, completion
     * fires once all 10 have finished and the 8th good one has been shown.
     */
    private volatile int downloadSucAlarm = 0;
    private volatile int downloadFailAlarm = 0;
    private volatile int playComplete = 0;  //播放完成
    /**
     * Rate objects built once from enum ordinals and handed to MNJni.SwitchPlayRate; the tag of
     * tvQuickView ("1", "0.5", "2") picks normal, slow or fast.
     */
    MNJni.MNPlayRateType MPRT_NORMAL_Type = new MNJni.MNPlayRateType(MNJni.MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_NORMAL.ordinal());
    MNJni.MNPlayRateType MPRT_SLOW_Type = new MNJni.MNPlayRateType(MNJni.MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_SLOW.ordinal());
    MNJni.MNPlayRateType MPRT_FAST_Type = new MNJni.MNPlayRateType(MNJni.MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_FAST.ordinal());

    /**
     * Created in onCreate; must exist before any player callback, since several of them call
     * stopRun on it.
     */
    QuickAlarmRunable quickTask = null;    //快速浏览数据
    /**
     * Player calls that may block run on this pool, and their UI follow-ups are posted back
     * through myHandler or runOnUiThread.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private DownTFVideoDialog downTFVideoDialog;//下载小时钟

    /**
     * Zero-based channel index; the title shows it plus one, and it is part of the record cache
     * key "yyyy-MM-dd_channel".
     */
    private int mChannelId = 0;
    private int mStream = 0;
    private DevicesBean mDevice;
    private String TAG = RulerAcrdActivity.class.getSimpleName();
    /**
     * link_way, wifiSignal and click_time feed the PointVideoHelper report; click_time is reset
     * whenever playback resumes and marks the start of the measured interval.
     */
    private int link_way;
    private PointVideoHelper pointVideoHelper;
    private int wifiSignal;
    private long click_time;


    /**
     * ButterKnife fills these fields during ButterKnife.bind in onCreate; they are null before
     * that call.
     */
    @Bind(R.id.live_title_rl)
    RelativeLayout liveTitleRl;
    @Bind(R.id.rl_main_lay)
    RelativeLayout rlMainLay;
    @Bind(R.id.ll_title_lay)
    LinearLayout llTitleLay;
    @Bind(R.id.tv_channel_name)
    TextView tvChannelName;
    @Bind(R.id.btn_back_video)
    ImageView btnBackVideo;
    @Bind(R.id.mn_play_control)
    PrilaLixPlayControl mnPlayControl;
    @Bind(R.id.result_text)
    TextView resultText;
    @Bind(R.id.result_text_cloud)
    TextView resultTextCloud;
    @Bind(R.id.ll_tool_lay)
    LinearLayout llToolLay;
    /**
     * rulerView serves the card page and rulerViewCloud the cloud page; each has its own bar
     * listener set in initTfCardRuler or initCloudRuler.
     */
    @Bind(R.id.ruler_view)
    RulerView rulerView;
    @Bind(R.id.ruler_view_cloud)
    RulerView rulerViewCloud;
    /**
     * Its touch listener in initLinstener consumes every touch, so controls under the overlay
     * cannot be used while a status message is shown.
     */
    @Bind(R.id.rl__state_layout)
    RelativeLayout rlStateLayout;//状态提示层
    @Bind(R.id.iv_no_permission)
    ImageView ivNoPermission;
    @Bind(R.id.tv_no_permission)
    TextView tvNoPermission;
    @Bind(R.id.btnCot)
    ImageView btnCot;
    @Bind(R.id.btnVoice)
    ImageView btnVoice;
    @Bind(R.id.btnVideoTape)
    ImageView btnVideoTape;
    @Bind(R.id.btnDownload)
    ImageView btnDownload;

    @Bind(R.id.tv_line_hms)
    TextView tvLineHms;
    @Bind(R.id.fl_ruler_content)
    FrameLayout flRulerContent;

    @Bind(R.id.fl_ruler_content_cloud)
    FrameLayout flRulerContentCloud;

    /**
     * Touches here rearm the idle auto-pause message for 4G devices (see onViewClicked).
     */
    @Bind(R.id.ll_touch_layout)
    RelativeLayout llTouchLayout;

    @Bind(R.id.tv_line_hms_cloud)
    TextView tvLineHmsCloud;


    //本地
    @Bind(R.id.tl_no_permission_lay)
    RelativeLayout tlNoPermissionLay;//暂无查看权限
    @Bind(R.id.iv_right_more)
    ImageView ivRightMore;
    @Bind(R.id.iv_left_more)
    ImageView ivLeftMore;
    @Bind(R.id.iv_card_type)
    ImageView ivCardType;
    @Bind(R.id.linear_card)
    RelativeLayout linearCard;
    @Bind(R.id.tv_nvr_card_title)
    TextView tvNvrCardTitle;
    @Bind(R.id.tv_card_playback)
    TextView tvCardPlayback;

    /**
     * Its tag holds the current speed as "1", "0.5" or "2" and is read again whenever a new card
     * task starts.
     */
    @Bind(R.id.tv_quick_view)
    TextView tvQuickView;

    //云
    @Bind(R.id.tv_btn_go)
    TextView tvBtnGo;
    /**
     * Its text, not an id, decides what onClick does, so setCloudPerView and the card state views
     * must use exactly the string resources onClick compares against.
     */
    @Bind(R.id.tv_alarm_tip)
    TextView tvAlarmTip;
    @Bind(R.id.iv_right_more_cloud)
    ImageView ivRightMoreCloud;
    @Bind(R.id.iv_left_more_cloud)
    ImageView ivLeftMoreCloud;
    @Bind(R.id.iv_cloud_type)
    ImageView ivCloudType;
    @Bind(R.id.linear_cloud)
    RelativeLayout linearCloud;
    @Bind(R.id.tv_cloud_playback)
    TextView tvCloudPlayback;
    @Bind(R.id.tv_quick_view_cloud)
    TextView tvQuickViewCloud;


    public static RulerAcrdActivity getInstace() {
        return instance;
    }

    /**
     * Order matters: views are bound before any use, rlStateParam is read before initView resizes
     * it, and initData loads mDevice before initView reads alarm types for it. The rulers
     * themselves are built later, when message 1000 arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler_card);
        click_time = System.currentTimeMillis();
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, liveTitleRl);
        // Registered in the application's activity stack; onDestroy removes it again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        isFinished = false;
        rlStateParam = (FrameLayout.LayoutParams) rlStateLayout.getLayoutParams();//初始化状态提示层
        rlStateLayout.setVisibility(View.INVISIBLE);
        instance = this;
        // quickTask must exist before listeners are installed because player callbacks call
        // stopRun on it.
        quickTask = new QuickAlarmRunable();
        LogUtil.WriteLog(TAG, "", "ANDROID 进入回放页面");
        //初始化事件监听器
        initHelper();
        initLinstener();
        //初始化页面控件
        initData();

        initView();
        // Returns immediately, as currentViewId already equals 0; the card model was set in
        // initData.
        setSelectView(0);

        // Created after initView, and before message 1000 lets initTfCardRuler search through it.
        localRecordManager = new LocalRecordManager(this);
        initDownloadTfDialog();

        SystemLocale.setFilePath(this);
        // Removes quick-browse images and results left by an earlier visit so they are not counted
        // again.
        clearCache();
        link_way = getIntent().getIntExtra("link_type", -1);
        wifiSignal = getIntent().getIntExtra("wifiSignal", 0);
        pointVideoHelper = new PointVideoHelper();
        // MyHandler answers message 1000 by calling initCloudRuler and then initTfCardRuler; the
        // 200 ms delay lets onCreate and the first layout finish first.
        myHandler.sendEmptyMessageDelayed(1000, 200);
        // Resets the flow baseline that every PointVideoHelper report subtracts from the player's
        // total flow.
        PointVideoHelper.CutentRuldFlowTip = 0.0;

        // Installs the touch listener that rearms the idle auto-pause; it does not simulate a
        // click.
        onViewClicked();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * When the system restores this page from saved state, the SDK is initialised again and, on a
     * background thread, logged out and logged back in with the stored token, user id, country and
     * language.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                MNJni.Init();//sdk初始化
                new Thread(() -> {
                    SystemLocale.setFilePath(this);
                    MNJni.Logout();//sdk退出登录
                    String idm_token = SharedPreferUtils.read("Info_Login", "idm_token", "");
                    String userId = SharedPreferUtils.read("Info_Login", "USER_ID", "");
                    String countryNo = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
                    String lang = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                    MNJni.Login(userId, idm_token, countryNo, lang);//sdk登录
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Deletes the quick-browse MP4 cache, the download folder and the decrypted-result folder.
        FileUtil.deleteFile(Constants.quickCloudMp4Path);
        FileUtil.deleteFile(Constants.quickCloudPath);
        FileUtil.deleteFile(Constants.quickCloudResultPath);
    }

    /**
     * Picks the layout from the physical screen size (including the navigation bar), creates the
     * popups and dialogs, and loads the alarm type filter for the device.
     */
    private void initView() {
        // Width above height means landscape; for example 2290 x 1080 selects setLandscapeView.
        int[] screenSize = getScreenSize();
        if (screenSize[0] > screenSize[1]) {
            setLandscapeView();
        } else {
            setPortraitView();
        }

        speedAdjustPop = new SpeedAdjustPopWindow(this);
        speedAdjustPop.setOnPlaySpeedChangedListener(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // The loading dialog closes itself after 30 s, separately from reqTimer's 20 s timeout.
        loadingDialog.setTimeOut(30 * 1000);

        quickDialog = new QuickBrowseDialog(this);
        quickDialog.setOnQucikListener(this);

        //创建数据
        selectDownTimePop = new TimeSelectPopWindow(this);
        selectDownTimePop.setTimeSelectedListener(this);

        //初始化报警数据
        mAlarmTypes.addAll(DynamicTypeBean.getDynamicListByDevice(mDevice));
        // mAlarmTypes is appended to, so this relies on initView running once.
        initAlarms(mAlarmTypes);
    }

    /**
     * The dialog's button resets progress and closes it. Closing it by any means triggers the
     * dismiss listener, which stops the download task on the pool and then resumes playback in the
     * current mode at the time shown on its label.
     */
    private void initDownloadTfDialog() {
        downTFVideoDialog = new DownTFVideoDialog(this, () -> {
            downTFVideoDialog.setLodingProgress(0f);
            downTFVideoDialog.dismiss();
        });

        downTFVideoDialog.setOnDismissListener(dialog -> {
            try {
                downTFVideoDialog.setLodingProgress(0f);
                cachedThreadPool.execute(() -> {
                    // Runs on the pool; the resume below is posted to the UI thread only after
                    // this call returns.
                    mnPlayControl.downloadTfTask();
                    myHandler.post(() -> {
                        if (currentViewId == 0) {//SD卡回放：从当前时间继续播放
                            if (rulerCache != null) {
                                // Forces a full start in onPlayTFCard rather than a switch inside
                                // the old task.
                                isChannelLocalRecordTime = true;
                                String resultTime = resultText.getText().toString().trim();
                                long localTime = DateUtil.convertString2Time(resultTime, DateUtil.DEFAULT_FORMAT);
                                rulerCache.playLocalVideo(localTime);
                            }
                        } else {//云回放：从当前时间继续播放
                            if (cloudRecordManager != null) {
                                // Setting this makes OnCloudAlarmPlay skip the in-task switch and
                                // configure a new task, since its switch branch requires it to be
                                // false.
                                is24CloudPauseed = true;
                                String cloudTime = resultTextCloud.getText().toString().trim();
                                cloudRecordManager.setChangedTheTime(DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT));
                            }
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Cookies 123456, 7002 and 10000 identify the timers in OnMTimerFinished; tfStorageManager
     * returns card state to onGetTFStateCallBack and onGetTFStateConfigCallBack.
     */
    private void initHelper() {
        rulerTimer = new MTimer(this, 123456);
        reqTimer = new MTimer(this, 7002);
        stepGoTime = new MTimer(this, 10000);
        tfStorageManager = new TFStorageManager(this);
    }

    /**
     * 切换回放模式 0：SD 卡  1：云
     */
    public void setSelectView(int selectViewId) {
        // Switches between page 0 (card) and 1 (cloud): a repeated selection is ignored; otherwise
        // recording, voice, the player tip and any pending seek are stopped, the task is paused on
        // the pool, and back on the UI thread the mode, tab styles and page state are refreshed.
        if (currentViewId == selectViewId)
            return;

        //切换停止响应
        currentViewId = selectViewId;
        if ("on".equals(btnVideoTape.getTag())) {
            mnPlayControl.stopRecord();
        }
        if ("on".equals(btnVoice.getTag())) {
            setVoiceOpen(false);
        }
        mnPlayControl.setVisibilityTip(false);
        stopRulerTime();

        try {
            // Pausing runs off the UI thread; the page refresh waits for it by being posted
            // afterwards.
            cachedThreadPool.execute(() -> {
                mnPlayControl.mnts_Paused();
                myHandler.post(() -> {
                    isChannelLocalRecordTime = true;
                    if (selectViewId == 0) {
                        mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD);
                        tvCardPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_white_text_color));
                        tvCardPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_left_normal_select));

                        tvCloudPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                        tvCloudPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_right_normal));
                        setTfCardView();
                    } else if (selectViewId == 1) {
                        mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD);
                        tvCloudPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_white_text_color));
                        tvCloudPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_right_normal_select));

                        tvCardPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                        tvCardPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_left_normal));
                        setCloudPerView();
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the device from the "device_info" extra and starts the player link with it, so the
     * page requires that extra. 4G devices lose the cloud tab and the card tab is restyled as a
     * plain title.
     */
    private void initData() {
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
        AbilityTools.isNewProtocol(mDevice, true);
        mnPlayControl.linkToStartTask(mDevice.getSn(), mDevice.getAuthority() != 0);
        mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD);
        mnPlayControl.setDeviceInfo(mDevice, 0);

        if (AbilityTools.isFourGEnable(mDevice)) {
            tvCloudPlayback.setVisibility(View.GONE);
            tvCardPlayback.setBackground(null);
            tvCardPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
            tvCardPlayback.setTextSize(16);
        }
        //nvr设备
        if (mDevice.getType() == 4) {
            // Type 4 devices get the channel picker and a channel title from the "channelId"
            // extra, shown one-based: channel 0 reads as channel 1.
            mChannelId = getIntent().getIntExtra("channelId", 0);
            channelWindow = new SelectNvrChannelWindow2(this, mDevice.getChannels(), this);
            channelWindow.setSelectedId(mChannelId);
            tvChannelName.setVisibility(View.VISIBLE);
            String title = String.format(getString(R.string.set_channel_no_name), mChannelId + 1);
            tvChannelName.setText(title);
            llTitleLay.setVisibility(View.GONE);
            tvNvrCardTitle.setVisibility(View.VISIBLE);
        } else {
            tvChannelName.setVisibility(View.GONE);
            llTitleLay.setVisibility(View.VISIBLE);
            tvNvrCardTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation the configuration now reports and applies the matching layout;
        // setRender then re-applies rendering after the size change.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeView();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitView();
        }
        if (mnPlayControl != null) {
            mnPlayControl.setRender();
        }
    }

    //获取手机尺寸
    private int[] getScreenSize() {
        // Returns width and height in pixels with the navigation bar height added to the longer
        // side, because display metrics leave it out. Example: 1080 x 2160 with a 130 px bar gives
        // 1080 x 2290.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navigationBarHeight = StatusBarUtil.getNavigationBarHeight(this);
        int[] size = new int[]{dm.widthPixels, dm.heightPixels};
        if (size[0] > size[1]) {
            size[0] = size[0] + navigationBarHeight;
        } else {
            size[1] = size[1] + navigationBarHeight;
        }
        return size;
    }

    /**
     * 横屏播放全屏
     */
    public void setLandscapeView() {
        // Full-screen window, title and lower panel hidden, and the status overlay stretched to
        // cover the player.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置Activity无边框（全屏）
        liveTitleRl.setVisibility(View.GONE);
        rlMainLay.setVisibility(View.GONE);
        // The overlay params are edited in place and re-applied, keeping the same object read in
        // onCreate.
        rlStateParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlStateParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlStateLayout.setLayoutParams(rlStateParam);
        mnPlayControl.setLandscapeLayout();
    }

    /**
     * 竖屏
     */
    public void setPortraitView() {
        // Clears the full-screen flag, shows the title and lower panel, and sizes the overlay to
        // one third of the longer screen side: 2290 / 3 = 763 px.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        liveTitleRl.setVisibility(View.VISIBLE);
        rlMainLay.setVisibility(View.VISIBLE);
        int[] screenSize = getScreenSize();
        // Covers calls made while the window still reports landscape dimensions, so the height is
        // taken from the longer side either way.
        if (screenSize[0] > screenSize[1]) {
            rlStateParam.height = (screenSize[0] / 3);
            rlStateParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlStateLayout.setLayoutParams(rlStateParam);
        } else {
            rlStateParam.height = (screenSize[1] / 3);
            rlStateParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlStateLayout.setLayoutParams(rlStateParam);
        }
        mnPlayControl.setPortraitLayout();
    }

    /**
     * 初始化云存储的变量
     */
    private void initCloudRuler() {
        //连接云回放开关
        long timeMillis = Calendar.getInstance().getTimeInMillis();
        // Starts the cloud ruler and labels at the current time, installs the ruler listener,
        // creates CloudRecordManager with callbacks that update state and start playback, and
        // finally requests alarms for the search section around now.
        tvLineHmsCloud.setText(DateUtil.getStringDateByLong(timeMillis, DateUtil.DEFAULT_TIME_FORMAT));
        resultTextCloud.setText(DateUtils.getDateTime(timeMillis));
        rulerViewCloud.setCurrentTimeMillis(timeMillis);
        rulerViewCloud.setOnBarMoveListener(new OnBarMoveListener() {
            // During a drag both timers stop and progress is muted so reported positions do not
            // fight the finger; the labels follow the ruler.
            @Override
            public void onBarMoving(boolean isFling, long currentTimeMillis) {
                stopStepTime();
                stopRulerTime();
                stopToGoTime = true;
                mCurrentTime = currentTimeMillis;
                resultTextCloud.setText(DateUtils.getDateTime(currentTimeMillis));
                tvLineHmsCloud.setText(DateUtil.getStringDateByLong(currentTimeMillis, DateUtil.DEFAULT_TIME_FORMAT));
            }

            // Arms rulerTimer for 500 ms; another drag in that window cancels it, otherwise cookie
            // 123456 seeks the cloud manager to the time on the label.
            @Override
            public void onBarMoveFinish(long currentTimeMillis) {
                //滑动结束
                LogUtil.i(TAG, "==== rulerViewCloud onBarMoveFinish 移动结束 ====");
                mCurrentTime = currentTimeMillis;
                startRulerTime();
            }

            // Dragging past the day start clears the drawn slots, marks a search and a day change,
            // releases the task on the pool, and asks the manager for the day containing
            // mCurrentTime.
            @Override
            public void onMoveExceedStartTime() {
                //移动到上一天 -- 一直滑动
                LogUtil.i(TAG, "==== rulerViewCloud onMoveExceedStartTime 滑动到前一天 ====");
                stopRulerTime();
                rulerViewCloud.setVedioTimeSlot(new ArrayList<>());
                searchData = true;
                mCloudRecordTimeIsChanged = true;
                cachedThreadPool.execute(() -> mnPlayControl.releaseTask());
                cloudRecordManager.setChangedTheDay(mCurrentTime);
            }

            // Same handling for dragging past the day end, toward the following day.
            @Override
            public void onMoveExceedEndTime() {
                //移动到后一天 -- 一直滑动
                LogUtil.i(TAG, "==== rulerViewCloud onMoveExceedEndTime 滑动到后一天 ====");
                stopRulerTime();
                rulerViewCloud.setVedioTimeSlot(new ArrayList<>());
                searchData = true;
                mCloudRecordTimeIsChanged = true;
                cachedThreadPool.execute(() -> mnPlayControl.releaseTask());
                cloudRecordManager.setChangedTheDay(mCurrentTime);
            }

            // The ruler reached its maximum; the task is paused and marked finished on the pool
            // without starting another video.
            @Override
            public void isMaxTime(long currentTimeMillis) {
                LogUtil.i(TAG, "==== rulerViewCloud isMaxTime ====");
                //播放完成
                stopRulerTime();
                LogUtil.i(TAG, "isMaxTime : " + currentTimeMillis);
                cachedThreadPool.execute(() -> {
                    mnPlayControl.setISSwitch(false);
                    mnPlayControl.mnts_Paused();
                    mnPlayControl.mntsStatefinished();
                });
            }
        });

        cloudRecordManager = new CloudRecordManager(mDevice, new CloudRecordManager.CloudAlarmStateChangeListener() {
            // Stores the reported cloud state, draws the returned slots and refreshes the cloud
            // page; the timeout and loading dialog are closed only when the cloud page is showing.
            @Override
            public void OnCloudAlarmTimeSlotBack(List<TimeSlot> localDataSlot, CloudRecordManager.CloudState cloudState) {
                //只处理拿到的 - 标志位
                LogUtil.i(TAG, "CloudRecordManager localDataSlot.size():" + localDataSlot.size() + " | " + cloudState);
                mCloudStore = cloudState;
                if (localDataSlot != null && localDataSlot.size() != 0) {
                    rulerViewCloud.setVedioTimeSlot(localDataSlot);
                } else {
                    rulerViewCloud.setVedioTimeSlot(localDataSlot);
                }
                RulerAcrdActivity.this.setCloudPerView();
                if (currentViewId == 1) {
                    stopReqTime();
                    loadingDialogDismiss();
                }
            }

            // On a search request from the manager, and only on the cloud page, the ruler is
            // cleared, playback paused and alarms fetched for the range with the current type
            // filter.
            @Override
            public void OnCloudAlarmSearch(long startTime, long endTime) {//搜索告警的时候
                if (isFinished) return;
                if (currentViewId == 1) {
                    loadingDialogShow();
                    rulerViewCloud.setVedioTimeSlot(null);
                    mnPlayControl.mnts_Paused();
                    LogUtil.i(TAG, "CloudRecordManager OnCloudAlarmSearch :" + DateUtil.getStringDateByLong(startTime) + " - " + DateUtil.getStringDateByLong(endTime));
                    cloudRecordManager.getAlarms(startTime, endTime, localAlarmTypes, false);
                }
            }

            // No video at the requested time: only the progress mute is restarted, through
            // startStepTime.
            @Override
            public void OnCloudTimeIsNullVideo(String errReuslt) {
                LogUtil.i(TAG, "CloudRecordManager OnCloudAlarmNull:" + errReuslt);
                startStepTime();

            }

            // Starts the chosen cloud alarm. Recording is stopped and the overlay hidden first,
            // even if the page has gone. An empty record URL means an ordinary alarm clip placed
            // by its start in milliseconds; otherwise it is a 24-hour recording placed by its
            // local "yyyy-MM-dd HH:mm:ss" start, whose text after the space fills the short label.
            @Override
            public void OnCloudAlarmPlay(AlarmsBean playAlarm, List<Record24Bean> record24List, String timeSlotInfo) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "CloudRecordManager OnCloudAlarmPlay:" + new Gson().toJson(playAlarm));
                if (!"off".equals(btnVideoTape.getTag())) {//正在录像时关闭录像
                    setRecordOpen(false);
                }
                rlStateLayout.setVisibility(View.GONE);
                if (isFinished) return;
                // A null alarm leaves the page unchanged apart from the overlay and recording
                // state handled above.
                if (playAlarm != null) {
                    searchData = false;
                    isFristCloadPlay = false;
                    String modelUrl = playAlarm.getRecordUrl();
                    if (TextUtils.isEmpty(modelUrl)) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay getStartTime = " + DateUtil.getStringDateByLong(playAlarm.getVStartTime(), DateUtil.DEFAULT_FORMAT) + " , getEndTime = " + DateUtil.getStringDateByLong(playAlarm.getVEndTime(), DateUtil.DEFAULT_FORMAT));
                        rulerViewCloud.setCurrentTimeMillis(playAlarm.getVStartTime());
                        tvLineHmsCloud.setText(DateUtil.getStringDateByLong(playAlarm.getVStartTime(), DateUtil.DEFAULT_TIME_FORMAT));
                        resultTextCloud.setText(DateUtil.getStringDateByLong(playAlarm.getVStartTime(), DateUtil.DEFAULT_FORMAT));
                    } else {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay 24Record getStartTime = " + playAlarm.getvStartLocalTime() + " , getEndTime = " + playAlarm.getvEndLocalTime());
                        rulerViewCloud.setCurrentTimeMillis(DateUtil.convertString2Time(playAlarm.getvStartLocalTime(), DateUtil.DEFAULT_FORMAT));
                        tvLineHmsCloud.setText(playAlarm.getvStartLocalTime().split(" ")[1]);
                        resultTextCloud.setText(playAlarm.getvStartLocalTime());
                    }
                    mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD);
                    // Ordinary clips show an icon for their alarm type; 24-hour recordings hide
                    // the icon.
                    if(TextUtils.isEmpty(modelUrl)){
                        int iconId = getPlayCloudIcon(playAlarm);
                        ivCloudType.setImageResource(iconId);
                    }else{
                        ivCloudType.setVisibility(View.GONE);
                    }
                    //上一个播放是24小时录像时切换播放
                    if (!mCloudRecordTimeIsChanged && mnPlayControl.is24RecordPlay() && !is24CloudPauseed) {
                        // Taken only when the day has not changed, the running task is a 24-hour
                        // one and it was not paused. Ordinary clips are loaded by URL; 24-hour
                        // recordings switch inside the running task.
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====  上一个播放是24小时云录像 ====  ");
                        if (TextUtils.isEmpty(modelUrl)) {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====  当前将要播放的云录像时普通云录像 1 ====  ");
                            mnPlayControl.setCloudVideoUrlAndPlay(playAlarm);
                        } else {
                            // The end of the switch is the same day's 23:59:59, built from the
                            // date part of the start string.
                            String getEndTime = playAlarm.getvStartLocalTime().split(" ")[0];
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====  Change24CloudRecord 当前将要播放的是24小时云录像 1 ====  " + playAlarm.getvStartLocalTime() + " , getEndTime = " + getEndTime + " 23:59:59");
                            mnPlayControl.setChange24CloudRecordAutoPlayTime(playAlarm, playAlarm.getvStartLocalTime(), getEndTime + " 23:59:59");
                        }

                    } else {
                        LogUtil.i(TAG, "OnCloudAlarmPlay =====  上一个播放的云录像不是24小时云录像 ====  ");
                        // Every other case builds playback from scratch; a 24-hour recording gets
                        // a new auto task with the record list and slot info, after which the
                        // day-change flag is cleared so later alarms on that day switch inside it.
                        is24CloudPauseed = false;
                        if (TextUtils.isEmpty(modelUrl)) {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====  当前将要播放的云录像时普通云录像 2 ====  ");
                            mnPlayControl.setCloudVideoUrlAndPlay(playAlarm);
                        } else {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====Config24HCloudRecordAutoTask 当前将要播放的是24小时云录像 2 ====  " + "size : " + record24List.size() + " | " + playAlarm.getvStartLocalTime() + " -- " + timeSlotInfo);
                            mnPlayControl.setConfig24HCloudRecordAutoTask(playAlarm, record24List, playAlarm.getvStartLocalTime(), timeSlotInfo);
                            mCloudRecordTimeIsChanged = false;
                        }
                    }
                }
            }
        });

        // First search, covering the section CloudRecordManager derives from the current time.
        TimeSectionBean timeBean = cloudRecordManager.getSearchTime(timeMillis);
        //搜索数据
        cloudRecordManager.getAlarms(timeBean.getStartTime(), timeBean.getEndTime(), localAlarmTypes, false);
    }

    /**
     * Offline devices and users whose authority lacks card viewing only get the matching state
     * view and return early, leaving rulerCache null. An authority of 0 skips the permission
     * check.
     */
    private void initTfCardRuler() {
        //本地回放 - 判断状态
        if (mDevice.getOnline() != 1) {
            mTfStore = TFState.TF_Store_Req_DevOffline;
            setTfCardView();
            return;
        }
        if (mDevice.getAuthority() != 0 && !AuthorityManager.hadLocalVideoAuthority(mDevice.getAuthority())) {
            hadTfLocalViewPermission = false;
            setTfCardView();
            return;
        }
        //状态
        long timeMillis = Calendar.getInstance().getTimeInMillis();
        // Card labels and ruler start at the current time; getTFStateConfig at the end searches
        // the day taken from resultText.
        tvLineHms.setText(DateUtil.getStringDateByLong(timeMillis, DateUtil.DEFAULT_TIME_FORMAT));
        resultText.setText(DateUtils.getDateTime(timeMillis));
        rulerView.setCurrentTimeMillis(timeMillis);

        // The cache decides which card segment to play and reports back here.
        rulerCache = new RulerCardCacheUtils(new RulerCardCacheUtils.OnRulerCacheUtilsLinstener() {
            // Plays a card segment from startTime ("yyyy-MM-dd HH:mm:ss") on the UI thread. An
            // empty start is only logged. The ruler and labels move to the start even when the
            // page has gone; after that check the card layer is shown and the segment started.
            @Override
            public void onPlayTFCard(String startTime, String endTime, int videoType, TimeSlot playSlot) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "== == onPlayTFCard == ==" + startTime + " - " + endTime);
                if(TextUtils.isEmpty(startTime)){
                    LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard startTime is null ====== Time :"+ startTime+" - "+endTime);
                }else{
                    runOnUiThread(() -> {
                        if (!"off".equals(btnVideoTape.getTag())) {//正在录像时关闭录像
                            setRecordOpen(false);
                        }
                        isFristCardPlay = false;
                        searchData = false;
                        long startLong = DateUtil.convertString2Time(startTime, DateUtil.DEFAULT_FORMAT);
                        rulerView.setCurrentTimeMillis(startLong);
                        tvLineHms.setText(DateUtil.getStringDateByLong(startLong, DateUtil.DEFAULT_TIME_FORMAT));
                        resultText.setText(DateUtil.getStringDateByLong(startLong, DateUtil.DEFAULT_FORMAT));
                        if (isFinished) {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard isFinished is true ====== ");
                            return;
                        }
                        rlStateLayout.setVisibility(View.GONE);
                        linearCloud.setVisibility(View.GONE);
                        tlNoPermissionLay.setVisibility(View.GONE);
                        linearCard.setVisibility(View.VISIBLE);
                        mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD);
                        mnPlayControl.setISSwitch(false);
                        //用切割好的时间进行查找
                        String[] timeSqlit = startTime.split(" ");
                        // A start without exactly one space cannot give a date, so nothing is
                        // played.
                        if (timeSqlit.length != 2) {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard  timeSqlit.length!=2  ====== ");
                            return;
                        }
                        String newStartTime = timeSqlit[0];
                        // The playback window runs to that day's 23:59:59, and the record JSON is
                        // looked up under "yyyy-MM-dd_channel", for example the date plus "_2" for
                        // the third channel.
                        String newEndTime = newStartTime + " 23:59:59";
                        String ymdKey = newStartTime + "_" + mChannelId;
                        String ymdJsonRecord = localRecordManager.getRecordJson(ymdKey);
                        // The first start after a release uses the full-start call and clears the
                        // flag; later segments are switched inside the same task.
                        if (isChannelLocalRecordTime) {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard  playTfCardVideo ====== ");
                            mnPlayControl.playTfCardVideo(ymdJsonRecord, startTime, newEndTime, mChannelId, mStream);
                            isChannelLocalRecordTime = false;
                        } else {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard  playTfCardVideoChange ====== ");
                            mnPlayControl.playTfCardVideoChange(ymdJsonRecord, startTime, newEndTime, mChannelId, mStream);
                        }
                        int iconId = getPlayTypeIcon(playSlot);
                        ivCardType.setImageResource(iconId);
                        dismissTfCardLoading();
                    });
                }

            }

            // An empty list marks "no recording today" only when the card is already known to be
            // normal; a non-empty list proves a working card. Drawing is posted to the UI thread,
            // and the page and timeout are refreshed only on the card page.
            @Override
            public void setRulerData(List<TimeSlot> localDataSlot) {
                try {
                    LogUtil.i(TAG, "initTfCardRuler == == setRulerData == == alarmTime: " + localDataSlot.size());
                    if (localDataSlot.size() == 0) {//当天没有录像标志位
                        if (mTfStore == TFState.TF_Store_Req_Normal_Card) {
                            hadTfLocalRecordToday = false;
                        }
                    } else {
                        mTfStore = TFState.TF_Store_Req_Normal_Card;
                        hadTfLocalRecordToday = true;
                    }
                    myHandler.post(() -> {
                        if (currentViewId == 0) {
                            LogUtil.i(TAG, "== setTfCardView setRulerData(List<TimeSlot> data) == ");
                            setTfCardView();
                            stopReqTime();
                        }
                        rulerView.setVedioTimeSlot(localDataSlot);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // cacheSize 1 toggles the left arrow only, 2 toggles both arrows, any other value
            // toggles the right arrow only; isShow decides visible or gone.
            @Override
            public void setRulerDataMoreIcon(int cacheSize, boolean isShow) {
                LogUtil.i(TAG, "== == setRulerDataMoreIcon == == local: " + cacheSize + " , isShow: " + isShow);
                runOnUiThread(() -> {
                    if (cacheSize == 1) {
                        if (isShow) {
                            ivLeftMore.setVisibility(View.VISIBLE);
                        } else {
                            ivLeftMore.setVisibility(View.GONE);
                        }
                    } else if (cacheSize == 2) {
                        if (isShow) {
                            ivLeftMore.setVisibility(View.VISIBLE);
                            ivRightMore.setVisibility(View.VISIBLE);
                        } else {
                            ivLeftMore.setVisibility(View.GONE);
                            ivRightMore.setVisibility(View.GONE);
                        }
                    } else {
                        if (isShow) {
                            ivRightMore.setVisibility(View.VISIBLE);
                        } else {
                            ivRightMore.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // Searches the requested day range through LocalRecordManager on the UI thread.
            @Override
            public void onTFCardSerach(String newStartTime, String newEndTime) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "initTfCardRuler == == onTFCardSerach == == alarmTime: " + newStartTime + " , endTime: " + newEndTime + " , mChannelId : " + mChannelId);
                //搜索的时候
                runOnUiThread(() -> {
                    LogUtil.i(TAG, "------  onTFCardSerach  ------- rulerView.setVedioTimeSlot 清空 _____");
                    LogUtil.i(TAG, "========== onTFCardSerach ==========1");
                    localRecordManager.searchFullDay(mDevice.getSn(), mChannelId, newStartTime, newEndTime, true);
                });
            }

            // The last cached segment finished playing; only the progress mute is restarted.
            @Override
            public void isLastCardPlayFinished() {
                LogUtil.i(TAG, "== rulerView == isLastCardPlayFinished ====" + DateUtil.getStringDateByLong(timeMillis, DateUtil.DEFAULT_FORMAT));
                //这条播放完可以继续播放
                startStepTime();
            }
        });

        rulerView.setOnBarMoveListener(new OnBarMoveListener() {

            // Same drag handling as the cloud ruler: timers stopped, progress muted, labels follow
            // the ruler.
            @Override
            public void onBarMoving(boolean isFling, long currentTimeMillis) {
                stopRulerTime();
                stopStepTime();
                stopToGoTime = true;
                mCurrentTime = currentTimeMillis;
                resultText.setText(DateUtils.getDateTime(currentTimeMillis));
                tvLineHms.setText(DateUtil.getStringDateByLong(currentTimeMillis, DateUtil.DEFAULT_TIME_FORMAT));

            }

            // Arms the 500 ms seek; cookie 123456 then plays the cached card video at the label
            // time.
            @Override
            public void onBarMoveFinish(long currentTimeMillis) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "== rulerView == onBarMoveFinish ====" + DateUtil.getStringDateByLong(currentTimeMillis, DateUtil.DEFAULT_FORMAT));
                mCurrentTime = currentTimeMillis;
                startRulerTime();
            }

            // Requests the previous day only when the card is normal and the cache exists; the
            // pause and request run on the pool.
            @Override
            public void onMoveExceedStartTime() {
                //移动到上一天 -- 一直滑动
                stopRulerTime();
                LogUtil.i(TAG, "== rulerView == onMoveExceedStartTime ====");
                searchData = true;
                rulerView.setVedioTimeSlot(new ArrayList<>());
                if (mTfStore == TFState.TF_Store_Req_Normal_Card && rulerCache != null) {
                    cachedThreadPool.execute(() -> {
                        mnPlayControl.mnts_Paused();
                        isChannelLocalRecordTime = true;
                        rulerCache.requestyesterdayVideo(mCurrentTime);
                    });
                }
            }

            // Mirror of the previous handler for the following day.
            @Override
            public void onMoveExceedEndTime() {
                //移动到后一天 -- 一直滑动
                stopRulerTime();
                LogUtil.i(TAG, "== rulerView == onMoveExceedEndTime ====");
                searchData = true;
                rulerView.setVedioTimeSlot(new ArrayList<>());
                if (mTfStore == TFState.TF_Store_Req_Normal_Card && rulerCache != null) {
                    cachedThreadPool.execute(() -> {
                        mnPlayControl.mnts_Paused();
                        isChannelLocalRecordTime = true;
                        rulerCache.requestAfterVideo(mCurrentTime);
                    });
                }
            }

            // End of the card ruler: the next start is marked as a full start and the task is
            // paused and marked finished.
            @Override
            public void isMaxTime(long currentTimeMillis) {
                LogUtil.i(TAG, "== rulerView == isMaxTime ====" + DateUtil.getStringDateByLong(currentTimeMillis, DateUtil.DEFAULT_FORMAT));
                isChannelLocalRecordTime = true;
                cachedThreadPool.execute(() -> {
                    mnPlayControl.setISSwitch(false);
                    mnPlayControl.mnts_Paused();
                    mnPlayControl.mntsStatefinished();
                });
            }

        });

        // Starts the first day query and, unless the card is already known normal, the card state
        // query.
        getTFStateConfig();
    }

    /**
     * Changes the card channel. The same channel is ignored and a change is refused while
     * recording. Otherwise the switch time is saved under the new channel so tfCardUsing can
     * resume there, the speed label returns to 1x, first-play counters reset, the ruler clears,
     * and the task is released before video at the saved time is requested.
     */
    @Override
    public void OnChannelSelected(int channelId) {
        if (mChannelId == channelId) {
            return;
        } else {
            if ("on".equals(btnVideoTape.getTag())) {
                ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
                return;
            } else {
                boolean isVoiceOpen = "on".equals(btnVoice.getTag());
                if (isVoiceOpen) {
                    setVoiceOpen(false);
                }
                mChannelId = channelId;
                // Read before anything changes, so it holds the exact moment shown when the switch
                // was made.
                String changedTime = resultText.getText().toString().trim();

                //保存切换那一刻的key
                rulerCache.setSelcetKey(mDevice.getSn(), mChannelId);
                rulerCache.setBeforeChangedTime(changedTime, mChannelId);
                // Only the label and tag change here; onCardAlarmTaskStart applies the normal rate
                // when the new task starts because the tag is "1".
                tvQuickView.setTag("1");
                tvQuickView.setText(getString(R.string.one_speed_play));
                //从头开始播放
                isFristCardReqTimes = 0;
                // Counter 0 and first-play true make tfCardUsing try the saved switch time on its
                // next call.
                isFristCardPlay = true;
                String title = String.format(getString(R.string.set_channel_no_name), channelId + 1);
                tvChannelName.setText(title);
                loadingDialogShow();
                rulerView.setVedioTimeSlot(new ArrayList<>());
                // Marks the query as pending, so setTfCardView does not show the earlier query's
                // timeout for the new channel.
                mTfRecordStore = TFRecordState.TF_Record_Requesting;
                setTfCardView();
                try {
                    cachedThreadPool.execute(() -> {
                        //更换通道的时候
                        mnPlayControl.releaseTask();
                        myHandler.post(() -> {
                            mnPlayControl.setVisibilityTip(false);
                        });
                        isChannelLocalRecordTime = true;
                        rulerCache.requestLocalVideo(DateUtil.parseTime2Long(changedTime, DateUtil.DEFAULT_FORMAT));
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initLinstener() {
        // Consumes every touch on the status overlay so the player behind it cannot be used.
        rlStateLayout.setOnTouchListener((v, event) -> true);

        mnPlayControl.setPlayControlLinstener(new MNPlayControlLinstener() {
            // Only requests an orientation; onConfigurationChanged then applies the layout for it.
            @Override
            public void onSceenExpand() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onSceenShrink() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void screenOrientation(int screenOrientation) {
                // The player reports 100 for landscape; any other value applies the portrait
                // layout.
                if (screenOrientation == 100) {
                    setLandscapeView();
                } else {
                    setPortraitView();
                }
            }

            // The "on"/"off" tag on btnVideoTape is the recording state every other method reads.
            @Override
            public void onRecordStat() {
                ToastUtils.MyToastBottom(getString(R.string.task_videoing));
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_pre);
                btnVideoTape.setTag("on");
            }

            // A null record name means the recording failed.
            @Override
            public void onRecordEnd(String recordName) {
                if (recordName != null) {
                    ToastUtils.MyToastBottom(getString(R.string.task_videosucc));
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.task_videofailed));
                }
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
                btnVideoTape.setTag("off");
            }

            @Override
            public void onCaptureEnd(File file) {
                if (file == null) {
                    ToastUtils.MyToastCenter(getString(R.string.cot_image_failed));
                } else {
                    LogUtil.i(TAG, "截图路径：" + file.getPath());
                    ToastUtils.MyToastCenter(getString(R.string.screenshot_success));
                }
            }


            // taskType 0 shows the dialog at 0%, 1 updates progress, 2 reports failure (and clears
            // Constants.isVideoing when it closes the dialog), 3 reports success at 100%, 30
            // reports an existing file; sucStart false is also a failure. Each ending closes the
            // dialog after 1500 ms, which fires its dismiss listener and resumes playback.
            @Override
            public void onDownloadTaskStatus(boolean sucStart, int taskType, float process, String url) {
                if (sucStart) {
                    if (taskType == 0) {
                        downTFVideoDialog.setLodingProgress(0f);
                        downTFVideoDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
                        if (!downTFVideoDialog.isShowing())
                            downTFVideoDialog.show();
                    } else if (taskType == 1) {
                        downTFVideoDialog.setLodingProgress(process);
                        downTFVideoDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
                    } else if (taskType == 2) {
                        ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                        downTFVideoDialog.setContextMsg(getString(R.string.download_task_failed));
                        new Handler().postDelayed(() -> {
                            if (downTFVideoDialog.isShowing()) {
                                downTFVideoDialog.dismiss();
                                Constants.isVideoing = false;
                            }
                        }, 1500);
                    } else if (taskType == 3) {
                        ToastUtils.MyToastBottom(getString(R.string.download_task_suc));
                        downTFVideoDialog.setLodingProgress(1f);
                        downTFVideoDialog.setContextMsg(getString(R.string.download_task_suc));
                        new Handler().postDelayed(() -> {
                            if (downTFVideoDialog.isShowing())
                                downTFVideoDialog.dismiss();
                        }, 1500);
                    } else if (taskType == 30) {//文件已经存在的时候
                        ToastUtils.MyToastBottom(getString(R.string.file_already_exists));
                        downTFVideoDialog.setContextMsg(getString(R.string.file_already_exists));
                        new Handler().postDelayed(() -> {
                            if (downTFVideoDialog.isShowing())
                                downTFVideoDialog.dismiss();
                        }, 1500);
                    }
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                    downTFVideoDialog.setContextMsg(getString(R.string.download_task_failed));
                    new Handler().postDelayed(() -> {
                        if (downTFVideoDialog.isShowing())
                            downTFVideoDialog.dismiss();
                    }, 1500);
                }
            }

            // Moves the active page's labels and ruler to the position the player reports, after
            // several filters. Reports are ignored while muted, while either player state is 0,
            // and while the two states differ.
            @Override
            public void runSpeed(int playYear, int playMonth, int playDay, int playHour, int playMin, int playSecond, long startime, long endtime) {
                if (stopToGoTime) return;
                if (mnPlayControl.ACTION_STATE == 0 || mnPlayControl.LIVE_STATE == 0)
                    return;
                if (mnPlayControl.ACTION_STATE != mnPlayControl.LIVE_STATE) return;
                // Built with two-digit padding; a four-digit year gives exactly 19 characters, the
                // length of "yyyy-MM-dd HH:mm:ss", and any other length is rejected.
                String ymdString = String.format("%02d-%02d-%02d", playYear, playMonth, playDay);
                String hmsString = String.format("%02d:%02d:%02d", playHour, playMin, playSecond);
                String ymdHmsString = ymdString + " " + hmsString;
                if (ymdHmsString.length() != "yyyy-MM-dd HH:mm:ss".length()) return;
                long playTime = DateUtil.parseTime2Long(ymdString, hmsString);
                if (currentViewId == 0) {
                    // A report more than 24 h (86,400,000 ms) from the shown time is dropped.
                    // Example: label at 10:00 on one day, report two days later: the difference
                    // exceeds the limit and the ruler stays.
                    if (Math.abs(playTime - DateUtil.convertString2Time(resultText.getText().toString().trim(), DateUtil.DEFAULT_FORMAT)) > 24 * 60 * 60 * 1000L)
                        return;
                    tvLineHms.setText(hmsString);
                    resultText.setText(ymdHmsString);
                    rulerView.setCurrentTimeMillis(playTime);//时间
                } else {
                    if (Math.abs(playTime - DateUtil.convertString2Time(resultTextCloud.getText().toString().trim(), DateUtil.DEFAULT_FORMAT)) > 24 * 60 * 60 * 1000L)
                        return;
                    //云回放
                    tvLineHmsCloud.setText(hmsString);
                    resultTextCloud.setText(ymdHmsString);
                    rulerViewCloud.setCurrentTimeMillis(playTime);//时间
                }

            }

            // Recording is always stopped first. Nothing else happens during a search or while
            // progress is muted. On the card page, with cached segments and result 1, playback
            // either ends today or rolls to the next day; on the cloud page result 3 plays the
            // next cloud video.
            @Override
            public void playFinished(int playReuslt) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "====== playFinished ====== taskType " + playReuslt);

                if (!"off".equals(btnVideoTape.getTag())) {//正在录像时关闭录像
                    setRecordOpen(false);
                }

                if (searchData || stopToGoTime) {
                    LogUtil.WriteLog(TAG, mDevice.getSn(), "====== playFinished (searchData:" + searchData + " || stopToGoTime:" + stopToGoTime + ")  ========");
                    return;
                }

                if (currentViewId == 0) {
                    if (rulerCache != null && rulerCache.localVideoSize() != 0) {
                        if (playReuslt == 1) {
                            //判断是不是今天
                            String changedTime = resultText.getText().toString();
                            // When the shown day is today there is nothing later to play, so the
                            // task is marked finished; for devices with
                            // isFourGEnableSupportFivePouse and signal model other than 2 the idle
                            // auto-pause message is cancelled.
                            if (DateUtil.isSameDay(changedTime)) {
                                mnPlayControl.setISSwitch(false);
                                mnPlayControl.mntsStatefinished();
                                if (AbilityTools.isFourGEnableSupportFivePouse(mDevice) && mDevice.getSignalModel() != 2) {
                                    myHandler.removeMessages(9000);
                                }
                            } else {
                                //切换到下一天 - 马上播放
                                String timeStart = changedTime.split(" ")[0];
                                // Splits the "yyyy-MM-dd" part of the label into year, month and
                                // day.
                                String[] times = timeStart.split("-");
                                String year = times[0];
                                String month = times[1];
                                String day = times[2];
                                Calendar calendar = Calendar.getInstance();
                                // Month is stored zero-based, hence minus one, and the lenient
                                // Calendar rolls day + 1 into the next month: day 31 of a 31-day
                                // month becomes day 1 of the following month at 00:00:01.
                                calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day) + 1, 0, 0, 1);
                                rulerView.setCurrentTimeMillis(calendar.getTimeInMillis());
                                tvLineHms.setText(DateUtil.getStringDateByLong(calendar.getTimeInMillis(), DateUtil.DEFAULT_TIME_FORMAT));
                                resultText.setText(DateUtil.getStringDateByLong(calendar.getTimeInMillis(), DateUtil.DEFAULT_FORMAT));

                                // The end is the same next day at 23:59:59, from a copy so the
                                // start is not changed.
                                Calendar calendarEnd = (Calendar) calendar.clone();
                                calendarEnd.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day) + 1, 23, 59, 59);
                                String startDay = DateUtil.getStringDateByLong(calendar.getTimeInMillis(), DateUtil.DEFAULT_FORMAT);
                                String endDay = DateUtil.getStringDateByLong(calendarEnd.getTimeInMillis(), DateUtil.DEFAULT_FORMAT);
                                //用切割好的时间进行查找
                                isChannelLocalRecordTime = true;
                                stopRulerTime();
                                // Searches the whole next day; its answer arrives through
                                // OnFristLocalRecordBack.
                                localRecordManager.searchFullDay(mDevice.getSn(), mChannelId, startDay, endDay, false);
                                mCurrentTime = calendar.getTimeInMillis();
                            }
                        }
                    } else {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "====== playFinished (rulerCache == null || rulerCache.localVideoSize() == 0) ========");
                    }
                } else {//播放结束后继续播放下一条 - 要保证进度条与视频的播放保持一致
                    // Skipped while the quick-browse dialog is open so the cloud player does not
                    // start behind it.
                    if (playReuslt == 3) {
                        if (quickDialog.isShowing())
                            return;
                        if (cloudRecordManager != null) {
                            String changedTime = resultTextCloud.getText().toString();
                            long nextPlayTime = DateUtil.convertString2Time(changedTime, DateUtil.DEFAULT_FORMAT);
                            cloudRecordManager.playNextVideo(nextPlayTime);
                        }
                    }
                }
            }

            // A new cloud task mutes progress for 1.5 s and ends any quick-browse image playback.
            @Override
            public void onCloudAlarmTaskStart() {
                startStepTime();
                quickTask.stopRun();
            }

            // A new card task ends the search, restarts the progress mute and quick browse stops;
            // voice and speed are re-applied from the button tags so the new task matches what the
            // buttons show.
            @Override
            public void onCardAlarmTaskStart() {
                searchData = false;
                quickTask.stopRun();
                startStepTime();
                boolean isVoiceOpen = "on".equals(btnVoice.getTag());
                if (isVoiceOpen) {
                    setVoiceOpen(true);
                }
                if ("1".equals(tvQuickView.getTag())) {
                    MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_NORMAL_Type);
                } else if ("0.5".equals(tvQuickView.getTag())) {
                    MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_SLOW_Type);
                } else if ("2".equals(tvQuickView.getTag())) {
                    MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_FAST_Type);
                }
                //没有录像
                if (currentViewId == 0 && !hadTfLocalRecordToday) {
                    // With no card recording for the day, the task that just started is released
                    // and the player tip hidden.
                    try {
                        cachedThreadPool.execute(() -> {
                            //当前没有录像
                            mnPlayControl.releaseTask();
                        });
                        mnPlayControl.setVisibilityTip(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void OnDecryptStatus(String macAddr, String sn, int result) {
                // Result 0 means decryption failed: a running download is stopped with a message
                // and recording is closed.
                if (result == 0) {//如果解密失败
                    if (downTFVideoDialog != null && downTFVideoDialog.isShowing()) {
                        ToastUtils.MyToastBottom(getString(R.string.download_task_is_terminated));
                        downTFVideoDialog.dismiss();
                    }
                    if (!"off".equals(btnVideoTape.getTag())) {
                        //关闭录像
                        setRecordOpen(false);
                    }
                }
            }

            // Keeps the voice button image and tag in line with the player's real audio state.
            @Override
            public void onAudioSwitchChanged(boolean open) {
                if (open) {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound_pre);
                    btnVoice.setTag("on");
                } else {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
                    btnVoice.setTag("off");
                }
            }

            // Refused while recording. Constants.ISCLICK blocks a second launch until onStop
            // resets it; isTimeSelectBack makes onResume skip its own resume so the album result
            // (request 2000) handles it.
            @Override
            public void onClickScreenshot(String picPath) {
                if (!"off".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        gotoOtherActivity();
                        isTimeSelectBack = true;
                        try {
                            cachedThreadPool.execute(() -> {
                                isChannelLocalRecordTime = true;
                                myHandler.post(() -> {
                                    Intent intent2 = new Intent(RulerAcrdActivity.this, AlbumActivity.class);
                                    intent2.putExtra("screenshot", picPath);
                                    startActivityForResult(intent2, 2000);
                                });
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Resets the interval start and idle flag, then restarts playback: card page replays
            // at the label time when the card is normal and has segments; cloud page in Using
            // state resumes a task paused for a time selection, otherwise seeks to the cloud label
            // time.
            @Override
            public void onSetFiveOnResume() {
                click_time = System.currentTimeMillis();
                isFiveArrived = false;
                if (currentViewId == 0) {//SD卡界面
                    LogUtil.i(TAG, "======= play TF ======" + mTfRecordStore + "  , " + (rulerCache == null ? "null" : rulerCache.localVideoSize()));
                    if (mTfStore == TFState.TF_Store_Req_Normal_Card && rulerCache != null && rulerCache.localVideoSize() != 0) {
                        mTfRecordStore = TFRecordState.TF_Record_Requesting;//显示loading
                        String resultTime = resultText.getText().toString();
                        long localTime = DateUtil.convertString2Time(resultTime, DateUtil.DEFAULT_FORMAT);
                        rulerCache.playLocalVideo(localTime);
                    }
                } else {//云回放界面
                    if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Using) {//云存储使用中
                        if (isTimeSelectBack && mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                            click_time = System.currentTimeMillis();
                            mnPlayControl.setVideoOpenFalse();
                            mnPlayControl.mnts_Resume();//恢复
                        } else {
                            String cloudTime = resultTextCloud.getText().toString().trim();
                            LogUtil.i(TAG, "======= play Cloud ======" + cloudTime);
                            long nextPlayTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT);
                            cloudRecordManager.setChangedTheTime(nextPlayTime);
                        }
                    }
                }
            }

            // These player events need no handling on this page.
            @Override
            public void onHoldTalkSwitchChanged(boolean isHoldtalk) {

            }

            @Override
            public void onPhoneTalkSwitchChanged(boolean isPhoneTalk) {

            }

            @Override
            public void onGotoSessionCtrl(String resultMsg, int errType, String errResoult, boolean havePermission) {

            }

            @Override
            public void onToborder() {

            }


            @Override
            public void onSetSessionCtrl(String resultMsg, int errType, String errResoult, boolean havePermission, String clientId) {
            }

            @Override
            public void onDelSessionCtrl(String resultMsg, int errType, String errResoult, boolean killAll) {
            }

            @Override
            public void onHadTfCard(boolean isHadTfcard) {

            }

            @Override
            public void onStreamModeChanged(int currentStreamMode) {

            }

            @Override
            public void onSdCardVideos(String videoMsg, String videoError) {
            }
        });
    }

    /**
     * Returns a TimeCardBean parsed with fastjson only when the text contains "found"; null input,
     * text without "found" or a parse error all give null.
     */
    public TimeCardBean stringToTimeCardBean(String searchData) {
        try {
            if (searchData != null && searchData.contains("found")) {
                JSON object = (JSON) JSON.parse(searchData);
                TimeCardBean timeCardBean = JSON.toJavaObject(object, TimeCardBean.class);
                if (timeCardBean != null) {
                    return timeCardBean;
                }
            } else {
                LogUtil.i(TAG, BaseApplication.getContext().getString(R.string.task_novideo));
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "stringToTimeCardBean 返回数据格式不对导致app解析报错抛异常");
            return null;
        }
        return null;
    }

    /**
     * Marks the day query pending, shows loading (arming the 20 s timeout), releases the task and
     * searches the labelled day on the pool, and asks for card state unless the card is already
     * known normal.
     */
    public void getTFStateConfig() {
        //限制搜索状态
        mTfRecordStore = TFRecordState.TF_Record_Requesting;
        // resultText must hold "yyyy-MM-dd HH:mm:ss"; element 0 is the date.
        String[] times = resultText.getText().toString().trim().split(" ");
        //默认搜索当天
        String startTimeAsYmd = times[0];
        // The search covers 00:00:01 to 23:59:59 of that date.
        String newStartTime = startTimeAsYmd + " 00:00:01";
        String newEndTime = startTimeAsYmd + " 23:59:59";
        loadingDialogShow();
        try {
            cachedThreadPool.execute(() -> {
                LogUtil.i(TAG, "========== onTFCardSerach ==========0");
                mnPlayControl.releaseTask();
                localRecordManager.searchFullDay(mDevice.getSn(), mChannelId, newStartTime, newEndTime, true);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tfStorageManager != null && mDevice != null && mTfStore != TFState.TF_Store_Req_Normal_Card) {
            tfStorageManager.getTFSimpleState(mDevice.getSn());
        }
    }

    /**
     * 关闭加载框
     */
    private void dismissTfCardLoading() {
        // Card results close the loading dialog only on the card page, so they cannot close a
        // cloud page's loading.
        if (currentViewId == 0) {
            LogUtil.i(TAG, "==== dismissTfCardLoading dismiss ===");
            loadingDialogDismiss();
        }
    }

    /**
     * For 4G devices with signal model other than 2 the 4G tip is hidden and the idle auto-pause
     * armed. Then resumption is decided: the first resume after onCreate and resumes with open
     * dialogs do nothing; a return from the time picker or album, or neither store usable, returns
     * once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, " =======  onResume ======");
        if (AbilityTools.isFourGEnableSupportFivePouse(mDevice) && mDevice.getSignalModel() != 2) {
            mnPlayControl.setFourGGone();
            setDestoryTaskLooper();
        }

        // The first onResume comes before message 1000 has built the rulers, so there is nothing
        // to resume yet.
        if (isFristInto) {
            isFristInto = false;
            return;
        } else {
            isFiveArrived = false;
        }

        if (downTFVideoDialog.isShowing() || quickDialog.isShowing()) {
            return;
        }
        isFinished = false;
        if (isTimeSelectBack || (mTfStore != TFState.TF_Store_Req_Normal_Card && mCloudStore != CloudRecordManager.CloudState.Cloud_Store_State_Using)) {
            isTimeSelectBack = false;
            return;
        }
        LogUtil.i(TAG, "=======  onResume play ======");
        // A card page without cached segments has nothing to resume.
        if (currentViewId == 0 && (rulerCache == null || rulerCache.localVideoSize() == 0)) {
            LogUtil.i(TAG, "=======  onResume play 没有录像======");
            return;
        }
        if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            return;
        } else {
            //如果是paused状态，直接恢复;如果是finished状态，进行下一条的播放，更新完UI后，上一条的播放也会自动结束，没必要处理；
            if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                // A paused task is simply resumed, with click_time reset as the start of the
                // measured interval.
                LogUtil.i(TAG, " =======  mnts_Resume ======");
                click_time = System.currentTimeMillis();
                mnPlayControl.setVideoOpenFalse();
                mnPlayControl.mnts_Resume();
            } else {
                // A finished task advances, unless a search is pending: the card cache moves to
                // its next segment, the cloud manager seeks 5 s before the label time, for example
                // 12:00:10 becomes 12:00:05.
                if (searchData)
                    return;
                if (currentViewId == 0) {
                    if (rulerCache != null) {
                        LogUtil.i(TAG, " =======  rulerCache.next() ======");
                        rulerCache.next();
                    }
                } else {
                    if (cloudRecordManager != null) {
                        LogUtil.i(TAG, " =======  cloudRecordManager.setChangedTheTime(cloudTime) ======");
                        String cloudTime = resultTextCloud.getText().toString();
                        long nextPlayTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT);
                        long playTime = nextPlayTime - 5000L;
                        cloudRecordManager.setChangedTheTime(playTime);
                    }
                }
            }
        }

    }

    /**
     * Message id of the idle auto-pause, handled in MyHandler and cancelled in onDestroy and
     * playFinished.
     */
    private int fourPouseMsgWhat = 9000;
    /**
     * Seconds, multiplied by 1000 when sent: the idle message fires 300,000 ms after the last
     * rearm.
     */
    private int deLayTime = 300;//静音断开连接
    /**
     * Set when playback is paused by onPause or the download dialog, so the next cloud alarm
     * builds a new task instead of switching inside the old 24-hour one.
     */
    private boolean is24CloudPauseed = false;
    /**
     * Set after the idle auto-pause has reported flow data, so onPause does not report the same
     * interval again; cleared by onResume and onSetFiveOnResume.
     */
    private boolean isFiveArrived;
    /**
     * Holds the activity weakly so queued messages do not keep a destroyed page alive.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Acts only when the task is running and the page has not gone: it marks the cloud pause,
     * pauses the task and, for 4G devices not already idle-paused, reports flow since the
     * baseline. Example: total 50, baseline 20 gives 30, and the baseline becomes 50.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinished || mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            return;
        } else {
            LogUtil.i(TAG, " =======  onPause ======");
            is24CloudPauseed = true;
            mnPlayControl.mnts_Paused();
            if (AbilityTools.isFourGEnable(mDevice) && pointVideoHelper != null && !isFiveArrived) {
                pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(),
                        mnPlayControl.getTotalFlow() - PointVideoHelper.CutentRuldFlowTip, wifiSignal, link_way, 2);
                LogUtil.i("PointVideoHelper HJZ卡回放来到后台：",mnPlayControl.getTotalFlow()+",,,,,"+PointVideoHelper.CutentRuldFlowTip);
                PointVideoHelper.CutentRuldFlowTip = mnPlayControl.getTotalFlow();
                mnPlayControl.setVideoOpenFalse();
            }
        }

    }

    /**
     * isFinished stops UI updates from callbacks; resetting ISCLICK allows one new navigation
     * click once the user returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isFinished = true;
        Constants.ISCLICK = true;

    }

    /**
     * Stops recording, voice and talk before another screen is opened.
     */
    public void gotoOtherActivity() {
        //关闭录像
        if ("on".equals(btnVideoTape.getTag())) {
            mnPlayControl.stopRecord();
        }
        //关闭语音
        if ("on".equals(btnVoice.getTag())) {
            setVoiceOpen(false);
        }
        mnPlayControl.talkPause();
    }

    /**
     * The task is released and the control finished on the pool; timers, the quick task, the
     * record manager, card state manager and cache are then released and quick-browse files
     * deleted.
     */
    @Override
    protected void onDestroy() {
        try {
            cachedThreadPool.execute(() -> {
                mnPlayControl.releaseTask();//进入之后立马退出，可能存在播放的问题;
                mnPlayControl.finishControl();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        reqTimer.destory();
        quickTask.stopRun();
        rulerTimer.destory();
        stepGoTime.destory();

        localRecordManager.release();
        if (tfStorageManager != null) {
            tfStorageManager.onRelease();
            tfStorageManager = null;
        }
        FileUtil.deleteFile(Constants.quickCloudPath);
        FileUtil.deleteFile(Constants.quickCloudMp4Path);
        loadingDialogDismiss();
        if (rulerCache != null) {
            rulerCache.clear();
        }
        LogUtil.WriteLog(TAG, "", "ANDROID 离开回放页面");
        loadingDialogDismiss();

        // Cancels any pending idle auto-pause so it cannot fire on a destroyed page.
        if (myHandler != null) {
            myHandler.removeMessages(fourPouseMsgWhat);
        }
        instance = null;
        loadingDialog = null;
        // Resets the flow baseline shared through PointVideoHelper for the next playback page.
        PointVideoHelper.CutentRuldFlowTip = 0.0;

        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape only returns to portrait; otherwise the page closes through
            // finishActivity. The key is consumed either way.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refuses to close while recording. Otherwise, guarded by ISCLICK, it marks the page gone,
     * sends the final flow report for 4G devices, releases the player on the pool and finishes 200
     * ms later so the release can start first.
     */
    private void finishActivity() {
        if ("on".equals(btnVideoTape.getTag())) {//正在录像时不退出
            ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
        } else {
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                isFinished = true;
                if (pointVideoHelper != null && mDevice != null &&
                        mnPlayControl != null && AbilityTools.isFourGEnable(mDevice)) {
                    pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(),
                            mnPlayControl.getTotalFlow() - PointVideoHelper.CutentRuldFlowTip, wifiSignal, link_way, 2);
                    PointVideoHelper.CutentRuldFlowTip = 0.0;
                    mnPlayControl.setVideoOpenFalse();
                }
                try {
                    cachedThreadPool.execute(() -> {
                        mnPlayControl.releaseTask();//进入之后立马退出，可能存在播放的问题;
                        mnPlayControl.finishControl();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myHandler.postDelayed(this::finish, 200);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the time picker: result 200 carries year, month, day, hour, minute and
        // the "isCloudVideo" choice; any other result just resumes or advances playback.
        if (requestCode == 1000) {//时间选择返回
            if (resultCode == 200) {
                try {
                    // Hopping through the pool and back to the UI thread runs the update after
                    // onActivityResult and the lifecycle calls around it have returned.
                    cachedThreadPool.execute(() -> runOnUiThread(() -> {
                        int year = data.getIntExtra("year", 0);
                        int month = data.getIntExtra("month", 0);
                        int day = data.getIntExtra("day", 0);
                        int hour = data.getIntExtra("hour", 0);
                        int minute = data.getIntExtra("minute", 0);
                        boolean isCloudTime = data.getBooleanExtra("isCloudVideo", false);
                        LogUtil.i(TAG, "year = " + year);
                        LogUtil.i(TAG, "month = " + month);
                        LogUtil.i(TAG, "day = " + day);
                        LogUtil.i(TAG, "hour = " + hour);
                        LogUtil.i(TAG, "minute = " + minute);
                        LogUtil.i(TAG, "isCloudVideo = " + isCloudTime);
                        // The chosen minute plus one second becomes the target time on the ruler
                        // and labels.
                        long centerTime = DateUtil.transTime(year, month, day, hour, minute, 1);
                        searchData = true;
                        loadingDialogShow();
                        if (isCloudTime) {
                            isSelectTimeCloadPlay = true;
                            isFristCloadPlay = false;
                            resultTextCloud.setText(DateUtil.getStringDateByLong(centerTime, DateUtil.DEFAULT_FORMAT));
                            tvLineHmsCloud.setText(DateUtil.getStringDateByLong(centerTime, DateUtil.DEFAULT_TIME_FORMAT));
                            rulerViewCloud.setCurrentTimeMillis(centerTime);
                            long startTime = DateUtil.transTime(year, month, day, 0, 0, 1);
                            long endTime = DateUtil.transTime(year, month, day, 23, 59, 59);
                            mCloudRecordTimeIsChanged = true;
                            // Cloud: a day change, answered by the manager's search and play
                            // callbacks.
                            cloudRecordManager.setChangedTheDay(centerTime);
                        } else {
                            isFristCardPlay = true;
                            resultText.setText(DateUtil.getStringDateByLong(centerTime, DateUtil.DEFAULT_FORMAT));
                            tvLineHms.setText(DateUtil.getStringDateByLong(centerTime, DateUtil.DEFAULT_TIME_FORMAT));
                            rulerView.setCurrentTimeMillis(centerTime);
                            // Card: the whole chosen day, "%4d" padding the year to four
                            // characters, searched only when a card can be read.
                            String newStartTime = String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, 0, 0, 1);
                            String newEndTime = String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, 23, 59, 59);
                            if (mTfStore != TFState.TF_Store_Req_No_Card && mTfStore != TFState.TF_Store_Req_UnSupported_Card && mTfStore != TFState.TF_Store_Req_DevOffline) {
                                LogUtil.i(TAG, "========== onTFCardSerach ==========4");
                                localRecordManager.searchFullDay(mDevice.getSn(), mChannelId, newStartTime, newEndTime, true);
                            }
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//只是单纯的返回数据
                // Any other result: a paused task resumes, a finished one advances the same way as
                // in onResume.
                if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                    LogUtil.i(TAG, " ======= onActivityResult mnts_Resume ======");
                    click_time = System.currentTimeMillis();
                    mnPlayControl.setVideoOpenFalse();
                    mnPlayControl.mnts_Resume();
                } else {
                    if (searchData)
                        return;
                    if (currentViewId == 0) {
                        if (rulerCache != null) {
                            LogUtil.i(TAG, " =======  onActivityResult rulerCache.next() ======");
                            rulerCache.next();
                        }
                    } else {
                        if (cloudRecordManager != null) {
                            LogUtil.i(TAG, " ======= onActivityResult cloudRecordManager.setChangedTheTime(cloudTime) ======");
                            String cloudTime = resultTextCloud.getText().toString();
                            long nextPlayTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT);
                            long playTime = nextPlayTime - 5000L;
                            cloudRecordManager.setChangedTheTime(playTime);
                        }
                    }
                }
            }
        } else if (requestCode == 100) {//购买服务
            //如果是购买完回来
            if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoReceived || mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Err || mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Expired) {
                // Request 100 returns from the service shop; if cloud service was missing, failing
                // or expired, alarms are searched again and the home page refreshed.
                loadingDialogShow();
                long currentTime = DateUtil.convertString2Time(resultTextCloud.getText().toString().trim(), DateUtil.DEFAULT_FORMAT);
                TimeSectionBean timeBean = cloudRecordManager.getSearchTime(currentTime);
                //搜索数据
                cloudRecordManager.getAlarms(timeBean.getStartTime(), timeBean.getEndTime(), localAlarmTypes, true);
                //刷新首页数据
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(0);
                }
            }
        } else if (requestCode == 2000) {
            // Request 2000 returns from the album and restarts playback the same way as
            // onSetFiveOnResume.
            LogUtil.i(TAG, "=======  onActivityResult play requestCode = 2000 ======");
            isFinished = false;
            if (currentViewId == 0) {//SD卡界面
                LogUtil.i(TAG, "======= play TF ======" + mTfRecordStore + "  , " + (rulerCache == null ? "null" : rulerCache.localVideoSize()));
                if (mTfStore == TFState.TF_Store_Req_Normal_Card && rulerCache != null && rulerCache.localVideoSize() != 0) {
                    mTfRecordStore = TFRecordState.TF_Record_Requesting;//显示loading
                    String resultTime = resultText.getText().toString();
                    long localTime = DateUtil.convertString2Time(resultTime, DateUtil.DEFAULT_FORMAT);
                    rulerCache.playLocalVideo(localTime);
                }
            } else {//云回放界面
                if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Using) {//云存储使用中
                    if (isTimeSelectBack && mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                        click_time = System.currentTimeMillis();
                        mnPlayControl.setVideoOpenFalse();
                        mnPlayControl.mnts_Resume();//恢复
                    } else {
                        String cloudTime = resultTextCloud.getText().toString().trim();
                        LogUtil.i(TAG, "======= play Cloud ======" + cloudTime);
                        long nextPlayTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT);
                        cloudRecordManager.setChangedTheTime(nextPlayTime);
                    }
                }
            }
        }
    }

    /**
     * One handler for all bound buttons; clicks closer than 100 ms to the previous one are
     * ignored.
     */
    @OnClick({R.id.btnVoice, R.id.btnVideoTape, R.id.btn_back_video, R.id.result_text, R.id.tv_card_playback, R.id.tv_cloud_playback,
            R.id.result_text_cloud, R.id.tv_btn_go, R.id.btnDownload, R.id.tv_channel_name, R.id.tv_quick_view, R.id.tv_quick_view_cloud})
    public void onClick(View view) {
        // 重复点击屏蔽
        if (!ClickEventFrequency.enableClick(100)) {
            return;
        }

        switch (view.getId()) {
            // Download is refused while recording. Card page: opens the range picker at the label
            // time, which answers in onSelectTime. Cloud page: only with a running task, which is
            // paused before the alarm video is downloaded.
            case R.id.btnDownload:
                if (!"off".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
                } else {
                    if (currentViewId == 0) {
                        String resultTime = resultText.getText().toString();
                        long localTime = DateUtil.convertString2Time(resultTime, DateUtil.DEFAULT_FORMAT);
                        selectDownTimePop.showPopupWindow(localTime);
                    } else if (currentViewId == 1) {
                        if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                            mnPlayControl.mnts_Paused();
                            mnPlayControl.downCloudAlarmVideo();
                        } else {
                            ToastUtils.MyToast(getString(R.string.task_prelive));
                        }
                    }
                }
                break;
            // Recording can only start while the player runs; the tag tells whether this click
            // starts or stops it.
            case R.id.btnVideoTape://录像
                if ("on".equals(btnVideoTape.getTag())) {//正在录像时
                    //关闭录像
                    setRecordOpen(false);
                } else {
                    if (!mnPlayControl.isRunning()) {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                    } else {
                        //开启录像
                        boolean open = "off".equals(btnVideoTape.getTag());
                        setRecordOpen(open);
                    }
                }
                break;
            case R.id.btnVoice://音量
                LogUtil.i(TAG, "音量开关 ： mnPlayControl.getTaskStatus() ： " + mnPlayControl.getTaskStatus() + " , MNTS_RUNNING.ordinal() : " + MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal());
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                } else {
                    boolean open = "off".equals(btnVoice.getTag());
                    setVoiceOpen(open);
                }
                break;
            case R.id.btn_back_video://返回
                finishActivity();
                break;
            // Opens the time picker, request 1000, with the label time and the list of days that
            // have recordings for the page (card days per channel, or cloud days). ISCLICK blocks
            // double launches and the task is paused first.
            case R.id.result_text:
            case R.id.result_text_cloud:
                if (!"off".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        gotoOtherActivity();
                        mnPlayControl.mnts_Paused();
                        myHandler.post(() -> {
                            isTimeSelectBack = true;
                            isChannelLocalRecordTime = true;
                            Intent intent2 = new Intent(this, TimeSelectActivity.class);
                            intent2.putExtra("device_info", mDevice);
                            if (R.id.result_text == view.getId()) {
                                ArrayList<String> ymdKey = localRecordManager.getHadRecordYmd(mChannelId);
                                intent2.putExtra("current_time", resultText.getText().toString().trim());
                                intent2.putExtra("cloud_video", false);
                                intent2.putStringArrayListExtra("ymd_keys", ymdKey);
                            } else if (R.id.result_text_cloud == view.getId()) {
                                ArrayList<String> ymdKey = cloudRecordManager.getHadRecordYmd();
                                intent2.putStringArrayListExtra("ymd_keys", ymdKey);
                                intent2.putExtra("current_time", resultTextCloud.getText().toString().trim());
                                intent2.putExtra("cloud_video", true);
                            }
                            startActivityForResult(intent2, 1000);
                        });
                    }
                }
                break;
            // Page switches are refused while recording and ignored when the page is already
            // selected.
            case R.id.tv_card_playback://TF卡回放
                if (currentViewId == 0) {//当前已经是TF卡再次点击TF就不响应
                    return;
                }
                if ("off".equals(btnVideoTape.getTag())) {//未在录像时才切换
                    setSelectView(0);
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
                }
                break;
            case R.id.tv_cloud_playback://云回放
                if (currentViewId == 1) {
                    return;
                }
                if ("off".equals(btnVideoTape.getTag())) {//未在录像时才切换
                    setSelectView(1);
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
                }

                break;
            // The button's current text selects the action: buy cloud service (request 100), open
            // help, open card formatting, refresh the current page, or claim cloud service
            // (request 100).
            case R.id.tv_btn_go://状态按钮
                // 获取按钮文本内容
                String tvBtnGoText = tvBtnGo.getText().toString();
                if (getString(R.string.cloud_go).equals(tvBtnGoText)) {//购买云存储
                    // 点击事件屏蔽
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        gotoOtherActivity();
                        try {
                            mnPlayControl.mnts_Paused();
                            Intent intent = new Intent(this, ShopWebActivity.class);
                            intent.putExtra("deviceId", mDevice.getId());
                            intent.putExtra("serviceType", 1);
                            startActivityForResult(intent, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (getString(R.string.tv_feedback).equals(tvBtnGoText)) {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        gotoOtherActivity();
                        try {
                            mnPlayControl.mnts_Paused();
                            Intent intent = new Intent(this, DevHelpActivity.class);
                            intent.putExtra("deviceSn", mDevice.getSn());
                            intent.putExtra("devTip", 1);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (getString(R.string.tv_tf_backplay_tf_format).equals(tvBtnGoText)) {//格式化SD卡和硬盘
                    // 点击事件屏蔽
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        gotoOtherActivity();
                        try {
                            mnPlayControl.mnts_Paused();
                            Intent intent = new Intent(this, DevSetTFActivity.class);
                            intent.putExtra("device", mDevice);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (getString(R.string.dy_refresh).equals(tvBtnGoText)) {//刷新
                    // Card refresh repeats the card state and day query; cloud refresh searches
                    // the section around the cloud label time.
                    if (currentViewId == 0) {
                        loadingDialogShow();
                        reqTimer.stopTimer();
                        reqTimer.startTimer(1000 * 15);
                        getTFStateConfig();
                    } else {
                        loadingDialogShow();
                        long currentTime = DateUtil.convertString2Time(resultTextCloud.getText().toString().trim(), DateUtil.DEFAULT_FORMAT);
                        TimeSectionBean timeBean = cloudRecordManager.getSearchTime(currentTime);
                        //搜索数据
                        cloudRecordManager.getAlarms(timeBean.getStartTime(), timeBean.getEndTime(), localAlarmTypes, false);
                    }
                } else if (getString(R.string.cloud_go_receive).equals(tvBtnGoText)) {
                    gotoOtherActivity();
                    mnPlayControl.mnts_Paused();
                    Intent intent = new Intent(this, ShopWebActivity.class);
                    intent.putExtra("device", mDevice);
                    intent.putExtra("deviceId", mDevice.getId());
                    if (mDevice != null
                            && mDevice.getSupport_ability() != null
                            && mDevice.getSupport_ability().getH24recordAbility() == 1) {
                        intent.putExtra("support24", true);
                    }
                    intent.putExtra("isReceive", true);
                    startActivityForResult(intent, 100);
                }
                break;
            // The channel picker opens only for an online device with a usable card and viewing
            // permission; otherwise a toast names the reason, and an offline device is recorded as
            // offline.
            case R.id.tv_channel_name:
                if (mDevice.getOnline() == 1 && mTfStore != TFState.TF_Store_Req_DevOffline) {
                    if (mTfStore == TFState.TF_Store_Req_No_Card) {
                        ToastUtils.MyToastBottom(getString(R.string.tv_dev_tf_not_been_inserted));
                    } else if (mTfStore == TFState.TF_Store_Req_UnSupported_Card) {
                        ToastUtils.MyToastBottom(getString(R.string.tv_unsupported_memory_card));
                    } else if (mTfStore == TFState.TF_Store_Req_NeedFormat_Card) {
                        ToastUtils.MyToastBottom(getString(R.string.tv_tf_formatted_for_normal_use));
                    } else {
                        //是否有权限
                        if (mDevice.getAuthority() != 0 && !AuthorityManager.hadLocalVideoAuthority(mDevice.getAuthority())) {
                            hadTfLocalViewPermission = false;
                            ToastUtils.MyToastBottom(getString(R.string.no_viewing_permission_for_tf_card_1));
                        } else {
                            channelWindow.showAsDropDown(tvChannelName, (int) tvChannelName.getX(), 0);
                        }
                    }
                } else {
                    mTfStore = TFState.TF_Store_Req_DevOffline;
                    ToastUtils.MyToastBottom(getString(R.string.tv_dev_offline));
                }
                break;
            case R.id.tv_quick_view://播放速度快慢
                // Popup centred above the button and shifted 10 px left: left 300, width 120,
                // popup width 200 give x = 300 + 60 - 100 - 10 = 250, and y = top minus the popup
                // height.
                tvQuickView.getLocationOnScreen(positon);
                int xoff = positon[0] + tvQuickView.getWidth() / 2 - speedAdjustPop.getPopupWidth() / 2 - 10;
                int yoff = positon[1] - speedAdjustPop.getPopupHeight();
                // Preselects the popup's speed from the tag.
                if ("1".equals(tvQuickView.getTag())) {
                    speedAdjustPop.setPlaySpeed(SpeedAdjustPopWindow.SPEED_1X);
                } else if ("0.5".equals(tvQuickView.getTag())) {
                    speedAdjustPop.setPlaySpeed(SpeedAdjustPopWindow.SPEED_0_5X);
                } else if ("2".equals(tvQuickView.getTag())) {
                    speedAdjustPop.setPlaySpeed(SpeedAdjustPopWindow.SPEED_2X);
                }
                speedAdjustPop.showAtLocation(tvQuickView, Gravity.NO_GRAVITY, xoff, yoff);
                // Flips the arrow icon; onPlaySpeedChanged flips it back.
                tvQuickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.playback_type_icon_times_down, 0);
                break;
            // Quick browse is refused when the day has no cloud data; otherwise the pending seek
            // is cancelled, the output name prepared and browsing started.
            case R.id.tv_quick_view_cloud://快速浏览
                if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoData) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_no_videos_uploaded_that_day));
                } else {
                    stopRulerTime();
                    createDownLoadMp4Name();
                    cloudQuickBrowse();
                }

                break;

            default:
                break;
        }

    }

    /**
     * Downloads the picked range of the labelled day's card recording using that day's record
     * JSON, to the MP4 path prepared by createDownLoadMp4Name; progress returns through
     * onDownloadTaskStatus.
     */
    @Override
    public void onSelectTime(String startTime, String endTime) {
        //本地录像下载
        String[] timeSqlit = resultText.getText().toString().split(" ");
        String newStartTime = timeSqlit[0];
        String ymdKey = newStartTime + "_" + mChannelId;
        String ymdJsonRecord = localRecordManager.getRecordJson(ymdKey);
        LogUtil.i(TAG, "download json :" + ymdJsonRecord);
        createDownLoadMp4Name();
        // The download replaces the playing task, so the next play is a full start.
        isChannelLocalRecordTime = true;
        mnPlayControl.downLoadTFVideo(ymdJsonRecord, startTime, endTime, quickCloudMp4Path);
    }

    @OnTouch(R.id.btnCot)
    public boolean onTouchView(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.btnCot: // 截图按钮
                // On press with a stopped player, a toast is shown and false returned, so the
                // release is not delivered and no capture happens.
                if (event.getAction() == MotionEvent.ACTION_DOWN) // 按下时
                {
                    // 显示按下状态图片
                    if (!mnPlayControl.isRunning()) {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                        return false;
                    } else {
                        btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_pre);
                        break;
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) // 放开时
                {
                    // 变回原图片并截图
                    btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
                    // On release the pressed image is restored and a frame captured; the result
                    // comes back through onCaptureEnd.
                    mnPlayControl.screenCapture(false);
                }
                break;
            default:
                break;

        }
        return true; // true不响应单击事件，false 响应单击事件
    }

    public void setVoiceOpen(boolean isOpen) {
        if (isOpen) {
            mnPlayControl.startAudio();
        } else {
            mnPlayControl.stopAudio();
        }
    }

    public void setRecordOpen(boolean isOpen) {
        if (isOpen) {
            mnPlayControl.startRecord();
        } else {
            mnPlayControl.stopRecord();
        }
    }

    /**
     * Every show arms reqTimer for 20 s; dismissing does not stop it, so callers call stopReqTime
     * when results arrive.
     */
    private void loadingDialogShow() {
        if (loadingDialog != null) {
            LogUtil.i(TAG, "loadingDialogShow");
            loadingDialog.show();
            startReqTime();
        }
    }

    private void loadingDialogDismiss() {
        if (loadingDialog != null) {
            LogUtil.i(TAG, "loadingDialogDismiss");
            loadingDialog.dismiss();
        }
    }

    /**
     * Card state for the card page, set from card state strings, link checks and query results,
     * and read by setTfCardView.
     */
    private enum TFState {
        TF_Store_Requesting, TF_Store_Req_Timeout, TF_Store_Req_DevOffline, TF_Store_Req_No_Card,
        TF_Store_Req_Normal_Card, TF_Store_Req_NeedFormat_Card, TF_Store_Req_UnSupported_Card, TF_Store_Req_ProtocolRequestFailed,
        TF_Store_Req_Failed
    }

    private TFStorageManager tfStorageManager;

    /**
     * Card state answers are ignored once the card is known normal or the device offline, so a
     * late answer cannot overwrite them.
     */
    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean body) {
        LogUtil.i(TAG, "onGetTFStateConfigCallBack : " + new Gson().toJson(body));
        //没有数据才请求
        if (mTfStore != TFState.TF_Store_Req_Normal_Card && mTfStore != TFState.TF_Store_Req_DevOffline) {
            String state = TFCardUtils.getTFCardState(body);
            setTFState(state);
        }
    }

    @Override
    public void onGetTFStateCallBack(TFStateBean body) {
        //没有数据才请求
        if (mTfStore != TFState.TF_Store_Req_Normal_Card && mTfStore != TFState.TF_Store_Req_DevOffline) {
            LogUtil.i(TAG, "onGetTFStateCallBack : " + new Gson().toJson(body));
            String state = TFCardUtils.getTFCardState(body);
            setTFState(state);
        }
    }

    /**
     * Maps the card state string: "TimeOut" to timeout,
     * "Failed"/"EtsNotOnline"/"ProtocolRequestFailed" to failed, "NULL"/"Reinsert" to no card,
     * "Normal"/"AutoFormat" to normal, "NeedFormat" to needs formatting, anything else to
     * unsupported.
     */
    private void setTFState(String state) {
        if ("TimeOut".equals(state)) {//超时
            reqTimer.stopTimer();
            mTfStore = TFState.TF_Store_Req_Timeout;
            setTfCardView();
        } else if ("Failed".equals(state) || "EtsNotOnline".equals(state)) {//网络异常
            mTfStore = TFState.TF_Store_Req_Failed;
            setTfCardView();
        } else if ("ProtocolRequestFailed".equals(state)) {//协议等级不对
            // Refreshes the device's protocol check before marking the request failed.
            if (mDevice != null) {
                AbilityTools.isNewProtocol(mDevice, true);
            }
            mTfStore = TFState.TF_Store_Req_Failed;
            setTfCardView();
        } else if ("NULL".equals(state) || "Reinsert".equals(state)) {//无SD卡
            // No card stops the timeout and saves "NO" under the device's sn in
            // "tf_card_waiting_for_formatting".
            mTfStore = TFState.TF_Store_Req_No_Card;
            reqTimer.stopTimer();
            setTfCardView();
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("Normal".equals(state) || "AutoFormat".equals(state)) {//正常
            // A normal card draws nothing until the day query has returned.
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
            mTfStore = TFState.TF_Store_Req_Normal_Card;
            //回来返回数据才显示录像
            if (returnVideoResults) {
                setTfCardView();
            }
        } else if ("NeedFormat".equals(state)) {//需要格式化SD卡
            // "YES" is saved under the device's sn so other screens can see formatting is pending.
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "YES");
            mTfStore = TFState.TF_Store_Req_NeedFormat_Card;
            setTfCardView();
        } else {//不支持
            // Unsupported cards are drawn twice, once directly and once through setTfCardView.
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
            mTfStore = TFState.TF_Store_Req_UnSupported_Card;
            unSupportedTfCard();
            setTfCardView();
        }
    }

    /**
     * Updates the label tag and text and switches the running task's rate; the tag is re-applied
     * when a new card task starts.
     */
    @Override
    public void onPlaySpeedChanged(int mPlaySpeedType) {
        LogUtil.i(TAG, "设置播放速度");
        tvQuickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.playback_type_icon_times_up, 0);
        if (mPlaySpeedType == SpeedAdjustPopWindow.SPEED_2X) {
            tvQuickView.setTag("2");
            tvQuickView.setText(getString(R.string.two_speed_play));
            MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_FAST_Type);
        } else if (mPlaySpeedType == SpeedAdjustPopWindow.SPEED_1X) {
            tvQuickView.setTag("1");
            tvQuickView.setText(getString(R.string.one_speed_play));
            MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_NORMAL_Type);
        } else if (mPlaySpeedType == SpeedAdjustPopWindow.SPEED_0_5X) {
            tvQuickView.setTag("0.5");
            tvQuickView.setText(getString(R.string.slow_play));
            MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_SLOW_Type);
        }
    }

    /**
     * Pauses the running task or releases an idle one, picks image alarms spaced at least 5
     * minutes apart, sorts them with AlarmsSmallComparator, resets counters, starts the image
     * thread, opens the dialog and downloads the first image.
     */
    private void cloudQuickBrowse() {
        if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoData) {
            ToastUtils.MyToastBottom(getString(R.string.no_alarm_video_today));
        } else {
            //开启下载
            new Thread(() -> {
                if (mnPlayControl.isPlaying()) {
                    // The pause is posted to the UI thread, while the release of an idle task runs
                    // on this worker.
                    myHandler.post(() -> mnPlayControl.mnts_Paused());
                } else {
                    mnPlayControl.releaseTask();
                }
                mQuickAlarmList.clear();
                List<AlarmsBean> allAlarms = cloudRecordManager.getmAllAlarmList();
                long elong = 0;
                //有图片的告警每隔5分钟取一条
                for (AlarmsBean alarms : allAlarms) {
                    // The first alarm with an image is always kept; later ones need a start more
                    // than 300,000 ms earlier than the last kept one. Example: images at 12:30,
                    // 12:28, 12:24 keep 12:30 and 12:24.
                    if (0L == elong && alarms.getImageUrl() != null && !"".equals(alarms.getImageUrl())) {
                        elong = alarms.getVStartTime();
                        mQuickAlarmList.add(alarms);
                        LogUtil.i(TAG, "elong : " + DateUtil.getStringDateByLong(elong, DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
                    } else {
                        if (alarms.getImageUrl() != null && !"".equals(alarms.getImageUrl()) && elong - alarms.getVStartTime() > 5 * 60 * 1000L) {
                            LogUtil.i(TAG, "elong : " + DateUtil.getStringDateByLong(elong, DateUtil.DEFAULT_Y_M_D_H_M_FORMAT) + " vStartTime :" + DateUtil.getStringDateByLong(alarms.getVStartTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
                            elong = alarms.getVStartTime();
                            mQuickAlarmList.add(alarms);
                        }
                    }
                }
                myHandler.post(() -> {
                    if (mQuickAlarmList.size() == 0) {
                        ToastUtils.MyToastBottom(getString(R.string.no_alarm_video_today));
                    } else {
                        // An empty selection only shows a toast; otherwise playback starts from
                        // index 0 of the sorted list.
                        Collections.sort(mQuickAlarmList, new AlarmsSmallComparator());
                        mQuickIndex = 0;
                        AlarmsBean quickPlayAlarm = mQuickAlarmList.get(mQuickIndex);
                        totalPerAlarm = mQuickAlarmList.size();
                        downloadSucAlarm = 0;
                        downloadFailAlarm = 0;
                        playComplete = 0;
                        quickTask.startRun();
                        // If the page has gone the dialog is not shown and no download starts.
                        if (!isFinished) {
                            quickDialog.show();
                            downLoad(quickPlayAlarm);
                        }
                    }
                });
            }).start();
        }
    }

    /**
     * Returns the text between the last "/" and the last "."; null when either is missing.
     * Example: "x/y/pic.jpg" gives "pic".
     */
    public String getFileName(String imgUrl) {
        String fileName = null;
        int start = imgUrl.lastIndexOf("/");
        int end = imgUrl.lastIndexOf(".");
        if (start != -1 && end != -1) {
            fileName = imgUrl.substring(start + 1, end);
        }
        return fileName;
    }

    /**
     * Moves the download chain on, on the UI thread. With a save or share requested, progress is
     * index / size * 100, so 3 of 12 shows 25. next advances the index; past the end with a
     * request pending, the MP4 is built.
     */
    private void downLoadnext(boolean next) {
        myHandler.post(() -> {
            if (actionDownload) {
                float per = (mQuickIndex / (float) mQuickAlarmList.size()) * (100);
                LogUtil.i(TAG, "progress : " + per);
                quickDialog.setProgress((int) per);
            }
            if (next) {
                mQuickIndex++;
            }
            // Without a pending save or share, the chain simply stops after the last image.
            if (mQuickIndex < mQuickAlarmList.size()) {
                AlarmsBean quickPlayAlarm = mQuickAlarmList.get(mQuickIndex);
                downLoad(quickPlayAlarm);
            } else {
                if (actionDownload) {
                    quickDialog.setProgress(100);
                    downloadAndShare();
                }
            }
        });
    }

    /**
     * Output MP4 path, set by createDownLoadMp4Name; null until that has run.
     */
    String quickCloudMp4Path = null;
    /**
     * Folder of downloaded images, set in createDownLoadMp4Name and used as the MP4 source for
     * devices without video encryption.
     */
    String tempPath = null;
    String resultPath = null;
    /**
     * Makes the first onResume after onCreate return early.
     */
    private boolean isFristInto = true;
    /**
     * Screen position buffer filled by getLocationOnScreen before placing the speed popup.
     */
    private int[] positon = new int[2];


    /**
     * Deletes the share cache, picks the record folder or, when a share is pending, the share
     * cache folder, creates the folders and names the output after the current time with ".mp4".
     */
    public void createDownLoadMp4Name() {
        FileUtil.deleteFile(Constants.quickCloudMp4Path);
        tempPath = Constants.quickCloudPath;//quickCloudPath : 资源下载路径
        quickCloudMp4Path = Constants.RecordPath;//quickCloudMp4Path : 存放生成视频最终路径
        if (actionShare) {
            quickCloudMp4Path = Constants.quickCloudMp4Path;//quickCloudMp4Path 缓存路径
        }
        File f = new File(tempPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        f = new File(quickCloudMp4Path);
        if (!f.exists()) {
            f.mkdirs();
        }
        quickCloudMp4Path = quickCloudMp4Path + DateUtil.getStringDateByLong(System.currentTimeMillis(), DateUtil.DEFAULT_DATE_TIME_FORMAT) + ".mp4";
    }

    /**
     * If the MP4 already exists it is shared or reported as saved; otherwise MNJni.JPEG2MP4 joins
     * the images on a new thread and the result is reported on the UI thread, 0 meaning success.
     */
    private void downloadAndShare() {
        LogUtil.i(TAG, "=== downloadAndShare ===");
        // Cleared first so progress updates and repeated end-of-list calls do not rebuild the
        // video.
        actionDownload = false;
        quickDialog.setProgress(100);
        File file = new File(quickCloudMp4Path);
        if (file.exists()) {
            if (actionShare) {
                actionShare = false;
                quickDialog.dismiss();
                ShareUtil.shareVideo(this, Uri.fromFile(new File(quickCloudMp4Path)), getString(R.string.app_name));
            } else {
                ToastUtils.MyToastBottom(getString(R.string.download_task_suc));
            }
        } else {
            try {
                //后台将图片合成mp4
                new Thread(() -> {
                    // decrypted pictures were written to the result folder, plain ones stayed where they came
                    int ret = MNJni.JPEG2MP4(6, AbilityTools.isSupportVideoEncryption(mDevice) ? Constants.quickCloudResultPath : tempPath, quickCloudMp4Path, "");
                    myHandler.post(() -> {
                        if (actionShare) {
                            actionShare = false;
                            if (ret == 0) {
                                quickDialog.dismiss();
                                ShareUtil.shareVideo(this, Uri.fromFile(new File(quickCloudMp4Path)), getString(R.string.app_name));
                            } else {
                                ToastUtils.MyToastBottom(getString(R.string.shared_failed));
                            }
                        } else {
                            if (ret == 0) {
                                ToastUtils.MyToastBottom(getString(R.string.download_task_suc));
                            } else {
                                ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                            }
                        }
                    });
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches one alarm image named after its start time. An image already decrypted in the result
     * folder counts as a success without downloading. Otherwise it downloads to the image folder
     * and, for devices with video encryption, decrypts into the result folder; plain images are
     * queued where they were saved.
     */
    public void downLoad(AlarmsBean alarmBean) {
        //判断图片是否存在资源图
        String tempPath = Constants.quickCloudPath;//创建相关文件夹
        File f = new File(tempPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        String resultDir = Constants.quickCloudResultPath;//创建相关文件夹
        f = new File(resultDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Naming by start time lets a second browse of the same day reuse decrypted files.
        String fileName = alarmBean.getVStartTime() + ".jpg";
        String resultUrl = resultDir + fileName;
        File exitFile = new File(resultUrl);
        if (exitFile.exists()) {
            LogUtil.i(TAG, "文件存在 ：" + resultUrl);
            downloadSucAlarm++;
            quickTask.addUrl(resultUrl);
            downLoadnext(true);
        } else {
            f = new File(tempPath + fileName);
            OkHttpUtils.getInstance().download(alarmBean.getImageUrl(), f, new OnDownloadListener() {

                @Override
                public void onDownloadSuccess(File file) {
                    LogUtil.i(TAG, "OkHttpUtils 下载图片成功 : " + file.getPath());
                    if (AbilityTools.isSupportVideoEncryption(mDevice)) {
                        didDecryptPicData(mDevice.getSn(), file, resultUrl);
                    } else {
                        downloadSucAlarm++;
                        quickTask.addUrl(file.getPath());
                        downLoadnext(true);
                    }
                }

                @Override
                public void onDownloading(int progress) {
                    LogUtil.i("UserInfoHelper", "OkHttpUtils 下载图片中" + progress);
                }

                @Override
                public void onDownloadFailed(String msg) {
                    LogUtil.i(TAG, "OkHttpUtils 下载视图片失败");
                    // A failed image raises only the failure count; playComplete counts shown
                    // images. When it is the last one and every image is shown, the end is here.
                    downloadFailAlarm++;
                    if (playComplete == downloadSucAlarm && downloadSucAlarm + downloadFailAlarm == totalPerAlarm)
                        playCompleted();
                    downLoadnext(true);
                }
            });
        }
    }

    /**
     * Decrypts one image on the pool with the password stored for the device. -1 writes the bytes
     * unchanged, a positive length writes the decrypted buffer and remembers the password, and any
     * other result asks for a password. The downloaded file is then deleted and the result queued.
     */
    private void didDecryptPicData(String mac, File file, String resultUrl) {
        byte[] contentByte = FileUtil.readFile(file);

        // An unreadable file counts as a success without being queued, and the chain moves on.
        if (contentByte == null) {
            downloadSucAlarm++;
            downLoadnext(true);
        } else {
            // The output buffer is as large as the input.
            byte[] bRetBuf = new byte[contentByte.length];
            cachedThreadPool.execute(() -> {
                String pwd = EncryptedDeviceManager.getInstance().getCurrentPassword(mac);
                int len = MNJni.DidDecryptPicData(mac, pwd, contentByte, contentByte.length, bRetBuf);
                LogUtil.i("AlarmDownloader", "===== 解密结果 =====" + len);
                if (len <= 0 && len != -1) {
                    passwordErr(mac, file, resultUrl);
                } else {
                    if (len == -1) {
                        FileUtil.createFilePathWithByte(contentByte, new File(resultUrl));
                    } else {
                        FileUtil.createFilePathWithByte(bRetBuf, new File(resultUrl));
                        //解密成功后记录密码
                        EncryptedDeviceManager.getInstance().setPassword(mac, pwd);
                    }
                    LogUtil.i("AlarmDownloader", "===== 解密成功 =====");
                    file.delete();
                    downLoadnext(resultUrl);
                }
            });
        }
    }

    /**
     * Counts, queues and advances on the UI thread, since the decryption finished on a pool
     * thread.
     */
    public void downLoadnext(String picPath) {
        runOnUiThread(() -> {
            downloadSucAlarm++;
            quickTask.addUrl(picPath);
            downLoadnext(true);
        });
    }

    /**
     * Path of the last image that needed a password; a second failure on the same path shows the
     * wrong-password line.
     */
    private String errResult = null;
    DecryptDialog decryptDialog = null;

    /**
     * Opens the password dialog for an image that could not be decrypted; confirming stores a
     * temporary password and retries that image, cancelling only shows a message.
     */
    public void passwordErr(String mac, File file, String resultUrl) {
        runOnUiThread(() -> {
            decryptDialog = new DecryptDialog(RulerAcrdActivity.this, new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptCanceled(String sn) {
                    ToastUtils.MyToastBottom(getString(R.string.cancel_preview));
                }

                @Override
                public void onDecryptClicked(String pwd, String remerber) {
                    decryptDialog.dismiss();
                    EncryptedDeviceManager.getInstance().setTemporaryPassword(pwd,remerber);
                    didDecryptPicData(mac, file, resultUrl);
                }
            });
            boolean isResultRetry = resultUrl.equals(errResult);
            errResult = resultUrl;
            decryptDialog.setDeviceInfo(mac, true).show();
            decryptDialog.setTvResultFailed(getString(R.string.tv_password_not_crect)).setResultVisibility(isResultRetry);
        });
    }

    /**
     * Decodes the image scaled to fit 480 x 800 and shows it in the quick dialog, on the UI
     * thread.
     */
    public void progressLoadImage(String qrUrl) {
        runOnUiThread(() -> {
            Bitmap bitmap = BitmapUtils.getSmallBitmap(qrUrl, 480, 800);
            quickDialog.setIvQuickPer(bitmap);
        });
    }

    /**
     * Pending quick-browse request: both true for share, only actionDownload for save;
     * onQuickDismiss and downloadAndShare clear them.
     */
    private boolean actionShare = false;
    private boolean actionDownload = false;
    /**
     * Set once a link check finds the device linked; setTfCardView then stops checking.
     */
    private boolean p2pLinked = false;

    /**
     * Marks the dialog finished and stops the image thread, on the UI thread because callers run
     * on background threads.
     */
    public void playCompleted() {
        runOnUiThread(() -> {
            quickDialog.playFinished();
            quickTask.stopRun();
        });
    }

    /**
     * Ends quick browse and restarts playback unless a search is pending: a running task is left
     * alone, a paused one resumes, a finished one advances (card next segment, cloud next video
     * after the label time).
     */
    @Override
    public void onQuickDismiss() {
        LogUtil.i(TAG, " =======  onQuickDismiss ======");
        actionShare = false;
        actionDownload = false;
        quickTask.stopRun();
        if (searchData) {
            return;
        }
        if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            return;
        } else {
            if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                click_time = System.currentTimeMillis();
                mnPlayControl.setVideoOpenFalse();
                mnPlayControl.mnts_Resume();
            } else {
                //如果是paused状态，直接恢复;如果是finished状态，进行下一条的播放，更新完UI后，上一条的播放也会自动结束，没必要处理；
                if (currentViewId == 0) {//SD卡回放
                    if (rulerCache != null) {
                        rulerCache.next();
                    }
                } else {//云回放
                    if (cloudRecordManager != null) {
                        String cloudTime = resultTextCloud.getText().toString();
                        long nextPlayTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT);
                        cloudRecordManager.playNextVideo(nextPlayTime);
                    }
                }
            }
        }
    }

    /**
     * Only lets the image thread show queued images again.
     */
    @Override
    public void onQuickResume() {//恢复播放
        LogUtil.i(TAG, "== onQuickResume ==");
        quickTask.resume();
    }

    @Override
    public void onQuickPause() {//暂停播放
        LogUtil.i(TAG, "== onQuickPause ==");
        quickTask.pause();
    }

    /**
     * Requests a shared MP4; downLoadnext(false) re-checks the current index without advancing,
     * and the MP4 is built once the list is done.
     */
    @Override
    public void onQuickShare() {
        actionShare = true;
        actionDownload = true;
        downLoadnext(false);
    }


    /**
     * Same as share but saves the MP4 to the record folder instead.
     */
    @Override
    public void onQuickDownload() {
        actionShare = false;
        actionDownload = true;
        downLoadnext(false);
    }

    /**
     * Restarts quick browse from the beginning.
     */
    @Override
    public void onQuickStart() {
        LogUtil.i(TAG, "== onQuickStart ==");
        cloudQuickBrowse();
    }

    /**
     * 云录像告警类型图标
     */
    private int getPlayCloudIcon(AlarmsBean alarm) {
        // Alarm type 3 with sub-type 4 or 3, 8, 10, 11, 12 with sub-type 1 and 256 each get their
        // own icon; type 3 with another sub-type and all other types fall back to the move icon.
        LogUtil.i(TAG, "alarmType = " + alarm.getAlarmType() + " , subAlarmType = " + alarm.getSubAlarmType());
        if (alarm.getAlarmType() == 3) {
            if (alarm.getSubAlarmType() == 4) {
                return R.mipmap.playback_type_icon_status;
            }
            if (alarm.getSubAlarmType() == 3) {
                return R.mipmap.playback_type_icon_fam;
            }
        } else if (alarm.getAlarmType() == 8) {
            return R.mipmap.playback_type_icon_move;
        } else if (alarm.getAlarmType() == 10) {
            return R.mipmap.playback_type_icon_reject;
        } else if (alarm.getAlarmType() == 11) {
            return R.mipmap.playback_type_icon_figure;
        } else if (alarm.getAlarmType() == 12 && alarm.getSubAlarmType() == 1) {
            return R.mipmap.playback_type_icon_cry;
        } else if (alarm.getAlarmType() == 256) {
            return R.mipmap.playback_type_icon_open;
        }
        return R.mipmap.playback_type_icon_move;
    }

    /**
     * 卡录像类型图标
     */
    private int getPlayTypeIcon(TimeSlot playSlot) {
        // Slot type 3 and 8 get their own icons; any other type gets the plain video icon.
        if (playSlot.getType() == 3) {
            return R.mipmap.playback_type_icon_fam;
        }
        if (playSlot.getType() == 8) {
            return R.mipmap.playback_type_icon_move;
        }
        return R.mipmap.playback_type_icon_vido;
    }

    /**
     * 根据云存储状态刷新云回放界面
     */
    private void setCloudPerView() {
        // Draws the cloud page from mCloudStore, only when it is showing. Each state sets the
        // overlay text, the button text (the action onClick runs), the layer shown and closes
        // loading and the timeout.
        if (currentViewId != 1 || isFinished) {
            return;
        }
        if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoPermission) {//无权限
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.no_viewing_permission_for_alarm_messages_1));
            tvBtnGo.setText(getString(R.string.Err_NoRight));
            tvBtnGo.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.GONE);
            tlNoPermissionLay.setVisibility(View.VISIBLE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_jurisdiction);
            tvNoPermission.setText(getString(R.string.no_viewing_permission_for_alarm_messages));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Not_Support) {//不支持云录像
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.tv_cloudRecordingNotSupported));
            tvBtnGo.setText(getString(R.string.tv_cloudRecordingNotSupported));
            tvBtnGo.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.GONE);
            tlNoPermissionLay.setVisibility(View.VISIBLE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.tv_cloudRecordingNotSupported));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoReceived) {//未领取云服务
            rlStateLayout.setVisibility(View.VISIBLE);
            // Authority 0 sees the claim button; other users only see the message.
            if (mDevice.getAuthority() == 0) {
                tvAlarmTip.setText(getString(R.string.cloud_service_has_received));
                tvBtnGo.setText(getString(R.string.cloud_go_receive));
                tvBtnGo.setVisibility(View.VISIBLE);
            } else {
                tvAlarmTip.setText(getString(R.string.dev_not_cloud_service));
                tvBtnGo.setText(getString(R.string.cloud_go_receive));
                tvBtnGo.setVisibility(View.GONE);
            }
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.GONE);
            tlNoPermissionLay.setVisibility(View.VISIBLE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.dev_not_cloud_service));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Image) {//只有图片套餐
            rlStateLayout.setVisibility(View.VISIBLE);
            if (mDevice.getAuthority() == 0) {
                tvAlarmTip.setText(getString(R.string.only_photo_package));
                tvBtnGo.setText(getString(R.string.cloud_go));
                tvBtnGo.setVisibility(View.VISIBLE);
            } else {
                tvAlarmTip.setText(getString(R.string.only_photo_package));
                tvBtnGo.setText(getString(R.string.cloud_go));
                tvBtnGo.setVisibility(View.GONE);
            }
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.GONE);
            tlNoPermissionLay.setVisibility(View.VISIBLE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.only_photo_package));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Err) {//网络异常
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.net_err_and_try));
            tvBtnGo.setText(getString(R.string.dy_refresh));
            tvBtnGo.setVisibility(View.VISIBLE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.net_err_and_try));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Expired) {//云服务已过期
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.cloud_service_has_expired));
            tvBtnGo.setText(getString(R.string.cloud_go));
            if (mDevice.getAuthority() == 0) {
                tvBtnGo.setVisibility(View.VISIBLE);
            } else {
                tvBtnGo.setVisibility(View.GONE);
            }
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.dev_cloud_service_has_expired));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Using) {//云服务使用中
            // In use: overlay hidden, then either the newest video plays on first entry or, when
            // alarms exist, playback seeks to the cloud label time.
            rlStateLayout.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
            if (isFristCloadPlay) {
                LogUtil.i(TAG, "========  云录像回放首次进入播放最后一条=========");
                isFristCloadPlay = false;
                cloudRecordManager.playLastVideo();
            } else if (cloudRecordManager.getmAllAlarmList().size() != 0) {
                String cloudTime = resultTextCloud.getText().toString().trim();
                cloudRecordManager.setChangedTheTime(DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT));
            }
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoData) {//当天没有云录像
            // No data for the day: the existing overlay is kept when it is visible and tvBtnGo's
            // tag equals the cloud_go text; otherwise the day message is shown.
            stopReqTime();
            if (rlStateLayout.getVisibility() == View.VISIBLE && getString(R.string.cloud_go).equals(tvBtnGo.getTag())) {
                return;
            }
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.tv_no_videos_uploaded_that_day));
            tvBtnGo.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
            loadingDialogDismiss();
        } else {//查询中
            // Any other state is still being queried: loading is shown directly, without arming
            // reqTimer, and the overlay hidden.
            LogUtil.i(TAG, "mCloudStore : " + mCloudStore);
            loadingDialog.show();
            linearCard.setVisibility(View.GONE);
            rlStateLayout.setVisibility(View.GONE);
            tvBtnGo.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
        }
    }

    /**
     * 根据SD卡状态刷新卡回放界面
     */
    private void setTfCardView() {
        // Draws the card page, only when it is showing, in this order: offline, no permission, no
        // card, unsupported, needs formatting, timeout, failed, normal card (only after the day
        // query has answered). Each branch closes the card loading.
        if (currentViewId != 0 || isFinished) {
            return;
        }
        LogUtil.i(TAG, "setTfCardView tfCardCode : " + mTfRecordStore + " | " + mTfStore + " | " + returnVideoResults + " | " + hadTfLocalRecordToday);
        if (mTfStore == TFState.TF_Store_Req_DevOffline) {
            devIsOffline();
            dismissTfCardLoading();
        } else if (!hadTfLocalViewPermission) {
            noLocalVideoPermission();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_No_Card) {
            noMemoryCardInserted();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_UnSupported_Card) {
            unSupportedTfCard();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_NeedFormat_Card) {
            memoryCardNeedsBeFormatted();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_Timeout || mTfRecordStore == TFRecordState.TF_Record_Req_Timeout) {
            getTfInfoTimeout();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_Failed) {
            etsNotOnline();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_Normal_Card) {
            // Normal card with results: the no-recording view or playback, then the timeout is
            // stopped.
            if (returnVideoResults) {
                if (!hadTfLocalRecordToday) {
                    noLocalVideos();
                } else {
                    tfCardUsing();
                }
                stopReqTime();
                dismissTfCardLoading();
            }
        } else {
            // Still requesting: once a linked session was found, nothing more is done.
            if (p2pLinked) {
                return;
            }
            LogUtil.i(TAG, "=== setTfCardView() MNJni.GetDeviceLinkStatus(mDevice.getSn()) != MNP2P_SESSION_STATUS_LINKED.ordinal() ====" + p2pLinked);
            //查询设备连接状态，未连接也不在连接中则视为离线
            cachedThreadPool.execute(() -> {
                // Checked on the pool: linked sets p2pLinked; a status that is neither linked nor
                // linking is treated as offline and drawn on the UI thread.
                int linkStatus = MNJni.GetDeviceLinkStatus(mDevice.getSn());
                if (linkStatus == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                    p2pLinked = true;
                } else if (linkStatus != MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                    runOnUiThread(() -> {
                        p2pLinked = false;
                        mTfStore = TFState.TF_Store_Req_DevOffline;
                        devIsOffline();
                        dismissTfCardLoading();
                    });
                }
            });
        }
    }

    /**
     * Network failure view without an action button; like the other card state views below, it
     * does nothing off the card page.
     */
    private void etsNotOnline() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.poor_network_check));
        tvBtnGo.setText(getString(R.string.poor_network_check));
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_network);
        tvNoPermission.setText(getString(R.string.poor_network_check));
        stopReqTime();
    }

    /**
     * Device offline view without an action button.
     */
    private void devIsOffline() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.tv_dev_offline));
        tvBtnGo.setText(getString(R.string.tv_dev_offline));
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_network);
        tvNoPermission.setText(getString(R.string.tv_dev_offline));
        stopReqTime();
    }

    /**
     * No card view with a feedback button; type 4 devices get the hard-disk wording.
     */
    private void noMemoryCardInserted() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        if (mDevice.getType() == 4) {
            tvAlarmTip.setText(getString(R.string.tv_tf_not_inserted_hard_disk));
        } else {
            tvAlarmTip.setText(getString(R.string.tv_tf_not_been_inserted));
        }
        tvBtnGo.setText(getString(R.string.tv_feedback));
        tvBtnGo.setVisibility(View.VISIBLE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_card);
        tvNoPermission.setText(getString(R.string.tv_dev_tf_not_been_inserted));
        stopReqTime();
    }

    private void hadMemoryCardInserted() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.querying_SD_card_information));
        tvBtnGo.setText(getString(R.string.dy_refresh));
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.VISIBLE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.GONE);
    }

    /**
     * Needs-formatting view whose button text sends onClick to the card formatting screen.
     */
    private void memoryCardNeedsBeFormatted() {
        LogUtil.i(TAG, "存储卡需要格式化。。。。start");
        if (currentViewId != 0) {
            return;
        }
        LogUtil.i(TAG, "存储卡需要格式化。。。。end");
        rlStateLayout.setVisibility(View.VISIBLE);
        if (mDevice.getType() == 4) {
            tvAlarmTip.setText(getString(R.string.tv_hard_disk_formatted_for_normal_use));
            tvNoPermission.setText(getString(R.string.tv_hard_disk_formatted_for_normal_use));
        } else {
            tvAlarmTip.setText(getString(R.string.tv_tf_formatted_for_normal_use));
            tvNoPermission.setText(getString(R.string.tv_tf_formatted_for_normal_use));
        }
        tvBtnGo.setText(getString(R.string.tv_tf_backplay_tf_format));
        tvBtnGo.setVisibility(View.VISIBLE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_card);
        stopReqTime();
    }

    /**
     * No card viewing permission view without an action button.
     */
    private void noLocalVideoPermission() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.no_viewing_permission_for_tf_card_1));
        tvBtnGo.setText(getString(R.string.Err_NoRight));
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_jurisdiction);
        tvNoPermission.setText(getString(R.string.no_viewing_permission_for_tf_card));
        stopReqTime();
    }

    /**
     * Card present but no recording that day: message overlay while the card layer stays visible.
     */
    private void noLocalVideos() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.tv_no_card_recording_information_on_the_day));
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.VISIBLE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.GONE);
        stopReqTime();
    }

    /**
     * Unsupported card view with a feedback button.
     */
    private void unSupportedTfCard() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.tv_unsupported_memory_card));
        tvBtnGo.setText(getString(R.string.tv_feedback));
        tvBtnGo.setVisibility(View.VISIBLE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_card);
        tvNoPermission.setText(getString(R.string.tv_unsupported_memory_card));
        stopReqTime();
    }

    /**
     * Card works: overlays hidden and playback chosen. The first call after entering or switching
     * channel uses the time saved before the switch, or plays the newest segment once; later calls
     * play at the label time if it lies in the past, else the newest segment.
     */
    private void tfCardUsing() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.GONE);
        linearCard.setVisibility(View.VISIBLE);
        LogUtil.WriteLog(TAG, mDevice.getSn(), "tfCardUsing tfCardUsing .....");
        if (currentViewId == 0 && rulerCache != null) {
            isFristCardReqTimes++;
            if (isFristCardReqTimes < 2) {
                //首次进入：优先从切换前记录的时间播放
                String changedTimeYmd = resultText.getText().toString().split(" ")[0];
                // Time saved for the labelled day and current channel by OnChannelSelected; empty
                // when none was saved.
                String befYMdhms = rulerCache.getBeforeChangedTime(changedTimeYmd, mChannelId);
                LogUtil.i(TAG, "befYMdhms : " + befYMdhms);
                if (TextUtils.isEmpty(befYMdhms)) {
                    if (isFristCardPlay) {
                        isFristCardPlay = false;
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "befYMdhms is null, playLast ....");
                        rulerCache.playLast();
                    }
                } else if (rulerCache != null && rulerCache.localVideoSize() != 0) {
                    long localTime = DateUtil.convertString2Time(befYMdhms, DateUtil.DEFAULT_FORMAT);
                    LogUtil.i(TAG, "befYMdhms is " + befYMdhms + " , play on the time");
                    rulerCache.playLocalVideo(localTime);
                }
            } else if (rulerCache != null && rulerCache.localVideoSize() != 0) {
                LogUtil.i(TAG, "befYMdhms is invalid , play on the local time : " + resultText.getText().toString());
                long localTime = DateUtil.convertString2Time(resultText.getText().toString(), DateUtil.DEFAULT_FORMAT);
                // A label time later than now has no recording yet, so the newest segment plays
                // instead.
                if (localTime < System.currentTimeMillis()) {
                    LogUtil.i(TAG, "befYMdhms is invalid , playLocalVideo");
                    rulerCache.playLocalVideo(localTime);
                } else {
                    LogUtil.i(TAG, "befYMdhms is invalid , playLast");
                    rulerCache.playLast();
                }
            }
        }
    }

    /**
     * Timeout view with a refresh button, keeping the card layer visible.
     */
    private void getTfInfoTimeout() {
        if (currentViewId != 0) {
            return;
        }
        LogUtil.i("hjzRu", "dadasdadad");
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.net_err_and_try));
        tvBtnGo.setText(getString(R.string.dy_refresh));
        tvBtnGo.setVisibility(View.VISIBLE);
        linearCard.setVisibility(View.VISIBLE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.GONE);
        stopReqTime();
    }

    /**
     * Shows queued quick-browse images one every 200 ms on its own thread. Downloads add paths,
     * pause and resume only stop showing, and stopRun ends the thread and empties the queue. After
     * each shown image it checks whether the whole run is complete.
     */
    public class QuickAlarmRunable implements Runnable {
        /**
         * Concurrent deque because download callbacks add while the worker thread polls.
         */
        private volatile Deque<String> VDeque = new ConcurrentLinkedDeque<>();
        private Thread thread = null;
        private boolean localStatePause = false;

        public QuickAlarmRunable() {
        }

        public void addUrl(String url) {
            // Paths are dropped when the thread is not running, so images arriving after stopRun
            // are never shown.
            if (thread != null) {
                VDeque.addLast(url);
            }
        }

        public void clearAll() {
            VDeque.clear();
        }

        /**
         * Does nothing when a thread is already running; a new run starts unpaused.
         */
        public synchronized void startRun() {            //开始传输线程
            if (thread == null) {
                thread = new Thread(this);
                localStatePause = false;
                thread.start();
            }
        }

        /**
         * Interrupts the thread and clears the field so the loop condition fails, then empties the
         * queue.
         */
        public synchronized void stopRun() {     //停止内部线程
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
            clearAll();
        }

        @Override
        public void run() {
            String qrUrl;
            // Ends when stopRun clears the field or interrupts the thread.
            while (thread != null && !thread.isInterrupted()) {
                if (!localStatePause) {                    //播放状态下每隔200毫秒更新一张图片
                    if (!VDeque.isEmpty() && VDeque.size() > 0) {
                        qrUrl = VDeque.pollFirst();
                        progressLoadImage(qrUrl);
                        // Counts shown images; completion needs every success shown and every
                        // download finished.
                        playComplete++;
                        if (playComplete == downloadSucAlarm)
                            if (downloadSucAlarm + downloadFailAlarm == totalPerAlarm)
                                playCompleted();
                    }
                }
                // An interrupt during the sleep also ends the loop.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    break;
                }

            }
        }

        public void pause() {                    //暂停线程
            localStatePause = true;
        }

        public void resume() {                    //恢复线程
            localStatePause = false;
        }
    }

    /**
     * 快速浏览告警列表
     */
    private List<AlarmsBean> mQuickAlarmList = new ArrayList<>();
    /**
     * Index of the image being downloaded in mQuickAlarmList, reset to 0 when a browse starts.
     */
    private int mQuickIndex = 0;

    /**
     * Handles the three timers on the UI thread and ignores them once the page has gone.
     */
    @Override
    public void OnMTimerFinished(int mCookie) {
        LogUtil.i(TAG, "OnMTimerFinished mCookie : " + mCookie);
        runOnUiThread(() -> {
            if (isFinished) return;
            // Request timeout: the card page shows the timeout view, the cloud page is forced to
            // the error state with its refresh button.
            if (mCookie == 7002) {
                LogUtil.i(TAG, "OnMTimerFinished 查询卡录像超时");
                if (currentViewId == 0) {
                    mTfRecordStore = TFRecordState.TF_Record_Req_Timeout;
                    setTfCardView();
                } else {
                    mCloudStore = CloudRecordManager.CloudState.Cloud_Store_State_Err;
                    setCloudPerView();
                }
                stopReqTime();
                loadingDialogDismiss();
            } else if (mCookie == 123456) {//拖动进度条结束后按当前时间播放
                // Drag finished 500 ms ago: the card page plays the cached video at the label time
                // when the card is normal; the cloud page seeks to its label time.
                if (currentViewId == 0) {
                    String changedTime = resultText.getText().toString().trim();
                    long localTime = DateUtil.convertString2Time(changedTime, DateUtil.DEFAULT_FORMAT);
                    if (mTfStore == TFState.TF_Store_Req_Normal_Card && rulerCache != null) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "== rulerView == onBarMoveFinish OnMTimerFinished ====" + changedTime);
                        rulerCache.playLocalVideo(localTime);
                    }
                } else {
                    if (cloudRecordManager != null) {
                        String cloudTime = resultTextCloud.getText().toString().trim();
                        cloudRecordManager.setChangedTheTime(DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT));
                    }
                }
            } else if (mCookie == 10000) {
                // The 1.5 s after a new task has passed, so progress reports move the ruler again.
                stopToGoTime = false;
            }
        });

    }

    private void stopReqTime() {
        if (reqTimer != null) {
            reqTimer.stopTimer();
        }
    }

    /**
     * Restarted, not stacked: each call replaces the pending 20 s timeout.
     */
    private void startReqTime() {
        if (reqTimer != null) {
            reqTimer.stopTimer();
            reqTimer.startTimer(1000 * 20);
        }
    }

    private void stopRulerTime() {
        if (rulerTimer != null) {
            rulerTimer.stopTimer();
        }
    }

    /**
     * 500 ms seek delay, restarted on each call.
     */
    private void startRulerTime() {
        if (rulerTimer != null) {
            rulerTimer.stopTimer();
            rulerTimer.startTimer(500);
        }
    }

    private void stopStepTime() {
        if (stepGoTime != null) {
            stepGoTime.stopTimer();
        }
    }

    /**
     * Mutes progress and restarts the 1.5 s window after which cookie 10000 unmutes it.
     */
    private void startStepTime() {
        if (stepGoTime != null) {
            stopToGoTime = true;
            stepGoTime.stopTimer();
            stepGoTime.startTimer(1500);
        }
    }

    /**
     * Empties the card ruler while a new search runs.
     */
    @Override
    public void OnShowSearchRecordLoading() {
        runOnUiThread(() -> {
            rulerView.setVedioTimeSlot(new ArrayList<>());
        });
    }

    /**
     * First result of a day query. Results whose day or channel differ from the label and current
     * channel are ignored, so a query left over from a previous channel cannot change the page.
     * Terminal card states keep their views.
     */
    @Override
    public void OnFristLocalRecordBack(List<TimeSlot> lists, int channelId, String time, boolean timeout) {
        String changedTime = resultText.getText().toString().trim();
        String changedTimeYmd = changedTime.split(" ")[0];
        LogUtil.i(TAG, "=== OnLocalFristRecordBack == size : " + (lists == null ? "null" : lists.size()) + " | " + mTfRecordStore + " | " + mTfStore + " | " + (channelId == mChannelId) + " | " + time + " | " + changedTimeYmd);
        if ((changedTimeYmd.equals(time) && channelId == mChannelId)) {
            isChannelLocalRecordTime = true;
            mTfRecordStore = TFRecordState.TF_SRecord_Req_Finished;
            runOnUiThread(() -> {
                if (mTfStore == TFState.TF_Store_Req_No_Card || mTfStore == TFState.TF_Store_Req_UnSupported_Card
                        || mTfStore == TFState.TF_Store_Req_DevOffline || mTfStore == TFState.TF_Store_Req_NeedFormat_Card)
                    return;
                // Segments found: the card is normal, the cache receives them, loading and timeout
                // close, and results are marked returned.
                if (lists != null && lists.size() > 0) {
                    mTfStore = TFState.TF_Store_Req_Normal_Card;
                    LogUtil.i(TAG, "=== OnLocalFristRecordBack tfCardCode ===" + mTfStore);
                    if (rulerCache != null) rulerCache.setFristLocalRecord(lists);
                    dismissTfCardLoading();
                    stopReqTime();
                    returnVideoResults = true;
                } else {
                    LogUtil.i(TAG, "===    size = 0 ===");
                    // No segments: a timeout is recorded as such, otherwise the day has no
                    // recording; the page is redrawn only when the card is known normal.
                    if (timeout) {
                        mTfRecordStore = TFRecordState.TF_Record_Req_Timeout;
                    } else {
                        hadTfLocalRecordToday = false;
                    }
                    if (rulerCache != null) rulerCache.setFristLocalRecord(lists);
                    returnVideoResults = true;
                    if (mTfStore == TFState.TF_Store_Req_Normal_Card) {
                        stopReqTime();
                        dismissTfCardLoading();
                        LogUtil.i(TAG, "== setTfCardView OnFristLocalRecordBack size = 0 == ");
                        setTfCardView();
                    }
                }
            });
        }
    }

    /**
     * Later query results: any segment marks the card normal, and they are merged into the cache
     * and drawn only when they belong to the labelled day.
     */
    @Override
    public void OnOtherLocalRecordBack(List<TimeSlot> lists, int channelId, String time) {
        LogUtil.i(TAG, "=== OnLocalRecordBack == slots.size() : " + lists.size());
        isChannelLocalRecordTime = true;
        runOnUiThread(() -> {
            if (lists.size() > 0) {
                mTfStore = TFState.TF_Store_Req_Normal_Card;
                String changedTime = resultText.getText().toString().trim();
                String changedTimeYmd = changedTime.split(" ")[0];
                if (changedTimeYmd.equals(time)) {
                    List<TimeSlot> localDataSlot = rulerCache.setOtherLocalRecord(lists);
                    LogUtil.i(TAG, "------  OnOtherLocalRecordBack  ------- rulerView.setVedioTimeSlot _____");
                    rulerView.setVedioTimeSlot(localDataSlot);
                }
            }
        });
    }

    /**
     * Built once on the first shareDue call and reused.
     */
    RuleAlertDialog shareDueDlg;

    /**
     * Handles a revoked or expired share for this device only: recording stops, the task is
     * released and a dialog that cannot be cancelled is shown. Its button closes the live page
     * (LiveNvrPlayActivity.Instance, otherwise LivePlayActivity.Instance) and this one from the
     * pool.
     */
    public void shareDue(String sn) {
        if (mDevice == null || !mDevice.getSn().equals(sn))
            return;
        if ("on".equals(btnVideoTape.getTag())) {
            mnPlayControl.stopRecord();
        }
        mnPlayControl.releaseTask();
        if (shareDueDlg == null) {
            shareDueDlg = new RuleAlertDialog(this).builder().setTitle(getString(R.string.notifyTitle)).setMsg(getString(R.string.tv_share_expired_or_canneled)).setMsgAlignStyle(Gravity.CENTER).setCancelable(false).setCanceledOnTouchOutside(false).setPositiveButton(getString(R.string.buy_person_face_i_know), v -> {
                try {
                    cachedThreadPool.execute(() -> {
                        isFinished = true;
                        if (LiveNvrPlayActivity.Instance != null) {
                            LiveNvrPlayActivity.Instance.shareDueFinish();
                        } else if (LivePlayActivity.Instance != null) {
                            LivePlayActivity.Instance.shareDueFinish();
                        }
                        finishActivity();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        if (!shareDueDlg.isShowing()) {
            shareDueDlg.show();
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<RulerAcrdActivity> mActivity;

        public MyHandler(RulerAcrdActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Message 1000 builds the cloud ruler and then the card ruler; the idle message pauses
         * playback after inactivity and records flow data.
         */
        @Override
        public void handleMessage(Message msg) {
            RulerAcrdActivity ctivity = mActivity.get();
            if (ctivity != null && msg.what == 1000) {
                ctivity.initCloudRuler();
                ctivity.initTfCardRuler();
            } else if (ctivity != null && msg.what == ctivity.fourPouseMsgWhat) {

                LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper Ruler handleMessage");

                // When the tip reads finished or offline there is nothing to pause. Otherwise
                // recording is stopped together with the pause, and the tag is reset to off.
                if (ctivity.btnVideoTape != null && "on".equals(ctivity.btnVideoTape.getTag())) {
                    if (ctivity.getString(R.string.task_finished).equals(ctivity.mnPlayControl.getTipTagTip()))
                        return;
                    if (ctivity.getString(R.string.task_offline).equals(ctivity.mnPlayControl.getTipTagTip()))
                        return;
                    ctivity.mnPlayControl.stopRecordAndPouseTasked();//执行自动断开逻辑
                    ctivity.btnVideoTape.setTag("off");
                } else {
                    if (ctivity.getString(R.string.task_finished).equals(ctivity.mnPlayControl.getTipTagTip()))
                        return;
                    if (ctivity.getString(R.string.task_offline).equals(ctivity.mnPlayControl.getTipTagTip()))
                        return;
                    LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper Ruler ctivity.mnPlayControl.mnts_FivePaused();");
                    ctivity.mnPlayControl.mnts_FivePaused();//超时无操作，自动断开连接
                }
                //保存自动暂停时的播放数据
                if (ctivity.pointVideoHelper != null) {
                    // Reports the interval's flow from the baseline, moves the baseline, and sets
                    // isFiveArrived so onPause does not report again.
                    ctivity.pointVideoHelper.setPointVideoData(ctivity.mDevice.getSn(), ctivity.click_time, ctivity.mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(),
                            ctivity.mnPlayControl.getTotalFlow() - PointVideoHelper.CutentRuldFlowTip, ctivity.wifiSignal, ctivity.link_way, 2);
                    PointVideoHelper.CutentRuldFlowTip = ctivity.mnPlayControl.getTotalFlow();
                    ctivity.mnPlayControl.setVideoOpenFalse();

                    ctivity.isFiveArrived = true;
                }
            }
        }
    }


    /**
     * State of the card day query: requesting, timed out or finished.
     */
    private enum TFRecordState {
        TF_Record_Requesting, TF_Record_Req_Timeout, TF_SRecord_Req_Finished
    }

    /**
     * Cancels and reschedules the idle message so it fires 300 s after this call.
     */
    private void setDestoryTaskLooper() {
        LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper Ruler");
        myHandler.removeMessages(fourPouseMsgWhat);
        myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
    }


    /**
     * Each touch on llTouchLayout reschedules the idle auto-pause for 4G devices whose signal
     * model is not 2; returning false leaves the event to the layout's normal handling.
     */
    public void onViewClicked() {
        llTouchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i(TAG, "onViewClicked ------------ruler 被点了  -------------");
                if (mDevice != null && AbilityTools.isFourGEnable(mDevice) && mDevice.getSignalModel() != 2) {
                    LogUtil.i(TAG, "onViewClicked ------------ruler 开始  -------------");
                    myHandler.removeMessages(fourPouseMsgWhat);
                    myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
                }
                return false;
            }
        });
    }


}
