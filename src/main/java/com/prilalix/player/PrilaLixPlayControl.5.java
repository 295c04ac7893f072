package com.prilalix.player;

import MNSDK.MNDownloadProcessor;
import MNSDK.MNEncryptedProcessor;
import MNSDK.MNJni;
import MNSDK.MNVideoProcessor;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.SettingSupportTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.presenter.ShareWatchTimeHelper;
import com.zenmedex.camera.tools.Alarm24UrlTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface
        , IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace
        , PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    public int LIVE_STATE = 0;
    private Context mContext;
    private MNPlayControlLinstener mnPlayControlLinstener;
    private LiveStatusLinstener mLiveStatusLinstener;                                       //模块内通知
    private MNNvrControlLinstener nvrControlLinstener;                                             //通知nvr通道控制
    private MNgMoudleLinstener mNgMoudleLinstener;
    private MNCVideoAuthorizationHelper authorizationHelper;
    private boolean IS_RUNNING = false;   // 直播任务是否运行中
    private ImageView mn_HoldAndTalkView;   // 按住说话按钮
    private ImageView mn_videoTapeView;  // 录制按钮
    private ImageView mn_captureView;   // 截图按钮
    private ImageView toolExpand;   // 弹出框按钮
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE; // 直播类型值
    private ImageView ivRealplayerBackScreen;   // 返回键
    private ImageView ivRealplayerFullScreen;   // 切换横竖屏
    private ImageView mn_soundView;
    private ImageView tv_phoneTalkScreen;
    private ImageView ivAudio;      // 声音监听
    private ImageView btnRego;      // 开门
    private MTimer mTimer; // 单次定时任务实现长按
    private ImageView iv_switchStreamView;  // 手机界面快速切换流畅和高清
    private Lock mVideoTaskLock = new ReentrantLock();
    private RockerView rvRockerView;               // 摇杆
    private FrameLayout rvRockerViewBg;               // 摇杆背景
    private MTimer longClockTime; // 长按计时
    private AudioRunable mAudioRunable;   // 声音监听
    private VideoRunable mVideoRunable;   // 画面解码

    private AudioRecorder _talkRecorder = null;       /////////////////////////// 语音对讲
    private long lVideoTaskContext = 0;          ////////////////////////////////  直播任务上下文
    private long lVoiceTalkTaskContext = 0;      ////////////////////////////////// 对讲任务上下文
    private ImageView toolPlay;   // 播放暂停
    private long lCloudVideoDownTaskContext = 0;   //////////////////////////////// 云录像下载上下文
    private long tfDownloadTaskContext = 0;   ////////////////////// TF卡录像下载上下文
    private long lReleaseVTaskContext = 0;
    private DevicesBean mDevice;               ///////////////////////////          当前播放设备
    private ShareWatchTimeHelper watchTimeHelper;
    private String mDevSn = "";
    private int mDevChannelId = 0;
    private boolean isRecordPlayChange = false;    //原本是录制回放，但是变为非录制回放
    boolean isstopPTZAudio;
    private boolean isReleased = false;////////////////////////////////     ReleaseTask为true, 需要DestroyTask
    private boolean is24RecordPlay = false;
    private int mArea = 0;
    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;
    private int mn_TaskStatus = 0;

    /**
     * Counterpart of initLinstener: the listener must have run first, or the helper and timers
     * here are null. Removes this view from the processor singletons it registered with, and
     * clears the context last.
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
     * Registers this view with the video, download and encryption singletons; every registration
     * is undone in finishControl. All button views must already be assigned, since listeners are
     * set on them without null checks.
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
                // Always consumes the event so ACTION_UP reaches this listener; the screenshot is
                // taken on release, not on press. While no task runs, the toast is shown for every
                // event received.
                return true;
            }
        });

        // 按住通话
        mn_HoldAndTalkView.setOnTouchListener((view, motionEvent) -> {
            // Returning false for no device or device type 4 means the gesture is not consumed, so
            // its later events do not come back here.
            if (mDevice != null) {
                if (mDevice.getType() != 4) {
                    if (IS_RUNNING) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            // Talk runs only between press and release; the pending timer task is
                            // cancelled while talking and restarted on release.
                            startTalk();
                            cancelTimerTask();
                            if (mNgMoudleLinstener != null) {
                                mNgMoudleLinstener.onRemovePouseTask();
                            }
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            stopTalk();
                            startTimerTask();
                            if (mNgMoudleLinstener != null) {
                                // The pause task is handed back only while Constants.isVideoing is
                                // set.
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
     * 云台的控制
     */
    MTimer touchTimer;
    public void setPTZlistener() {
        rvRockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // Devices that support eight directions get the 8-way rocker and its own background; all
        // others use four directions rotated by 45 degrees.
        if (SettingSupportTools.isSupport8directions(mDevice)) {
            rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg);
            rvRockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {//按下取消定时任务
                    if (touchTimer != null) {
                        touchTimer.stopTimer();
                    }
                    cancelTimerTask();
                    // The sound state is read from the view tag; only the exact string "on" counts
                    // as enabled.
                    if ("on".equals((String) mn_soundView.getTag())) {

                        cancelYTZTimerTask();//按下取消电子云台定时器
                        stopPTZAudio();
                    }

                }

                @Override
                public void direction(RockerView.Direction direction) {
                    // Direction commands are sent only while a task runs and LIVE_STATE is 0.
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
                        // Once the stick is released, DIRECTION_CENTER is sent before the timer
                        // tasks are restarted.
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
                    // Unlike the 8-direction branch, touchTimer is restarted here even when no
                    // task is running.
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
     * Reports the orientation at once, so the listener must not be null: 100 when width is greater
     * than height, 99 otherwise, including a square screen.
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

    /**
     * The area value is stored together with the NVR listener and replaces any earlier one.
     */
    public void setMNNvrControlLinstener(MNNvrControlLinstener nvrControlLinstener, int area) {
        this.nvrControlLinstener = nvrControlLinstener;
        this.mArea = area;
    }

    protected void cleanTasks() {
        String taskType = getTaskType();
        LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== 开始销毁 播放任务 videoTaskContext = " + lVideoTaskContext + taskType);
        // IS_RUNNING is cleared first so the capture, talk and rocker handlers, which all check
        // it, stop acting on the task while it is being torn down.
        IS_RUNNING = false;
        isDownLoadCloudVideo = false;
        isDownloadTfVideo = false;
        is24RecordPlay = false;
        isRecordPlayChange = false;
        // Frame handling is stopped and its queue cleared before the native task behind it is
        // destroyed.
        mVideoRunable.stopRun();
        mVideoRunable.clearAll();
        if (lVideoTaskContext != 0) {
            lReleaseVTaskContext = lVideoTaskContext;
            // The destroy only runs if the lock is free right now; when another thread holds it,
            // the native video task is left alive and lVideoTaskContext keeps its value, while
            // lReleaseVTaskContext already records the context that was due for release.
            if (mVideoTaskLock.tryLock()) {
                try {
                    LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== MNJni.DestroyTask(lVideoTaskContext) locked ===" + taskType);
                    // The context is zeroed only when DestroyTask returns 0, so a failed destroy
                    // keeps the context for a later attempt.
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

        if (MNJni.DestroyTask(lVoiceTalkTaskContext) == 0) {
            lVoiceTalkTaskContext = 0;
        }

        // The download contexts follow the same rule: nonzero means a task exists, and it is reset
        // to 0 only after a successful destroy.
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
            // Same rule as in cleanTasks: if the lock is taken, the video task is not destroyed on
            // this call.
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
        // A status of 404 is left untouched; any other status is reset to the ordinal of
        // MNTS_UNINITIALIZED, so mn_TaskStatus holds enum ordinals and 404.
        if (mn_TaskStatus != 404) {
            mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_UNINITIALIZED.ordinal();
            LogUtil.i(TAG, "== releaseTask != 404 == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        }
        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== releaseTask 销毁播放任务结束 ===" + taskType);
        LogUtil.i(TAG, "== end releaseTask ==");
    }

    /**
     * Builds only a suffix for log lines; a zero context is never passed to GetTaskType.
     */
    private String getTaskType() {
        if (lVideoTaskContext == 0) {
            return "  Type:无任务";
        } else {
            return "  Type:" + MNJni.GetTaskType(lVideoTaskContext);
        }
    }

}
