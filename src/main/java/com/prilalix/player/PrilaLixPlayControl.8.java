package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.Record24Bean;
import com.zenmedex.camera.utils.BitmapUtils;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.FileSizeUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player view that holds native task handles, where 0 means no task. Blocking MNJni calls run on a
 * cached thread pool, and view changes are posted back to the main thread.
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface,View.OnClickListener,
        OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener,
        StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace,
        SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    private Context mContext;

    private MNPlayControlLinstener mnPlayControlLinstener;

    private RelativeLayout talkTipLay;
    private ImageView mn_HoldAndTalkView;
    private ImageView tv_phoneTalkScreen;
    private ImageView mn_soundView;


    private LinearLayout llPlayTip;

    private ProgressBar pbProgress;

    private ImageView ivScreenshot;

    private SecretLayout rlSecretLayout;

    private GLFrameRenderer renderer;

    private VideoRunable mVideoRunable;

    private LinearLayout ltoolsLay;//操作栏布局

    MTimer touchTimer;

    private ImageView toolPlay;

    private ImageView iv_switchStreamView;

    private final String TAG=PrilaLixPlayControl.class.getSimpleName();
    public int ACTION_STATE = 0;
    private MNControlAction.MN_VIDEO VIDEO_MODEL= MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;

    // =========================== QueueVideo =================================
    private Lock mVideoTaskLock = new ReentrantLock();
    // =========================== Audio =======================================
    private AudioRecorder _talkRecorder = null;
    /**
     * Native video task handle from MNJni.PrepareTask. 0 means no task, and the 24-hour playback
     * methods create a new task only while it is 0.
     */
    private long lVideoTaskContext = 0L;

    private long lVoiceTalkTaskContext = 0L;

    private long lCloudVideoDownTaskContext = 0L;

    private long tfDownloadTaskContext = 0L;

    private AlarmsBean mCloudAlarm = null;

    private String mDevSn = "";

    // 0：高清  1：流畅
    private int mStream = 0;

    /**
     * Main-looper handler through which pool threads post their view and recorder updates.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    // 线程池
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private boolean isRecordPlayChange = false;

    private int permissionState = 0;

    private boolean originalAudio = false;//原声

    // 1：按住对讲  2：电话对讲
    int tipAudioModel = 1;

    boolean isDownLoadCloudVideo = false;

    private boolean showScreenshotAnimation = true;

    public int getActionState() {
        return ACTION_STATE;
    }

    //是否24小时云回放
    private boolean is24RecordPlay;

    public boolean getOriginalAudio() {
        return originalAudio;
    }

    /**
     * Only "only_talk" and "phone_talk" change the UI. Any other string skips both branches yet
     * still starts talking with the last tipAudioModel. Talk is started when the talk handle is a
     * voice-talk task or still 0.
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
            // Without a recorder nothing is started, though the UI above already shows the talk
            // state.
            if (_talkRecorder != null) {
                try {
                    cachedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {

                            // The native talk start runs on a pool thread, and the recorder is
                            // started on the main thread only after that call returns. The
                            // recorder never starts ahead of the native talk.
                            MNJni.StartVoiceTalk(lVoiceTalkTaskContext);
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // tipAudioModel is read when this posted task runs, not when
                                    // onTalk was called. A later onTalk with another model that
                                    // lands before it decides the recorder mode.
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
     * Unlike stopTalk, this leaves the toolbar and sound tags and the timers untouched. The native
     * stop is queued on the pool while the recorder stops at once on the calling thread, so the
     * recorder can stop before the native talk has ended.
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
     * Besides stopping talk, this sets ltoolsLay to "off" and mn_soundView to "on". The playback
     * start paths check that "on" tag before calling startAudio. touchTimer is restarted with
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
        ltoolsLay.setTag("off");
        mn_soundView.setTag("on");
        startYTZTimerTask();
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
        // The name is a timestamp in DateUtil.DEFAULT_DATE_TIME_FORMAT with a .bmp suffix.
        // Captures that format to the same timestamp share one path, and the later one overwrites
        // the earlier. The directory is created on first use.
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

        // While a previous capture's thumbnail is visible this returns false without notifying the
        // listener. A false result here brings no onCaptureEnd call.
        if(ivScreenshot.getVisibility() == View.VISIBLE){
            return false ;
        }

        boolean rtn = true;
        int w[] = new int[1];
        int h[] = new int[1];

        String jpgFile =getJpgPathName();
        try {
            // w and h are one-element arrays used as out-parameters, and they are read only after
            // a non-null buffer comes back. ByteBuffer.array() throws on a buffer without an
            // accessible array; the catch below then reports a null capture.
            ByteBuffer headerYuvBuf = renderer.getYUVByteBuffer(w,h);

            if(headerYuvBuf == null) {

                if(mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onCaptureEnd(null);
                }
                return false;
            }

            // A 24-bit BMP needs 3 bytes per pixel plus a 54-byte file and info header. For
            // 1280x720 that is 1280*720*3 + 54 = 2,764,854 bytes.
            ByteBuffer destByteBuffer = ByteBuffer.allocate(w[0]*h[0]*3 + 54 );
            MNJni.YUV420P2BMP(w[0], h[0], headerYuvBuf.array(), destByteBuffer.array());
            //生成bmp图片，不旋转
            BitmapUtils.getFileByBytes(destByteBuffer.array(), jpgFile);
            // The BMP is reloaded scaled to fit 480x800 and written back over the same path, so
            // the file keeps its .bmp name.
            Bitmap bitmap =BitmapUtils.getSmallBitmap(jpgFile,480,800);
            BitmapUtils.saveBitmaptoFile(bitmap,jpgFile);

            File file = new File(jpgFile);
            if(file.isFile() && file.exists()) {

                // 文件过小或为特定大小时视为无效截图
                double filesize_mb = FileSizeUtil.FormetFileSize(FileSizeUtil.getFileSize(file), 2);
                if (filesize_mb <= 5 || filesize_mb == 3.27 || filesize_mb == 1.63 || filesize_mb == 4.63||
                    filesize_mb == 12.23 || filesize_mb == 12.53 || filesize_mb == 32.49|| filesize_mb == 14.68
                    || filesize_mb == 5.69 || filesize_mb == 5.55 || filesize_mb == 12.0 || filesize_mb == 12.2
                    || filesize_mb == 20.48 || filesize_mb == 13.08) {

                    if(mnPlayControlLinstener != null){
                        mnPlayControlLinstener.onCaptureEnd(null);
                    }

                    rtn = false;

                }  else {
                    // Cloud captures skip the media scan and the thumbnail but are still passed to
                    // the listener.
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
     * Returns before the switch happens. Only a P2P real-play task is switched; other task types
     * are ignored. 0 asks for HD and any other value for fluent. mStream and the icon change on
     * the main thread only when the native call returns 0. On failure nothing changes and no
     * callback fires.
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
     * Any nonzero value is shown as fluent and stored as 1, but the listener receives the raw
     * value.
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
                    // Waits at most 100 ms for the lock, and on timeout a connection failure is
                    // posted to the main thread. If another caller created a task while this one
                    // waited, the handle is nonzero and nothing is started, with no failure
                    // reported.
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

                            // Order matters: PrepareTask yields the handle,
                            // Config24HCloudRecordAutoTaskNew attaches the records and output
                            // types, and only then StartTask runs.
                            MNJni.StartTask(lVideoTaskContext);

                            // The frame thread is started once and reused if it is already
                            // running.
                            if (!mVideoRunable.isRunning()) {
                                mVideoRunable.startRun();
                            }

                            // Audio restarts only when the sound tag is "on", and the tag is read
                            // on the main thread.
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
        // Must be called on the main thread, since it changes views before handing work to the
        // pool. Null or empty records or an empty startTime report failure; endTime is not
        // checked. ACTION_STATE becomes 1 in the two cloud video models and 2 otherwise.
        LogUtil.i(TAG,"===setConfig24HCloudRecordAutoTask :: start24HCloudRecordTask ==");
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


        // The frame thread is stopped before reconnecting and started again only after the new
        // task has started.
        mVideoRunable.stopRun();
        mntsStateConnecting();

        try {

            cachedThreadPool.execute(() -> {

                if (0 != lVideoTaskContext) {
                    cleanTasks();
                }

                try {
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        // Runs on the pool thread under the lock and before the handle check, so
                        // the secret layout is updated even when no new task is created.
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
                            // Records map one-to-one and in order to native record infos.
                            // startTime and endTime bound the window separately from the records.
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
                                // Unlike start24HCloudRecordTask, this path also tells the
                                // listener that the cloud task has started.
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

}
