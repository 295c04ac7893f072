/*
 * Shows live video for a multi-channel recorder, with its channels grouped four to a page in a
 * swipeable pager of fragments. Around that player it wires the toolbar actions (sound, recording,
 * screenshot, stream quality, talk, call), pan-tilt control, preset positions, alarm playback and
 * tab switching. onCreate saves the phone's call-audio settings, reads the device from the intent,
 * starts a background link, builds the pages and requests remote device info; onDestroy restores
 * the audio and unregisters. The page in focus reports its channel controller through
 * onChannelChanned, and that controller (mnPlayControl) is the one every button and callback acts
 * on. Button tags "on"/"off" and "0"/"1" carry recording, audio, talk and stream state that
 * several methods read.
 */
package com.zenmedex.camera.activity.homepage;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.Gson;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetMainActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetTFActivity;
import com.zenmedex.camera.activity.personal.AlbumActivity;
import com.zenmedex.camera.adapter.AlarmsFrgAdapter;
import com.zenmedex.camera.adapter.NvrLivePlayFAdapter;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.NvrIpcStateBean;
import com.zenmedex.camera.bean.PrePositionBean;
import com.zenmedex.camera.bean.PrePositionDelBean;
import com.zenmedex.camera.bean.PrePositionGetBean;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.event.GetCoverPageEvent;
import com.zenmedex.camera.fragment.NvrLivePlayFragment;
import com.zenmedex.camera.presenter.AlarmModifyStateHelper;
import com.zenmedex.camera.presenter.ShakingPrePositionDelHelper;
import com.zenmedex.camera.presenter.ShakingPrePositionListHelper;
import com.zenmedex.camera.presenter.ShareWatchTimeHelper;
import com.zenmedex.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.zenmedex.camera.presenter.viewinface.ShakingPrePositionListView;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.camera.tools.ConfigManager;
import com.zenmedex.camera.utils.ClickEventFrequency;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DensityUtil;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.TFCardUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.VibratorUtil;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.NvrPlayView;
import com.zenmedex.camera.views.NvrViewPager;
import com.zenmedex.camera.views.PerLocalModifyWindow;
import com.zenmedex.camera.views.StreamCodeSwitchPopWindow;
import com.zenmedex.camera.views.Tab_AlarmControlView;
import com.zenmedex.camera.views.Tab_LocationView;
import com.zenmedex.camera.views.Tab_ZTPControlView;
import com.zenmedex.camera.views.WifiDialog;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the preset list and delete view callbacks, the TF storage callbacks, the tunnel
 * message callback and the channel-change listener, so presenters, the storage manager, the tunnel
 * processor and the page fragments all call back into this one instance.
 */
public class LiveNvrPlayActivity extends AppCompatActivity implements ShakingPrePositionDelView, ShakingPrePositionListView, DevSetInterface.TFStorageCallBack, IMNEtsTunnelFace, NvrPlayView.OnChannelChangedListener {

    /**
     * Static handle to the running screen, set in onCreate and set back to null at the end of
     * onDestroy.
     */
    public static LiveNvrPlayActivity Instance;
    private String TAG = LiveNvrPlayActivity.class.getSimpleName();
    @Bind(R.id.live_set)
    ImageView liveSet;
    @Bind(R.id.live_title_rl)
    RelativeLayout liveTitleRl;

    @Bind(R.id.main_viewPager)
    NvrViewPager mainViewPager;
    @Bind(R.id.tab_LocationView)
    Tab_LocationView tabLocationView;
    @Bind(R.id.tab_AlarmControlView)
    Tab_AlarmControlView tabAlarmControlView;
    @Bind(R.id.ztp_control_view)
    Tab_ZTPControlView ztpControlView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_back_video)
    ImageView btnBackVideo;
    @Bind(R.id.tv_tab_location)
    TextView tvTabLocation;
    @Bind(R.id.tv_tab_ptz)
    TextView tvTabPtz;
    @Bind(R.id.tv_tab_live_news)
    TextView tvTabLiveNews;
    @Bind(R.id.tv_tab_live_callback)
    TextView tvTabLiveCallback;
    @Bind(R.id.tv_tab_live_smart)
    TextView tvTabLiveSmart;
    @Bind(R.id.real_flow)
    LinearLayout realFlow;
    @Bind(R.id.tv_back_video_live)
    TextView tvBackVideoLive;
    @Bind(R.id.activity_fun_real_player)
    LinearLayout activityFunRealPlayer;
    @Bind(R.id.rl_paly_lay)
    FrameLayout rlPalyLay;
    @Bind(R.id.iv_goto_full_screen)
    ImageView ivGotoFullScreen;
    @Bind(R.id.iv_goto_4_screen)
    ImageView ivGoto4Screen;

    @Bind(R.id.tv_hold_and_talk)
    ImageView tvHoldAndTalk;
    @Bind(R.id.iv_switch_stream)
    ImageView ivSwitchStream;
    @Bind(R.id.btnVideoTape)
    ImageView btnVideoTape;
    @Bind(R.id.btnVoice)
    ImageView btnVoice;
    @Bind(R.id.btnCot)
    ImageView btnCot;
    @Bind(R.id.btn_phone)
    ImageView btnPhone;
    @Bind(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    @Bind(R.id.rl_bottom_lay)
    RelativeLayout rlBottomLay;
    @Bind(R.id.ll_point_lay)
    LinearLayout llPointLay;

    /**
     * Device read from the "device_info" extra in initData; initPlayViewPager, getRemoteDevice and
     * most handlers read it directly.
     */
    private DevicesBean mDevice;
    //加载自定义
    LoadingDialog zProgressHUD;
    //可用的预置点位置
    private List<String> userPostion = new ArrayList<>();
    //获取预置点
    private PrePositionGetBean perPosTion = null;
    /**
     * Highest preset slot id (0 to 5) that getPrePositionSuc has seen in use; it only ever grows
     * and is passed to the name-setting screen.
     */
    private int maxPositionId = 0;
    /**
     * True while leaving for another screen on purpose, so onPause keeps the stream alone and
     * onResume restarts it; onResume clears it.
     */
    private boolean isGotoOtherActivity = false;
    /**
     * True until the first onResume, so that resume does not restart the stream that
     * initPlayViewPager already started.
     */
    private boolean isFristPlay = true;
    /**
     * True while a "save preset" sequence runs (load list, capture frame, set preset on device);
     * onCaptureEnd and onSetSessionCtrl use it to tell preset captures from ordinary screenshots.
     */
    private boolean isCollection = false;
    //获取预置点列表
    private ShakingPrePositionListHelper shakingListHelper;
    //删除预置点
    private ShakingPrePositionDelHelper shakingDelHelper;
    //预置点弹窗
    private PerLocalModifyWindow localModifyWindow;
    //修改报警状态
    private AlarmModifyStateHelper modifyStateHelper;
    //分享观看时间
    private ShareWatchTimeHelper watchTimeHelper;
    //报警回放Dialog
    private PlayCloudAlarmDlg cloudAlarmDlg;
    //清晰度切换
    private StreamCodeSwitchPopWindow streamSwitchPopWindow;
    //获取TF卡状态
    private TFStorageManager storageManager;
    /**
     * Reused buffer for getLocationOnScreen when the stream popup is placed above its button.
     */
    private int[] location = new int[2];
    /**
     * Runs the link calls, the device info read, cache cleanup and the share-expiry finish off the
     * main thread.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Channel last reported by onChannelChanned; sent to the playback screen as "channelId".
     */
    private int mChannelId = 0;
    /**
     * One fragment per page of up to four channels, built once in initPlayViewPager; the index
     * matches pintViews and the pager position.
     */
    private List<NvrLivePlayFragment> mNvrFragments = new ArrayList<>();
    /**
     * Page indicator dots, one per entry of mNvrFragments at the same index.
     */
    private List<View> pintViews = new ArrayList<>();

    NvrLivePlayFAdapter mAdapter;
    private NvrLivePlayFragment mCurrentPlayView;
    /**
     * Main-thread handler; message 200 resumes or restarts the current page, and it also carries
     * the delayed posts used across the screen.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Index of the selected pager page, kept in step with mCurrentPlayView.
     */
    private int mCurrentCard = 0;
    /**
     * True when the current page shows one channel enlarged; only then are toolbar buttons
     * enabled, touches handled and callback icons updated.
     */
    private boolean mIsMaxScreen = false;
    /**
     * Number of pages, the channel count divided by four and rounded up.
     */
    private int mNvrPlayCount = 1;

    /**
     * A single listener instance, attached to each controller that onChannelChanned receives.
     */
    private LPlayControlLinstener lPlayControlLinstener = new LPlayControlLinstener();
    /**
     * Set by onPause when it paused the page, so message 200 resumes the paused task instead of
     * starting the stream again.
     */
    private boolean isOnPause = false;

    /**
     * Timer and task that restart audio 600 ms after the pan-tilt rocker returns to centre; both
     * are nulled on cancel because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    Timer m_timeSr;
    TimerTask m_timeTasSk;
    /**
     * One-shot timer and task for the wifi signal check 8 s after entry.
     */
    Timer m_timeWifi;
    TimerTask m_timeWifiTask;


    /**
     * Order matters here: views are bound before the status-bar padding uses them; the call-audio
     * state is saved before being changed and restored in onDestroy; initData must run before
     * initPlayViewPager, which reads mDevice's channel count; initLinstener creates storageManager
     * after initData has queued the delayed TF query that uses it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvrview_pager);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, liveTitleRl);
        MNEtsTtunelProcessor.getInstance().register(this);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // Stores the current mode, call volume and speakerphone state, then puts the phone into
        // in-call mode with the speaker off and the call volume at 0.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            oldAudioMode = audio.getMode();
            oldVoiceVolume = audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            oldSpeakerOn = audio.isSpeakerphoneOn();
            audio.setSpeakerphoneOn(false);
            audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
            audio.setMode(AudioManager.MODE_IN_CALL);
        }

        // isDestory is static, so a previous instance that left through goBack may have left it
        // true; it is reset here so onPause pauses the stream again.
        Instance = this;
        isDestory = false;
        initData();
        initPlayViewPager();
        // The layout is chosen from the current screen size: a width greater than the height means
        // landscape.
        int[] screenSize = DensityUtil.getScreenSize(this);
        if (screenSize[0] > screenSize[1]) {//横屏
            setLandscapeView();
        } else {//竖屏
            setPortraitView();
        }
        initLinstener();
        getRemoteDevice();
        // Starts in grid mode, which greys out and disables the per-channel toolbar buttons until
        // a channel is enlarged.
        onNvrScreenChanned(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs only when the system restores saved state; the SDK is initialised again, and on a new
     * thread the session logs out and logs back in with the user id, token, server and country
     * code read from preferences, each with its default.
     */
    @Override
    protected void onRestoreInstanceState(@Nullable final Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                MNJni.Init();
                new Thread(() -> {
                    MNJni.Logout();
                    MNJni.Login(SharedPreferUtils.read("Info_Login", "USER_ID", ""), SharedPreferUtils.read("Info_Login", "idm_token", ""),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns early when the intent has no device, before the loading dialog and tab state are set
     * up.
     */
    private void initData() {
        getIntent().getStringExtra("imgStr");
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
        if (mDevice == null) {
            return;
        }
        LogUtil.i(TAG, "" + new Gson().toJson(mDevice));
        AbilityTools.isNewProtocol(mDevice, true);

        // Authority 0 is treated as the owner; any other value marks a shared device and is passed
        // as isShareDev.
        linkToStartTask(mDevice.getSn(), mDevice.getAuthority() == 0 ? false : true);//连接


        zProgressHUD = new LoadingDialog(LiveNvrPlayActivity.this);
        zProgressHUD.setLoadingAVColor(R.color.style_blue_2_color);
        tabAlarmControlView.setDeviceInfo(mDevice);//设置报警和回放

        // The preset tab button is hidden and the pan-tilt tab selected as the starting tab.
        tvTabLocation.setVisibility(View.GONE);
        selectTab(1);
        tvTitle.setText(mDevice.getDev_name());
        // The owner or a user with configuration rights gets the full settings icon and a TF card
        // query; it is delayed 500 ms so that storageManager, created later in onCreate by
        // initLinstener, exists when it runs.
        if (mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {//拥有者或有设备配置权限的用户才可设置
            liveSet.setImageResource(R.mipmap.nav_btn_set);
            //获取TF卡状态
            myHandler.postDelayed(() -> {
                if (storageManager != null) {
                    storageManager.getTFStateConfig(mDevice.getSn());
                }
            }, 500);
        } else {
            liveSet.setImageResource(R.mipmap.home_list_btn_set_n);
        }

        // Watch time is reported only for shared devices, where authority is not 0.
        if (mDevice.getAuthority() != 0) {//非拥有者才上报
            watchTimeHelper = new ShareWatchTimeHelper(null);
            watchTimeHelper.watchTime(mDevice.getId());
        }

        // 读取设备的wifi信号提示开关
        readDevWifi = SharedPreferUtils.read("devWifiSignal", mDevice.getSn(), "on");
        if ("on".equals(readDevWifi)) {
            startWifiTimerTask();
        }
    }

    /**
     * Part of the channel listener interface; this screen takes no action for it.
     */
    @Override
    public void addIpcForChannel(int channel) {
    }

    /**
     * Requests the remote device details for this serial through ConfigManager.
     */
    private void getRemoteDevice() {
        ConfigManager.getRemoteDevice(mDevice.getSn());
    }


    /**
     * Builds one fragment and one dot per group of four channels, then listens for page changes.
     * Example: 9 channels gives 9/4 = 2 plus 1 for the remainder, so 3 pages holding channels 0-3,
     * 4-7 and 8. Dots are 20x20 px with 10 px side margins; the first is drawn selected, and the
     * row is hidden when there is only one page.
     */
    private void initPlayViewPager() {
        mNvrPlayCount = mDevice.getChannels() / 4 + ((mDevice.getChannels() % 4) == 0 ? 0 : 1);
        for (int i = 0; i < mNvrPlayCount; i++) {
            ArrayList<Integer> channels = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                // Channel ids are global: page i gets i*4 through i*4+3, cut off at the device's
                // channel count.
                int channel = i * 4 + j;
                if (channel < mDevice.getChannels()) {
                    channels.add(channel);
                }
            }
            NvrLivePlayFragment fragment = NvrLivePlayFragment.newInstance(mDevice, channels);
            mNvrFragments.add(fragment);
            View pintView = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            pintView.setLayoutParams(layoutParams);
            if (i == 0) {
                pintView.setBackground(ContextCompat.getDrawable(this, R.drawable.circle_point));
            } else {
                pintView.setBackground(ContextCompat.getDrawable(this, R.drawable.point_normal));
            }
            pintViews.add(pintView);
            llPointLay.addView(pintView);
        }
        if (pintViews.size() < 2) {
            llPointLay.setVisibility(View.GONE);
        } else {
            llPointLay.setVisibility(View.VISIBLE);
        }
        mAdapter = new NvrLivePlayFAdapter(getSupportFragmentManager(), mNvrFragments);
        mainViewPager.setAdapter(mAdapter);
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int i) {
                LogUtil.i(TAG, "addOnPageChangeListener onPageSelected i = " + i);
                // The old page's task is released before the new page is restarted, so the page
                // left behind stops playing.
                if (mCurrentPlayView != null) {
                    mCurrentPlayView.releaseTask();
                }
                mCurrentCard = i;
                mCurrentPlayView = mNvrFragments.get(mCurrentCard);
                // The newly selected page gets this activity as its listener so it can report its
                // controller through onChannelChanned.
                mCurrentPlayView.setChannelChangedListener(LiveNvrPlayActivity.this);
                mCurrentPlayView.reStartLive();
                setSelectPoint(mCurrentCard);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first page becomes current at once, but its stream start is posted 200 ms later
        // through the handler, after onCreate has returned.
        mCurrentPlayView = mNvrFragments.get(0);
        mCurrentPlayView.setChannelChangedListener(this);
        myHandler.postDelayed(() -> mCurrentPlayView.reStartLive(), 200);
        mCurrentCard = 0;
        setSelectPoint(0);
    }

    /**
     * Gives the dot at selectPos the selected drawable and every other dot the normal one; an
     * index outside the list leaves all dots normal.
     */
    private void setSelectPoint(int selectPos) {
        for (int i = 0; i < pintViews.size(); i++) {
            if (i == selectPos) {
                pintViews.get(i).setBackground(ContextCompat.getDrawable(this, R.drawable.circle_point));
            } else {
                pintViews.get(i).setBackground(ContextCompat.getDrawable(this, R.drawable.point_normal));
            }
        }
    }

    /**
     * Called by the current page with the controller for its chosen channel; storing it here
     * redirects every toolbar action to that channel, and attaching the shared listener lets its
     * record, audio and talk callbacks update this screen.
     */
    @Override
    public void onChannelChanned(PrilaLixPlayControl controller, int channelId) {
        LogUtil.i(TAG, "++===  onChannelChanned ===++" + channelId);
        mnPlayControl = controller;
        mChannelId = channelId;
        mnPlayControl.setPlayControlLinstener(lPlayControlLinstener);
    }

    /**
     * Controller of the channel in focus; null until the first onChannelChanned, which is why many
     * handlers check it before use.
     */
    PrilaLixPlayControl mnPlayControl;

    /**
     * Switches the toolbar between enlarged mode (one channel, active icons, buttons enabled,
     * paging off so a swipe cannot leave the channel, dots hidden) and grid mode (grey icons,
     * buttons disabled, paging on, dots shown only for two or more pages). Both modes end with the
     * talk and call buttons disabled.
     */
    @Override
    public void onNvrScreenChanned(boolean isMaxScreen) {
        LogUtil.i(TAG, "++===  onNvrScreenChanned ===++" + isMaxScreen);
        mIsMaxScreen = isMaxScreen;
        mainViewPager.setScrollEnable(!isMaxScreen);
        if (isMaxScreen) {
            btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
            btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
            tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_n);
            btnPhone.setImageResource(R.mipmap.live_list_btn_call_n);
            btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
            // Tag "0" goes with the HD icon and "1" with the fluent icon; onClick reads this tag
            // as the current stream code for the popup, and onResume maps "0" to 0 and anything
            // else to 1.
            ivSwitchStream.setTag("0");
            ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);
            btnVoice.setEnabled(true);
            btnVideoTape.setEnabled(true);
            btnCot.setEnabled(true);
            ivSwitchStream.setEnabled(true);
            llPointLay.setVisibility(View.GONE);
        } else {
            btnVoice.setImageResource(R.mipmap.live_list_btn_sound_no);
            btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_n);
            tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_n);
            btnPhone.setImageResource(R.mipmap.live_list_btn_call_n);
            btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_n);
            ivSwitchStream.setTag("1");//标记现在的清晰度
            ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu_n);
            btnVoice.setEnabled(false);
            btnVideoTape.setEnabled(false);
            btnCot.setEnabled(false);
            ivSwitchStream.setEnabled(false);
            if (pintViews.size() < 2) {
                llPointLay.setVisibility(View.GONE);
            } else {
                llPointLay.setVisibility(View.VISIBLE);
            }
        }
        tvHoldAndTalk.setEnabled(false);
        btnPhone.setEnabled(false);
    }


    /**
     * Runs on the pool so the native status and link calls stay off the main thread. A missing
     * session is linked; a failed session is destroyed first and then linked again; any other
     * status is left alone. The serial is added to Constants.DEVLIST only once. The native call
     * returns an int, so it is compared with the enum's ordinal.
     */
    public void linkToStartTask(String sn, boolean isShareDev) {
        LogUtil.i(TAG, "linkToStartTask : " + sn + " , " + isShareDev);
        cachedThreadPool.execute(() -> {


            LogUtil.WriteLog(TAG, sn, "==== 当前连接状态 ===" + MNJni.GetDeviceLinkStatus(sn));
            if (MNJni.GetDeviceLinkStatus(sn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                LogUtil.WriteLog(TAG, sn, "连接状态 == MNP2P_SESSION_STATUS_UNEXIST， isShareDev = ：" + isShareDev + ", 去连接设备...");
                MNJni.LinkToDevice(sn, isShareDev);
                if (!Constants.DEVLIST.contains(sn)) {
                    Constants.DEVLIST.add(sn);
                }
            } else if (MNJni.GetDeviceLinkStatus(sn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                LogUtil.WriteLog(TAG, sn, "连接状态 == MNP2P_SESSION_STATUS_FAILED， isShareDev = ：" + isShareDev + ", 去连接设备...");
                MNJni.DestroyLink(sn);
                MNJni.LinkToDevice(sn, isShareDev);
                if (!Constants.DEVLIST.contains(sn)) {
                    Constants.DEVLIST.add(sn);
                }
            }
        });
    }

    /**
     * SDK接口回调
     *
     * @param sn   推送sn
     * @param json JSON 内容
     */
    @Override
    public void OnEtsTunnel(String sn, String json, int type) {
        // The callback may arrive off the main thread, so all parsing and fragment updates are
        // posted to the UI thread. Only message id 4004 is handled; its parsed channel list is
        // handed to every page fragment. A body without "id" or with bad JSON is logged and
        // dropped.
        LiveNvrPlayActivity.this.runOnUiThread(() -> {
            try {
                LogUtil.i(TAG, "OnEtsTunnel == " + json);
                JSONObject jsonObject = new JSONObject(json);
                int id = jsonObject.getInt("id");
                switch (id) {
                    case 4004://获取NVR通道IPC信息
                        ArrayList<NvrIpcStateBean> ipcInfoLists = converRemoteJson(json);
                        if (ipcInfoLists != null) {
                            for (NvrLivePlayFragment fragment : mNvrFragments) {
                                fragment.setNvrIpcInfo(ipcInfoLists);
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Expects "result" true and a "params" value that, read as text and parsed again, holds
     * "table", whose text in turn holds keys Cam_0 to Cam_(n-1) for n channels. Example: 4
     * channels reads Cam_0 through Cam_3 into four beans. A false result, empty params or no table
     * returns null, and a missing Cam_i key throws and also ends in null.
     */
    private ArrayList<NvrIpcStateBean> converRemoteJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean result = jsonObject.getBoolean("result");
            if (result) {//返回成功
                String paramStr = jsonObject.getString("params");
                if (TextUtils.isEmpty(paramStr)) {
                    LogUtil.i(TAG, "converRemoteJson 获取NVR通道是否有IPC信息失败");
                    return null;
                }
                LogUtil.i(TAG, "converRemoteJson params : " + paramStr);
                JSONObject paramsObj = new JSONObject(paramStr);
                if (paramsObj.has("table")) {
                    String table = paramsObj.getString("table");
                    JSONObject tabObj = new JSONObject(table);
                    ArrayList<NvrIpcStateBean> ipcInfoLists = new ArrayList<>();
                    for (int i = 0; i < mDevice.getChannels(); i++) {
                        String cameraValue = tabObj.getString("Cam_" + i);
                        LogUtil.i(TAG, "converRemoteJson cameraValue : " + cameraValue);
                        NvrIpcStateBean ipcStateBean = new Gson().fromJson(cameraValue, NvrIpcStateBean.class);
                        // The channel id comes from the loop index, not from the payload, so bean
                        // i always stands for channel i.
                        ipcStateBean.setChannelId(i);
                        ipcInfoLists.add(ipcStateBean);
                    }
                    return ipcInfoLists;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The orientation is read after super has applied the new configuration; once the layout is
     * switched, setRender is asked again so the player draws into the resized area.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mConfiguration = this.getResources().getConfiguration().orientation; //获取屏幕方向
        if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 横屏 ============");
            setLandscapeView();
        } else if (mConfiguration == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
            setPortraitView();
        }
        if (mnPlayControl != null) {
            mnPlayControl.setRender();
        }
    }

    /**
     * Landscape layout: window fullscreen, title, stream row and bottom bar hidden, the "4 screen"
     * button shown; an open preset editor popup is closed and its selection cleared before the
     * play area is made to fill the parent.
     */
    public void setLandscapeView() {
        LogUtil.i(TAG, "-- onConfigurationChanged 横屏 222 --");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        liveTitleRl.setVisibility(View.GONE);
        realFlow.setVisibility(View.GONE);
        rlBottomLay.setVisibility(View.GONE);
        ivGotoFullScreen.setVisibility(View.GONE);
        ivGoto4Screen.setVisibility(View.VISIBLE);
        if (localModifyWindow != null) {
            tabLocationView.cancelSeletState();//去除状态
            localModifyWindow.dismiss();
        }
        rlPalyLay.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Portrait layout: the fullscreen and no-limits flags are cleared, the bars are shown again
     * and the play area height is a third of the longer screen side. Example: 1080x2340 in
     * portrait gives 2340 / 3 = 780 px; both branches use the larger dimension. The page then
     * refreshes its own tool visibility.
     */
    public void setPortraitView() {
        LogUtil.i(TAG, "-- onConfigurationChanged 竖屏 222 --");
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        realFlow.setVisibility(View.VISIBLE);
        liveTitleRl.setVisibility(View.VISIBLE);
        rlBottomLay.setVisibility(View.VISIBLE);
        ivGotoFullScreen.setVisibility(View.VISIBLE);
        ivGoto4Screen.setVisibility(View.GONE);
        int[] screenSize = DensityUtil.getScreenSize(this);
        if (screenSize[0] > screenSize[1]) {
            rlPalyLay.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, screenSize[0] / 3));
        } else {
            rlPalyLay.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, screenSize[1] / 3));
        }
        if (mCurrentPlayView != null) {
            mCurrentPlayView.setToolVisibility();
        }
    }


    /**
     * 播放控制回调监听
     */
    public class LPlayControlLinstener implements MNPlayControlLinstener {
        /**
         * Callbacks from the active controller that keep this screen's tags and icons in step with
         * the player. Expand and shrink only request an orientation; the layout change itself
         * happens in onConfigurationChanged.
         */
        @Override
        public void onSceenExpand() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onSceenShrink() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        /**
         * The "on" tag is what goBack, the settings and playback buttons, the stream switch and
         * the screenshot album check to block leaving while recording; the icon changes only in
         * enlarged mode.
         */
        @Override
        public void onRecordStat() {
            ToastUtils.MyToastBottom(getString(R.string.task_videoing));
            btnVideoTape.setTag("on");
            if (mIsMaxScreen) {
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_pre);
            }
        }

        @Override
        public void onRecordEnd(String path) {
            // A null path means the recording failed; either way the tag returns to "off".
            if (path != null) {
                ToastUtils.MyToastBottom(getString(R.string.task_videosucc));
            } else {
                ToastUtils.MyToastBottom(getString(R.string.task_videofailed));
            }
            btnVideoTape.setTag("off");
            if (mIsMaxScreen) {
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
            }
        }

        @Override
        public void onCaptureEnd(File file) {
            if (file == null) {
                if (isCollection) {//设置预置点
                    isCollection = false;
                    ToastUtils.MyToastBottom(getString(R.string.failed_set_presets));
                    if (zProgressHUD != null) {
                        zProgressHUD.dismiss();
                    }
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.cot_image_failed));
                }
            } else {
                LogUtil.i(TAG, isCollection + " , 截图路径：" + file.getPath());
                if (isCollection) {
                    if (mnPlayControl == null) {
                        return;
                    }
                    mnPlayControl.setPrePosition(userPostion.get(0), file.getPath());
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.screenshot_success));
                }
            }
        }

        @Override
        public void onSetSessionCtrl(String sn, int presetCtrCmdType, String presetPosId, boolean isSuccess, String locImgPath) {
            if (!isCollection) return;

            isCollection = false;
            if (zProgressHUD != null) {
                zProgressHUD.dismiss();
            }
            if (!isSuccess) {
                ToastUtils.MyToastBottom(getString(R.string.has_been_collected));
                return;
            }
            if (locImgPath == null || "".equals(locImgPath)) {
                ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
                return;
            }

            if ("on".equals(btnVideoTape.getTag())) {//正在录制
                ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                return;
            }
            gotoOtherActivity();
            Intent intent = new Intent(LiveNvrPlayActivity.this, SetPerPositionNameActivity.class);
            intent.putExtra("fileName", locImgPath);
            intent.putExtra("positionId", presetPosId);
            intent.putExtra("maxPositionId", maxPositionId);
            intent.putExtra("devId", mDevice.getId());
            startActivityForResult(intent, 1000);
        }

        @Override
        public void onDelSessionCtrl(String sn, int presetCtrCmdType, String presetPosId, boolean isSuccess) {

        }

        @Override
        public void onGotoSessionCtrl(String sn, int presetCtrCmdType, String presetPosId, boolean isSuccess) {

        }

        @Override
        public void OnDecryptStatus(String sn, String taskType, int status) {

        }

        @Override
        public void onCloudAlarmTaskStart() {

        }

        @Override
        public void onCardAlarmTaskStart() {

        }

        @Override
        public void onStreamModeChanged(int streamMode) {
            if (!mIsMaxScreen) return;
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
            if (!mIsMaxScreen) return;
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
            if (!mIsMaxScreen) return;
            if (isOpen) {
                tvHoldAndTalk.setTag("on");
                tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_pre);
            } else {
                tvHoldAndTalk.setTag("off");
                tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice);
            }
        }

        @Override
        public void onPhoneTalkSwitchChanged(boolean isOpen) {
            if (!mIsMaxScreen) return;
            if (isOpen) {
                btnPhone.setTag("on");
                btnPhone.setImageResource(R.mipmap.live_list_btn_call_pre);
            } else {
                btnPhone.setTag("off");
                btnPhone.setImageResource(R.mipmap.live_list_btn_call);
            }
        }

        @Override
        public void playFinished(int status) {

        }

        @Override
        public void onSetFiveOnResume() {

        }

        @Override
        public void onClickScreenshot(String filePath) {
            if ("on".equals(btnVideoTape.getTag())) {//正在录制
                ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                return;
            }
            gotoOtherActivity();
            Intent intent = new Intent(LiveNvrPlayActivity.this, AlbumActivity.class);
            intent.putExtra("screenshot", filePath);
            startActivity(intent);
        }

        @Override
        public void runSpeed(int speedNow, int speedAll, int progressNow, int progressAll, int statusCode, int downSize, long recordSize, long videoTotalSize) {

        }

        @Override
        public void onToborder() {
            VibratorUtil.Vibrate(LiveNvrPlayActivity.this, 200);       // 震动200ms
        }

        @Override
        public void onHadTfCard(boolean hadTfCard) {

        }

        @Override
        public void onSdCardVideos(String sn, String recordInfo) {

        }

        @Override
        public void onDownloadTaskStatus(boolean isSuccess, int CodeWhat, float downPercent, String localPath) {

        }

        @Override
        public void screenOrientation(int degrees) {

        }
    }

    /**
     * 初始化监听
     */
    private void initLinstener() {
        // Creates the presenters and popups and wires the pan-tilt rocker, the preset tab, the
        // preset delete popup, the stream popup and the alarm list. The stream popup starts at
        // code 0.
        storageManager = new TFStorageManager(this);
        modifyStateHelper = new AlarmModifyStateHelper(null);
        shakingDelHelper = new ShakingPrePositionDelHelper(this);
        shakingListHelper = new ShakingPrePositionListHelper(this);
        localModifyWindow = new PerLocalModifyWindow(this);
        //清晰度切换
        streamSwitchPopWindow = new StreamCodeSwitchPopWindow(this);
        streamSwitchPopWindow.setStreamCode(0);

        ztpControlView.setOnZTPControlLinstener(new Tab_ZTPControlView.OnZTPControlLinstener() {
            @Override
            public void onZTPControl(RockerView.Direction direction) {
                if (direction == RockerView.Direction.DIRECTION_CENTER && "on".equals(btnVoice.getTag())) {
                    startYTZTimerTask();
                }
                if (mnPlayControl == null) {
                    return;
                }
                mnPlayControl.ptzControl(direction);
            }

            @Override
            public void onZTPStart() {
                if ("on".equals(btnVoice.getTag())) {
                    cancelYTZTimerTask();
                    if (mnPlayControl == null) {
                        return;
                    }
                    mnPlayControl.stopPTZAudio();
                }
            }

            @Override
            public void onCollection() {
                LogUtil.i(TAG, "-- 开始 isCollection --" + isCollection);
                if (!ClickEventFrequency.enableClick(3000)) {
                    if (isCollection) return;
                }
                if (mnPlayControl != null && mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (mnPlayControl != null && mnPlayControl.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                // A loaded list with no free slot means all six slots (0 to 5) are in use.
                if (perPosTion != null && userPostion.size() == 0) {//超过限制
                    ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                    return;
                }
                if (zProgressHUD != null && !isFinishing()) {
                    zProgressHUD.show();
                }
                isCollection = true;
                if (perPosTion == null) {//获取最新的预置点再存
                    LogUtil.i(TAG, "-- perPosTion == null  getShakingPrePositionList()--");
                    shakingListHelper.getShakingPrePositionList(mDevice.getId());
                } else {
                    LogUtil.i(TAG, "-- perPosTion != null  mnPlayControl.screenCapture(true)--");
                    if (mnPlayControl != null && !mnPlayControl.screenCapture(true)) {
                        isCollection = false;
                        if (zProgressHUD != null) {
                            zProgressHUD.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onResetAngle() {
                if (mnPlayControl != null) {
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
            }
        });

        tabLocationView.setOnLocationListener(new Tab_LocationView.OnLocationListener() {
            @Override
            public void onLocalRefresh() {
                isCollection = false;
                shakingListHelper.getShakingPrePositionList(mDevice.getId());
            }

            @Override
            public void onGotoCollection(PrePositionBean perPosTion) {
                if (mnPlayControl == null) return;

                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (Constants.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                VibratorUtil.Vibrate(LiveNvrPlayActivity.this, 200);       // 震动200ms
                ToastUtils.MyToastBottom(getString(R.string.goto_preset_point));
                mnPlayControl.gotoPrePosition(perPosTion.getPostion_id());
            }

            @Override
            public void onLocalModify() {
                localModifyWindow.showAtLocation(llBottomLay, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onLocalModifyCancel() {
                localModifyWindow.dismiss();

            }

            @Override
            public void onLocalMobile(boolean isMobile) {

            }
        });


        // Shared across delete prompts: cleared each time the prompt opens and filled with
        // server-side preset ids when the user confirms.
        final ArrayList<String> posIds = new ArrayList<>();
        localModifyWindow.setOnPerPointDelLinstener(new PerLocalModifyWindow.OnPerPointDelLinstener() {
            @Override
            public void onDelPerPoint() {
                final ArrayList<PrePositionBean> selectPoint = tabLocationView.getSelectPoint();
                if (selectPoint.size() == 0) {
                    return;
                }
                posIds.clear();
                new RuleAlertDialog(LiveNvrPlayActivity.this).builder().setCancelable(false).setTitle(getString(R.string.delete_collection))
                        .setPositiveButton(getString(R.string.label_ok), v -> {
                            localModifyWindow.dismiss();
                            if (zProgressHUD != null) {
                                zProgressHUD.show();
                            }
                            for (PrePositionBean bean : selectPoint) {
                                mnPlayControl.delPrePosition(bean.getPostion_id(), "0");
                                posIds.add(bean.getId());
                            }
                            shakingDelHelper.delShakingPrePosition(posIds);
                        }).setNegativeButton(getString(R.string.label_cancel), null).show();
            }

            @Override
            public void onPerPointPopDismiss() {
                tabLocationView.complete();
            }
        });


        // Codes 0, 1 and 2 are passed to the controller unchanged; any other code is ignored.
        streamSwitchPopWindow.setOnStreamCodeChangedListener(code -> {
            if (mnPlayControl == null) return;
            if (code == 0) {
                mnPlayControl.setStream(0);
            } else if (code == 2) {
                mnPlayControl.setStream(2);

            } else if (code == 1) {
                mnPlayControl.setStream(1);
            }

        });

        tabAlarmControlView.setOnClickAlarmItemListener(new AlarmsFrgAdapter.OnClickAlarmItemListener() {
            @Override
            public void OnAlarmItemSelectClick(AlarmsBean bean, int position) {

            }

            @Override
            public void OnAlarmItemClick(final AlarmsBean bean, final int position) {
                modifyStateHelper.modifyState(bean.getAlarmId(), 1);
                //播放云报警回放
                cloudAlarmDlg = new PlayCloudAlarmDlg(LiveNvrPlayActivity.this);
                cloudAlarmDlg.setCloudPlayDlgDismissListener(() -> {
                    if (mnPlayControl == null || mCurrentPlayView == null) {
                        return;
                    }
                    LogUtil.i(TAG, "=== onResume  mnNvrView.reStartLive setCloudPlayDlgDismissListener ===");
                    if (mIsMaxScreen) {
                        mnPlayControl.mnts_Resume();
                    } else {
                        mCurrentPlayView.resumeTask();
                    }
                });
                if (mnPlayControl != null) {//停止正在进行的任务，播放云报警回放
                    mnPlayControl.stopRecord();
                    mnPlayControl.stopPhoneTalk();
                    mnPlayControl.stopAudio();
                    if (mIsMaxScreen) {
                        mnPlayControl.mnts_Paused();
                    } else {
                        mCurrentPlayView.pauseTask();
                    }

                }
                cloudAlarmDlg.showAlarmPlay(bean);

            }

            @Override
            public void OnNotAllowedClick() {

            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 200) {//设置预置点之后，重新获取
            isCollection = false;
            shakingListHelper.getShakingPrePositionList(mDevice.getId());

        } else if (requestCode == 888) {//接收修改昵称
            String newDevName = SharedPreferUtils.read("devName", mDevice.getSn(), mDevice.getDev_name());
            tvTitle.setText(newDevName);
            int devType = SharedPreferUtils.read_int("devType", mDevice.getSn(), 0);
            mDevice.setLogo_type(devType);
        }
    }

    /**
     * Set while a talk or call is being started, which may bring up the microphone permission
     * prompt; onPause and onResume then leave the stream alone.
     */
    boolean isClickTalk = false;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "== onResume ......" + mnPlayControl + " , " + mCurrentPlayView);
        if (mnPlayControl != null && mCurrentPlayView != null) {
            LogUtil.i(TAG, "onResume mnPlayControl != null && mCurrentPlayView != null ......" + isFristPlay + " , " + isGotoOtherActivity + " , " + isClickTalk + " , " + (cloudAlarmDlg == null || !cloudAlarmDlg.isShowing()));

            if (!isFristPlay && (isGotoOtherActivity || !isClickTalk) && (cloudAlarmDlg == null || !cloudAlarmDlg.isShowing())) {
                if (mIsMaxScreen) {
                    LogUtil.i(TAG, "onResume mnPlayControl.mnts_Resume() ......");
                    int streamCode = "0".equals(ivSwitchStream.getTag()) ? 0 : 1;
                    mnPlayControl.startLive(streamCode);
                } else {
                    LogUtil.i(TAG, "onResume sendEmptyMessageDelayed(200, 200) ......");
                    myHandler.sendEmptyMessageDelayed(200, 200);
                }
            }
        }

        // The three flags are reset on every resume, so each covers only one trip away from this
        // screen.
        isClickTalk = false;
        isFristPlay = false;
        isGotoOtherActivity = false;
        try {
            // Cached cloud images and clips under the app-name folders are deleted on the pool so
            // the main thread is not blocked.
            cachedThreadPool.execute(() -> {//清除本地缓存图片
                FileUtil.deleteFile(Constants.quickCloudPath + BaseApplication.getContext().getString(R.string.app_name) + "/");
                FileUtil.deleteFile(Constants.quickCloudMp4Path + BaseApplication.getContext().getString(R.string.app_name) + "/");

            });
        } catch (Exception e) {
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep a finished activity alive;
     * message 200 resumes the page if onPause paused it, otherwise restarts its stream, and then
     * clears isOnPause.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LiveNvrPlayActivity> mActivity;

        public MyHandler(LiveNvrPlayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveNvrPlayActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 200:
                        LogUtil.i(activity.TAG, "handleMessage 200 .......");
                        if (activity.isOnPause) {
                            LogUtil.i(activity.TAG, "handleMessage 200  activity.isOnPause  resumeTask() .......");
                            activity.mCurrentPlayView.resumeTask();
                        } else {
                            LogUtil.i(activity.TAG, "handleMessage 200  reStartLive() .......");
                            activity.mCurrentPlayView.reStartLive();
                        }
                        activity.isOnPause = false;
                        break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isGotoOtherActivity && !isClickTalk && !isDestory) {
            isOnPause = true;
            mCurrentPlayView.pauseTask();
        }
    }


    @Override
    protected void onStop() {
        // Re-arms the global Constants.ISCLICK guard that goBack, settings and playback clear
        // before navigating.
        Constants.ISCLICK = true;
        super.onStop();
    }

    /**
     * Static flag set by goBack and shareDueFinish so onPause skips pausing while the screen
     * closes; onCreate resets it.
     */
    public static boolean isDestory = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }
        if (storageManager != null) {
            storageManager.onRelease();
            storageManager = null;
        }
        MNEtsTtunelProcessor.getInstance().unregister(this);
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        cancelWifiTimerTask();
        cancelYTZTimerTask();
        if (audio != null) {
            audio.setMode(oldAudioMode);
            audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, oldVoiceVolume, 0);
            audio.setSpeakerphoneOn(oldSpeakerOn);
        }
        Instance = null;
    }


    /**
     * Call-audio state captured in onCreate and written back in onDestroy.
     */
    private AudioManager audio;
    private int oldAudioMode;
    private int oldVoiceVolume;
    private boolean oldSpeakerOn;

    /**
     * 设置是否打开声音
     *
     * @param toOpen
     */
    public void setVoiceOpen(boolean toOpen) {
        // The icon and tag follow from onAudioSwitchChanged, not from this call.
        if (toOpen) {
            mnPlayControl.startAudio();
        } else {
            mnPlayControl.stopAudio();
        }
    }

    /**
     * Cancels any pending run, then builds a fresh Timer and task (cancel left both null) and
     * fires once after 600 ms; on the UI thread audio restarts only if sound is still tagged "on"
     * and a controller exists.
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
                        LiveNvrPlayActivity.this.runOnUiThread(() -> {
                            if ("on".equals(btnVoice.getTag())) {
                                if (mnPlayControl == null) return;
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

    /**
     * Cancels and nulls both timer and task so the next start builds new ones; safe to call when
     * nothing is scheduled.
     */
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
     * 设置是否打开录制
     *
     * @param toOpen
     */
    public void setRecordOpen(boolean toOpen) {
        // Starts or stops recording on the current controller; the tag and toast follow from
        // onRecordStat and onRecordEnd.
        if (toOpen) {
            mnPlayControl.startRecord();
        } else {
            mnPlayControl.stopRecord();
        }
    }


    /**
     * 启动wifi获取
     */

    List<WifiSignBean> listWifi = new ArrayList<>();

    /**
     * Last signal level and link mode parsed by getDevSignal.
     */
    private int wifiSignal;
    private int linkMode;

    /**
     * Creates a new dialog, then on the pool reads the device base info with argument 10 and
     * parses it. Only a result with params is stored under "device_wifi_signal". Link mode 2
     * (wired) stops here. A signal below 80 is added to listWifi and, if the preference is on and
     * the device type is not 5, the dialog is shown on the main thread with the whole list while
     * the activity is alive. Example: 65 is shown, 85 is not.
     */
    private void getDevSignal() {
        wifiDialog = new WifiDialog(this, mDevice.getSn());
        wifiDialog.setOwnerActivity(this);
        LogUtil.i("initgetWifiSingal", "start...");
        try {
            cachedThreadPool.execute(() -> {
                try {

                    String device_baseInfo = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);
                    if (!TextUtils.isEmpty(device_baseInfo)) {
                        device_baseInfo = device_baseInfo.trim();
                        LogUtil.i("initgetWifiSingal", "DeviceBaseInfo..." + device_baseInfo);
                        WifiSignBean wifiSignBean = new Gson().fromJson(device_baseInfo, WifiSignBean.class);
                        if (wifiSignBean != null && wifiSignBean.isResult() && wifiSignBean.getParams() != null) {
                            SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), device_baseInfo);
                        } else {
                            return;
                        }
                        wifiSignal = wifiSignBean.getParams().getWifiSignal();
                        linkMode = wifiSignBean.getParams().getLinkMode();
                        if (linkMode == 2) {//有线连接
                            return;
                        }
                        if (wifiSignal < 80) {
                            listWifi.add(wifiSignBean);
                            if ("on".equals(readDevWifi) && (mDevice.getType() != 5) && myHandler != null) {
                                myHandler.post(() -> {
                                    if (wifiDialog != null && !isFinishing()) {
                                        Activity ownerActivity = wifiDialog.getOwnerActivity();
                                        if (ownerActivity == null || ownerActivity.isDestroyed() || ownerActivity.isFinishing()) {
                                            return;
                                        }
                                        try {
                                            wifiDialog.show();
                                            wifiDialog.setData(listWifi);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot check 8000 ms after the call; the timer thread posts getDevSignal to the main
     * thread, which is where the dialog is created.
     */
    public void startWifiTimerTask() {
        try {
            cancelWifiTimerTask();
            if (m_timeWifi == null) {
                m_timeWifi = new Timer();
            }
            if (m_timeWifiTask == null) {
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
            m_timeWifi.schedule(m_timeWifiTask, 8000);//8秒后执行一次
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and nulls the wifi timer and task; called before each start and in onDestroy.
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

    private String readDevWifi;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
                goBack();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audio != null) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
                                    | AudioManager.FLAG_PLAY_SOUND);
                }

                return true;// 注意，此处必须返回
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audio != null) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
                                    | AudioManager.FLAG_PLAY_SOUND);
                }

                return true;
        }
        return false;
    }

    /**
     * Blocked while recording. Constants.ISCLICK stops a second back press from repeating the
     * exit; isDestory keeps onPause from pausing, a cover-page event with the serial is posted,
     * and the screen finishes 250 ms later.
     */
    private void goBack() {
        if ("on".equals(btnVideoTape.getTag())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
            return;
        }
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            isDestory = true;
            try {
                GetCoverPageEvent msg = new GetCoverPageEvent();
                msg.setSn(mDevice.getSn());
                EventBus.getDefault().post(msg);
                myHandler.postDelayed(() -> finish(), 250);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    WifiDialog wifiDialog;

    @OnClick({R.id.btn_back_video, R.id.iv_goto_4_screen, R.id.btn_phone, R.id.iv_goto_full_screen, R.id.iv_switch_stream, R.id.btnVideoTape, R.id.btnVoice,
            R.id.tv_tab_location, R.id.tv_tab_ptz, R.id.tv_tab_live_news, R.id.live_set, R.id.tv_tab_live_callback, R.id.tv_tab_live_smart, R.id.tv_back_video_live})
    public void onClick(View paramView) {
        // Clicks less than 150 ms after the previous one are dropped.
        if (!ClickEventFrequency.enableClick(150)) {
            LogUtil.i(TAG, "===========ClickEventFrequency.enableClick(150) = false ========");
            return;
        }
        switch (paramView.getId()) {
            case R.id.btn_back_video://返回
            case R.id.tv_back_video_live:
                goBack();
                break;
            case R.id.tv_tab_location://预置点
                selectTab(2);
                break;
            case R.id.tv_tab_live_news://报警
                selectTab(3);
                break;
            case R.id.tv_tab_live_callback://云回放
                {
                    // Cloud playback: blocked while recording and guarded by ISCLICK; tasks are
                    // stopped and the leave marked, then 150 ms later the page is released and the
                    // playback screen opens with the device and channel under request code 2000.
                    if ("on".equals(btnVideoTape.getTag())) {//正在录制

                        ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                        return ;
                    }
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        gotoOtherActivity();
                        isGotoOtherActivity = true;
                        LogUtil.i(TAG, "=============== goto RulerAcrdActivity.class  ===============");
                        Intent intent = new Intent(this, RulerAcrdActivity.class);
                        intent.putExtra("device_info", mDevice);
                        intent.putExtra("channelId", mChannelId);
                        myHandler.postDelayed(() -> {
                            mCurrentPlayView.releaseTask();
                            startActivityForResult(intent, 2000);
                        }, 150);
                    }
                }
                break;
            case R.id.tv_tab_live_smart://智能应用
                selectTab(5);
                break;
            case R.id.tv_tab_ptz://云台
                selectTab(1);
                break;
            case R.id.live_set://设置
                // ISCLICK is cleared before the recording check and set back if recording blocks,
                // so the next tap can still open settings; request code 888 brings the renamed
                // device back in onActivityResult.
                if (mDevice == null || (!Constants.ISCLICK)) {
                    return;
                }
                if (mDevice.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {//无设备配置权限
                    ToastUtils.MyToastBottom(getString(R.string.Err_NoRight));
                    return;
                }
                Constants.ISCLICK = false;
                if ("on".equals(btnVideoTape.getTag())) {//正在录制
                    Constants.ISCLICK = true;

                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                gotoOtherActivity();
                Intent intent = new Intent(this, DevSetMainActivity.class);
                intent.putExtra("newDevice", mDevice);
                intent.putExtra("fromLive", true);
                startActivityForResult(intent, 888);
                break;
            case R.id.btnVideoTape://视频录制
                // Stops an active recording; otherwise starts one only while the stream runs.
                if ("on".equals(btnVideoTape.getTag())) {
                    setRecordOpen(false);
                } else {
                    if (!mnPlayControl.isRunning()) {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                        return;
                    }
                    setRecordOpen("off".equals(btnVideoTape.getTag()));
                }

                break;
            case R.id.btnVoice://声音
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                setVoiceOpen("off".equals(btnVoice.getTag()));
                break;


            case R.id.btn_phone://电话
                // Skipped for device type 4. A call starts only from the "off" tag, through
                // getRecordMission, which may ask for the microphone; tipsTipPre records
                // "phone_talk" so onRequestPermissionsResult resumes the right mode.
                if (mDevice.getType() == 4) {
                    return;
                }
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                if ("off".equals(btnPhone.getTag())) {
                    isClickTalk = true;
                    tipsTipPre = "phone_talk";
                    mnPlayControl.getRecordMission(LiveNvrPlayActivity.this, "phone_talk");

                } else {
                    isClickTalk = false;
                    mnPlayControl.stopPhoneTalk();
                }

                break;

            case R.id.iv_goto_4_screen://四分屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_goto_full_screen://全屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_switch_stream://切换码流
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                if ("on".equals(btnVideoTape.getTag())) {//正在录制

                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                // The popup starts at the tagged stream code and is centred above the button.
                // Example: button left 500, width 100, popup 300x200, top 1800 gives x = 500 + 50
                // - 150 = 400 and y = 1800 - 200 - 10 = 1590.
                String streamMod = (String) ivSwitchStream.getTag();
                streamSwitchPopWindow.setStreamCode(Integer.valueOf(streamMod));
                ivSwitchStream.getLocationOnScreen(location);
                int x = location[0] + ivSwitchStream.getWidth() / 2 - streamSwitchPopWindow.getPopupWidth() / 2;
                int y = location[1] - streamSwitchPopWindow.getPopupHeight() - 10;
                streamSwitchPopWindow.showAtLocation(ivSwitchStream, Gravity.NO_GRAVITY, x, y);
                break;
        }
    }

    @OnTouch({R.id.tv_hold_and_talk, R.id.btnCot})
    public boolean onTouchView(View paramView, MotionEvent paramMotionEvent) {
        if (!mIsMaxScreen) {
            return false;
        }
        if (paramView.getId() == R.id.tv_hold_and_talk) {
            if (mDevice.getType() == 4) {
                return false;
            }
            if (!mnPlayControl.isRunning()) {
                ToastUtils.MyToast(getString(R.string.task_prelive));
                return false;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                LogUtil.i(TAG, "== ACTION_DOWN ==");
                isClickTalk = true;
                tipsTipPre = "only_talk";
                mnPlayControl.getRecordMission(LiveNvrPlayActivity.this, "only_talk");//默认是对讲
            } else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                LogUtil.i(TAG, "== ACTION_UP ==");
                mnPlayControl.stopTalk();
                isClickTalk = false;
            }
        } else if (paramView.getId() == R.id.btnCot) {
            if (!mnPlayControl.isRunning()) {
                ToastUtils.MyToast(getString(R.string.task_prelive));
                return false;
            }
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_pre);
            } else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                isCollection = false;
                mnPlayControl.screenCapture(false);
                btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
            }
        }

        return true;
    }

    /**
     * Talk mode asked for last, "only_talk" or "phone_talk"; read after the permission prompt.
     */
    String tipsTipPre = "only_talk";

    /**
     * Stops recording, then either ends a call (marking isClickTalk) or turns sound off and pauses
     * talk, based on the tags; does nothing with no controller.
     */
    public void gotoOtherActivity() {
        if (mnPlayControl == null) {
            return;
        }
        if ("on".equals(btnVideoTape.getTag())) {//正在录制
            mnPlayControl.stopRecord();
        }
        if ("on".equals(btnPhone.getTag())) {
            isClickTalk = true;
            mnPlayControl.stopPhoneTalk();
        } else {
            if ("on".equals(btnVoice.getTag())) {
                setVoiceOpen(false);
            }
            if ("on".equals(tvHoldAndTalk.getTag())) {
                mnPlayControl.talkPause();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                if (grantResults.length == 0) break;
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 用户同意录音权限后，继续开启对讲
                    if ("only_talk".equals(tipsTipPre)) {
                        LogUtil.i("tipsTipPre", "only_talk");
                        mnPlayControl.goGetRecord("only_talk");
                    } else {
                        LogUtil.i("tipsTipPre", "phone_talk");
                        mnPlayControl.goGetRecord("phone_talk");
                    }
                } else {
                    new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null)
                            .setMsg(getString(R.string.set_permission) + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.refusedPers))
                            .setPositiveButton(getString(R.string.go_to_settings), view -> {
                                LogUtil.i(TAG, "去此应用的应用信息界面");
                                PermissionUtil.toPermissionSetting(this);
                            })
                            .setNegativeButton(getString(R.string.next_time_say), null).show();
                }
                break;
        }
    }

    @Override
    public void getPrePositionSuc(@NonNull PrePositionGetBean perPosTion) {

        if (!isCollection) {
            if (zProgressHUD != null) {
                zProgressHUD.dismiss();
            }
        }
        this.perPosTion = perPosTion;
        tabLocationView.setData(perPosTion.getList());
        int sz = 6;

        //设备下标为0 ～～～限制发给设备的预置点数量
        userPostion.clear();
        for (int i = 0; i < sz; i++) {
            boolean ishas = false;
            for (PrePositionBean perPositionBean : perPosTion.getList()) {
                if (perPositionBean.getPostion_id().equals(String.valueOf(i))) {
                    if (maxPositionId < i)
                        maxPositionId = i;
                    ishas = true;
                }
            }
            if (!ishas) {
                userPostion.add(String.valueOf(i));
            }
        }
        if (isCollection) {
            LogUtil.i(TAG, " == getPrePositionSuc == + isCollection " + isCollection);
            if (userPostion.size() == 0) {//超过限制
                isCollection = false;
                if (zProgressHUD != null) {
                    zProgressHUD.dismiss();
                }
                ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                return;
            }
            if (!mnPlayControl.screenCapture(true)) {
                isCollection = false;
                if (zProgressHUD != null) {
                    zProgressHUD.dismiss();
                }
            }
        }


    }

    @Override
    public void getPrePositionFailed(String errContent) {
        tabLocationView.setData(null);
    }

    @Override
    public void delPrePositionSuc(@NonNull PrePositionDelBean prePositionDelBean) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        shakingListHelper.getShakingPrePositionList(mDevice.getId());
    }

    @Override
    public void delPrePositionFailed(Object o) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }


    @Override
    public void onGetTFStateCallBack(TFStateBean tfState) {
    }

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean tfStateConfig) {
        String tfState = TFCardUtils.getTFCardState(tfStateConfig);
        if ("NULL".equals(tfState) || "Reinsert".equals(tfState)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");//拔出了TF卡
        } else if ("Normal".equals(tfState) || "AutoFormat".equals(tfState)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");//好的
        } else if ("NeedFormat".equals(tfState)) {//上报去格式化
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "YES");//去格式化
            formatTfCard();
        } else {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        }
        notifyDevice();
    }

    /**
     * 格式化TF卡
     */
    private void formatTfCard() {
        // Blocked while recording; playback tasks are stopped, then the new-protocol or old TF
        // settings screen opens depending on the device's ability check.
        try {
            new RuleAlertDialog(this).builder()
                    .setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.goto_tf_card_format_information))
                    .setMsgAlignStyle(Gravity.CENTER).setPositiveButton(getString(R.string.go_now), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("on".equals(btnVideoTape.getTag())) {//正在录制
                        ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                        return;
                    }
                    gotoOtherActivity();
                    if (AbilityTools.isNewProtocol(mDevice, true)) {
                        Intent intent = new Intent(LiveNvrPlayActivity.this, DevSetTFActivity.class);
                        intent.putExtra("device", mDevice);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LiveNvrPlayActivity.this, Old_DevSetTFActivity.class);
                        intent.putExtra("device", mDevice);
                        startActivity(intent);
                    }
                }
            }).setNegativeButton(getString(R.string.temporarily_not_formatted), null).setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyDevice() {
        // Refreshes notifications on the home screen only while its instance exists.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
    }


    public void selectTab(int position) {
        // Shows the panel for a tab and gives its button the selected icon and blue text,
        // resetting the others: 1 pan-tilt (rocker only for device types 7, 10 and 13), 2 presets,
        // 3 alarms (cloud alarms loaded while the list is empty), 4 playback, 5 smart. The
        // playback button opens a separate screen in onClick instead of choosing case 4.
        switch (position) {
            case 1://云台
                if (mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13) {
                    ztpControlView.setVisibility(View.VISIBLE);
                } else {
                    ztpControlView.setVisibility(View.GONE);
                }
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live_pre, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_blue_2_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));


                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));
                break;
            case 2://预置点
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.VISIBLE);
                tabAlarmControlView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position_pre, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_blue_2_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));


                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                break;
            case 3://报警
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.VISIBLE);
                if (!tabAlarmControlView.hadAlarms()) {
                    tabAlarmControlView.getCloudAlarm();
                }

                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news_pre, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_blue_2_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));


                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));
                break;
            case 4://回放

                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);

                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback_pre, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_blue_2_color));


                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));
                break;

            case 5://智能应用

                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);

                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));

                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_gray_1_text_color));


                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy_pre, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(LiveNvrPlayActivity.this, R.color.style_blue_2_color));
                break;

        }

    }

    /**
     * Built once and reused, so repeated expiry notices show the same dialog.
     */
    RuleAlertDialog shareDueDlg;

    public void shareDue(String deviceSn) {
        // Ignored for other serials. Recording stops and the page is released, then a dialog that
        // cannot be cancelled explains the share ended; its button finishes the screen.
        if (mDevice == null || !mDevice.getSn().equals(deviceSn)) {
            return;
        }
        if ("on".equals(btnVideoTape.getTag())) {//正在录制
            mnPlayControl.stopRecord();
        }
        mCurrentPlayView.releaseTask();
        if (shareDueDlg == null) {
            shareDueDlg = new RuleAlertDialog(this).builder().setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.tv_share_expired_or_canneled))
                    .setMsgAlignStyle(Gravity.CENTER).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setPositiveButton(getString(R.string.buy_person_face_i_know),
                            view -> shareDueFinish());
        }
        if (!shareDueDlg.isShowing()) {
            shareDueDlg.show();
        }
    }

    public void shareDueFinish() {
        try {
            // isDestory is set before finishing so onPause skips pausing the stream.
            cachedThreadPool.execute(() -> {
                isDestory = true;
                finish();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
