package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prilalix.decrypt.AlarmDownloader;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.GlideApp;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.tools.TimeTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 播放_定制布局
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener,
		IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
	private final String TAG = PrilaLixPlayControl.class.getSimpleName();
	private GLSurfaceView mGlsfView;
	public int ACTION_STATE = 0;
	public int LIVE_STATE = 0;
	private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
	private Context mContext;
	private VideoRunable mVideoRunable;
	private Lock mVideoTaskLock = new ReentrantLock();
	private long lVideoTaskContext = 0;//视频播放上下文
	private long lVoiceTalkTaskContext = 0;// 对讲任务上下文
	private AlarmsBean mCloudAlarm = null;
	private String mCloudVideoUrl = "";
	private String mCloudImageUrl = "";
	int mCloudFileSize = 0;
	private DevicesBean mDevice;
	private String mDevSn = "";
	private int mPlayType = 0;// 0 直播   1：单列云录  2：消息云录

	private int mDevChannelId = 0;
	private int mStream = 0;
	private String alarmVideoCountTime = "00:00";
	private long alarmVideoCountTimeSize = 0;
	/**
	 * This handler is bound to the main looper, so pool threads use it to update views.
	 */
	private Handler myHandler = new Handler(Looper.getMainLooper());
	/**
	 * Task start and stop run on this pool so native calls stay off the UI thread.
	 */
	private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();//通用可重用线程池
	private ProgressBar pbProgress;
	private TextView tvTipMsg;
	private ImageView btnRego;
	private TextView netdataflow;
	private TextView tvDataflow;
	private ImageView ivRealplayerFullScreen;
	private ImageView ivRealplayerBackScreen;
	private FrameLayout mainFrameToolLay;
	private ImageView toolPlay;
	private boolean isRecordPlayChange = false;
	private LinearLayout ltoolsLay;
	private FrameLayout mainFrameLayout;
	private LinearLayout.LayoutParams mainParams;
	private boolean isFullScreen = false;
	private RelativeLayout cloudTools;
	private LinearLayout alarmVideoLay;
	private LinearLayout llPlayTip;
	private SecretLayout rlSecretLayout;

	private MNCVideoAuthorizationHelper authorizationHelper;
	private FrameLayout rvRockerViewBg;
	private ImageView ivLiveImage;
	private boolean is24RecordPlay;
	private boolean isReleased = false;
	private FrameLayout framePasswordLoadingLay;
	boolean isFristInPortraitLayout = true;
	boolean authorizaIsSuc = true;
	boolean isDownLoadCloudVideo = false;
	private int mn_TaskStatus = 0;
	private boolean videoTaskIsSeted = false;
	boolean isCloseDevPicVideoOpen = false;
	private String mOnlyId = null;

	/**
	 * 消息中心-云录播放
	 *
	 * @param alarm
	 */
	@Override
	public void setCloudVideoUrlAndPlay(AlarmsBean alarm) {
		isDownLoadCloudVideo = false;
		// ACTION_STATE is 0 for live, 1 for single cloud recording and 2 for message cloud
		// recording. Single-cloud view models turn a message play into type 1.
		ACTION_STATE = 2;// 消息云录
		if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//单列云录视频播放,单列云录视频进度播放
			ACTION_STATE = 1;
			LIVE_STATE = 1;
		}
		llPlayTip.setVisibility(View.VISIBLE);
		this.mCloudAlarm = alarm;
		mDevSn = alarm.getDeviceSn();
		rlSecretLayout.setDevSn(mDevSn);
		mOnlyId = alarm.getAlarmId();
		toolPlay.setVisibility(GONE);
		try {
			cachedThreadPool.execute(() -> {
				if (!TextUtils.isEmpty(alarm.getRecordUrl()) ||
						!TextUtils.isEmpty(alarm.getVideoUrl())) {
					// The player thread is stopped only for video messages. A picture-only message
					// leaves it running.
					mVideoRunable.stopRun();
					mntsStateConnecting();
				}
				// Any current device task is released before a different message is opened.
				if (lVideoTaskContext != 0) {
					cleanTasks();//停止设备当前的播放任务
				}

				// A device with no P2P session is relinked and added once to Constants.DEVLIST. A
				// device still linking is only logged. Either way the message is still opened
				// below.
				if (MNJni.GetDeviceLinkStatus(alarm.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {//设备不在线
					//重新连接
					LogUtil.i("4gDev", "MNP2P_SESSION_STATUS_UNEXIST");
					MNJni.LinkToDevice(alarm.getDeviceSn(), false);
					if (!Constants.DEVLIST.contains(alarm.getDeviceSn()))
						Constants.DEVLIST.add(alarm.getDeviceSn());
				} else if (MNJni.GetDeviceLinkStatus(alarm.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {//设备正在链接
					LogUtil.i("4gDev", "MNP2P_SESSION_STATUS_LINKING");
				}

				// View changes are posted to the main looper after 10 ms, because this block runs
				// on a pool thread.
				myHandler.postDelayed(() -> {
					if (TextUtils.isEmpty(alarm.getVideoUrl())
							&& TextUtils.isEmpty(alarm.getRecordUrl())) {//图片消息
						framePasswordLoadingLay.setVisibility(GONE);
						stopProgressTimer();
						mCloudVideoUrl = null;
						if (alarm.getDevImagePath() != null) {//设备的图片消息
							isCloseDevPicVideoOpen = false;
							// "/null" as the device picture path means the device has no storage
							// card.
							if ("/null".equals(alarm.getDevImagePath())) {//没插卡
								LogUtil.i("4gDev", "点击：没插卡");
								setNoCardImage();
							} else {
								// The "ddeye" store maps an alarm id to a local picture path. An
								// empty result means nothing is cached, so the thumbnail (type 0)
								// is fetched from the device.
								String s = SharedPreferUtils.read("ddeye", alarm.getAlarmId(), "");
								if ("".equals(s)) {//无缓存下载
									//参数1：设备号,参数2: int 图片类型 (0->缩略图,1->原图)，参数3：MSDK侧的路径,参数4：送入要下载一张图片的名称
									LogUtil.i("4gDev", "点击：去下载 111  设备拿" + alarm.getDeviceSn() + ",," + alarm.getDevImagePath() + ",,," + alarm.getAlarmId());
									MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
								} else {
									File file = new File(s);
									if (file.exists() && file.length() > 0) {//有缓存加载
										LogUtil.i("4gDev", "点击：缓存拿 : " + file.length());
										GlideApp
												.with(mContext)
												.load(s)
												.placeholder(com.zenmedex.camera.R.mipmap.home_placeholder_default)
												.addListener(new RequestListener<Drawable>() {
													@Override
													public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
														LogUtil.i(TAG, "load Filed.......");
														// A cached file that fails to decode is deleted and
														// its entry cleared, so the next open downloads it
														// again instead of retrying the bad file.
														file.delete();
														SharedPreferUtils.write("ddeye", alarm.getAlarmId(), "");
														return false;
													}

													@Override
													public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
														LogUtil.i(TAG, "load resource ready.......");
														return false;
													}
												})
												.into(ivLiveImage);
									} else {
										LogUtil.i("4gDev", "点击：去下载 222");
										MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
									}
								}

							}
						} else {
							if ("/null".equals(alarm.getImageUrl())) {
								GlideApp
										.with(mContext)
										.load(com.zenmedex.camera.R.mipmap.pl_img_no_cloud)
										.error(com.zenmedex.camera.R.mipmap.home_placeholder_default)
										.into(ivLiveImage);
							} else {
								// An empty result means no decrypted copy of the cloud picture
								// exists yet. In that case the placeholder is shown and the
								// picture is queued for download and decryption through the secret
								// layout.
								mCloudImageUrl = EncryptedManager.getInstance().getImageUrl(mCloudAlarm.getAlarmId());
								if (!TextUtils.isEmpty(mCloudImageUrl)) {
									rlSecretLayout.setVisibility(GONE);
									mainFrameToolLay.setVisibility(View.VISIBLE);
									GlideApp.with(getContext()).load(mCloudImageUrl)
											.placeholder(com.zenmedex.camera.R.mipmap.home_placeholder_default)
											.into(ivLiveImage);
								} else {//无缓存，按加密图处理
									GlideApp
											.with(getContext())
											.load(com.zenmedex.camera.R.mipmap.home_placeholder_default)
											.into(ivLiveImage);
									EncryptedManager.getInstance().insert(new AlarmDownloader.DownloadBean(mCloudAlarm.getDeviceSn(), mCloudAlarm.getAlarmId(), mCloudAlarm.getImageUrl()));
									rlSecretLayout.setEncryptedData(mCloudAlarm.getDeviceSn(), mCloudAlarm.getAlarmId(), mCloudAlarm.getImageUrl(), SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);
								}
							}
						}

						if (ivLiveImage.getVisibility() != VISIBLE)
							ivLiveImage.setVisibility(VISIBLE);
						if (alarmVideoLay.getVisibility() != View.GONE)
							alarmVideoLay.setVisibility(View.GONE);

						if (toolPlay.getVisibility() != View.GONE) {
							LogUtil.i(TAG, "隐藏暂停按钮。。。。。");
							toolPlay.setVisibility(View.GONE);
						}
						if (pbProgress.getVisibility() != View.GONE)
							pbProgress.setVisibility(GONE);
						if (btnRego.getVisibility() != GONE)
							btnRego.setVisibility(View.GONE);
						if (tvTipMsg.getVisibility() != GONE)
							tvTipMsg.setVisibility(View.GONE);

						netdataflow.setVisibility(View.GONE);
						tvDataflow.setVisibility(View.GONE);

					} else {//视频消息
						// For a video message the device picture is only fetched into the cache
						// when missing. It is not shown, because the picture view is hidden below.
						if (alarm.getDevImagePath() != null) {//设备的图片消息
							framePasswordLoadingLay.setVisibility(GONE);
							isCloseDevPicVideoOpen = true;
							if ("/null".equals(alarm.getDevImagePath())) {//没插卡
								LogUtil.i("4gDev", "点击：没插卡");
							} else {
								String s = SharedPreferUtils.read("ddeye", alarm.getAlarmId(), "");
								if ("".equals(s)) {//无缓存下载
									LogUtil.i("4gDev", "点击：去下载 111  设备拿" + alarm.getDeviceSn() + ",," + alarm.getDevImagePath() + ",,," + alarm.getAlarmId());
									MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
								} else {
									File file = new File(s);
									if (!file.exists() || file.length() <= 0) {//缓存无效则重新下载
										LogUtil.i("4gDev", "点击：去下载 222");
										MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId());
									}
								}
							}
						}
						if (ivLiveImage.getVisibility() != GONE)
							ivLiveImage.setVisibility(GONE);
						if (alarmVideoLay.getVisibility() != View.VISIBLE)
							alarmVideoLay.setVisibility(View.VISIBLE);
						if (toolPlay.getVisibility() != View.VISIBLE)
							toolPlay.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(alarm.getRecordUrl())) {
							alarmVideoCountTimeSize = 10L;
							LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
							// The clip length is the alarm's end time minus its start time. It is
							// shown as mm:ss and used for the progress bar.
							alarmVideoCountTimeSize = mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime();
							alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
							setProgressBar(0);
							mntsStateConnecting();
							setPlayType(ACTION_STATE);
							// A record URL starts the cloud record task directly. A video URL (the
							// else branch) must pass authorization first.
							start24HCloudRecordTask(mCloudAlarm);
						} else {
							// authorizaIsSuc lets only one authorization request run at a time. It
							// is cleared before the request is sent, so while it is false a later
							// call stops here, after the tool views are already shown.
							if (!authorizaIsSuc)
								return;
							authorizaIsSuc = false;
							alarmVideoCountTimeSize = mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime();
							LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
							alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
							setProgressBar(0);
							mntsStateConnecting();
							setPlayType(ACTION_STATE);
							LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ====  前往鉴权......");
							//安全鉴权
							authorizationHelper.getCVideoAuthorization(mCloudAlarm.getVideoUrl(), 0);
						}
					}
				}, 10);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 实时观看
	 */
	@Override
	public void startLive(int mStream) {
		isReleased = false;
		ACTION_STATE = 0;// 直播
		LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
		mainFrameToolLay.setVisibility(View.VISIBLE);
		rlSecretLayout.setVisibility(GONE);
		this.mStream = mStream;
		setStreamView(this.mStream);
		llPlayTip.setVisibility(View.VISIBLE);
		mntsStateConnecting();
		videoTaskIsSeted = false;
		// Status 404 is kept across restarts. Any other status is reset before the new task
		// starts.
		if (mn_TaskStatus != 404)
			mn_TaskStatus = 0;
		setPlayType(ACTION_STATE);
		try {
			cachedThreadPool.execute(() -> {
				if (lVideoTaskContext != 0)
					cleanTasks();
				// The lock covers starting the live and speaker tasks and the player thread, so
				// those context fields are not written half-way by another start.
				mVideoTaskLock.lock();
				isRecordPlayChange = true;
				boolean isFourGDevice = AbilityTools.isFourGEnable(mDevice);
				// The previous context is passed in, and the returned value replaces it.
				// lVideoTaskContext is therefore only nonzero while a task handle is held, which
				// is what the cleanTasks checks rely on.
				lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, this.mStream, mDevice.getType(), isFourGDevice, lVideoTaskContext);
				if (!mVideoRunable.isRunning()) {
					mVideoRunable.startRun();
				}
				LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " |  " + lVideoTaskContext);
				lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
				mVideoTaskLock.unlock();
				// The view may be released while the tasks above were starting. Checking
				// isReleased after unlock means streams started for a page that has already closed
				// are torn down at once.
				if (isReleased) {
					LogUtil.i(TAG, "-- startLive isReleased cleanTasks cleanTasks --");
					if (lVideoTaskContext != 0) {//退出页面，立马释放播放流
						cleanTasks();
					}
				} else {
					LogUtil.i(TAG, "-- startLive startLive --");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every type change clears the cloud video URL, image URL and file size, so no earlier clip's
	 * values carry over.
	 */
	public void setPlayType(int type) {
		this.mPlayType = type;
		mCloudVideoUrl = null;
		mCloudImageUrl = null;
		mCloudFileSize = 0;
		if (type == 0) {//直播
			cloudTools.setVisibility(GONE);
			toolPlay.setVisibility(View.GONE);
		} else if (type == 1) {//单列云录视频播放
			toolPlay.setVisibility(View.VISIBLE);
			if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//单列云录视频并且进度播放
				if (isFullScreen) cloudTools.setVisibility(GONE);
				else cloudTools.setVisibility(VISIBLE);
				ivRealplayerFullScreen.setVisibility(GONE);
			} else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD) {//单列云录视频播放
				cloudTools.setVisibility(GONE);
				// In landscape the full-screen button is hidden, since the view already fills the
				// screen.
				if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
					ivRealplayerFullScreen.setVisibility(GONE);
				}
			}
		} else if (type == 2) {//消息云录视频播放
			cloudTools.setVisibility(GONE);
			toolPlay.setVisibility(View.VISIBLE);
			if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
				ivRealplayerFullScreen.setVisibility(GONE);
			}
		}
	}

	public void setScreenSize(int width, int height) {
		mainParams.height = height;
		mainParams.width = width;
		mainFrameLayout.setLayoutParams(mainParams);
	}

	/**
	 * 竖屏
	 */
	public void setPortraitLayout() {
		// The height is a third of the longer screen side whichever way the device reports it,
		// e.g. 1920 x 1080 gives 640. A width of -1 is MATCH_PARENT.
		int[] dimens = getScreenSize();
		if (dimens[0] > dimens[1]) {//取大值重新赋值
			mainParams.height = dimens[0] / 3;
			mainParams.width = -1;
			mainFrameLayout.setLayoutParams(mainParams);
		} else {
			mainParams.height = dimens[1] / 3;
			mainParams.width = -1;
			mainFrameLayout.setLayoutParams(mainParams);
		}
		LogUtil.i(TAG, "=== mGlsfView 竖屏设置===" + mGlsfView.getWidth() + " , " + mGlsfView.getHeight() + " , " + mainFrameLayout.getWidth() + " , " + mainFrameLayout.getHeight());
		// The "gone" tag marks the rocker as hidden, alongside its visibility.
		rvRockerViewBg.setTag("gone");
		rvRockerViewBg.setVisibility(GONE);
		ltoolsLay.setVisibility(GONE);
		ivRealplayerBackScreen.setVisibility(View.GONE);
		isFullScreen = false;
		if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {
			is24RecordPlay = false;
			setAlarmAraeModel();
		} else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//单列云录视频并且进度播放
			cloudTools.setVisibility(View.VISIBLE);
			ivRealplayerFullScreen.setVisibility(GONE);
		} else {
			ivRealplayerFullScreen.setVisibility(View.VISIBLE);
			// The first portrait layout skips startTouchDisplay. Every later return to portrait
			// calls it.
			if (isFristInPortraitLayout) {//第一次竖屏时不调用startTouchDisplay
				isFristInPortraitLayout = false;
			} else {
				startTouchDisplay();
			}
		}
	}

	/**
	 * 横屏
	 */
	public void setLandscapeLayout() {
		LogUtil.i(TAG, "-- setPortraitLayout() 横屏 --");
		// Both sides -1 (MATCH_PARENT) let the player fill the screen in landscape.
		mainParams.height = -1;
		mainParams.width = -1;
		mainFrameLayout.setLayoutParams(mainParams);
		isFullScreen = true;
		ivRealplayerBackScreen.setVisibility(View.VISIBLE);
		ivRealplayerFullScreen.setVisibility(GONE);
		if (cloudTools.getVisibility() != View.GONE)
			cloudTools.setVisibility(View.GONE);
		LogUtil.i(TAG, "=== mGlsfView 横屏设置===" + mGlsfView.getWidth() + " , " + mGlsfView.getHeight() + " , " + mainFrameLayout.getWidth() + " , " + mainFrameLayout.getHeight());
		if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {//消息-云录区域录制
			is24RecordPlay = false;
			setAlarmAraeModel();
		} else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {//实时
			ltoolsLay.setVisibility(View.VISIBLE);
			// The PTZ rocker is shown only for devices that support PTZ control.
			if (AbilityTools.isSupportPTZControl(mDevice)) {
				rvRockerViewBg.setVisibility(View.VISIBLE);
			}
			startTouchDisplay();
		}
	}

}
