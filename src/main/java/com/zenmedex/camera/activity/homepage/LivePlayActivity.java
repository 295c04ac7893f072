/*
 * Shows the live video of one device, taken from the "device_info" intent extra, and runs
 * everything around it: talk, recording, screenshots, stream switching, PTZ and preset points,
 * alarm playback, and the signal and battery display. onCreate registers the activity with several
 * SDK processors and EventBus; initData then starts the stream through mnPlayControl, either at
 * once or after waiting on Constants.IDM_STATUS, and initOtherBase picks the layout, audio mode
 * and signal polling. Button tags set to "on" or "off" by player callbacks are the shared state
 * that guards navigation, the idle timeout and recording. For four-G devices whose signal model is
 * not 2, a delayed handler message pauses the stream after deLayTime seconds without a touch.
 * Viewing flow is reported through PointVideoHelper on pause, navigation, idle timeout and
 * destroy, each time measured against the static baseline PointVideoHelper.CutentFlowTip.
 */
package com.zenmedex.camera.activity.homepage;

import MNSDK.MNAPPIDMProcessor;
import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.MNRingProcessor;
import MNSDK.MNlowPowerOnLineProcessor;
import MNSDK.inface.IMNAPPIDMFace;
import MNSDK.inface.IMNEtsTunnelFace;
import MNSDK.inface.IMNRingFace;
import MNSDK.inface.IMNlowPowerDeviceFace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.dev.config.bean.DoorBatteryBean;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.Gson;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.player.MNControlAction;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.zenmedex.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetMainActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetTFActivity;
import com.zenmedex.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.zenmedex.camera.activity.face.AttendanceRecordActivity;
import com.zenmedex.camera.activity.personal.AlbumActivity;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.adapter.AlarmsFrgAdapter;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.DevBatteryPowerBean;
import com.zenmedex.camera.bean.DevIsOnlineBean;
import com.zenmedex.camera.bean.PrePositionBean;
import com.zenmedex.camera.bean.PrePositionDelBean;
import com.zenmedex.camera.bean.PrePositionGetBean;
import com.zenmedex.camera.bean.SetVideoInOptBean;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.event.TimeVideoEvent;
import com.zenmedex.camera.fragment.live.LivePopDialogFragment;
import com.zenmedex.camera.presenter.AlarmModifyStateHelper;
import com.zenmedex.camera.presenter.DevIsOnlineHelper;
import com.zenmedex.camera.presenter.DoorWakeUpHeper;
import com.zenmedex.camera.presenter.PointVideoHelper;
import com.zenmedex.camera.presenter.ShakingPrePositionDelHelper;
import com.zenmedex.camera.presenter.ShakingPrePositionListHelper;
import com.zenmedex.camera.presenter.viewinface.DevIsOnlineView;
import com.zenmedex.camera.presenter.viewinface.DoorWakeUpView;
import com.zenmedex.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.zenmedex.camera.presenter.viewinface.ShakingPrePositionListView;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.camera.tools.GetTFCardManager;
import com.zenmedex.camera.tools.LiveTimingTaskManager;
import com.zenmedex.camera.utils.ClickEventFrequency;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.camera.utils.TFCardUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.VibratorUtil;
import com.zenmedex.camera.views.BatteryView;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.PerLocalModifyWindow;
import com.zenmedex.camera.views.StreamCodeSwitchPopWindow;
import com.zenmedex.camera.views.Tab_AlarmControlView;
import com.zenmedex.camera.views.Tab_CuriseView;
import com.zenmedex.camera.views.Tab_LocationView;
import com.zenmedex.camera.views.Tab_TimeVideoView;
import com.zenmedex.camera.views.Tab_ZTPControlView;
import com.zenmedex.camera.views.WifiDialog;
import com.zenmedex.camera.widget.MTimerTask;
import com.zenmedex.camera.widget.PermissionUtil;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.zenmedex.camera.widget.media.PlayCloudAlarmDlg;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播界面
 */
public class LivePlayActivity extends AppCompatActivity implements
        ShakingPrePositionDelView, ShakingPrePositionListView, DevSetInterface.TFStorageCallBack, GetTFCardManager.OnTfCardInfoListener
        , IMNEtsTunnelFace, DevIsOnlineView, DoorWakeUpView, IMNRingFace, LivePopDialogFragment.NoticeDialogListener, Tab_TimeVideoView.TimeVideoListener, LiveTimingTaskManager.WifiSignalListaner
        , LiveTimingTaskManager.PowerSignalListaner, IMNlowPowerDeviceFace, IMNAPPIDMFace {


    private String TAG = LivePlayActivity.class.getSimpleName();

    @Bind(R.id.btn_back_video)
    ImageView btnBackVideo;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_single_type)
    ImageView ivSingleType;
    @Bind(R.id.tv_all_flow)
    TextView tvAllFlow;
    @Bind(R.id.live_set)
    ImageView liveSet;
    @Bind(R.id.live_title_rl)
    RelativeLayout liveTitleRl;
    @Bind(R.id.batteryView)
    BatteryView batteryView;
    @Bind(R.id.tv_electricity)
    TextView tvElectricity;
    @Bind(R.id.ll_electricity_lay)
    LinearLayout llElectricityLay;
    @Bind(R.id.tv_hold_and_talk)
    ImageView tvHoldAndTalk;
    /**
     * Its tag holds the current stream code as a String ("0" or "1"), written by
     * onStreamModeChanged and onActivityResult. gotoLive reads it to choose the stream, and the
     * stream-switch click parses it with Integer.valueOf.
     */
    @Bind(R.id.iv_switch_stream)
    ImageView ivSwitchStream;
    @Bind(R.id.tv_back_video_live)
    TextView tvBackVideoLive;
    @Bind(R.id.btnCot)
    ImageView btnCot;
    /**
     * Its tag is "on" while a recording runs and "off" after it ends. Many paths read it to refuse
     * navigation or a stream switch while recording, and the idle timeout reads it to stop the
     * recording.
     */
    @Bind(R.id.btnVideoTape)
    ImageView btnVideoTape;
    /**
     * Its tag is "on" while a phone-style talk session is open. gotoOtherActivity and the idle
     * timeout read it to decide which talk mode to stop.
     */
    @Bind(R.id.btn_phone)
    ImageView btnPhone;
    @Bind(R.id.rl_bottom_lay)
    RelativeLayout rlBottomLay;
    @Bind(R.id.rl_dev_nav_bar_lay)
    RelativeLayout rlDevNavBarLay;
    @Bind(R.id.real_flow)
    LinearLayout realFlow;

    /**
     * Its tag is "on" while live audio plays. The PTZ listeners use it to mute audio during
     * joystick moves and to bring it back afterwards.
     */
    @Bind(R.id.btnVoice)
    ImageView btnVoice;


    @Bind(R.id.tv_flow)
    TextView tvFlow;
    /**
     * The player view that owns the live task; nearly every action on this screen (start, pause,
     * talk, record, capture, PTZ, presets) goes through it.
     */
    @Bind(R.id.mn_play_control)
    PrilaLixPlayControl mnPlayControl;
    @Bind(R.id.tab_LocationView)
    Tab_LocationView tabLocationView;
    @Bind(R.id.tv_tab_ptz)
    TextView tvTabPtz;
    @Bind(R.id.tv_tab_location)
    TextView tvTabLocation;
    @Bind(R.id.tv_tab_live_news)
    TextView tvTabLiveNews;
    @Bind(R.id.tv_tab_live_callback)
    TextView tvTabLiveCallback;
    @Bind(R.id.tv_tab_live_attend_record)
    TextView tvTabLiveAttendRecord;
    @Bind(R.id.tab_AlarmControlView)
    Tab_AlarmControlView tabAlarmControlView;
    @Bind(R.id.ztp_control_view)
    Tab_ZTPControlView ztpControlView;
    @Bind(R.id.tab_curiseView)
    Tab_CuriseView tabCurseView;
    @Bind(R.id.tv_tab_live_smart)
    TextView tvTabLiveSmart;
    @Bind(R.id.tv_tab_time)
    TextView tvTabTime;
    @Bind(R.id.tv_tab_cruise)
    TextView tvTabCruise;
    @Bind(R.id.rl_paly_lay)
    RelativeLayout rlPalyLay;
    @Bind(R.id.activity_fun_real_player)
    RelativeLayout activityFunRealPlayer;
    @Bind(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    @Bind(R.id.ll_touch_layout)
    RelativeLayout llTouchLayout;
    @Bind(R.id.tab_time_video_View)
    Tab_TimeVideoView tabTimeVideoView;

    /**
     * Free preset slot ids, as strings from "0" to "5", that the last preset list did not use.
     * getPrePositionSuc rebuilds it, and a new preset is saved into the first entry.
     */
    private List<String> userPostion = new ArrayList<>();
    /**
     * Last preset list from the server. While it is null, onCollection fetches the list first and
     * lets getPrePositionSuc continue the save.
     */
    private PrePositionGetBean perPosTion = null;
    /**
     * Only ever raised in getPrePositionSuc, never lowered, and passed on to
     * SetPerPositionNameActivity when a new preset is named.
     */
    private int maxPositionId = 0; //目前设备内的最大预置点数
    private PerLocalModifyWindow localModifyWindow;
    private ShakingPrePositionDelHelper shakingDelHelper;
    private AlarmModifyStateHelper modifyStateHelper;
    private ShakingPrePositionListHelper shakingListHelper;
    private PointVideoHelper pointVideoHelper;
    private DevIsOnlineHelper devIsOnlineHelper;
    private DoorWakeUpHeper doorWakeUpHeper;//门铃唤醒的助手类

    private DevicesBean mDevice;
    private PlayCloudAlarmDlg cloudAlarmDlg;
    LoadingDialog zProgressHUD;

    private AudioManager audio;
    /**
     * Set false just before a record permission is requested and restored when the request
     * resolves. While it is false, onPause and onResume leave the stream alone, so the permission
     * dialog does not pause or resume the live task.
     */
    private boolean hadAudioPermission = true;
    /**
     * True after leaving for playback or attendance, which already paused the stream and reported
     * flow. The next onPause and onResume skip their own pause and resume, and onResume clears the
     * flag.
     */
    private boolean isGotoRulerPlay = false;
    /**
     * Makes the first onResume skip mnts_Resume, because initData already starts the live task.
     */
    private boolean isFristPlay = true;
    /**
     * True while a preset save is in progress: list fetch, then screen capture, then
     * setPrePosition, then onSetSessionCtrl. It blocks a second save and tells onCaptureEnd to
     * pass the image on as the preset picture instead of a screenshot.
     */
    private boolean isCollection = false;

    /**
     * Reused buffer for getLocationOnScreen when placing the stream-switch popup.
     */
    private int[] location = new int[2];
    private StreamCodeSwitchPopWindow streamSwitchPopWindow;
    //异步线程池
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private TFStorageManager storageManager;

    /**
     * Created on the main thread, so its messages and posted runnables run there. It handles
     * message 13 (link type and alert mode) and fourPouseMsgWhat (idle timeout).
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Not assigned anywhere in this class, so it stays 0; it is sent to RulerAcrdActivity only for
     * devices of type 4.
     */
    private int mChannelId = 0;

    /**
     * Start time of the current viewing interval and the start value in every flow report. It is
     * reset on creation, on resume, when a four-G pause ends and on return from playback.
     */
    private long click_time;

    /**
     * P2pType read from GetDeviceServerInfo when message 13 runs; it is forwarded in flow reports
     * and to the playback screen.
     */
    private int link_way;

    /**
     * Static and holding the activity only through a WeakReference, so delayed messages of up to
     * deLayTime seconds do not keep a closed screen reachable. Each message checks that the
     * activity still exists.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LivePlayActivity> mActivity;

        public MyHandler(LivePlayActivity activity) {
            mActivity = new WeakReference<LivePlayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LivePlayActivity activity = mActivity.get();
            if (activity != null) {
                // Message 13 is sent 1 s after initOtherBase and again once a woken device reports
                // online. The work runs on the thread pool so the blocking SDK query stays off the
                // main thread.
                if (msg.what == 13) {
                    activity.cachedThreadPool.execute(() -> {
                        MNJni.MNServerInfo serverInfo = new MNJni.MNServerInfo();
                        activity.link_way = MNJni.GetDeviceServerInfo(activity.mDevice.getSn(), serverInfo).P2pType;
                        // The alert-mode query goes out only for four-G devices where the user is
                        // the owner (authority 0) or has config authority; OnEtsTunnel id 617 is
                        // what later turns the alert tip on or off.
                        if (AbilityTools.isFourGEnable(activity.mDevice) && (activity.mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(activity.mDevice.getAuthority()))) {
                            activity.sdkCmds = DevApi.getAlertMode;
                            MNJni.RequestWithMsgTunnel(activity.mDevice.getSn(), DevApi.getAlertMode);
                        } else {
                            if (activity.mnPlayControl != null) {
                                activity.mnPlayControl.setSupportAlartTip(false);
                            }
                        }
                    });

                } else if (msg.what == activity.fourPouseMsgWhat) {
                    LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper handleMessage");
                    if (activity.mDevice != null && AbilityTools.isFourGEnable(activity.mDevice) && activity.mDevice.getSignalModel() != 2) {
                        LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper handleMessage come");
                        // Only one branch runs: a running recording is stopped first, otherwise an
                        // open phone talk, otherwise the stream is just paused. In each branch a
                        // tip equal to task_finished or task_offline means the task is already
                        // down, so nothing is paused or reported.
                        if (activity.btnVideoTape != null && "on".equals(activity.btnVideoTape.getTag())) {
                            if (activity.getString(R.string.task_finished).equals(activity.mnPlayControl.getTipTagTip())) {
                                return;
                            }
                            if (activity.getString(R.string.task_offline).equals(activity.mnPlayControl.getTipTagTip())) {
                                return;
                            }
                            activity.mnPlayControl.stopRecordAndPouseTasked();
                            activity.btnVideoTape.setTag("off");

                        } else if (activity.btnPhone != null && "on".equals(activity.btnPhone.getTag())) {
                            if (activity.getString(R.string.task_finished).equals(activity.mnPlayControl.getTipTagTip())) {
                                return;
                            }
                            if (activity.getString(R.string.task_offline).equals(activity.mnPlayControl.getTipTagTip())) {
                                return;
                            }
                            // Both calls are made, first the paused variant and then the plain
                            // stop, and the tag is reset afterwards so later checks see talk as
                            // closed.
                            activity.mnPlayControl.stopPhoneTalkAndPoused();
                            activity.mnPlayControl.stopPhoneTalk();
                            activity.btnPhone.setTag("off");

                        } else {

                            if (activity.getString(R.string.task_finished).equals(activity.mnPlayControl.getTipTagTip())) {
                                return;
                            }
                            if (activity.getString(R.string.task_offline).equals(activity.mnPlayControl.getTipTagTip())) {
                                return;
                            }
                            LogUtil.i("setDestoryTaskLooper", " activity.mnPlayControl.mnts_FivePaused();");
                            activity.mnPlayControl.mnts_FivePaused();
                        }

                        // 设置流量统计
                        if (activity.pointVideoHelper != null) {
                            // getTotalFlow is cumulative for the task and CutentFlowTip holds its
                            // value at the last report, so the difference is the flow of this
                            // interval. For example, total 5,000,000 with tip 3,000,000 reports
                            // 2,000,000. A total below the tip reports the whole total.
                            if (activity.mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip >= 0) {
                                activity.pointVideoHelper.setPointVideoData(activity.mDevice.getSn(), activity.click_time, activity.mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), (activity.mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip), activity.wifiSignal, activity.link_way, 1);
                            } else {
                                activity.pointVideoHelper.setPointVideoData(activity.mDevice.getSn(), activity.click_time, activity.mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), activity.mnPlayControl.getTotalFlow(), activity.wifiSignal, activity.link_way, 1);
                            }

                            // The new baseline for the next report. isFiveArrived then makes
                            // onPause and onDestroy skip a second report and stops touches from
                            // re-arming the timer.
                            PointVideoHelper.CutentFlowTip = activity.mnPlayControl.getTotalFlow();
                            activity.mnPlayControl.setVideoOpenFalse();
                            activity.isFiveArrived=true;
                        }
                    }

                }
            }
        }
    }


    /**
     * Order matters: setContentView comes before ButterKnife.bind, and initData must run before
     * initOtherBase because initOtherBase reads mDevice, which initData loads from the intent.
     * onViewClicked installs the touch listener that re-arms the idle timeout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playtask);
        MNAPPIDMProcessor.getInstance().register(this);
        MNlowPowerOnLineProcessor.getInstance().register(this);
        ButterKnife.bind(this);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        EventBus.getDefault().register(this);
        initData();
        initOtherBase();
        initNavBarLay();
        onViewClicked();

    }

    /**
     * Shows the total-flow text only for four-G devices; setDevSingle can also show it later when
     * a device reports linkMode 3 or 4.
     */
    private void initNavBarLay() {
        if (mDevice != null) {
            if (AbilityTools.isFourGEnable(mDevice)) {
                tvAllFlow.setVisibility(View.VISIBLE);
            } else {
                tvAllFlow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A non-null bundle means the activity is being restored. MNJni is then initialised again, and
     * a new thread logs out and back in with the stored user id, token, server and country code;
     * the server and country fall back to Constants.SEVERDOMAIN and "US". Any exception is printed
     * and ignored.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                MNJni.Init();
                new Thread(() -> {
                    SystemLocale.setFilePath(LivePlayActivity.this);
                    MNJni.Logout();
                    MNJni.Login(SharedPreferUtils.read("Info_Login", "USER_ID", "")
                            , SharedPreferUtils.read("Info_Login", "idm_token", ""), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the navigation bar height to the longer side, since the reported metrics can leave it
     * out. For example, portrait 1080 x 2160 with a 126 px bar gives 1080 x 2286.
     */
    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navigationBarHeight = StatusBarUtil.getNavigationBarHeight(LivePlayActivity.this);
        int[] screenSize = new int[2];
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        if (screenSize[0] > screenSize[1]) {
            screenSize[0] = screenSize[0] + navigationBarHeight;
        } else {
            screenSize[1] = screenSize[1] + navigationBarHeight;
        }

        return screenSize;
    }

    boolean isAlartOkTip;
    boolean isAlartportravisibleTip;

    /**
     * Picks the layout from the actual screen size, not from the configuration, and clears isPo
     * only for landscape because it starts true. Audio is put in communication mode with the
     * speakerphone on, for talk.
     */
    private void initOtherBase() {
        int screenSize[] = getScreenSize();
        if (screenSize[0] > screenSize[1]) {
            isPo = false;
            setLandscapeView();
        } else {

            setPortraitView();
        }

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audio.setSpeakerphoneOn(true);
        }
        pointVideoHelper = new PointVideoHelper();

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(LivePlayActivity.this, true);
        StatusUtils.setPaddingSmart(this, liveTitleRl);
        MNEtsTtunelProcessor.getInstance().register(this);
        //获取设备状态

        int wifiSignal = 0;
        int linkMode = 0;
        try {
            // Within 1 s message 13 fetches the link type. When the "devWifiSignal" preference is
            // "on" (the default), a one-shot check of the Wi-Fi signal runs after 8 s, and a weak
            // signal can then show a warning.
            myHandler.sendEmptyMessageDelayed(13, 1000);//1s后获取连接方式和警戒模式
            readDevWifi = SharedPreferUtils.read("devWifiSignal", mDevice.getSn(), "on");
            if ("on".equals(readDevWifi)) {
                LogUtil.i("LIVE", "Live:::" + mDevice.getType());
                startWifiTimerTask();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //读取缓存的信号信息
        String stingWState = SharedPreferUtils.read("device_wifi_signal", mDevice.getSn(), "");
        if (!"".equals(stingWState)) {
            try {
                JSON js = (JSON) JSON.parse(stingWState);
                WifiSignBean wifiSignBean = JSON.toJavaObject(js, WifiSignBean.class);
                if (wifiSignBean.isResult() && wifiSignBean.getParams() != null) {
                    wifiSignal = wifiSignBean.getParams().getWifiSignal();
                    linkMode = wifiSignBean.getParams().getLinkMode();
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "com.google.gson.JsonSyntaxException: java.lang.NumberFormatException: empty String");
            }
        }

        setDevSingle(mDevice.getOnline(), linkMode, wifiSignal);


        // A new screen starts its flow baseline at zero, so the first report counts the whole
        // total.
        PointVideoHelper.CutentFlowTip = 0;
    }

    /**
     * Must run before initLinstener, which attaches listeners to localModifyWindow and
     * streamSwitchPopWindow created here. The popup starts on stream code 0.
     */
    private void initHelper() {
        zProgressHUD = new LoadingDialog(this);
        modifyStateHelper = new AlarmModifyStateHelper(null);
        shakingDelHelper = new ShakingPrePositionDelHelper(this);
        localModifyWindow = new PerLocalModifyWindow(this);
        streamSwitchPopWindow = new StreamCodeSwitchPopWindow(this);
        streamSwitchPopWindow.setStreamCode(0);
        storageManager = new TFStorageManager(this);
    }

    /**
     * Sets the static Instance and resets the static isDestory, which an earlier instance's goBack
     * may have left true. Tabs are set up by device ability, and the live task starts either at
     * once when IDM_STATUS is 1 or through an MTimerTask that waits for it.
     */
    private void initData() {
        click_time=System.currentTimeMillis();
        ButterKnife.bind(this);
        Instance = this;
        isDestory = false;
        LogUtil.WriteLog(TAG,"","ANDROID 进入直播页面");
        initHelper();
        initLinstener();
        // Read from the "device_info" extra. The calls after the null check assume it is present.
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
        DevApi.devOnlineIsLiveHashMap.put("keySn",mDevice.getSn());
        if (mDevice != null) {
            mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE);
            mnPlayControl.setDeviceInfo(mDevice, 0);
            mnPlayControl.setISSwitch(true);

            LogUtil.i(TAG, "==== ADM 状态 ====" + Constants.IDM_STATUS);
            if (Constants.IDM_STATUS == 1) {
                LogUtil.WriteLog(TAG,mDevice.getSn(),"==== ADM 本来就在线 ====");
                gotoLive(mDevice, 0);

            } else {
                mnPlayControl.mntsStateConnecting();
                // Each tick checks whether IDM_STATUS has become 1 and starts live right away;
                // OnTimerFinished starts live anyway if no tick did. isStopAction stops the two
                // paths from both calling gotoLive.
                mTimer = new MTimerTask(new MTimerTask.OnTimerListener() {

                    boolean isStopAction = false;
                    int anInt = 0;

                    @Override
                    public void OnTimerRun() {
                        LogUtil.i(TAG, "----- ADM OnTimerRun " + anInt++ + "------");
                        if (Constants.IDM_STATUS == 1) {
                            LogUtil.WriteLog(TAG,mDevice.getSn(),"==== IDM 本来在线啦 ====");
                            gotoLive(mDevice, 0);
                            isStopAction = true;
                            mTimer.stopPostDelay();
                        }
                    }

                    @Override
                    public void OnTimerFinished() {
                        if (!isStopAction) {
                            LogUtil.WriteLog(TAG,mDevice.getSn(),"==== IDM 等待超时啦，都不在线 ====");
                            gotoLive(mDevice, 0);
                        }

                    }
                });

                mTimer.postDelayed(100, 20);
            }
            mnPlayControl.setYlPic(getIntent().getStringExtra("imgStr"), mDevice.getLogo());
            // The stored "isDoubletalk" flag chooses between the phone-talk button and the
            // hold-to-talk button.
            boolean isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
            setDoubletalk(isDoubletalk);

            ztpControlView.setDeviceInfo(mDevice);
            tabLocationView.setDeviceInfo(mDevice);
            tabAlarmControlView.setDeviceInfo(mDevice);
            // PTZ devices get the location tab and an early preset list fetch. Type 14 gets the
            // attendance tab and loses both the location and playback tabs. All other devices show
            // neither location nor attendance.
            if (AbilityTools.isSupportPTZControl(mDevice)) {
                tvTabLocation.setVisibility(View.VISIBLE);
                shakingListHelper = new ShakingPrePositionListHelper(this);
                shakingListHelper.getShakingPrePositionList(mDevice.getId());
                tvTabLiveAttendRecord.setVisibility(View.GONE);
            } else if (mDevice.getType() == 14) {
                tvTabLiveAttendRecord.setVisibility(View.VISIBLE);
                tvTabLocation.setVisibility(View.GONE);
                tvTabLiveCallback.setVisibility(View.GONE);
            } else {
                tvTabLocation.setVisibility(View.GONE);

                tvTabLiveAttendRecord.setVisibility(View.GONE);
            }

            if (AbilityTools.isSupportTimeMachine(mDevice)) {
                tabTimeVideoView.setDeviceInfo(mDevice);
                tabTimeVideoView.setTimeVideoListener(this);
                tvTabTime.setVisibility(View.VISIBLE);
            } else {
                tvTabTime.setVisibility(View.GONE);
            }


            selectTab(1);
            tvTitle.setText(mDevice.getDev_name());
            // Users with a non-zero authority that lacks config authority get the plain settings
            // icon, and the settings click later refuses them. Everyone else gets the shortcut
            // icon and a TF card state query 1 s later, answered through onGetTFStateCallBack or
            // onGetTFStateConfigCallBack.
            if (mDevice.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {
                liveSet.setImageResource(R.mipmap.home_list_btn_set_n);
            } else {
                liveSet.setImageResource(R.mipmap.nav_btn_shortcut);
                myHandler.postDelayed(() -> {
                    if (storageManager != null) {
                        storageManager.getTFSimpleState(mDevice.getSn());
                    }
                }, 1000);
            }
            // Periodic polling answers through onWifiSignalBack, and for low-power devices also
            // through onPowerSignalBack; onDestroy stops it with destory().
            LiveTimingTaskManager.getInstance().addWifiSignalTask(this);
            if (AbilityTools.isLowPowerDev(mDevice)) {
                LiveTimingTaskManager.getInstance().addPowerSignalTask(this);
            }
            LiveTimingTaskManager.getInstance().startTask(mDevice.getSn());


        }
    }

    private void notifyDevice() {
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
    }

    /**
     * False while the playback screen opened from here is in front. OnCallOut and
     * OnIDMServerLoginStatus restart live only when it is true, and a return with request code
     * 2000 sets it back.
     */
    boolean isCurrentResume = true;

    /**
     * Posts to the UI thread, so it may be called from SDK callbacks. Type 14 and four-G
     * five-pause devices always use stream 1. Type 17 and low-power devices first get their
     * wake-up helpers, created once, and then use stream 1. All others use 0 only when the stream
     * tag is "0"; a null or other tag gives 1. The parameter shadows the field.
     */
    public void gotoLive(DevicesBean mDevice, int live_state) {
        runOnUiThread(() -> {
            LogUtil.WriteLog(TAG, mDevice.getSn(), mDevice.getDev_name() + " - 准备开启直播任务...");
            if (mDevice.getType() == 14 || AbilityTools.isFourGEnableSupportFivePouse(mDevice)) {
                mnPlayControl.setLinkToStartTask(mDevice, live_state, 1);
            } else if (mDevice.getType() == 17 || AbilityTools.isLowPowerDev(mDevice)) {
                mnPlayControl.mntsStateConnecting();
                if (doorWakeUpHeper == null) {
                    MNRingProcessor.getInstance().register(this);
                    doorWakeUpHeper = new DoorWakeUpHeper(this);
                }
                if (devIsOnlineHelper == null) {
                    devIsOnlineHelper = new DevIsOnlineHelper(this);
                }
                // When the player asks to wake the device, an online query is sent, and its result
                // arrives in onGetOnLineStateSucc or onGetOnLineStateFailed.
                mnPlayControl.setMNWakeUpControlLinstener(() -> {
                    if (devIsOnlineHelper != null) {
                        devIsOnlineHelper.getDevOnlinedata(mDevice.getSn());
                    }

                });
                mnPlayControl.setLinkToStartTask(mDevice, live_state, 1);
            } else {
                if ("0".equals(ivSwitchStream.getTag())) {
                    mnPlayControl.setLinkToStartTask(mDevice, live_state, 0);
                } else {
                    mnPlayControl.setLinkToStartTask(mDevice, live_state, 1);
                }
            }

            // Read through LivePlayActivity.this because the parameter hides the field; it copies
            // the talk mode into the shared Constants.openIntercomTalk.
            boolean openIntercomTalk = SharedPreferUtils.getBoolean("isDoubletalk", LivePlayActivity.this.mDevice.getSn(), false);
            Constants.openIntercomTalk = openIntercomTalk;
        });

    }

    /**
     * True in portrait; initOtherBase sets it false when the screen starts wider than tall.
     */
    boolean isPo = true;
    boolean isWState = false;

    /**
     * Reads the orientation from the current resources, switches layouts, and then calls setRender
     * so the video surface follows the new layout size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 横屏 ============");
            setLandscapeView();
            isPo = false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
            setPortraitView();
            isPo = true;
        }
        if (mnPlayControl != null) {
            mnPlayControl.setRender();
        }

    }

    /**
     * Fullscreen without title, bottom bar or nav bar. Type 16 and four-G five-pause devices also
     * hide the player menu, and an open preset edit popup is closed with its selection cleared,
     * since its anchor is hidden.
     */
    public void setLandscapeView() {
        LogUtil.i(TAG, "-- onConfigurationChanged 横屏 222 --");
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        liveTitleRl.setVisibility(View.GONE);
        rlBottomLay.setVisibility(View.GONE);

        if (mDevice.getType() == 16) {
            mnPlayControl.setMeauGone();
            isAlartportravisibleTip = false;
        } else {
            if (AbilityTools.isFourGEnableSupportFivePouse(mDevice)) {
                mnPlayControl.setMeauGone();
            }
        }

        if (localModifyWindow != null) {
            tabLocationView.cancelSeletState();
            localModifyWindow.dismiss();
        }
        rlDevNavBarLay.setVisibility(View.GONE);
        mnPlayControl.setLandscapeLayout();

    }


    /**
     * Reverses setLandscapeView by clearing both the fullscreen and the no-limits window flags,
     * then restores the three bars.
     */
    public void setPortraitView() {
        LogUtil.i(TAG, "-- onConfigurationChanged 竖屏 222 --" + isWState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        liveTitleRl.setVisibility(View.VISIBLE);
        rlBottomLay.setVisibility(View.VISIBLE);
        rlDevNavBarLay.setVisibility(View.VISIBLE);
        mnPlayControl.setPortraitLayout();
        isAlartportravisibleTip = true;
    }


    /**
     * Wires player, PTZ, location, preset-delete, stream and alarm callbacks to this screen. Most
     * of them update button tags or flags that other methods check.
     */
    private void initLinstener() {
        mnPlayControl.setPlayControlLinstener(new MNPlayControlLinstener() {
            // Requesting landscape here leads to onConfigurationChanged, which switches the
            // layout.
            @Override
            public void onSceenExpand() {
                // 竖屏切换到横屏
                LivePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏

            }

            @Override
            public void onSceenShrink() {
                //横屏切换到竖屏
                LivePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏

            }

            @Override
            public void onRecordStat() {
                //开始录制
                ToastUtils.MyToastBottom(getString(R.string.task_videoing));
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_pre);
                btnVideoTape.setTag("on");
            }

            // A null path means the recording failed; in both cases the tag returns to "off" so
            // recording guards stop blocking.
            @Override
            public void onRecordEnd(String path) {
                if (path != null) {
                    ToastUtils.MyToastBottom(getString(R.string.task_videosucc));
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.task_videofailed));
                }
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
                btnVideoTape.setTag("off");

            }

            // One capture callback serves three uses, told apart by flags: a time-video thumbnail
            // (isTimeVidoCapture, checked first), a preset save (isCollection) and a plain user
            // screenshot. On failure both flags are reset and a preset save also closes the
            // progress dialog.
            @Override
            public void onCaptureEnd(File path) {
                if (path == null) {
                    //截图失败
                    isTimeVidoCapture = false;
                    if (isCollection) {
                        isCollection = false;
                        ToastUtils.MyToastBottom(getString(R.string.failed_set_presets));
                        if (zProgressHUD != null) {
                            zProgressHUD.dismiss();
                        }
                    } else {
                        ToastUtils.MyToastCenter(getString(R.string.cot_image_failed));
                    }
                } else {
                    LogUtil.i(TAG, isCollection + " , " + isTimeVidoCapture + " , 截图路径：" + path.getPath());
                    //截图成功
                    if (isTimeVidoCapture) {
                        if (tabTimeVideoView != null) {
                            tabTimeVideoView.setCurrentScreenCapture(path.getPath());
                        }

                    } else {
                        if (isCollection) {
                            // Uses the lowest free slot. For example, with presets 0, 1 and 3 in
                            // use, userPostion is [2, 4, 5] and the picture is saved to slot "2".
                            mnPlayControl.setPrePosition(userPostion.get(0), path.getPath());
                        } else {
                            ToastUtils.MyToastCenter(getString(R.string.screenshot_success));
                        }
                    }
                    isTimeVidoCapture = false;
                }
            }

            // Answer to setPrePosition; it is ignored unless a save is in progress. Success with a
            // picture path opens the naming screen with request code 1000, and a result of 200
            // there reloads the list in onActivityResult. Success without a path shows a network
            // toast, and failure shows the already-collected toast.
            @Override
            public void onSetSessionCtrl(String name, int cmd, String id, boolean d, String path) {
                if (!isCollection) {
                    return;
                }
                isCollection = false;
                if (zProgressHUD != null) {
                    zProgressHUD.dismiss();
                }
                if (d) {


                    //设置预置点成功
                    if (path != null && !"".equals(path)) {
                        if ("on".equals(btnVideoTape.getTag())) {
                            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                            return;
                        }
                        gotoOtherActivity();  //跳转到 SetPerPositionNameActivity
                        Intent intent = new Intent(LivePlayActivity.this, SetPerPositionNameActivity.class);
                        intent.putExtra("fileName", path);
                        intent.putExtra("positionId", id);
                        intent.putExtra("maxPositionId", maxPositionId);
                        intent.putExtra("devId", mDevice.getId());
                        LivePlayActivity.this.startActivityForResult(intent, 1000);
                    } else {
                        ToastUtils.MyToastBottom(LivePlayActivity.this.getString(R.string.net_noperfect));
                    }

                } else {
                    ToastUtils.MyToastBottom(LivePlayActivity.this.getString(R.string.has_been_collected));
                }
            }

            @Override
            public void onDelSessionCtrl(String name, int arg2, String arg3, boolean d) {

            }

            @Override
            public void onGotoSessionCtrl(String name, int arg2, String arg3, boolean d) {

            }

            @Override
            public void onHadTfCard(boolean is) {

            }

            @Override
            public void onSdCardVideos(String name, String data) {
                LogUtil.i(TAG, "= onSdCardVideos = " + data);
            }

            @Override
            public void onDownloadTaskStatus(boolean finish, int status, float procent, String desc) {

            }

            @Override
            public void playFinished(int status) {

            }

            // v1 is shown as KB/s and v2 as a running total in MB; for example v1 = 204800 gives
            // "200.0KB/s" and v2 = 3145728 gives "3.00MB". The total appears only for four-G
            // devices.
            @Override
            public void runSpeed(int t10, int t20, int t30, int t40, int t50, int t60, long v1, long v2) {
                tvFlow.setText(String.format("%.1fKB/s", v1 / 1024f));
                if (mDevice != null && AbilityTools.isFourGEnable(mDevice)) {
                    tvAllFlow.setText(String.format("%.2fMB", v2 / 1024f / 1024f));
                }

            }

            @Override
            public void screenOrientation(int arg0) {

            }

            @Override
            public void onCloudAlarmTaskStart() {
            }

            @Override
            public void onCardAlarmTaskStart() {
            }

            // The tag is written as a String because gotoLive compares it with "0" and the stream
            // popup parses it.
            @Override
            public void onStreamModeChanged(int streamMode) {
                // 码流切换回调：0：高清  1：流畅
                LogUtil.i(TAG, "== 码流切换 == " + streamMode);
                if (streamMode == 0) {
                    ivSwitchStream.setTag("0");
                    ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);

                } else {
                    ivSwitchStream.setTag("1");
                    ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu);
                }

            }

            @Override
            public void onAudioSwitchChanged(boolean isOpen) {
                //静音按钮状态
                if (isOpen) {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound_pre);
                    btnVoice.setTag("on");

                } else {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
                    btnVoice.setTag("off");

                }

            }

            @Override
            public void onHoldTalkSwitchChanged(boolean isOpen) {
                //持续对讲按钮
                if (isOpen) {

                    tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_pre);
                } else {

                    tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice);
                }

            }

            // Keeps the btnPhone tag in step with the real talk state, which the idle timeout and
            // gotoOtherActivity depend on.
            @Override
            public void onPhoneTalkSwitchChanged(boolean isOpen) {
                //电话对讲按钮

                if (isOpen) {
                    btnPhone.setTag("on");
                    btnPhone.setImageResource(R.mipmap.live_list_btn_call_pre);
                } else {
                    btnPhone.setTag("off");
                    btnPhone.setImageResource(R.mipmap.live_list_btn_call);
                }

            }

            // Refused while recording. Otherwise talk and recording are stopped through
            // gotoOtherActivity before the album screen opens with the picture path.
            @Override
            public void onClickScreenshot(String path) {
                //点击截图预览
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                gotoOtherActivity();  //跳转到 Album
                Intent intent = new Intent(LivePlayActivity.this, AlbumActivity.class);
                intent.putExtra("screenshot", path);
                LivePlayActivity.this.startActivity(intent);
            }

            @Override
            public void onToborder() {
                VibratorUtil.Vibrate(LivePlayActivity.this, 200);

            }

            // Starts a new viewing interval and re-arms the idle timeout: 300 s times 1000 gives a
            // 300000 ms delay.
            @Override
            public void onSetFiveOnResume() {
                //四g暂停触发
                click_time=System.currentTimeMillis();
                isFiveArrived=false;
                myHandler.removeMessages(fourPouseMsgWhat);
                myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);

            }

            // Status 1 reloads the alarm list. Status 0 turns off recording, audio and phone talk.
            // Other values change nothing.
            @Override
            public void OnDecryptStatus(String s, String path, int status) {

                if (status == 1) {
                    //解密成功
                    setAlarmRefesh();
                }
                if (status == 0) {
                    setRecordOpen(false);
                    setVoiceOpen(false);
                    mnPlayControl.stopPhoneTalk();
                }
            }
        });

        //云台
        ztpControlView.setOnZTPControlLinstener(new Tab_ZTPControlView.OnZTPControlLinstener() {
            // Mutes live audio for the whole joystick move; onZTPControl brings it back when the
            // stick returns to center.
            @Override
            public void onZTPStart() {
                if ("on".equals((String) btnVoice.getTag())) {
                    cancelYTZTimerTask();
                    mnPlayControl.stopPTZAudio();
                }
            }

            // A save needs a running task, LIVE_STATE 0 and a free slot. With no list loaded yet,
            // it fetches the list and getPrePositionSuc continues with the capture; otherwise it
            // captures at once. If screenCapture returns false, the save is dropped and the dialog
            // closes.
            @Override
            public void onCollection() {
                //收藏 预置点
                LogUtil.i(TAG,"-- 开始 isCollection --"+isCollection);
                if (isCollection) {
                    return;
                }
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (mnPlayControl.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                // A loaded list with no free slots means all six slots are in use.
                if (perPosTion != null && userPostion.size() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                    return;
                }
                if (zProgressHUD != null && !isFinishing()) {
                    zProgressHUD.show();
                }
                isCollection = true;
                if (perPosTion == null) {
                    LogUtil.i(TAG,"-- perPosTion == null  getShakingPrePositionList()--");
                    shakingListHelper.getShakingPrePositionList(mDevice.getId());
                } else {
                    LogUtil.i(TAG,"-- perPosTion != null  mnPlayControl.screenCapture(true)--");
                    if (!mnPlayControl.screenCapture(true)) {
                        isCollection = false;
                        if (zProgressHUD != null) {
                            zProgressHUD.dismiss();
                        }
                    }
                }

            }

            // Same preconditions as onCollection: the task must be running and LIVE_STATE must be
            // 0.
            @Override
            public void onResetAngle() {
                //回到原始角度
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (mnPlayControl.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                ToastUtils.MyToastBottom(getString(R.string.head_reset));
                mnPlayControl.ptzResetAngle();

            }

            // On a center (release) event, audio is restarted 600 ms later through
            // startYTZTimerTask, provided the voice tag is still "on". The direction is always
            // forwarded to the device.
            @Override
            public void onZTPControl(RockerView.Direction direction) {
                //移动
                if (direction == RockerView.Direction.DIRECTION_CENTER) {
                    if ("on".equals((String) btnVoice.getTag())) {
                        startYTZTimerTask();
                    }
                }
                mnPlayControl.ptzControl(direction);
            }
        });


        //定位
        tabLocationView.setOnLocationListener(new Tab_LocationView.OnLocationListener() {
            // Clears isCollection first so the refreshed list does not start a capture in
            // getPrePositionSuc.
            @Override
            public void onLocalRefresh() {
                isCollection = false;
                shakingListHelper.getShakingPrePositionList(mDevice.getId());
                //刷新
            }

            // Checks the shared Constants.LIVE_STATE, while onCollection checks the player's own
            // LIVE_STATE.
            @Override
            public void onGotoCollection(PrePositionBean perSatalde) {
                //收藏点决定内容
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (Constants.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                VibratorUtil.Vibrate(LivePlayActivity.this, 200);
                ToastUtils.MyToastBottom(getString(R.string.goto_preset_point));
                mnPlayControl.gotoPrePosition(perSatalde.getPostion_id());
            }

            @Override
            public void onLocalModify() {
                //修改定位点

                localModifyWindow.showAtLocation(llBottomLay, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onLocalModifyCancel() {
                //定位点动画取消
                localModifyWindow.dismiss();
            }

            @Override
            public void onLocalMobile(boolean isSelect) {
                //移动点

            }
        });

        //预置点删除
        final ArrayList posIds = new ArrayList<String>();
        // posIds is reused between deletions and cleared each time, so it holds only the ids of
        // the current batch.
        localModifyWindow.setOnPerPointDelLinstener(new PerLocalModifyWindow.OnPerPointDelLinstener() {
            @Override
            public void onDelPerPoint() {

                final ArrayList<PrePositionBean> selectedPerPoints = tabLocationView.getSelectPoint();
                if (selectedPerPoints.size() == 0) {
                    return;
                }
                posIds.clear();

                new RuleAlertDialog(LivePlayActivity.this)
                        .builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.delete_collection))
                        .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                localModifyWindow.dismiss();
                                if (zProgressHUD != null) {
                                    zProgressHUD.show();
                                }
                                // Each point is removed on the device by position id and on the
                                // server by record id. The server result arrives in
                                // delPrePositionSuc or delPrePositionFailed, which close the
                                // dialog.
                                for (final PrePositionBean perPoint : selectedPerPoints) {
                                    mnPlayControl.delPrePosition(perPoint.getPostion_id(), "0");
                                    posIds.add(perPoint.getId());
                                }
                                shakingDelHelper.delShakingPrePosition(posIds);
                            }
                        })
                        .setNegativeButton(getString(R.string.label_cancel), null)
                        .show();
            }

            @Override
            public void onPerPointPopDismiss() {
                tabLocationView.cancelSeletState();
            }
        });
        // Codes 0, 1 and 2 are forwarded as they are; any other code is ignored.
        streamSwitchPopWindow.setOnStreamCodeChangedListener(streamCode -> {
            if (streamCode == 0) {

                mnPlayControl.setStream(0);
            } else if (streamCode == 2) {

                mnPlayControl.setStream(2);
            } else if (streamCode == 1) {

                mnPlayControl.setStream(1);
            }
        });


        tabAlarmControlView.setOnClickAlarmItemListener(new AlarmsFrgAdapter.OnClickAlarmItemListener() {
            // Shared by the lambdas below for one dialog at a time: set by the decrypt listener
            // and read when the dialog is dismissed.
            boolean videoDecrypted = false;

            @Override
            public void OnAlarmItemClick(final AlarmsBean bean, int position) {
                //点击警报
                if ("/null".equals(bean.getImageUrl())) {
                    ToastUtils.MyToastBottom(getString(R.string.no_alarm_picture));
                } else {
                    // Live recording, talk and audio are stopped and the task paused before the
                    // alarm video plays. The dismiss listener resumes the live task and, if the
                    // alarm was decrypted, first applies the device's current password to it
                    // again.
                    mnPlayControl.stopRecord();
                    mnPlayControl.stopPhoneTalk();
                    mnPlayControl.stopAudio();
                    mnPlayControl.mnts_Paused();
                    LogUtil.i(TAG, "== data.getStatus() ==" + bean.getStatus());
                    modifyStateHelper.modifyState(bean.getAlarmId(), 1);
                    videoDecrypted = false;
                    cloudAlarmDlg = new PlayCloudAlarmDlg(LivePlayActivity.this);
                    cloudAlarmDlg.setCloudPlayDlgDismissListener(() -> {

                        if (videoDecrypted) {
                            LogUtil.i(TAG, "== 解密视频 ==");
                            String decryPwd = EncryptedDeviceManager.getInstance().getCurrentPassword(mDevice.getSn());
                            mnPlayControl.setTaskCryptorPassword(mDevice.getSn(), decryPwd);
                        }
                        mnPlayControl.mnts_Resume();
                    });
                    cloudAlarmDlg.setOnDecryptListener(() -> {
                        LogUtil.i(TAG, "== 消息成功 ==");
                        videoDecrypted = true;
                        tabAlarmControlView.setRfresh();
                    });
                    cloudAlarmDlg.showAlarmPlay(bean);
                }

            }

            @Override
            public void OnAlarmItemSelectClick(AlarmsBean bean, int position) {
                //选择警报
            }

            @Override
            public void OnNotAllowedClick() {
                //点击不允许的点
            }
        });

    }


    /**
     * Null check because it can be called from player callbacks during teardown.
     */
    public void setAlarmRefesh() {
        if (tabAlarmControlView != null) {
            tabAlarmControlView.setRfresh();
        }
    }

    /**
     * Request codes: 1000 is the preset naming screen (result 200 reloads presets); 2000 is
     * playback or attendance; 888 is device settings, after which name, talk mode and logo type
     * are read back from preferences; 100 is the shop, which refreshes time-video info.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //预置点添加返回
        if (requestCode == 1000 && resultCode == 200) {
            isCollection = false;
            shakingListHelper.getShakingPrePositionList(mDevice.getId());
        } else if (requestCode == 2000) {

            // On return from playback or attendance the live task is started again, since those
            // paths paused it and onResume skipped it. Four-G devices restart on stream 1, others
            // on stream 0, with the tag and icon set to match.
            isCurrentResume = true;
            isFiveArrived = false;
            click_time=System.currentTimeMillis();
            mnPlayControl.setFourGGone();
            if (mDevice != null && AbilityTools.isFourGEnable(mDevice)) {
                ivSwitchStream.setTag(String.valueOf(1));
                ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu);
                mnPlayControl.startLive(1);
            } else {
                ivSwitchStream.setTag(String.valueOf(0));
                ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);
                mnPlayControl.startLive(0);
            }
            if (mDevice != null && AbilityTools.isSupportTimeMachine(mDevice) && tabTimeVideoView != null) {
                tabTimeVideoView.setDeviceInfo(mDevice);
            }


        } else if (requestCode == 888) {//是否更新过设置
            String devName = SharedPreferUtils.read("devName", mDevice.getSn(), mDevice.getDev_name());
            tvTitle.setText(devName);
            boolean isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
            setDoubletalk(isDoubletalk);
            int read_int = SharedPreferUtils.read_int("devType", mDevice.getSn(), 0);
            mDevice.setLogo_type(read_int);
        } else if (requestCode == 100) {
            if (mDevice != null && AbilityTools.isSupportTimeMachine(mDevice) && tabTimeVideoView != null) {
                tabTimeVideoView.setDeviceInfo(mDevice);
            }
        }

    }

    /**
     * Exactly one talk control is visible: the phone button when the flag is true, hold-to-talk
     * otherwise.
     */
    public void setDoubletalk(boolean data) {
        if (data) {

            tvHoldAndTalk.setVisibility(View.GONE);
            btnPhone.setVisibility(View.VISIBLE);
        } else {

            tvHoldAndTalk.setVisibility(View.VISIBLE);
            btnPhone.setVisibility(View.GONE);

        }
        mnPlayControl.setDoubletalk(data);

    }

    /**
     * Resumes only when initData did not just start the stream, a playback or attendance return
     * will not restart it, no permission request is pending and no alarm dialog is open, because
     * that dialog resumes on dismiss. An encrypted device with no stored password has its task
     * password set to the literal "_1".
     */
    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.i(TAG, "==== onResume ===" + isFristPlay + " , " + isGotoRulerPlay + " , " + hadAudioPermission);
        if (!isFristPlay && !isGotoRulerPlay && hadAudioPermission && (cloudAlarmDlg == null || !cloudAlarmDlg.isShowing())) {
            LogUtil.i(TAG, "==== onResume ===");
            click_time=System.currentTimeMillis();
            String decryPwd = EncryptedDeviceManager.getInstance().getCurrentPassword(mDevice.getSn());
            if (mDevice.getEncryption() == 1 && TextUtils.isEmpty(decryPwd)) {
                MNJni.SetTaskCryptorPassword(mnPlayControl.getVideoTaskContext(), mDevice.getSn(), "_1");
            }
            mnPlayControl.setVideoOpenFalse();
            mnPlayControl.mnts_Resume();
        }

        mnPlayControl.setRender();
        // These flags cover a single onResume, so they are cleared on every call, whether or not
        // it resumed.
        isFristPlay = false;
        isGotoRulerPlay = false;
        isFiveArrived=false;
        // Clears the quick-cloud working folders in the background on every resume.
        cachedThreadPool.execute(() -> {
            // 清理快云文件
            FileUtil.deleteFile(Constants.quickCloudPath + BaseApplication.getContext().getString(R.string.app_name) + "/");
            FileUtil.deleteFile(Constants.quickCloudMp4Path + BaseApplication.getContext().getString(R.string.app_name) + "/");
        });

        // Re-arms the idle timeout for four-G devices whose signal model is not 2.
        if (AbilityTools.isFourGEnable(mDevice) && mDevice.getSignalModel() != 2) {

            setDestoryTaskLooper();
        }

    }

    /**
     * Pauses and reports flow only when no other path already did: not when leaving for playback
     * or attendance, not while a permission request is pending, not after goBack set isDestory,
     * and not after the idle timeout paused.
     */
    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.i(TAG, "onPause isGotoRulerPlay : " + isGotoRulerPlay + " , isClickTalk : " + hadAudioPermission +" ,isDestory : "+ isDestory );
        if (!isGotoRulerPlay && hadAudioPermission && !isDestory) {
            if (!isFiveArrived) {
                LogUtil.i(TAG, "==== onPause ===");
                mnPlayControl.mnts_Paused();


                // 设置流量统计
                if (mDevice != null && pointVideoHelper != null) {

                    // Same delta rule as the idle timeout: report total minus baseline, or the
                    // whole total when the total fell below it, then move the baseline to the
                    // current total.
                    if (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip >= 0) {
                        pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip), wifiSignal, link_way, 1);
                    } else {
                        pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way, 1);
                    }


                    LogUtil.i("PointVideoHelper LIVE", mnPlayControl.getTotalFlow() + ",,,,," + PointVideoHelper.CutentFlowTip + "");
                    PointVideoHelper.CutentFlowTip = mnPlayControl.getTotalFlow();
                    mnPlayControl.setVideoOpenFalse();
                }
            }

        }


    }

    /**
     * Lets the navigation clicks that set Constants.ISCLICK to false (signal info, playback,
     * attendance) work again once this screen is hidden or back in front.
     */
    @Override
    protected void onStop() {
        Constants.ISCLICK = true;
        super.onStop();
        Constants.isVideoing = false;
        LogUtil.i(TAG, "--- onStop ---");
    }

    /**
     * Static so background lambdas and onPause see it. goBack and shareDueFinish set it before
     * finish so onPause does not pause a task that is being torn down; initData resets it.
     */
    public static boolean isDestory;

    /**
     * Unregisters each callback source registered in onCreate, initOtherBase and gotoLive, stops
     * timers and handler messages, sends a final flow report and drops helpers, then removes the
     * activity from the app stack and clears Instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DevApi.devOnlineIsLiveHashMap.remove("keySn");
        LiveTimingTaskManager.getInstance().destory();
        MNlowPowerOnLineProcessor.getInstance().unregister(this);
        MNAPPIDMProcessor.getInstance().unregister(this);
        if (mTimer != null) {
            mTimer.stopPostDelay();
        }
        if (tabTimeVideoView != null) {
            tabTimeVideoView.release();
        }
        EventBus.getDefault().unregister(this);
        // Listeners registered in onCreate/initOtherBase are unregistered here. Ring callbacks are
        // unregistered for the devices gotoLive registered them for.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (mDevice.getType() == 17 || AbilityTools.isLowPowerDev(mDevice)) {
            MNRingProcessor.getInstance().unregister(this);
        }

        if (myHandler != null) {
            myHandler.removeMessages(13);
        }


        // The final report is skipped if the idle timeout already made one. The baseline returns
        // to 0 for the next screen.
        if (pointVideoHelper != null && !isFiveArrived) {
            if (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip >= 0) {
                pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip), wifiSignal, link_way, 1);
            } else {
                pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way, 1);
            }


            mnPlayControl.setVideoOpenFalse();
            PointVideoHelper.CutentFlowTip = 0;
            pointVideoHelper = null;
        }

        if (storageManager != null) {
            storageManager.onRelease();
            storageManager = null;
        }
        if (modifyStateHelper != null) {
            modifyStateHelper = null;
        }

        if (shakingDelHelper != null) {
            shakingDelHelper = null;
        }
        if (shakingListHelper != null) {
            shakingListHelper = null;
        }

        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }

        if (devIsOnlineHelper != null) {
            devIsOnlineHelper.onDestory();
            devIsOnlineHelper = null;
        }
        if (doorWakeUpHeper != null) {
            doorWakeUpHeper.onDestory();
            doorWakeUpHeper = null;
        }
        LogUtil.WriteLog(TAG,"","ANDROID 离开直播页面");
        cancelWifiTimerTask();
        cancelYTZTimerTask();
        if (myHandler != null) {
            myHandler.removeMessages(fourPouseMsgWhat);
        }

        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        Instance = null;
    }


    /**
     * Called before opening another screen. It stops recording, then either ends phone talk or
     * mutes audio and pauses talk, and stops the IDM wait timer so it cannot start live while this
     * screen is away.
     */
    public void gotoOtherActivity() {
        if ("on".equals(btnVideoTape.getTag())) {
            mnPlayControl.stopRecord();
        }
        if ("on".equals(btnPhone.getTag())) {
            mnPlayControl.stopPhoneTalk();
        } else {
            if ("on".equals(btnVoice.getTag())) {
                setVoiceOpen(false);
            }
            mnPlayControl.talkPause();
        }
        if (mTimer != null) {
            mTimer.stopPostDelay();
        }
    }

    /**
     * 方向舵控制
     */
    Timer m_timeSr;

    TimerTask m_timeTasSk;

    /**
     * A cancelled Timer cannot be scheduled again, so cancel first nulls both objects and fresh
     * ones are made here. The one-shot task starts audio 600 ms later on the UI thread, and only
     * if the voice tag is still "on".
     */
    public void startYTZTimerTask() {
        try {
            cancelYTZTimerTask();
            if (m_timeSr == null) {
                m_timeSr = new Timer();
            }
            if (m_timeTasSk == null) {
                m_timeTasSk = new TimerTask() {
                    @Override
                    public void run() {

                        runOnUiThread(() -> {
                            if ("on".equals((String) btnVoice.getTag()) && mnPlayControl != null) {
                                mnPlayControl.startAudio();
                            }
                        });

                    }
                };

            }
            m_timeSr.schedule(m_timeTasSk, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void cancelYTZTimerTask() {
        try {

            if (m_timeSr != null) {
                m_timeSr.cancel();
                m_timeSr = null;
            }
            if (m_timeTasSk != null) {
                m_timeTasSk.cancel();
                m_timeTasSk = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 遮罩层
     */
    WifiDialog wifiDialog;
    /**
     * Collects every weak reading in this screen and is not cleared, so the dialog always shows
     * the full list.
     */
    List<WifiSignBean> listWifi = new ArrayList<>();

    /**
     * Queries base info on the pool, caches the raw JSON that initOtherBase reads on the next
     * visit, and redraws the icon as online. A signal below 80 on a link mode other than 2, 3 or 4
     * shows the weak-signal dialog, when the warning preference is on and the device is not
     * four-G. For example, 65 on mode 1 shows it, while 85, or 50 on mode 2, does not.
     */
    private void getDevSignal() { //获取信号
        wifiDialog = new WifiDialog(LivePlayActivity.this, mDevice.getSn());
        wifiDialog.setOwnerActivity(this);
        LogUtil.i("initgetWifiSingal", "start...");
        cachedThreadPool.execute(() -> {
            try {
                String orStringWifiSin = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);
                if (!TextUtils.isEmpty(orStringWifiSin)) {
                    String stringWifiSin = orStringWifiSin.trim();
                    LogUtil.i("initgetWifiSingal", "DeviceBaseInfo..." + orStringWifiSin);
                    WifiSignBean wifiSignBean = new Gson().fromJson(stringWifiSin, WifiSignBean.class);
                    if (wifiSignBean != null) {
                        if (wifiSignBean.isResult()) {
                            if (wifiSignBean.getParams() != null) {
                                SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), stringWifiSin);
                                wifiSignal = wifiSignBean.getParams().getWifiSignal();
                                linkMode = wifiSignBean.getParams().getLinkMode();
                                setDevSingle(1, linkMode, wifiSignal);
                                /**
                                 * linkMode 2 为有线，3、4 按移动网络显示，不提示wifi弱信号
                                 */
                                if (wifiSignal >= 80 || linkMode == 2 || linkMode == 3 || linkMode == 4) {
                                } else {
                                    listWifi.add(wifiSignBean);
                                    if ("on".equals(readDevWifi)) {
                                        if (!AbilityTools.isFourGEnable(mDevice)) {
                                            if (myHandler != null) {
                                                myHandler.post(() -> {
                                                    // Showing a dialog for a closed or closing activity
                                                    // throws, so both this activity and the dialog's
                                                    // owner are checked, and show itself is guarded.
                                                    if (wifiDialog != null && !isFinishing()) {
                                                        Activity ownerActivity = wifiDialog.getOwnerActivity();

                                                        if (ownerActivity != null) {

                                                            if (ownerActivity.isDestroyed() || ownerActivity.isFinishing()) {
                                                                return;
                                                            }
                                                            try {
                                                                wifiDialog.show();
                                                                wifiDialog.setData(listWifi);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    private String readDevWifi;
    // 定义处理定时器
    Timer m_timeWifi;
    // 定时器设置
    TimerTask m_timeWifiTask;

    /**
     * 启动定时器
     */
    public void startWifiTimerTask() {
        try {
            cancelWifiTimerTask();
            if (null == m_timeWifi) {
                m_timeWifi = new Timer();
            }
            if (null == m_timeWifiTask) {
                m_timeWifiTask = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getDevSignal();
                            }
                        });

                    }
                };
            }
            m_timeWifi.schedule(m_timeWifiTask, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消定时器
     */
    public void cancelWifiTimerTask() {
        try {
            if (m_timeWifi != null) {
                m_timeWifi.cancel();
                m_timeWifi = null;
            }
            if (m_timeWifiTask != null) {
                m_timeWifiTask.cancel();
                m_timeWifiTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In landscape, Back rotates to portrait instead of leaving. Volume keys adjust the music
     * stream with UI and a sound. Every other key returns false and is not handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                } else {
                    goBack();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP: // 增加音量
                if (audio != null) {
                    audio.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);//显示ui界面并播放提示音
                }
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN: // 降低音量
                if (audio != null) {
                    audio.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
        }
        return false;
    }

    /**
     * Refused while recording. The background task may first save a frame as the device picture
     * (for a running task on types other than 4 with logo type 0), then sets isDestory before
     * finish so onPause skips its pause, and then releases the player task.
     */
    private void goBack() {
        if ("on".equals(btnVideoTape.getTag())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
            return;
        }

        cachedThreadPool.execute(() -> {
            if (mDevice.getType() != 4 && mDevice.getLogo_type() == 0 && mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                mnPlayControl.setDevPic();
            }
            isDestory = true;
            finish();
            LogUtil.WriteLog(TAG,mDevice.getSn(),"准备销毁播放任务");
            mnPlayControl.setDesory();
            mnPlayControl.releaseTask();
            mnPlayControl.finishControl();
            mnPlayControl.destroyCache();
            LogUtil.WriteLog(TAG,mDevice.getSn(),"销毁播放任务结束");
        });
    }


    /**
     * Clicks closer together than 150 ms are dropped by ClickEventFrequency before any branch
     * runs.
     */
    @OnClick({R.id.btn_back_video, R.id.live_set, R.id.btnVideoTape, R.id.btnVoice, R.id.btn_phone
            , R.id.tv_tab_location, R.id.tv_tab_ptz, R.id.tv_tab_live_news, R.id.iv_switch_stream
            , R.id.iv_single_type, R.id.tv_tab_live_callback, R.id.tv_tab_live_smart
            , R.id.tv_tab_cruise, R.id.tv_tab_time, R.id.tv_tab_live_attend_record, R.id.tv_back_video_live})
    public void onClick(View view) {

        if (!ClickEventFrequency.enableClick(150)) {
            LogUtil.i(TAG, "===========ClickEventFrequency.enableClick(150) = false ========");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back_video:
            case R.id.tv_back_video_live:
                goBack();
                break;
            case R.id.live_set:

                if (mDevice != null) {
                    // Constants.ISCLICK being false means a navigation from this screen is still
                    // in progress, and the settings dialog is not opened then.
                    if (Constants.ISCLICK) {
                        if (mDevice.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {
                            ToastUtils.MyToastBottom(getString(R.string.Err_NoRight));
                            return;
                        }
                        livePopDialogFragment = LivePopDialogFragment.newInstance(mDevice);
                        livePopDialogFragment.show(getSupportFragmentManager(), "BottomDialog");
                    }
                }

                break;
            case R.id.btnVideoTape:
                if ("on".equals(btnVideoTape.getTag())) {
                    setRecordOpen(false);
                } else {

                    if (!mnPlayControl.isRunning()) {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                        return;
                    }
                    // Starts recording only when the tag is exactly "off"; any other tag value
                    // calls stopRecord.
                    setRecordOpen("off".equals(btnVideoTape.getTag()));

                }
                break;
            case R.id.btnVoice:

                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                setVoiceOpen("off".equals(btnVoice.getTag()));
                break;
            case R.id.btn_phone:

                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }

                // tipsTipPre tells onRequestPermissionsResult which talk mode asked.
                // getRecordMission returns whether talk can go ahead now; while it is pending,
                // hadAudioPermission stays false.
                if ("off".equals(btnPhone.getTag())) {
                    //电话接通滑动
                    tipsTipPre = "phone_talk";
                    hadAudioPermission = false;
                    hadAudioPermission = mnPlayControl.getRecordMission(this, tipsTipPre);
                } else {
                    mnPlayControl.stopPhoneTalk();
                }
                break;

            case R.id.tv_tab_ptz:
                selectTab(1);
                break;
            case R.id.tv_tab_location:
                selectTab(2);
                break;
            case R.id.tv_tab_live_news:
                selectTab(3);
                break;
            case R.id.iv_switch_stream:
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                // The popup is centered above the button with a 10 px gap; for example, a 100 px
                // button at x = 500 with a 300 px popup places it at x = 400.
                String tag = (String) ivSwitchStream.getTag();
                streamSwitchPopWindow.setStreamCode(Integer.valueOf(tag));
                ivSwitchStream.getLocationOnScreen(location);
                int x = location[0] + ivSwitchStream.getWidth() / 2 - streamSwitchPopWindow.getPopupWidth() / 2;
                int y = location[1] - streamSwitchPopWindow.getPopupHeight() - 10;
                streamSwitchPopWindow.showAtLocation(ivSwitchStream, Gravity.NO_GRAVITY, x, y);
                break;
            case R.id.iv_single_type:
                // Only an online device opens the signal info screen, under request code 666,
                // which onActivityResult does not handle.
                if (mDevice.getOnline() == 0 || mDevice == null) {
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    gotoOtherActivity();//跳转到 DevWifiInfoActivity
                    Intent intent = new Intent(this, DevWifiInfoActivity.class);
                    intent.putExtra("devicesBean", mDevice);
                    startActivityForResult(intent, 666);
                }

                break;

            case R.id.tv_tab_cruise:
                selectTab(6);
                break;
            case R.id.tv_tab_live_callback: {
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                if (!Constants.ISCLICK) {
                    return;
                }
                // Blocks repeat navigation until onStop resets the flag. Live is paused and flow
                // reported here, the baseline is set to 0, the idle timeout is cancelled and
                // isCurrentResume is cleared, so onActivityResult code 2000 is what restarts live.
                Constants.ISCLICK = false;
                //回放
                gotoOtherActivity();  //跳转到 RulerAcrdActivity
                isGotoRulerPlay = true;
                mnPlayControl.mnts_Paused();
                // 设置流量统计
                if (pointVideoHelper != null) {
                    if (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip >= 0) {
                        pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip), wifiSignal, link_way, 1);
                    } else {
                        pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way, 1);
                    }
                    mnPlayControl.setVideoOpenFalse();
                    PointVideoHelper.CutentFlowTip = 0;
                }
                myHandler.removeMessages(fourPouseMsgWhat);
                isCurrentResume = false;

                Intent intent = new Intent(this, RulerAcrdActivity.class);
                intent.putExtra("device_info", mDevice);
                intent.putExtra("wifiSignal", wifiSignal);
                intent.putExtra("link_type", link_way);
                if (mDevice.getType() == 4) {
                    intent.putExtra("channelId", mChannelId);
                }
                startActivityForResult(intent, 2000);
                break;
            }
            case R.id.tv_tab_live_attend_record:
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    //考勤明细
                    gotoOtherActivity();  //跳转到 AttendanceRecordActivity
                    // Same pause-and-report steps as playback, but isCurrentResume and the idle
                    // timeout message are left unchanged.
                    isGotoRulerPlay = true;
                    mnPlayControl.mnts_Paused();
                    // 设置流量统计
                    if (pointVideoHelper != null) {
                        if (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip >= 0) {
                            pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip), wifiSignal, link_way, 1);
                        } else {
                            pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way, 1);
                        }
                        mnPlayControl.setVideoOpenFalse();
                        PointVideoHelper.CutentFlowTip = 0;
                    }

                    Intent intent = new Intent(this, AttendanceRecordActivity.class);
                    intent.putExtra("device_info", mDevice);
                    intent.putExtra("wifiSignal", wifiSignal);
                    intent.putExtra("link_type", link_way);
                    startActivityForResult(intent, 2000);
                }

                break;
            case R.id.tv_tab_live_smart:
                selectTab(5);
                break;
            case R.id.tv_tab_time:
                selectTab(7);
                break;


        }
    }

    /**
     * Every case sets all seven tab icons and colors and shows at most one panel. 1 shows PTZ only
     * if supported; 2 shows location; 3 shows alarms; 6 shows cruise; 7 shows time video; 4 and 5
     * only highlight their tab and hide every panel.
     */
    public void selectTab(int t) {
        switch (t) {
            case 1:

                if (AbilityTools.isSupportPTZControl(mDevice)) {
                    ztpControlView.setVisibility(View.VISIBLE);
                } else {
                    ztpControlView.setVisibility(View.GONE);
                }
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);

                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live_pre, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                break;
            case 2:


                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.VISIBLE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);

                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position_pre, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                break;
            case 3:

                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.VISIBLE);
                tabTimeVideoView.setVisibility(View.GONE);

                // Cloud alarms load when the tab is first shown with an empty list; later visits
                // keep the list.
                if (!tabAlarmControlView.hadAlarms()) {
                    tabAlarmControlView.getCloudAlarm();
                }


                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news_pre, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                break;
            case 4:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback_pre, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));

                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                break;
            case 5:

                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy_pre, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));

                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                break;

            case 6:


                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.VISIBLE);
                tabTimeVideoView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise_pre, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));

                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                break;
            case 7:

                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.VISIBLE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time_pre, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                break;
        }
    }

    /**
     * Which talk mode last asked for the record permission: "only_talk" for hold-to-talk,
     * "phone_talk" for the phone button.
     */
    String tipsTipPre = "only_talk";

    /**
     * Returns true to consume the gesture, so ACTION_UP reaches the same view, and false when the
     * task is not running, so nothing more is handled. A screenshot is taken on release and clears
     * isCollection so onCaptureEnd treats it as a user screenshot.
     */
    @OnTouch({R.id.tv_hold_and_talk, R.id.btnCot})
    public boolean onTouchView(final View view, final MotionEvent ev) {
        switch (view.getId()) {
            case R.id.tv_hold_and_talk:
                if (!mnPlayControl.isRunning()) {
                    return false;
                }
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.i(TAG, "== ACTION_DOWN ==");
                    tipsTipPre = "only_talk";
                    hadAudioPermission = false;
                    hadAudioPermission = mnPlayControl.getRecordMission(this, tipsTipPre);

                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    LogUtil.i(TAG, "== ACTION_UP ==");
                    mnPlayControl.stopTalk();
                }
                break;
            case R.id.btnCot:
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return false;
                }
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_pre);
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    isCollection = false;
                    mnPlayControl.showScreenshotAnimation(true);
                    mnPlayControl.screenCapture(false);
                    //截屏
                    btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);

                }
                break;
        }
        return true; //返回true代表后续事件由本方法接管
    }


    /**
     * Only request code 200 is handled. On denial, or an empty result, a dialog offers settings,
     * and both of its buttons clear the pending state. On grant, hold-to-talk only shows a tip, so
     * the user presses again, while phone talk starts through goGetRecord.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            try {
                LogUtil.i(TAG, "grantResults.length :" + grantResults.length);
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new RuleAlertDialog(this).builder()
                            .setCancelable(false)
                            .setTitle(null)
                            .setMsg(getString(R.string.set_permission) + "\r\n" + PermissionUtil.transformText(LivePlayActivity.this, PermissionUtil.refusedPers))
                            .setPositiveButton(getString(R.string.go_to_settings), v -> {
                                LogUtil.i(TAG, "去此应用的应用信息界面");
                                hadAudioPermission = true;
                                PermissionUtil.toPermissionSetting(LivePlayActivity.this);
                            })
                            .setNegativeButton(getString(R.string.next_time_say), v -> {
                                hadAudioPermission = true;
                            })
                            .show();

                } else {
                    if ("only_talk".equals(tipsTipPre)) {
                        ToastUtils.MyToastC(getString(R.string.talk_tip));
                    } else {
                        LogUtil.i("tipsTipPre", "phone_talk");
                        mnPlayControl.goGetRecord("phone_talk");
                    }
                    hadAudioPermission = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setVoiceOpen(boolean is) {
        if (is) {
            mnPlayControl.startAudio();
        } else {
            mnPlayControl.stopAudio();
        }
    }

    public void setRecordOpen(boolean is) {
        if (is) {
            mnPlayControl.startRecord();
        } else {
            mnPlayControl.stopRecord();
        }
    }


    //删除预置点回调
    @Override
    public void delPrePositionSuc(PrePositionDelBean m) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        if (shakingDelHelper != null) {
            shakingListHelper.getShakingPrePositionList(mDevice.getId());
        }
    }

    @Override
    public void delPrePositionFailed(Object m) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }

    //预置点返回
    @Override
    public void getPrePositionSuc(PrePositionGetBean m) {
        if (!isCollection && zProgressHUD != null) {
            zProgressHUD.dismiss();
        }

        this.perPosTion = m;
        tabLocationView.setData(m.getList());
        userPostion.clear();
        for (int i = 0; i < 6; i++) {
            boolean hadUse = false;
            for (PrePositionBean data : m.getList()) {
                if (data.getPostion_id().equals(String.valueOf(i))) {
                    hadUse = true;

                    if (maxPositionId < i) { //目前的最大预置点，在本地点开定位，需要用到
                        maxPositionId = i;
                    }
                }
            }
            if (!hadUse) {
                userPostion.add(String.valueOf(i));
            }
        }

        // With a save pending, a full list ends it with a toast; otherwise the screen capture
        // continues it in onCaptureEnd, and a capture that fails to start ends it here.
        if (isCollection) {
            LogUtil.i(TAG, " == getPrePositionSuc == + isCollection " + isCollection);
            if (userPostion.size() == 0) {
                isCollection = false;
                ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                if (zProgressHUD != null) {
                    zProgressHUD.dismiss();
                }
                return;
            }

            //开始截图
            if (!mnPlayControl.screenCapture(true)) {
                isCollection = false;
                //设置失败
                if (zProgressHUD != null) {
                    zProgressHUD.dismiss();
                }
            }

        }
    }

    @Override
    public void getPrePositionFailed(String m) {
        tabLocationView.setData(null);
        // a collection waiting for the list ends here, so that it can be tried again
        isCollection = false;
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
    }


    /**
     * Messages for other serial numbers are ignored. The reply id selects the handling: 20000 is a
     * batch whose entries each go to refreshUi, 3333 updates the menu mode, 1001 updates the
     * battery, 301 acknowledges a setting and 617 goes to refreshUi. UI work is posted to the main
     * thread, and any parse error is printed and ignored.
     */
    @Override
    public void OnEtsTunnel(final String uuid, final String data, int code) { //隧道
        try {
            LogUtil.i("stringWState", "直播间 ----》" + data+"uuid<<"+uuid+"<<Sn<<"+mDevice.getSn());
            if (mDevice != null) {
                if (!uuid.equals(mDevice.getSn())) {
                    return;
                }
            }
            final JSONObject dataJson = new JSONObject(data);
            int id = dataJson.getInt("id");
            if (id == 20000) {//突发
                JSONArray jsonArray = dataJson.getJSONArray("params");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String params = jsonArray.getString(i);
                    JSONObject object = new JSONObject(params);
                    int id1 = object.getInt("id");
                    refreshUi(id1, object);
                }
            } else if (id == 3333) {
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.i("stringWState", "3333 声光模式" + dataJson);
                            String params = dataJson.getString("params");
                            JSONObject object1 = new JSONObject(params);
                            String table = object1.getString("table");
                            JSONObject object = new JSONObject(table);
                            // Modes 0, 1, 2 and 4 pass through unchanged, and every other value is
                            // shown as menu state 3.
                            int mode = object.getInt("Mode");

                            if (mode == 2) {
                                mnPlayControl.setMeauState(2, false);
                            } else if (mode == 1) {
                                mnPlayControl.setMeauState(1, false);
                            } else if (mode == 0) {
                                mnPlayControl.setMeauState(0, false);
                            } else if (mode == 4) {
                                mnPlayControl.setMeauState(4, false);
                            } else {
                                mnPlayControl.setMeauState(3, false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else if (id == 1001) {
                myHandler.post(() -> {
                    try {
                        LogUtil.i(TAG, "OnEtsTunnel :1001:" + uuid + ",," + data);
                        // Battery data is used only when result is true. The first battery entry
                        // supplies the percent and charging state, and HomeActivity is told the
                        // device is awake.
                        boolean isTip = dataJson.getBoolean("result");
                        if (!isTip) {
                            return;
                        }

                        final DevBatteryPowerBean devBatteryPowerBean = new Gson().fromJson(data, DevBatteryPowerBean.class);
                        if (batteryView != null && devBatteryPowerBean != null) {

                            LogUtil.i(TAG, "DevBatteryPowerBean ;;;" + devBatteryPowerBean.getParams().getState().getBattery().get(0).getPercent());
                            DevBatteryPowerBean.ParamsBean.StateBean.BatteryBean datad = devBatteryPowerBean.getParams().getState().getBattery().get(0);
                            int powerNum = datad.getPercent();
                            boolean charg1 = datad.isCharging();
                            batteryView.setPower(powerNum, charg1);
                            llElectricityLay.setVisibility(View.VISIBLE);
                            tvElectricity.setText(String.format("%d%%", powerNum));
                            if (HomeActivity.getInstance() != null) {

                                HomeActivity.getInstance().refreshWakeToOnline(mDevice.getSn());
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } else if (id == 301) {
                // Id 301 is also the id of the request built in setDayNightColor.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.MyToastBottom(getString(R.string.settings_suc));
                    }
                });

            } else if (id == 617) {
                refreshUi(id, dataJson);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only id 617 does anything. Its params "definition" flag turns the alert tip on or off, and a
     * missing flag leaves it as it was.
     */
    public void refreshUi(final int id, final JSONObject mjson) {
        //警戒模式
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (id) {
                    case 617:
                        try {
                            LogUtil.i(TAG, "警戒模式617：" + mjson);
                            String params = mjson.getString("params");
                            JSONObject object1 = new JSONObject(params);
                            LogUtil.i("stringWState", "警戒模式617 white" + mjson);
                            try {
                                boolean alertSwitch = object1.getBoolean("definition");
                                if (alertSwitch) {
                                    mnPlayControl.setSupportAlartTip(true);
                                } else {
                                    mnPlayControl.setSupportAlartTip(false);
                                }
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        });

    }

    /**
     * Re-initialises the call-out only when the link is neither linked nor linking and this screen
     * is current.
     */
    @Override
    public void OnCallOut(String uuid) {
        if (MNJni.GetDeviceLinkStatus(mDevice.getSn()) != MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()
                && MNJni.GetDeviceLinkStatus(mDevice.getSn()) != MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
            LogUtil.WriteLog(DevApi.LogHjzConfig,"","OnCallOut来到直播----进行销毁任务，销毁链接，进行链接，和开启任务....");
            if (mnPlayControl != null && isCurrentResume) {
                mnPlayControl.initCallout();
            }
        }else{
            LogUtil.WriteLog(DevApi.LogHjzConfig,"","OnCallOut来到直播----但是状态 是 MNP2P_SESSION_STATUS_LINKED  MNP2P_SESSION_STATUS_LINKING");
        }
    }


    /**
     * Any login status, not only a successful one, restarts live while this screen is current.
     */
    @Override
    public void OnIDMServerLoginStatus(int status) {
        if (mDevice != null) {
            // 正在 直播..appIDm 上线了
            LogUtil.WriteLog(DevApi.LogHjzConfig,"","OnIDMServerLoginStatus... 直播页面中，app idm上线了");
            if (mnPlayControl != null && isCurrentResume) {
                gotoLive(mDevice, 0);
            }

        }
    }


    /**
     * 判断是否已经插入SD,插入SD格式化
     * <p>
     * Normal 正常
     * AutoFormat 正在格式化
     * NeedFormat 需要格式化
     *
     * @param bean
     */
    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean bean) {

        String tFCardState = TFCardUtils.getTFCardState(bean);
        onTfCardInfoBack(tFCardState);

    }

    @Override
    public void onGetTFStateCallBack(TFStateBean bean) {
        String tFCardState = TFCardUtils.getTFCardState(bean);
        onTfCardInfoBack(tFCardState);
    }

    /**
     * Only "NeedFormat" stores "YES" and opens the format prompt; every other state stores "NO".
     * HomeActivity then refreshes its notices.
     */
    @Override
    public void onTfCardInfoBack(String state) {

        if ("NULL".equals(state) || "Reinsert".equals(state)) {
            //没有SD卡   重新插入SD卡
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("Normal".equals(state) || "AutoFormat".equals(state)) {
            //正常 or 在自动格式化中
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("NeedFormat".equals(state)) {
            //需要格式化
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "YES");
            formatTfCard();
        } else {//其他状态
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        }
        notifyDevice();
    }

    /**
     * Refused while recording. Types 4, 10 and 11 open the new TF settings screen and all other
     * types the old one.
     */
    private void formatTfCard() {
        try {
            new RuleAlertDialog(this)
                    .builder()
                    .setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.goto_tf_card_format_information))
                    .setMsgAlignStyle(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.go_now), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if ("on".equals(btnVideoTape.getTag())) {
                                ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                                return;
                            }

                            gotoOtherActivity();//跳转到 DevSetTFActivity
                            if (mDevice.getType() == 4 || mDevice.getType() == 10 || mDevice.getType() == 11) { //新版设置
                                Intent intent = new Intent(LivePlayActivity.this, DevSetTFActivity.class);
                                intent.putExtra("device", mDevice);
                                LivePlayActivity.this.startActivity(intent);
                            } else {
                                Intent intent = new Intent(LivePlayActivity.this, Old_DevSetTFActivity.class);
                                intent.putExtra("device", mDevice);
                                LivePlayActivity.this.startActivity(intent);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.temporarily_not_formatted), null)
                    .setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Built once and reused, so repeated expiry callbacks do not stack dialogs.
     */
    RuleAlertDialog shareDueDlg;


    /**
     * 分享到期和分享者被取消的回调
     * @param message
     */
    public void shareDue(String message) {
        if (mDevice != null && mDevice.getSn().equals(message)) {
            if ("on".equals(btnVideoTape.getTag())) {
                mnPlayControl.stopRecord();
            }
            mnPlayControl.releaseTask();

            if (shareDueDlg == null) {
                shareDueDlg = new RuleAlertDialog(this)
                        .builder()
                        .setTitle(getString(R.string.notifyTitle))
                        .setMsg(getString(R.string.tv_share_expired_or_canneled))
                        .setMsgAlignStyle(Gravity.CENTER)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setPositiveButton(getString(R.string.buy_person_face_i_know), v -> shareDueFinish());
            }
            if (!shareDueDlg.isShowing()) {
                shareDueDlg.show();
            }
        }
    }


    /**
     * 分享到期或者取消 - 退出设备的操作
     */
    public void shareDueFinish() {
        cachedThreadPool.execute(() -> {
            isDestory = true;
            finish();
            mnPlayControl.finishControl();
        });
    }


    /**
     * A failed online query sends a wake-up, unless the device was already seen online.
     */
    @Override
    public void onGetOnLineStateFailed(String msg) {
        if (isVideoEts) { //是视频连接成功，则不唤醒
            return;
        }
        if (doorWakeUpHeper != null) {
            doorWakeUpHeper.setDoorWakeUpData(mDevice.getSn());
        }

    }


    /**
     * 门铃 MN 唤醒后，在线查询后，还是不在线的操作
     */
    int WakeTip = 0;

    /**
     * Each wake result queries online state again 5 s later, unless the device came online in the
     * meantime.
     */
    @Override
    public void onDooorWakeSuc() {
        //5秒后重新查询
        if (myHandler != null) {
            if (WakeTip == 10) { //连续 10 次 就不在 请求了
                return;
            }
            myHandler.postDelayed(() -> {
                if (!isVideoEts) { //5s 监听一下是不是初始化成功，如果成功了，则不请求，如果不行，就请求多几次
                    WakeTip++;
                    LogUtil.i("WakeTip", "onDooorWakeSuc 5秒又到了" + isVideoEts);
                    if (devIsOnlineHelper != null) {
                        devIsOnlineHelper.getDevOnlinedata(mDevice.getSn());
                    }
                }

            }, 5000);
        }
    }

    @Override
    public void onDoorWakeFailed(String msg) {
        if (myHandler != null) {
            if (WakeTip == 10) {
                return;
            }
            myHandler.postDelayed(() -> {
                if (!isVideoEts) {
                    WakeTip++;
                    LogUtil.i("WakeTip", "onDoorWakeFailed 5秒又到了" + isVideoEts);
                    if (devIsOnlineHelper != null) {
                        devIsOnlineHelper.getDevOnlinedata(mDevice.getSn());
                    }
                }

            }, 5000);
        }
    }

    /**
     * Set once the device is seen online. It ends wake-up retries and makes later online callbacks
     * return early, so the follow-up work runs only once.
     */
    boolean isVideoEts = false;
    /**
     * 门铃信令查询在线的回调   -----1在线
     * 唤醒成功启动直播 isOnline 0离线，1在线
     */
    @Override
    public void onGetOnLineStateSucc(DevIsOnlineBean data) {
        //启动直播任务或者去请求单拎在线状态
        if (data != null) {
            int online = data.getState(); //1在线
            if (mDevice == null) {
                return;
            }
            LogUtil.i("WakeTip", "设备sn:“" + mDevice.getSn() + ";;;;onGetOnLineStateSucc state：：：" + online);
            if (online == 1) {
                if (isVideoEts) {  //视频已经访问成功
                    return;
                }
                isVideoEts = true;
                WakeTip = 0;
                if (myHandler != null) {
                    myHandler.postDelayed(() -> {

                        cachedThreadPool.execute(() -> {
                            MNJni.RequestWithMsgTunnel(mDevice.getSn(), DevApi.getpowerState);

                            String orStringWifiSin = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);

                            if (!TextUtils.isEmpty(orStringWifiSin)) {
                                String stringWifiSin1 = orStringWifiSin.trim();

                                WifiSignBean wifiSignBean1 = new Gson().fromJson(stringWifiSin1, WifiSignBean.class);
                                if (wifiSignBean1 != null) {
                                    if (wifiSignBean1.isResult()) {
                                        if (wifiSignBean1.getParams() != null) {
                                            // Caches the raw JSON for the next initOtherBase and
                                            // stores the values used by flow reports and the icon.
                                            SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), stringWifiSin1);
                                            wifiSignal = wifiSignBean1.getParams().getWifiSignal();
                                            linkMode = wifiSignBean1.getParams().getLinkMode();
                                            setDevSingle(mDevice.getOnline(), linkMode, wifiSignal);
                                        }
                                    }
                                }
                            }


                        });

                    }, 1000);
                    myHandler.sendEmptyMessageDelayed(13, 1000);
                }

            } else if (online == 0 || online == 2) {
                if (isVideoEts) { //已经启动过了 ，就不应该启动第二次了， 此设置是为了避免门铃的主动回调和直播页面去查询一样
                    return;
                }
                if (doorWakeUpHeper != null) {
                    mnPlayControl.setWakeUpTip();
                    doorWakeUpHeper.setDoorWakeUpData(mDevice.getSn());
                }
            }


        }
    }


    /**
     * The uuid must contain this device's serial. Only a uuid that also contains "online" triggers
     * the same power and signal requests as onGetOnLineStateSucc.
     */
    @Override
    public void OnDevOnline(String uuid, int status) {
        LogUtil.i("WakeTip", "sdk 回调唤醒" + uuid );
        if (isVideoEts || uuid == null || !uuid.contains(mDevice.getSn())) {
            return;
        }
        // The flag is set before the "online" check, so any OnDevOnline callback for this device
        // ends the wake-up retries, whatever its status.
        isVideoEts = true;
        if (uuid != null) {

            try {
                if (uuid.contains("online")) {
                    if (myHandler != null) {
                        myHandler.postDelayed(() -> {

                            cachedThreadPool.execute(() -> {
                                MNJni.RequestWithMsgTunnel(mDevice.getSn(), DevApi.getpowerState);

                                String orStringWifiSin = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);

                                if (!TextUtils.isEmpty(orStringWifiSin)) {
                                    String stringWifiSin1 = orStringWifiSin.trim();

                                    WifiSignBean wifiSignBean1 = new Gson().fromJson(stringWifiSin1, WifiSignBean.class);
                                    if (wifiSignBean1 != null) {
                                        if (wifiSignBean1.isResult()) {
                                            if (wifiSignBean1.getParams() != null) {
                                                SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), stringWifiSin1);
                                                wifiSignal = wifiSignBean1.getParams().getWifiSignal();
                                                linkMode = wifiSignBean1.getParams().getLinkMode();
                                                setDevSingle(mDevice.getOnline(), linkMode, wifiSignal);
                                            }
                                        }
                                    }
                                }


                            });

                        }, 1000);
                        myHandler.sendEmptyMessageDelayed(13, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called from background threads too, so drawing runs on the UI thread. Four-G bands: 0
     * medium, 1-23 poor, 24-32 general, 33-41 medium, anything else strong, including negative
     * values. Wi-Fi bands: 0 wired medium, up to 66 poor, 67-75 general, 76-79 medium, 80 and up
     * strong. For example, a Wi-Fi device at 72 shows wifi_general, and a four-G device at 30
     * shows the 4G or 5G general icon.
     */
    private void setDevSingle(int online, int linkMode, int wifiSignal) {
        runOnUiThread(() -> {
            if (online == 0) {
                if (AbilityTools.isFourGEnable(mDevice)) {
                    if (linkMode == 2) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_dropped);
                    } else {
                        if (AbilityTools.is5GEnable(mDevice)) {
                            ivSingleType.setImageResource(R.mipmap.home_list_5g_dropped);
                        } else {
                            ivSingleType.setImageResource(R.mipmap.home_list_4g_dropped);
                        }
                    }
                } else {
                    if (linkMode == 2) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_dropped);
                    } else {
                        ivSingleType.setImageResource(R.mipmap.home_list_wifi_dropped);
                    }
                }

            } else {
                if (AbilityTools.isFourGEnable(mDevice)) {

                    if (wifiSignal >= 0 && wifiSignal < 24) {
                        if (linkMode == 2) {
                            if (wifiSignal == 0) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                            }
                        } else {
                            if (wifiSignal == 0) {

                                if (AbilityTools.is5GEnable(mDevice)) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_medium);
                                } else {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                                }
                            } else {
                                if (AbilityTools.is5GEnable(mDevice)) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_poor);
                                } else {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_poor);
                                }


                            }
                        }

                    } else if (24 <= wifiSignal && wifiSignal < 33) {
                        if (linkMode == 2) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                        } else {
                            if (AbilityTools.is5GEnable(mDevice)) {
                                ivSingleType.setImageResource(R.mipmap.home_list_5g_general);
                            } else {
                                ivSingleType.setImageResource(R.mipmap.home_list_4g_general);
                            }
                        }

                    } else if (33 <= wifiSignal && wifiSignal < 42) {
                        if (linkMode == 2) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                        } else {
                            if (AbilityTools.is5GEnable(mDevice)) {
                                ivSingleType.setImageResource(R.mipmap.home_list_5g_medium);
                            } else {
                                ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                            }
                        }

                    } else {
                        if (linkMode == 2) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                        } else {
                            if (AbilityTools.is5GEnable(mDevice)) {
                                ivSingleType.setImageResource(R.mipmap.home_list_5g_strong);
                            } else {
                                ivSingleType.setImageResource(R.mipmap.home_list_4g_strong);
                            }
                        }
                    }
                } else {

                    // Types 4 and 14 always use the wired icons; a negative signal sets no icon.
                    if (mDevice.getType() == 4 || mDevice.getType() == 14) {


                        if (wifiSignal == 0) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                        } else if (0 < wifiSignal && wifiSignal < 67) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                        } else if (67 <= wifiSignal && wifiSignal <= 75) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                        } else if (75 < wifiSignal && wifiSignal < 80) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                        } else if (wifiSignal >= 80) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                        }
                    } else if (mDevice.getType() == 10) {

                        if (linkMode == 2) {
                            if (wifiSignal == 0) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else if (0 < wifiSignal && wifiSignal < 67) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                            } else if (67 <= wifiSignal && wifiSignal <= 75) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                            } else if (75 < wifiSignal && wifiSignal < 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else if (wifiSignal >= 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                            }
                        } else {
                            if (wifiSignal >= 0 && wifiSignal < 67) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_poor);
                            } else if (67 <= wifiSignal && wifiSignal <= 75) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_general);
                            } else if (75 < wifiSignal && wifiSignal < 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_medium);
                            } else if (wifiSignal >= 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_strong);
                            }

                        }
                    } else {


                        if (linkMode == 2) {

                            if (wifiSignal == 0) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else if (0 < wifiSignal && wifiSignal < 67) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                            } else if (67 <= wifiSignal && wifiSignal <= 75) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                            } else if (75 < wifiSignal && wifiSignal < 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else if (wifiSignal >= 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                            }

                        } else if (linkMode == 3 || linkMode == 4) {

                            // Link modes 3 and 4 on a non-four-G device use the mobile bands, show
                            // the mobile text in the player and show the flow total.
                            mnPlayControl.setMbTextVi();

                            if (AbilityTools.is5GEnable(mDevice)) {
                                if (wifiSignal >= 0 && wifiSignal < 24) {
                                    if (wifiSignal == 0) {
                                        ivSingleType.setImageResource(R.mipmap.home_list_5g_medium);
                                    } else {
                                        ivSingleType.setImageResource(R.mipmap.home_list_5g_poor);
                                    }

                                } else if (24 <= wifiSignal && wifiSignal < 33) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_general);
                                } else if (33 <= wifiSignal && wifiSignal < 42) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_medium);
                                } else {
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_strong);
                                }
                            } else {
                                if (wifiSignal >= 0 && wifiSignal < 24) {
                                    if (wifiSignal == 0) {
                                        ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                                    } else {
                                        ivSingleType.setImageResource(R.mipmap.home_list_4g_poor);
                                    }

                                } else if (24 <= wifiSignal && wifiSignal < 33) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_general);
                                } else if (33 <= wifiSignal && wifiSignal < 42) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                                } else {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_strong);
                                }
                            }


                            tvAllFlow.setVisibility(View.VISIBLE);
                        } else {
                            if (wifiSignal >= 0 && wifiSignal < 67) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_poor);
                            } else if (67 <= wifiSignal && wifiSignal <= 75) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_general);
                            } else if (75 < wifiSignal && wifiSignal < 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_medium);
                            } else if (wifiSignal >= 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_strong);
                            }

                        }

                    }
                }
            }


        });
    }

    /**
     * Static handle to the open screen; set in initData and cleared in onDestroy.
     */
    public static LivePlayActivity Instance;

    String sdkCmds = "";
    /**
     * Latest link mode and signal from any poller, sent in flow reports and to the playback
     * screen.
     */
    private int linkMode;
    private int wifiSignal;

    /**
     * 四g 成功需要每次动定时器 ，超时后先杀掉任务
     */
    private int fourPouseMsgWhat = 9000;
    /**
     * In seconds; multiplied by 1000 for the handler, so 300 gives 300000 ms.
     */
    private int deLayTime = 300;

    /**
     * Removing the pending message first keeps at most one timeout queued, so each call restarts
     * the countdown.
     */
    private void setDestoryTaskLooper() {
        LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper");
        myHandler.removeMessages(fourPouseMsgWhat);
        myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
    }

    //进行跳转
    LivePopDialogFragment livePopDialogFragment;

    /**
     * Types 4, 10, 11 and 16, and devices using the new protocol, open the new settings screen;
     * all others open the old one. Both use request code 888, which onActivityResult answers by
     * reloading cached settings.
     */
    @Override
    public void onDialogMoreSet(DialogFragment dialog) {

        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }

        gotoOtherActivity();  //跳转到 DevSetMainActivity
        if (mDevice.getType() == 4 || mDevice.getType() == 10 || mDevice.getType() == 11 || mDevice.getType() == 16 || AbilityTools.isNewProtocol(mDevice, false)) { //新版设置
            Intent intent = new Intent(LivePlayActivity.this, DevSetMainActivity.class);
            intent.putExtra("newDevice", mDevice);
            intent.putExtra("fromLive", true);
            startActivityForResult(intent, 888);
        } else { //旧网关
            Intent intent = new Intent(LivePlayActivity.this, Old_DevSetMainActivity.class);
            intent.putExtra("newDevice", mDevice);
            intent.putExtra("fromLive", true);
            startActivityForResult(intent, 888);
        }
    }


    /**
     * Sends a config request with id 301 on the pool; the device's reply with the same id shows
     * the settings-saved toast in OnEtsTunnel. For example, nightColor 1 ends the message with
     * "table":1}}.
     */
    public void setDayNightColor(final String devSN, final int nightColor) {

        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String format = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":"
                        + nightColor + "}}";
                MNJni.RequestWithMsgTunnel(devSN, format);
            }
        });
    }

    /**
     * Builds the video input options for channel 0 from the three values passed in.
     */
    public SetVideoInOptBean getVideoInOptionsConfig(int DayNightColor, boolean Mirror, boolean Flip) {
        SetVideoInOptBean videoInOptBean = new SetVideoInOptBean();
        videoInOptBean.setChannel(0);
        videoInOptBean.setDayNightColor(DayNightColor);
        videoInOptBean.setMirror(Mirror);
        videoInOptBean.setFlip(Flip);
        return videoInOptBean;
    }


    /**
     * 云存储购买（"buy"）或领取
     *
     * @param deviceId
     * @param serviceType
     */
    @Override
    public void onBuyCloudStoragePackage(String deviceId, String serviceType) {
        if ("buy".equals(deviceId)) { //购买
            Intent intent = new Intent(this, ShopWebActivity.class);
            intent.putExtra("deviceId", mDevice.getId());
            intent.putExtra("serviceType", 1);
            startActivityForResult(intent, 100);
        } else { //领取
            Intent intent = new Intent(this, ShopWebActivity.class);
            intent.putExtra("device", mDevice);
            intent.putExtra("deviceId", mDevice.getId());
            if (mDevice != null && mDevice.getSupport_ability() != null) {
                if (mDevice.getSupport_ability().getH24recordAbility() == 1) {
                    intent.putExtra("support24", true);
                }
            }
            intent.putExtra("isReceive", true);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Only a result with params updates the stored values and redraws the icon.
     */
    @Override
    public void onWifiSignalBack(WifiSignBean data) {
        LogUtil.i(TAG, "onWifiSignalBack : " + new Gson().toJson(data));
        if (data != null) {
            if (data.isResult()) {
                if (data.getParams() != null) {
                    wifiSignal = data.getParams().getWifiSignal();
                    linkMode = data.getParams().getLinkMode();
                    setDevSingle(mDevice.getOnline(), linkMode, wifiSignal);
                }
            }
        }
    }

    /**
     * Uses only the first params entry of a successful result.
     */
    @Override
    public void onPowerSignalBack(DoorBatteryBean data) {
        LogUtil.i(TAG, "onPowerSignalBack : " + new Gson().toJson(data));
        if (data != null) {
            if (data.getParams() != null) {
                if (data.isResult()) {
                    if (data.getParams().size() > 0) {
                        DoorBatteryBean.ParamsBean paramsBean = data.getParams().get(0);
                        if (paramsBean != null) {
                            setPowerSignal(paramsBean.isCharging(), paramsBean.getPercent());
                        }

                    }
                }
            }
        }


    }


    /**
     * Shows at least 3 percent, so a reported 0 is drawn as "3%".
     */
    private void setPowerSignal(boolean charging, int percent) {
        if (percent < 3) {
            percent = 3;
        }
        batteryView.setPower(percent, charging);
        llElectricityLay.setVisibility(View.VISIBLE);
        tvElectricity.setText(percent + "%");
    }


    /**
     * Makes the next onCaptureEnd pass its picture to the time-video tab; it is cleared after any
     * capture result.
     */
    boolean isTimeVidoCapture = false;

    /**
     * Delivered on the main thread. Every event refreshes the time-machine status, and action type
     * 2 also takes a capture without animation to serve as the time-video picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void timeVideoEvent(TimeVideoEvent booo) {
        tabTimeVideoView.getTimeMachineStatus();
        //开始录制 - 同时截图
        if (booo.getData() != null) {
            if (booo.getData().getActionType() == 2) { //开启录制
                LogUtil.i(TAG, "开始录制时光视频。。。");
                isTimeVidoCapture = true;
                mnPlayControl.showScreenshotAnimation(false);
                mnPlayControl.screenCapture(false);
            }

        }
    }

    /**
     * 立即开始时光录制，需要截图
     */
    @Override
    public void onTimeVideoStartRecord() {
        LogUtil.i(TAG, "立即开始录制时光视频。。。。");
        if (!mnPlayControl.isRunning()) {
            return;
        }
        isTimeVidoCapture = true;
        mnPlayControl.showScreenshotAnimation(false);
        mnPlayControl.screenCapture(false);
    }

    /**
     * Any touch on the overlay re-arms the idle timeout for four-G devices whose signal model is
     * not 2, until the timeout has fired. Returning false leaves the event unconsumed.
     */
    public void onViewClicked() {
        llTouchLayout.setOnTouchListener((v, event) -> {
            LogUtil.i(TAG, "onViewClicked ------------ 被点了  -------------");
            if (mDevice != null && AbilityTools.isFourGEnable(mDevice) && mDevice.getSignalModel() != 2&&!isFiveArrived) {
                LogUtil.i(TAG, "onViewClicked ------------ 开始  -------------");
                myHandler.removeMessages(fourPouseMsgWhat);
                myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);

            }
            return false;
        });
    }

    /**
     * Waits for IDM login in initData; stopped in gotoOtherActivity and onDestroy.
     */
    MTimerTask mTimer;
    /**
     * True after the idle timeout paused the stream and reported flow. It blocks duplicate reports
     * in onPause and onDestroy and blocks touch re-arming; it is cleared on resume and when a
     * pause ends.
     */
    private boolean isFiveArrived;


    @Override
    public void OnRingCall(String uuid, int status) {
    }
}
