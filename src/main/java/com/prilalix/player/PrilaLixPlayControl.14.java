package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.Mp4RecordManager;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//1.创建播放View，提供视频播放UI界面处理；2，提供播放控制接口
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private DevicesBean mDevice;
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    private long lCloudVideoDownTaskContext = 0;
    private long tfDownloadTaskContext = 0;
    private int mDevChannelId = 0;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private boolean isRecordPlayChange = false;
    private long lReleaseVTaskContext = 0;//播放上一个视频的任务id
    private int btnTryCount = 0;
    MNWakeUpControlLinstener mnWakeUpControlLinstener;
    private LiveStatusLinstener mLiveStatusLinstener;
    private VideoRunable mVideoRunable;
    private MNPlayControlLinstener mnPlayControlLinstener;
    int tipCount;
    public boolean tipBtnConnect = false;
    private String tfDownloadMp4Path = null;
    boolean isDownLoadCloudVideo = false;
    private int mn_TaskStatus = 0;
    private int mn_NVRTaskStatus = 0;

    /**
     * The whole body is posted to the main looper, so listener calls and field updates happen on
     * the UI thread. The branch is chosen by which stored context equals lTaskContext, tested in
     * this order: live, released, cloud download, TF download, voice talk. An id that equals
     * several fields is handled only by the first match.
     */
    @Override
    public void OnTaskStatus(long lTaskContext, long lTaskParam, int nTaskStatus, float fProgress) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lTaskContext == lVideoTaskContext) {
                    // This tests the status stored by an earlier callback, not nTaskStatus. Once
                    // 404 is stored, every later callback for this task takes this branch and
                    // returns before mn_TaskStatus can be overwritten.
                    if (mn_TaskStatus == 404) {
                        mn_NVRTaskStatus = mn_TaskStatus;
                        LogUtil.i(TAG, "== OnTaskStatus nvrChannalIdNullIpc == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
                        nvrChannalIdNullIpc();
                        return;
                    }
                    mn_NVRTaskStatus = nTaskStatus;
                    mn_TaskStatus = nTaskStatus;
                    // The listener hears every status except RUNNING.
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
                        // This applies to type 17 or low-power devices that have a wake-up
                        // listener. Every RUNNING callback for them reports online and calls
                        // setDesory().
                        if (mDevice != null && (mDevice.getType() == 17 || AbilityTools.isLowPowerDev(mDevice)) && mnWakeUpControlLinstener != null) {
                            LogUtil.WriteLog(DevApi.LogHjzConfig, "", "状态是 MNTS_RUNNING 了....");
                            mnWakeUpControlLinstener.onEtsIsOnline();
                            setDesory();
                        }
                        // Setting tipBtnConnect stops the wake-up retries in the offline and
                        // connect-failed branches, and btnTryCount starts again from 0.
                        tipBtnConnect = true;
                        setProgressBar(fProgress);
                        btnTryCount = 0;
                        // The flag is cleared on the first RUNNING, so clearAll() runs once per
                        // record-play change.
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
                        // Clearing the released id stops a later DESTROYED for the old task from
                        // also matching the released-task branch.
                        lReleaseVTaskContext = 0;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {  // 该任务设备不在线
                        LogUtil.i(TAG, "OnTaskStatus 设备不在线..." + mDevChannelId);
                        // In the cloud modes an offline status is dropped with no progress reset
                        // and no offline handling.
                        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) { //报警视频时不处理设备不在线
                            return;
                        }

                        // Wake-up retry runs for type 17 only, until RUNNING sets tipBtnConnect
                        // and while tipCount < 61, so there are at most 61 retries before falling
                        // through to the offline handling. If the sn is in devOnlinehashMap, it is
                        // removed and the retry is immediate; otherwise the retry waits 1000 ms.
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
                        // In the cloud modes a connect failure is reported as a request failure
                        // and the wake-up retry is skipped.
                        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) { //报警视频时，连接失败，创建查询录像任务失败
                            mnts_Req_failed();
                            return;
                        }
                        // This is the same retry loop as the offline branch, sharing tipCount, so
                        // offline and connect-failed callbacks together stay under the 61 limit.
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
                        // Any status not listed above resets the progress bar to 0.
                        setProgressBar(0);
                        String log = "OnTaskStatus 其他任务类型" + nTaskStatus;
                        LogUtil.i(TAG, log);
                    }
                } else if (lReleaseVTaskContext == lTaskContext) {
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {//销毁上一个播放任务
                        LogUtil.WriteLog(DevApi.LogHjzConfig, "", "任务已销毁 MNTS_DESTROYED");
                        mntsStateDestroyed();
                        lReleaseVTaskContext = 0;
                    }
                } else if (lTaskContext == lCloudVideoDownTaskContext) {
                    if (mnPlayControlLinstener != null) {
                        // Download progress is code 1. The other results in this callback use 2
                        // for failure and 3 for completion, as the comments beside them mark.
                        if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() || nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal() || nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                            mnPlayControlLinstener.onDownloadTaskStatus(true, 1, fProgress, null);
                        }
                    }
                    LogUtil.i(TAG, "=== OnTaskStatus 云端报警视频下载 === " + nTaskStatus + " | " + fProgress);
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) { //云点报警视频下载
                        LogUtil.i(TAG, "=== 云端报警视频下载 MNTS_STOPPED === ");
                        // stopRecord and DestroyTask run on the pool and only the results are
                        // posted back to the main looper. The pool thread reads
                        // lCloudVideoDownTaskContext when it runs, not when this callback fired.
                        try {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    String recordPath = Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                                    isDownLoadCloudVideo = false;
                                    if (recordPath != null) {
                                        // The id is cleared only when DestroyTask returns 0. After
                                        // a failed destroy the id stays set, and later callbacks
                                        // for it still land in this branch.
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
                        // Here the flag is cleared on the main thread before the destroy. On
                        // STOPPED it is cleared later, on the pool thread.
                        isDownLoadCloudVideo = false;

                        try {
                            cachedThreadPool.execute(() -> {
                                if (MNJni.DestroyTask(lCloudVideoDownTaskContext) == 0) {
                                    lCloudVideoDownTaskContext = 0;
                                }
                                // This failure report passes false as its first argument. The
                                // other download results pass true.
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
                    // A TF download reports progress on READY and RUNNING only; CONNECTING is not
                    // reported, unlike the cloud download.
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
                                // tfDownloadTaskContext is zeroed whatever DestroyTask returns.
                                // The failure report still carries tfDownloadMp4Path.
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
                                // On completion the id is zeroed after the destroy, whatever
                                // DestroyTask returns, so later callbacks for it match no branch.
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

}
