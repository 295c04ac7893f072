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
     * Static, so one value is shared by every instance of this player and can be written from
     * outside.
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
     * ACTION_STATE and LIVE_STATE both start at NONE (0), the same value as the idle touch mode.
     */
    public int ACTION_STATE = NONE;
    // 播放状态
    public int LIVE_STATE = NONE;
    private boolean IS_RUNNING = false;
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private Lock mVideoTaskLock = new ReentrantLock();
    private AudioRunable mAudioRunable;
    private VideoRunable mVideoRunable;
    private AudioRecorder _talkRecorder = null;
    private AudioTrack _audioPlayer;
    private long lVideoTaskContext = 0;           // 要监控的视频
    private long lVoiceTalkTaskContext = 0;
    private long lCloudVideoDownTaskContext = 0;  //  云录像保存的任务
    private long tfDownloadTaskContext = 0;

    private AlarmsBean mCloudAlarm = null;

    private String mCloudVideoUrl = ""; //保存的云录像文件路径
    private String mCloudImageUrl = "";//保存的云录像图片路径
    int mCloudFileSize = 0;
    private String mDevSn = ""; // 设备序列号
    private int mPlayType = 0;     //播放类型
    private int mDevChannelId = 0; // 子设备的ID
    private int mStream = 0;
    private int defaultWidth =0,defaultHeight = 0;//播放框默认长和宽
    private String mOnlyId = null;
    private String mShowUrl = null;

    private MTimer longClockTime; // 云录像
    private String alarmVideoCountTime="00:00";//云视频时长计时
    private long alarmVideoCountTimeSize=0;//云视频大小
    private FrameLayout.LayoutParams ivScreenshotParams;// 截图的布局属性
    private LinearLayout.LayoutParams mainParams;// 播放窗口的布局属性

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Creates threads on demand and reuses idle ones, so there is no fixed upper bound on
     * concurrent tasks.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private SecretLayout rlSecretLayout;

    /**
     * 4 * 1000 evaluates to 4000.
     */
    private int MaxAlarm = 4 *1000;
    private MTimer mTimer; // 计时器，用来判断任务超时的情况
    MTimer touchTimer;
    private AlbumTools albumTools = new AlbumTools();
    private boolean isRecordPlayChange = false;
    private boolean isSwitch = false;//vi切换
    private boolean isFullScreen = false;//竖屏 全屏
    private  LiveStatusLinstener mLiveStatusLinstener;// 连接状态回调
    boolean isCloseDevPicVideoOpen = false;//是否是点击碎片化关闭主设备的预览
    private boolean isReleased = false;

    /**
     * initView walks this array in order, so imageViewList.get(i) is always the view for res[i].
     */
    private int[] res = {R.id.screen_w_h, R.id.screen_w_q,R.id.screen_w_z, R.id.screen_w_alart};
    private List<ImageView> imageViewList = new ArrayList<>();
    boolean isWhiteTip= false;
    boolean isWstateOk = false;//预览成功才能控制白光灯
    private int talk_Model = 81;//对讲模式
    private ShareWatchTimeHelper watchTimeHelper;//分享剩余时间
    boolean isFristInPortraitLayout = true;

    private int mArea = 0;//摄像头的侦测区域

    private ImageView screenUp,screenDown,screenLeft,screenRight,screenRightDown,screenLeftUp,screenLeftDown,screenRightUp;
    private LinearLayout alarmVideoLay;
    private LinearLayout llPlayTip;
    private long lReleaseVTaskContext = 0;

    private MNgMoudleLinstener mNgMoudleLinstener ;
    MNWakeUpControlLinstener mnWakeUpControlLinstener;
    private MNCVideoAuthorizationHelper authorizationHelper;

    int[] location = new int[2];
    private int permissionState = 0;//是否获取有 录音权限
    private DevicesBean mDevice;
    private boolean originalAudio = false;//是否播放的原设备音
    private MNNvrControlLinstener nvrControlLinstener;
    private MNPlayControlLinstener mnPlayControlLinstener;
    private OnVideoComeLinstener videoComeLinstener;
    int tipAudioModel = 1;

    private boolean is24RecordPlay = false;
    private boolean isDoubletalk = false;//是否是双向语音模式
    boolean authorizaIsSuc = true;
    private DoorWakeUpHeper doorWakeUpHeper;//唤醒功能
    boolean isComeFirst = true;
    private boolean isShareDev = false;//是否是朋友分享的设备
    private int btnTryCount = 0;
    public boolean tipBtnConnect = false;
    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    private String tfDownloadMp4Path = null;
    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;
    private LinearLayout prilalixPalyControlLay;
    boolean fristPro = true;
    boolean isClickWhiteTip;
    private boolean isShaking = false;// 是否处理摇一摇事件
    long videoOpenTime = 0;
    double totalFlow = 0.0;
    private int mn_TaskStatus = 0;
    private int mn_NVRTaskStatus = 0;
    private boolean videoTaskIsSeted = false;
    private boolean isFristPlayLive = true;
    boolean isFourVisibile;
    boolean isRunningLOW;
    int nBufSize;
    private String screenshotUrl;
    private StreamCodeSwitchPopH streamCodeSwitchPopH;
    Timer m_timer;
    TimerTask m_timeTask;
    Timer m_timeSr;
    TimerTask m_timeTasSk;
    List<AlarmDownloader.DownloadBean> downloadBeanList = new ArrayList<>();
    private String errRecordId = null;
    /**
     * The eight boundaries are 22.5 + k * 45 for k = 0..7. They split 360 degrees into eight
     * 45-degree sectors, each centred on a multiple of 45. For example, 0 to 22.5 and 337.5 to 360
     * together form the sector around 0.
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
    private int mode = NONE;

    // default previous x and y value
    private float mPreviousX;
    private float mPreviousY;

    private SeekBar toolSeekBar;//拖动播放
    private ImageView toolPlay;//播放事件
    private TextView tvPlayTime;
    private boolean is4Screen = true;
    private boolean is4ScreenShow =true;//第一次默认要显示动画

    private float mCurrentPosX;
    private float mCurrentPosY;
    private float mDownX;
    private float mDownY;
    float oldDist = 0f;
    float base = 1.5f;
    private int flag = 0;// 表示2个点触屏的标志
    private float MaxZomm = 4f;// 最大放大4倍
    boolean flagWhiteAni;
    DecryptDialog decryptDialog;
    int _nClickedCount = 0;
    View _lastClieckView = null;
    int _clickFlag = 0;
    int ptzFlag = 0;
    int tipCount;
    boolean isstopPTZAudio;

    Timer timerAlart;

    TimerTask timerTaskAlart;
    float tempX;
    private float mDownX2;
    public boolean isTouch = false;
    private String mRecordJson;
    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    boolean videoisOpen;
    private String pointPreview = null;
    boolean ismAudioEnable ;
    byte[] mPicData;
    NV21ToBitmap nv21ToBitmap;
    boolean isSupportAlart;
    boolean isChooseAlart;
    private boolean showScreenshotAnimation = true;//是否点击了截图分享
    boolean isBackFinish;//进入组合界面，用来通知页面返回播放界面

    public interface OnVideoComeLinstener{
        void onVideoComeTimeBack(long time);
    }

    /**
     * Both constructors call initView, so the view tree is ready whether the player is built in
     * code or inflated from XML.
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
     * Inflating with this as the root attaches the layout's children to this view. That is why the
     * later findViewById(res[i]) calls on this view find the same children.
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
        // Order matters here. The client version must be set before setRenderer, and setRenderMode
        // only works after setRenderer, because GLSurfaceView starts its render thread in
        // setRenderer.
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
        // This cast needs the player frame's parent in the layout to be a LinearLayout, or it
        // throws ClassCastException.
        mainParams = (LinearLayout.LayoutParams) mainFrameLayout.getLayoutParams();//播放窗口布局
        // These are the layout's values as captured before any resize. They may be MATCH_PARENT
        // (-1) or WRAP_CONTENT (-2) rather than pixel sizes.
        defaultWidth = mainParams.width;
        defaultHeight = mainParams.height;
        // Returning true consumes every touch, so the user can never drag the bar. Its progress
        // changes only from code.
        toolSeekBar.setOnTouchListener((view, motionEvent) -> true);
        rlSecretLayout.SetDecryptLinstener(this);
        btnAddChannel.setOnClickListener(this);
        mGlsfView.setOnTouchListener(this);
        mainFrameLayout.setOnClickListener(this);
        ivScreenshot.setOnClickListener(this);// 截图分享
        // This cast needs ivScreenshot's parent to be a FrameLayout.
        ivScreenshotParams = (FrameLayout.LayoutParams) ivScreenshot.getLayoutParams();
        initLinstener();
        // Runs after this.mContext is set, with the same context that inflated the layout.
        nv21ToBitmap = new NV21ToBitmap(mContext);

        // Each id in res must exist in the inflated layout. Otherwise findViewById returns null
        // and setOnClickListener throws.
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
     * When flag is true, the strip still stays hidden while the tip text is showing task_getdata
     * or task_connect_failed. The match is done on the displayed string. isFourVisibile always
     * mirrors the strip's visibility for getFourgVisiBle.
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

    /**
     * Clears isFourVisibile together with the view so getFourgVisiBle stays in sync.
     */
    public void setFourGGone() {
        llFourg.setVisibility(GONE);
        isFourVisibile = false;
    }

    public boolean getFourgVisiBle() {
        return isFourVisibile;
    }

    /**
     * mContext must be an Activity. A failed cast happens inside the try and is only logged. If
     * the caller is not on the UI thread, the block is queued, and exceptions thrown inside it
     * later are not caught here.
     */
    public void setSupportAlartTip(boolean isSupport) {

        try {
            if(mContext == null){
                return;
            }

            ((Activity)mContext).runOnUiThread(() -> {
                // The flag is written on the UI thread. The choose button is only ever made
                // visible here, never hidden when isSupport is false.
                isSupportAlart = isSupport;
                if(isSupportAlart){
                    ivChooseAlart.setVisibility(VISIBLE);
                }

                // 1 is Configuration.ORIENTATION_PORTRAIT. Portrait shows the full-screen button
                // and hides the back button; any other orientation does the reverse.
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

    /**
     * Sets only the flag. Unlike setSupportAlartTip, it changes no view and does not switch to the
     * UI thread.
     */
    public void setSupportAlartTipMulti() {
        isSupportAlart = true;
    }

    /**
     * Hides only the white-light panel. The isWhiteTip and isClickWhiteTip flags are left
     * unchanged.
     */
    public  void setMeauGone(){
        LogUtil.i("setMeauGone","setMeauGone");
        rlWhite.setVisibility(GONE);
    }

}
