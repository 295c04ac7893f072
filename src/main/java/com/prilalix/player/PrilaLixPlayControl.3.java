package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.GlideApp;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.presenter.ShareWatchTimeHelper;
import com.zenmedex.camera.presenter.viewinface.ShareWatchTimeView;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();

    private Context mContext;
    /* 云台罗盘 */
    private FrameLayout rvRockerViewBg;
    private ImageView mn_HoldAndTalkView, tv_phoneTalkScreen, ivLiveImage;
    private VideoRunable mVideoRunable;
    private DevicesBean mDevice;
    private SecretLayout rlSecretLayout;
    private String mOnlyId = null;

    public void showPerPic(DevicesBean item) {
        mDevice = item;
        String logoUr = item.getLogo();
        String cutoPi = "";
        if (item.getType() == 4) {
            LogUtil.i(TAG, "showPerPic item.getType() == 4 =====");
            // Type 4 devices keep one cached snapshot per channel, keyed by the serial followed by
            // the channel value. Other types keep one per serial.
            cutoPi = SharedPreferUtils.read("cutoPic", item.getSn() + item.getChannels(), "");
        } else {
            LogUtil.i(TAG, "showPerPic item.getType() != 4 =====");
            cutoPi = SharedPreferUtils.read("cutoPic", item.getSn(), "");
        }
        // Image priority is the cached snapshot file if it still exists, then the logo URL, then
        // the placeholder. With no cached path the logo is loaded directly, even when it is null.
        if (!"".equals(cutoPi)) {
            File file = new File(cutoPi);
            if (file.exists()) {
                LogUtil.i(TAG, "showPerPic 文件存在 =====");
                // A null context returns before the visibility update at the end, so the image
                // keeps its current visibility.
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
        // For type 4 with task status 404 the image is loaded but kept invisible. It still takes
        // up layout space.
        if (item.getType() == 4 && mn_TaskStatus == 404) {
            ivLiveImage.setVisibility(View.INVISIBLE);
        } else {
            ivLiveImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The multi-screen snapshot is keyed by "mutil_" plus serial plus channel. An empty entry or a
     * missing file falls back to showPerPic.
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
     * A given file takes priority over any stored snapshot. A null file falls back to the stored
     * multi-screen lookup.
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

    private ImageView toolPlay;
    private LinearLayout alarmVideoLay;
    private ProgressBar pbProgress;
    private TextView tvTipMsg;

    private ImageView btnRego;
    private LinearLayout llPlayTip;

    private ShareWatchTimeHelper watchTimeHelper;

    public int ACTION_STATE = 0;

    public int LIVE_STATE = 0;

    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;

    private Lock mVideoTaskLock = new ReentrantLock();
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    private String mDevSn = "";
    private int mDevChannelId = 0;
    private int mStream = 0;
    private boolean isDoubletalk;
    private boolean isShareDev = false;// 是否共享设备
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private int mn_TaskStatus = 0;

    private boolean isRecordPlayChange = false;

    private boolean isReleased = false;

    public void setLinkToStartTask(final DevicesBean devices, final int channelId, final int streamcode) {
        ACTION_STATE = 0;

        // Cleared before the job is submitted, so a release that comes after this point is seen by
        // the check at the end of the job.
        isReleased = false;

        llPlayTip.setVisibility(View.VISIBLE);
        mntsStateConnecting();
        setPlayType(ACTION_STATE);

        mDevice = devices;

        mDevSn = mDevice.getSn();
        mDevChannelId = channelId;
        mStream = streamcode;

        // Non-zero authority marks a shared device. The flag is passed to LinkToDevice.
        if (mDevice.getAuthority() != 0) { // 共享设备
            isShareDev = true;
        }

        // Native link calls run on the pool, off the caller's thread. The catch covers only a
        // failed submission, not errors inside the job.
        try {
            cachedThreadPool.execute(() -> {
                //--------请求获取设备是否新协议设备------
                AbilityTools.isNewProtocol(mDevice, true);
                LogUtil.i(TAG,"-- setLinkToStartTask --");
                // The link status is read again for each branch. UNEXIST links, LINKING and LINKED
                // keep the session, and FAILED is destroyed and relinked. Any other status falls
                // through and starts tasks without a new link.
                if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, mDevice.getDev_name() + " , " + VIDEO_MODEL + " ， 连接状态：MNP2P_SESSION_STATUS_UNEXIST， isShareDev = ："+isShareDev+", 去连接设备...");
                    MNJni.LinkToDevice(mDevSn, isShareDev);
                    // DEVLIST holds each linked serial once. The contains check keeps repeated
                    // starts from adding duplicates.
                    if(!Constants.DEVLIST.contains(mDevSn)) {
                        Constants.DEVLIST.add(mDevSn);
                    }
                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                    // 正在连接，保持当前连接
                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                    // 已连接，保持当前连接
                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn,mDevice.getDev_name()+" , "+VIDEO_MODEL+" ， 连接状态 = MNP2P_SESSION_STATUS_FAILED， isShareDev = ："+isShareDev+", 去连接设备...");
                    // The failed session is destroyed before linking again, so the new link starts
                    // from no session for this serial.
                    MNJni.DestroyLink(mDevSn);
                    MNJni.LinkToDevice(mDevSn, isShareDev);
                    if(!Constants.DEVLIST.contains(mDevSn)) {
                        Constants.DEVLIST.add(mDevSn);
                    }
                }
                // Both task contexts are replaced and the video runner is started while holding
                // mVideoTaskLock, so other code taking the same lock sees the two contexts updated
                // together.
                mVideoTaskLock.lock();
                isRecordPlayChange = true;
                // 4G counts as enabled only when the ability data and the 4G ability are both
                // present and the enable value is 1. Missing data counts as disabled.
                boolean fourGEnalble = mDevice.getSupport_ability()!=null && mDevice.getSupport_ability().getFourgAbility()!=null && mDevice.getSupport_ability().getFourgAbility().getFourgEnable()==1 ? true:false;
                // The previous context is passed in and the returned one replaces it, so each
                // field always holds the handle of the latest started task for this view.
                lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, mDevice.getType(),fourGEnalble, lVideoTaskContext);
                if (!mVideoRunable.isRunning()) {
                    mVideoRunable.startRun();
                }
                lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
                mVideoTaskLock.unlock();

                // Release can happen while this background job is still linking. Checking
                // isReleased after the tasks are started tears down tasks that were started too
                // late to be wanted.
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

        // Stored per device serial, default false. It chooses whether the hold-to-talk control or
        // the phone-style talk control is shown.
        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(View.GONE);
            tv_phoneTalkScreen.setVisibility(View.VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(View.VISIBLE);
            tv_phoneTalkScreen.setVisibility(View.GONE);
        }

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
                // The "gone" tag records that the rocker was hidden for authority reasons, apart
                // from its visibility.
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }

        // ACTION_STATE is set to 0 at both the start and the end of this method. The background
        // job does not change it.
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

    @Override
    public void setCloudQuickBrowsePlay(Bitmap bmp) {
        // A null bitmap is ignored and leaves both state values unchanged.
        if (bmp == null) return;
        ACTION_STATE = 3;
        LIVE_STATE = 3;
        // Visibility is only set when it differs, so views already hidden are not touched again.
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

    @Override
    public void setDeviceInfo(DevicesBean devices, int mDevChannelId) {

        this.mDevice = devices;
        mDevSn = devices.getSn();
        // For this view the unique id is the device serial.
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

        // Type 4 disables both talk controls. Which one is visible still follows isDoubletalk.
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
}
