package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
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
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoBean;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import java.nio.ByteBuffer;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface,
        View.OnClickListener, OnAudioObserver, View.OnTouchListener,
        OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener
        , StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener,
        IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private DevicesBean mDevice;

    private TextView tvTipMsg;
    private TextView netdataflow;
    private GLSurfaceView mGlsfView;
    private GLFrameRenderer renderer;
    /*
     * 播放组件
     */
    private VideoRunable mVideoRunable;
    private AudioRunable mAudioRunable;
    private AudioTrack _audioPlayer;

    private LinearLayout llPlayTip;
    private ImageView toolPlay;
    private TextView tvDataflow;
    private ProgressBar pbProgress;

    private boolean IS_RUNNING = false;

    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;


    private long lVideoTaskContext = 0; // 视频task
    private int mDevChannelId = 0;

    private Handler myHandler = new Handler(Looper.getMainLooper());
    double totalFlow = 0;
    /**
     * 是否已设置视频任务
     */
    private boolean videoTaskIsSeted = false;
    /**
     * 设备连接状态
     */
    private int mn_TaskStatus = 0;
    private MNPlayControlLinstener mnPlayControlLinstener;

    @Override
    public void onRunableVideoData(final VideoBean obj) {
        if (renderer == null || obj == null)
            return;
        try {
            renderer.update(obj.getnWidth(), obj.getnHeight());
            renderer.update(obj.getY(), obj.getU(), obj.getV());
            mGlsfView.requestRender();

            // The renderer runs on this callback's thread, but views may only be touched on the
            // main thread, so all UI updates are posted to the main-looper handler.
            myHandler.post(() -> {
                // Precedence makes this (A && B) || C || D. Any one of these marks the task
                // running: a tip that is neither empty nor "finished", a visible progress bar, or
                // a set video task.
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

                // Bytes per second to KB/s, e.g. 2048 gives "↓2.0KB/s".
                netdataflow.setText(String.format("↓%.1fKB/s", (float) obj.getlNetworkFlowPerSecond() / 1024));
                // Total bytes to MB, e.g. 5242880 gives 5.00MB. The figure is only shown for
                // 4G-capable devices.
                totalFlow = (float) obj.getlTotalFlow() / 1024 / 1024;
                if (mDevice != null && AbilityTools.isFourGEnable(mDevice))
                    tvDataflow.setText(String.format("%.2fMB", totalFlow));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnAudioDataByte(long lDevID, int nType, long nTimestamp, byte[] pBuff, int pLength, int pRet) {
        // Drops audio that belongs to any task other than the current context, and drops audio
        // while no player exists.
        if (lDevID != lVideoTaskContext || null == mAudioRunable || null == _audioPlayer) {
            return;
        }

        if (mAudioRunable != null) {
            mAudioRunable.writeAudio(lDevID, nType, nTimestamp, pBuff, pLength, pRet);
        }
    }

    @Override
    public void onRunableAudioData(long lDevID, int nType, long nTimestamp, byte[] pBuff, int pLength, int pRet) {
        //AudioTrack 如果没有用作播放没有被初始化，AudioTrack.getPlayState() 返回的值是 AudioTrack.PLAYSTATE_STOPPED
        ByteBuffer buffer = ByteBuffer.wrap(pBuff);
        // Skips empty buffers, and writes only while the track is playing. Data arriving while it
        // is stopped or paused is discarded, not queued.
        if (buffer.remaining() > 0 && _audioPlayer != null) {
            if (_audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                _audioPlayer.write(pBuff, 0, pBuff.length);
            }
        }
    }

    /**
     * Holds either an MNTASK_STATUS_CODE_t ordinal or a raw code that was passed in.
     */
    public int getTaskStatus() {
        return mn_TaskStatus;
    }

    public boolean isRunning() {
        return IS_RUNNING;
    }

    public long getVideoTaskContext() {
        return lVideoTaskContext;
    }

    public void setlVideoTaskContext(long context) {
        LogUtil.i(TAG, "==== setlVideoTaskContext ===" + context);
        lVideoTaskContext = context;
        // A context of 0 means no video task. Any nonzero value starts a new task directly.
        if (lVideoTaskContext == 0) {//清除视频任务
            videoTaskIsSeted = false;
            if (mVideoRunable != null && !mVideoRunable.isRunning()) {
                mVideoRunable.stopRun();
            }

            if (mAudioRunable != null && !mAudioRunable.isRunning()) {
                LogUtil.i(TAG, "setlVideoTaskContext 关闭声音");
                mAudioRunable.stopRun();
            }
        } else {//直接开启新的视频任务
            videoTaskIsSeted = true;
            // The "pause" tag and the suspend icon mark the play button as showing the pause
            // action.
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

    /**
     * Keeps the current device and channel and replaces only the task context and its status.
     */
    public void reSetVideoTaskContext(long context, int taskStatus) {
        setNVrVideoTaskInfo(mDevice, mDevChannelId, context, taskStatus);
    }

    /**
     * 设置设备、视频任务及任务状态，并按状态刷新界面
     */
    public void setNVrVideoTaskInfo(DevicesBean mDevice, int devChannelId, long contextId, int taskStatus) {

        // The device parameter shadows the field and is dereferenced here, so it must not be null.
        LogUtil.i(TAG, "setNVrVideoTaskInfo : " + mDevice.getDev_name() + " , " + devChannelId + " , " + contextId + " , " + taskStatus);
        setDeviceInfo(mDevice, devChannelId);

        // The runners are stopped before buffered frames are cleared, so frames from the previous
        // task are not shown on the new one. clearAll requires mVideoRunable to be set.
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
        // Status values are compared with MNTASK_STATUS_CODE_t ordinals, so they depend on that
        // enum's declaration order.
        this.mn_TaskStatus = taskStatus;
        LogUtil.i(TAG, "== setNVrVideoTaskInfo == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        // Playback starts and the surface is shown only when the status is RUNNING and a task
        // context exists.
        if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal() && contextId != 0) {

            if (mVideoRunable != null && !mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }

            if (mAudioRunable != null && !mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
            mGlsfView.setVisibility(VISIBLE);
        } else {
            // RUNNING with no context hides the tip. Every other status shows it.
            if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                llPlayTip.setVisibility(GONE);
            } else {
                llPlayTip.setVisibility(VISIBLE);
            }
            if (this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()
                    || this.mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                LogUtil.i(TAG, "准备就绪... || 正在获取视频...");
                // READY or CONNECTING without a task context is shown as a connection failure.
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
            // The surface stays hidden in every state that is not playing.
            mGlsfView.setVisibility(INVISIBLE);
        }
    }

    boolean isFourVisibile;

}
