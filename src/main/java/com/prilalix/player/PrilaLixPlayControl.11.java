package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.presenter.DoorWakeUpHeper;
import com.zenmedex.camera.tools.AlbumTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <h1>此类为移动设备形态的播放控制，管理了视频播放的窗口，放大缩小切换等,</h1>
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener,
        OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener,
        CVideoAuthorizationInterface,
        IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace,
        PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private Context mContext;
    private ProgressBar pbProgress;                            //连接等待进度框
    private LinearLayout llPlayTip;                                //播放提示布局
    private TextView tvTipMsg;                                //设备离线、未连接时显示的提示语
    private ImageView btnAddChannel, btnRego;

    public int ACTION_STATE = 0;                        //播放状态
    public int LIVE_STATE = 0;                            //直播、云录、卡录的播放进度状态
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;        //视频播放的类型，直播，云录，卡录------

    private Lock mVideoTaskLock = new ReentrantLock();            //播放任务锁
    /**
     * A value of 0 means no playback task exists.
     */
    private long lVideoTaskContext = 0;
    /**
     * A value of 0 means no card download is running, which is what downLoadTFVideo checks.
     */
    private long tfDownloadTaskContext = 0;


    private boolean isShareDev;
    private DevicesBean mDevice;


    private String mDevSn = "";
    private int mDevChannelId = 0;        //用于卡回放，卡下载
    private int mStream = 0;            //用于卡回放，卡下载
    private String mRecordJson;
    private VideoRunable mVideoRunable;
    byte[] mPicData;


    /**
     * Worker threads post view changes and listener callbacks through this main-looper handler.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private MNPlayControlLinstener mnPlayControlLinstener;                    //播放窗口的信息回调


    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();    // 无限大的线程池




    boolean isRunningLOW = false;


    private SecretLayout rlSecretLayout;

    private AlbumTools albumTools = new AlbumTools();
    /**
     * This counter is shared by mnts_tryConnect and mnts_tryConnectWake and bounds the retries of
     * both.
     */
    private int btnTryCount = 0;
    public boolean tipBtnConnect = false;

    //==========================卡回放=================================
    private String tfStartAlarmTime = null;        //卡服务 报警时间
    private String tfEndAlarmTime = null;            //卡回放结束时间
    private String tfDownloadMp4Path = null;        //卡服务 地址
    private boolean isDownloadTfVideo = false;

    //========================== 云录播放=================================
    boolean isDownLoadCloudVideo = false;

    private void mnts_tryConnect() {
        tipBtnConnect = true;
        btnTryCount++;
        LogUtil.i(TAG, "GetP2pConnect mnts_tryConnect");
        btnRego.setVisibility(GONE);
        // From the third call on, no further attempt is made. A P2P status of 0 shows the offline
        // text, and any other value shows the poor-network text.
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
            // Connecting runs off the main thread. startLive is posted back to the main looper
            // because it touches views.
            cachedThreadPool.execute(() -> {
                if (mDevSn != null)
                {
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

    private DoorWakeUpHeper doorWakeUpHeper;
    private void mnts_tryConnectWake() {
        LogUtil.i(TAG, "waketip GetP2pConnect mnts_tryConnectWake");
        btnTryCount++;
        // The counter is shared with mnts_tryConnect. The wake request is sent only while the
        // count is below 6, but the connection attempt below runs on every call.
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
                    // isRunningLOW is a one-shot flag. When set, it suppresses this single
                    // startLive and is cleared.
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

        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideo 播放卡回放"
                + "startTime = " + startTime + " , endTime = " + endTime + " , channelId = " + channelId + " , stream = " + stream);

        isDownLoadCloudVideo = false;
        llPlayTip.setVisibility(VISIBLE);
        // ACTION_STATE 2 and setPlayType(2) both mark card playback.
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

        // Rendering stops before the new task is set up so frames from the previous source are not
        // drawn.
        mVideoRunable.stopRun();
        mntsStateConnecting();

        boolean auth;
        // Any nonzero authority value counts as authorized for the link step.
        if (mDevice.getAuthority() != 0) {
            auth = true;
        } else {
            auth = false;
        }

        // This link step runs on the calling thread, before the task is prepared on the worker.
        linkToStartTask(mDevSn, auth);


        try {
            cachedThreadPool.execute(() -> {
                try {
                    // An earlier task is torn down first so only one native task feeds the
                    // renderer.
                    if (lVideoTaskContext != 0) {
                        cleanTasks();
                    }

                    LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideo cachedThreadPool.execute()");
                    // If another start or change holds the lock for more than 100 ms, this request
                    // is dropped and only logged. The view stays in the connecting state set
                    // above.
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        //解密
                        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_TFCARD_VIDEO);

                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 卡回放  " + "获取锁__successful  ====");

                        MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_SD_PLAYBACK.ordinal());
                        MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                        lVideoTaskContext = MNJni.PrepareTask(taskType, 0);

                        // A null record list ends here after the task is prepared but before it is
                        // configured or started. The lock is released so later requests are not
                        // blocked.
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
                        // Rendering restarts whatever StartTask returns. Only LIVE_STATE records
                        // whether the start succeeded, which is a result of 0.
                        mVideoRunable.startRun();
                        if (result == 0) {
                            LIVE_STATE = 2;
                        }

                        // The listener is called on the main thread here, while the change path
                        // calls it from the worker thread.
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
                        // Reuses the task already held in lVideoTaskContext and only moves its
                        // time window. No new task is prepared here, so this path depends on an
                        // earlier playTfCardVideo call having set one up.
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
                            // This runs on the worker thread, unlike in playTfCardVideo, which
                            // posts the same callback to the main thread.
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
            // If the executor rejects the work, rendering is stopped because no change will run.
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
        // A nonzero download context means a card download is already running, so only one may
        // exist at a time.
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
                                // The listener hears about the start, at 0 progress, before the
                                // native download is created.
                                mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0.f, null);
                            }
                        }
                    });

                    // Any running playback task is cleaned first. The download reuses the channel
                    // and stream from the last card playback.
                    cleanTasks();
                    LogUtil.i(TAG, "--- downLoadTFVideo ---" + startTime + " -- " + endTime + " , recordJson.length " + recordJson.length());
                    // The returned context is what the guard above checks. While it is nonzero,
                    // further downloads are refused.
                    tfDownloadTaskContext = MNJni.DownloadPlayBackVideoAuto(mDevSn, recordJson, startTime, endTime, -1, mDevChannelId, mStream, downloadMp4Url);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.no_valid_download_address));
        }
    }

    private AlarmsBean mCloudAlarm = null;
    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    /**
     * Clears to null rather than the empty strings set at declaration. With mCloudAlarm null,
     * downCloudAlarmVideo only shows the no-valid-address message.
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
        // Sources are tried in a fixed order: the 24-hour record URL, then the ordinary video URL,
        // then the device image path, then the image URL. The first one present wins.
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


    public void down4GImage() {
        // The literal path "/null" is treated as no image.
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
        // The current time string is followed by the alarm id, so the lookup below can find this
        // file again by id.
        String realFileName = hhmmss + mCloudAlarm.getAlarmId() + ".bmp";
        String pictemp = pathTempImge + "/" + realFileName;
        LogUtil.i(TAG, "file" + pictemp);
        // An earlier saved file for this alarm id is reused. If it exists, the listener is told
        // the save is done and nothing is written.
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
            // Without in-memory picture bytes, the source path is read from preferences keyed by
            // alarm id. An empty value returns without notifying the listener.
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
        // The media scanner broadcast makes the new file visible to the gallery.
        Uri uri = Uri.fromFile(new File(pictemp));
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));


        if (mnPlayControlLinstener != null) {
            isDownLoadCloudVideo = false;
            mnPlayControlLinstener.onDownloadTaskStatus(true, 3, 100.f, file.getPath());
        }
    }

}
