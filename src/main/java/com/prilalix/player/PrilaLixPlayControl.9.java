package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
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
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.OnSessionData;
import com.zenmedex.camera.presenter.ShareWatchTimeHelper;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
		View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace,
		MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace,
		PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
	private ImageView btnAddChannel;
	private ImageView btnRego;
	private FrameLayout framePasswordLoadingLay;
	private boolean is24RecordPlay;
	boolean isFourVisibile;
	private ImageView ivLiveImage;
	private LinearLayout llPlayTip;
	private DevicesBean mDevice;
	private LiveStatusLinstener mLiveStatusLinstener;
	private MTimer mTimer;
	private ImageView mn_soundView;
	private TextView netdataflow;
	private ProgressBar pbProgress;
	private SecretLayout rlSecretLayout;
	private ImageView toolPlay;
	private TextView tvTipMsg;
	private final String TAG = PrilaLixPlayControl.class.getSimpleName();
	public int ACTION_STATE = 0;
	public int LIVE_STATE = 0;
	private boolean IS_RUNNING = false;
	private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
	private Lock mVideoTaskLock = new ReentrantLock();
	/**
	 * A value of 0 means no native video task exists. The pool threads read and replace it.
	 */
	private long lVideoTaskContext = 0L;
	private String mCloudVideoUrl = "";
	private String mCloudImageUrl = "";
	int mCloudFileSize = 0;
	private String mDevSn = "";
	private int mPlayType = 0;
	private int mDevChannelId = 0;
	private Handler myHandler = new Handler(Looper.getMainLooper());
	private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	private boolean isSwitch = false;
	boolean authorizaIsSuc = true;
	boolean isComeFirst = true;
	boolean isDownLoadCloudVideo = false;
	private int mn_TaskStatus = 0;
	private boolean videoTaskIsSeted = false;
	private boolean is4Screen = true;
	private boolean is4ScreenShow = true;
	private GLSurfaceView mGlsfView;
	private VideoRunable mVideoRunable;
	private FrameLayout mainFrameToolLay;//布局

	private ShareWatchTimeHelper watchTimeHelper;//发送观看时长

	private LinearLayout llFourg;

	private MNgMoudleLinstener mNgMoudleLinstener;

	private OnVideoComeLinstener videoComeLinstener;

	private MNPlayControlLinstener mnPlayControlLinstener;
	private AlarmsBean mCloudAlarm = null;

	@Override
	public void onCVideoAuthorizationSuc(final VedioData data, int cloudType) {
		// Only the first URL is used. An empty or null list, a blank presigned URL or a file size
		// of 0 all end as a connection failure.
		if (data.getUrls() == null || data.getUrls().size() == 0) {
			LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权失败 1");
			mnts_Connect_failed();
			// Every exit path sets authorizaIsSuc back to true, including early returns, the
			// worker's finally block and a rejected submit.
			authorizaIsSuc = true;
			return;
		}
		final VedioData.UrlsBean urlsBean = (VedioData.UrlsBean) data.getUrls().get(0);
		if (urlsBean.getPresignedurl() == null || "".equals(urlsBean.getPresignedurl()) || urlsBean.getFile_size() == 0) {
			LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权失败 2");
			mnts_Connect_failed();
			authorizaIsSuc = true;
			return;
		}
		final String videoUrl = urlsBean.getPresignedurl();
		mCloudImageUrl = null;
		mCloudVideoUrl = videoUrl;
		mCloudFileSize = urlsBean.getFile_size();
		LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权成功");
		try {
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {

					// Any existing task is cleaned before a new one is prepared, so two native
					// task contexts never run side by side from this path.
					if (lVideoTaskContext != 0) {
						cleanTasks();
					}

					LogUtil.i(TAG, videoUrl);

					try {
						// The task setup waits at most 100 ms for the lock. If the lock is not
						// free, no task is built and a connection failure is shown on the main
						// thread.
						if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {// 获取锁
							LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放  获取锁 ____ successful");
							if (videoUrl != null) {
								isRecordPlayChange = true;
								MNJni.MNTaskType mnTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
								MNJni.MNOutputDataType outputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
								MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());// 播放
								// The order is fixed: create the task, configure it with the URL
								// and file size, start it, and only then start the video runnable
								// that reads its frames.
								lVideoTaskContext = MNJni.PrepareTask(mnTaskType, 0);// 1 新建一个任务
								LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "Start cloud playback task taskContext = " + lVideoTaskContext + ", videoUrl = " + videoUrl + ", fileSize = " + urlsBean.getFile_size());
								MNJni.ConfigCloudAlarmTaskNew(lVideoTaskContext, mDevSn, videoUrl, 0, urlsBean.getFile_size(), outputDataType, cloudTaskType);// 2
								MNJni.StartTask(lVideoTaskContext);// 3

								if (!mVideoRunable.isRunning())
									mVideoRunable.startRun();// 4

								// This code runs on a pool thread, so audio start and the listener
								// callback are posted to the main looper.
								myHandler.post(new Runnable() {
									@Override
									public void run() {
										// Audio restarts only when the sound button is tagged
										// "on".
										if ("on".equals(mn_soundView.getTag())) {
											startAudio();
										}
										if (mnPlayControlLinstener != null) {
											mnPlayControlLinstener.onCloudAlarmTaskStart();
										}
									}
								});
							}
							LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "====  消息云回放 释放锁 ====");
							mVideoTaskLock.unlock();// 释放锁
						} else {
							LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 获取锁 ____ failed ====");
							myHandler.post(new Runnable() {// 获取锁失败
								@Override
								public void run() {
									mnts_Connect_failed();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						authorizaIsSuc = true;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			authorizaIsSuc = true;
			LogUtil.WriteLog(TAG, "", "云消息鉴权失败 3");
		}
	}

	@Override
	public void onCVideoAuthorizationFailed(String msg) {
		authorizaIsSuc = true;
		LogUtil.WriteLog(TAG, "", "云消息鉴权失败 onCVideoAuthorizationFailed ：" + msg);
		mnts_Connect_failed();
	}

	public boolean isPlaying() {
		return IS_RUNNING;
	}

	public void setISSwitch(boolean isSwitch) {
		this.isSwitch = isSwitch;
	}

	private boolean isRecordPlayChange = false;

	public void setChange24CloudRecordAutoPlayTime(AlarmsBean alarmsBean, final String sessionID, String idStr) {
		LogUtil.i(TAG, "Change24CloudRecordAutoPlayTime 切换视频 " + sessionID + " -- " + idStr);
		if (TextUtils.isEmpty(sessionID)) {
			ToastUtils.MyToastBottom(getContext().getString(com.zenmedex.camera.R.string.tv_switching_task_failed));
			return;
		}
		isDownLoadCloudVideo = false;
		// The action state is 2 for these switches, or 1 when the current model is one of the
		// cloud models. mnts_Running later copies it into LIVE_STATE.
		ACTION_STATE = 2;
		if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
			ACTION_STATE = 1;
		}
		llPlayTip.setVisibility(View.VISIBLE);
		this.mCloudAlarm = alarmsBean;
		try {
			cachedThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					// The switch only happens when a task already exists. With a context of 0 the
					// call does nothing beyond the tip and state changes above.
					if (lVideoTaskContext != 0) {
						rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
						isRecordPlayChange = true;
						// Frame reading is stopped while the native task changes its source. It is
						// started again 10 ms later on the main thread, whatever the switch
						// returned.
						mVideoRunable.stopRun();
						mntsStateConnecting();
						if (MNJni.Change24CloudRecordAutoPlayTime(lVideoTaskContext, sessionID, idStr) == 0) {
							LogUtil.WriteLog(TAG, alarmsBean.getDeviceSn(), "切换24小时云视频 成功");
						} else {
							LogUtil.WriteLog(TAG, alarmsBean.getDeviceSn(), "切换24小时云视频 失败");
							is24RecordPlay = false;
							mnts_Connect_failed();
						}
						myHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mVideoRunable.startRun();
								if (mnPlayControlLinstener != null) {
									mnPlayControlLinstener.onCloudAlarmTaskStart();
								}
							}
						},10);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void mntsStateConnecting() {
		LogUtil.i(TAG, "== mntsStateConnecting == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				IS_RUNNING = false;

				btnRego.setVisibility(View.GONE);
				isRecordPlayChange = true;
				llPlayTip.setVisibility(View.VISIBLE);
				if (rlSecretLayout.getVisibility() == View.VISIBLE) {
					if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
						framePasswordLoadingLay.setVisibility(View.VISIBLE);
					}
					rlSecretLayout.setVisibility(View.GONE);
				}
				mainFrameToolLay.setVisibility(View.VISIBLE);
				if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR
						&& VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE
						&& VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
					try {
						LogUtil.i(TAG, "显示菊花。。。。。");
						pbProgress.setVisibility(View.VISIBLE);
						// Outside NVR models, the tip text stays visible only while it shows the
						// dev_iswake message. Any other text is hidden during loading.
						if (getContext() != null && getContext().getString(com.zenmedex.camera.R.string.dev_iswake).equals(tvTipMsg.getText())) {
							if(tvTipMsg.getVisibility()==GONE){
								tvTipMsg.setVisibility(View.VISIBLE);
							}
						} else {
							tvTipMsg.setVisibility(View.GONE);
						}
						startProgressTimer();
						btnAddChannel.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// For NVR models, a task status of 404 leaves the view unchanged from here on.
					if (mn_TaskStatus == 404) return;
					//正在打开
					startProgressTimer();
					pbProgress.setVisibility(View.VISIBLE);
					tvTipMsg.setVisibility(View.GONE);
					btnAddChannel.setVisibility(View.GONE);
					//多路专有
					tvTipMsg.setText(getContext().getString(com.zenmedex.camera.R.string.task_getdata));
				}
			}
		});
	}

	private void startProgressTimer() {
		// A type 17 device gets a 60000 ms timer, and only on the first call. Later calls do not
		// restart it. Every other device gets a 15000 ms timer on each call.
		if (mDevice != null && mDevice.getType() == 17) {
			if (isComeFirst) {
				isComeFirst = false;
				mTimer.startTimer(1000 * 60);
			}
		} else {
			mTimer.startTimer(1000 * 15);
		}
		LogUtil.i(TAG, "=== MTimer startProgressTimer() ===" + mDevChannelId);
		pbProgress.setVisibility(View.VISIBLE);
	}

	private void stopProgressTimer() {
		LogUtil.i(TAG, "=== MTimer stopProgressTimer() ===" + mDevChannelId);
		// The hide and stop are posted to the main looper, so this can be called from any thread.
		myHandler.post(() -> {
			pbProgress.setVisibility(View.GONE);
			mTimer.stopTimer();
		});
	}

	private void mnts_Running() {
		LogUtil.i(TAG, "== 正在播放 mnts_Running==" + mDevChannelId + " , " + videoTaskIsSeted + " ， " + mn_TaskStatus);
		LIVE_STATE = ACTION_STATE;
		IS_RUNNING = true;
		isSwitch = false;
		pbProgress.setVisibility(View.GONE);
		framePasswordLoadingLay.setVisibility(View.GONE);
		btnRego.setVisibility(View.GONE);
		tvTipMsg.setVisibility(View.GONE);
		tvTipMsg.setText("");
		btnAddChannel.setVisibility(View.GONE);
		llFourg.setVisibility(View.GONE);
		stopProgressTimer();
		isFourVisibile = false;
		// The status code is set to running only once per prepared task. The flag is cleared
		// below, so repeated running callbacks leave mn_TaskStatus alone.
		if (videoTaskIsSeted) {
			mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal();
			LogUtil.i(TAG, "== mnts_Running == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
		}
		if (mLiveStatusLinstener != null) mLiveStatusLinstener.onLiveStatus(MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal());

		videoTaskIsSeted = false;

		LogUtil.i(TAG, netdataflow.getVisibility() + " | " + VIDEO_MODEL);
		//显示流量模块
		if (netdataflow.getVisibility() != View.VISIBLE
				&& VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS
				&& VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD && mDevice != null && mDevice.getType() == 4) {
			netdataflow.setVisibility(View.VISIBLE);
		}

		if (myHandler != null) {
			myHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LogUtil.i(TAG, "== mnts_Running show == is4Screen :" + is4Screen + " , is4ScreenShow : " + is4ScreenShow + " , mDevChannelId : " + mDevChannelId);
					if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
						// In NVR models the four-screen layout uses stream 1, and a single screen
						// uses stream 0.
						if (is4Screen) {
							setStream(1);
						} else {
							setStream(0);
						}
						if (is4Screen || is4ScreenShow) {
							mGlsfView.setVisibility(View.VISIBLE);
							mGlsfView.setAlpha(1);
						}
					} else {
						mGlsfView.setVisibility(View.VISIBLE);
						mGlsfView.setAlpha(1);
					}
					if (ivLiveImage.getVisibility() != View.GONE) {
						ivLiveImage.setVisibility(View.GONE);
					}
					toolPlay.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_suspend);
					toolPlay.setTag("pause");
				}
			}, 10);
		}
		// 视频来了要有回调的时候
		if (videoComeLinstener != null) {
			videoComeLinstener.onVideoComeTimeBack(System.currentTimeMillis());
		}
		// Watch time is reported only when the live state is 0.
		if (LIVE_STATE == 0 && watchTimeHelper != null && mDevice != null && mDevice.getId() != null) {
			watchTimeHelper.watchTime(mDevice.getId());
		}
		if (mNgMoudleLinstener != null) mNgMoudleLinstener.onSetPouseTask();
		if (rlSecretLayout.getVisibility() != GONE) rlSecretLayout.setVisibility(GONE);
		if (mainFrameToolLay.getVisibility() != VISIBLE) mainFrameToolLay.setVisibility(VISIBLE);
	}

	public void mntsStatefinished() {
		LogUtil.i(TAG, "== mntsStatefinished == , mDevChannelId = " + mDevChannelId + " , isSwitch = " + isSwitch);
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal();
				LogUtil.i(TAG, "== mntsStatefinished == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
				IS_RUNNING = false;
				is24RecordPlay = false;
				isRecordPlayChange = false;
				stopProgressTimer();
				btnRego.setVisibility(View.GONE);
				btnAddChannel.setVisibility(View.GONE);
				// The "finished" tip is suppressed while a switch is in progress, so a stop caused
				// by switching shows no message.
				if (!isSwitch) {
					tvTipMsg.setVisibility(View.VISIBLE);
					tvTipMsg.setText(getContext().getString(com.zenmedex.camera.R.string.task_finished));
				}
				// The play button is reset only when mPlayType is not 0.
				if (mPlayType != 0) {
					toolPlay.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_play);
					toolPlay.setTag("finished");
				}

			}
		});
	}

	public void nvrChannalIpcOffline() {
		// An offline IPC gets the same handling as a channel that has an IPC.
		nvrChannalIdHadIpc();
	}

	public void setOnSessionView(OnSessionData deviceConnectionData) {
		if (deviceConnectionData == null) return;
		OnSessionData.ParamsBean paramsBean = deviceConnectionData.getParams();
		// Session events for other channels are ignored. Code 1 means the channel has no IPC, and
		// any other code is treated as the channel having one.
		if (paramsBean != null && paramsBean.getChannel() == mDevChannelId) {
			LogUtil.i(TAG, "== setOnSessionView == ChannelId : "
					+ "getChannel : " + paramsBean.getChannel()
					+ " | mDevChannelId:  " + mDevChannelId
					+ " | code :" + paramsBean.getCode());
			if (paramsBean.getCode() == 1) {
				LogUtil.i(TAG, "setOnSessionView : nvrChannalIdNullIpc");
				nvrChannalIdNullIpc();
			} else {
				nvrChannalIdHadIpc();
			}
		}
	}
}
