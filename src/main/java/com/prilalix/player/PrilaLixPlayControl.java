package com.prilalix.player;

import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.decrypt.AlarmDownloader;
import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.presenter.DoorWakeUpHeper;
import com.zenmedex.camera.presenter.ShareWatchTimeHelper;
import com.zenmedex.camera.tools.AlbumTools;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.NV21ToBitmap;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import java.io.File;
import MNSDK.MNJni;
import android.graphics.Bitmap;
import com.zenmedex.camera.GlideApp;
import com.zenmedex.camera.presenter.viewinface.ShareWatchTimeView;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.camera.utils.Constants;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prilalix.decrypt.EncryptedManager;
import com.zenmedex.camera.tools.TimeTools;
import MNSDK.MNDownloadProcessor;
import MNSDK.MNEncryptedProcessor;
import MNSDK.MNVideoProcessor;
import android.view.MotionEvent;
import com.prilalix.player.tools.SettingSupportTools;
import com.zenmedex.camera.tools.Alarm24UrlTools;
import com.zenmedex.camera.utils.ToastUtils;
import android.annotation.SuppressLint;
import android.view.Gravity;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.utils.ClickEventFrequency;
import MNSDK.Mp4RecordManager;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.animation.BounceInterpolator;
import com.zenmedex.camera.widget.PermissionUtil;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import android.content.Intent;
import android.net.Uri;
import com.zenmedex.camera.bean.Record24Bean;
import com.zenmedex.camera.utils.BitmapUtils;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.FileSizeUtil;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import com.zenmedex.camera.bean.OnSessionData;
import com.zenmedex.camera.utils.FileUtil;
import com.google.gson.Gson;
import com.prilalix.player.ptz.PTZControl;
import com.zenmedex.camera.DevApi;
import com.prilalix.player.video.VideoBean;
import com.zenmedex.camera.bean.PtzBaseBean;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.activity.alarm.CloudPlayActivity;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.camera.utils.TranslateUtil;
import com.zenmedex.camera.views.StartdevLive;

/**
 * Player view that inflates prilalix_play_control into itself and registers itself as the listener
 * for its own buttons, the GL surface touch, and the decrypt layout.
 */
public class PrilaLixPlayControl extends FrameLayout
        implements MNMediaInterface,View.OnClickListener ,OnAudioObserver, View.OnTouchListener , OnVideoObserver,
        OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    private static final int SEEKBAR_BASE_NUM = 100;
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    /**
     * Step added to, or taken from, renderer.scaleX and renderer.scaleY on each accepted pinch
     * step in onTouch. It is public and static, so a change here affects every instance of this
     * view, not just one.
     */
    public static float change = 0.1f;
    private Context mContext;
    private ImageView ivYUVtip;
    private GLSurfaceView mGlsfView;
    private GLFrameRenderer renderer;
    private ImageView ivLiveImage,ivRealplayerBackScreen,ivRealplayerFullScreen, ivScreenshot;
    private TextView tvDataflow;
    private ImageView toolExpand;
    private FrameLayout framePasswordLoadingLay, rvRockerViewBg, mainFrameLayout, mainFrameToolLay;
    private RockerView rvRockerView;
    private RelativeLayout talkTipLay,cloudTools;
    private ImageView mn_ivTalkAudioTip;
    private ImageView btnRego;
    private ProgressBar pbProgress;
    private TextView tvTipMsg;
    private TextView tvRec;
    private TextView netdataflow;
    private LinearLayout ltoolsLay, llFourg;
    private ImageView mn_videoTapeView ;// 录像
    private ImageView mn_captureView;   // 截图
    private ImageView iv_switchStreamView;   // 清晰度
    private ImageView mn_soundView ;// 声音
    private ImageView mn_HoldAndTalkView ;// 对讲
    private ImageView tv_phoneTalkScreen;
    private ImageView btnAddChannel;
    private ImageView ivAudio;

    private ImageView ivTip,ivAuto,ivTakeOn,ivTakeOff,ivTakeAlart;
    private TextView ivChooseAlart;
    private RelativeLayout rlWhite;
    private ImageView ivWhiteControl;
    /**
     * Tells what is being played and decides how the play and retry buttons react. 0 is live
     * (setLinkToStartTask, startLive). 1 is a cloud clip under a CLOUD or CLOUD_PROGRESS model. 2
     * is a message cloud clip or card playback. 3 is the quick-browse still image set by
     * setCloudQuickBrowsePlay.
     */
    public int ACTION_STATE = NONE;
    // 播放状态
    public int LIVE_STATE = NONE;
    /**
     * Set true only in mnts_Running, once frames are actually arriving. The stop, pause, failure
     * and connecting paths clear it. The record, capture, stream, sound and talk buttons refuse to
     * act while it is false and show the task_prelive toast instead.
     */
    private boolean IS_RUNNING = false;
    /**
     * Selects which MNJni task type OnVideoDataByte accepts, which overlays the layout methods
     * show, and how connect failures and offline states are treated in OnTaskStatus.
     */
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    /**
     * Guards the creation of lVideoTaskContext. The start paths lock it, or tryLock for 100 ms,
     * around PrepareTask/StartTask. cleanTasks and releaseTask only tryLock it, so while a start
     * holds the lock they skip destroying the video task and leave the handle in place.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    private AudioRunable mAudioRunable;
    private VideoRunable mVideoRunable;
    /**
     * Created once in initLinstener and reused for every talk session. Its recorder's audio
     * session id (getD) is handed to the AudioTrack in startAudio whenever a recorder exists.
     */
    private AudioRecorder _talkRecorder = null;
    private AudioTrack _audioPlayer;
    /**
     * Handle of the current playback task; 0 means there is none. Frame and audio callbacks whose
     * context differs from this value are dropped, so a late frame from a destroyed task cannot
     * reach the screen.
     */
    private long lVideoTaskContext = 0;           // 要监控的视频
    /**
     * Speaker task handle returned by LiveTaskManager.startSpeakerTask. StartVoiceTalk,
     * StopVoiceTalk and _talkRecorder.Start all use it.
     */
    private long lVoiceTalkTaskContext = 0;
    /**
     * Cloud download task handle. OnTaskStatus matches it to report download progress and to stop
     * the MP4 recording when the task stops.
     */
    private long lCloudVideoDownTaskContext = 0;  //  云录像保存的任务
    /**
     * Card download task handle. A nonzero value blocks a second downLoadTFVideo call, and
     * OnTaskStatus clears it to 0 when the download ends or fails.
     */
    private long tfDownloadTaskContext = 0;

    /**
     * Alarm being shown or played. The play and retry buttons reuse it to restart the clip, and
     * downCloudAlarmVideo uses it to choose what to save.
     */
    private AlarmsBean mCloudAlarm = null;

    private String mCloudVideoUrl = ""; //保存的云录像文件路径
    private String mCloudImageUrl = "";//保存的云录像图片路径
    /**
     * File size from the cloud authorization result. downRecordVideo passes it, together with
     * mCloudVideoUrl, to ConfigCloudAlarmTaskNew. setPlayType resets it to 0.
     */
    int mCloudFileSize = 0;
    private String mDevSn = ""; // 设备序列号
    /**
     * Last value passed to setPlayType. selected() ignores single taps unless it is 0, and
     * mntsStatefinished gives toolPlay the "finished" tag only when it is nonzero.
     */
    private int mPlayType = 0;     //播放类型
    private int mDevChannelId = 0; // 子设备的ID
    private int mStream = 0;
    private int defaultWidth =0,defaultHeight = 0;//播放框默认长和宽
    /**
     * Id of the item currently waiting for decryption. onEncryptedDataNotify ignores notifications
     * for any other id.
     */
    private String mOnlyId = null;
    private String mShowUrl = null;

    /**
     * Long-press timer for the GL surface. It is started on finger down and stopped on finger up,
     * and OnMTimerFinished treats the value 2000 as its expiry.
     */
    private MTimer longClockTime; // 云录像
    private String alarmVideoCountTime="00:00";//云视频时长计时
    /**
     * Clip length computed as VEndTime minus VStartTime. setProgressBar scales it by the play
     * fraction to get the elapsed time shown before the slash.
     */
    private long alarmVideoCountTimeSize=0;//云视频大小
    private FrameLayout.LayoutParams ivScreenshotParams;// 截图的布局属性
    private LinearLayout.LayoutParams mainParams;// 播放窗口的布局属性

    /**
     * Main-looper handler. Every view change made from pool threads or SDK callbacks is posted
     * through it.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Worker pool for MNJni calls so that linking, task creation and destruction never block the
     * UI thread.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private SecretLayout rlSecretLayout;

    private int MaxAlarm = 4 *1000;
    /**
     * Open-video timeout started by startProgressTimer and stopped by stopProgressTimer. If it
     * expires, OnMTimerFinished reports mnts_Connect_failed.
     */
    private MTimer mTimer; // 计时器，用来判断任务超时的情况
    /**
     * Auto-hide timer for the on-screen controls. It is created lazily by startTouchDisplay and
     * restarted with 4000 ms, or 3000 ms after a talk or rocker gesture.
     */
    MTimer touchTimer;
    private AlbumTools albumTools = new AlbumTools();
    /**
     * Set when a new task starts or a 24-hour clip is switched. The first RUNNING status
     * afterwards clears it and empties the VideoRunable queue, so no frames from the previous clip
     * are shown.
     */
    private boolean isRecordPlayChange = false;
    /**
     * While true, mntsStatefinished does not show the task_finished tip and mntsStateDestroyed
     * does not hide the retry button. mnts_Running resets it.
     */
    private boolean isSwitch = false;//vi切换
    private boolean isFullScreen = false;//竖屏 全屏
    private  LiveStatusLinstener mLiveStatusLinstener;// 连接状态回调
    /**
     * True for video alarms and false for picture alarms. OnPicDownloadData draws the downloaded
     * picture only when it is false, so a video alarm's thumbnail download does not cover the
     * player.
     */
    boolean isCloseDevPicVideoOpen = false;//是否是点击碎片化关闭主设备的预览
    /**
     * Set by releaseTask and cleared by the start methods. The start paths check it after creating
     * a task, so a release that arrives while a start is still on the pool still destroys the new
     * task.
     */
    private boolean isReleased = false;

    /**
     * Ids of the four full-screen light buttons. initView fills imageViewList in this order, so
     * indexes 0 to 3 always hold the infrared, full-colour, capacity and alarm buttons.
     */
    private int[] res = {R.id.screen_w_h, R.id.screen_w_q,R.id.screen_w_z, R.id.screen_w_alart};
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Whether the portrait light options around ivTip are expanded. Tapping ivTip toggles it, and
     * initWhiteState and setMeauVisible collapse them.
     */
    boolean isWhiteTip= false;
    boolean isWstateOk = false;//预览成功才能控制白光灯
    /**
     * onVolumeBack does nothing while this value is 80. It starts at 81 and no method shown
     * changes it.
     */
    private int talk_Model = 81;//对讲模式
    private ShareWatchTimeHelper watchTimeHelper;//分享剩余时间
    boolean isFristInPortraitLayout = true;

    /**
     * Value handed back to nvrControlLinstener in its single, double and long click callbacks, so
     * the caller can tell which grid cell was touched.
     */
    private int mArea = 0;//摄像头的侦测区域

    private ImageView screenUp,screenDown,screenLeft,screenRight,screenRightDown,screenLeftUp,screenLeftDown,screenRightUp;
    private LinearLayout alarmVideoLay;
    private LinearLayout llPlayTip;
    /**
     * Handle of the video task most recently handed to DestroyTask. OnTaskStatus still recognises
     * that task's DESTROYED status after lVideoTaskContext has moved on to a new task.
     */
    private long lReleaseVTaskContext = 0;

    private MNgMoudleLinstener mNgMoudleLinstener ;
    MNWakeUpControlLinstener mnWakeUpControlLinstener;
    private MNCVideoAuthorizationHelper authorizationHelper;

    int[] location = new int[2];
    /**
     * Set to 0 before a permission request and to 1 by the stop paths. goGetRecord starts talk
     * only at 0, so a permission grant that arrives after the user has already stopped does not
     * start talking.
     */
    private int permissionState = 0;//是否获取有 录音权限
    private DevicesBean mDevice;
    /**
     * Whether sound was on before a talk session began. stopPhoneTalk and stopPhoneTalkAndPoused
     * use it to restart or stop playback sound.
     */
    private boolean originalAudio = false;//是否播放的原设备音
    private MNNvrControlLinstener nvrControlLinstener;
    private MNPlayControlLinstener mnPlayControlLinstener;
    private OnVideoComeLinstener videoComeLinstener;
    /**
     * Talk mode passed to _talkRecorder.Start: 1 for hold-to-talk and 2 for phone talk, set in
     * onTalk.
     */
    int tipAudioModel = 1;

    private boolean is24RecordPlay = false;
    private boolean isDoubletalk = false;//是否是双向语音模式
    /**
     * Allows one cloud authorization at a time. setCloudVideoUrlAndPlay clears it before asking,
     * and it is set back on every success, failure and exception path.
     */
    boolean authorizaIsSuc = true;
    private DoorWakeUpHeper doorWakeUpHeper;//唤醒功能
    boolean isComeFirst = true;
    private boolean isShareDev = false;//是否是朋友分享的设备
    /**
     * Counts consecutive retries from the reconnect button. mnts_tryConnect shows a status tip
     * instead of reconnecting once the count reaches 3, and a RUNNING status resets it to 0.
     */
    private int btnTryCount = 0;
    /**
     * Set once a task has run or a retry was tapped. While it is true, OFFLINE and CONNECT_FAILED
     * statuses on type 17 devices skip the automatic wake-and-retry loop.
     */
    public boolean tipBtnConnect = false;
    /**
     * Start and end times of the current card playback. The play and retry buttons pass them back
     * into playTfCardVideoChange.
     */
    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    /**
     * Target path of the card download. Every onDownloadTaskStatus call for that download reports
     * it.
     */
    private String tfDownloadMp4Path = null;
    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;
    private LinearLayout prilalixPalyControlLay;
    boolean fristPro = true;
    boolean isClickWhiteTip;
    private boolean isShaking = false;// 是否处理摇一摇事件
    long videoOpenTime = 0;
    double totalFlow = 0.0;
    /**
     * Last task status ordinal, or the value 404 written by nvrChannalIdNullIpc. releaseTask,
     * startLive and mntsStateDestroyed leave 404 in place, and OnTaskStatus stops routing statuses
     * while it is set.
     */
    private int mn_TaskStatus = 0;
    /**
     * Status copy read by nvrChannalIdHadIpc to redraw the NVR cell; OnTaskStatus writes it.
     */
    private int mn_NVRTaskStatus = 0;
    /**
     * True when the task handle was handed in from outside through setlVideoTaskContext or
     * setNVrVideoTaskInfo. It makes the next onRunableVideoData call enter mnts_Running, which
     * then records RUNNING.
     */
    private boolean videoTaskIsSeted = false;
    private boolean isFristPlayLive = true;
    boolean isFourVisibile;
    /**
     * Set by setDesory after a type 17 or low-power device reports RUNNING. The next wake retry
     * clears it instead of starting live a second time.
     */
    boolean isRunningLOW;
    int nBufSize;
    private String screenshotUrl;
    private StreamCodeSwitchPopH streamCodeSwitchPopH;
    /**
     * Rocker hide timer used by startTimerTask and cancelTimerTask.
     */
    Timer m_timer;
    TimerTask m_timeTask;
    /**
     * Sound-resume timer used by startYTZTimerTask and cancelYTZTimerTask.
     */
    Timer m_timeSr;
    TimerTask m_timeTasSk;
    /**
     * Single-entry list that onDecryptClick refills before handing a cloud image to
     * EncryptedManager.insertCurrents.
     */
    List<AlarmDownloader.DownloadBean> downloadBeanList = new ArrayList<>();
    /**
     * Key (device sn plus id) of the last CLOUD_PROGRESS decrypt prompt. A second prompt for the
     * same key means the previous password was rejected.
     */
    private String errRecordId = null;
    /**
     * Sector bounds for the eight touch directions, 45 degrees wide and centred on each direction;
     * initSetEightPTZ writes the same values as literals.
     */
    private final static double ANGLE_0 = 0.0D;
    private final static double ANGLE_360 = 360D;
    private final static double ANGLE_8D_OF_0P = 22.5D;
    private final static double ANGLE_8D_OF_1P = 67.5D;
    private final static double ANGLE_8D_OF_2P = 112.5D;
    private final static double ANGLE_8D_OF_3P = 157.5D;
    private final static double ANGLE_8D_OF_4P = 202.5D;
    private final static double ANGLE_8D_OF_5P = 247.5D;
    private final static double ANGLE_8D_OF_6P = 292.5D;
    private final static double ANGLE_8D_OF_7P = 337.5D;

    // 触摸模式
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Touch mode for onTouch, written as the literals 1 (one finger), 2 (pinch) and 0 (after a
     * pointer lifts).
     */
    private int mode = NONE;

    // default previous x and y value
    private float mPreviousX;
    private float mPreviousY;

    private SeekBar toolSeekBar;//拖动播放
    private ImageView toolPlay;//播放事件
    private TextView tvPlayTime;
    /**
     * When true, mnts_Running switches an NVR cell to stream 1 instead of 0. Together with
     * is4ScreenShow it decides whether the GL surface is shown. setSufferViewState sets both.
     */
    private boolean is4Screen = true;
    private boolean is4ScreenShow =true;//第一次默认要显示动画

    private float mCurrentPosX;
    private float mCurrentPosY;
    private float mDownX;
    private float mDownY;
    /**
     * Finger distance at the last accepted pinch step. ACTION_MOVE only acts once the distance has
     * changed by more than 15 px from it.
     */
    float oldDist = 0f;
    /**
     * Clamp bound for the pan angles, recomputed on each one-finger release from the current zoom.
     */
    float base = 1.5f;
    /**
     * Set to 1 when a drag happens at or below the pan threshold. The next one-finger release then
     * resets rotation and scale.
     */
    private int flag = 0;// 表示2个点触屏的标志
    /**
     * Upper bound on renderer.scaleX for zooming in. onTouch lowers it to 2.5 after the first zoom
     * step and changes it again when the 180 view is toggled.
     */
    private float MaxZomm = 4f;// 最大放大4倍
    boolean flagWhiteAni;
    DecryptDialog decryptDialog;
    /**
     * The type, sn, id and url of the most recent onDecryptClick call. The reused dialog's click
     * handler reads them, so it always acts on the newest request.
     */
    private SecretLayout.EncryptedType mDecryptType;
    private String mDecryptSn;
    private String mDecryptId;
    private String mDecryptUrl;
    /**
     * State for double-tap detection in onTouchClick: the tap count, the view tapped last, and a
     * flag reset when the 180 view opens.
     */
    int _nClickedCount = 0;
    View _lastClieckView = null;
    int _clickFlag = 0;
    /**
     * Direction last sent by touch pan-tilt (0 none, 1 right, 2 left, 3 down, 4 up, 5 to 8
     * diagonals). A move that maps to the same direction sends nothing, and finger up sends a stop
     * only when it is nonzero.
     */
    int ptzFlag = 0;
    /**
     * Number of automatic wake retries for type 17 devices. OnTaskStatus stops retrying once it
     * reaches 61.
     */
    int tipCount;
    /**
     * Set on the first pan-tilt move so stopPTZAudio releases the AudioTrack only once per
     * gesture; finger up and the rocker's onFinish clear it.
     */
    boolean isstopPTZAudio;

    Timer timerAlart;

    TimerTask timerTaskAlart;
    /**
     * xAngle before the last clamp on release. The pinch-out branch compares it with base.
     */
    float tempX;
    private float mDownX2;
    public boolean isTouch = false;
    private String mRecordJson;
    /**
     * Preset index and preview recorded before a preset request. OnSessionCtrl returns them to the
     * listener when the device answers.
     */
    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    boolean videoisOpen;
    private String pointPreview = null;
    /**
     * Sent as AudioEnable in the light configuration of type 16 devices; setMeauState sets it.
     */
    boolean ismAudioEnable ;
    /**
     * Bytes of the last downloaded alarm picture. down4GImage writes them to the album when no
     * cached file path exists.
     */
    byte[] mPicData;
    NV21ToBitmap nv21ToBitmap;
    boolean isSupportAlart;
    /**
     * Manual alert state toggled by iv_choose_alart. The 15-second alert timer sets it false
     * again.
     */
    boolean isChooseAlart;
    private boolean showScreenshotAnimation = true;//是否点击了截图分享
    /**
     * Set when setDevPic or setDevPicMulTi managed to save a frame, so the caller can tell that a
     * cover picture was written.
     */
    boolean isBackFinish;//进入组合界面，用来通知页面返回播放界面

    public interface OnVideoComeLinstener{
        void onVideoComeTimeBack(long time);
    }

    /**
     * Both constructors go through initView, so a view built in code and one inflated from XML are
     * wired the same way. Nothing plays until a device is supplied.
     */
    public PrilaLixPlayControl(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PrilaLixPlayControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The main frame's params are cast to LinearLayout.LayoutParams, so the inflated layout must
     * keep that frame inside a LinearLayout. setScreenSize and the orientation methods later
     * change this same params object, and defaultWidth and defaultHeight keep its original size.
     */
    private void initView(Context mContext) {
        View inflate = View.inflate(mContext, R.layout.prilalix_play_control, this);
        prilalixPalyControlLay = inflate.findViewById(R.id.prilalix_paly_control_lay);
        mainFrameLayout = inflate.findViewById(R.id.prilalix_framlayout);
        mainFrameToolLay = inflate.findViewById(R.id.main_frame_lay);// 工具布局，拖动播放
        rlSecretLayout  = inflate.findViewById(R.id.rl_SecretLayout);
        this.mContext = mContext;
        ivYUVtip = inflate.findViewById(R.id.iv_yuv_tip);
        mGlsfView = (GLSurfaceView) inflate.findViewById(R.id.glsf_view);
        ivLiveImage = (ImageView) inflate.findViewById(R.id.iv_live_image);
        ivRealplayerBackScreen = (ImageView) inflate.findViewById(R.id.iv_realplayer_backscreen);
        ivRealplayerFullScreen = (ImageView) inflate.findViewById(R.id.iv_realplayer_fullscreen);
        toolExpand = (ImageView) inflate.findViewById(R.id.tool_expand);// 收起面板
        ivScreenshot = (ImageView) inflate.findViewById(R.id.iv_screenshot);//截图分享动画
        framePasswordLoadingLay = (FrameLayout) inflate.findViewById(R.id.frame_password_loading_lay);
        rvRockerViewBg = (FrameLayout) inflate.findViewById(R.id.fl_rockerview_screen_bg);//转动设备的按钮
        rvRockerView = (RockerView) inflate.findViewById(R.id.rv_rockerView_screen);//拖拽动画
        talkTipLay = (RelativeLayout) inflate.findViewById(R.id.ll_istalk_tip_lay);//对讲提示page
        mn_ivTalkAudioTip = (ImageView) inflate.findViewById(R.id.iv_talk_audio_tip);
        btnRego = (ImageView) inflate.findViewById(R.id.btn_rego);//重连
        pbProgress = (ProgressBar) inflate.findViewById(R.id.pb_progress);
        tvTipMsg = (TextView) inflate.findViewById(R.id.tv_tipmsg);
        tvRec = (TextView) inflate.findViewById(R.id.tv_rec);//点击录像显示的时间
        netdataflow = (TextView) inflate.findViewById(R.id.realplayer_dataflow_txt);
        tvDataflow = (TextView) inflate.findViewById(R.id.realplayer_dataflow_mo);
        ltoolsLay = (LinearLayout) inflate.findViewById(R.id.ll_screen_tools_lay);//工具布局page
        mn_videoTapeView = (ImageView) inflate.findViewById(R.id.iv_video_tape);
        mn_captureView = (ImageView) inflate.findViewById(R.id.iv_capture_screen);
        iv_switchStreamView = (ImageView) inflate.findViewById(R.id.iv_switch_stream_screen);
        mn_soundView = (ImageView) inflate.findViewById(R.id.iv_sound_screen);
        mn_HoldAndTalkView = (ImageView) inflate.findViewById(R.id.tv_hold_and_talk_screen);
        tv_phoneTalkScreen = (ImageView) inflate.findViewById(R.id.tv_phone_talk_screen);
        cloudTools = (RelativeLayout) inflate.findViewById(R.id.play_sidebar);
        toolPlay = (ImageView) inflate.findViewById(R.id.tool_play);
        toolSeekBar = (SeekBar) inflate.findViewById(R.id.tool_SeekBar);
        tvPlayTime = (TextView) inflate.findViewById(R.id.tv_play_time);//拖动下的播放时间
        alarmVideoLay = inflate.findViewById(R.id.alarm_video_lay);
        llPlayTip = inflate.findViewById(R.id.ll_play_tip);
        btnAddChannel = (ImageView) inflate.findViewById(R.id.btn_add_channel);
        ivAudio = (ImageView) inflate.findViewById(R.id.iv_audio);
        ivTip = (ImageView) inflate.findViewById(R.id.white_ig_tip);
        ivAuto = (ImageView) inflate.findViewById(R.id.white_ig_one);
        //灯泡
        ivTakeOn = (ImageView) inflate.findViewById(R.id.white_ig_two);
        ivTakeOff = (ImageView) inflate.findViewById(R.id.white_ig_three);
        ivTakeAlart = (ImageView) inflate.findViewById(R.id.white_ig_four);
        rlWhite = (RelativeLayout) inflate.findViewById(R.id.white_lltip);
        ivWhiteControl =  inflate.findViewById(R.id.iv_switch_white_screen);
        ivChooseAlart = (TextView) inflate.findViewById(R.id.iv_choose_alart);
        llFourg = inflate.findViewById(R.id.ll_fourg);
// 上下左右
        screenUp = inflate.findViewById(R.id.screen_up);//上
        screenDown =  inflate.findViewById(R.id.screen_down);//下
        screenLeft = inflate.findViewById(R.id.screen_left);//左
        screenRight = inflate.findViewById(R.id.screen_right);//右
        screenRightDown =  inflate.findViewById(R.id.screen_down_right);//右下
        screenLeftUp =  inflate.findViewById(R.id.screen_up_left);//左上
        screenLeftDown =  inflate.findViewById(R.id.screen_down_left);
        screenRightUp= inflate.findViewById(R.id.screen_up_right);
        renderer = new GLFrameRenderer();
        // 设置GLSurfaceView的版本。
        mGlsfView.setEGLContextClientVersion(2);
        //给GLSurfaceView指定Render
        mGlsfView.setRenderer(renderer);
        //只有调用GLSurfaceView.requestRender()的时候才进行Render
        mGlsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        netdataflow.setVisibility(GONE);
        talkTipLay.setVisibility(GONE);
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        tvRec.setVisibility(INVISIBLE);
        llPlayTip.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);//横竖屏切换是竖屏
        mainParams = (LinearLayout.LayoutParams) mainFrameLayout.getLayoutParams();//播放窗口布局
        defaultWidth = mainParams.width;
        defaultHeight = mainParams.height;
        // Consumes every touch on the seek bar, so the user cannot drag it; only setProgressBar
        // moves it.
        toolSeekBar.setOnTouchListener((view, motionEvent) -> true);
        rlSecretLayout.SetDecryptLinstener(this);
        btnAddChannel.setOnClickListener(this);
        mGlsfView.setOnTouchListener(this);
        mainFrameLayout.setOnClickListener(this);
        ivScreenshot.setOnClickListener(this);// 截图分享
        ivScreenshotParams = (FrameLayout.LayoutParams) ivScreenshot.getLayoutParams();
        // Runs after the views are looked up because it attaches listeners to them. It also
        // registers this view with the video, download and encrypted processors and creates the
        // timers and runables.
        initLinstener();
        nv21ToBitmap = new NV21ToBitmap(mContext);

        // A failed lookup would throw here on setOnClickListener, so all four ids must exist in
        // the layout.
        for(int i = 0;i < res.length; i++){
            ImageView imageView = (ImageView) findViewById(res[i]);
            imageView.setOnClickListener(this);
            imageViewList.add(imageView);
        }
        ivTip.setOnClickListener(this);
        ivAuto.setOnClickListener(this);
        ivTakeOn.setOnClickListener(this);
        ivTakeOff.setOnClickListener(this);
        ivWhiteControl.setOnClickListener(this);
        ivChooseAlart.setOnClickListener(this);
        ivTakeAlart.setOnClickListener(this);
        llFourg.setOnClickListener(this);
    }


    /**
     * With flag true the traffic notice is shown unless tvTipMsg is visible with the getting-data
     * or connect-failed text. For example, after a failure the notice stays hidden so the failure
     * text and retry button are not covered. isFourVisibile mirrors the result for
     * getFourgVisiBle.
     */
    public void setFourg(boolean flag) {

        if(flag){
            LogUtil.i(TAG, "setFourg VISIBLE");
            if(mContext!=null&&tvTipMsg.getVisibility() == VISIBLE&&mContext.getString(R.string.task_getdata).equals(tvTipMsg.getText().toString())){
                llFourg.setVisibility(GONE);
                isFourVisibile = false;
            }else if(mContext!=null&&tvTipMsg.getVisibility() == VISIBLE&&mContext.getString(R.string.task_connect_failed).equals(tvTipMsg.getText().toString())){
                llFourg.setVisibility(GONE);
                isFourVisibile = false;
            }else {
                llFourg.setVisibility(VISIBLE);
                isFourVisibile = true;
            }

        }else {
            llFourg.setVisibility(GONE);
            isFourVisibile = false;
        }
    }

    public void setMbTextVi() {
        tvDataflow.setVisibility(VISIBLE);
    }

    public void setFourGGone() {
        llFourg.setVisibility(GONE);
        isFourVisibile = false;
    }

    public boolean getFourgVisiBle() {
        return isFourVisibile;
    }

    /**
     * mContext must be an Activity because the work runs through runOnUiThread. The alert button
     * is only ever shown here, never hidden. Orientation 1 is Configuration.ORIENTATION_PORTRAIT,
     * so portrait shows the expand button and landscape the shrink button. startTouchDisplay then
     * hides them again after 4 s.
     */
    public void setSupportAlartTip(boolean isSupport) {

        try {
            if(mContext == null){
                return;
            }

            ((Activity)mContext).runOnUiThread(() -> {
                isSupportAlart = isSupport;
                if(isSupportAlart){
                    ivChooseAlart.setVisibility(VISIBLE);
                }

                if(1 == getResources().getConfiguration().orientation) {

                    ivRealplayerFullScreen.setVisibility(VISIBLE);
                    ivRealplayerBackScreen.setVisibility(GONE);

                }else {

                    ivRealplayerFullScreen.setVisibility(GONE);
                    ivRealplayerBackScreen.setVisibility(VISIBLE);
                }

                startTouchDisplay();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setSupportAlartTipMulti() {
        isSupportAlart = true;
    }

    public  void setMeauGone(){
        LogUtil.i("setMeauGone","setMeauGone");
        rlWhite.setVisibility(GONE);
    }

    /**
     * Resets both animation flags so the next tap on iv_switch_white_screen runs startAnimation
     * again instead of endAnimation.
     */
    public void setFullWhiteGone() {
        flagWhiteAni = false;
        isClickWhiteTip = false;
        imageViewList.get(0).setVisibility(GONE);
        imageViewList.get(1).setVisibility(GONE);
        imageViewList.get(2).setVisibility(GONE);
        imageViewList.get(3).setVisibility(GONE);
    }

    //Control menu state
    public void setMeauVisible(int status) {
        if (ACTION_STATE == 0) {
            if (status != 2) {
                rlWhite.setVisibility(VISIBLE);
                ivTip.setVisibility(VISIBLE);
            }
            isWhiteTip = false;

            ivAuto.setVisibility(GONE);
            ivTakeOn.setVisibility(GONE);
            ivTakeOff.setVisibility(GONE);
            ivTakeAlart.setVisibility(GONE);

            ivWhiteControl.setVisibility(VISIBLE);

        }

    }

    public void setWstateNo() {
        isWstateOk = true;
        ivWhiteControl.setVisibility(VISIBLE);
    }

    public void setFullAlartVivible() {
        ivWhiteControl.setVisibility(View.VISIBLE);
    }

    /**
     * status picks which option shows its _pre (selected) icon in both the portrait and
     * full-screen sets: 0 infrared, 1 full colour, 2 capacity, 4 alarm, and 3 none. These are the
     * same numbers initWhiteState sends to the device.
     */
    public void setMeauState(int status, boolean ismAudioEnable) {

        this.ismAudioEnable = ismAudioEnable;
        if (status == 2) {
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity_pre);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity_pre);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm);
            }
        } else if (status == 1) {
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor_pre);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor_pre);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm);
            }
        } else if (status == 0) {
            //Infrared night vision
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared_pre);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared_pre);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm);
            }
        } else if (status == 3) {
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm);
            }
        } else if (status == 4) {//Warning tone
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm_pre);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm_pre);
            }
        }
    }


    /**
     * The display metrics do not include the navigation bar, so its height is added to the longer
     * side. For example, portrait 1080x2200 with a 120 px bar gives {1080, 2320}. getContext()
     * must be an Activity.
     */
    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navH = StatusBarUtil.getNavigationBarHeight(getContext());
        int[] arrSize = new int[2];
        arrSize[0] = dm.widthPixels;
        arrSize[1] = dm.heightPixels;
        if (arrSize[0] > arrSize[1]) {
            arrSize[0] = arrSize[0] + navH;
        } else {
            arrSize[1] = arrSize[1] + navH;
        }
        return arrSize;
    }

    /**
     * Clears both the drag angles and the pan angles of the renderer, which resets the view after
     * a zoomed or rotated session.
     */
    public void setRender() {
        if (renderer != null) {
            renderer.mAngleX = 0;
            renderer.mAngleY = 0;
            renderer.xAngle = 0;
            renderer.yAngle = 0;
        }
    }

    /**
     * Collapses the full-screen controls: the rocker, the toolbar and the fanned light buttons.
     * Clearing isClickWhiteTip and flagWhiteAni makes the next light tap fan the buttons out
     * again.
     */
    public void setRound() {
        LogUtil.i("klklklkl", "====== setRound ltoolsLay.setVisibility(GONE) 4444 ======");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        if (imageViewList.get(0) != null && imageViewList.get(1) != null && imageViewList.get(2) != null) {
            isClickWhiteTip = false;
            flagWhiteAni = false;
            imageViewList.get(0).setVisibility(GONE);
            imageViewList.get(1).setVisibility(GONE);
            imageViewList.get(2).setVisibility(GONE);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setVisibility(GONE);
            }
        }

    }


    //Rocker timer
    public void startTimerTask() {
        // A cancelled java.util.Timer cannot schedule again and a TimerTask can be scheduled only
        // once, so cancelTimerTask drops both and new ones are made on every call.
        try {
            cancelTimerTask();
            if (m_timer == null)
                m_timer = new Timer();
            if (m_timeTask == null) {
                m_timeTask = new TimerTask() {
                    @Override
                    public void run() {

                        myHandler.post(new Runnable() {
                            public void run() {
                                LogUtil.i("klklklkl", "======startTimerTask  ltoolsLay.setVisibility(VISIBLE) 555 ======");
                                rvRockerViewBg.setTag("gone");
                                setRound();

                            }
                        });
                    }

                };
            }

            // After 7 s without another call, the rocker is tagged "gone" and setRound hides the
            // controls.
            m_timer.schedule(m_timeTask, 7000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Cancel the timer
    public void cancelTimerTask() {
        // Safe to call when nothing is scheduled; both fields end as null, ready for the next
        // startTimerTask.
        try {

            if (m_timer != null) {
                m_timer.cancel();
                m_timer = null;
            }
            if (m_timeTask != null) {
                m_timeTask.cancel();    // remove Task
                m_timeTask = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One MTimer is reused and each call restarts it at 4000 ms. When it expires, controls are
     * hidden only if ltoolsLay is not tagged "on", which onTalk sets during hold-to-talk, so the
     * toolbar stays up while the user is talking.
     */
    public void startTouchDisplay() {
        LogUtil.i(TAG, "=-=-=-=- startTouchDisplay -=-=-=-=");
        if (touchTimer == null) {
            touchTimer = new MTimer(t -> {

                if (myHandler != null) {
                    myHandler.post(() -> {
                        if (!"on".equals(ltoolsLay.getTag())) {
                            LogUtil.i("klklklkl", "====== startTouchDisplay ltoolsLay.setVisibility(GONE) 33333333 ======");
                            ivChooseAlart.setVisibility(GONE);
                            ltoolsLay.setVisibility(GONE);
                            rvRockerViewBg.setTag("gone");
                            rvRockerViewBg.setVisibility(GONE);

                            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
                                ivRealplayerFullScreen.setVisibility(GONE);
                                ivRealplayerBackScreen.setVisibility(GONE);
                            }
                        }
                    });
                }
            });
        }
        touchTimer.startTimer(4000);
    }

    /**
     * 80 shows the phone-talk button and 81 the hold-to-talk button; any other value leaves both
     * as they are.
     */
    @Override
    public void setTalkModel(int model) {

        if (model == 80) {
            tv_phoneTalkScreen.setVisibility(VISIBLE);
            mn_HoldAndTalkView.setVisibility(GONE);
        } else if (model == 81) {
            tv_phoneTalkScreen.setVisibility(GONE);
            mn_HoldAndTalkView.setVisibility(VISIBLE);

        }
    }

    /**
     * Applies the overlay layout for the chosen model. The cloud models leave is24RecordPlay as it
     * is, while the live, card, NVR and alarm-area models clear it.
     */
    @Override
    public void setVideoModel(MNControlAction.MN_VIDEO model) {
        this.VIDEO_MODEL = model;
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
            this.is24RecordPlay = false;
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            cloudVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
            this.is24RecordPlay = false;
            tfCardVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            this.is24RecordPlay = false;
            nvrVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {
            this.is24RecordPlay = false;
            setAlarmAraeModel();
        }
    }

    private void liveVideoModelScreen() {
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(VISIBLE);
    }

    private void ptzVideoModelScreen() {
        rvRockerViewBg.setVisibility(VISIBLE);
        ltoolsLay.setVisibility(VISIBLE);
    }

    /**
     * Only CLOUD_PROGRESS gets the cloud sidebar with the seek bar and time, and its expand button
     * is hidden; plain CLOUD hides the sidebar.
     */
    private void cloudVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            cloudTools.setVisibility(VISIBLE);
            ivRealplayerFullScreen.setVisibility(GONE);
        } else cloudTools.setVisibility(GONE);
    }

    private void setAlarmAraeModel() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
        ivRealplayerBackScreen.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);

    }

    private void tfCardVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        if (1 == getResources().getConfiguration().orientation) {
            LogUtil.i(TAG, "tfCardVideoModelScreen == VISIBLE");
        } else {
            LogUtil.i(TAG, "tfCardVideoModelScreen == GONE");
            ivRealplayerFullScreen.setVisibility(GONE);
        }
    }

    /**
     * The NVR live models keep tvTipMsg because mntsStateConnecting writes the getting-data text
     * there. Type 4 devices get the voice icon with the _n suffix.
     */
    private void nvrVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            tvTipMsg.setVisibility(GONE);
        }
        ivRealplayerBackScreen.setVisibility(GONE);
        if (mDevice != null && mDevice.getType() == 4) {
            mn_HoldAndTalkView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_voice_n);

        } else {
            mn_HoldAndTalkView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_voice);

        }
        tv_phoneTalkScreen.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_call);
    }

    /**
     * Prefers the local picture. If that file is gone, the saved "cutoPic" path for mDevSn is
     * cleared and the server image is used instead. When the device supports encryption and is
     * currently encrypted, no picture is loaded and the password layout is shown.
     */
    public void setYlPic(String localimagurl, String serverImg) {
        LogUtil.i(TAG, "加密状态 ：localimagurl :" + localimagurl + " ， serverImg ：" + serverImg + " , Encryption : " + AbilityTools.isSupportVideoEncryption(mDevice));
        boolean showLocal = true;
        if (!TextUtils.isEmpty(localimagurl)) {
            File file = new File(localimagurl);
            if (file == null || !file.exists()) {
                SharedPreferUtils.write("cutoPic", mDevSn, "");
                showLocal = false;
            }
        }


        if (AbilityTools.isSupportVideoEncryption(mDevice)) {
            boolean isEncrypted = EncryptedDeviceManager.getInstance().getEncryptionStatus(mDevice.getSn(), mDevice.getEncryption());
            LogUtil.i(TAG, "加密状态 ：" + isEncrypted);
            if (isEncrypted) {
                ivLiveImage.setVisibility(GONE);
                mainFrameToolLay.setVisibility(GONE);
                rlSecretLayout.setVisibility(VISIBLE);
                framePasswordLoadingLay.setVisibility(VISIBLE);
            } else {
                rlSecretLayout.setVisibility(GONE);
                mainFrameToolLay.setVisibility(VISIBLE);
                framePasswordLoadingLay.setVisibility(GONE);
                if (showLocal) {
                    GlideUtil.getInstance().load(this.getContext(), ivLiveImage, localimagurl);
                } else {
                    GlideUtil.getInstance().load(this.getContext(), ivLiveImage, serverImg);
                }
            }
        } else {
            rlSecretLayout.setVisibility(GONE);
            mainFrameToolLay.setVisibility(VISIBLE);
            framePasswordLoadingLay.setVisibility(GONE);
            if (showLocal) {
                GlideUtil.getInstance().load(this.getContext(), ivLiveImage, localimagurl);
            } else {
                GlideUtil.getInstance().load(this.getContext(), ivLiveImage, serverImg);
            }
        }
    }

    public void setPreviewImage(String filePath){
        LogUtil.i(TAG,"setPreviewImage : " + filePath);
        GlideUtil.getInstance().load(mContext, ivLiveImage,filePath);
    }

    /**
     * The saved-picture key is sn plus channel for type 4 devices and sn alone for others. The
     * order is: saved file, then the device logo, then the default placeholder. Without a saved
     * path the logo is loaded even if it is null. A type 4 cell whose status is 404 keeps the
     * picture invisible.
     */
    public void showPerPic(DevicesBean item) {
        mDevice = item;
        String logoUr = item.getLogo();
        String cutoPi = "";
        if (item.getType() == 4) {
            LogUtil.i(TAG, "showPerPic item.getType() == 4 =====");
            cutoPi = SharedPreferUtils.read("cutoPic", item.getSn() + item.getChannels(), "");
        } else {
            LogUtil.i(TAG, "showPerPic item.getType() != 4 =====");
            cutoPi = SharedPreferUtils.read("cutoPic", item.getSn(), "");
        }
        if (!"".equals(cutoPi)) {
            File file = new File(cutoPi);
            if (file.exists()) {
                LogUtil.i(TAG, "showPerPic 文件存在 =====");
                if (mContext == null) {
                    return;
                }
                GlideUtil.getInstance().load(mContext, ivLiveImage, cutoPi);
            } else if (logoUr != null) {
                LogUtil.i(TAG, "showPerPic logoUrl存在 =====" + logoUr);
                if (mContext == null) {
                    return;
                }
                GlideUtil.getInstance().load(mContext, ivLiveImage, logoUr);
            } else {
                LogUtil.i(TAG, "showPerPic 文件不存在 = logoUrl不存在 ====");
                if (mContext == null) {
                    return;
                }
                GlideUtil.getInstance().load(mContext, ivLiveImage, com.zenmedex.camera.R.mipmap.home_placeholder_default);
            }
        } else {
            LogUtil.i(TAG, "showPerPic logoUr =====" + logoUr);
            if (mContext == null) {
                return;
            }
            GlideUtil.getInstance().load(mContext, ivLiveImage, logoUr);
        }
        if (item.getType() == 4 && mn_TaskStatus == 404) {
            ivLiveImage.setVisibility(View.INVISIBLE);
        } else {
            ivLiveImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks first for the multi-screen picture saved under "mutil_" plus sn plus channel, and
     * falls back to showPerPic when it is missing or the file no longer exists.
     */
    public void showMultiPerPic(DevicesBean item) {
        String cutoPi = SharedPreferUtils.read("mutil_screem_local", "mutil_" + item.getSn() + item.getChannels(), "");
        if (TextUtils.isEmpty(cutoPi)) {
            showPerPic(item);
        } else {
            File file = new File(cutoPi);
            if (file.exists()) {
                GlideUtil.getInstance().load(mContext, ivLiveImage, cutoPi);
            } else {
                showPerPic(item);
            }
        }
    }

    /**
     * Loads the given file directly, falling back to the cached pictures when it is null. mDevice
     * is assigned only after loading.
     */
    public void showMultiPerPic(DevicesBean item, File filePath) {
        LogUtil.i(TAG, "showMultiPerPic devName : " + item.getDev_name() + " , channelId : " + item.getChannels() + " , file : " + filePath);
        ivLiveImage.setVisibility(View.VISIBLE);
        if (filePath != null) {
            LogUtil.i(TAG, "showMultiPerPic filePath : " + filePath.getPath());
            GlideApp.with(mContext).load(filePath).dontAnimate().fitCenter().error(com.zenmedex.camera.R.mipmap.home_placeholder_default).placeholder(com.zenmedex.camera.R
                    .mipmap.home_placeholder_default).into(ivLiveImage);
        } else {
            showMultiPerPic(item);
        }
        mDevice = item;
    }

    /**
     * Shows the connecting state on the UI thread, then on the pool makes sure a P2P link exists
     * before starting the live and speaker tasks under mVideoTaskLock. The device sn is added to
     * Constants.DEVLIST at most once. setStreamView runs at once with the requested stream,
     * without waiting for the task.
     */
    public void setLinkToStartTask(final DevicesBean devices, final int channelId, final int streamcode) {
        ACTION_STATE = 0;

        isReleased = false;

        llPlayTip.setVisibility(View.VISIBLE);
        mntsStateConnecting();
        setPlayType(ACTION_STATE);

        mDevice = devices;

        mDevSn = mDevice.getSn();
        mDevChannelId = channelId;
        mStream = streamcode;

        // A nonzero authority marks a shared device. isShareDev is passed to LinkToDevice and
        // later reconnects; nothing shown resets it to false.
        if (mDevice.getAuthority() != 0) { // 共享设备
            isShareDev = true;
        }

        try {
            cachedThreadPool.execute(() -> {
                //--------请求获取设备是否新协议设备------
                AbilityTools.isNewProtocol(mDevice, true);
                LogUtil.i(TAG,"-- setLinkToStartTask --");
                // Link status is read once per branch: UNEXIST links, FAILED destroys and relinks,
                // and LINKING or LINKED keep the current session.
                if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, mDevice.getDev_name() + " , " + VIDEO_MODEL + " ， 连接状态：MNP2P_SESSION_STATUS_UNEXIST， isShareDev = ："+isShareDev+", 去连接设备...");
                    MNJni.LinkToDevice(mDevSn, isShareDev);
                    if(!Constants.DEVLIST.contains(mDevSn)) {
                        Constants.DEVLIST.add(mDevSn);
                    }
                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                    // 正在连接，保持当前连接
                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                    // 已连接，保持当前连接
                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn,mDevice.getDev_name()+" , "+VIDEO_MODEL+" ， 连接状态 = MNP2P_SESSION_STATUS_FAILED， isShareDev = ："+isShareDev+", 去连接设备...");
                    MNJni.DestroyLink(mDevSn);
                    MNJni.LinkToDevice(mDevSn, isShareDev);
                    if(!Constants.DEVLIST.contains(mDevSn)) {
                        Constants.DEVLIST.add(mDevSn);
                    }
                }
                // The previous handle is passed as the last argument, and the returned handle
                // replaces lVideoTaskContext while the lock is held, so cleanTasks cannot destroy
                // a half-created task.
                mVideoTaskLock.lock();
                isRecordPlayChange = true;
                // True only when the device reports a 4G ability whose enable flag is 1; missing
                // ability objects count as false.
                boolean fourGEnalble = mDevice.getSupport_ability()!=null && mDevice.getSupport_ability().getFourgAbility()!=null && mDevice.getSupport_ability().getFourgAbility().getFourgEnable()==1 ? true:false;
                lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, mDevice.getType(),fourGEnalble, lVideoTaskContext);
                if (!mVideoRunable.isRunning()) {
                    mVideoRunable.startRun();
                }
                lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
                mVideoTaskLock.unlock();

                // releaseTask may have run while the tasks were being created; in that case they
                // are destroyed at once instead of being left playing behind a closed page.
                if (isReleased) {
                    LogUtil.i(TAG,"-- startLive isReleased cleanTasks --");
                    cleanTasks();
                } else {
                    LogUtil.i(TAG,"-- startLive --");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 设置清晰度状态
         */
        setStreamView(mStream);

        // The talk button layout is remembered per device sn in preferences: double talk shows the
        // phone-talk button, otherwise the hold-to-talk button.
        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(View.GONE);
            tv_phoneTalkScreen.setVisibility(View.VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(View.VISIBLE);
            tv_phoneTalkScreen.setVisibility(View.GONE);
        }

        // For a shared device a ShareWatchTimeHelper is kept so mnts_Running can report watch
        // time. Its callbacks do nothing.
        if (mDevice.getAuthority() != 0) {
            watchTimeHelper = new ShareWatchTimeHelper(new ShareWatchTimeView() {
                @Override
                public void onShareWatchTimeSuc() {

                }

                @Override
                public void onShareWatchTimeFailed(String failedMsg) {

                }
            });
            if (AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }

        ACTION_STATE = 0;
    }

    /**
     * 在后台连接设备
     */
    public void linkToStartTask(String devSn,boolean isShared) {

        LogUtil.i(TAG,"linkToStartTask : "+devSn+" , "+isShared);

        try {
            cachedThreadPool.execute(() -> {

                if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, VIDEO_MODEL  + "连接状态 == MNP2P_SESSION_STATUS_UNEXIST， isShareDev = ："+isShareDev+", 去连接设备...");
                    MNJni.LinkToDevice(devSn, isShared);

                    if(!Constants.DEVLIST.contains(devSn)) {
                        Constants.DEVLIST.add(devSn);
                    }

                } else if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                    // 正在连接，保持当前连接
                } else if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                    // 已连接，保持当前连接
                } else if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, VIDEO_MODEL  + "连接状态 == MNP2P_SESSION_STATUS_FAILED， isShareDev = ："+isShareDev+", 去连接设备...");
                    MNJni.DestroyLink(devSn);
                    MNJni.LinkToDevice(devSn, isShared);

                    if(!Constants.DEVLIST.contains(devSn)) {
                        Constants.DEVLIST.add(devSn);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null bitmap is ignored. Otherwise the state becomes quick-browse (3) and every overlay is
     * hidden so only the bitmap shows.
     */
    @Override
    public void setCloudQuickBrowsePlay(Bitmap bmp) {
        if (bmp == null) return;
        ACTION_STATE = 3;
        LIVE_STATE = 3;
        if (alarmVideoLay.getVisibility() != GONE)
            alarmVideoLay.setVisibility(GONE);
        if (toolPlay.getVisibility() != GONE)
            toolPlay.setVisibility(GONE);
        if (pbProgress.getVisibility() != GONE)
            pbProgress.setVisibility(GONE);
        if (btnRego.getVisibility() != GONE)
            btnRego.setVisibility(GONE);
        if (tvTipMsg.getVisibility() != GONE)
            tvTipMsg.setVisibility(GONE);
        if (ivLiveImage.getVisibility() != VISIBLE)
            ivLiveImage.setVisibility(VISIBLE);
        ivLiveImage.setImageBitmap(bmp);
    }

    /**
     * Sets the device without starting playback. It also points the password layout at the device
     * logo as a live-preview item, disables both talk buttons for type 4 devices, and rebuilds the
     * rocker listener so it matches the device's direction support.
     */
    @Override
    public void setDeviceInfo(DevicesBean devices, int mDevChannelId) {

        this.mDevice = devices;
        mDevSn = devices.getSn();
        mOnlyId = mDevSn;
        rlSecretLayout.setDevSn(mDevSn);
        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, devices.getLogo(), SecretLayout.EncryptedType.Encrypted_LINE_PER);
        this.mDevChannelId = mDevChannelId;

        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
        if (mDevice.getAuthority() != 0) { // 共享设备
            isShareDev = true;
        }

        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(View.GONE);
            tv_phoneTalkScreen.setVisibility(View.VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(View.VISIBLE);
            tv_phoneTalkScreen.setVisibility(View.GONE);
        }

        if (mDevice.getType() == 4) {
            mn_HoldAndTalkView.setEnabled(false);
            tv_phoneTalkScreen.setEnabled(false);
        } else {
            mn_HoldAndTalkView.setEnabled(true);
            tv_phoneTalkScreen.setEnabled(true);
        }

        // 共享设备
        if (mDevice.getAuthority() != 0) {
            watchTimeHelper = new ShareWatchTimeHelper(new ShareWatchTimeView() {
                @Override
                public void onShareWatchTimeSuc() {

                }

                @Override
                public void onShareWatchTimeFailed(String failedMsg) {

                }
            });
            if (AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }

        setPTZlistener();
    }

    /**
     * Swaps which talk button is visible; it does not start or stop a talk session.
     */
    public void setDoubletalk(boolean doubletalk) {
        isDoubletalk = doubletalk;
        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(View.GONE);
            tv_phoneTalkScreen.setVisibility(View.VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(View.VISIBLE);
            tv_phoneTalkScreen.setVisibility(View.GONE);
        }
    }

    public void setNoCardImage() {
        if (ivLiveImage.getVisibility() != VISIBLE)
            ivLiveImage.setVisibility(VISIBLE);
        LogUtil.i("OnPicData", "OnPicData:设备图片渲染");
        GlideApp.with(getContext()).load(Integer.valueOf(com.zenmedex.camera.R.mipmap.pl_img_event_nocard_live)).into(ivLiveImage);
    }

	/**
	 * 消息中心-云录播放
	 *
	 * @param alarm
	 */
	@Override
	public void setCloudVideoUrlAndPlay(AlarmsBean alarm) {
		// On the pool it stops frame delivery for video alarms, destroys the current task and
		// links the device if no session exists. After 10 ms on the UI thread it shows a picture
		// alarm (from cache, by download, or through the decrypt flow) or starts a video alarm:
		// 24-hour record URLs go to start24HCloudRecordTask, plain video URLs go through
		// authorization.
		isDownLoadCloudVideo = false;
		ACTION_STATE = 2;// 消息云录
		if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//单列云录视频播放,单列云录视频进度播放
			ACTION_STATE = 1;
			LIVE_STATE = 1;
		}
		llPlayTip.setVisibility(View.VISIBLE);
		this.mCloudAlarm = alarm;
		mDevSn = alarm.getDeviceSn();
		rlSecretLayout.setDevSn(mDevSn);
		mOnlyId = alarm.getAlarmId();
		toolPlay.setVisibility(GONE);
		try {
			cachedThreadPool.execute(() -> {
				if (!TextUtils.isEmpty(alarm.getRecordUrl()) ||
						!TextUtils.isEmpty(alarm.getVideoUrl())) {
					// Frames of the old task are stopped before the spinner appears, so the
					// previous picture does not keep updating under the connecting state.
					mVideoRunable.stopRun();
					mntsStateConnecting();
				}
				if (lVideoTaskContext != 0) {
					cleanTasks();//停止设备当前的播放任务
				}

				if (MNJni.GetDeviceLinkStatus(alarm.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {//设备不在线
					//重新连接
					LogUtil.i("4gDev", "MNP2P_SESSION_STATUS_UNEXIST");
					MNJni.LinkToDevice(alarm.getDeviceSn(), false);
					if (!Constants.DEVLIST.contains(alarm.getDeviceSn()))
						Constants.DEVLIST.add(alarm.getDeviceSn());
				} else if (MNJni.GetDeviceLinkStatus(alarm.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {//设备正在链接
					LogUtil.i("4gDev", "MNP2P_SESSION_STATUS_LINKING");
				}

				myHandler.postDelayed(() -> {
					if (TextUtils.isEmpty(alarm.getVideoUrl())
							&& TextUtils.isEmpty(alarm.getRecordUrl())) {//图片消息
						framePasswordLoadingLay.setVisibility(GONE);
						stopProgressTimer();
						mCloudVideoUrl = null;
						if (alarm.getDevImagePath() != null) {//设备的图片消息
							isCloseDevPicVideoOpen = false;
							if ("/null".equals(alarm.getDevImagePath())) {//没插卡
								LogUtil.i("4gDev", "点击：没插卡");
								setNoCardImage();
							} else {
								// The "ddeye" preference maps an alarm id to its downloaded
								// picture. An empty entry means nothing is cached yet, so the
								// picture is fetched from the device; OnPicDownloadData shows it
								// when it arrives.
								String s = SharedPreferUtils.read("ddeye", alarm.getAlarmId(), "");
								if ("".equals(s)) {//无缓存下载
									//参数1：设备号,参数2: int 图片类型 (0->缩略图,1->原图)，参数3：MSDK侧的路径,参数4：送入要下载一张图片的名称
									LogUtil.i("4gDev", "点击：去下载 111  设备拿" + alarm.getDeviceSn() + ",," + alarm.getDevImagePath() + ",,," + alarm.getAlarmId());
									MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
								} else {
									File file = new File(s);
									// A cached file counts only if it exists and is not empty. If
									// Glide still fails, the file is deleted and the entry
									// cleared, so the next open downloads it again.
									if (file.exists() && file.length() > 0) {//有缓存加载
										LogUtil.i("4gDev", "点击：缓存拿 : " + file.length());
										GlideApp
												.with(mContext)
												.load(s)
												.placeholder(com.zenmedex.camera.R.mipmap.home_placeholder_default)
												.addListener(new RequestListener<Drawable>() {
													@Override
													public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
														LogUtil.i(TAG, "load Filed.......");
														file.delete();
														SharedPreferUtils.write("ddeye", alarm.getAlarmId(), "");
														return false;
													}

													@Override
													public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
														LogUtil.i(TAG, "load resource ready.......");
														return false;
													}
												})
												.into(ivLiveImage);
									} else {
										LogUtil.i("4gDev", "点击：去下载 222");
										MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
									}
								}

							}
						} else {
							if ("/null".equals(alarm.getImageUrl())) {
								GlideApp
										.with(mContext)
										.load(com.zenmedex.camera.R.mipmap.pl_img_no_cloud)
										.error(com.zenmedex.camera.R.mipmap.home_placeholder_default)
										.into(ivLiveImage);
							} else {
								// EncryptedManager returns a path only after the image has been
								// downloaded and decrypted. Without one, the placeholder is shown
								// and the image is queued, and the password layout is prepared for
								// a cloud-image prompt.
								mCloudImageUrl = EncryptedManager.getInstance().getImageUrl(mCloudAlarm.getAlarmId());
								if (!TextUtils.isEmpty(mCloudImageUrl)) {
									rlSecretLayout.setVisibility(GONE);
									mainFrameToolLay.setVisibility(View.VISIBLE);
									GlideApp.with(getContext()).load(mCloudImageUrl)
											.placeholder(com.zenmedex.camera.R.mipmap.home_placeholder_default)
											.into(ivLiveImage);
								} else {//无缓存，按加密图处理
									GlideApp
											.with(getContext())
											.load(com.zenmedex.camera.R.mipmap.home_placeholder_default)
											.into(ivLiveImage);
									EncryptedManager.getInstance().insert(new AlarmDownloader.DownloadBean(mCloudAlarm.getDeviceSn(), mCloudAlarm.getAlarmId(), mCloudAlarm.getImageUrl()));
									rlSecretLayout.setEncryptedData(mCloudAlarm.getDeviceSn(), mCloudAlarm.getAlarmId(), mCloudAlarm.getImageUrl(), SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);
								}
							}
						}

						if (ivLiveImage.getVisibility() != VISIBLE)
							ivLiveImage.setVisibility(VISIBLE);
						if (alarmVideoLay.getVisibility() != View.GONE)
							alarmVideoLay.setVisibility(View.GONE);

						if (toolPlay.getVisibility() != View.GONE) {
							LogUtil.i(TAG, "隐藏暂停按钮。。。。。");
							toolPlay.setVisibility(View.GONE);
						}
						if (pbProgress.getVisibility() != View.GONE)
							pbProgress.setVisibility(GONE);
						if (btnRego.getVisibility() != GONE)
							btnRego.setVisibility(View.GONE);
						if (tvTipMsg.getVisibility() != GONE)
							tvTipMsg.setVisibility(View.GONE);

						netdataflow.setVisibility(View.GONE);
						tvDataflow.setVisibility(View.GONE);

					} else {//视频消息
						// For a video alarm the device picture is only fetched into the cache
						// (isCloseDevPicVideoOpen is true); it is not drawn over the player.
						if (alarm.getDevImagePath() != null) {//设备的图片消息
							framePasswordLoadingLay.setVisibility(GONE);
							isCloseDevPicVideoOpen = true;
							if ("/null".equals(alarm.getDevImagePath())) {//没插卡
								LogUtil.i("4gDev", "点击：没插卡");
							} else {
								String s = SharedPreferUtils.read("ddeye", alarm.getAlarmId(), "");
								if ("".equals(s)) {//无缓存下载
									LogUtil.i("4gDev", "点击：去下载 111  设备拿" + alarm.getDeviceSn() + ",," + alarm.getDevImagePath() + ",,," + alarm.getAlarmId());
									MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
								} else {
									File file = new File(s);
									if (!file.exists() || file.length() <= 0) {//缓存无效则重新下载
										LogUtil.i("4gDev", "点击：去下载 222");
										MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
									}
								}
							}
						}
						if (ivLiveImage.getVisibility() != GONE)
							ivLiveImage.setVisibility(GONE);
						if (alarmVideoLay.getVisibility() != View.VISIBLE)
							alarmVideoLay.setVisibility(View.VISIBLE);
						if (toolPlay.getVisibility() != View.VISIBLE)
							toolPlay.setVisibility(View.VISIBLE);
						// A 24-hour record URL takes the record path. Its length comes from the
						// alarm's start and end, and setProgressBar(0) shows 0 elapsed against
						// that total.
						if (!TextUtils.isEmpty(alarm.getRecordUrl())) {
							alarmVideoCountTimeSize = 10L;
							LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
							alarmVideoCountTimeSize = mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime();
							alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
							setProgressBar(0);
							mntsStateConnecting();
							setPlayType(ACTION_STATE);
							start24HCloudRecordTask(mCloudAlarm);
						} else {
							// Ignores the tap while an earlier authorization is still pending.
							// onCVideoAuthorizationSuc or onCVideoAuthorizationFailed continues
							// the flow and sets the flag back.
							if (!authorizaIsSuc)
								return;
							authorizaIsSuc = false;
							alarmVideoCountTimeSize = mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime();
							LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
							alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
							setProgressBar(0);
							mntsStateConnecting();
							setPlayType(ACTION_STATE);
							LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ====  前往鉴权......");
							//安全鉴权
							authorizationHelper.getCVideoAuthorization(mCloudAlarm.getVideoUrl(), 0);
						}
					}
				}, 10);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 实时观看
	 */
	@Override
	public void startLive(int mStream) {
		// Requires mDevice, since the first log line reads its name. On the pool the old task is
		// destroyed, then the live and speaker tasks are created under the lock, so a call that
		// comes quickly after another still leaves one task.
		isReleased = false;
		ACTION_STATE = 0;// 直播
		LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
		mainFrameToolLay.setVisibility(View.VISIBLE);
		rlSecretLayout.setVisibility(GONE);
		this.mStream = mStream;
		setStreamView(this.mStream);
		llPlayTip.setVisibility(View.VISIBLE);
		mntsStateConnecting();
		videoTaskIsSeted = false;
		// The 404 marker for an empty NVR channel survives a restart; any other status is reset to
		// 0 before the new task reports.
		if (mn_TaskStatus != 404)
			mn_TaskStatus = 0;
		setPlayType(ACTION_STATE);
		try {
			cachedThreadPool.execute(() -> {
				// Destroyed before taking the lock because cleanTasks only tryLocks; starting
				// first and cleaning afterwards would destroy the new task.
				if (lVideoTaskContext != 0)
					cleanTasks();
				mVideoTaskLock.lock();
				isRecordPlayChange = true;
				boolean isFourGDevice = AbilityTools.isFourGEnable(mDevice);
				lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, this.mStream, mDevice.getType(), isFourGDevice, lVideoTaskContext);
				if (!mVideoRunable.isRunning()) {
					mVideoRunable.startRun();
				}
				LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " |  " + lVideoTaskContext);
				lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
				mVideoTaskLock.unlock();
				// Checked after unlocking: a releaseTask that ran while the task was being created
				// leaves isReleased true, and the new task is destroyed straight away.
				if (isReleased) {
					LogUtil.i(TAG, "-- startLive isReleased cleanTasks cleanTasks --");
					if (lVideoTaskContext != 0) {//退出页面，立马释放播放流
						cleanTasks();
					}
				} else {
					LogUtil.i(TAG, "-- startLive startLive --");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears the cloud URL, image and size, so it has to run before authorization fills them
	 * again; setCloudVideoUrlAndPlay calls it first. Type 0 hides the play button, 1 shows it with
	 * the sidebar only for CLOUD_PROGRESS outside full screen, and 2 shows it without the sidebar.
	 */
	public void setPlayType(int type) {
		this.mPlayType = type;
		mCloudVideoUrl = null;
		mCloudImageUrl = null;
		mCloudFileSize = 0;
		if (type == 0) {//直播
			cloudTools.setVisibility(GONE);
			toolPlay.setVisibility(View.GONE);
		} else if (type == 1) {//单列云录视频播放
			toolPlay.setVisibility(View.VISIBLE);
			if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//单列云录视频并且进度播放
				if (isFullScreen) cloudTools.setVisibility(GONE);
				else cloudTools.setVisibility(VISIBLE);
				ivRealplayerFullScreen.setVisibility(GONE);
			} else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD) {//单列云录视频播放
				cloudTools.setVisibility(GONE);
				if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
					ivRealplayerFullScreen.setVisibility(GONE);
				}
			}
		} else if (type == 2) {//消息云录视频播放
			cloudTools.setVisibility(GONE);
			toolPlay.setVisibility(View.VISIBLE);
			if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
				ivRealplayerFullScreen.setVisibility(GONE);
			}
		}
	}

	/**
	 * Writes into the shared mainParams object, so later orientation calls start from these
	 * values.
	 */
	public void setScreenSize(int width, int height) {
		mainParams.height = height;
		mainParams.width = width;
		mainFrameLayout.setLayoutParams(mainParams);
	}

	/**
	 * 竖屏
	 */
	public void setPortraitLayout() {
		// The frame takes a third of the longer screen side at full width. For example, 1080x2320
		// gives 773 px. Alarm-area and CLOUD_PROGRESS keep their own controls. Other models show
		// the expand button, and every call after the first also starts the 4-second hide timer.
		int[] dimens = getScreenSize();
		if (dimens[0] > dimens[1]) {//取大值重新赋值
			mainParams.height = dimens[0] / 3;
			mainParams.width = -1;
			mainFrameLayout.setLayoutParams(mainParams);
		} else {
			mainParams.height = dimens[1] / 3;
			mainParams.width = -1;
			mainFrameLayout.setLayoutParams(mainParams);
		}
		LogUtil.i(TAG, "=== mGlsfView 竖屏设置===" + mGlsfView.getWidth() + " , " + mGlsfView.getHeight() + " , " + mainFrameLayout.getWidth() + " , " + mainFrameLayout.getHeight());
		rvRockerViewBg.setTag("gone");
		rvRockerViewBg.setVisibility(GONE);
		ltoolsLay.setVisibility(GONE);
		ivRealplayerBackScreen.setVisibility(View.GONE);
		isFullScreen = false;
		if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {
			is24RecordPlay = false;
			setAlarmAraeModel();
		} else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//单列云录视频并且进度播放
			cloudTools.setVisibility(View.VISIBLE);
			ivRealplayerFullScreen.setVisibility(GONE);
		} else {
			ivRealplayerFullScreen.setVisibility(View.VISIBLE);
			if (isFristInPortraitLayout) {//第一次竖屏时不调用startTouchDisplay
				isFristInPortraitLayout = false;
			} else {
				startTouchDisplay();
			}
		}
	}

	/**
	 * 横屏
	 */
	public void setLandscapeLayout() {
		// Fills the parent in both directions. Only live playback brings back the toolbar, and the
		// rocker when the device supports pan-tilt, followed by the auto-hide timer.
		LogUtil.i(TAG, "-- setPortraitLayout() 横屏 --");
		mainParams.height = -1;
		mainParams.width = -1;
		mainFrameLayout.setLayoutParams(mainParams);
		isFullScreen = true;
		ivRealplayerBackScreen.setVisibility(View.VISIBLE);
		ivRealplayerFullScreen.setVisibility(GONE);
		if (cloudTools.getVisibility() != View.GONE)
			cloudTools.setVisibility(View.GONE);
		LogUtil.i(TAG, "=== mGlsfView 横屏设置===" + mGlsfView.getWidth() + " , " + mGlsfView.getHeight() + " , " + mainFrameLayout.getWidth() + " , " + mainFrameLayout.getHeight());
		if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {//消息-云录区域录制
			is24RecordPlay = false;
			setAlarmAraeModel();
		} else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {//实时
			ltoolsLay.setVisibility(View.VISIBLE);
			if (AbilityTools.isSupportPTZControl(mDevice)) {
				rvRockerViewBg.setVisibility(View.VISIBLE);
			}
			startTouchDisplay();
		}
	}                                             //通知nvr通道控制

    /**
     * Undoes initLinstener and stops both timers. mContext is cleared last, so the methods that
     * check it for null stop showing toasts or loading pictures afterwards; no playback should be
     * started after this.
     */
    public void finishControl() {
        LogUtil.i(TAG, "== finishControl ==");
        authorizationHelper.clean();
        if (watchTimeHelper != null) {
            watchTimeHelper.onDestory();
        }
        LogUtil.i(TAG, "=== MTimer destory() ===");
        mTimer.destory();
        longClockTime.destory();
        MNVideoProcessor.getInstance().unregister(this);
        MNDownloadProcessor.getInstance().unregister(this);
        MNEncryptedProcessor.getInstance().unregister(this);
        Alarm24UrlTools.getInstance().clear();
        EncryptedManager.getInstance().unsubscribe(this);
        mContext = null;
    }

    /**
     * Registers this view as a listener with the three SDK processors and with EncryptedManager;
     * finishControl removes each of these registrations. longClockTime is built with 2000, the
     * value OnMTimerFinished uses to recognise a long press.
     */
    private void initLinstener() {
        MNVideoProcessor.getInstance().register(this);
        MNDownloadProcessor.getInstance().register(this);
        MNEncryptedProcessor.getInstance().register(this);
        EncryptedManager.getInstance().subscribe(this);
        longClockTime = new MTimer(this, 2000);
        mTimer = new MTimer(this);
        mAudioRunable = new AudioRunable(this);      //添加声音进程
        mVideoRunable = new VideoRunable(this);      //添加视频接收进程

        ivAudio.setOnClickListener(this);
        ivRealplayerBackScreen.setOnClickListener(this);
        ivRealplayerFullScreen.setOnClickListener(this);

        toolExpand.setOnClickListener(this);

        mn_videoTapeView.setOnClickListener(this);

        // 截图
        mn_captureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The screenshot is taken on finger up, after the pressed icon has been shown. The
                // event is always consumed, so no click fires.
                if (IS_RUNNING) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        mn_captureView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_screenshot_pre);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        mn_captureView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_screenshot);
                        screenCapture(false);
                    }
                } else {
                    ToastUtils.MyToast(getContext().getString(com.zenmedex.camera.R.string.task_prelive));
                }
                return true;
            }
        });

        // 按住通话
        mn_HoldAndTalkView.setOnTouchListener((view, motionEvent) -> {
            // Hold to talk: finger down starts talking and pauses the rocker timer, finger up
            // stops talking and restarts it. For type 4 devices, or when no device is set, the
            // touch returns false and the view handles it normally. The 4G hook is paused on
            // release only while Constants.isVideoing is set.
            if (mDevice != null) {
                if (mDevice.getType() != 4) {
                    if (IS_RUNNING) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            startTalk();
                            cancelTimerTask();
                            if (mNgMoudleLinstener != null) {
                                mNgMoudleLinstener.onRemovePouseTask();
                            }
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            stopTalk();
                            startTimerTask();
                            if (mNgMoudleLinstener != null) {
                                if (Constants.isVideoing)
                                    mNgMoudleLinstener.onGoPouseTask();
                            }
                        }
                    } else {
                        ToastUtils.MyToast(getContext().getString(com.zenmedex.camera.R.string.task_prelive));
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        });
        tv_phoneTalkScreen.setOnClickListener(this);

        // 添加view作为手机界面的流程切换按钮
        iv_switchStreamView.setOnClickListener(this);  // 切换清晰流畅
        mn_soundView.setOnClickListener(this);
        btnRego.setOnClickListener(this);
        toolPlay.setOnClickListener(this);

        _talkRecorder = new AudioRecorder();                                                             ///////////// 录音和 播音者   成员变量
        _talkRecorder.setOnVolumeListener(this);

        authorizationHelper = new MNCVideoAuthorizationHelper(this);
    }
    /**
     * Chooses an 8-direction or a 4-direction (rotated 45 degrees) rocker from the device's
     * settings. onStart stops both hide timers and, when sound is on, mutes it during the move.
     * direction sends commands only while running live. onFinish sends the centre (stop),
     * schedules the sound to resume after 650 ms, and restarts the 7-second hide timer.
     */
    public void setPTZlistener() {
        rvRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        if (SettingSupportTools.isSupport8directions(mDevice)) {
            rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg);
            rvRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {//按下取消定时任务
                    if (touchTimer != null) {
                        touchTimer.stopTimer();
                    }
                    cancelTimerTask();
                    if ("on".equals((String) mn_soundView.getTag())) {

                        cancelYTZTimerTask();//按下取消电子云台定时器
                        stopPTZAudio();
                    }

                }

                @Override
                public void direction(RockerView.Direction direction) {
                    if (IS_RUNNING && LIVE_STATE == 0) {

                        ptzControl(direction);
                    }
                }

                @Override
                public void onFinish() {
                    if (IS_RUNNING && LIVE_STATE == 0) {
                        if (touchTimer != null) {
                            touchTimer.startTimer(3000);
                        }

                        isstopPTZAudio = false;
                        ptzControl(RockerView.Direction.DIRECTION_CENTER);

                        //启动电子云台定时器
                        if ("on".equals((String) mn_soundView.getTag())) {
                            startYTZTimerTask();
                        }
                        startTimerTask();
                    }
                }

            });
        } else {
            rvRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {
                    if (touchTimer != null) {
                        touchTimer.stopTimer();
                    }
                    cancelTimerTask();
                    if ("on".equals((String) mn_soundView.getTag())) {
                        //按下取消电子云台定时器
                        cancelYTZTimerTask();
                        stopPTZAudio();
                    }
                }

                @Override
                public void direction(RockerView.Direction direction) {
                    if (IS_RUNNING && LIVE_STATE == 0) {
                        ptzControl(direction);
                    }
                }

                @Override
                public void onFinish() {
                    // Unlike the 8-direction version, this restarts the 3-second control timer
                    // even when nothing is playing.
                    if (touchTimer != null) {
                        touchTimer.startTimer(3000);
                    }
                    if (IS_RUNNING && LIVE_STATE == 0) {
                        isstopPTZAudio = false;
                        ptzControl(RockerView.Direction.DIRECTION_CENTER);

                        //启动电子云台定时器
                        if ("on".equals((String) mn_soundView.getTag())) {
                            startYTZTimerTask();
                        }
                        startTimerTask();
                    }
                }

            });
        }
    }

    public void setLiveStatusLinstener(LiveStatusLinstener liveStatusLinstener) {
        this.mLiveStatusLinstener = liveStatusLinstener;
    }

    /**
     * Reports the current orientation to the new listener at once: 100 when the screen is wider
     * than tall, 99 otherwise.
     */
    public void setPlayControlLinstener(MNPlayControlLinstener mnPlayControlLinstener) {
        this.mnPlayControlLinstener = mnPlayControlLinstener;
        int[] screen = getScreenSize();
        int width = screen[0];
        int height = screen[1];
        if (width > height) {
            this.mnPlayControlLinstener.screenOrientation(100);
        } else {
            this.mnPlayControlLinstener.screenOrientation(99);
        }

    }

    public void setMNNvrControlLinstener(MNNvrControlLinstener nvrControlLinstener, int area) {
        this.nvrControlLinstener = nvrControlLinstener;
        this.mArea = area;
    }

    /**
     * Clears the playback flags and the frame queue first, then destroys the tasks. The video task
     * is destroyed only if the lock is free; its handle is noted in lReleaseVTaskContext, so its
     * DESTROYED status is still recognised. A handle is set to 0 only when DestroyTask returns 0,
     * so a failed destroy keeps it for the next attempt.
     */
    protected void cleanTasks() {
        String taskType = getTaskType();
        LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== 开始销毁 播放任务 videoTaskContext = " + lVideoTaskContext + taskType);
        IS_RUNNING = false;
        isDownLoadCloudVideo = false;
        isDownloadTfVideo = false;
        is24RecordPlay = false;
        isRecordPlayChange = false;
        mVideoRunable.stopRun();
        mVideoRunable.clearAll();
        if (lVideoTaskContext != 0) {
            lReleaseVTaskContext = lVideoTaskContext;
            if (mVideoTaskLock.tryLock()) {
                try {
                    LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== MNJni.DestroyTask(lVideoTaskContext) locked ===" + taskType);
                    if (MNJni.DestroyTask(lVideoTaskContext) == 0) {
                        lVideoTaskContext = 0;
                        LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== 销毁播放任务成功 ===" + taskType);
                    }
                    LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== MNJni.DestroyTask(lVideoTaskContext) 完成 ===" + taskType);
                } finally {
                    mVideoTaskLock.unlock();
                    LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== MNJni.DestroyTask(lVideoTaskContext) unlock ===" + taskType);
                }
            }
        }

        // The speaker task is destroyed even when its handle is already 0; the other tasks are
        // checked first.
        if (MNJni.DestroyTask(lVoiceTalkTaskContext) == 0) {
            lVoiceTalkTaskContext = 0;
        }

        if (tfDownloadTaskContext != 0) {
            if (MNJni.DestroyTask(tfDownloadTaskContext) == 0) {
                tfDownloadTaskContext = 0;
            }
        }

        if (lCloudVideoDownTaskContext != 0) {
            if (MNJni.DestroyTask(lCloudVideoDownTaskContext) == 0) {
                lCloudVideoDownTaskContext = 0;
            }
        }

        LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "===  销毁播放任务结束 ===" + taskType);
    }

    /**
     * Does what cleanTasks does and also marks the view released, so pending start paths destroy
     * what they create. It also stops the progress timer and the recorder and resets the status to
     * UNINITIALIZED, except for the 404 marker.
     */
    @Override
    public void releaseTask() {
        LogUtil.i(TAG, "== start releaseTask ==");
        String taskType = getTaskType();
        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "===  releaseTask 开始销毁播放任务 VideoTaskContext ：" + lVideoTaskContext + taskType);
        IS_RUNNING = false;
        isDownLoadCloudVideo = false;
        isDownloadTfVideo = false;
        is24RecordPlay = false;
        isRecordPlayChange = false;
        isReleased = true;
        mVideoRunable.stopRun();
        mVideoRunable.clearAll();
        stopProgressTimer();
        if (lVideoTaskContext != 0) {
            lReleaseVTaskContext = lVideoTaskContext;
            if (mVideoTaskLock.tryLock()) {
                try {
                    if (MNJni.DestroyTask(lVideoTaskContext) == 0) {
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "===  releaseTask 销毁播放任务成功 ===" + taskType);
                        lVideoTaskContext = 0;
                        LogUtil.i("hjz", "0 == MNJni.DestroyTask(lVideoTaskContext)");
                    }
                } finally {
                    mVideoTaskLock.unlock();
                }
            }
        }

        if (lVoiceTalkTaskContext != 0) {
            if (MNJni.DestroyTask(lVoiceTalkTaskContext) == 0) {
                lVoiceTalkTaskContext = 0;
            }
        }

        if (tfDownloadTaskContext != 0) {
            if (MNJni.DestroyTask(tfDownloadTaskContext) == 0) {
                tfDownloadTaskContext = 0;
            }
        }

        if (lCloudVideoDownTaskContext != 0) {
            if (MNJni.DestroyTask(lCloudVideoDownTaskContext) == 0) {
                lCloudVideoDownTaskContext = 0;
            }
        }

        if (_talkRecorder != null)
            _talkRecorder.Stop();
        if (mn_TaskStatus != 404) {
            mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_UNINITIALIZED.ordinal();
            LogUtil.i(TAG, "== releaseTask != 404 == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        }
        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== releaseTask 销毁播放任务结束 ===" + taskType);
        LogUtil.i(TAG, "== end releaseTask ==");
    }

    /**
     * Text used only in logs; it asks MNJni for the task type only when a handle exists.
     */
    private String getTaskType() {
        if (lVideoTaskContext == 0) {
            return "  Type:无任务";
        } else {
            return "  Type:" + MNJni.GetTaskType(lVideoTaskContext);
        }
    }



    /**
     * 点击事件
     *
     * @param view
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Runs before any button is handled: when neither recording nor talking is active, a click
        // tells the 4G hook to set its pause task.
        if (null != mNgMoudleLinstener && !Constants.isVideoing) {
            LogUtil.i("4gdev", "4g设备 onSetPouseTask");
            mNgMoudleLinstener.onSetPouseTask();
        }
        int vId = view.getId();
        // ClickEventFrequency.enableClick(100) drops taps that come too close together, so rapid
        // taps cannot send several expand or shrink requests.
        if (vId == R.id.iv_realplayer_backscreen) {
            if (null != mnPlayControlLinstener && ClickEventFrequency.enableClick(100)) {
                mnPlayControlLinstener.onSceenShrink();
            }
        } else if (vId == R.id.iv_realplayer_fullscreen || vId == R.id.tool_expand) {
            if (null != mnPlayControlLinstener && ClickEventFrequency.enableClick(100)) {
                mnPlayControlLinstener.onSceenExpand();
            }
        } else if (vId == R.id.iv_video_tape) {  //开启或关闭视频录制
            if (!ClickEventFrequency.enableClick(100)) {
                return;
            }
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            // The record button's tag holds its state ("off" or "on"). Constants.isVideoing is
            // global and tells the 4G hook not to pause the stream while recording.
            if ("off".equals(mn_videoTapeView.getTag())) {
                this.startRecord();//开启视频录制
                if (null != mNgMoudleLinstener) {
                    Constants.isVideoing = true;
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            } else {
                this.stopRecord();//关闭视频录制
                if (null != mNgMoudleLinstener) {
                    Constants.isVideoing = false;
                    mNgMoudleLinstener.onGoPouseTask();
                }
            }
        } else if (vId == R.id.iv_switch_stream_screen) {
            /*
             切换码流 ，弹窗
             */
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            // Stream switching is refused during recording, since the recording is tied to the
            // current task's stream.
            if ("on".equals(mn_videoTapeView.getTag())) {
                ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                return;
            }

            if (null == streamCodeSwitchPopH) {
                streamCodeSwitchPopH = new StreamCodeSwitchPopH(getContext());
                streamCodeSwitchPopH.setOnStreamCodeChangedListener(this);
                streamCodeSwitchPopH.setOnDismissListener(this);
            }
            // The popup is built once and reused. The button's tag "HD" selects row 0, anything
            // else row 1.
            if ("HD".equals(iv_switchStreamView.getTag())) {
                streamCodeSwitchPopH.setStreamCode(0);
            } else {
                streamCodeSwitchPopH.setStreamCode(1);
            }
            if (null != touchTimer) {
                touchTimer.stopTimer();
            }
            iv_switchStreamView.getLocationOnScreen(location);
            // Places the popup to the left of the button, vertically centred on it. For example, a
            // button at x=900 with width 60 and a 200 px popup gives x = 900 - 60 - 100 - 60 =
            // 680.
            streamCodeSwitchPopH.showAtLocation(iv_switchStreamView, Gravity.NO_GRAVITY, (location[0] - iv_switchStreamView.getWidth() - streamCodeSwitchPopH.getPopupWidth() / 2) - 60, (location[1] - (streamCodeSwitchPopH.getPopupHeight() / 2 - iv_switchStreamView.getHeight() / 2)));
            cancelTimerTask();
        } else if (vId == R.id.iv_sound_screen || vId == R.id.iv_audio) {
            if (!ClickEventFrequency.enableClick(100)) {
                return;
            }
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            // The tag on mn_soundView is the single source of the sound state; startAudio and
            // stopAudio keep it up to date.
            if ("off".equals(mn_soundView.getTag())) {
                startAudio();//开启声音
            } else {
                stopAudio();//关闭声音
            }
        } else if (vId == R.id.tv_phone_talk_screen) {  //手机和设备通话 对讲
            if (mDevice == null || mDevice.getType() == 4) return; //类型为4的设备不支持手机对讲
            if (!ClickEventFrequency.enableClick(100)) {
                return;
            }
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            if ("off".equals(tv_phoneTalkScreen.getTag())) {//开启手机和设备通话
                this.startPhoneTalk();
                if (null != mNgMoudleLinstener) {
                    Constants.isVideoing = true;
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            } else {
                this.stopPhoneTalk();//关闭手机和设备通话
                if (null != mNgMoudleLinstener) {
                    Constants.isVideoing = false;
                    mNgMoudleLinstener.onGoPouseTask();
                }
            }
        } else if (vId == R.id.tool_play) {    //开启/暂停/视频播放
            if (!ClickEventFrequency.enableClick(100)) {
                return;
            }
            // For a single-list cloud clip a tap needs either an alarm or a URL to replay.
            if (ACTION_STATE == 1) {
                if (null == mCloudAlarm && TextUtils.isEmpty(mCloudVideoUrl)) {
                    ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_valid_alarm_message));
                    return;
                }
            }
            // Order matters: running or tagged "pause" pauses, paused or tagged "play" resumes,
            // and stopped or tagged "finished" restarts from the saved alarm or card window.
            if (IS_RUNNING || "pause".equals(toolPlay.getTag())) {
                tvTipMsg.setText("");
                mnts_Paused();
                if (null != mNgMoudleLinstener) {
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            } else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal() || "play".equals(toolPlay.getTag())) {
                // With a 4G hook present, the traffic notice is hidden before resuming so it does
                // not cover the picture.
                if (null != mNgMoudleLinstener) {
                    setFourg(false);
                }
                mnts_Resume();
            } else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal() || "finished".equals(toolPlay.getTag())) {
                if (ACTION_STATE == 1) {
                    if (null != mCloudAlarm) {
                        this.setCloudVideoUrlAndPlay(mCloudAlarm);
                    }
                } else if (ACTION_STATE == 2) {
                    if (!TextUtils.isEmpty(mRecordJson) &&
                            !TextUtils.isEmpty(tfStartAlarmTime) && !TextUtils.isEmpty(tfEndAlarmTime)) {
                        this.playTfCardVideoChange(mRecordJson, tfStartAlarmTime, tfEndAlarmTime, mDevChannelId, mStream);
                    } else if (null != mCloudAlarm) {// a message cloud clip (state 2 outside the cloud models)
                        this.setCloudVideoUrlAndPlay(mCloudAlarm);
                    }
                }


            }
        } else if (vId == R.id.btn_rego) {   //设备重连----尝试连接
            if (!ClickEventFrequency.enableClick(200)) {
                return;
            }
            if (ACTION_STATE == 0) {
                // Retry counting: taps 1 to 3 raise btnTryCount to 1, 2 and 3, and the third shows
                // the offline or bad-network tip instead of reconnecting. The next tap resets the
                // count, and it reconnects again.
                if (btnTryCount == 3) {
                    btnTryCount = 0;
                }
                mnts_tryConnect();//尝试连接
            } else if (ACTION_STATE == 1 && mCloudAlarm != null) {
                this.setCloudVideoUrlAndPlay(mCloudAlarm);
            } else if (ACTION_STATE == 2 && !TextUtils.isEmpty(mRecordJson) &&
                    !TextUtils.isEmpty(tfStartAlarmTime) && !TextUtils.isEmpty(tfEndAlarmTime)) {
                this.playTfCardVideoChange(mRecordJson, tfStartAlarmTime, tfEndAlarmTime, mDevChannelId, mStream);
            } else {
                ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
            }
        } else if (vId == R.id.iv_screenshot) { //设备视频截屏
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onClickScreenshot(screenshotUrl);
            }
        } else if (vId == R.id.white_ig_tip) {   //白光容器
            // Expands or collapses the portrait light options; the alarm option appears only when
            // the device supports alerts.
            if (!isWhiteTip) {
                isWhiteTip = true;
                ivAuto.setVisibility(VISIBLE);
                ivTakeOn.setVisibility(VISIBLE);
                ivTakeOff.setVisibility(VISIBLE);
                if (isSupportAlart) {
                    ivTakeAlart.setVisibility(VISIBLE);
                }
            } else {
                isWhiteTip = false;
                ivAuto.setVisibility(GONE);
                ivTakeOn.setVisibility(GONE);
                ivTakeOff.setVisibility(GONE);
                ivTakeAlart.setVisibility(GONE);
            }
        } else if (vId == R.id.white_ig_one) {
            // The light buttons send 0, 1, 2 and 4 to the device, and each passes the icon set
            // that marks itself as selected.
            initWhiteState(0, R.mipmap.live_list_btn_light_infrared_pre, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm);
            LogUtil.i("AlartModeManager", "optionsResult::红外夜视");
        } else if (vId == R.id.white_ig_two) {
            initWhiteState(1, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor_pre,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm);
            LogUtil.i("AlartModeManager", "optionsResult::星光全彩");
        } else if (vId == R.id.white_ig_three) {
            initWhiteState(2, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity_pre, R.mipmap.live_list_btn_light_alarm);
            LogUtil.i("AlartModeManager", "optionsResult::，智能");
        } else if (vId == R.id.white_ig_four) {
            initWhiteState(4, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm_pre);
        } else if (vId == R.id.screen_w_h) {
            initWhiteState(0, R.mipmap.live_list_btn_light_infrared_pre, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm);
        } else if (vId == R.id.screen_w_q) {
            initWhiteState(1, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor_pre,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm);
        } else if (vId == R.id.screen_w_z) {
            initWhiteState(2, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity_pre, R.mipmap.live_list_btn_light_alarm);
        } else if (vId == R.id.screen_w_alart) {//手动报警声光
            initWhiteState(4, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm_pre);
        } else if (vId == R.id.iv_switch_white_screen) {
            // isClickWhiteTip is true for 610 ms after each animation starts, so taps during an
            // animation are ignored.
            if (!isClickWhiteTip) {  //白光
                if (!flagWhiteAni) {
                    startAnimation();
                } else {
                    endAnimation();
                }
            }
        } else if (vId == R.id.iv_choose_alart) {
            //手动开启报警
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Flips the manual alert and sends the matching setConfig message through the
                    // message tunnel off the UI thread. Opening it also starts a 15-second timer
                    // that shows the closed icon again; closing it cancels that timer.
                    if (isChooseAlart) {
                        isChooseAlart = false;
                        //关闭报警
                        String closeStr = "{\"method\":\"configManager.setConfig\"," +
                                "\"params\":{\"name\":\"AcoustoopticMode.ManualAlert\"," +
                                "\"table\":" + false + "},\"id\":3400}";
                        MNJni.RequestWithMsgTunnel(mDevice.getSn(), closeStr);
                        myHandler.post(() -> {
                            cancelAlArtTimerTask();
                            LogUtil.i("tiphjz", "关闭手动警戒");
                            ivChooseAlart.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                    R.mipmap.live_list_btn_alert_close, 0, 0);

                        });
                    } else {
                        isChooseAlart = true;
                        //开启报警
                        String openStr = "{\"method\":\"configManager.setConfig\"," +
                                "\"params\":{\"name\":\"AcoustoopticMode.ManualAlert\"," +
                                "\"table\":" + true + "},\"id\":3400}";
                        MNJni.RequestWithMsgTunnel(mDevice.getSn(), openStr);
                        myHandler.post(() -> {
                            startAlartTimerTask();
                            LogUtil.i("tiphjz", "开启手动警戒");
                            ivChooseAlart.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                    R.mipmap.live_list_btn_alert, 0, 0);
                        });
                    }

                }
            });
        } else if (vId == R.id.ll_fourg) {    //关闭4G提示层
            // Closing the traffic notice resumes the stream directly in the live and NVR models
            // and tells the listener to resume its own timers.
            llFourg.setVisibility(GONE);
            isFourVisibile = false;
            LogUtil.i("PrilaLixPlayControl", "vId == R.id.ll_fourg");
            //直播类模式下直接恢复播放
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                mnts_Resume();
            }
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onSetFiveOnResume();
            }
        }
    }
    /**
     * The command runs on the pool: type 16 devices get LightType with a fixed 60 s LightSeconds
     * and the current AudioEnable through RequestAlarmAsossiatedConfig, and other devices get the
     * mode through the message tunnel only when 4G is enabled. The icons change at once without
     * waiting for the result.
     */
    private void initWhiteState(final int position, int p_ruto, int p_full, int p_quan, int p_capacity) {//切换白光灯模式
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if(mDevice.getType() == 16){
                    String conf = "{\"method\":\"setConfig\",\"params\":{\"LightType\":" + position + ",\"LightSeconds\":60,\"AudioEnable\":"+ismAudioEnable+"}}";
                    String result = MNJni.RequestAlarmAsossiatedConfig(mDevSn, conf,10);
                    LogUtil.i("AlartModeManager", "optionsResult::" + result);
                }else {
                    if (AbilityTools.isFourGEnable(mDevice)) {
                        String method = "configManager.setConfig";
                        String params = "{\"name\":\"AcoustoopticMode.Mode\",\"table\":" + position + "}";
                        String autoMode = "{\"method\":\"" + method + "\",\"params\":" + params + ",\"id\":" + 3334 + "}";
                        MNJni.RequestWithMsgTunnel(mDevice.getSn(), autoMode);
                    }
                }
            }
        });
        ivAuto.setImageResource(p_ruto);
        ivTakeOn.setImageResource(p_full);
        ivTakeOff.setImageResource(p_quan);
        ivTakeAlart.setImageResource(p_capacity);
        isWhiteTip = false;
        ivAuto.setVisibility(GONE);
        ivTakeOn.setVisibility(GONE);
        ivTakeOff.setVisibility(GONE);
        ivTakeAlart.setVisibility(GONE);
        // Keeps the full-screen set in step with the portrait icons; position 3 has no branch, so
        // those icons stay as they were.
        if (position==0){
            imageViewList.get(0).setImageResource(R.mipmap.full_live_list_btn_light_infrared_pre);
            imageViewList.get(1).setImageResource(R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(R.mipmap.full_live_list_btn_light_capacity);
            imageViewList.get(3).setImageResource(R.mipmap.full_live_list_btn_light_alarm);
        }else if (position==1){
            imageViewList.get(0).setImageResource(R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(R.mipmap.full_live_list_btn_light_fullcolor_pre);
            imageViewList.get(2).setImageResource(R.mipmap.full_live_list_btn_light_capacity);
            imageViewList.get(3).setImageResource(R.mipmap.full_live_list_btn_light_alarm);
        }else  if (position==2){
            imageViewList.get(0).setImageResource(R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(R.mipmap.full_live_list_btn_light_capacity_pre);
            imageViewList.get(3).setImageResource(R.mipmap.full_live_list_btn_light_alarm);
        }else if (position ==4){
            imageViewList.get(0).setImageResource(R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(R.mipmap.full_live_list_btn_light_capacity);
            imageViewList.get(3).setImageResource(R.mipmap.full_live_list_btn_light_alarm_pre);
        }
    }
    //白光灯出现动画
    private void startAnimation() {
        // Fans the buttons out to the left, button i moving -150*i px (0, -150, -300, -450) while
        // fading in over 300 ms. The alarm button is made visible only when alerts are supported,
        // but it is animated in either case.
        isClickWhiteTip = true;
        imageViewList.get(0).setVisibility(VISIBLE);
        imageViewList.get(1).setVisibility(VISIBLE);
        imageViewList.get(2).setVisibility(VISIBLE);
        if (isSupportAlart)
            imageViewList.get(3).setVisibility(VISIBLE);

        for (int i = 0; i < res.length; i++) {
            ObjectAnimator transAny1 = ObjectAnimator.ofFloat(imageViewList.get(i), "alpha", 0f,1f);
            transAny1.setDuration(300);
            transAny1.start();
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(imageViewList.get(i), "translationX", 0, -150f*i);
            transAnim.setDuration(300);
            transAnim.setInterpolator(new BounceInterpolator());
            transAnim.start();
        }
        //防止快速点击动画，需延迟后才能继续
        myHandler.postDelayed(new Runnable() {
            // Runs after 610 ms, once the 300 ms animations have ended, and marks the fan as open
            // so the next tap closes it.
            @Override
            public void run() {
                flagWhiteAni = true;//在动画中已经呼出
                isClickWhiteTip = false;
            }
        }, 610);

    }
    //白光灯消失动画
    private void endAnimation() {
        // Slides the buttons back and fades them out. Button i takes i*300 ms, so button 0 returns
        // at once and button 3 after 900 ms; the flags are reset after 610 ms.
        isClickWhiteTip = true;
        for (int i = 0; i < res.length; i++) {
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(imageViewList.get(i), "translationX", -150f*i, 0);
            transAnim.setDuration(i * 300);
            transAnim.start();
            ObjectAnimator transAny1 = ObjectAnimator.ofFloat(imageViewList.get(i), "alpha", 1f, 0.5f, 0f);
            transAny1.setDuration(i * 300);
            transAny1.start();

        }

        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flagWhiteAni = false;//在动画中已经消失
                isClickWhiteTip = false;
            }
        }, 610);

    }

    /**
     * Plays 8000 Hz mono 16-bit PCM in stream mode with the minimum buffer size. The AudioTrack is
     * created only when none exists and is shared by every sound path until stopAudio or
     * stopPTZAudio releases it.
     */
    @Override
    public void startAudio() {
        nBufSize = AudioTrack.getMinBufferSize(
                8000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (_audioPlayer == null) {
            // When the talk recorder has a recorder, its audio session id is reused so playback
            // and capture share a session; if that constructor throws, a track without a session
            // is built instead.
            if (_talkRecorder.get_recorder() != null) {
                try {
                    LogUtil.i("AudioRecorder", "_talkRecorder.get_recorder() != null"+_talkRecorder.getD());
                    _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                            8000,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, nBufSize,
                            AudioTrack.MODE_STREAM,
                            _talkRecorder.getD());
                } catch (Exception e) {
                    _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                            8000,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, nBufSize,
                            AudioTrack.MODE_STREAM);
                }
            } else {
                LogUtil.i("AudioRecorder", "_talkRecorder.get_recorder() == null");
                _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                        8000,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,nBufSize, AudioTrack.MODE_STREAM);
            }
        }

        // The audio runable is started in either branch, because data can only reach the track
        // while it runs; play() is called only if the track is not already playing.
        if (_audioPlayer.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            LogUtil.i(TAG,"开启音频");
            if (!mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
            _audioPlayer.play();
        } else {
            if (!mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
            LogUtil.i(TAG,"音频已经开启了");
        }
        mn_soundView.setTag("on");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound_pre);
        ivAudio.setImageResource(R.mipmap.news_list_btn_sound);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onAudioSwitchChanged(true);
        }
    }
    /**
     * Releases the track on the first pan-tilt move only, guarded by isstopPTZAudio. It leaves
     * mn_soundView tagged "on", so startYTZTimerTask can bring the sound back after the move.
     */
    public void stopPTZAudio() {
        try {
            if (!isstopPTZAudio) {
                isstopPTZAudio = true;
                LogUtil.i(TAG,"stopPTZAudio 关闭声音");
                mAudioRunable.stopRun();
                if (_audioPlayer != null) {
                    if (_audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        _audioPlayer.stop();
                        _audioPlayer.release();
                        _audioPlayer = null;
                    } else {
                        _audioPlayer.release();
                        _audioPlayer = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void stopAudio() {
        // Returns when sound is already off. Otherwise the track is stopped if playing and always
        // released and set to null, so the next startAudio builds a fresh one.
        if ("off".equals(mn_soundView.getTag())) {
            return;
        }
        LogUtil.i(TAG,"stopAudio 关闭声音");
        mAudioRunable.stopRun();
        if (_audioPlayer != null) {
            if (_audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                _audioPlayer.stop();
                _audioPlayer.release();
                _audioPlayer = null;
            } else {
                _audioPlayer.release();
                _audioPlayer = null;
            }
        }
        mn_soundView.setTag("off");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound);
        ivAudio.setImageResource(R.mipmap.news_list_btn_sound_n);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onAudioSwitchChanged(false);
        }
    }

    // 开始录像
    @Override
    public boolean startRecord() {

        // Records the current task into an MP4 with a null name. The tag and icon change only when
        // recording actually started, and the boolean reports that.
        boolean b = Mp4RecordManager.getInstance().startRecord(null,
                lVideoTaskContext);
        if (b) {
            mn_videoTapeView.setTag("on");
            mn_videoTapeView
                    .setImageResource(R.mipmap.full_live_list_btn_video_pre);
            tvRec.setVisibility(VISIBLE);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onRecordStat();
            }
        }
        return b;
    }
    // 关闭录像
    @Override
    public String stopRecord() {
        String path = "";
        // Returns null when not recording, otherwise an empty string at once. The real path comes
        // later through onRecordEnd, after the pool thread has finished the file.
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }

        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);
        tvRec.setVisibility(INVISIBLE);

        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final String recordUrl = Mp4RecordManager.getInstance().stopRecord(lVideoTaskContext);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onRecordEnd(recordUrl);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Stops recording and then pauses the task in the same pool runnable, so the MP4 is closed
     * before the stream pauses. The traffic notice appears afterwards.
     */
    public String stopRecordAndPouseTasked() {
        String path = "";
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }
        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);
        tvRec.setVisibility(INVISIBLE);

        LogUtil.i(TAG, "== 针对4g卡的流量的省流量 mnts_Paused ==");
        IS_RUNNING = false;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final String recordUrl = Mp4RecordManager.getInstance().stopRecord(lVideoTaskContext);
                    MNJni.PauseTask(lVideoTaskContext);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onRecordEnd(recordUrl);
                            }
                            setFourg(true);
                            mVideoRunable.stopRun();
                            mAudioRunable.stopRun();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Like stopPhoneTalk, but also pauses the video task and shows the traffic notice;
     * permissionState 1 stops a late permission grant from restarting talk.
     */
    public void stopPhoneTalkAndPoused() {
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                    MNJni.PauseTask(lVideoTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() == VISIBLE) {
            talkTipLay.setVisibility(GONE);
        }
        if (originalAudio) {
            startAudio();
        } else {
            stopAudio();
        }
        tv_phoneTalkScreen.setTag("off");
        tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call);

        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onPhoneTalkSwitchChanged(false);
        }

        LogUtil.i(TAG, "== 针对4g卡的流量的省流量 mnts_Paused ==");
        IS_RUNNING = false;
        setFourg(true);
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
    }
    //是否获取麦克权限
    public boolean getRecordMission(Activity activity, final String type) {
        // Returns false and asks for RECORD_AUDIO with request code 200 when it is missing. The
        // caller must then call goGetRecord after the result. If permission is already granted,
        // talk starts at once and true is returned.
        originalAudio = "on".equals(mn_soundView.getTag());
        permissionState = 0;
        //检查是否获得了权限（Android6.0运行时权限）
        int recordPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (recordPermission != PackageManager.PERMISSION_GRANTED ) {
            //没有权限，申请权限。
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
            return false;
        } else {
            //有权限了，开始使用麦克风。
            goGetRecord(type);
            return true;
        }
    }
    /**
     * Talk starts only while permissionState is 0, so a stop that came in during the permission
     * request wins.
     */
    public void goGetRecord(String type){
        LogUtil.i(TAG, "== permissionState =="+permissionState);
        if(permissionState==0){
            if ("only_talk".equals(type)) {
                onTalk(type);
            } else if ("phone_talk".equals(type)) {
                onTalk(type);
            }
        }
    }

    /**
     * 开启对讲权限
     */
    public void getPermission(String type){
        // Sorts denied permissions into always-denied and can-ask-again lists in the shared
        // PermissionUtil lists, which are cleared first. Can-ask-again offers to ask again, which
        // calls this method again; always-denied offers the app settings.
        permissionState = 0;
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> goGetRecord(type))
                .onDenied(permissions -> {
                    permissionState = 1;
                    LogUtil.i(TAG, "== permissionState =="+permissionState);
                    if (PermissionUtil.refusedPers.size() > 0)
                        PermissionUtil.refusedPers.clear();
                    if (PermissionUtil.caterPers.size() > 0)
                        PermissionUtil.caterPers.clear();
                    for (String permission : permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permission)) {
                            // 这些权限被用户总是拒绝。
                            LogUtil.i("AddMultiDevActivity", "狠狠拒绝 ： "+permission);
                            PermissionUtil.refusedPers.add(permission);
                        }else{
                            LogUtil.i("AddMultiDevActivity", "欲拒还迎 ： "+permission);
                            PermissionUtil.caterPers.add(permission);
                        }
                    }
                    if (PermissionUtil.caterPers.size()>0) {
                        //有欲拒还迎的权限
                        RuleAlertDialog ruleAlertDialog = new RuleAlertDialog(mContext).builder()
                                .setCancelable(false)
                                .setTitle(null)
                                .setMsg("[" + mContext.getString(org.litepal.R.string.app_name) + "] " +
                                        mContext.getString(R.string.permission_tip) + "\r\n"+ PermissionUtil.transformText(mContext, PermissionUtil.caterPers))
                                .setMsgAlignStyle(3)
                                .setPositiveButton(mContext.getString(R.string.authorize_now), view -> {
                                    getPermission(type);
                                })
                                .setNegativeButton(mContext.getString(R.string.next_time_say), null);
                        ruleAlertDialog.show();
                    } else if (PermissionUtil.refusedPers.size() > 0){
                        //有狠狠拒绝的权限
                        RuleAlertDialog ruleAlertDialog = new RuleAlertDialog(mContext).builder()
                                .setCancelable(false)
                                .setTitle(null)
                                .setMsg(mContext.getString(R.string.permission_refused_tip1) + mContext.getString(org.litepal.R.string.app_name) +mContext.getString(R.string.permission_refused_tip2)+ "\r\n" + PermissionUtil.transformText(mContext, PermissionUtil.refusedPers))
                                .setMsgAlignStyle(3)
                                .setPositiveButton(mContext.getString(R.string.go_to_settings), view -> {
                                    //引导用户到设置中去进行设置
                                    PermissionUtil.toPermissionSetting(mContext);
                                })
                                .setNegativeButton(mContext.getString(R.string.next_time_say), null);
                        ruleAlertDialog.show();
                    }
                })
                .start();
    }

    // 语音对讲开始
    @Override
    public void startPhoneTalk() {
        originalAudio = "on".equals(mn_soundView.getTag());
        getPermission("phone_talk");
    }

    @Override
    public void stopPhoneTalk() {
        // Blocks a pending permission grant, stops voice talk on the pool, and restores playback
        // sound to what it was before talking.
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() == VISIBLE) {
            talkTipLay.setVisibility(GONE);
        }
        if (originalAudio) {
            startAudio();
        } else {
            stopAudio();
        }
        tv_phoneTalkScreen.setTag("off");
        tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call);

        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onPhoneTalkSwitchChanged(false);
        }
    }

    @Override
    public void startTalk() {
        // getContext() must be an Activity, since the permission check and request need one.
        originalAudio = "on".equals(mn_soundView.getTag());
        Activity activity = (Activity) getContext();
        getRecordMission(activity, "only_talk");
    }
    public void setToolActions() {
        stopAudio();
        stopRecord();
        stopTalk();
        cancelYTZTimerTask();
    }


    public int getActionState() {
        return ACTION_STATE;
    }

    public boolean getOriginalAudio() {
        return originalAudio;
    }

    /**
     * Hold-to-talk (only_talk) mutes playback and tags ltoolsLay "on" so the controls stay up.
     * Phone talk (phone_talk) keeps sound and starts it after the recorder. Voice starts only when
     * the speaker task is a P2P voice-talk task or has no handle.
     */
    private void onTalk(String model) {
        if ("only_talk".equals(model)) {
            tipAudioModel = 1;
            cancelYTZTimerTask();
            stopAudio();
            if (talkTipLay.getVisibility() != View.VISIBLE) {
                talkTipLay.setVisibility(View.VISIBLE);
            }
            mn_HoldAndTalkView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_voice_pre);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onHoldTalkSwitchChanged(true);
            }
            ltoolsLay.setTag("on");
        } else if ("phone_talk".equals(model)) {
            tipAudioModel = 2;
            tv_phoneTalkScreen.setTag("on");
            tv_phoneTalkScreen.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_call_pre);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onPhoneTalkSwitchChanged(true);
            }
        }

        // 开始语音对讲
        if (MNJni.GetTaskType(lVoiceTalkTaskContext) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal() ||
                0L == lVoiceTalkTaskContext) {
            if (_talkRecorder != null) {
                try {
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {

                            // StartVoiceTalk runs on the pool before the recorder starts on the UI
                            // thread, so no captured audio is sent before the session is open.
                            MNJni.StartVoiceTalk(lVoiceTalkTaskContext);
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (tipAudioModel == 1) {
                                        _talkRecorder.Start(lVoiceTalkTaskContext, 1);
                                    } else if (tipAudioModel == 2) {
                                        _talkRecorder.Start(lVoiceTalkTaskContext, 2);
                                    }
                                    if ("phone_talk".equals(model)) {
                                        startAudio();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Stops talking without restoring sound or restarting the control timer, unlike stopTalk.
     */
    public void talkPause(){
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() != View.GONE) {
            talkTipLay.setVisibility(View.GONE);
        }
        mn_HoldAndTalkView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_voice);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onHoldTalkSwitchChanged(false);
        }
    }

    /**
     * Besides stopping talk, this sets ltoolsLay to "off" and, when a hold-to-talk was active and
     * sound was on before it, sets mn_soundView back to "on". The playback start paths check that
     * "on" tag before calling startAudio. touchTimer is restarted with
     * 3000.
     */
    @Override
    public void stopTalk() {
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() != View.GONE) {
            talkTipLay.setVisibility(View.GONE);
        }
        boolean wasTalking = "on".equals(ltoolsLay.getTag());
        ltoolsLay.setTag("off");
        // onTalk's stopAudio had set the tag to "off". Setting it back to "on" here lets the 650
        // ms task in startYTZTimerTask see "on" and call startAudio.
        if (wasTalking && originalAudio) {
            mn_soundView.setTag("on");
            startYTZTimerTask();
        }
        mn_HoldAndTalkView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_voice);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onHoldTalkSwitchChanged(false);
        }

        if (touchTimer != null) {
            touchTimer.startTimer(3000);
        }
    }

    /**
     * 获取保存路径
     */
    public String getJpgPathName() {
        // Creates the image folder if needed. The name is the current time plus ".bmp", so two
        // captures in the same time unit overwrite each other's name.
        String Path = Constants.ImagePath;
        File dirFile = new File(Path);
        if (!dirFile.exists()) { // 判断目录是否存在
            dirFile.mkdirs(); //建立此目录
        }
        String nameJpg = DateUtil.getStringDateByLong(System.currentTimeMillis(),
                DateUtil.DEFAULT_DATE_TIME_FORMAT) + ".bmp";
        return Path + nameJpg;
    }

    /*
       * 截图
       */
    @Override
    public boolean screenCapture(boolean isCloudScreenCapture) {

        // Returns false while the previous thumbnail is still visible, which limits captures to
        // one at a time.
        if(ivScreenshot.getVisibility() == View.VISIBLE){
            return false ;
        }

        boolean rtn = true;
        int w[] = new int[1];
        int h[] = new int[1];

        String jpgFile =getJpgPathName();
        try {
            ByteBuffer headerYuvBuf = renderer.getYUVByteBuffer(w,h);

            if(headerYuvBuf == null) {

                if(mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onCaptureEnd(null);
                }
                return false;
            }

            // A 54-byte BMP header plus 3 bytes per pixel. For example, 1280x720 needs 2,764,854
            // bytes.
            ByteBuffer destByteBuffer = ByteBuffer.allocate(w[0]*h[0]*3 + 54 );
            MNJni.YUV420P2BMP(w[0], h[0], headerYuvBuf.array(), destByteBuffer.array());
            //生成bmp图片，不旋转
            BitmapUtils.getFileByBytes(destByteBuffer.array(), jpgFile);
            // The BMP is scaled down to fit 480x800 and written over the same file.
            Bitmap bitmap =BitmapUtils.getSmallBitmap(jpgFile,480,800);
            BitmapUtils.saveBitmaptoFile(bitmap,jpgFile);

            File file = new File(jpgFile);
            if(file.isFile() && file.exists()) {

                // 文件过小或为特定大小时视为无效截图
                double filesize_mb = FileSizeUtil.FormetFileSize(FileSizeUtil.getFileSize(file), 2);
                // The size returned by FormetFileSize with argument 2 is checked: values up to 5,
                // and a fixed list of further sizes, count as a failed capture and report null.
                if (filesize_mb <= 5 || filesize_mb == 3.27 || filesize_mb == 1.63 || filesize_mb == 4.63||
                    filesize_mb == 12.23 || filesize_mb == 12.53 || filesize_mb == 32.49|| filesize_mb == 14.68
                    || filesize_mb == 5.69 || filesize_mb == 5.55 || filesize_mb == 12.0 || filesize_mb == 12.2
                    || filesize_mb == 20.48 || filesize_mb == 13.08) {

                    if(mnPlayControlLinstener != null){
                        mnPlayControlLinstener.onCaptureEnd(null);
                    }

                    rtn = false;

                }  else {
                    // Cloud captures skip the media scan and the thumbnail animation; the listener
                    // gets the file in both cases.
                    if(!isCloudScreenCapture){
                        mContext.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file
                                .getPath()))));
                        // 是否显示截屏动画
                        if (showScreenshotAnimation){
                            //显示出截图缩略图标
                            showScreenshotByUrl(jpgFile);
                        }
                    }
                    if(mnPlayControlLinstener != null){
                        mnPlayControlLinstener.onCaptureEnd(file);
                    }

                }
            }else {
                LogUtil.i("Camera","file is null");
                rtn = false;

            }

            if(!rtn) {
                if(mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onCaptureEnd(null);
                }
            }


        } catch(Exception e) {
            e.printStackTrace();

            rtn = false;

            if(mnPlayControlLinstener != null)
            {
                mnPlayControlLinstener.onCaptureEnd(null);
            }

        }

        return rtn;
    }

    /**
     * Acts only when the current task is a real-play task. The stream icon changes only after
     * SwitchStreamMode returns 0, so a refused switch leaves the old icon.
     */
    @Override
    public void setStream(final int iStreamMode) {

        try {
            cachedThreadPool.execute(
                    () -> {
                        if (MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_REALPLAY.ordinal()
                                == MNJni.GetTaskType(lVideoTaskContext)) {

                            //改变码流
                            if (0 == iStreamMode){//高清
                                LogUtil.i(TAG,"SwitchStreamMode 高清");
                                int iRetSwitch = MNJni.SwitchStreamMode(lVideoTaskContext,0, 0);
                                LogUtil.i(TAG,"SwitchStreamMode ret : "+iRetSwitch);
                                if (0 == iRetSwitch) {

                                    myHandler.post(
                                            new Runnable() {
                                                @Override
                                                public void run() {

                                                    //0高清
                                                    mStream = 0;
                                                    setStreamView(mStream);
                                                }
                                            });
                                }
                            } else {//流畅
                                LogUtil.i(TAG,"SwitchStreamMode 流畅");
                                int iRetSwitch = MNJni.SwitchStreamMode(lVideoTaskContext,0, 1);
                                LogUtil.i(TAG,"SwitchStreamMode ret : "+iRetSwitch);
                                if (0 == iRetSwitch) {

                                    myHandler.post(
                                            new Runnable() {
                                                @Override
                                                public void run() {

                                                    //1流畅
                                                    mStream = 1;
                                                    setStreamView(mStream);
                                                }
                                            });
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 0 means HD and any other value means fluent, with mStream forced to 1. The listener gets the
     * value that was passed in.
     */
    private void setStreamView(int i) {
        if(i==0){
            LogUtil.i(TAG,"SwitchStreamMode setStreamView 高清");
            iv_switchStreamView.setTag("HD");
            iv_switchStreamView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_hd);
            mStream=0;
        }else {
            LogUtil.i(TAG,"SwitchStreamMode setStreamView 流畅");

            mStream=1;
            iv_switchStreamView.setTag("LF");
            iv_switchStreamView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_flu);
        }
        if(mnPlayControlLinstener!=null){
            mnPlayControlLinstener.onStreamModeChanged(i);
        }

    }

    // 销毁tf卡下载任务和云视频下载任务
    public void downloadTfTask(){
        // Destroys both download tasks and sets their handles to 0 whatever DestroyTask returns.
        LogUtil.i(TAG,"==== downloadTfTask downloadTfTask ====");

        if(0 != tfDownloadTaskContext){
            MNJni.DestroyTask(tfDownloadTaskContext);
            tfDownloadTaskContext = 0L;
        }

        if(0 != lCloudVideoDownTaskContext){
            MNJni.DestroyTask(lCloudVideoDownTaskContext);
            lCloudVideoDownTaskContext = 0L;
        }


    }

    /**
     * 开始24小时云回放任务
     */
    public void start24HCloudRecordTask(final AlarmsBean cloudAlarm){

        LogUtil.i(TAG,"=== start24HCloudRecordTask ==");


        // Needs both local times; without them the view fails at once. On the pool the old task is
        // destroyed, then a CLOUD_ALARM play task with a single record is prepared, configured and
        // started under a 100 ms tryLock. If the lock cannot be taken, the connect-failure state
        // is shown.
        if(TextUtils.isEmpty(cloudAlarm.getvStartLocalTime()) ||
                TextUtils.isEmpty(cloudAlarm.getvEndLocalTime())){
            mnts_Connect_failed();
            return;
        }

        mCloudAlarm = cloudAlarm;
        mDevSn = cloudAlarm.getDeviceSn();


        try {
            mntsStateConnecting();

            cachedThreadPool.execute(() -> {

                if (0 != lVideoTaskContext) {
                    cleanTasks();
                }

                try {
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        LogUtil.WriteLog(TAG,
                                mDevSn,
                                VIDEO_MODEL + "==== 24小时云回放  获取锁____ successful ====");

                        // 任务已经销毁或者没有创建时才可以创建任务

                        if (0 == lVideoTaskContext) {

                            is24RecordPlay = true;
                            isRecordPlayChange = true;

                            MNJni.MNTaskType type = new MNJni.MNTaskType(
                                    MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());

                            MNJni.MNOutputDataType type1 = new MNJni.MNOutputDataType(
                                    MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());

                            MNJni.MNCloudTaskType type2 = new MNJni.MNCloudTaskType(
                                    MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());

                            // The steps must run in this order: PrepareTask returns the handle,
                            // Config sets the records and time window on it, and StartTask begins
                            // delivery.
                            lVideoTaskContext = MNJni.PrepareTask(type, 0);

                            MNJni.MN24CloudRecordInfo[] records = {
                                    new MNJni.MN24CloudRecordInfo(cloudAlarm.getRecordUrl(), cloudAlarm.getvStartLocalTime(), cloudAlarm.getvEndLocalTime()),
                            };

                            LogUtil.WriteLog(TAG, Constants.sn,
                                    VIDEO_MODEL + "开始24小时云回放：recordInfos.size : " + records.length
                                            + ",startLocalTime = " + cloudAlarm.getvStartLocalTime() +
                                            ",endLocalTime = " + cloudAlarm.getvEndLocalTime());

                            MNJni.Config24HCloudRecordAutoTaskNew(
                                    lVideoTaskContext,
                                    mDevSn,
                                    records,
                                    cloudAlarm.getvStartLocalTime(),
                                    cloudAlarm.getvEndLocalTime(),
                                    type1,
                                    type2
                            );

                            MNJni.StartTask(lVideoTaskContext);

                            if (!mVideoRunable.isRunning()) {
                                mVideoRunable.startRun();
                            }

                            // Sound is restored on the UI thread only if the user had it on.
                            myHandler.post(() ->
                            {
                                if ("on".equals(mn_soundView.getTag())) {
                                    startAudio();
                                }
                            });

                        }

                        LogUtil.WriteLog(TAG, Constants.sn, VIDEO_MODEL + "=== 24小时云回放  释放锁 ===");
                        mVideoTaskLock.unlock();

                    } else {

                        LogUtil.WriteLog(TAG, mDevSn,
                                VIDEO_MODEL + "==== 24小时云回放  获取锁 ____ failed ====");
                        myHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mnts_Connect_failed();
                                    }
                                }
                        );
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
     * 重新配置24小时连续回放任务 切换回放时间
     */
    public void setConfig24HCloudRecordAutoTask(final AlarmsBean cloudAlarm,
                                                List<Record24Bean> records, String startTime,
                                                String endTime) {
        LogUtil.i(TAG,"===setConfig24HCloudRecordAutoTask :: start24HCloudRecordTask ==");
        // An empty record list or start time shows failure. The state is 1 under the cloud models
        // and 2 otherwise. Every Record24Bean becomes one record in the configured task, and
        // startTime and endTime choose the window inside them.
        if (null == records || records.size() == 0 ||
                TextUtils.isEmpty(startTime) ) {
            LogUtil.i(TAG,"===setConfig24HCloudRecordAutoTask :: mnts_Connect_failed ==");
            mnts_Connect_failed();
            return;
        }

        ACTION_STATE = 2;
        if( MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD == VIDEO_MODEL ||
                MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS == VIDEO_MODEL){
            ACTION_STATE = 1;
        }

        isDownLoadCloudVideo = false; //表示此时播放的不是下载的视频

        llPlayTip.setVisibility(View.VISIBLE);
        pbProgress.setVisibility(View.VISIBLE);
        if(toolPlay.getVisibility()!=VISIBLE){
            toolPlay.setVisibility(VISIBLE);
        }

        mCloudAlarm = cloudAlarm;
        mDevSn = cloudAlarm.getDeviceSn();


        mVideoRunable.stopRun();
        mntsStateConnecting();

        try {

            cachedThreadPool.execute(() -> {

                if (0 != lVideoTaskContext) {
                    cleanTasks();
                }

                try {
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        // Prepares the password layout for a cloud-video prompt in case the stream
                        // turns out to be encrypted.
                        rlSecretLayout.setEncryptedData(mDevSn,mDevSn,null, SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
                        // 任务已经销毁或者没有创建时才可以创建任务

                        if (0 == lVideoTaskContext) {
                            is24RecordPlay = true;
                            isRecordPlayChange = true;
                            MNJni.MNTaskType type = new MNJni.MNTaskType(
                                    MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());

                            MNJni.MNOutputDataType type1 = new MNJni.MNOutputDataType(
                                    MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());

                            MNJni.MNCloudTaskType type2 = new MNJni.MNCloudTaskType(
                                    MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                            lVideoTaskContext = MNJni.PrepareTask(type, 0);
                            MNJni.MN24CloudRecordInfo[] recordInfos = new MNJni.MN24CloudRecordInfo[records.size()];
                            for (int i = 0; i < records.size(); i++) {
                                Record24Bean record24Bean = records.get(i);
                                recordInfos[i] = new MNJni.MN24CloudRecordInfo(record24Bean.getVideoUrl(), record24Bean.getStartTime(), record24Bean
                                        .getEndTime());
                            }

                            MNJni.Config24HCloudRecordAutoTaskNew(
                                    lVideoTaskContext,
                                    mDevSn,
                                    recordInfos,
                                    startTime,
                                    endTime,
                                    type1,
                                    type2
                            );

                            MNJni.StartTask(lVideoTaskContext);

                            if (!mVideoRunable.isRunning()) {
                                mVideoRunable.startRun();
                            }

                            myHandler.post(() ->
                            {
                                if ("on".equals(mn_soundView.getTag())) {
                                    startAudio();
                                }
                                if (mnPlayControlLinstener!=null) {
                                    mnPlayControlLinstener.onCloudAlarmTaskStart();
                                }
                            });


                        }
                        mVideoTaskLock.unlock();

                    } else {

                        myHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.i(TAG,"===setConfig24HCloudRecordAutoTask :: tryLock failed mnts_Connect_failed ==");
                                        mnts_Connect_failed();
                                    }
                                }
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onCVideoAuthorizationSuc(final VedioData data, int cloudType) {
		// Uses only the first URL and needs a presigned URL and a nonzero size. authorizaIsSuc is
		// set back on every exit, so the next tap can ask again.
		if (data.getUrls() == null || data.getUrls().size() == 0) {
			LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权失败 1");
			mnts_Connect_failed();
			authorizaIsSuc = true;
			return;
		}
		final VedioData.UrlsBean urlsBean = data.getUrls().get(0);
		if (urlsBean.getPresignedurl() == null || "".equals(urlsBean.getPresignedurl()) || urlsBean.getFile_size() == 0) {
			LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权失败 2");
			mnts_Connect_failed();
			authorizaIsSuc = true;
			return;
		}
		final String videoUrl = urlsBean.getPresignedurl();
		mCloudImageUrl = null;
		// Stored for downRecordVideo, which downloads the same clip with this URL and size.
		mCloudVideoUrl = videoUrl;
		mCloudFileSize = urlsBean.getFile_size();
		LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权成功");
		try {
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {

					if (lVideoTaskContext != 0) {
						cleanTasks();
					}

					LogUtil.i(TAG, videoUrl);

					try {
						if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {// 获取锁
							LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放  获取锁 ____ successful");
							if (videoUrl != null) {
								isRecordPlayChange = true;
								MNJni.MNTaskType mnTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
								MNJni.MNOutputDataType outputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
								MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());// 播放
								// Same prepare, configure, start order as the 24-hour path,
								// configured with the single URL and its file size.
								lVideoTaskContext = MNJni.PrepareTask(mnTaskType, 0);// 1 新建一个任务
								LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "Start cloud playback task taskContext = " + lVideoTaskContext + ", videoUrl = " + videoUrl + ", fileSize = " + urlsBean.getFile_size());
								MNJni.ConfigCloudAlarmTaskNew(lVideoTaskContext, mDevSn, videoUrl, 0, urlsBean.getFile_size(), outputDataType, cloudTaskType);// 2
								MNJni.StartTask(lVideoTaskContext);// 3

								if (!mVideoRunable.isRunning())
									mVideoRunable.startRun();// 4

								myHandler.post(new Runnable() {
									@Override
									public void run() {
										if ("on".equals(mn_soundView.getTag())) {
											startAudio();
										}
										if (mnPlayControlLinstener != null) {
											mnPlayControlLinstener.onCloudAlarmTaskStart();
										}
									}
								});
							}
							LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "====  消息云回放 释放锁 ====");
							mVideoTaskLock.unlock();// 释放锁
						} else {
							LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 获取锁 ____ failed ====");
							myHandler.post(new Runnable() {// 获取锁失败
								@Override
								public void run() {
									mnts_Connect_failed();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						authorizaIsSuc = true;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			authorizaIsSuc = true;
			LogUtil.WriteLog(TAG, "", "云消息鉴权失败 3");
		}
	}

	@Override
	public void onCVideoAuthorizationFailed(String msg) {
		authorizaIsSuc = true;
		LogUtil.WriteLog(TAG, "", "云消息鉴权失败 onCVideoAuthorizationFailed ：" + msg);
		mnts_Connect_failed();
	}

	public boolean isPlaying() {
		return IS_RUNNING;
	}

	public void setISSwitch(boolean isSwitch) {
		this.isSwitch = isSwitch;
	}

	/**
	 * Switches the clip inside the running 24-hour task by session id, without recreating it.
	 * Nothing happens when no task exists. A failed switch shows failure, but the runable still
	 * restarts after 10 ms.
	 */
	public void setChange24CloudRecordAutoPlayTime(AlarmsBean alarmsBean, final String sessionID, String idStr) {
		LogUtil.i(TAG, "Change24CloudRecordAutoPlayTime 切换视频 " + sessionID + " -- " + idStr);
		if (TextUtils.isEmpty(sessionID)) {
			ToastUtils.MyToastBottom(getContext().getString(com.zenmedex.camera.R.string.tv_switching_task_failed));
			return;
		}
		isDownLoadCloudVideo = false;
		ACTION_STATE = 2;
		if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
			ACTION_STATE = 1;
		}
		llPlayTip.setVisibility(View.VISIBLE);
		this.mCloudAlarm = alarmsBean;
		try {
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					if (lVideoTaskContext != 0) {
						rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
						isRecordPlayChange = true;
						mVideoRunable.stopRun();
						mntsStateConnecting();
						if (MNJni.Change24CloudRecordAutoPlayTime(lVideoTaskContext, sessionID, idStr) == 0) {
							LogUtil.WriteLog(TAG, alarmsBean.getDeviceSn(), "切换24小时云视频 成功");
						} else {
							LogUtil.WriteLog(TAG, alarmsBean.getDeviceSn(), "切换24小时云视频 失败");
							is24RecordPlay = false;
							mnts_Connect_failed();
						}
						myHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mVideoRunable.startRun();
								if (mnPlayControlLinstener != null) {
									mnPlayControlLinstener.onCloudAlarmTaskStart();
								}
							}
						},10);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Everything runs on the UI thread. Cloud and card models swap the password layout for a
	 * password-loading layer. Non-NVR models show the spinner and hide the tip unless it shows the
	 * wake text. NVR models skip everything under the 404 marker and otherwise write the
	 * getting-data text.
	 */
	public void mntsStateConnecting() {
		LogUtil.i(TAG, "== mntsStateConnecting == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				IS_RUNNING = false;

				btnRego.setVisibility(View.GONE);
				isRecordPlayChange = true;
				llPlayTip.setVisibility(View.VISIBLE);
				if (rlSecretLayout.getVisibility() == View.VISIBLE) {
					if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
						framePasswordLoadingLay.setVisibility(View.VISIBLE);
					}
					rlSecretLayout.setVisibility(View.GONE);
				}
				mainFrameToolLay.setVisibility(View.VISIBLE);
				if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR
						&& VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE
						&& VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
					try {
						LogUtil.i(TAG, "显示菊花。。。。。");
						pbProgress.setVisibility(View.VISIBLE);
						if (getContext() != null && getContext().getString(com.zenmedex.camera.R.string.dev_iswake).equals(tvTipMsg.getText())) {
							if(tvTipMsg.getVisibility()==GONE){
								tvTipMsg.setVisibility(View.VISIBLE);
							}
						} else {
							tvTipMsg.setVisibility(View.GONE);
						}
						startProgressTimer();
						btnAddChannel.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (mn_TaskStatus == 404) return;
					//正在打开
					startProgressTimer();
					pbProgress.setVisibility(View.VISIBLE);
					tvTipMsg.setVisibility(View.GONE);
					btnAddChannel.setVisibility(View.GONE);
					//多路专有
					tvTipMsg.setText(getContext().getString(com.zenmedex.camera.R.string.task_getdata));
				}
			}
		});
	}

	/**
	 * Type 17 devices get a 60 s timeout, and only the first time, later calls leave it untouched;
	 * other devices get 15 s on every call.
	 */
	private void startProgressTimer() {
		if (mDevice != null && mDevice.getType() == 17) {
			if (isComeFirst) {
				isComeFirst = false;
				mTimer.startTimer(1000 * 60);
			}
		} else {
			mTimer.startTimer(1000 * 15);
		}
		LogUtil.i(TAG, "=== MTimer startProgressTimer() ===" + mDevChannelId);
		pbProgress.setVisibility(View.VISIBLE);
	}

	private void stopProgressTimer() {
		LogUtil.i(TAG, "=== MTimer stopProgressTimer() ===" + mDevChannelId);
		myHandler.post(() -> {
			pbProgress.setVisibility(View.GONE);
			mTimer.stopTimer();
		});
	}

	/**
	 * LIVE_STATE takes ACTION_STATE, so later rocker checks know whether live is playing. RUNNING
	 * is recorded only for a handed-in task; otherwise OnTaskStatus or onRunableVideoData sets it.
	 * The GL surface appears after 10 ms.
	 */
	private void mnts_Running() {
		LogUtil.i(TAG, "== 正在播放 mnts_Running==" + mDevChannelId + " , " + videoTaskIsSeted + " ， " + mn_TaskStatus);
		LIVE_STATE = ACTION_STATE;
		IS_RUNNING = true;
		isSwitch = false;
		pbProgress.setVisibility(View.GONE);
		framePasswordLoadingLay.setVisibility(View.GONE);
		btnRego.setVisibility(View.GONE);
		tvTipMsg.setVisibility(View.GONE);
		tvTipMsg.setText("");
		btnAddChannel.setVisibility(View.GONE);
		llFourg.setVisibility(View.GONE);
		stopProgressTimer();
		isFourVisibile = false;
		if (videoTaskIsSeted) {
			mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal();
			LogUtil.i(TAG, "== mnts_Running == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
		}
		if (mLiveStatusLinstener != null) mLiveStatusLinstener.onLiveStatus(MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal());

		videoTaskIsSeted = false;

		// Live traffic text is shown only for type 4 devices outside the cloud and card models.
		LogUtil.i(TAG, netdataflow.getVisibility() + " | " + VIDEO_MODEL);
		//显示流量模块
		if (netdataflow.getVisibility() != View.VISIBLE
				&& VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS
				&& VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD && mDevice != null && mDevice.getType() == 4) {
			netdataflow.setVisibility(View.VISIBLE);
		}

		if (myHandler != null) {
			myHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LogUtil.i(TAG, "== mnts_Running show == is4Screen :" + is4Screen + " , is4ScreenShow : " + is4ScreenShow + " , mDevChannelId : " + mDevChannelId);
					// NVR cells use stream 1 in the 4-screen grid and 0 otherwise, and show the
					// surface when the grid is or will be shown.
					if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
						if (is4Screen) {
							setStream(1);
						} else {
							setStream(0);
						}
						if (is4Screen || is4ScreenShow) {
							mGlsfView.setVisibility(View.VISIBLE);
							mGlsfView.setAlpha(1);
						}
					} else {
						mGlsfView.setVisibility(View.VISIBLE);
						mGlsfView.setAlpha(1);
					}
					if (ivLiveImage.getVisibility() != View.GONE) {
						ivLiveImage.setVisibility(View.GONE);
					}
					toolPlay.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_suspend);
					toolPlay.setTag("pause");
				}
			}, 10);
		}
		// 视频来了要有回调的时候
		if (videoComeLinstener != null) {
			videoComeLinstener.onVideoComeTimeBack(System.currentTimeMillis());
		}
		// Watch time is reported only for live playback of shared devices with an id.
		if (LIVE_STATE == 0 && watchTimeHelper != null && mDevice != null && mDevice.getId() != null) {
			watchTimeHelper.watchTime(mDevice.getId());
		}
		if (mNgMoudleLinstener != null) mNgMoudleLinstener.onSetPouseTask();
		if (rlSecretLayout.getVisibility() != GONE) rlSecretLayout.setVisibility(GONE);
		if (mainFrameToolLay.getVisibility() != VISIBLE) mainFrameToolLay.setVisibility(VISIBLE);
	}

	public void mntsStatefinished() {
		LogUtil.i(TAG, "== mntsStatefinished == , mDevChannelId = " + mDevChannelId + " , isSwitch = " + isSwitch);
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				// The STOPPED status lets the play button restart; the finished text is skipped
				// while a switch is in progress.
				mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal();
				LogUtil.i(TAG, "== mntsStatefinished == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
				IS_RUNNING = false;
				is24RecordPlay = false;
				isRecordPlayChange = false;
				stopProgressTimer();
				btnRego.setVisibility(View.GONE);
				btnAddChannel.setVisibility(View.GONE);
				if (!isSwitch) {
					tvTipMsg.setVisibility(View.VISIBLE);
					tvTipMsg.setText(getContext().getString(com.zenmedex.camera.R.string.task_finished));
				}
				if (mPlayType != 0) {
					toolPlay.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_play);
					toolPlay.setTag("finished");
				}

			}
		});
	}

	public void nvrChannalIpcOffline() {
		nvrChannalIdHadIpc();
	}

	/**
	 * Only reports for this view's channel count. Code 1 means the channel has no IPC, any other
	 * code means it has one.
	 */
	public void setOnSessionView(OnSessionData deviceConnectionData) {
		if (deviceConnectionData == null) return;
		OnSessionData.ParamsBean paramsBean = deviceConnectionData.getParams();
		if (paramsBean != null && paramsBean.getChannel() == mDevChannelId) {
			LogUtil.i(TAG, "== setOnSessionView == ChannelId : "
					+ "getChannel : " + paramsBean.getChannel()
					+ " | mDevChannelId:  " + mDevChannelId
					+ " | code :" + paramsBean.getCode());
			if (paramsBean.getCode() == 1) {
				LogUtil.i(TAG, "setOnSessionView : nvrChannalIdNullIpc");
				nvrChannalIdNullIpc();
			} else {
				nvrChannalIdHadIpc();
			}
		}
	}

    /**
     * Redraws the NVR cell from mn_NVRTaskStatus. When no known status matches and mn_TaskStatus
     * is nonzero, the cell shows connect failure.
     */
    public void nvrChannalIdHadIpc(){
        LogUtil.i(TAG, "==== nvrChannalIdHadIpc 有设备 ==== " + mDevChannelId + " , " + mn_TaskStatus);
        btnAddChannel.setVisibility(GONE);
        if (mDevice == null) {
            return;
        }
        if (mDevSn == null) return;
        if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()) {
            mntsStateConnecting();
            if (is4Screen || is4ScreenShow) {
                LogUtil.i(TAG,"== nvrChannalIdHadIpc show 1== is4Screen :"+is4Screen+" , is4ScreenShow : "+is4ScreenShow+" , mDevChannelId : "+mDevChannelId);
                mGlsfView.setVisibility(View.VISIBLE);
                mGlsfView.setAlpha(1.0f);
            }
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
            LogUtil.i(TAG, "正在获取视频..." + mDevChannelId);
            mntsStateConnecting();
            if (is4Screen || is4ScreenShow) {
                LogUtil.i(TAG,"== nvrChannalIdHadIpc show 2== is4Screen :"+is4Screen+" , is4ScreenShow : "+is4ScreenShow+" , mDevChannelId : "+mDevChannelId);
                mGlsfView.setVisibility(View.VISIBLE);
                mGlsfView.setAlpha(1.0f);
            }
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            if (is4Screen || is4ScreenShow) {
                LogUtil.i(TAG,"== nvrChannalIdHadIpc show 3== is4Screen :"+is4Screen+" , is4ScreenShow : "+is4ScreenShow+" , mDevChannelId : "+mDevChannelId);
                mGlsfView.setVisibility(VISIBLE);
            }
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
            LogUtil.i(TAG,"视频播放结束啦"+mDevChannelId);
            mntsStatefinished();
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
            LogUtil.i(TAG,"任务已销毁...."+mDevChannelId);
            mntsStateDestroyed();
            lReleaseVTaskContext = 0;
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
            LogUtil.i(TAG, "设备不在线..." + mDevChannelId);
            if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD
                    && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                setProgressBar(0);
                mntsStateDeviceOffline();
            }
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
            LogUtil.i(TAG, "连接失败，请重试..." + mDevChannelId);
            if(VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD
            && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                mnts_Connect_failed();
            }
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
            LogUtil.i(TAG,"暂停cccc"+mDevChannelId);
            mnts_cloudPlayPause();
        } else if (mn_TaskStatus != 0) {
            mnts_Connect_failed();
        }
    }

    //当前通道没有绑定设备时的界面处理
    public void nvrChannalIdNullIpc(){
        LogUtil.i(TAG, "==== nvrChannalIdNullIpc 没有设备  ==== " + mDevChannelId);
        // The 404 marker stays set: releaseTask, startLive and mntsStateDestroyed leave it alone,
        // and OnTaskStatus sends every later status back here.
        this.mn_TaskStatus = 404;
        if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD
                && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            IS_RUNNING = false;
            btnRego.setVisibility(GONE);
            stopProgressTimer();
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
                this.toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                this.toolPlay.setTag("finished");
            } else {
                //nvr没有绑定设备的场景
                if(VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE
                        || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL){
                    btnAddChannel.setVisibility(GONE);
                    tvTipMsg.setText(getContext().getString(R.string.task_no_ipc_connected));
                    tvTipMsg.setVisibility(VISIBLE);
                    ivLiveImage.setVisibility(View.INVISIBLE);
                    llPlayTip.setVisibility(VISIBLE);
                    mGlsfView.setAlpha(0f);
                    LogUtil.i(TAG, "当前通道无IPC  1 ......");
                }else{
                    LogUtil.i(TAG, "当前通道无IPC  2 ......");
                    btnAddChannel.setVisibility(GONE);
                    tvTipMsg.setVisibility(VISIBLE);
                    tvTipMsg.setText(getContext().getString(R.string.task_no_ipc_connected));
                    ivLiveImage.setVisibility(View.VISIBLE);
                    ivLiveImage.setImageResource(R.mipmap.home_placeholder_default);
                }
            }
        }
    }

    /**
     * Returns false without starting when the tip says there is no IPC, when no device is set, or
     * when the status is running, connecting, ready or offline; otherwise it starts live with the
     * current stream and returns true.
     */
    public boolean enableStartLive() {

        if (this.tvTipMsg.getText().toString().trim()
                .equals(mContext.getString(R.string.task_no_ipc_connected))) {
            return false;
        } else {
            if (mDevice == null) return false;
            LogUtil.i(TAG, "enableStartLive getTaskStatus : " + this.getTaskStatus());
            if (this.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()
                    || this.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()
                    || this.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()
                    || this.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
                return false;
            } else {
                startLive(mStream);
                return true;
            }
        }
    }

    //暂停状态
    private void mnts_cloudPlayPause() {
        // Live hides the play button; the other modes tag it "play", so the next tap resumes.
        IS_RUNNING = false;
        if (LIVE_STATE == 0) {
            tvTipMsg.setVisibility(GONE);
            toolPlay.setVisibility(GONE);
            pbProgress.setVisibility(GONE);
        } else {
            toolPlay.setImageResource(R.mipmap.live_list_btn_play);
            toolPlay.setTag("play");
            tvTipMsg.setVisibility(GONE);
            tvTipMsg.setText(getContext().getString(R.string.click_btn_and_play));
            pbProgress.setVisibility(GONE);
        }
    }
    //销毁状态
    private void mntsStateDestroyed() {
        // Card downloads hide the tip and spinner. Cloud and card models tag the play button
        // "finished" so it restarts; other models hide it.
        LogUtil.i(TAG, "== mnts_Destroyed ==" + mDevChannelId);
        IS_RUNNING = false;
        myHandler.post(() -> {

            if (mn_TaskStatus != 404)
                mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal();
            LogUtil.i(TAG, "== mntsStateDestroyed == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
            if (isDownloadTfVideo) {
                pbProgress.setVisibility(GONE);
                tvTipMsg.setVisibility(GONE);
            } else {
                if (ACTION_STATE != 0 && !isSwitch) {//主动调用pause or finished
                    LogUtil.i(TAG, "==  tvTipMsg.setText(R.string.task_finished); ==");
                    btnRego.setVisibility(GONE);
                }
            }

            if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD
                    && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS
                    && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD){
                toolPlay.setTag("null");
                toolPlay.setVisibility(GONE);
            } else {
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
            }
        });
    }

    /**
     * Acts only when the alarm has a video or record URL: the tip shows the play-failed text and
     * the task is destroyed. A picture alarm only logs.
     */
    private void mnts_Req_failed() {
        LogUtil.i(TAG, "mnts_Req_failed ddddddddd " + mDevChannelId);

        IS_RUNNING = false;
        stopProgressTimer();
        this.mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal();

        if (mCloudAlarm != null && (!TextUtils.isEmpty(mCloudAlarm.getVideoUrl()) || !TextUtils.isEmpty(mCloudAlarm.getRecordUrl())) ) {
            LogUtil.i(TAG, "== mnts_Req_failed == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);

            btnAddChannel.setVisibility(GONE);
            tvTipMsg.setVisibility(VISIBLE);
            tvTipMsg.setText(getContext().getString(R.string.failed_play_video_try));
            btnRego.setVisibility(GONE);
            toolPlay.setImageResource(R.mipmap.live_list_btn_play);
            toolPlay.setTag("finished");
            try {
                cachedThreadPool.execute(() -> {

                    cleanTasks();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.i(TAG, "说明当前显示的图片报警。。。。");
        }
    }

    /**
     * Runs on the UI thread. The card model also destroys the task and rebuilds the P2P link on
     * the pool, so the next play starts from a fresh session; other models show the retry button.
     */
    private void mnts_Connect_failed() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "mnts_Connect_failed ddddddddd " + mDevChannelId);
                IS_RUNNING = false;
                stopProgressTimer();
                mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal();
                if (mLiveStatusLinstener != null) {
                    mLiveStatusLinstener.onLiveStatus(mn_TaskStatus);
                }
                LogUtil.i(TAG, "== mnts_Connect_failed == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
                btnAddChannel.setVisibility(GONE);
                tvTipMsg.setVisibility(VISIBLE);
                rlSecretLayout.setVisibility(GONE);
                mainFrameToolLay.setVisibility(VISIBLE);
                tvTipMsg.setText(getContext().getString(R.string.task_connect_failed));
                if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
                    btnRego.setVisibility(GONE);
                    toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                    toolPlay.setTag("finished");
                    try {
                        cachedThreadPool.execute(() -> {
                            cleanTasks();
                            MNJni.DestroyLink(mDevSn);
                            MNJni.LinkToDevice(mDevSn, isShareDev);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    btnRego.setVisibility(VISIBLE);
                }
                if (mNgMoudleLinstener != null) {
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            }
        });


    }

    /**
     * Cloud models ignore it. Otherwise recording, talk and sound are stopped. With
     * Constants.IDM_STATUS 1 it shows offline without retry; any other value shows connect failure
     * with retry.
     */
    public void mntsStateDeviceOffline() {
        mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal();
        LogUtil.i(TAG, "== mntsStateDeviceOffline == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);

        if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD
                && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            IS_RUNNING = false;
            rlSecretLayout.setVisibility(GONE);
            mainFrameToolLay.setVisibility(VISIBLE);

            btnRego.setVisibility(GONE);
            tvTipMsg.setVisibility(VISIBLE);

            if (Constants.IDM_STATUS != 1) {
                btnRego.setVisibility(VISIBLE);
                tvTipMsg.setText(getContext().getString(R.string.task_connect_failed));
            } else {
                tvTipMsg.setText(getContext().getString(R.string.task_offline));
            }

            stopRecord();
            stopTalk();
            stopAudio();
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
            }
            stopProgressTimer();
        }
    }

    /**
     * PauseTask runs on the pool only when a task exists; the runables stop at once so no frames
     * or audio follow.
     */
    @Override
    public void mnts_Paused() {
        LogUtil.i(TAG, "== mnts_Paused == " + "lVideoTaskContext " + lVideoTaskContext);
        IS_RUNNING = false;

        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (lVideoTaskContext != 0) {
                        MNJni.PauseTask(lVideoTaskContext);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        myHandler.post(new Runnable() {
            @Override
            public void run() {

                if (MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE != VIDEO_MODEL) {
                    toolPlay.setTag("play");
                    toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                }
            }
        });

        mVideoRunable.stopRun();
        LogUtil.i(TAG, "mnts_Paused 关闭声音");
        mAudioRunable.stopRun();
    }

    /**
     * Used to save traffic on 4G: it pauses the task and shows the traffic notice.
     */
    public void mnts_FivePaused() {
        LogUtil.i(TAG, "== 针对4g卡的流量的省流量 mnts_Paused ==");
        IS_RUNNING = false;
        cachedThreadPool.execute(() -> MNJni.PauseTask(lVideoTaskContext));
        setFourg(true);
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
    }

    /**
     * Shows the connecting state, so the next frame switches back to running through
     * onRunableVideoData; both runables restart if they were stopped.
     */
    @Override
    public void mnts_Resume() {
        LogUtil.i(TAG, "== mnts_Resume ==");
        try {
            mntsStateConnecting();
            cachedThreadPool.execute(() -> MNJni.ResumeTask(lVideoTaskContext));
            toolPlay.setTag("pause");
            toolPlay.setImageResource(R.mipmap.live_list_btn_suspend);
            if (!mVideoRunable.isRunning()) mVideoRunable.startRun();
            if (!mAudioRunable.isRunning()) mAudioRunable.startRun();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }                                //设备离线、未连接时显示的提示语





    /**
     * Once the count reaches 3, GetP2pConnectionStatus chooses the tip: 0 shows offline, anything
     * else shows bad network. Otherwise it relinks and starts live.
     */
    private void mnts_tryConnect() {
        tipBtnConnect = true;
        btnTryCount++;
        LogUtil.i(TAG, "GetP2pConnect mnts_tryConnect");
        btnRego.setVisibility(GONE);
        if (btnTryCount >= 3) {
            int state = MNJni.GetP2pConnectionStatus();

            LogUtil.i(TAG, state);

            if (state == 0) {
                if (mContext != null) {
                    tvTipMsg.setText(mContext.getString(com.zenmedex.camera.R.string.task_offline));
                }
            } else {
                if (mContext != null) {
                    tvTipMsg.setText(mContext.getString(com.zenmedex.camera.R.string.task_net_nogood));
                }
            }
            tvTipMsg.setVisibility(VISIBLE);
            pbProgress.setVisibility(GONE);
            return;
        }

        pbProgress.setVisibility(VISIBLE);
        btnAddChannel.setVisibility(View.GONE);
        if (mContext != null) {
            tvTipMsg.setVisibility(GONE);
            tvTipMsg.setText(mContext.getString(com.zenmedex.camera.R.string.task_getdata));
        }

        try {
            cachedThreadPool.execute(() -> {
                if (mDevSn != null)
                {
                    // linkToStartTask itself queues its work on the pool, so startLive is posted
                    // right after the link has been queued, not after it finishes.
                    linkToStartTask(mDevSn, isShareDev);
                }

                myHandler.post(() -> {
                    startLive(mStream);

                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The wake request goes out only while btnTryCount is below 6 after incrementing, so on the
     * first five retries. startLive is skipped once when a RUNNING status has already set
     * isRunningLOW.
     */
    private void mnts_tryConnectWake() {
        LogUtil.i(TAG, "waketip GetP2pConnect mnts_tryConnectWake");
        btnTryCount++;
        if (btnTryCount < 6) {

            if (doorWakeUpHeper == null) {
                doorWakeUpHeper = new DoorWakeUpHeper();
            }
            LogUtil.i("WakeTip", "调唤醒接口");
            doorWakeUpHeper.setDoorWakeUpData(mDevice.getSn());
        }
        try {
            cachedThreadPool.execute(() -> {
                if (mDevSn != null)
                {
                    linkToStartTask(mDevSn, isShareDev);
                }

                myHandler.post(() -> {
                    if (isRunningLOW) {
                        isRunningLOW = false;
                    } else {
                        startLive(mStream);
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 播放卡回放
     */
    //endTime 结束时间 ，startTime报警时间，开始时间
    public void playTfCardVideo(final String recordJson, final String startTime, final String endTime, final int channelId, final int stream) {

        // Stores the window, channel and stream for retries, switches to the card model and links
        // the device. On the pool the old task is destroyed and an SD playback task is created
        // under a 100 ms tryLock; LIVE_STATE becomes 2 only if StartTask returns 0.
        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideo 播放卡回放"
                + "startTime = " + startTime + " , endTime = " + endTime + " , channelId = " + channelId + " , stream = " + stream);

        isDownLoadCloudVideo = false;
        llPlayTip.setVisibility(VISIBLE);
        ACTION_STATE = 2;

        isDownloadTfVideo = false;
        this.tfStartAlarmTime = startTime;
        this.tfEndAlarmTime = endTime;

        this.mDevChannelId = channelId;
        this.mRecordJson = recordJson;
        this.mStream = stream;
        setStreamView(mStream);


        //设置按钮样式
        setPlayType(2);//卡回放
        //播放类型
        VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD;

        mVideoRunable.stopRun();
        mntsStateConnecting();

        boolean auth;
        // The link uses the shared flag taken from the device's authority, as the other link calls
        // do.
        if (mDevice.getAuthority() != 0) {
            auth = true;
        } else {
            auth = false;
        }

        linkToStartTask(mDevSn, auth);


        try {
            cachedThreadPool.execute(() -> {
                try {
                    if (lVideoTaskContext != 0) {
                        cleanTasks();
                    }

                    LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideo cachedThreadPool.execute()");
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        //解密
                        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_TFCARD_VIDEO);

                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 卡回放  " + "获取锁__successful  ====");

                        MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_SD_PLAYBACK.ordinal());
                        MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                        lVideoTaskContext = MNJni.PrepareTask(taskType, 0);

                        if (recordJson == null) {
                            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 卡回放  " + "recordJson is null , 释放锁 ====");
                            mVideoTaskLock.unlock();
                            return;
                        }

                        String msg = VIDEO_MODEL + "=== 开始卡回放 taskContext = " + lVideoTaskContext
                                + " , uuid = " + mDevSn
                                + " , startTime =" + startTime + " , endTime = " + endTime
                                + " , recordJson.length = " + recordJson.length() + " , channelId = " + mDevChannelId + " , stream = " + stream
                                + " , dataType = " + dataType.getValue();
                        LogUtil.WriteLog(TAG, mDevSn, msg);

                        MNJni.ConfigPlayBackAutoTask(lVideoTaskContext, mDevSn, recordJson,
                                startTime, endTime, -1, mDevChannelId, stream, dataType);
                        int result = MNJni.StartTask(lVideoTaskContext);
                        mVideoRunable.startRun();
                        if (result == 0) {
                            LIVE_STATE = 2;
                        }

                        myHandler.post(() -> {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onCardAlarmTaskStart();
                            }
                        });

                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 卡回放" + "__释放锁 " + " ==== StartTask result : " + result);
                        mVideoTaskLock.unlock();
                    } else {
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 卡回放" + " 获取锁失败  ===");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideo cachedThreadPool.execute() enter Exception :" + e1.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideo cachedThreadPool.execute() Exception :" + e.getMessage());
        }
    }

    /**
     * 播放卡回放，改变时间_change
     */
    public void playTfCardVideoChange(final String recordJson, final String startTime, final String endTime, final int channelId, final int stream) {

        LogUtil.WriteLog(TAG, mDevSn, "== playTfCardVideoChange ==" + String.format("startTime = %s , endTime = %s", startTime, endTime));

        isDownLoadCloudVideo = false;
        llPlayTip.setVisibility(VISIBLE);
        ACTION_STATE = 2;

        isDownloadTfVideo = false;
        this.tfStartAlarmTime = startTime;
        this.tfEndAlarmTime = endTime;
        this.mRecordJson = recordJson;
        this.mDevChannelId = channelId;
        this.mStream = stream;
        setStreamView(mStream);

        // Seeks the existing task to the new window. If ChangePlayBackAutoPlayTime fails, the lock
        // is released before playTfCardVideo is posted, so the full restart can take it.
        mVideoRunable.stopRun();
        mntsStateConnecting();
        VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD;
        setPlayType(2);
        try {
            cachedThreadPool.execute(() -> {
                try {
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_TFCARD_VIDEO);
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间） --- 获取锁成功 ===");

                        String msg = VIDEO_MODEL + "卡回放（切换回放时间） taskContext = " + lVideoTaskContext
                                + " , uuid = " + mDevSn
                                + " , startTime =" + startTime + " , endTime = " + endTime
                                + " , channelId = " + mDevChannelId + " , stream = " + stream;
                        LogUtil.i(TAG, msg);
                        LogUtil.WriteLog(TAG, mDevSn, msg);
                        int result = MNJni.ChangePlayBackAutoPlayTime(lVideoTaskContext, startTime, endTime, -1);

                        if (result != 0) {
                            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间）MNJni.ChangePlayBackAutoPlayTime 失败 result = " + result + ", 释放锁并重新 MNJni.ConfigPlayBackAutoTask === ");
                            mVideoTaskLock.unlock();
                            // 切换失败时重新配置卡回放任务
                            myHandler.post(() -> playTfCardVideo(mRecordJson, startTime, endTime, channelId, stream));
                            return;
                        } else {
                            mVideoRunable.startRun();
                        }

                        LIVE_STATE = 2;

                        //启动卡回放计时器
                        if (mnPlayControlLinstener != null) {
                            mnPlayControlLinstener.onCardAlarmTaskStart();
                        }

                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间）____释放锁 === ");
                        mVideoTaskLock.unlock();
                    } else {
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间）____获取锁失败");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideoChange cachedThreadPool.execute() enter Exception :" + e1.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mVideoRunable.stopRun();
            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideoChange cachedThreadPool.execute() Exception :" + e.getMessage());
        }
    }

    /**
     * 下载 卡回放视频
     *
     * @param recordJson     存储卡上视频列表的 串
     * @param startTime      开始时间
     * @param endTime        结束时间
     * @param downloadMp4Url 下载地址
     */
    public void downLoadTFVideo(final String recordJson, final String startTime, final String endTime, final String downloadMp4Url) {
        // Only one card download at a time. Playback is destroyed first, and the listener is told
        // the download has started before the task exists; OnTaskStatus reports progress, failure
        // and completion for tfDownloadTaskContext.
        if (tfDownloadTaskContext != 0) {
            LogUtil.i(TAG, "== downLoadTFVideo 已经有个下载任务==");
            ToastUtils.MyToastBottom(mContext.getString(com.zenmedex.camera.R.string.already_download_task));
            return;
        }

        isDownloadTfVideo = true;
        //判空
        if (!TextUtils.isEmpty(recordJson) && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(downloadMp4Url)) {
            this.tfDownloadMp4Path = downloadMp4Url;
            try {
                cachedThreadPool.execute(() -> {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0.f, null);
                            }
                        }
                    });

                    cleanTasks();
                    LogUtil.i(TAG, "--- downLoadTFVideo ---" + startTime + " -- " + endTime + " , recordJson.length " + recordJson.length());
                    tfDownloadTaskContext = MNJni.DownloadPlayBackVideoAuto(mDevSn, recordJson, startTime, endTime, -1, mDevChannelId, mStream, downloadMp4Url);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.no_valid_download_address));
        }
    }
    /**
     * Afterwards downCloudAlarmVideo refuses to save, and the play button no longer replays a
     * cloud clip.
     */
    public void cleanAlarmInfo() {
        mCloudVideoUrl = null;
        mCloudImageUrl = null;
        mCloudAlarm = null;
    }
    /**
     * 保存报警信息到相册
     */
    public void downCloudAlarmVideo() {
        // Order of choice: a 24-hour record URL, then a video URL, then a device picture path,
        // then a cloud image URL.
        if (mCloudAlarm == null) {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.no_valid_download_address));
            return;
        }
        if (!TextUtils.isEmpty(mCloudAlarm.getRecordUrl())) {
            LogUtil.i(TAG, " ======  24小时云录像下载 ====== ");
            down24RecordVideo();
        } else if (!TextUtils.isEmpty(mCloudAlarm.getVideoUrl())) {
            LogUtil.i(TAG, " ======  普通云录像下载 ====== ");
            downRecordVideo();
        } else if (mCloudAlarm.getDevImagePath() != null) {
            LogUtil.i(TAG, " ======  4G本地图片下载 ====== ");
            down4GImage();
        } else if (mCloudAlarm != null && !TextUtils.isEmpty(mCloudAlarm.getImageUrl())) {
            downLoadAlarmImage(mCloudAlarm.getImageUrl());
        } else {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.no_valid_download_address));
        }
    }


    /**
     * A file already saved for this alarm id is reported with code 30 and not copied again.
     * Otherwise the cached picture is copied, or the bytes in mPicData are written, then a media
     * scan runs and code 3 is reported.
     */
    public void down4GImage() {
        if ("/null".equals(mCloudAlarm.getDevImagePath())) {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.no_valid_download_address));
            return;
        }
        String yourmmdd = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
        String hhmmss = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        String pathTempImge = Constants.ImagePath + yourmmdd;
        File path = new File(pathTempImge);
        if (!path.exists()) {
            path.mkdirs();
        }
        String realFileName = hhmmss + mCloudAlarm.getAlarmId() + ".bmp";
        String pictemp = pathTempImge + "/" + realFileName;
        LogUtil.i(TAG, "file" + pictemp);
        File file = albumTools.getContainsFile(Constants.ImagePath, "bmp", mCloudAlarm.getAlarmId());

        if (file == null) {
            file = new File(pictemp);
        }

        LogUtil.i("4gdev", file.getPath());
        if (file != null && file.exists()) {
            if (mnPlayControlLinstener != null) {
                isDownLoadCloudVideo = false;
                mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100.f, file.getPath());
            }
            return;
        }
        if (mPicData == null) {
            String picpath = SharedPreferUtils.read("ddeye", mCloudAlarm.getAlarmId(), "");
            if ("".equals(picpath)) {
                LogUtil.i("4gdev", "mPicData == null---");
                return;
            }
            String yourmmdd2 = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
            String pathImge2 = Constants.alarmsnapPath + yourmmdd2;
            File path2 = new File(pathImge2);
            if (!path2.exists()) {
                path2.mkdirs();
            }
            new File(picpath);
            LogUtil.i("4gdev", picpath + ",,," + pictemp);
            FileUtil.copyFile(picpath, pictemp);

        } else {
            LogUtil.i("4gdev", "ttyytytyyt");
            FileUtil.createFilePathWithByte(mPicData, file);
        }
        Uri uri = Uri.fromFile(new File(pictemp));
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));


        if (mnPlayControlLinstener != null) {
            isDownLoadCloudVideo = false;
            mnPlayControlLinstener.onDownloadTaskStatus(true, 3, 100.f, file.getPath());
        }
    }

    /**
     * A file already saved for this alarm is reported with code 30. Otherwise a CLOUD_ALARM
     * download task is configured with the authorized URL and size, and the MP4 recorder writes
     * it. The task is started only when the recorder accepted it; if not, it is destroyed and code
     * 2 is reported.
     */
    public void downRecordVideo() {

        if (isDownLoadCloudVideo) {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.already_download_task));
            return;
        }

        isDownLoadCloudVideo = true;

        String recordDir = Constants.RecordPath;

        File file = new File(recordDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        String fFileName = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + mCloudAlarm.getAlarmId() + ".mp4";

        String fFilePath = recordDir + "/" + fFileName;

        File mFile = albumTools.getContainsFile(Constants.RecordPath, "mp4", mCloudAlarm.getAlarmId());

        if (mFile == null) {
            mFile = new File(fFilePath);
        }

        if (mFile != null && mFile.exists()) {
            //控制多次操作
            isDownLoadCloudVideo = false;
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        30, 100, mFile.getPath());
            }
            return;
        }

        MNJni.MNTaskType lTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNJni.MNOutputDataType lMNDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        MNJni.MNCloudTaskType lCloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());

        lCloudVideoDownTaskContext = MNJni.PrepareTask(lTaskType, 0);

        MNJni.ConfigCloudAlarmTaskNew(lCloudVideoDownTaskContext, mDevSn, mCloudVideoUrl, 0, mCloudFileSize, lMNDataType, lCloudTaskType);

        boolean bRet = Mp4RecordManager.getInstance().startRecord(fFileName, lCloudVideoDownTaskContext);
        if (bRet) {
            MNJni.StartTask(lCloudVideoDownTaskContext);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        0, 0, null);
            }
        } else {
            isDownLoadCloudVideo = false;
            try {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                        int lDestroyRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                        if (lDestroyRet == 0) {
                            lCloudVideoDownTaskContext = 0;
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mnPlayControlLinstener != null) {
                                        mnPlayControlLinstener.onDownloadTaskStatus(false,
                                                2, 0, null);
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 下载24小时云录像
     */
    public void down24RecordVideo() {

        // Allowed only for a cloud-list clip (state 1). The single record and its local window are
        // the same ones start24HCloudRecordTask plays.
        if (mCloudAlarm == null || ACTION_STATE != 1) {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.no_valid_download_address));
            return;
        }

        if (isDownLoadCloudVideo) {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.already_download_task));
            return;
        }

        isDownLoadCloudVideo = true;

        LogUtil.i(TAG, "下载24小时云录像 : " + new Gson().toJson(mCloudAlarm));

        String fFileName = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + mCloudAlarm.getAlarmId();

        String fFilePath = Constants.RecordPath + fFileName + ".mp4";

        File mFile = albumTools.getContainsFile(Constants.RecordPath, "mp4", mCloudAlarm.getAlarmId());
        if (mFile == null) {
            mFile = new File(fFilePath);
        }

        if (mFile != null && mFile.exists()) {
            //控制多次操作
            isDownLoadCloudVideo = false;
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        30, 100, mFile.getPath());
            }
            return;
        }

        MNJni.MNTaskType lTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNJni.MNOutputDataType lMNDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        MNJni.MNCloudTaskType lCloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());

        lCloudVideoDownTaskContext = MNJni.PrepareTask(lTaskType, 0);


        MNJni.MN24CloudRecordInfo mInfo = new MNJni.MN24CloudRecordInfo(mCloudAlarm.getRecordUrl(), mCloudAlarm.getvStartLocalTime(), mCloudAlarm.getvEndLocalTime());

        MNJni.MN24CloudRecordInfo[] mMN24CloudRecordInfoArr = new MNJni.MN24CloudRecordInfo[1];
        mMN24CloudRecordInfoArr[0] = mInfo;


        MNJni.Config24HCloudRecordAutoTaskNew(lCloudVideoDownTaskContext, mDevSn, mMN24CloudRecordInfoArr, mCloudAlarm.getvStartLocalTime(), mCloudAlarm.getvEndLocalTime(), lMNDataType, lCloudTaskType);

        boolean bRet = Mp4RecordManager.getInstance().startRecord(fFileName, lCloudVideoDownTaskContext);
        if (bRet) {
            MNJni.StartTask(lCloudVideoDownTaskContext);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        0, 0, null);
            }
        } else {
            isDownLoadCloudVideo = false;
            try {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                        int lDestroyRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                        if (lDestroyRet == 0) {
                            lCloudVideoDownTaskContext = 0;
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mnPlayControlLinstener != null) {
                                        mnPlayControlLinstener.onDownloadTaskStatus(false,
                                                2, 0, null);
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies the decrypted image that EncryptedManager holds for the alarm. A missing copy reports
     * code 2, and an existing album file reports code 30.
     */
    public void downLoadAlarmImage(String filePath) {

        String daTime = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);

        String path = Constants.ImagePath + daTime;

        File imagefile = new File(path);

        if (!imagefile.exists()) {
            imagefile.mkdirs();
        }

        String fileNname = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + mCloudAlarm.getAlarmId() + ".bmp";

        String file = path + "/" + fileNname;

        LogUtil.i(TAG, "file" + file);

        File mFile = albumTools.getContainsFile(Constants.ImagePath, "bmp", mCloudAlarm.getAlarmId());
        if (mFile == null) {
            mFile = new File(file);
        }

        if (mFile != null && mFile.exists()) {
            if (mnPlayControlLinstener != null) {
                isDownLoadCloudVideo = false;
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        30, 100, mFile.getPath());
            }
            return;
        }

        String imagePath = EncryptedManager.getInstance().getImageUrl(mCloudAlarm.getAlarmId());

        if (TextUtils.isEmpty(imagePath)) {
            isDownLoadCloudVideo = false;
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        2, 0, null);
            }
            return;
        }

        FileUtil.copyFile(imagePath, file);

        if (mnPlayControlLinstener != null) {
            isDownLoadCloudVideo = false;
            mnPlayControlLinstener.onDownloadTaskStatus(true,
                    3, 100, mFile.getPath());
        }
    }

    /**
     * Each direction sends its pan-tilt command on the pool and swaps the rocker background on the
     * UI thread. Type 13 devices use a different image set for the four main directions; the
     * diagonals use one set for every device.
     */
    @Override
    public void ptzControl(RockerView.Direction direction) {
        try {

            // Calling execute on a shut-down pool would throw, so the call returns early.
            if (cachedThreadPool.isShutdown()) {
                return;
            }

            cachedThreadPool.execute(() -> {
                if (direction == RockerView.Direction.DIRECTION_UP) {
                    isShaking = true;
                    PTZControl.PTZUp(lVideoTaskContext, 0);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg_top);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_top);
                            }
                        }
                    });

                } else if (direction == RockerView.Direction.DIRECTION_LEFT) {

                    isShaking = true;
                    PTZControl.PTZleft(lVideoTaskContext, 0);

                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg_left);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_left);
                            }
                        }
                    });

                } else if (direction == RockerView.Direction.DIRECTION_RIGHT) {

                    isShaking = true;
                    PTZControl.PTZright(lVideoTaskContext, 0);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg_right);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_right);
                            }
                        }
                    });
                } else if (direction == RockerView.Direction.DIRECTION_DOWN) {

                    isShaking = true;
                    PTZControl.PTZdown(lVideoTaskContext, 0);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg_under);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_under);
                            }
                        }
                    });
                } else if (direction == RockerView.Direction.DIRECTION_CENTER) {

                    isShaking = false;
                    PTZControl.PTZstop(lVideoTaskContext, 0);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg);
                            }
                        }
                    });
                } else if (direction == RockerView.Direction.DIRECTION_DOWN_RIGHT) {
                    isShaking = true;
                    PTZControl.PTZright_down(lVideoTaskContext, 0);
                    myHandler.post(() -> rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_rightlower));
                } else if (direction == RockerView.Direction.DIRECTION_UP_RIGHT) {
                    isShaking = true;
                    PTZControl.PTZright_up(lVideoTaskContext, 0);
                    myHandler.post(() -> rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_rightup));
                } else if (direction == RockerView.Direction.DIRECTION_UP_LEFT) {
                    isShaking = true;
                    PTZControl.PTZleft_up(lVideoTaskContext, 0);
                    myHandler.post(() -> rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_upleft));
                } else if (direction == RockerView.Direction.DIRECTION_DOWN_LEFT) {
                    isShaking = true;
                    PTZControl.PTZleft_down(lVideoTaskContext, 0);
                    myHandler.post(() -> rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_uplower));
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void ptzResetAngle() {
        try {
            cachedThreadPool.execute(() -> PTZControl.PTZCenter(lVideoTaskContext, 0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public double getTotalFlow() {
        return totalFlow;
    }

    public long getVideoOpenTime() {
        return videoOpenTime;
    }


    public void setVideoOpenFalse() {
        videoisOpen = false;
        videoOpenTime = 0;
    }

    /**
     * Drops frames from any task other than the current one, or when the runable is missing. Each
     * model also requires a matching task type (0 live and NVR, 3 cloud, 1 card); other models
     * pass unchecked. The planes are wrapped, not copied, and queued.
     */
    @Override
    public void OnVideoDataByte(long lMNContext,
                                int lFrameFlag,
                                long lTimeStamp,
                                int lDataByteSize,
                                byte[] mDataBuffer,
                                int lDataByteSizeRead,

                                byte[] aDataA,
                                byte[] aDataB,
                                byte[] aDataC,

                                int lWidth,
                                int lHeight,
                                int lStride,
                                int lRotation,
                                int lColorFormat,
                                int lBitRate,
                                int lIndex,
                                int lKeyFrame,

                                int lSampleRate,
                                int lChannels,
                                int lBitsPerSample,

                                int lCodecID,

                                int lAudioStamp,
                                long lRenderTimer,
                                long lRecvTimer) {

        if (lMNContext != lVideoTaskContext) {
            return;
        }

        if (mVideoRunable == null) {
            return;
        }

        int MediaTaskType = MNJni.GetTaskType(lMNContext);

        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {

            if (MediaTaskType != 0) {
                return;
            }

        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {

            if (MediaTaskType != 3) {
                return;
            }
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
            if (MediaTaskType != 1) {
                return;
            }
        }

        mVideoRunable.writeVideo(
                lMNContext,
                lFrameFlag,
                lTimeStamp,
                lDataByteSize,
                mDataBuffer,
                lDataByteSizeRead,

                ByteBuffer.wrap(aDataA),
                ByteBuffer.wrap(aDataB),
                ByteBuffer.wrap(aDataC),

                lWidth,
                lHeight,
                lStride,
                lRotation,
                lColorFormat,
                lBitRate,
                lIndex,
                lKeyFrame,

                lSampleRate,
                lChannels,
                lBitsPerSample,

                lCodecID,

                lAudioStamp,
                lRenderTimer,
                lRecvTimer);

        // The first frame after setVideoOpenFalse records the open time returned by
        // getVideoOpenTime.
        if (!videoisOpen) {
            videoisOpen = true;
            videoOpenTime = System.currentTimeMillis();
            LogUtil.WriteLog(DevApi.LogHjzConfig, "", "OnVideoDataByte... 视频来了， 界面进行渲染，ctt beautiful......");
        }
    }

    /**
     * Size must be updated before the planes so the renderer reads them with the right dimensions.
     * The UI part moves to running when a tip other than finished is shown, the spinner is
     * visible, or a handed-in task is waiting.
     */
    @Override
    public void onRunableVideoData(final VideoBean obj) {
        if (renderer == null || obj == null)
            return;
        try {
            renderer.update(obj.getnWidth(), obj.getnHeight());
            renderer.update(obj.getY(), obj.getU(), obj.getV());
            mGlsfView.requestRender();

            myHandler.post(() -> {
                if (!tvTipMsg.getText().equals(getResources().getString(com.zenmedex.camera.R.string.task_finished))
                        && !"".equals(tvTipMsg.getText()) || pbProgress.getVisibility() == VISIBLE || videoTaskIsSeted) {
                    LogUtil.i(TAG, "=== onRunableVideoData ===" + (!tvTipMsg.getText().equals(getResources().getString(com.zenmedex.camera.R.string.task_finished)) && !"".equals(tvTipMsg.getText()))
                            + " , " + (pbProgress.getVisibility() == VISIBLE) + " , " + videoTaskIsSeted);
                    if (null != mDevice) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), mDevice.getDev_name() + " , " + VIDEO_MODEL + " , 视频到达啦....");
                    }

                    mnts_Running();
                    mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal();
                }

                if (IS_RUNNING) {
                    if (null != mnPlayControlLinstener) {
                        mnPlayControlLinstener.runSpeed(obj.getnYear(), obj.getnMonth(), obj.getnDay(),
                                obj.getnHour(), obj.getnMinute(), obj.getnSecond(),
                                obj.getlNetworkFlowPerSecond(), obj.getlTotalFlow());
                    }
                }

                // Bytes per second become KB/s, for example 51200 shows ↓50.0KB/s. The total
                // becomes MB (5242880 gives 5.00), shown only on 4G devices.
                netdataflow.setText(String.format("↓%.1fKB/s", (float) obj.getlNetworkFlowPerSecond() / 1024));
                totalFlow = (float) obj.getlTotalFlow() / 1024 / 1024;
                if (mDevice != null && AbilityTools.isFourGEnable(mDevice))
                    tvDataflow.setText(String.format("%.2fMB", totalFlow));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio is dropped while no AudioTrack exists, so nothing piles up in the runable while sound
     * is off.
     */
    @Override
    public void OnAudioDataByte(long lDevID, int nType, long nTimestamp, byte[] pBuff, int pLength, int pRet) {
        if (lDevID != lVideoTaskContext || null == mAudioRunable || null == _audioPlayer) {
            return;
        }

        if (mAudioRunable != null) {
            mAudioRunable.writeAudio(lDevID, nType, nTimestamp, pBuff, pLength, pRet);
        }
    }

    /**
     * Writes the whole buffer only while the track is playing; a stopped or released track gets
     * nothing.
     */
    @Override
    public void onRunableAudioData(long lDevID, int nType, long nTimestamp, byte[] pBuff, int pLength, int pRet) {
        //AudioTrack 如果没有用作播放没有被初始化，AudioTrack.getPlayState() 返回的值是 AudioTrack.PLAYSTATE_STOPPED
        ByteBuffer buffer = ByteBuffer.wrap(pBuff);
        if (buffer.remaining() > 0 && _audioPlayer != null) {
            if (_audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                _audioPlayer.write(pBuff, 0, pBuff.length);
            }
        }
    }

    public int getTaskStatus() {
        return mn_TaskStatus;
    }

    public boolean isRunning() {
        return IS_RUNNING;
    }

    public long getVideoTaskContext() {
        return lVideoTaskContext;
    }

    /**
     * Takes a task handle created elsewhere. 0 stops both runables. A nonzero handle marks
     * videoTaskIsSeted, so the next frame enters mnts_Running, and starts the runables.
     */
    public void setlVideoTaskContext(long context) {
        LogUtil.i(TAG, "==== setlVideoTaskContext ===" + context);
        lVideoTaskContext = context;
        if (lVideoTaskContext == 0) {//清除视频任务
            videoTaskIsSeted = false;
            if (mVideoRunable != null && mVideoRunable.isRunning()) {
                mVideoRunable.stopRun();
            }

            if (mAudioRunable != null && mAudioRunable.isRunning()) {
                LogUtil.i(TAG, "setlVideoTaskContext 关闭声音");
                mAudioRunable.stopRun();
            }
        } else {//直接开启新的视频任务
            videoTaskIsSeted = true;
            toolPlay.setTag("pause");
            toolPlay.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_suspend);

            if (mVideoRunable != null && !mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }

            if (mAudioRunable != null && !mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
        }
    }

    public void reSetVideoTaskContext(long context, int taskStatus) {
        setNVrVideoTaskInfo(mDevice, mDevChannelId, context, taskStatus);
    }

    /**
     * 设置设备、视频任务及任务状态，并按状态刷新界面
     */
    public void setNVrVideoTaskInfo(DevicesBean mDevice, int devChannelId, long contextId, int taskStatus) {

        // Replaces the handle without destroying the previous one, since the caller owns it. The
        // queue is cleared and the saved preview shown. A running task with a handle starts the
        // runables and shows the surface; otherwise the status is drawn, with READY or CONNECTING
        // and no handle counted as failure.
        LogUtil.i(TAG, "setNVrVideoTaskInfo : " + mDevice.getDev_name() + " , " + devChannelId + " , " + contextId + " , " + taskStatus);
        setDeviceInfo(mDevice, devChannelId);

        this.lVideoTaskContext = contextId;
        if (mVideoRunable != null) {
            mVideoRunable.stopRun();
        }

        if (mAudioRunable != null) {
            LogUtil.i(TAG, "setNVrVideoTaskInfo 关闭声音");
            mAudioRunable.stopRun();
        }
        mVideoRunable.clearAll();
        showMultiPerPic(mDevice);

        if (contextId == 0) {
            videoTaskIsSeted = false;
        } else {
            videoTaskIsSeted = true;
        }
        this.mn_TaskStatus = taskStatus;
        LogUtil.i(TAG, "== setNVrVideoTaskInfo == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal() && contextId != 0) {

            if (mVideoRunable != null && !mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }

            if (mAudioRunable != null && !mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
            mGlsfView.setVisibility(VISIBLE);
        } else {
            if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                llPlayTip.setVisibility(GONE);
            } else {
                llPlayTip.setVisibility(VISIBLE);
            }
            if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()
                    || this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                LogUtil.i(TAG, "准备就绪... || 正在获取视频...");
                if (contextId == 0) {
                    mnts_Connect_failed();
                } else {
                    mntsStateConnecting();
                }
            } else if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                LogUtil.i(TAG, "视频播放结束啦");
                mntsStatefinished();
            } else if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                LogUtil.i(TAG, "任务已销毁....." + mDevChannelId);
                mntsStateDestroyed();
            } else if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
                LogUtil.i(TAG, "设备不在线..." + mDevChannelId);
                mntsStateDeviceOffline();
            } else if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                LogUtil.i(TAG, "暂停播放..." + mDevChannelId);
                mnts_cloudPlayPause();
                isFourVisibile = true;
            } else if (this.mn_TaskStatus == 404) {
                nvrChannalIdNullIpc();
            } else {
                LogUtil.i(TAG, "连接失败，请重试..." + mDevChannelId);
                mnts_Connect_failed();
            }
            showMultiPerPic(mDevice);
            mGlsfView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Runs on the UI thread. Statuses are routed by handle: the current video task, a video task
     * being destroyed, the cloud download, or the card download; speaker statuses are ignored.
     */
    @Override
    public void OnTaskStatus(long lTaskContext, long lTaskParam, int nTaskStatus, float fProgress) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lTaskContext == lVideoTaskContext) {
                    // The 404 marker wins over the reported status, and the cell keeps showing the
                    // no-IPC state.
                    if (mn_TaskStatus == 404) {
                        mn_NVRTaskStatus = mn_TaskStatus;
                        LogUtil.i(TAG, "== OnTaskStatus nvrChannalIdNullIpc == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
                        nvrChannalIdNullIpc();
                        return;
                    }
                    mn_NVRTaskStatus = nTaskStatus;
                    mn_TaskStatus = nTaskStatus;
                    // RUNNING is not forwarded here; mnts_Running reports it once frames arrive.
                    if (mLiveStatusLinstener != null) {
                        if (nTaskStatus != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                            mLiveStatusLinstener.onLiveStatus(nTaskStatus);
                        }
                    }
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()) {//准备完成
                        LogUtil.i(TAG, "OnTaskStatus 准备就绪..." + mDevChannelId);
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 正在获取视频..." + mDevChannelId);
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {//正在播放视频
                        // Type 17 and low-power devices tell the wake listener the device is
                        // online and call setDesory, so a queued wake retry does not start live
                        // again.
                        if (mDevice != null && (mDevice.getType() == 17 || AbilityTools.isLowPowerDev(mDevice)) && mnWakeUpControlLinstener != null) {
                            LogUtil.WriteLog(DevApi.LogHjzConfig, "", "状态是 MNTS_RUNNING 了....");
                            mnWakeUpControlLinstener.onEtsIsOnline();
                            setDesory();
                        }
                        tipBtnConnect = true;
                        setProgressBar(fProgress);
                        btnTryCount = 0;
                        if (isRecordPlayChange) {
                            LogUtil.i(TAG, "OnTaskStatus 正在播放视频..." + mDevChannelId);
                            isRecordPlayChange = false;
                            if (mVideoRunable != null) {
                                mVideoRunable.clearAll();
                            }
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {//视频播放结束
                        LogUtil.i(TAG, "OnTaskStatus 视频播放结束啦" + mDevChannelId);
                        mntsStatefinished();
                        if (mnPlayControlLinstener != null) {
                            int type = MNJni.GetTaskType(lTaskContext);
                            mnPlayControlLinstener.playFinished(type);
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 任务已销毁..." + mDevChannelId);
                        mntsStateDestroyed();
                        lReleaseVTaskContext = 0;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {  // 该任务设备不在线
                        LogUtil.i(TAG, "OnTaskStatus 设备不在线..." + mDevChannelId);
                        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) { //报警视频时不处理设备不在线
                            return;
                        }

                        // Type 17 devices retry by waking the device until tipCount reaches 61. If
                        // the sn is in devOnlinehashMap the entry is removed and the retry runs
                        // now; otherwise it waits 1 s.
                        if (mDevice != null && mDevice.getType() == 17 && !tipBtnConnect && tipCount < 61) {
                            if (MNJni.devOnlinehashMap.contains(mDevice.getSn())) {
                                MNJni.devOnlinehashMap.remove(mDevice.getSn());
                                tipCount++;
                                setWakeUpTip();
                                LogUtil.WriteLog(DevApi.LogHjzConfig, "", "MNTS_DEVICE_OFFLINE p2p 1秒建立一次" + tipCount);
                                mnts_tryConnectWake();
                            } else {
                                myHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tipCount++;
                                        setWakeUpTip();
                                        LogUtil.WriteLog(DevApi.LogHjzConfig, "", "MNTS_DEVICE_OFFLINE p2p 1秒建立一次" + tipCount);
                                        mnts_tryConnectWake();
                                    }
                                }, 1000);
                            }
                        } else {
                            setProgressBar(0);
                            mntsStateDeviceOffline();
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {   // 该任务连接失败
                        LogUtil.i(TAG, "OnTaskStatus 连接失败，请重试..." + mDevChannelId);
                        // A cloud clip that fails to connect shows the play-failed state instead
                        // of retry or wake.
                        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) { //报警视频时，连接失败，创建查询录像任务失败
                            mnts_Req_failed();
                            return;
                        }
                        if (mDevice != null && mDevice.getType() == 17 && !tipBtnConnect && tipCount < 61) {
                            if (MNJni.devOnlinehashMap.contains(mDevice.getSn())) {
                                MNJni.devOnlinehashMap.remove(mDevice.getSn());
                                tipCount++;
                                setWakeUpTip();
                                LogUtil.WriteLog(DevApi.LogHjzConfig, "", "MNTS_CONNECT_FAILED p2p 1秒建立一次" + tipCount);
                                mnts_tryConnectWake();
                            } else {
                                myHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tipCount++;
                                        setWakeUpTip();
                                        LogUtil.WriteLog(DevApi.LogHjzConfig, "", "MNTS_CONNECT_FAILED p2p 1秒建立一次" + tipCount);
                                        mnts_tryConnectWake();
                                    }
                                }, 1000);
                            }
                        } else {
                            mnts_Connect_failed();
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 暂停...." + mDevChannelId);
                        mnts_cloudPlayPause();
                    } else {
                        setProgressBar(0);
                        String log = "OnTaskStatus 其他任务类型" + nTaskStatus;
                        LogUtil.i(TAG, log);
                    }
                } else if (lReleaseVTaskContext == lTaskContext) {
                    // Destroy status of a task already replaced: the view still resets its play
                    // button accordingly.
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {//销毁上一个播放任务
                        LogUtil.WriteLog(DevApi.LogHjzConfig, "", "任务已销毁 MNTS_DESTROYED");
                        mntsStateDestroyed();
                        lReleaseVTaskContext = 0;
                    }
                } else if (lTaskContext == lCloudVideoDownTaskContext) {
                    // Progress codes: 1 while downloading. When the task stops, 3 if the recorder
                    // returned a path and 2 if not.
                    if (mnPlayControlLinstener != null) {
                        if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() || nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal() || nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                            mnPlayControlLinstener.onDownloadTaskStatus(true, 1, fProgress, null);
                        }
                    }
                    LogUtil.i(TAG, "=== OnTaskStatus 云端报警视频下载 === " + nTaskStatus + " | " + fProgress);
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) { //云点报警视频下载
                        LogUtil.i(TAG, "=== 云端报警视频下载 MNTS_STOPPED === ");
                        try {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The MP4 is closed before the task is destroyed, so the file
                                    // is complete when code 3 is reported.
                                    String recordPath = Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                                    isDownLoadCloudVideo = false;
                                    if (recordPath != null) {
                                        if (MNJni.DestroyTask(lCloudVideoDownTaskContext) == 0) {
                                            lCloudVideoDownTaskContext = 0;
                                        }
                                        if (mnPlayControlLinstener != null) {
                                            // 下载完成
                                            myHandler.post(() -> {
                                                mnPlayControlLinstener.onDownloadTaskStatus(true, 3, fProgress, recordPath);
                                            });
                                        }
                                    } else {
                                        if (mnPlayControlLinstener != null) {
                                            // 下载失败
                                            myHandler.post(() -> {
                                                mnPlayControlLinstener.onDownloadTaskStatus(true, 2, fProgress, null);
                                            });
                                        }
                                    }


                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        isDownLoadCloudVideo = false;

                        try {
                            cachedThreadPool.execute(() -> {
                                if (MNJni.DestroyTask(lCloudVideoDownTaskContext) == 0) {
                                    lCloudVideoDownTaskContext = 0;
                                }
                                myHandler.post(() -> {
                                    if (mnPlayControlLinstener != null) {
                                        // 下载失败
                                        mnPlayControlLinstener.onDownloadTaskStatus(false, 2, fProgress, null);
                                    }

                                });
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (lTaskContext == tfDownloadTaskContext) {
                    // Card download codes: 1 while running, 2 on offline or connect failure, 3
                    // when stopped. The task is destroyed in the last two cases.
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() || nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        String ss = "下载卡录像 = " + fProgress;
                        LogUtil.i(TAG, ss);
                        if (mnPlayControlLinstener != null) {
                            // 下载进行中
                            mnPlayControlLinstener.onDownloadTaskStatus(true, 1, fProgress, tfDownloadMp4Path);
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal() || nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        String ss = "下载卡录像 = " + fProgress;
                        LogUtil.i(TAG, ss);
                        LogUtil.i(TAG, "下载卡录像 -- 设备不在线...下载卡录像失败，请重试...任务已销毁");
                        try {
                            cachedThreadPool.execute(() -> {
                                MNJni.DestroyTask(tfDownloadTaskContext);
                                tfDownloadTaskContext = 0;
                                myHandler.post(() -> {
                                    if (mnPlayControlLinstener != null) {
                                        // 下载失败
                                        mnPlayControlLinstener.onDownloadTaskStatus(true, 2, fProgress, tfDownloadMp4Path);
                                    }
                                });
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                        LogUtil.i(TAG, "下载卡录像 -- 下载结束啦");
                        try {
                            cachedThreadPool.execute(() -> {
                                MNJni.DestroyTask(tfDownloadTaskContext);
                                tfDownloadTaskContext = 0;
                                myHandler.post(() -> {
                                    if (mnPlayControlLinstener != null) {
                                        // 下载完成
                                        mnPlayControlLinstener.onDownloadTaskStatus(true, 3, fProgress, tfDownloadMp4Path);
                                    }
                                });
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {   // 该任务 已销毁
                        LogUtil.i(TAG, "下载卡录像 -- MNTS_DESTROYED....任务已销毁");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CANCELING.ordinal()) {   // 该任务 取消中
                        LogUtil.i(TAG, "下载卡录像 -- MNTS_CANCELING....任务取消中");
                    } else {
                        LogUtil.i(TAG, "下载卡录像 -- 其他任务类型" + nTaskStatus);
                    }
                } else if (lTaskContext == lVoiceTalkTaskContext) {
                }
            }
        });
    }

    @Override
    public void OnSessionCtrl(long taskContext, int index, int ctrlType, String data, final int result) {
        LogUtil.i(TAG, "-- OnSessionCtrl PtzBaseBean -- data = " + data);

        // Results are used only when a listener exists and the task belongs to this view's device.
        if (mnPlayControlLinstener == null) return;

        String devSn = MNJni.GetTaskDeviceSn(taskContext);
        if (mDevice == null || mDevSn == null || !mDevSn.equals(devSn)) return;

        // A real-play session message is parsed on the UI thread to decide whether this NVR
        // channel has an IPC. Card queries go straight to the listener.
        if (ctrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_REAL_PLAY.ordinal() && !TextUtils.isEmpty(data)) {
            myHandler.post(() -> {
                OnSessionData onSessionData = new Gson().fromJson(data, OnSessionData.class);
                setOnSessionView(onSessionData);
            });

        } else if (mDevice != null && mDevSn != null && mDevSn.equals(devSn) && ctrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_QUERY_SD_CARD.ordinal()) {
            myHandler.post(() -> mnPlayControlLinstener.onSdCardVideos(devSn, data));
        }

        //判断是否是当前任务是否更改
        if (lVideoTaskContext != taskContext) return;

        // Pan-tilt results only count for the current task. A failed result shows a network toast;
        // border values show the border toast and stop there, and the other values are passed to
        // the preset set, delete and goto callbacks with the indexes saved when the requests were
        // sent.
        if (ctrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_YT.ordinal()) {

            try {
                final PtzBaseBean bean = new Gson().fromJson(data, PtzBaseBean.class);
                if (bean == null) {
                    return;
                }
                myHandler.post(() -> {
                    if (!bean.isResult()) {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
                        return;
                    }

                    LogUtil.i(TAG, "PtzBaseBean : " + new Gson().toJson(bean));

                    if (bean.getValue() == 0 || bean.getValue() == 2 || bean.getValue() == 4 || bean.getValue() == 6 || bean.getValue() == 93 || bean.getValue() == 90 || bean.getValue() == 92 || bean.getValue() == 91) {
                        if (mContext == null) return;
                        ToastUtils.MyToastBottom(mContext.getString(R.string.to_the_border));

                        if (mnPlayControlLinstener != null)
                            mnPlayControlLinstener.onToborder();
                        return;
                    }


                    //复位180
                    if (bean.getValue() == 25) {
                        if (mContext == null) return;
                        ToastUtils.MyToastBottom(mContext.getString(R.string.reset_angle_successful));

                        if (mnPlayControlLinstener != null) {
                            mnPlayControlLinstener.onToborder();
                        }
                    }

                    if (bean.getValue() == 30 || bean.getValue() == 32 || bean.getValue() == 34 || bean.getValue() == 36 || bean.getValue() == 38 || bean.getValue() == 40) {
                        //记录预设位
                        if (mnPlayControlLinstener != null)
                            mnPlayControlLinstener.onSetSessionCtrl(devSn, bean.getValue(), mSetPointIndex, bean.isResult(), pointPreview);
                    }

                    //删除预设位
                    if (bean.getValue() == 70 || bean.getValue() == 71 || bean.getValue() == 72 || bean.getValue() == 73 || bean.getValue() == 74 || bean.getValue() == 75) {
                        if (mnPlayControlLinstener != null)
                            mnPlayControlLinstener.onDelSessionCtrl(devSn, bean.getValue(), mDelPrePositionId, bean.isResult());
                    }
                    //前往预设位
                    if (bean.getValue() == 31 || bean.getValue() == 33 || bean.getValue() == 35 || bean.getValue() == 37 || bean.getValue() == 39 || bean.getValue() == 41) {
                        if (mnPlayControlLinstener != null)
                            mnPlayControlLinstener.onGotoSessionCtrl(devSn, bean.getValue(), mGotoPointIndex, bean.isResult());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 定义手指之间的距离
     */
    public float caluDist(MotionEvent event) {
        //根据勾股定理，两点之间的距离，计算出两个手触摸点间的距离
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The first tap on a view starts a 200 ms window and later taps on the same view only add to
     * the count. For example, two taps 150 ms apart end as selected(2).
     */
    public void onTouchClick(View v) {
        if (v.equals(_lastClieckView)) {
            _nClickedCount++;
        } else {
            _nClickedCount = 1;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {

                selected(_nClickedCount);
                _nClickedCount = 0;
                _lastClieckView = null;
            }, 200);
        }
        _lastClieckView = v;
    }

    /**
     * A double tap with Constants.deviceType 0 asks the NVR listener to switch cells unless
     * recording. A single tap toggles the landscape toolbar and rocker or the portrait expand
     * button, and is ignored outside live play (mPlayType not 0).
     */
    public void selected(int _nClickedCount) {
        if (_nClickedCount > 1 && Constants.deviceType == 0) {
            if (nvrControlLinstener != null) {
                if (mDevice == null) {
                    return;
                }
                if ("on".equals(mn_videoTapeView.getTag())) {
                    /*录制中禁止切换*/
                    ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                } else {
                    nvrControlLinstener.onDoubleClick(mArea);
                }
            }

        }
        //单击事件
        if (_nClickedCount == 1) {

            if (mPlayType != 0) {

                return;
            }
            LogUtil.i("klklklkl", "00000");
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LogUtil.i("klklklkl", "ltoolsLay.getVisibility() : " + (ltoolsLay.getVisibility() == View.VISIBLE));
                    if (ltoolsLay.getVisibility() == View.VISIBLE) {
                        LogUtil.i("klklklkl", "====== ltoolsLay.setVisibility(GONE) 1111111 ======");

                        ltoolsLay.setVisibility(View.GONE);

                        ivRealplayerBackScreen.setVisibility(View.GONE);

                        rvRockerViewBg.setTag("gone");
                        rvRockerViewBg.setVisibility(View.GONE);
                        ivChooseAlart.setVisibility(View.GONE);

                        //每次隐藏头都需要将那个箭头图片也隐藏
                        if (imageViewList.get(0) != null && imageViewList.get(1) != null && imageViewList.get(2) != null) {

                            isClickWhiteTip = false;
                            flagWhiteAni = false;

                            imageViewList.get(0).setVisibility(View.GONE);
                            imageViewList.get(1).setVisibility(View.GONE);
                            imageViewList.get(2).setVisibility(View.GONE);
                            imageViewList.get(3).setVisibility(View.GONE);
                        }

                        cancelTimerTask();

                    } else {
                        LogUtil.i("klklklkl", "====== ltoolsLay.setVisibility(VISIBLE) 222222 ======");
                        ltoolsLay.setVisibility(View.VISIBLE);


                        ivRealplayerBackScreen.setVisibility(View.VISIBLE);

                        if (isSupportAlart) {
                            ivChooseAlart.setVisibility(View.VISIBLE);
                        }

                        if (AbilityTools.isSupportPTZControl(mDevice)) {
                            if (rvRockerViewBg.getVisibility() != View.VISIBLE) {
                                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                                    rvRockerViewBg.setTag("visible");
                                    rvRockerViewBg.setVisibility(View.VISIBLE);
                                    startTimerTask();
                                }
                            }

                        } else {
                            if (rvRockerViewBg.getVisibility() != View.GONE) {
                                rvRockerViewBg.setTag("gone");
                                rvRockerViewBg.setVisibility(View.GONE);
                            }
                        }

                        startTouchDisplay();
                    }
                } else {
                    if (ivRealplayerFullScreen.getVisibility() == View.VISIBLE || ivChooseAlart.getVisibility() == View.VISIBLE) {
                        ivRealplayerFullScreen.setVisibility(View.GONE);
                        ivChooseAlart.setVisibility(View.GONE);
                        if (touchTimer != null) {
                            touchTimer.stopTimer();
                        }

                    } else {

                        if (isSupportAlart) {
                            ivChooseAlart.setVisibility(View.VISIBLE);
                        }
                        ivRealplayerFullScreen.setVisibility(View.VISIBLE);
                        startTouchDisplay();
                    }

                }
            } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                if (nvrControlLinstener != null) {
                    nvrControlLinstener.onSingleClick(mArea);
                }
            }
        }
    }

    /**
     * Every touch first removes the 4G pause task so the stream is not paused under the user's
     * finger. Finger down starts the long-press timer, and the event is always consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mNgMoudleLinstener != null) {
            mNgMoudleLinstener.onRemovePouseTask();
        }
        float x = event.getX();
        float y = event.getY();
        float tmpx;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;//单点触摸
                mDownX = event.getX();
                mDownY = event.getY();

                if (event.getPointerCount() == 2) {
                    mode = 2;//多个点触摸
                } else if (event.getPointerCount() == 1) {
                    mode = 1;//单点触摸
                }

                if(longClockTime!=null){
                    longClockTime.startTimer(1000);
                }

                break;

            case MotionEvent.ACTION_UP:
                //停止长按计时器
                if(longClockTime!=null){
                    longClockTime.stopTimer();
                }
                /*转头控制*/
                if (AbilityTools.isSupportPTZControl(mDevice)) {

                    isTouch = false;
                    isstopPTZAudio = false;
                    LogUtil.i("PTZControl", "ACTION_UP" + ptzFlag);

                    // After a touch pan-tilt gesture, finger up sends stop on the pool, hides the
                    // arrows and resumes sound after 650 ms if it was on.
                    if (ptzFlag != 0) {

                        try {
                            cachedThreadPool.execute(() -> startHead(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        if ("on".equals(mn_soundView.getTag())) {
                            startYTZTimerTask();
                        }
                    }

                    ptzFlag = 0;
                }

                if (mNgMoudleLinstener != null && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD) {
                    mNgMoudleLinstener.onGoPouseTask();
                }

                // A one-finger release counts as a tap. It also clamps the pan angles by zoom. For
                // Constants.deviceType -1 with scaleX 2.5, base is 70, so mAngleX 90 becomes 70;
                // if mAngleY is past ±70 base drops to 40. For other devices at scaleX 2.5, base
                // is 1.7, so xAngle 2.0 becomes 1.7 and tempX keeps 2.0.
                if (mode == 1) {
                    mDownX2 = event.getX();
                    onTouchClick(view);

                    //旋转歸位為橫屏狀態
                    if (flag == 1) {
                        renderer.xAngle = 0;
                        renderer.yAngle = 0;
                        renderer.scaleX = renderer.scaleInitX;
                        renderer.scaleY = renderer.scaleInitY;

                        flag = 0;
                    }
                    if (Constants.deviceType == -1 && renderer._is180Open == 0) {
                        if (renderer.scaleX > 4.0) {
                            base = 85;
                        } else if (renderer.scaleX > 3) {
                            base = 80;

                        } else if (renderer.scaleX > 2) {
                            base = 70;

                        } else if (renderer.scaleX > 1.5) {
                            base = 60;

                        } else {
                            base = 40;
                        }

                        if (renderer.mAngleX > base) {
                            renderer.mAngleX = base;
                            if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = -base;
                            }
                            if (renderer.mAngleY > base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = base;
                            }
                        } else if (renderer.mAngleX < -base) {
                            renderer.mAngleX = -base;
                            if (renderer.mAngleY > base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = base;
                            }
                            if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = -base;
                            }
                        } else if (renderer.mAngleY > base) {
                            renderer.mAngleY = base;
                        } else if (renderer.mAngleY < -base) {
                            if (base >= 70) {
                                base = 40;
                            }
                            renderer.mAngleY = -base;
                        }

                    } else {//非掌忆宝
                        if (renderer.scaleX > 4.0) {
                            base = 3.5f;
                        } else if (renderer.scaleX > 3) {
                            base = 2.5f;

                        } else if (renderer.scaleX > 2) {
                            base = 1.7f;

                        } else if (renderer.scaleX > 1.5f) {
                            base = 1.2f;

                        } else {
                            base = .7f;
                        }

                        if (renderer.xAngle > base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = base;
                            if (renderer.yAngle < -base) {
                                renderer.yAngle = -base;
                            }
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            }
                        } else if (renderer.xAngle < -base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = -base;
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            }
                            if (renderer.yAngle < -base) {
                                renderer.yAngle = -base;
                            }
                        } else if (renderer.yAngle > base) {
                            renderer.yAngle = base;
                        } else if (renderer.yAngle < -base) {
                            renderer.yAngle = -base;
                        }
                    }

                }
                break;
            // A second finger counts as a pinch only when the fingers are more than 10 px apart.
            case MotionEvent.ACTION_POINTER_DOWN:
                tmpx = caluDist(event);
                if (tmpx > 10f) {
                    mode = 2;
                    oldDist = caluDist(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A distance change of 15 px or less does nothing and oldDist is kept, so slow
                // pinches add up until they pass 15. Zoom in adds change while scaleX is at most
                // MaxZomm. Zoom out at the initial scale resets, or for deviceType -1 shrinks
                // below 1 into the 180 view.
                if (mode == 2) {

                    float newDist = caluDist(event);

                    float tmpscale = newDist - oldDist;
                    if (tmpscale == 0) {
                        break;
                    }

                    if (Math.abs(tmpscale) > 15) {
                        if (tmpscale > 0) {

                            if (renderer.scaleX <= MaxZomm) {
                                renderer.scaleX += change;
                                renderer.scaleY += change;
                                MaxZomm = 2.5f;
                                if (Constants.deviceType == -1) {
                                    if (renderer._is180Open != 0) {
                                        renderer._is180Open = 0;
                                        renderer.changeMatrix();
                                        MaxZomm = 3.0f;
                                    }
                                    renderer.wheelEvent(tmpscale);
                                }

                            }

                        }
                        else {

                            //不能再缩小
                            if (renderer.scaleX <= renderer.scaleInitX) {
                                renderer.xAngle = 0;
                                renderer.yAngle = 0;
                                if (Constants.deviceType == -1) {//掌忆宝
                                    if (renderer._is180Open != 1) {
                                        renderer.scaleX -= change;
                                        renderer.scaleY -= change;

                                        if (renderer.scaleX < 1) {
                                            renderer._is180Open = 1;
                                            renderer.changeMatrix();
                                            MaxZomm = 4.0f;
                                            _clickFlag = 0;
                                        }

                                    } else {
                                        renderer.scaleX = renderer.scaleInitX;
                                        renderer.scaleY = renderer.scaleInitY;
                                    }
                                    break;
                                }

                                renderer.scaleX = renderer.scaleInitX;
                                renderer.scaleY = renderer.scaleInitY;
                                break;
                            } else {
                                if ((tempX > base || tempX < -base) && (base == 3.0f || base == 1.5)) {
                                    renderer.xAngle = 0;
                                    renderer.yAngle = 0;
                                    renderer.scaleX = renderer.scaleInitX;
                                    renderer.scaleY = renderer.scaleInitY;
                                    tempX = 0;
                                    break;
                                }
                                renderer.narrow(0.1f);
                                if (Constants.deviceType == -1) {
                                    renderer.wheelEvent(tmpscale);
                                }
                            }

                        }

                        oldDist = newDist;

                    }

                } else if (mode == 1) {
                    LogUtil.i("scaleX", "renderer.scaleX===" + renderer.scaleX + "====y:" + y + ",,,mPreviousY:=====" + mPreviousY);
                    float dy;
                    float dx;
                    // Above a scale of 1.038889 a drag pans the zoomed picture; at or below it, a
                    // drag drives pan-tilt when the device supports it.
                    if (renderer.scaleX > 1.038889) {

                        dy = y - mPreviousY;// 计算触屏区域距离
                        dx = x - mPreviousX;// 计算触屏区域距离
                        renderer.drag(dx, dy);
                        flag = 0;
                        LogUtil.i("scaleX", "dx:==" + dx + ",,,dy===" + dy);

                    } else if (renderer.scaleX <= 1.038889) {

                        if (flag == 0) {
                            flag = 1;
                        }

                        if (AbilityTools.isSupportPTZControl(mDevice)) {
                            goYTZ(event);
                        }

                    }

                }

                mGlsfView.requestRender();

                break;

        }


        //记录上次触屏坐标
        mPreviousY = y;
        mPreviousX = x;
        return true;
    } // 上次的触控位置X坐标

    /**
     * 1 up, 2 left, 3 right, 4 down, 0 stop, 5 left-down, 6 left-up, 7 right-down, 8 right-up.
     * Callers run it on the pool.
     */
    public void startHead(int flag) {
        if (flag == 1) {
            PTZControl.PTZUp(lVideoTaskContext, 0);

        } else if (flag == 2) {
            PTZControl.PTZleft(lVideoTaskContext, 0);

        } else if (flag == 3) {
            PTZControl.PTZright(lVideoTaskContext, 0);

        } else if (flag == 4) {
            PTZControl.PTZdown(lVideoTaskContext, 0);

        } else if (flag == 0) {
            PTZControl.PTZstop(lVideoTaskContext, 0);

        } else if (flag == 5) {
            PTZControl.PTZleft_down(lVideoTaskContext, 0);
        } else if (flag == 6) {
            PTZControl.PTZleft_up(lVideoTaskContext, 0);
        } else if (flag == 7) {
            PTZControl.PTZright_down(lVideoTaskContext, 0);
        } else if (flag == 8) {
            PTZControl.PTZright_up(lVideoTaskContext, 0);
        }

    }

    //设置箭头图片方法
    private void setSceenImg(int up, int down, int left, int right) {
        screenUp.setVisibility(up);
        screenDown.setVisibility(down);
        screenLeft.setVisibility(left);
        screenRight.setVisibility(right);
    }

    /**
     * The four diagonal arrows change only for type 13 devices.
     */
    private void setSceenImgEight(int up, int down, int left, int right, int rightDown, int leftup, int leftdown,
                                  int rightup) {
        screenUp.setVisibility(up);
        screenDown.setVisibility(down);
        screenLeft.setVisibility(left);
        screenRight.setVisibility(right);
        if (mDevice != null && mDevice.getType() == 13) {
            screenRightDown.setVisibility(rightDown);
            screenLeftUp.setVisibility(leftup);
            screenLeftDown.setVisibility(leftdown);
            screenRightUp.setVisibility(rightup);
        }
    }

    /**
     * Picks the talk volume image on the UI thread; mContext must be an Activity. For example, 20
     * gives n2s_p1, 34 gives n2s_p3, and 35 and above give n2s_p4.
     */
    @Override
    public void onVolumeBack(int volume) {
        if (talk_Model == 80) {
            return;
        }
        ((Activity) mContext).runOnUiThread(() -> {
            if (volume <= 33) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p1);
            } else if (volume < 34) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p2);
            } else if (volume < 35) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p3);
            } else if (volume < 36) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
            } else {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
            }
        });
    }

    /**
     * Touch pan-tilt works only in live and NVR-live-full models and uses the 8-direction or
     * 4-direction mapping by device support.
     */
    private void goYTZ(MotionEvent event) {
        mCurrentPosX = event.getX();
        mCurrentPosY = event.getY();
        if (MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE == VIDEO_MODEL || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            if (SettingSupportTools.isSupport8directions(mDevice)) {
                initSetEightPTZ();
            } else {
                initSetFourPTZ();
            }
        }
    }

    /**
     * 开始云台触摸时的处理
     */
    private void setPTZRemoveAudioTask() {
        // Runs once per touch, since isTouch is cleared on finger up. Users with pan-tilt rights
        // get the rocker hidden, and the pending sound-resume task is cancelled.
        if (!isTouch) {
            isTouch = true;
            if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                LogUtil.i("PTZControl", "开始触摸");
                String soundViewTag = (String) mn_soundView.getTag();
                if (!"gone".equals((String) rvRockerViewBg.getTag())) {
                    setRound();
                }
                if ("on".equals(soundViewTag)) {//取消恢复声音的定时任务
                    cancelYTZTimerTask();
                }
            }
        }
    }

    private void initSetFourPTZ() {
        // The larger axis wins once it passes 10 px. For example, dx 40 and dy 15 turns right
        // (ptzFlag 1, startHead(3)); a later move in the same direction sends nothing.
        if ((mCurrentPosX - mDownX) > 10 && Math.abs(mCurrentPosY - mDownY) < (mCurrentPosX - mDownX)) {//向右转动
            if (ptzFlag != 1) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 1;
                    try {
                        cachedThreadPool.execute(() -> startHead(3));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    LogUtil.i("PTZControl", "向右");
                }
            }
        } else if ((mCurrentPosX - mDownX) < -10 && Math.abs(mCurrentPosY - mDownY) < Math.abs(mCurrentPosX - mDownX)) {//向左转动
            if (ptzFlag != 2) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 2;
                    try {
                        cachedThreadPool.execute(() -> startHead(2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    LogUtil.i("PTZControl", "向左");
                }
            }
        } else if ((mCurrentPosY - mDownY) > 10 && Math.abs(mCurrentPosX - mDownX) < (mCurrentPosY - mDownY)) {//向下转动
            if (ptzFlag != 3) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 3;
                    try {
                        cachedThreadPool.execute(() -> startHead(4));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向下");
                }
            }
        } else if ((mCurrentPosY - mDownY) < -10 && Math.abs(mCurrentPosX - mDownX) < Math.abs((mCurrentPosY - mDownY))) {//向上转动
            if (ptzFlag != 4) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 4;
                    try {
                        cachedThreadPool.execute(() -> startHead(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向上");
                }
            }
        }
    }

    private void initSetEightPTZ() {
        // Angles are measured from finger down to the current point in screen coordinates. For
        // example, dx 30 and dy 30 gives 45 degrees, which is right-down (ptzFlag 7,
        // startHead(7)). Right, down, left and up also need the matching 10 px move.
        double angle = getAngle(mCurrentPosX, mCurrentPosY, mDownX, mDownY);
        LogUtil.i("angle", "angle:==== " + angle);
        if ((((mCurrentPosX - mDownX) > 10) && (0 <= angle && 22.5 > angle)) ||
                (337.5 <= angle && 360 > angle)) {//向右
            if (ptzFlag != 1) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 1;
                    cachedThreadPool.execute(() -> startHead(3));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向右");
                }
            }
        } else if (22.5 <= angle && 67.5 > angle) {//右下角
            if (ptzFlag != 7) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 7;
                    cachedThreadPool.execute(() -> startHead(7));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "右下");
                }
            }
        } else if ((mCurrentPosY - mDownY) > 10 && 67.5 <= angle && 112.5 > angle) {//向下转动
            if (ptzFlag != 3) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 3;
                    cachedThreadPool.execute(() -> startHead(4));
                    setSceenImgEight(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向下");
                }
            }
        } else if (112.5 <= angle && 157.5 > angle) {//左下角
            if (ptzFlag != 5) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 5;
                    cachedThreadPool.execute(() -> startHead(5));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE);
                    LogUtil.i("PTZControl", "左下");
                }
            }
        } else if (((mCurrentPosX - mDownX) < -10 && mCurrentPosX - mDownX < -10) && (157.5 <= angle && 202.5 > angle)) {//向左
            if (ptzFlag != 2) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 2;
                    cachedThreadPool.execute(() -> startHead(2));
                    setSceenImgEight(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向左");
                }
            }
        } else if (202.5 <= angle && 247.5 > angle) {//左上角
            if (ptzFlag != 6) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 6;
                    cachedThreadPool.execute(() -> startHead(6));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "左上");
                }
            }
        } else if ((mCurrentPosY - mDownY) < -10 && 247.5 <= angle && 292.5 > angle) {//向上转动
            if (ptzFlag != 4) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 4;
                    cachedThreadPool.execute(() -> startHead(1));
                    setSceenImgEight(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向上");
                }
            }
        } else if (292.5 <= angle && 337.5 > angle) {//右上角
            if (ptzFlag != 8) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 8;
                    cachedThreadPool.execute(() -> startHead(8));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE);
                    LogUtil.i("PTZControl", "右上");
                }
            }
        }
    }

    /**
     * 开始 15秒定时（之后切换报警图标）
     */
    public void startAlartTimerTask() {
        // After 15 s the icon shows closed and isChooseAlart is false, so the next tap opens the
        // alert again.
        try {
            cancelAlArtTimerTask();
            if (timerAlart == null) {
                timerAlart = new Timer();
            }
            if (timerTaskAlart == null) {
                timerTaskAlart = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("tiphjz", "5000");
                                isChooseAlart = false; // the icon shows it closed, so the next tap opens it again
                                ivChooseAlart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_list_btn_alert_close, 0, 0);
                            }
                        });
                    }
                };
            }
            LogUtil.i("tiphjz", "000015000");
            timerAlart.schedule(timerTaskAlart, 15000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭 15秒定时
     */
    public void cancelAlArtTimerTask() {
        try {
            if (timerAlart != null) {
                timerAlart.cancel();
                timerAlart = null;
            }
            if (timerTaskAlart != null) {
                timerTaskAlart.cancel();
                timerTaskAlart = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After 650 ms sound restarts, but only if mn_soundView is still tagged "on", so a user who
     * turned sound off in the meantime stays muted.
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
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                String soundViewTag = (String) mn_soundView.getTag();
                                if ("on".equals(soundViewTag)) {
                                    startAudio();
                                }
                            }
                        });
                    }
                };
            }
            m_timeSr.schedule(m_timeTasSk, 650);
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
     * fProgress runs from 0 to 1. For example, 0.25 puts the seek bar at 25, and the elapsed time
     * is the clip length times 25 divided by 100, in integer arithmetic.
     */
    private void setProgressBar(float mProgress) {
        int mProgressTime = (int) (mProgress * 100);
        toolSeekBar.setProgress(mProgressTime);
        String time = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize * mProgressTime / 100);
        tvPlayTime.setText(time + "/" + alarmVideoCountTime);
    }

    /**
     * 设置预置点
     */
    public void setPrePosition(String prePositionId, String pointPreview) {
        // The index and preview are saved before sending, so OnSessionCtrl can report them when
        // the answer arrives.
        mSetPointIndex = prePositionId;
        this.pointPreview = pointPreview;
        PTZControl.PTZSetPrePosition(lVideoTaskContext, 0, prePositionId);
    }

    /**
     * 删除预置点
     */
    public void delPrePosition(String pointIndex, String prePositionId) {
        mDelPrePositionId = prePositionId;
        PTZControl.PTZDelPrePosition(lVideoTaskContext, 0, pointIndex);
    }

    /**
     * 设置跳转预置点
     */
    public void gotoPrePosition(String pointIndex) {
        mGotoPointIndex = pointIndex;
        PTZControl.PTZGotoPrePosition(lVideoTaskContext, 0, pointIndex);
    }

    /**
     * Converts the current frame to a BMP and saves it as the device's cover; type 4 devices are
     * keyed by channel. Nothing is saved when no frame has been rendered.
     */
    public void setDevPic() {
        if (mDevice == null) return;
        int[] width = new int[1];
        int[] height = new int[1];
        try {
            ByteBuffer buffer = renderer.getYUVByteBuffer(width, height);
            if (buffer != null) {
                isBackFinish = true;
                byte[] bytebmp = buffer.array();
                ByteBuffer buffercs = ByteBuffer.allocate(3 * (width[0] * height[0]) + 54);
                byte[] arrybmp = buffercs.array();
                LogUtil.i("CoverPage", width[0] + "...." + height[0] + ",,,,,,," + mDevChannelId);
                MNJni.YUV420P2BMP(width[0], height[0], bytebmp, arrybmp);
                if (mDevice.getType() == 4) {
                    BitmapUtils.savebytetoFileTwo(arrybmp, mDevice.getSn(), mDevChannelId);
                } else {
                    BitmapUtils.savebytetoFileTwo(arrybmp, mDevice.getSn());
                }
            }
        } catch (Exception e) {
            ToastUtils.MyToastC("Exception" + e.getMessage());
            LogUtil.i("nv21ToBitmap", "Exception" + e.getMessage());
        }
    }

    /**
     * Same as setDevPic, but devices other than type 4 are saved through saveDevPic for the
     * multi-screen view.
     */
    public void setDevPicMulTi() {
        if (mDevice == null) return;
        int[] width = new int[1];
        int[] height = new int[1];
        try {
            ByteBuffer buffer = renderer.getYUVByteBuffer(width, height);
            if (buffer != null) {
                isBackFinish = true;
                byte[] bytebmp = buffer.array();
                ByteBuffer buffercs = ByteBuffer.allocate(3 * (width[0] * height[0]) + 54);
                byte[] arrybmp = buffercs.array();
                MNJni.YUV420P2BMP(width[0], height[0], bytebmp, arrybmp);
                if (mDevice.getType() == 4) {
                    BitmapUtils.savebytetoFileTwo(arrybmp, mDevice.getSn(), mDevChannelId);
                } else {
                    BitmapUtils.saveDevPic(arrybmp, mDevice.getSn());
                }
            }
        } catch (Exception e) {
            LogUtil.i("savebytetoFiles", "Exception");
        }
    }

    /**
     * Posted to the UI thread: 2000 is the long-press timer and goes to the NVR listener. Any
     * other value is the open timeout and shows connect failure.
     */
    @Override
    public void OnMTimerFinished(int i) {
        myHandler.post(() -> {
            if (i == 2000) {
                if (nvrControlLinstener != null) {
                    nvrControlLinstener.onLongClick(mArea);
                }
            } else {
                LogUtil.WriteLog(TAG, "", "打开视频超时 ：" + mDevSn + " | channelId = " + mDevChannelId);
                mnts_Connect_failed();
            }
        });
    }


    /**
     * Shrinks the capture towards the bottom-left corner over 1 s, then shows it as a small
     * tappable thumbnail for 1.5 s. On a 2320x1080 landscape screen pw is 324 and ph about 200,
     * with the pivot at (20, 1060); the thumbnail ends pw by ph with 20 px margins.
     */
    private void showScreenshotByUrl(String Url) {
        LogUtil.i(TAG, "====== ivScreenshot showScreenshotByUrl ======");
        GlideUtil.getInstance().load(mContext, ivScreenshot, Url);
        ivScreenshot.setVisibility(View.VISIBLE);
        ivScreenshot.setLayoutParams(ivScreenshotParams);

        double pw = 0.0, ph = 0.0;
        Animation animation;
        int[] mAcreenParams = getScreenSize();
        if (mAcreenParams[0] > mAcreenParams[1]) {
            pw = mAcreenParams[1] * 0.3;
            ph = pw * 0.618;
            animation = new ScaleAnimation(1, (float) (pw / mAcreenParams[0]), 1, (float) (ph / mAcreenParams[1]), 20, (mAcreenParams[1]) - 20);
        } else {
            pw = mAcreenParams[0] * 0.3;
            ph = pw * 0.618;
            // In portrait the player is a third of the height, so the y scale is tripled and the
            // pivot is at height/3 - 20. For example, 2320 gives 773 - 20 = 753.
            animation = new ScaleAnimation(1, (float) (pw / mAcreenParams[0]), 1, (float) (ph / mAcreenParams[1] * 3), 20, (mAcreenParams[1]) / 3 - 20);
        }
        double width = pw;
        double height = ph;
        ivScreenshot.setEnabled(false);
        screenshotUrl = Url;
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FrameLayout.LayoutParams loLP = new FrameLayout.LayoutParams(
                        (int) width, (int) height);
                loLP.gravity = Gravity.BOTTOM | Gravity.LEFT;
                loLP.setMargins(20, 0, 0, 20);
                screenshotUrl = Url;
                ivScreenshot.setLayoutParams(loLP);
                ivScreenshot.setEnabled(true);
                myHandler.postDelayed(() -> ivScreenshot.setVisibility(View.INVISIBLE), 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivScreenshot.startAnimation(animation);
    }

    @Override
    public void onStreamCodeChanged(int stream) {
        setStream(stream);
    }

    /**
     * When the stream popup closes, the control auto-hide timer starts again, since it was stopped
     * while the popup was open.
     */
    @Override
    public void onDismiss() {
        startTouchDisplay();
    }

    /**
     * 隐藏通知
     */
    public void hideNetdataflow() {
        // Slides the traffic text off to the right edge of the layout over 800 ms, then hides it.
        TranslateUtil.setTranslateView(netdataflow, 0, prilalixPalyControlLay.getWidth() - netdataflow.getX(), 0, 0, 800, true,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        netdataflow.setAnimation(null);
                        netdataflow.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
    }

    public void showScreenshotAnimation(boolean showScreenshotAnimation) {
        this.showScreenshotAnimation = showScreenshotAnimation;
    }

    public DevicesBean getCurrentDevice() {
        return mDevice;
    }

    //playview画面的渲染器
    public void setVisibleV(int visible) {
        mGlsfView.setVisibility(visible);
        LogUtil.i(TAG, "=== mGlsfView setVisibleV===" + mDevChannelId + " , " + mGlsfView.getWidth() + " , " + mGlsfView.getHeight() + " , " + mainFrameLayout.getWidth() + " , " + mainFrameLayout.getHeight());
    }

    /**
     * 设置渲染视图的可见性
     *
     * @param visibility
     */
    public void setVisibleGlsfView(int visibility) {
        mGlsfView.setVisibility(visibility);
    }

    //playview画面的渲染器
    public void setVisible(int visibility) {
        // Shows either the video surface or the preview picture, never both.
        mGlsfView.setVisibility(visibility);
        ivLiveImage.setVisibility((visibility == VISIBLE ? GONE : VISIBLE));
    }

    //判断是否在24小时在线录像
    public boolean is24RecordPlay() {
        return is24RecordPlay;
    }

    /**
     * 获取当前的帧图片
     */
    public File getPerFile() {
        // Returns null when no frame has been rendered or any step throws; mDevice must be set.
        int[] w = new int[1];
        int[] h = new int[1];
        ByteBuffer buf;
        try {
            buf = renderer.getYUVByteBuffer(w, h);
            if (buf == null) return null;
            ByteBuffer data = ByteBuffer.allocate(w[0] * h[0] * 3 + 54);
            MNJni.YUV420P2BMP(w[0], h[0], buf.array(), data.array());
            return BitmapUtils.saveByteToFile(data.array(), mDevice.getSn(), mDevChannelId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将渲染视图置于最前
     */
    public void glsfBringToFront() {
        // Brings the surface above the preview and overlays inside this frame.
        mGlsfView.bringToFront();
        mGlsfView.requestLayout();
    }

    /**
     * 获取视频通道
     *
     * @return
     */
    public int getChannelId() {
        return mDevChannelId;
    }

    /**
     * 销毁时清除缓存
     */
    public void destroyCache() {
        if (renderer != null) {
            renderer.destroy();
        }
    }

    /**
     * 设置提示文字框的显示
     */
    public void setVisibilityTip(boolean visibilityTip) {
        llPlayTip.setVisibility(GONE);
    }

    /**
     * 重置界面
     */
    public void setToolVisibility() {
        // Resets the controls to the portrait idle state and clears isFullScreen.
        LogUtil.i(TAG, "=== setToolVisibility === ");
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);

        ivRealplayerBackScreen.setVisibility(GONE);
        isFullScreen = false;

        cloudTools.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(View.GONE);
    }

    /**
     * The two flags decide in mnts_Running and nvrChannalIdHadIpc whether an NVR cell shows its
     * surface and which stream it uses.
     */
    public void setSufferViewState(boolean is4Screen, boolean is4ScreenShow) {
        this.is4Screen = is4Screen;
        this.is4ScreenShow = is4ScreenShow;
        mGlsfView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnVideoComeLinstener(OnVideoComeLinstener videoComeLinstener) {
        this.videoComeLinstener = videoComeLinstener;
    }

    /**
     * 图片数据回调
     */
    @Override
    public void OnPicDownloadData(String picPath, int nEventType, byte[] pData, int dLength, String start) {
        // Used only under the cloud models. The bytes are kept for down4GImage and written to a
        // file under the alarm id, and the saved path is read back from the "ddeye" preference.
        // The picture is drawn only for picture alarms, and the home and cloud pages are told to
        // refresh.
        LogUtil.i("4gDev", "sdk返回：" + start + ",,,,OnPicData:::" + (pData == null ? "null" : new String(pData)));
        if (pData != null && (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS)) {
            mPicData = pData;
            if ("".equals(Constants.alarmsnapPath)) {
                LogUtil.i("4gDev", "NULL.equals(Constants.alarmsnapPath");
                SystemLocale.setFilePath(getContext());
            }

            FileUtil.createFileWithByte(pData, start);
            myHandler.post(() -> {
                LogUtil.i("4gDev", "图片路径存储起来：:" + SharedPreferUtils.read("ddeye", start, ""));
                if (!isCloseDevPicVideoOpen) {
                    if (ivLiveImage.getVisibility() != VISIBLE) {
                        ivLiveImage.setVisibility(VISIBLE);
                    }
                    if (llPlayTip.getVisibility() != GONE) {
                        llPlayTip.setVisibility(GONE);
                    }
                    GlideApp.with(getContext()).load(SharedPreferUtils.read("ddeye", start, "")).error(com.zenmedex.camera.R.mipmap.home_placeholder_default).into(ivLiveImage);
                }
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refreshDevImage();
                }

                if (CloudPlayActivity.getInstance() != null) {
                    CloudPlayActivity.getInstance().setRefreshAlarmcuent();
                }
            });
        }
    }

    public void setMNgMoudleLinstener(MNgMoudleLinstener mNgMoudleLinstener) {
        this.mNgMoudleLinstener = mNgMoudleLinstener;
    }

    /**
     * Returns degrees from 0 to 360 measured from +x, increasing downwards in screen coordinates
     * and rounded. For example, dx -30 and dy 0 gives 180 (left), and dx 0 and dy -30 gives -90 +
     * 360 = 270 (up).
     */
    public double getAngle(float x1, float y1, float x2, float y2) {
        double angle = Math.round(Math.acos((x1 - x2) / (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2))) * ((y1 < y2) ? -1 : 1) / Math.PI * 180);
        return (angle >= 0) ? angle : (360 + angle);
    }

    public void setMNWakeUpControlLinstener(MNWakeUpControlLinstener mnWakeUpControlLinstener) {
        this.mnWakeUpControlLinstener = mnWakeUpControlLinstener;
    }

    public String getTipTagTip() {
        if (tvTipMsg.getVisibility() == VISIBLE)
            return tvTipMsg.getText().toString();
        return "";
    }

    public String getPhoneTagTip() {
        return tv_phoneTalkScreen.getTag().toString();
    }

    public String getRecordTagTip() {
        return mn_videoTapeView.getTag().toString();
    }

    /**
     * 断线重连：释放当前任务和SDK会话后重新建立连接，再开启直播和对讲任务
     */
    public void initCallout() {
        // Reconnect in one step on the pool: release the tasks, drop and rebuild the SDK session,
        // then create the live and speaker tasks under the lock.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                releaseTask();

                MNJni.DestroyLink(mDevice.getSn());//释放SDK内部会话
                StartdevLive.goLink(mDevice.getSn(), (mDevice.getAuthority() != 0));

                mVideoTaskLock.lock();
                {
                    isRecordPlayChange = true;
                    boolean fourGEnabled = (mDevice.getSupport_ability() != null && mDevice.getSupport_ability().getFourgAbility() != null && mDevice.getSupport_ability().getFourgAbility().getFourgEnable() == 1);
                    lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, mDevice.getType(), fourGEnabled, lVideoTaskContext);
                    if (!mVideoRunable.isRunning()) {
                        mVideoRunable.startRun();
                    }
                    lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
                }
                mVideoTaskLock.unlock();
            }
        });
    }

    @Override
    public void stopLive() {
    }

    /**
     * Removes the device from the online cache and sets isRunningLOW so one queued wake retry
     * skips its startLive.
     */
    public void setDesory() {
        isRunningLOW = true;
        MNJni.devOnlinehashMap.remove(mDevSn);//删除在线缓存
    }

    public void setWakeUpTip() {
    }

    /**
     * Runs on the UI thread. Status 0 shows the password prompt or a wrong-password error and
     * stops recording, talk and sound. Status 2 clears the error. Any other status is success: the
     * password is saved and the connecting state shown. Every status is also sent to the listener,
     * including those for other tasks.
     */
    @Override
    public void OnDecryptStatus(long taskContext, String deviceSn, int devChannel, long timestamp, String password, int status) {
        LogUtil.i(TAG, "视频解密 ：deviceSn :" + deviceSn + " , password :  , status : " + status);
        myHandler.post(() -> {
            if (lVideoTaskContext == taskContext && deviceSn.equals(mDevSn)) {

                rlSecretLayout.setDevSn(deviceSn);
                if (status == 0) {
                    //停止进度条，提示密码输入框
                    stopProgressTimer();
                    rlSecretLayout.setVisibility(View.VISIBLE);
                    mainFrameToolLay.setVisibility(View.GONE);
                    if (decryptDialog != null && decryptDialog.isShowing()) {
                        decryptDialog.loadFinished(false);
                        decryptDialog.setTvResultFailed(getContext().getString(com.zenmedex.camera.R.string.tv_password_not_crect)).setResultVisibility(true);
                        ToastUtils.MyToastBottom(getContext().getString(com.zenmedex.camera.R.string.tv_decrypt_password_failed));
                        if (mnPlayControlLinstener != null) {
                            mnPlayControlLinstener.OnDecryptStatus(deviceSn, password, -1);
                        }
                    } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE && isFristPlayLive) {
                        isFristPlayLive = false;
                        onDecryptClick(deviceSn, deviceSn, null, SecretLayout.EncryptedType.Encrypted_LINE);
                    } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS && mCloudAlarm != null) {
                        onDecryptClick(mCloudAlarm.getDeviceSn(), mCloudAlarm.getAlarmId() + password, null, SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
                    }
                    EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, true, 1);
                    stopRecord();
                    stopPhoneTalk();
                    stopAudio();
                } else if (status == 2) {
                    if (decryptDialog != null) {
                        decryptDialog.setTvResultFailed(getContext().getString(com.zenmedex.camera.R.string.tv_password_not_crect)).setResultVisibility(false);
                    }
                    EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, false, 0);
                } else {//解密成功

                    String currentPassword = EncryptedDeviceManager.getInstance().getCurrentPassword(deviceSn);
                    // The success toast appears when the password differs from the stored one, on
                    // the first live play, or under CLOUD_PROGRESS.
                    if ((TextUtils.isEmpty(currentPassword) || !currentPassword.equals(password)) || isFristPlayLive) { //密码改变或首次播放时提示
                        ToastUtils.MyToastBottom(getContext().getString(com.zenmedex.camera.R.string.tv_decrypt_password_suc));
                    } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                        ToastUtils.MyToastBottom(getContext().getString(com.zenmedex.camera.R.string.tv_decrypt_password_suc));
                    }
                    if (isFristPlayLive) {
                        isFristPlayLive = false;
                    }
                    rlSecretLayout.setVisibility(View.GONE);
                    mainFrameToolLay.setVisibility(View.VISIBLE);
                    mntsStateConnecting();
                    EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, false, 1);
                    EncryptedDeviceManager.getInstance().setPassword(deviceSn, password);
                    if (decryptDialog != null) {
                        decryptDialog.dismiss();
                    }
                }

                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.OnDecryptStatus(deviceSn, password, status);
                }
            } else { //其他任务的解密状态也通知出去
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.OnDecryptStatus(deviceSn, password, status);
                }
            }
        });
    }

    /**
     * The dialog is reused. liveFlag is 0 only for live play when the device's from field is
     * empty, which passes false to the dialog; a null mDevice passes true. A second CLOUD_PROGRESS
     * prompt with the same sn and id marks the previous try as wrong.
     */
    @Override
    public void onDecryptClick(String deviceSn, String onlyId, String dowanloadUrl, SecretLayout.EncryptedType encryptedType) {
        mOnlyId = onlyId;
        // The dialog is built once and reused. Its click callback reads the encryptedType,
        // deviceSn, onlyId and url of the latest call.
        mDecryptType = encryptedType;
        mDecryptSn = deviceSn;
        mDecryptId = onlyId;
        mDecryptUrl = dowanloadUrl;
        if (decryptDialog == null) {
            decryptDialog = new DecryptDialog(getContext(), new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptClicked(String sn, String password) {
                    final SecretLayout.EncryptedType curType = mDecryptType;
                    final String curSn = mDecryptSn;
                    final String curId = mDecryptId;
                    final String curUrl = mDecryptUrl;
                    cachedThreadPool.execute(() -> {
                        if (SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE == curType) {
                            downloadBeanList.clear();
                            AlarmDownloader.DownloadBean downloadBean = new AlarmDownloader.DownloadBean(curSn, curId, curUrl);
                            downloadBeanList.add(downloadBean);
                            EncryptedManager.getInstance().insertCurrents(downloadBeanList);
                        } else {
                            // Passwords other than cloud-image ones are set on the current video
                            // task, which then reports through OnDecryptStatus.
                            setTaskCryptorPassword(sn, password);
                        }
                    });
                }

                @Override
                public void onDecryptCanceled(String sn) {

                }
            });
        }
        int liveFlag = VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE ? (TextUtils.isEmpty(mDevice.getFrom()) ? 0 : 1) : 1;
        boolean failedBefore = false;
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            String currentId = deviceSn + onlyId;
            failedBefore = errRecordId != null && errRecordId.equals(currentId);
            errRecordId = currentId;
        }
        decryptDialog.setDeviceInfo(deviceSn, mDevice == null ? true : (liveFlag == 0 ? false : true));
        decryptDialog.show();
        if (failedBefore) {// show() clears the result line, so it is set after it
            decryptDialog.setTvResultFailed(getContext().getString(com.zenmedex.camera.R.string.tv_password_not_crect)).setResultVisibility(true);
        }
    }

    public void setTaskCryptorPassword(String deviceSn, String password) {
        MNJni.SetTaskCryptorPassword(lVideoTaskContext, deviceSn, password);
    }

    /**
     * Runs on the UI thread and only for the id now waiting. A URL means success: the decrypted
     * image is shown, status 1 reported and the dialog closed. No URL with a status below -1 means
     * failure: -1 is reported, and a CLOUD_PROGRESS picture alarm opens the prompt again.
     */
    @Override
    public void onEncryptedDataNotify(String id, String url, int status) {
        myHandler.post(() -> {
            if (mOnlyId != null && id != null && mOnlyId.equals(id)) {  //只处理当前解密对象的通知
                LogUtil.i(TAG, "=== onEncryptedDataNotify === : " + id + " , " + url);
                if (!TextUtils.isEmpty(url)) {
                    mShowUrl = url;
                    mainFrameToolLay.setVisibility(View.VISIBLE);
                    rlSecretLayout.setVisibility(View.GONE);
                    if (toolPlay.getVisibility() != GONE) {
                        toolPlay.setVisibility(GONE);
                    }
                    GlideApp.with(mContext).load(mShowUrl).dontAnimate().placeholder(com.zenmedex.camera.R.mipmap.home_placeholder_default).into(ivLiveImage);
                    if (mnPlayControlLinstener != null) {
                        String currentPassword = EncryptedDeviceManager.getInstance().getCurrentPassword(id);
                        mnPlayControlLinstener.OnDecryptStatus(id, currentPassword, 1);
                    }
                    if (decryptDialog != null) {
                        decryptDialog.dismiss();
                    }
                } else {
                    if (status < -1) {
                        mainFrameToolLay.setVisibility(View.GONE);
                        rlSecretLayout.setVisibility(View.VISIBLE);
                        if (mnPlayControlLinstener != null) {
                            String currentPassword = EncryptedDeviceManager.getInstance().getCurrentPassword(id);
                            mnPlayControlLinstener.OnDecryptStatus(id, currentPassword, -1);
                        }

                        if (decryptDialog != null && decryptDialog.isShowing()) {
                            decryptDialog.setTvResultFailed(getContext().getString(com.zenmedex.camera.R.string.tv_password_not_crect)).setResultVisibility(true);
                            decryptDialog.loadFinished(false);
                        }
                        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS && mCloudAlarm != null) {
                            if (TextUtils.isEmpty(mCloudAlarm.getVideoUrl()) && TextUtils.isEmpty(mCloudAlarm.getRecordUrl())) {
                                onDecryptClick(mCloudAlarm.getDeviceSn(), id, url, SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);
                            }
                        }
                    }
                }
            }
        });
    }

}
