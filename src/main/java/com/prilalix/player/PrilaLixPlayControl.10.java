package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Player view that shows native video-task status as overlay widgets. Status values are ordinals
 * of MNJni's MNTASK_STATUS_CODE_t, and toolPlay's tag ("play", "pause", "finished", "null")
 * records the play button state.
 */
public class PrilaLixPlayControl extends FrameLayout
        implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
        View.OnTouchListener,
        OnVideoObserver,  OnVolumeListener,
        CVideoAuthorizationInterface,IMNVideoFace,
        MTimer.OnMTimerListener,
        StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener,
        IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private LiveStatusLinstener mLiveStatusLinstener;//播放状态监听
    private MNgMoudleLinstener mNgMoudleLinstener;
    private Context mContext;

    private LinearLayout llPlayTip;// 播放提示布局
    private TextView tvTipMsg;// 提示信息
    private ImageView btnAddChannel;//添加通道点击
    private ImageView btnRego;//重连
    // 视频显示容器。OpenGL de 画面渲染。
    private GLSurfaceView mGlsfView;
    private boolean isShareDev;//是否是分享设备
    private SecretLayout rlSecretLayout;

    public int ACTION_STATE = 0;
    public int LIVE_STATE = 0;

    /**
     * Maps mn_NVRTaskStatus to overlay state for a channel that has an IPC. It returns early
     * without a device or serial, though the add-channel button is hidden first.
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
            // Clears the released-context handle after the task reports destroyed.
            lReleaseVTaskContext = 0;
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
            LogUtil.i(TAG, "设备不在线..." + mDevChannelId);
            // Cloud modes ignore offline and connect-failed statuses here, so their overlay is
            // left unchanged.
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
        // 404 is not a task-status ordinal. It marks a channel with no bound IPC, and
        // mntsStateDestroyed keeps it rather than overwriting it with DESTROYED.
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

    private ImageView toolPlay;//播放/暂停按钮
    private ProgressBar pbProgress;//加载进度条
    private ImageView ivLiveImage;//背景占位图
    private FrameLayout mainFrameToolLay;//底部控制栏

    private boolean IS_RUNNING = false;
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;//播放模式
    private long lVideoTaskContext = 0;
    private AudioRunable mAudioRunable;//音频线程
    private VideoRunable mVideoRunable;//视频线程
    private AlarmsBean mCloudAlarm = null;//视频云告警视频数据
    private DevicesBean mDevice;//播放的设备
    private String mDevSn = "";
    private int mDevChannelId = 0;
    private int mStream = 0;//码流

    /**
     * Bound to the main looper, so posted runnables may touch views whatever thread the status
     * callback arrives on.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached pool: native calls run off the UI thread, and a new thread is created whenever all
     * existing ones are busy.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private boolean isSwitch = false;
    private long lReleaseVTaskContext = 0;
    private boolean isDownloadTfVideo = false;

    private int mn_TaskStatus = 0;
    private int mn_NVRTaskStatus = 0;
    /**
     * Both default to true. The GL view is made visible when either is set.
     */
    private boolean is4Screen = true;
    private boolean is4ScreenShow = true;

    /**
     * Starts live only when nothing is already in progress. It returns false if the tip shows the
     * no-IPC text, there is no device, or the task is RUNNING, CONNECTING, READY or
     * DEVICE_OFFLINE. Otherwise it calls startLive with the current stream and returns true.
     */
    public boolean enableStartLive() {

        // The no-IPC state is detected by comparing the displayed tip text, so changing that
        // string resource or its locale changes this check.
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
        IS_RUNNING = false;
        // LIVE_STATE 0 hides the play controls entirely. Any other value shows a play button
        // tagged "play" so the user can resume.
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
        LogUtil.i(TAG, "== mnts_Destroyed ==" + mDevChannelId);
        IS_RUNNING = false;
        myHandler.post(() -> {

            // Keep the 404 marker so a later destroy callback cannot turn an empty channel back
            // into an ordinary finished task.
            if (mn_TaskStatus != 404)
                mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal();
            LogUtil.i(TAG, "== mntsStateDestroyed == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
            if (isDownloadTfVideo) {
                pbProgress.setVisibility(GONE);
                tvTipMsg.setVisibility(GONE);
            } else {
                // A non-zero ACTION_STATE without a stream switch means the stop was requested, so
                // no reconnect button is offered.
                if (ACTION_STATE != 0 && !isSwitch) {//主动调用pause or finished
                    LogUtil.i(TAG, "==  tvTipMsg.setText(R.string.task_finished); ==");
                    btnRego.setVisibility(GONE);
                }
            }

            // Live modes hide the play button after destroy. Cloud and TF card modes show it as
            // "finished" so playback can be restarted.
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
     * Touches views directly on the calling thread, so it must be called on the main thread.
     * Cleanup runs only when the cloud alarm has a video or record URL. Otherwise the alarm is
     * shown as an image and nothing changes.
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
                // cleanTasks runs on the pool. The catch covers execute being rejected, for
                // example after the pool is shut down.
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
                        // Order matters: tasks are cleaned before the link is destroyed, and the
                        // device is relinked last, so a TF card replay starts on a fresh link.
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
     * mn_TaskStatus is set to offline even in cloud modes. Only the overlay changes are skipped
     * for them.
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

            // Only IDM_STATUS 1 shows the offline text. Any other value shows connect-failed with
            // a reconnect button.
            if (Constants.IDM_STATUS != 1) {
                btnRego.setVisibility(VISIBLE);
                tvTipMsg.setText(getContext().getString(R.string.task_connect_failed));
            } else {
                tvTipMsg.setText(getContext().getString(R.string.task_offline));
            }

            // Recording, talk and audio are stopped so none of them keeps running against an
            // offline device.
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
     * The native pause is queued on the pool while the renderers stop immediately on the caller
     * thread, so rendering may stop before PauseTask runs. PauseTask is skipped when the task
     * context is 0.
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

                // In plain live mode the button is left untouched. Other modes switch it to a
                // "play" button.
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
     * Traffic-saving pause for 4G devices. Unlike mnts_Paused it does not check for a zero task
     * context, and it sets the 4G flag.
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
     * The connecting overlay is shown before the resume is queued. The runnables are started only
     * if not already running, to avoid starting them twice. Any exception skips the remaining
     * steps.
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
    }

}
