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
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.prilalix.decrypt.AlarmDownloader;
import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.GlideApp;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.activity.alarm.CloudPlayActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.utils.BitmapUtils;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.TranslateUtil;
import com.zenmedex.camera.views.StartdevLive;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
        View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private Context mContext;
    private DevicesBean mDevice;
    private ImageView mn_videoTapeView;//录像按钮
    private ImageView toolPlay;//播放按钮
    private GLSurfaceView mGlsfView;
    private TextView tvTipMsg, netdataflow;
    private FrameLayout mainFrameLayout, rvRockerViewBg;
    private FrameLayout mainFrameToolLay;
    private LinearLayout prilalixPalyControlLay;
    private LinearLayout ltoolsLay, llPlayTip;
    private ImageView tv_phoneTalkScreen;//开启语音
    private ImageView ivLiveImage, ivRealplayerBackScreen, ivRealplayerFullScreen;
    private RelativeLayout cloudTools;
    private SecretLayout rlSecretLayout;
    private boolean is24RecordPlay;//是否在24小时在线录像回放视频，
    boolean isRunningLOW;
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;//直播
    private Lock mVideoTaskLock = new ReentrantLock();
    private long lVideoTaskContext = 0;//获取视频流上下文的一个标记
    private long lVoiceTalkTaskContext = 0;
    private AlarmsBean mCloudAlarm = null;
    private VideoRunable mVideoRunable;
    private String mDevSn = "";//设备的sn号
    private int mDevChannelId = 0;//视频通道的id
    private int mStream = 0;//码流类型
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private GLFrameRenderer renderer;

    private boolean isRecordPlayChange = false;
    private boolean isFullScreen = false;

    private boolean showScreenshotAnimation = true; //是否显示截图动画

    private MNPlayControlLinstener mnPlayControlLinstener;
    MNWakeUpControlLinstener mnWakeUpControlLinstener;

    private boolean is4Screen = true;
    private boolean is4ScreenShow = true;
    boolean isCloseDevPicVideoOpen = false;
    private String mOnlyId = null;
    private String mShowUrl = null;

    @Override
    public void onStreamCodeChanged(int stream) {
        setStream(stream);
    }

    @Override
    public void onDismiss() {
        startTouchDisplay();
    }

    /**
     * 隐藏通知
     */
    public void hideNetdataflow() {
        // Slides the view right by the distance to the parent's right edge, over 800 ms.
        TranslateUtil.setTranslateView(netdataflow, 0, prilalixPalyControlLay.getWidth() - netdataflow.getX(), 0, 0, 800, true,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The animation is cleared and the view set to GONE at the end, so it
                        // doesn't reappear where it started.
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
        mGlsfView.setVisibility(visibility);
        // The live image and the render view are never shown together.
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
        int[] w = new int[1];
        int[] h = new int[1];
        ByteBuffer buf;
        try {
            buf = renderer.getYUVByteBuffer(w, h);
            if (buf == null) return null;
            // Sized for a 24-bit bitmap: 3 bytes per pixel plus 54 bytes of BMP file and info
            // headers. For example, 640x480 gives 921,600 + 54 = 921,654 bytes. buf.array() needs
            // a heap-backed buffer; any exception, like a null renderer or device, makes this
            // return null.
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
        LogUtil.i(TAG, "=== setToolVisibility === ");
        // The tag is set along with the visibility, so code that reads the tag sees the same
        // state.
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);

        ivRealplayerBackScreen.setVisibility(GONE);
        isFullScreen = false;

        cloudTools.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(View.GONE);
    }

    public void setSufferViewState(boolean is4Screen, boolean is4ScreenShow) {
        this.is4Screen = is4Screen;
        this.is4ScreenShow = is4ScreenShow;
        // The layout is reset to fill the parent whatever the two flags say.
        mGlsfView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private OnVideoComeLinstener videoComeLinstener;

    public interface OnVideoComeLinstener {
        public void onVideoComeTimeBack(long time);
    }

    public void setOnVideoComeLinstener(OnVideoComeLinstener videoComeLinstener) {
        this.videoComeLinstener = videoComeLinstener;
    }

    byte[] mPicData;

    /**
     * 图片数据回调
     */
    @Override
    public void OnPicDownloadData(String picPath, int nEventType, byte[] pData, int dLength, String start) {
        LogUtil.i("4gDev", "sdk返回：" + start + ",,,,OnPicData:::" + (pData == null ? "null" : new String(pData)));
        // Pictures are handled only in the two cloud modes. In other modes the data is ignored.
        if (pData != null && (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS)) {
            mPicData = pData;
            // The snapshot path is filled in on demand before the first file is written.
            if ("".equals(Constants.alarmsnapPath)) {
                LogUtil.i("4gDev", "NULL.equals(Constants.alarmsnapPath");
                SystemLocale.setFilePath(getContext());
            }

            FileUtil.createFileWithByte(pData, start);
            // The file is written on the callback thread. The view is updated on the main thread
            // and loads the path stored under the start key.
            myHandler.post(() -> {
                LogUtil.i("4gDev", "图片路径存储起来：:" + SharedPreferUtils.read("ddeye", start, ""));
                // When isCloseDevPicVideoOpen is set, the image isn't shown, but the other screens
                // are still told to refresh.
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

    private MNgMoudleLinstener mNgMoudleLinstener;

    public double getAngle(float x1, float y1, float x2, float y2) {
        // acos gives 0..180 degrees from the x difference. The sign flips when y1 < y2, and the
        // result is rounded. For example, (0,0)->(1,0) gives 180, and (0,0)->(0,1) gives -90,
        // which becomes 270. Equal points give NaN, which rounds to 0.
        double angle = Math.round(Math.acos((x1 - x2) / (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2))) * ((y1 < y2) ? -1 : 1) / Math.PI * 180);
        // Negative angles wrap into 0..359.
        return (angle >= 0) ? angle : (360 + angle);
    }

    public void setMNWakeUpControlLinstener(MNWakeUpControlLinstener mnWakeUpControlLinstener) {
        this.mnWakeUpControlLinstener = mnWakeUpControlLinstener;
    }

    public String getTipTagTip() {
        // An empty string is returned when the tip is hidden, even if it still holds text.
        if (tvTipMsg.getVisibility() == VISIBLE)
            return tvTipMsg.getText().toString();
        return "";
    }

    public String getPhoneTagTip() {
        // The tag must be set before this is called, or toString() throws.
        return tv_phoneTalkScreen.getTag().toString();
    }

    public String getRecordTagTip() {
        return mn_videoTapeView.getTag().toString();
    }

    /**
     * 断线重连：释放当前任务和SDK会话后重新建立连接，再开启直播和对讲任务
     */
    public void initCallout() {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Order matters: the old tasks are released and the SDK session destroyed before a
                // new link is made, so new tasks start on a fresh session.
                releaseTask();

                MNJni.DestroyLink(mDevice.getSn());//释放SDK内部会话
                StartdevLive.goLink(mDevice.getSn(), (mDevice.getAuthority() != 0));

                // The lock keeps the task contexts and the video runnable consistent with other
                // task start/stop code.
                mVideoTaskLock.lock();
                {
                    isRecordPlayChange = true;
                    boolean fourGEnabled = (mDevice.getSupport_ability() != null && mDevice.getSupport_ability().getFourgAbility() != null && mDevice.getSupport_ability().getFourgAbility().getFourgEnable() == 1);
                    // The previous context is passed in, and the returned one replaces it. Its
                    // value is what OnDecryptStatus matches against.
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

    public void setDesory() {
        isRunningLOW = true;
        // Removes this device from the SDK's online cache.
        MNJni.devOnlinehashMap.remove(mDevSn);//删除在线缓存
    }

    public void setWakeUpTip() {
    }

    @Override
    public void OnDecryptStatus(long taskContext, String deviceSn, int devChannel, long timestamp, String password, int status) {
        LogUtil.i(TAG, "视频解密 ：deviceSn :" + deviceSn + " , password :  , status : " + status);
        myHandler.post(() -> {
            // Only the task this view currently owns is handled here. If the context or serial
            // doesn't match, the status is just forwarded to the listener, because a restarted
            // task has a new lVideoTaskContext.
            if (lVideoTaskContext == taskContext && deviceSn.equals(mDevSn)) {

                rlSecretLayout.setDevSn(deviceSn);
                // Status 0 means a password is needed or the one given was rejected. Status 2
                // clears the failure text, and any other value counts as success.
                if (status == 0) {
                    //停止进度条，提示密码输入框
                    stopProgressTimer();
                    rlSecretLayout.setVisibility(View.VISIBLE);
                    mainFrameToolLay.setVisibility(View.GONE);
                    // An open dialog means the user just tried a password, so this is a failed
                    // attempt. The listener hears -1 here and then status 0 again below.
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
                        // For cloud playback the dialog id is the alarm id with the password
                        // appended. For example, alarm 12 with password "ab" gives "12ab".
                        onDecryptClick(mCloudAlarm.getDeviceSn(), mCloudAlarm.getAlarmId() + password, null, SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
                    }
                    EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, true, 1);
                    // While the stream can't be decoded, recording, talk and audio are stopped.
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
                    // The success toast shows when the password differs from the stored one, when
                    // none is stored, or on the first live play. It also shows every time in cloud
                    // progress mode.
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
                    EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, false, 1);
                    // The accepted password is stored only after success, so later comparisons see
                    // it as unchanged.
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

    DecryptDialog decryptDialog;
    //解密
    private boolean isFristPlayLive = true;

    @Override
    public void onDecryptClick(String deviceSn, String onlyId, String dowanloadUrl, SecretLayout.EncryptedType encryptedType) {
        mOnlyId = onlyId;
        // The dialog is built once and reused. Its click callback keeps the encryptedType,
        // deviceSn, onlyId and url from the call that built it.
        if (decryptDialog == null) {
            decryptDialog = new DecryptDialog(getContext(), new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptClicked(String sn, String password) {
                    cachedThreadPool.execute(() -> {
                        // Cloud images are decrypted by queuing a download for EncryptedManager.
                        // Other types set the password on the live task. Both run off the main
                        // thread.
                        if (SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE == encryptedType) {
                            downloadBeanList.clear();
                            AlarmDownloader.DownloadBean downloadBean = new AlarmDownloader.DownloadBean(deviceSn, onlyId, dowanloadUrl);
                            downloadBeanList.add(downloadBean);
                            EncryptedManager.getInstance().insertCurrents(downloadBeanList);
                        } else {
                            setTaskCryptorPassword(sn, password);
                        }
                    });
                }

                @Override
                public void onDecryptCanceled(String sn) {

                }
            });
        }
        // liveFlag is 0 only in live mode for a device whose getFrom() is empty. Every other case
        // gives 1.
        int liveFlag = VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE ? (TextUtils.isEmpty(mDevice.getFrom()) ? 0 : 1) : 1;
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            // When the same device+record id is opened twice in a row, the previous try failed, so
            // the result line is shown. For example, "SN1"+"7" gives "SN17".
            String currentId = deviceSn + onlyId;
            if (errRecordId != null && errRecordId.equals(currentId)) {
                decryptDialog.setResultVisibility(true);
            } else {
                decryptDialog.setResultVisibility(false);
            }
            errRecordId = currentId;
        }
        decryptDialog.setDeviceInfo(deviceSn, mDevice == null ? true : (liveFlag == 0 ? false : true));
        decryptDialog.show();
    }

    /**
     * Applies to whatever lVideoTaskContext holds when this runs, so it targets the current task.
     */
    public void setTaskCryptorPassword(String deviceSn, String password) {
        MNJni.SetTaskCryptorPassword(lVideoTaskContext, deviceSn, password);
    }

    List<AlarmDownloader.DownloadBean> downloadBeanList = new ArrayList<>();
    private String errRecordId = null;

    @Override
    public void onEncryptedDataNotify(String id, String url, int status) {
        myHandler.post(() -> {
            // Only notifications for the object last opened through onDecryptClick are handled.
            // Others are dropped.
            if (mOnlyId != null && id != null && mOnlyId.equals(id)) {  //只处理当前解密对象的通知
                LogUtil.i(TAG, "=== onEncryptedDataNotify === : " + id + " , " + url);
                // A non-empty url means decryption worked and the image can be shown.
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
                    // With an empty url, only status below -1 counts as failure. Status -1 or
                    // higher with no url changes nothing.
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
                            // When the alarm has neither a video nor a record url, the password
                            // dialog reopens in cloud-image mode.
                            if (TextUtils.isEmpty(mCloudAlarm.getVideoUrl()) && TextUtils.isEmpty(mCloudAlarm.getRecordUrl())) {
                                onDecryptClick(id, id, url, SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);
                            }
                        }
                    }
                }
            }
        });
    }
}
