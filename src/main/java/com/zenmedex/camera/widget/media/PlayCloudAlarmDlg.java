/*
 * Shows one alarm in a dialog, either as a still picture or as played-back cloud video, and lets
 * the user save, share or decrypt it. showAlarmPlay registers the dialog with the video, download
 * and encryption processors, then picks a path: a cloud image (through EncryptedManager), a device
 * picture (device link plus the "ddeye" cache or MNJni.DownloadAlarmPicData), or a native playback
 * task. That task is started from a worker thread after any earlier one is destroyed. Its frames
 * and audio come back through OnVideoDataByte and OnAudioDataByte, are queued by VideoRunable and
 * AudioRunable, and are drawn by GLFrameRenderer and an AudioTrack. Task status, decrypt results
 * and picture data arrive on SDK threads and are posted to the main thread through myHandler
 * before any view is touched. Dismissal unregisters the dialog and destroys the playback and
 * download tasks on the thread pool.
 */
package com.zenmedex.camera.widget.media;

import MNSDK.MNDownloadProcessor;
import MNSDK.MNEncryptedProcessor;
import MNSDK.MNJni;
import MNSDK.MNJni.MN24CloudRecordInfo;
import MNSDK.MNJni.MNCloudTaskType;
import MNSDK.MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE;
import MNSDK.MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t;
import MNSDK.MNJni.MNOutputDataType;
import MNSDK.MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE;
import MNSDK.MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t;
import MNSDK.MNJni.MNTaskType;
import MNSDK.MNJni.MNTaskType.MNAV_TASK_TYPE_t;
import MNSDK.MNVideoProcessor;
import MNSDK.Mp4RecordManager;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prilalix.decrypt.AlarmDownloader;
import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoBean;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.GlideApp;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.activity.personal.QuickCallActivity;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.PresignedVedioBean;
import com.zenmedex.camera.tools.AlbumTools;
import com.zenmedex.camera.utils.ClickEventFrequency;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ShareUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.CircleProgress;
import com.zenmedex.camera.widget.MTimer;
import com.zenmedex.camera.widget.rc.RCImageView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayCloudAlarmDlg extends Dialog implements View.OnClickListener, CVideoAuthorizationInterface, OnVolumeListener , OnAudioObserver, OnVideoObserver, IMNVideoFace, MTimer.OnMTimerListener, DialogInterface.OnDismissListener, IMNDownloadFace, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    /**
     * Log tag for most of the class's log lines.
     */
    private String TAG = PlayCloudAlarmDlg.class.getSimpleName();
    /**
     * Created in builder with this dialog as its callback, so getCVideoAuthorization results come
     * back through onCVideoAuthorizationSuc or onCVideoAuthorizationFailed.
     */
    private MNCVideoAuthorizationHelper authorizationHelper;
    GLSurfaceView mGlsfView;
    /**
     * Receives frame sizes and Y/U/V planes in onRunableVideoData. The GL view is set to render
     * only when dirty, so nothing new is drawn until requestRender is called after each update.
     */
    private GLFrameRenderer renderer;

    /**
     * Both runables are built with this dialog as observer. The SDK callbacks write into them, and
     * they hand data back through onRunableAudioData and onRunableVideoData. releaseTask stops
     * them before a native task is destroyed.
     */
    private AudioRunable mAudioRunable;
    private VideoRunable mVideoRunable;

    FrameLayout frameLay;
    ImageView ivRePlay;

    /**
     * Only given a volume listener here. onVolumeBack, its callback, does nothing.
     */
    private AudioRecorder _talkRecorder = null;
    /**
     * Created lazily by initAudio and stopped, released and set to null by releaseTask.
     * onRunableAudioData writes to it only while it exists and is playing.
     */
    private AudioTrack _audioPlayer;

    /**
     * Native task handles; 0 means no task. The callbacks compare their lUserContext with these
     * fields to tell playback data from download data.
     */
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    /**
     * Download task, kept apart from the playback task so both can exist at once. OnTaskStatus
     * routes its progress and completion by this value, and onDismiss destroys it.
     */
    private long lCloudVideoDownTaskContext = 0;

    /**
     * Serializes creating and destroying lVideoTaskContext between the two start paths, which run
     * on worker threads, and releaseTask.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    /**
     * Bound to the main looper. Every view change made from SDK or worker threads is posted
     * through it.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs device link checks, task starts, resume calls, decrypt requests and dismissal teardown
     * off the main thread.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Guards the one-touch call button. It is set to false on the first accepted tap and is not
     * set back to true anywhere in this class, so later taps on that button are ignored.
     */
    private boolean enableClick = true;

    /**
     * Replaced on each showAlarmPlay. Callbacks check it against device serials and alarm ids so
     * that data for another alarm is dropped.
     */
    private AlarmsBean mAlarm;
    private Context mContext;
    private Display display;
    private AlbumTools albumTools = new AlbumTools();

    private String HintPassword = "123456";
    /**
     * Set to true only when the user submits a password for a cloud image, and cleared by
     * showAlarmPlay. onEncryptedDataNotify acts only while it is true, so decryption results that
     * this dialog did not ask for are ignored.
     */
    private boolean isSeted = false;//是否已经设置过过

    private OnCloudPlayDlgDismissListener mDismissListener;
    /**
     * Told of a successful decrypt, either of the playing video (OnDecryptStatus) or of the cloud
     * image (onEncryptedDataNotify).
     */
    private OnDecryptListener mDecryptListener;

    /**
     * Filled from the first presigned URL in onCVideoAuthorizationSuc. downCloudAlarmVideo refuses
     * to run while the URL is empty or the size is 0.
     */
    private String mCloudUrl = "";
    int mCloudFileSize = 0;
    /**
     * Kept so that a "finished" replay can call onCVideoAuthorizationSuc again without asking for
     * authorization a second time. start24HCloudRecordTask clears it.
     */
    private PresignedVedioBean mVedioData = null;
    private int position = 0;
    /**
     * Last status ordinal reported for the playback task. The frame tap uses it to decide whether
     * to resume, and the watchdog timer uses it to decide whether to show the error tip.
     */
    private int mn_TaskStatus = 0;

    RCImageView previewImg;
    FrameLayout mainFrameLay;
    CircleProgress circleProgress;
    private boolean actionShare = false;//true 点击的是分享按钮，false点击的是下载按钮
    TextView tvTaskTip;
    TextView tvShareIt;
    TextView tvDownloadIt;
    TextView tvOneTouchCall;
    TextView tvTipMsg;
    LinearLayout llDownLoadLay;
    private boolean IS_RUNNING = false;
    /**
     * 10-second watchdog started with each playback attempt. The first rendered frame stops it and
     * sets it to null, so start paths recreate it when needed.
     */
    private MTimer mTimer;

    boolean isDevPic = false;
    /**
     * Created on the first onDecryptClick and reused for later decrypt attempts.
     */
    DecryptDialog decryptDialog;
    /**
     * Latest picture bytes from OnPicDownloadData. downLoadIt writes them to a file rather than
     * reading the cached path.
     */
    byte[] mPicData;
    SecretLayout rlSecretLayout;

    /**
     * Set to true on the video path, where the device picture is fetched but previewImg is hidden.
     * OnPicDownloadData then skips loading the picture into previewImg.
     */
    boolean isCloseDevPicVideoOpen = false;

    /**
     * Inflates the dialog layout, wires the views through builder, and widens the window to 95% of
     * the screen width.
     */
    public PlayCloudAlarmDlg(@NonNull Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        View view = LayoutInflater.from(context).inflate(R.layout.dlg_cloud_alarm, null);
        setContentView(view);
        builder(view);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is truncated to an int. For example, a screen 1080 px wide gives 1080 × 0.95 =
        // 1026.0, so the window is 1026 px wide.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95);
        dialogWindow.setAttributes(lp);
    }

    private String mShowUrl = null;

    /**
     * Sets up the GL view, the audio and video runables, the recorder and the authorization
     * helper, and binds the layout views and their click handlers.
     */
    private void builder(View view) {
        mGlsfView = (GLSurfaceView) view.findViewById(R.id.glsf_view);
        renderer = new GLFrameRenderer();
        // GLSurfaceView needs the client version set before setRenderer, and it uses OpenGL ES 2
        // for the YUV renderer.
        mGlsfView.setEGLContextClientVersion(2);
        mGlsfView.setRenderer(renderer);
        mGlsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mAudioRunable = new AudioRunable(this);
        mVideoRunable = new VideoRunable(this);
        _talkRecorder = new AudioRecorder();
        _talkRecorder.setOnVolumeListener(this);
        authorizationHelper = new MNCVideoAuthorizationHelper(this);

        previewImg = (RCImageView) view.findViewById(R.id.preview_img);
        frameLay = (FrameLayout) view.findViewById(R.id.frame_lay);
        ivRePlay = (ImageView) view.findViewById(R.id.iv_RePlay);
        llDownLoadLay = (LinearLayout) view.findViewById(R.id.ll_downLoad_lay);
        circleProgress = (CircleProgress) view.findViewById(R.id.circleProgress);

        tvTaskTip = (TextView) view.findViewById(R.id.tv_task_tip);
        tvShareIt = (TextView) view.findViewById(R.id.tv_share_it);
        tvDownloadIt = (TextView) view.findViewById(R.id.tv_download_it);
        tvOneTouchCall = (TextView) view.findViewById(R.id.tv_one_touch_call);
        mainFrameLay = (FrameLayout) view.findViewById(R.id.main_frame_lay);
        rlSecretLayout = view.findViewById(R.id.rl_SecretLayout);
        // Decrypt taps on the secret overlay come back through onDecryptClick.
        rlSecretLayout.SetDecryptLinstener(this);//解密

        frameLay.setOnClickListener(this);
        ivRePlay.setOnClickListener(this);
        tvShareIt.setOnClickListener(this);
        tvDownloadIt.setOnClickListener(this);
        tvOneTouchCall.setOnClickListener(this);

        // The first watchdog timer, with this dialog as listener. onRunableVideoData and
        // OnDecryptStatus can later set it to null.
        mTimer = new MTimer(this);
        // Dismissal goes to onDismiss, which does the task and registration teardown.
        setOnDismissListener(this);
    }

    /**
     * Undoes the four registrations that showAlarmPlay makes. onDismiss calls it after teardown
     * has been handed to the thread pool.
     */
    public void unregister() {
        LogUtil.i(TAG, "== unregister ==");
        MNVideoProcessor.getInstance().unregister(this);
        MNDownloadProcessor.getInstance().unregister(this);
        MNEncryptedProcessor.getInstance().unregister(this);
        EncryptedManager.getInstance().unsubscribe(this);
    }

    /**
     * Entry point for each alarm. It registers for callbacks before any task or download is
     * started, then takes one of these paths: toast and return for a null alarm; a cloud image
     * when neither video nor record URL exists; a device picture when only a device image path
     * exists; otherwise video playback, from the record URL first and the video URL second. On the
     * device-picture and video paths, show() can run on the main thread after a background link
     * step.
     */
    public void showAlarmPlay(final AlarmsBean alarm) {
        LogUtil.i(TAG, "== register ==");
        isSeted = false;
        MNVideoProcessor.getInstance().register(this);
        MNDownloadProcessor.getInstance().register(this);
        MNEncryptedProcessor.getInstance().register(this);
        EncryptedManager.getInstance().subscribe(this);

        mAlarm = alarm;
        llDownLoadLay.setVisibility(View.GONE);

        if (mAlarm == null) {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_alarm_picture));
            return;
        }else {
            if (TextUtils.isEmpty(mAlarm.getVideoUrl()) && TextUtils.isEmpty(mAlarm.getRecordUrl())){
                // A literal "/null" image URL is handled the same as an empty one. In that case
                // the code falls through to the device picture branch.
                if (!TextUtils.isEmpty(mAlarm.getImageUrl()) && !"/null".equals(mAlarm.getImageUrl())){//啥都没有就显示加密
                    rlSecretLayout.setEncryptedData(mAlarm.getDeviceSn(), mAlarm.getAlarmId(), mAlarm.getImageUrl(), SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);

                    previewImg.setVisibility(View.VISIBLE);
                    mGlsfView.setVisibility(View.GONE);
                    tvTaskTip.setVisibility(View.GONE);
                    ivRePlay.setVisibility(View.GONE);

                    // A non-empty URL means this alarm's image has already been decrypted and can
                    // be loaded directly. An empty one hides the main frame and shows the secret
                    // layout, so the user can enter a password.
                    mShowUrl = EncryptedManager.getInstance().getImageUrl(mAlarm.getAlarmId());
                    if (!TextUtils.isEmpty(mShowUrl)){
                        GlideApp.with(mContext).load(mShowUrl).dontAnimate().placeholder(R.mipmap.home_placeholder_default).into(previewImg);
                    }else {
                        mainFrameLay.setVisibility(View.GONE);
                        rlSecretLayout.setVisibility(View.VISIBLE);
                    }

                    show();
                }else {
                    if (!TextUtils.isEmpty(mAlarm.getDevImagePath())) {
                        // A "/null" device path shows a fixed no-card image instead of asking the
                        // device for a picture.
                        if ("/null".equals(mAlarm.getDevImagePath())) {
                            previewImg.setVisibility(View.VISIBLE);
                            previewImg.setImageResource(R.mipmap.pl_img_event_nocard_live);
                            mGlsfView.setVisibility(View.GONE);
                            tvTaskTip.setVisibility(View.GONE);
                            ivRePlay.setVisibility(View.GONE);
                            show();
                        } else {
                            // Set to false so that the picture arriving in OnPicDownloadData is
                            // loaded into previewImg.
                            isCloseDevPicVideoOpen = false;
                            previewImg.setVisibility(View.VISIBLE);
                            mGlsfView.setVisibility(View.GONE);
                            tvTaskTip.setVisibility(View.GONE);
                            ivRePlay.setVisibility(View.GONE);

                            // The link check and connect run on the pool. If the P2P session does
                            // not exist, the device is linked and its serial is added to
                            // Constants.DEVLIST once, because the contains check skips duplicates.
                            // The picture step is then posted back to the main thread.
                            cachedThreadPool.execute(() -> {
                                int nLinkStatus = MNJni.GetDeviceLinkStatus(alarm.getDeviceSn());
                                if (nLinkStatus == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                                    LogUtil.i("HJZ", "MNP2P_SESSION_STATUS_UNEXIST");
                                    MNJni.LinkToDevice(alarm.getDeviceSn(), false);
                                    if (!Constants.DEVLIST.contains(alarm.getDeviceSn())) {
                                        Constants.DEVLIST.add(alarm.getDeviceSn());
                                    }
                                } else {
                                    LogUtil.i("HJZ", "MNP2P_SESSION_STATUS_other");
                                }
                                myHandler.post(() -> {
                                    // The "ddeye" store maps an alarm id to the path of a saved
                                    // picture. An empty value means no cached file, so the picture
                                    // is asked for from the device. It comes back in
                                    // OnPicDownloadData under this alarm id.
                                    String path = SharedPreferUtils.read("ddeye", alarm.getAlarmId(), "");
                                    if ("".equals(path)) {
                                        LogUtil.i("HJZ", "点击首页item：设备拿");
                                        MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
                                    } else {
                                        LogUtil.i("HJZ", "点击首页item：缓存拿");
                                        File file = new File(path);
                                        // A cached path is used only when the file exists and is
                                        // non-empty. Otherwise the picture is downloaded again.
                                        if (file.exists() && file.length() > 0) {
                                            LogUtil.i("4gDev", "点击：缓存拿 : " + file.length());
                                            GlideApp.with(mContext).load(path)
                                                    .placeholder(R.mipmap.home_placeholder_default)
                                                    .addListener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException
                                                                                            e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            LogUtil.i(TAG, "load Filed.......");
                                                            // When Glide fails, the broken cache file is deleted
                                                            // and its key cleared, so the next open downloads
                                                            // again. Returning false lets Glide carry on with
                                                            // its own failure handling.
                                                            file.delete();
                                                            SharedPreferUtils.write("ddeye", alarm.getAlarmId(), "");
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable
                                                                                               resource, Object model, Target<Drawable> target,
                                                                                       DataSource dataSource, boolean isFirstResource) {
                                                            LogUtil.i(TAG, "load resource ready.......");

                                                            return false;
                                                        }
                                                    }).into(previewImg);
                                        } else {
                                            MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
                                        }
                                    }

                                    // In this branch the dialog appears only after the background
                                    // link step has finished and the picture request has been
                                    // made.
                                    show();
                                });
                            });
                        }
                    } else {
                        ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_alarm_picture));
                        return;
                    }
                }
            }else {
                if (mAlarm != null) {
                    // For video alarms the secret layout is set up as a cloud video, so
                    // OnDecryptStatus and onDecryptClick treat a password as one for the playback
                    // task.
                    rlSecretLayout.setEncryptedData(mAlarm.getDeviceSn(), mAlarm.getAlarmId(), mAlarm.getImageUrl(), SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);

                }

                // For video alarms the device picture is still fetched and cached. Here a null
                // path skips it, rather than an empty one, and a cached file is only checked, not
                // loaded.
                if (mAlarm.getDevImagePath() != null && !"/null".equals(mAlarm.getDevImagePath())) {
                    isCloseDevPicVideoOpen = true;
                    cachedThreadPool.execute(() -> {
                        int nLinkStatus = MNJni.GetDeviceLinkStatus(alarm.getDeviceSn());
                        if (nLinkStatus == MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                            LogUtil.i("HJZ", "MNP2P_SESSION_STATUS_UNEXIST");
                            MNJni.LinkToDevice(alarm.getDeviceSn(), false);
                            if (!Constants.DEVLIST.contains(alarm.getDeviceSn())) {
                                Constants.DEVLIST.add(alarm.getDeviceSn());
                            }
                        } else {
                            LogUtil.i("HJZ", "MNP2P_SESSION_STATUS_other");
                        }
                        myHandler.post(() -> {
                            String path = SharedPreferUtils.read("ddeye", alarm.getAlarmId(), "");
                            if ("".equals(path)) {
                                LogUtil.i("HJZ", "点击首页item：设备拿");
                                MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
                            } else {
                                LogUtil.i("HJZ", "点击首页item：缓存拿");
                                File file = new File(path);
                                if (file.exists() && file.length() > 0) {
                                    LogUtil.i("4gDev", "点击：缓存拿 : " + file.length());
                                } else {
                                    MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
                                }
                            }
                            show();
                        });
                    });
                }

                // The record URL wins over the video URL. Both branches show the GL view and
                // restart the 10-second watchdog: stopping it first throws away any earlier
                // countdown.
                if (!TextUtils.isEmpty(mAlarm.getRecordUrl())) {
                    mGlsfView.setVisibility(View.VISIBLE);
                    tvTaskTip.setVisibility(View.VISIBLE);
                    ivRePlay.setVisibility(View.VISIBLE);
                    previewImg.setVisibility(View.GONE);
                    if (mTimer == null) {
                        mTimer = new MTimer(this);
                    }
                    mTimer.stopTimer();
                    mTimer.startTimer(10000);//10秒

                    // Starts playback at once from the alarm's own start and end times, with no
                    // authorization step.
                    start24HCloudRecordTask(alarm);
                } else {
                    mGlsfView.setVisibility(View.VISIBLE);
                    tvTaskTip.setVisibility(View.VISIBLE);
                    ivRePlay.setVisibility(View.VISIBLE);
                    previewImg.setVisibility(View.GONE);
                    if (mTimer == null) {
                        mTimer = new MTimer(this);
                    }
                    mTimer.stopTimer();
                    mTimer.startTimer(10000);//10秒

                    // Playback starts only after authorization succeeds, in
                    // onCVideoAuthorizationSuc. Until then only the watchdog runs.
                    authorizationHelper.getCVideoAuthorization(alarm.getVideoUrl());
                }

                show();
            }
        }

    }

    /**
     * Clears the presigned-video state, so a later replay does not go through the video-URL path.
     * It needs both local start and end times; if either is empty it returns without starting a
     * task.
     */
    public void start24HCloudRecordTask(AlarmsBean mAlarm) {
        mnts_Peady();
        mVedioData = null;
        mCloudUrl = null;
        LogUtil.i(TAG, "start24HCloudRecordTask : " + mAlarm.getvStartLocalTime() + " -- " + mAlarm.getvEndLocalTime());
        if (TextUtils.isEmpty(mAlarm.getvStartLocalTime()) || TextUtils.isEmpty(mAlarm.getvEndLocalTime())) {
            mnts_Connect_failed();
            return;
        }
        mnts_Connecting();
        cachedThreadPool.execute(() -> {
            // Destroys any earlier playback task first, so that lVideoTaskContext is 0 again. If
            // DestroyTask does not return 0, the old handle stays and the check below skips
            // starting a new task.
            releaseTask();
            try {
                // Waits at most 100 ms for the lock. If the lock is still held, the failure path
                // below runs instead of starting a task.
                if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                    if (0 == lVideoTaskContext) {
                        // A cloud-alarm task in play mode with decoded YUV420 output. The download
                        // methods build the same kind of task but in download mode.
                        MNTaskType nTaskType = new MNTaskType(MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                        MNOutputDataType nDataType = new MNOutputDataType(MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                        MNCloudTaskType cloudTaskType = new MNCloudTaskType(MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                        lVideoTaskContext = MNJni.PrepareTask(nTaskType, 0);
                        // A single record entry that spans the alarm's start and end local times,
                        // so only that window is played.
                        MNJni.MN24CloudRecordInfo mn24CloudRecordInfo = new MNJni.MN24CloudRecordInfo(mAlarm.getRecordUrl(), mAlarm.getvStartLocalTime(), mAlarm.getvEndLocalTime());
                        MN24CloudRecordInfo[] mnCloudRecordInfo = new MN24CloudRecordInfo[]{mn24CloudRecordInfo};
                        MNJni.Config24HCloudRecordAutoTaskNew(lVideoTaskContext,
                                    PlayCloudAlarmDlg.this.mAlarm.getDeviceSn(),
                                    mnCloudRecordInfo,
                                    mAlarm.getvStartLocalTime(), mAlarm.getvEndLocalTime(),
                                    nDataType, cloudTaskType);
                        // The task is configured before StartTask, and the runables start after
                        // it. initAudio runs before the audio runable so that decoded audio has a
                        // playing AudioTrack to go to; onRunableAudioData drops audio while there
                        // is none.
                        MNJni.StartTask(lVideoTaskContext);
                        mVideoRunable.startRun();
                        initAudio();
                        mAudioRunable.startRun();
                    }
                    mVideoTaskLock.unlock();
                } else {
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mnts_Connect_failed();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Uses only the first presigned entry, and rejects it when the list is empty, the URL is null
     * or empty, or the file size is 0. The bean is stored before these checks so that a replay can
     * reuse it.
     */
    @Override
    public void onCVideoAuthorizationSuc(PresignedVedioBean mVedioData) {
        mnts_Peady();
        this.mVedioData = mVedioData;
        if (mVedioData.getUrls() == null || mVedioData.getUrls().size() == 0) {
            mnts_Connect_failed();
            return;
        }
        PresignedVedioBean.UrlsBean urlsBean = mVedioData.getUrls().get(0);
        if (urlsBean.getPresignedurl() == null || "".equals(urlsBean.getPresignedurl()) || urlsBean.getFile_size() == 0) {
            mnts_Connect_failed();
            return;
        }

        mCloudUrl = urlsBean.getPresignedurl();
        mCloudFileSize = urlsBean.getFile_size();
        mnts_Connecting();

        // Runs the same release, lock and start sequence as start24HCloudRecordTask, but on a new
        // thread rather than the pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                releaseTask();
                try {
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        if (0 == lVideoTaskContext) {
                            MNTaskType nTaskType = new MNTaskType(MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                            MNOutputDataType nDataType = new MNOutputDataType(MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                            MNCloudTaskType cloudTaskType = new MNCloudTaskType(MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                            lVideoTaskContext = MNJni.PrepareTask(nTaskType, 0);
                            // Passes a start of 0 and the reported file size, together with the
                            // device serial from the current alarm.
                            MNJni.ConfigCloudAlarmTaskNew(lVideoTaskContext, mAlarm.getDeviceSn(), mCloudUrl, 0, mCloudFileSize, nDataType, cloudTaskType);
                            MNJni.StartTask(lVideoTaskContext);
                            mVideoRunable.startRun();
                            initAudio();
                            mAudioRunable.startRun();
                        }
                        mVideoTaskLock.unlock();
                    } else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mnts_Connect_failed();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void mnts_Peady() {

    }

    private void mnts_Connecting() {
    }

    private void mnts_Connect_failed() {
    }

    /**
     * Creates the AudioTrack only once: while one exists, later calls do nothing. The format is
     * 8000 Hz mono 16-bit PCM, so one second of audio is 8000 × 2 = 16000 bytes. play() is called
     * at once so that stream-mode writes are heard as they arrive.
     */
    public void initAudio() {
        if (_audioPlayer == null) {
            LogUtil.i(TAG, "OnAudioData playAudio onCreate : -------------------1-----1");
            int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            _audioPlayer.play();
        }

    }

    /**
     * Stops both runables first, so no frames or audio reach the renderer or track while native
     * tasks are torn down. The playback task is destroyed only if the lock can be taken without
     * waiting. Each handle is set to 0 only when DestroyTask returns 0, so on any other result the
     * handle is kept. Exceptions from stopping or releasing the AudioTrack are swallowed.
     */
    public void releaseTask() {
        LogUtil.i(TAG, "-------------------------- releaseTask :start -------------------1-----1");
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
        if (lVideoTaskContext != 0) {
            if (mVideoTaskLock.tryLock()) {
                try {
                    if (0 == MNJni.DestroyTask(lVideoTaskContext)) {
                        lVideoTaskContext = 0;
                    }
                } finally {
                    mVideoTaskLock.unlock();
                }
            }
        }

        if (lVoiceTalkTaskContext != 0) {
            int ret = MNJni.DestroyTask(lVoiceTalkTaskContext);
            if (ret == 0) {
                lVoiceTalkTaskContext = 0;
            }
        }

        if (_audioPlayer != null) {
            try {
                _audioPlayer.stop();
                _audioPlayer.release();
                _audioPlayer = null;
            } catch (Exception e) {
            }
        }

        LogUtil.i(TAG, "---------------------------- releaseTask :end -------------------1-----1");
    }

    @Override
    public void onRunableAudioData(long lUserContext, int nTrackId, long nTimeStamp, byte[] audio, int size, int decodeFlag) {
        // 3 is AudioTrack.PLAYSTATE_PLAYING. Chunks are written only while the track exists and is
        // playing, so audio that arrives after releaseTask is dropped.
        if (ByteBuffer.wrap(audio).remaining() > 0 && _audioPlayer != null && _audioPlayer.getPlayState() == 3) {
            _audioPlayer.write(audio, 0, audio.length);
        }
    }

    @Override
    public void onVolumeBack(int db) {
    }

    /**
     * Called from the video runable with a decoded frame. The size is updated before the planes,
     * and requestRender queues a draw.
     */
    @Override
    public void onRunableVideoData(VideoBean mVideoData) {
        if (renderer == null || mVideoData == null) {
            return;
        }
        try {
            renderer.update(mVideoData.getnWidth(), mVideoData.getnHeight());
            renderer.update(mVideoData.getY(), mVideoData.getU(), mVideoData.getV());
            mGlsfView.requestRender();
            position++;
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        LogUtil.i(TAG, " == getContext is null ==");
                    }
                    // Runs only for the first frame after a start. It needs the tip still visible,
                    // not paused by the user ("closed"), and not showing the finished text. It
                    // then hides the tip, shows the pause icon and tags the button "running".
                    // Later frames find the tip hidden and skip this block.
                    if (getContext() != null && tvTaskTip.getVisibility() != View.GONE && !"closed".equals(ivRePlay.getTag()) && !tvTaskTip.getText().toString().equals(BaseApplication.getInstance().getString(R.string.task_finished))) {
                        tvTaskTip.setVisibility(View.GONE);
                        ivRePlay.setImageResource(R.mipmap.live_list_btn_suspend);
                        ivRePlay.setTag("running");

                        // Stopping the watchdog and setting it to null keeps OnMTimerFinished from
                        // replacing the tip with an error once video is showing.
                        if (mTimer != null) {
                            mTimer.stopTimer();
                            mTimer = null;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnTaskStatus(long lUserContext, long userData, int nTaskStatus, float fProgress) {
        // Runs on the main thread, and the handle is compared when the runnable runs, not when the
        // status arrives. A status for a task that has been replaced in the meantime matches
        // neither field and is dropped.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lUserContext == lVideoTaskContext) {
                    mn_TaskStatus = nTaskStatus;
                    if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()) {
                        LogUtil.i(TAG, "准备就绪...");
                    } else if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                        LogUtil.i(TAG, "正在获取视频...");

                    } else if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        LogUtil.i(TAG, "正在播放...");
                    } else if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                        LogUtil.i(TAG, "视频播放结束啦");
                        ivRePlay.setImageResource(R.mipmap.live_list_btn_play);
                        ivRePlay.setTag("finished");
                        tvTaskTip.setVisibility(View.VISIBLE);
                        tvTaskTip.setText(R.string.task_finished);
                    } else if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                        LogUtil.i(TAG, "任务已销毁...");
                    } else if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
                        LogUtil.i(TAG, "设备不在线...");
                    } else if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        LogUtil.i(TAG, "连接失败，请重试...");
                        mnts_Connect_failed();
                    } else if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                        LogUtil.i(TAG, "暂停");
                    } else {
                        LogUtil.i(TAG, "其他任务类型" + nTaskStatus);
                    }
                } else if (lUserContext == lCloudVideoDownTaskContext) {
                    // fProgress is a fraction. For example, 0.375 becomes 37.5, and intValue
                    // truncates it to 37 for the progress circle.
                    float progress = fProgress * 100;
                    if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() ||
                            nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal() ||
                            nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal() ||
                            nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                        LogUtil.i(TAG, "云端报警视频下载 nTaskStatus : " + nTaskStatus);
                        circleProgress.setProgress(Float.valueOf(progress).intValue());
                    }
                    // On STOPPED the recording is closed. A non-null file name counts as success:
                    // the task is destroyed, and the file is either shared or a success toast is
                    // shown, depending on actionShare. A null name shows a failure toast.
                    // actionShare is reset in every terminal case.
                    if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                        String fileName = Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                        if (llDownLoadLay.getVisibility() != View.GONE) {
                            llDownLoadLay.setVisibility(View.GONE);
                        }
                        if (fileName != null) {
                            int result = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                            if (result == 0) {
                                lCloudVideoDownTaskContext = 0;
                            }
                            LogUtil.i(TAG, "fileName = " + fileName);
                            if (actionShare) {
                                shareVideo(fileName);
                            } else {
                                ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.download_task_suc));
                            }
                        } else {
                            if (actionShare) {
                                ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
                            } else {
                                ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.download_task_failed));
                            }
                        }
                        actionShare = false;
                    } else if (nTaskStatus == MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        int result = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                        if (result == 0) {
                            lCloudVideoDownTaskContext = 0;
                        }
                        if (llDownLoadLay.getVisibility() != View.GONE) {
                            llDownLoadLay.setVisibility(View.GONE);
                        }
                        if (actionShare) {
                            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
                        } else {
                            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString((R.string.download_task_failed)));
                        }
                        actionShare = false;
                    }
                }
            }
        });
    }

    /**
     * Does nothing when there is no playback task. It shows the tap-to-play tip, shows the play
     * icon and tags the button "closed" before asking the task to pause.
     */
    public void mntsPaused() {
        if (lVideoTaskContext != 0) {
            tvTaskTip.setVisibility(View.VISIBLE);
            tvTaskTip.setText(R.string.click_btn_and_play);
            ivRePlay.setImageResource(R.mipmap.live_list_btn_play);
            ivRePlay.setTag("closed");
            MNJni.PauseTask(lVideoTaskContext);
        }
    }

    /**
     * Resumes on the pool and leaves the views as they are. Taps from the replay button tag it
     * "running", so the next frame can hide the tip again.
     */
    public void mntsResume() {
        cachedThreadPool.execute(() -> {
            MNJni.ResumeTask(lVideoTaskContext);
        });
    }

    /**
     * SDK callback for the playback task. Frames from any other handle, such as the download task,
     * are dropped here. ByteBuffer.wrap shares the plane arrays rather than copying them.
     */
    @Override
    public void OnVideoDataByte(long lUserContext, int nTrackId, long nTimeStamp, int nFrameType, byte[]
            videoData, int nVideoDataSize, byte[] Y, byte[] U, byte[] V, int lineSize_Y, int lineSize_U, int
                                        lineSize_V, int nWidth, int nHeight, int nQuatValue, int nQuatW, int nQuatH, int decodeFlag, int layerId,
                                int interLayerPred, int pixelFormat, int rotateDegrees, long
                                        nPicOrderCntLsb, long lPts) {
        LogUtil.i(TAG, " == OnVideoDataByte 1111 ==");
        if (lUserContext != lVideoTaskContext || mVideoRunable == null) {
            return;
        }
        mVideoRunable.writeVideo(lUserContext, nTrackId, nTimeStamp, nFrameType,
                videoData, nVideoDataSize, ByteBuffer.wrap(Y), ByteBuffer.wrap(U), ByteBuffer.wrap(V), lineSize_Y,
                lineSize_U, lineSize_V, nWidth, nHeight, nQuatValue, nQuatW, nQuatH, decodeFlag, layerId,
                interLayerPred, pixelFormat, rotateDegrees, nPicOrderCntLsb, lPts);
    }

    @Override
    public void OnAudioDataByte(long lUserContext, int nTrackId, long nTimeStamp, byte[] audio, int size, int
            decodeFlag) {
        // Same filter as the video callback: only audio for the current playback task reaches the
        // runable.
        if (lUserContext != lVideoTaskContext || mAudioRunable == null) {
            return;
        }
        mAudioRunable.writeAudio(lUserContext, nTrackId, nTimeStamp, audio, size, decodeFlag);
    }

    /**
     * Handles the result of a password set through SetTaskCryptorPassword. The result is acted on
     * only when it matches both the current playback task and this alarm's device. Status 0 means
     * a wrong password: the watchdog stops and the secret layout returns. Status 2 does nothing.
     * Any other status stores the password for the device, shows the video, closes the decrypt
     * dialog and notifies mDecryptListener.
     */
    @Override
    public void OnDecryptStatus(long lUserContext, String devSn, int channel, long taskContext, String password, int status) {
        LogUtil.i(TAG, "视频解密成功 ：deviceSn :" + devSn + " , status :" + status);
        myHandler.post(() -> {
            if (lVideoTaskContext == lUserContext && devSn.equals(mAlarm.getDeviceSn())) {
                rlSecretLayout.setDevSn(devSn);
                if (status == 0) {//  密码不正确
                    if (mTimer != null) {
                        mTimer.stopTimer();
                        mTimer = null;
                    }

                    rlSecretLayout.setVisibility(View.VISIBLE);
                    mainFrameLay.setVisibility(View.GONE);

                    if (decryptDialog != null && decryptDialog.isShowing()) {
                        decryptDialog.loadFinished(false);
                        decryptDialog.setTvResultFailed(getContext().getString(R.string.tv_password_not_crect)).setResultVisibility(true);
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_failed));
                    }
                } else if (status == 2) {//  不需要密码

                } else {
                    EncryptedDeviceManager.getInstance().setPassword(devSn, password);

                    rlSecretLayout.setVisibility(View.GONE);
                    mainFrameLay.setVisibility(View.VISIBLE);

                    if (decryptDialog != null) {
                        decryptDialog.loadFinished(false);
                        decryptDialog.dismiss();
                    }

                    if (mDecryptListener != null) {
                        mDecryptListener.OnDecryptSuc();
                    }

                    ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_suc));
                }
            }
        });
    }

    /**
     * Teardown order on the pool is: close an active recording, destroy the download task, then
     * release playback. The listener call and unregister run at once on the main thread, before
     * that pool work.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        cachedThreadPool.execute(() -> {
            if (Mp4RecordManager.getInstance().isRecording()) {
                Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
            }
            if (lCloudVideoDownTaskContext != 0 && 0 == MNJni.DestroyTask(lCloudVideoDownTaskContext)) {
                lCloudVideoDownTaskContext = 0;
            }
            releaseTask();
        });
        if (mDismissListener != null) {
            mDismissListener.onCloudPlayDlogDismissed();
        }
        unregister();
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickEventFrequency.enableClick(100) rejects are ignored.
        if (!ClickEventFrequency.enableClick(100)) {
            return;
        }
        switch (view.getId()) {
            case R.id.frame_lay: {
                // A tap on the video frame resumes playback only if the last status reported was
                // PAUSED.
                if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                    mntsResume();
                }
                break;
            }
            case R.id.iv_RePlay: {
                LogUtil.i(TAG, "== tag ==" + ivRePlay.getTag().toString());
                // The button tag works as a small state machine: "closed" resumes and becomes
                // "running"; "running" pauses and becomes "closed"; "finished" restarts playback
                // and becomes "running".
                if ("closed".equals(ivRePlay.getTag())) {
                    mntsResume();
                    ivRePlay.setTag("running");
                } else if ("running".equals(ivRePlay.getTag())) {
                    mntsPaused();
                    ivRePlay.setTag("closed");
                } else if ("finished".equals(ivRePlay.getTag())) {
                    if (mAlarm != null) {
                        // A replay uses the record path when a record URL exists. Otherwise it
                        // reuses the stored presigned data, and does nothing if authorization
                        // never succeeded.
                        if (!TextUtils.isEmpty(mAlarm.getRecordUrl())) {
                            if (mTimer == null) {
                                mTimer = new MTimer(this);
                            }
                            mTimer.stopTimer();
                            mTimer.startTimer(10000);//10秒
                            tvTaskTip.setVisibility(View.VISIBLE);
                            tvTaskTip.setText(R.string.task_getdata);
                            start24HCloudRecordTask(mAlarm);
                            ivRePlay.setTag("running");
                        } else {
                            if (mVedioData != null) {
                                if (mTimer == null) {
                                    mTimer = new MTimer(this);
                                }
                                mTimer.stopTimer();
                                mTimer.startTimer(10000);//10秒
                                tvTaskTip.setVisibility(View.VISIBLE);
                                tvTaskTip.setText(R.string.task_getdata);
                                onCVideoAuthorizationSuc(mVedioData);
                                ivRePlay.setTag("running");
                            }
                        }
                    }
                }
                break;
            }
            case R.id.tv_download_it: {
                // Saving is refused while the secret layout is showing; the toast says image or
                // video depending on whether any video URL exists. It is also refused when
                // EncryptedManager reports a status below -1 for this alarm.
                if (rlSecretLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mAlarm.getVideoUrl()) && TextUtils.isEmpty(mAlarm.getRecordUrl())) {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_image_encrypted));
                    } else {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_video_encrypted));
                    }
                    return;
                } else {
                    if (EncryptedManager.getInstance().getUnEncryptedStatus(mAlarm.getAlarmId()) < -1) {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_video_encrypted));
                        return;
                    }
                }
                actionShare = false;
                downLoadIt();
                break;
            }
            case R.id.tv_one_touch_call: {
                // Works only once per dialog. It releases playback, dismisses the dialog (which
                // also starts onDismiss teardown), and then opens the call screen.
                if (enableClick) {
                    enableClick = false;
                    releaseTask();
                    dismiss();
                    getPermission();
                } else {
                    return;
                }

                break;
            }
            case R.id.tv_share_it: {
                if (rlSecretLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mAlarm.getVideoUrl()) && TextUtils.isEmpty(mAlarm.getRecordUrl())) {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_image_encrypted));
                    } else {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_video_encrypted));
                    }
                    return;
                } else {
                    if (EncryptedManager.getInstance().getUnEncryptedStatus(mAlarm.getAlarmId()) < -1) {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_video_encrypted));
                        return;
                    }
                }

                // Same checks as the download button. Setting actionShare makes the completion
                // paths share the file instead of showing a success toast.
                actionShare = true;
                downLoadIt();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Resets actionShare, opens the share sheet with the app name, and dismisses the dialog, which
     * starts the onDismiss teardown.
     */
    public void shareImage(Uri imageUri) {
        actionShare = false;
        ShareUtil.shareImage(getContext(), imageUri, BaseApplication.getInstance().getString(R.string.app_name));
        dismiss();
    }

    public void shareVideo(String fileName) {
        File file = new File(fileName);
        if (file == null || !file.exists()) {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
            return;
        }
        Uri videoUri = Uri.fromFile(file);
        if (videoUri != null) {
            ShareUtil.shareVideo(getContext(), videoUri, BaseApplication.getInstance().getString(R.string.app_name));
            dismiss();
        } else {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.share_failed_and_try));
        }
    }

    /**
     * 下载报警图片或视频
     */
    private void downLoadIt() {
        // A non-null device image path takes priority. A "/null" path shows a no-address toast;
        // any other value saves the device picture. With no device path, a record URL starts a
        // 24-hour download and returns. A video URL starts a cloud video download, and an image
        // URL is then saved as well.
        isDevPic = false;
        if (mAlarm == null) {
            ToastUtils.MyToastCenter(mContext.getString(R.string.no_valid_download_address));
            return;
        }
        if (mAlarm.getDevImagePath() != null) {
            if ("/null".equals(mAlarm.getDevImagePath())) {
                ToastUtils.MyToastCenter(mContext.getString(R.string.no_valid_download_address));
            } else {
                isDevPic = true;
                // New files go into a folder per day under Constants.ImagePath. The file name is
                // the current date-time, then the alarm id, then ".bmp". An existing bmp that
                // albumTools finds for this alarm id is used before the new path.
                final String fileDay = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
                String date = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
                String file = Constants.ImagePath + fileDay;
                File path = new File(file);
                if (!path.exists()) {
                    path.mkdirs();
                }
                String fileName = date + mAlarm.getAlarmId() + ".bmp";  // 图片文件完整名称
                String fullPath = file + "/" + fileName;
                LogUtil.i(TAG, "file" + fullPath);
                File mFile = albumTools.getContainsFile(Constants.ImagePath, "bmp", mAlarm.getAlarmId());
                if (mFile == null) {
                    mFile = new File(fullPath);
                }
                // An existing file is shared, or reported as already present, without writing
                // anything.
                if (mFile != null && mFile.exists()) {
                    if (llDownLoadLay.getVisibility() != View.GONE) {
                        llDownLoadLay.setVisibility(View.GONE);
                    }
                    if (actionShare) {
                        shareImage(Uri.fromFile(mFile));
                    } else {
                        ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.file_already_exists));
                    }
                    return;
                }
                // The source is the picture bytes kept from OnPicDownloadData. Without them, the
                // file at the cached "ddeye" path is copied. If neither exists the method returns
                // silently.
                if (mPicData == null) {
                    String path2 = SharedPreferUtils.read("ddeye", mAlarm.getAlarmId(), "");
                    if ("".equals(path2)) {
                        return;
                    } else {
                        final String fileDay2 = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
                        String file2 = Constants.alarmsnapPath + fileDay2;
                        File f2 = new File(file2);
                        if (!f2.exists()) {
                            f2.mkdirs();
                        }
                        File src = new File(path2);
                        LogUtil.i("HJZ", path2 + ",,," + fullPath);
                        FileUtil.copyFile(path2, fullPath);
                    }
                } else {
                    LogUtil.i("HJZ", "ttyytytyyt" );
                    FileUtil.createFilePathWithByte(mPicData, mFile);
                }
                // The media-scanner broadcast asks Android to index the new file so that it
                // appears in the gallery. The result is reported on the main thread.
                Uri uri = Uri.fromFile(new File(fullPath));
                getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                myHandler.post(() -> {
                    if (llDownLoadLay.getVisibility() != View.GONE) {
                        llDownLoadLay.setVisibility(View.GONE);
                    }
                    if (actionShare) {
                        shareImage(uri);
                    } else {
                        ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.dy_succ));

                    }
                });
            }
        } else {
            //若视频链接存在，下载视频
            if (!TextUtils.isEmpty(mAlarm.getRecordUrl())){
                down24RecordVideo();
                return;
            }else if (!TextUtils.isEmpty(mAlarm.getVideoUrl())) {
                downCloudAlarmVideo();
            }

            if (!TextUtils.isEmpty(mAlarm.getImageUrl())){
                downCloudAlarmImage();
            }
        }
    }

    /**
     * 下载云端报警图片
     */
    public void downCloudAlarmImage() {
        // Uses the same folder and name scheme as the device picture in downLoadIt. An existing
        // file for this alarm id is shared or reported instead of copied.
        final String fileDay = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);
        String date = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        String file = Constants.ImagePath + fileDay;
        File path = new File(file);
        if (!path.exists()) {
            path.mkdirs();
        }
        String fileName = date + mAlarm.getAlarmId() + ".bmp";  // 图片文件完整名称
        String fullPath = file + "/" + fileName;
        LogUtil.i(TAG, "file" + fullPath);
        File mFile = albumTools.getContainsFile(Constants.ImagePath, "bmp", mAlarm.getAlarmId());
        if (mFile == null) {
            mFile = new File(fullPath);
        }
        if (mFile != null && mFile.exists()) {
            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }
            if (actionShare) {
                shareImage(Uri.fromFile(mFile));
            } else {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.file_already_exists));
            }
            return;
        }

        // Copies from the location EncryptedManager holds for this alarm. An empty value means the
        // image has not been decrypted, and the download-error toast is shown.
        String showUrl = EncryptedManager.getInstance().getImageUrl(mAlarm.getAlarmId());
        if (!TextUtils.isEmpty(showUrl)){
            circleProgress.setProgress(0);
            llDownLoadLay.setVisibility(View.VISIBLE);
            FileUtil.copyFile(showUrl, fullPath);

            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }

            Uri uri = Uri.fromFile(new File(fullPath));
            getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            if (actionShare) {
                shareImage(uri);
            } else {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.dy_succ));
            }
        }else {
            ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.dy_down_error));
            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 下载云端报警视频
     */
    public void downCloudAlarmVideo() {
        // Only one recording can run at a time. It also needs the presigned URL and size from
        // onCVideoAuthorizationSuc.
        if (Mp4RecordManager.getInstance().isRecording()) {
            ToastUtils.MyToastCenter(BaseApplication.getInstance().getString(R.string.already_download_task));
            return;
        }
        if ("".equals(mCloudUrl) || mCloudFileSize == 0) {
            ToastUtils.MyToastCenter(BaseApplication.getInstance().getString(R.string.no_valid_download_address));
            return;
        }
        // The file is named with the current date-time, then the alarm id, under
        // Constants.RecordPath. startRecord is given the name without the folder or ".mp4".
        String date = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + mAlarm.getAlarmId();
        String fullPath = Constants.RecordPath + date + ".mp4";
        File mFile = albumTools.getContainsFile(Constants.RecordPath, "mp4", mAlarm.getAlarmId());
        if (mFile == null) {
            mFile = new File(fullPath);
        }
        if (mFile != null && mFile.exists()) {
            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }
            if (actionShare) {
                shareVideo(mFile.getPath());
            } else {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.file_already_exists));
            }
            return;
        }
        MNTaskType nTaskType = new MNTaskType(
                MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNOutputDataType nDataType = new MNOutputDataType(MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        MNCloudTaskType cloudTaskType = new MNCloudTaskType(MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());

        lCloudVideoDownTaskContext = MNJni.PrepareTask(nTaskType, 0);

        MNJni.ConfigCloudAlarmTaskNew(lCloudVideoDownTaskContext, mAlarm.getDeviceSn(), mCloudUrl, 0, mCloudFileSize, nDataType, cloudTaskType);
        // StartTask runs only after recording has been set up, so data is recorded from the start.
        // If setup fails, the prepared task is destroyed and a failure toast matching actionShare
        // is shown. Progress and completion arrive in OnTaskStatus through
        // lCloudVideoDownTaskContext.
        if (Mp4RecordManager.getInstance().startRecord(date, lCloudVideoDownTaskContext)) {
            llDownLoadLay.setVisibility(View.VISIBLE);
            circleProgress.setProgress(0);
            MNJni.StartTask(lCloudVideoDownTaskContext);
        } else {
            Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
            int result = MNJni.DestroyTask(lCloudVideoDownTaskContext);
            if (0 == result) {
                lCloudVideoDownTaskContext = 0;
            }
            if (actionShare) {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.share_failed_and_try));
            } else {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.download_task_failed));
            }
        }
    }

    /**
     * Same flow as downCloudAlarmVideo, but it builds the task from the record URL and the alarm's
     * start and end window, and does not check the presigned URL.
     */
    public void down24RecordVideo() {
        if (Mp4RecordManager.getInstance().isRecording()) {
            ToastUtils.MyToastCenter(BaseApplication.getInstance().getString(R.string.already_download_task));
            return;
        }
        String date = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + mAlarm.getAlarmId();
        String fullPath = Constants.RecordPath + date + ".mp4";
        File mFile = albumTools.getContainsFile(Constants.RecordPath, "mp4", mAlarm.getAlarmId());
        if (mFile == null) {
            mFile = new File(fullPath);
        }
        if (mFile != null && mFile.exists()) {
            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }
            if (actionShare) {
                shareVideo(mFile.getPath());
            } else {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.file_already_exists));
            }
            return;
        }
        MNTaskType nTaskType = new MNTaskType(
                MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNOutputDataType nDataType = new MNOutputDataType(MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        MNCloudTaskType cloudTaskType = new MNCloudTaskType(MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());

        lCloudVideoDownTaskContext = MNJni.PrepareTask(nTaskType, 0);

        MNJni.MN24CloudRecordInfo mn24CloudRecordInfo = new MNJni.MN24CloudRecordInfo(mAlarm.getRecordUrl(), mAlarm.getvStartLocalTime(), mAlarm.getvEndLocalTime());
        MN24CloudRecordInfo[] mnCloudRecordInfo = new MN24CloudRecordInfo[]{mn24CloudRecordInfo};
        MNJni.Config24HCloudRecordAutoTaskNew(lCloudVideoDownTaskContext,
                    mAlarm.getDeviceSn(),
                    mnCloudRecordInfo,
                    mAlarm.getvStartLocalTime(), mAlarm.getvEndLocalTime(),
                    nDataType, cloudTaskType);

        if (Mp4RecordManager.getInstance().startRecord(date, lCloudVideoDownTaskContext)) {
            llDownLoadLay.setVisibility(View.VISIBLE);
            circleProgress.setProgress(0);
            MNJni.StartTask(lCloudVideoDownTaskContext);
        } else {
            Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
            int result = MNJni.DestroyTask(lCloudVideoDownTaskContext);
            if (0 == result) {
                lCloudVideoDownTaskContext = 0;
            }
            if (actionShare) {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.share_failed_and_try));
            } else {
                ToastUtils.MyToastCenter(BaseApplication.getContext().getString(R.string.download_task_failed));
            }
        }
    }

    /**
     * Only starts QuickCallActivity from the dialog's context. No permission check happens here.
     */
    public void getPermission() {
        getContext().startActivity(new Intent(getContext(), QuickCallActivity.class));
    }

    @Override
    public void onCVideoAuthorizationFailed(String msg) {

    }

    @Override
    public void OnSessionCtrl(long lUserContext, int nErrorType, int nIOCtrlType, String data, int dataSize) {

    }

    @Override
    public void OnMTimerFinished(int timerID) {
        // Fires when the 10-second watchdog ends. The error tip is shown only if playback is not
        // RUNNING and the timer has not been set to null by a rendered frame or a wrong-password
        // result.
        if (mn_TaskStatus != MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            if (mTimer != null) {
                myHandler.post(() -> {
                    tvTaskTip.setText(R.string.openVideo_error);
                });
            }
        }
    }

    @Override
    public void OnPicDownloadData(String devSn, int channel, byte[] picData, int picDataSize, String fileName) {
        // Only a picture for this dialog's alarm (fileName is the alarm id it was requested
        // under) is taken; one requested by another alarm's dialog is ignored. Its bytes are saved
        // through FileUtil and kept in mPicData for downLoadIt. On the main thread, the picture is
        // shown from the path stored under fileName in "ddeye", unless a video is being shown.
        // The home and live screens are refreshed if they exist.
        LogUtil.i("HJZ", "OnPicDownloadData SDK CALL-->" + picData);
        // Reads the field once, so the checks and the save use the same alarm even if
        // showAlarmPlay replaces it meanwhile.
        AlarmsBean alarm = mAlarm;
        if (picData != null && alarm != null && TextUtils.equals(fileName, alarm.getAlarmId())) {
            mPicData = picData;
            FileUtil.createFileWithByte(picData, fileName);

            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 获取到图片后，处理UI（buffer中的数据）
                    if (mContext == null){
                        return;
                    }
                    if (!isCloseDevPicVideoOpen) {
                        GlideApp.with(getContext())
                                .load(SharedPreferUtils.read("ddeye", fileName, ""))//如果本地不为空，直接显示
                                .into(previewImg);
                    }

                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().refreshDevImage();
                        HomeActivity.getInstance().refreshAlarmNotify();
                    }
                    if (LivePlayActivity.Instance != null) {
                        LivePlayActivity.Instance.setAlarmRefesh();
                    }
                }
            });
        }
    }

    public void setCloudPlayDlgDismissListener(OnCloudPlayDlgDismissListener listener) {
        this.mDismissListener = listener;
    }

    /**
     * Called from onDismiss on the main thread, before teardown on the pool has finished.
     */
    public interface OnCloudPlayDlgDismissListener {
        void onCloudPlayDlogDismissed();
    }

    public interface OnDecryptListener {
        void OnDecryptSuc();
    }

    public void setOnDecryptListener(OnDecryptListener onDecryptListener) {
        this.mDecryptListener = onDecryptListener;
    }

    /**
     * The dialog and its click listener are created on the first call only. The listener keeps the
     * SSID, serial, URL and encrypted type from that first call, and later calls only refresh the
     * device info and show the dialog again.
     */
    @Override
    public void onDecryptClick(String SSID, String devSN, String downloadUrl, SecretLayout.EncryptedType encryptedType) {
        if (decryptDialog == null) {
            decryptDialog = new DecryptDialog(getContext(), new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptClicked(String devSn, String password) {
                    cachedThreadPool.execute(() -> {
                        // For a cloud image, the request is queued through EncryptedManager with
                        // isSeted set, and the result comes back in onEncryptedDataNotify. The
                        // list is cleared first, so only this alarm is queued.
                        if (SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE == encryptedType){
                            isSeted = true;
                            downloadBeanList.clear();
                            downloadBeanList.add(new AlarmDownloader.DownloadBean(SSID, devSN, downloadUrl));
                            EncryptedManager.getInstance().insertCurrents(downloadBeanList);//走解密队列
                        }else {
                            // For video, the watchdog is restarted and the password is set on the
                            // current playback task. The result comes back in OnDecryptStatus.
                            if (mTimer == null) {
                                mTimer = new MTimer(PlayCloudAlarmDlg.this);
                            }
                            mTimer.stopTimer();
                            mTimer.startTimer(10000);//10秒

                            MNJni.SetTaskCryptorPassword(lVideoTaskContext, devSn, password);
                        }
                    });

                }

                @Override
                public void onDecryptCanceled(String deviceSm) {

                }
            });
        }
        decryptDialog.setDeviceInfo(SSID, true).show();
    }

    /**
     * Reused for every image decrypt request and filled from a pool thread in onDecryptClick.
     */
    List<AlarmDownloader.DownloadBean> downloadBeanList = new ArrayList<>();

    /**
     * Handled on the main thread, and only for this alarm's id after this dialog has sent a
     * password. A non-empty URL shows the decrypted image, closes the decrypt dialog and notifies
     * mDecryptListener. An empty URL shows the wrong-password message while the decrypt dialog is
     * open.
     */
    @Override
    public void onEncryptedDataNotify(String ssId, String showUrl, int EncryptedType) {
        LogUtil.i(TAG, "=== onEncryptedDataNotify === : " + ssId + " , " + showUrl);
        myHandler.post(() -> {
            if (mAlarm != null && ssId != null && ssId.equals(mAlarm.getAlarmId()) && isSeted){
                if (!TextUtils.isEmpty(showUrl)) {
                    mShowUrl = showUrl;
                    mainFrameLay.setVisibility(View.VISIBLE);
                    rlSecretLayout.setVisibility(View.GONE);
                    if (decryptDialog != null) {
                        decryptDialog.loadFinished(false);
                        decryptDialog.dismiss();
                    }
                    if (mDecryptListener != null) {
                        mDecryptListener.OnDecryptSuc();
                    }

                    GlideApp.with(mContext).load(mShowUrl).dontAnimate().placeholder(R.mipmap.home_placeholder_default).into(previewImg);
                } else {
                    if (decryptDialog != null && decryptDialog.isShowing()) {
                        decryptDialog.loadFinished(false);
                        decryptDialog.setTvResultFailed(getContext().getString(R.string.tv_password_not_crect)).setResultVisibility(true);
                    }
                }
            }
        });
    }
}
