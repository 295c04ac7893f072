/*
 * Screen that sends Wi-Fi credentials and a user/region code to a camera as sound, then waits for
 * the device's bind result. onCreate builds both encoded messages, and the volume button plays
 * them on a pool thread. VoicePlayer callbacks switch the views between idle and sending. In
 * sensor mode, chosen at start or after the user confirms "next", the config goes out through
 * MNJni instead and a 100-second countdown drives the progress bar. The device answer comes
 * through OnRequestToBindDevice, is relayed through MyHandler or AddDevHelper, and ends by opening
 * a success, exclamation or failure screen and finishing.
 */
package com.zenmedex.camera.activity.adddev;

import MNSDK.MNBindDevProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNBindDeviceFace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.GlideApp;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.BindDevBeean;
import com.zenmedex.camera.dialog.CustomDialog;
import com.zenmedex.camera.presenter.AddDevHelper;
import com.zenmedex.camera.presenter.PointBindHelper;
import com.zenmedex.camera.presenter.viewinface.AddDevView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SaundProgressBar;
import com.zenmedex.camera.widget.MTimerTask;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.yufan.wifi.cfg.utils.ToastUtis;
import com.yufan.wifi.cfg.utils.WifiUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

public class AddSoundWaveActivity extends Activity implements VoicePlayerListener, IMNBindDeviceFace, AddDevView {
    /**
     * Holds one tone per index, filled by initVoicePlayer before it is handed to the player.
     */
    private int[] CODE_FREQUENCY = new int[23];
    @Bind(R.id.receive_back)
    ImageView receiveBack;
    @Bind(R.id.receive_title)
    LinearLayout receiveTitle;
    @Bind(R.id.receive_top)
    RelativeLayout receiveTop;
    @Bind(R.id.send_before)
    LinearLayout sendBefore;
    @Bind(R.id.sending)
    TextView sending;
    @Bind(R.id.send_end)
    LinearLayout sendEnd;
    @Bind(R.id.connect_times)
    TextView connectTimes;
    @Bind(R.id.iv_whait)
    ImageView ivWhait;
    @Bind(R.id.iv_volume)
    ImageView ivVolume;
    @Bind(R.id.next_ok)
    Button nextOk;
    @Bind(R.id.pro)
    SaundProgressBar pro;
    @Bind(R.id.add_tip_img)
    LinearLayout addTipImg;
    /**
     * Built during field initialization on the thread that creates the activity, so callbacks from
     * worker threads reach the views through it.
     */
    protected MyHandler mViewHandler = new MyHandler(AddSoundWaveActivity.this);
    String ssid;
    String password;
    String encodedSsidMsg;
    String encodedUserMsg;
    AudioManager audio;
    private RuleAlertDialog ruleAlertDialog;
    CustomDialog customDialog;
    MTimerTask mTimerTask;
    /**
     * When true, the send-end view is never shown, neither after playback nor in onStop.
     */
    boolean isSensorMode = false;
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Set while the two messages are being played; a volume tap is ignored until onPlayEnd or
     * onStop clears it.
     */
    public boolean ISBTN;
    /**
     * Reset to true before each send so that onPlayEnd ignores the end of the first of the two
     * messages.
     */
    boolean isonPlayEnd = true;
    boolean isCome = true;
    /**
     * Set by the first volume tap; onStop shows the send-end view only if a send was attempted.
     */
    boolean isFirt;
    double volumeRatio;
    int bindState;
    String deviceSn;
    String strSdk;
    public VoicePlayer player;
    private AddDevHelper addDevHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, bind results arrive in
        // OnRequestToBindDevice.
        MNBindDevProcessor.getInstance().register(this);
        setContentView(R.layout.activity_wifi_receive_new);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, receiveTop);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        ssid = getIntent().getStringExtra("ssid");//wifi的SSID
        password = getIntent().getStringExtra("password");//wifi的密码
        addDevHelper=new AddDevHelper(this);
        initVoicePlayer();
        ivVolume.setImageResource(R.mipmap.home_add_send_acoustic_click);

        player.setListener(this);
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Encoded once here and replayed unchanged on every volume tap.
        encodedSsidMsg = DataEncoder.encodeSSIDWiFi(ssid, password);

        String userId = SharedPreferUtils.read("Info_Login", "user_id", Constants.userid);
        String loginCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
        // Only the text before the first dot is kept, and only its first two characters are used
        // below. Both this value and loginCode need at least two characters, or the array index
        // throws.
        String loginCountry = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN).split("\\.")[0];
        char[] loginCodecha = loginCode.toCharArray();
        char[] loginCountrycha = loginCountry.toCharArray();
        // Each character is turned into its offset from 'A'. Example: code "US" gives 20 and 18,
        // and a country prefix starting "AB" gives 0 and 1, so the result is "20180001". A
        // lowercase letter such as 'u' gives 52, and a character below 'A' gives a negative
        // number.
        String encodedUserMsgStr = covertString(loginCodecha[0] - 65, loginCodecha[1] - 65, loginCountrycha[0] - 65, loginCountrycha[1] - 65);
        // The user ID and the region digits are sent together as the second sound message.
        encodedUserMsg = DataEncoder.encodePrilalixString(userId + encodedUserMsgStr);
        Drawable drawable = this.getResources().getDrawable(R.drawable.progress_indicator);
        pro.setProgress(0);//设置进度
        // Five pixels are added to the width of the indicator before it is attached to the
        // progress bar.
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight()));
        pro.setProgressIndicator(drawable);
        int volumeCurrent, volumeMax;
        volumeCurrent = audio.getStreamVolume(3);
        volumeMax = audio.getStreamMaxVolume(3);
        //当前音量和最大音量比
        volumeRatio = volumeCurrent / (double) volumeMax;
        LogUtil.i("BindDevice", volumeCurrent + "," + volumeMax + "," + volumeRatio);
        // Example: 3 of 15 steps gives 0.2, which still triggers the hint because the test uses
        // <=.
        if (volumeRatio <= 0.2) {
            ToastUtils.MyToastC(getString(R.string.add_volume_tip));
        }
        // Sensor devices skip the sound step: the send controls are hidden, the wait image and
        // timer are shown, and the config is sent at once.
        if( AddDeviceTypeManager.getInstance().isSensorDev()){
            isSensorMode=true;
            sendBefore.setVisibility(View.GONE);
            sendEnd.setVisibility(View.GONE);
            ivVolume.setVisibility(View.GONE);
            nextOk.setVisibility(View.GONE);
            sending.setVisibility(View.GONE);
            sendEnd.setVisibility(View.GONE);
            connectTimes.setVisibility(View.VISIBLE);
            addTipImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.add_wait_img).into(ivWhait);
            countDownTimerUtils.start();
            sendSensorWifiConfig();
        }
    }

    // Concatenates the four values, each zero-padded to at least two digits
    private String covertString(int name, int passwrod, int county1, int county2) {
        String degString = "";
        if (name < 10) {
            degString += "0" + name;
        } else {
            degString += name + "";
        }
        if (passwrod < 10) {
            degString += "0" + passwrod;
        } else {
            degString += passwrod + "";
        }
        if (county1 < 10) {
            degString += "0" + county1;
        } else {
            degString += county1 + "";
        }
        if (county2 < 10) {
            degString += "0" + county2;
        } else {
            degString += county2 + "";
        }
        return degString;
    }

    private void sendSensorWifiConfig() {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                String countyCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
                String logincode = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                LogUtil.i("sendSensorWifiConfig", ssid + " , " + Constants.USER_ID + " , " + logincode + " , " + countyCode);
                // Runs on a pool thread. A nonzero return becomes message 6001, which opens the
                // failure screen with tipCode 6001.
                int ret=MNJni.SendWifiConfig(ssid, password,"", Constants.USER_ID, logincode, countyCode);
                if(ret!=0){
                    mViewHandler.sendEmptyMessage(6001);
                }
            }
        });

    }

    @OnClick({R.id.receive_back, R.id.iv_volume, R.id.next_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.receive_back:
                initDialog();
                break;
            case R.id.next_ok:
                // The dialog is built once and reused on later taps.
                if (ruleAlertDialog == null) {
                    ruleAlertDialog = new RuleAlertDialog(this).builder().setCancelable(false)
                            .setTitle(getString(R.string.add_wifi_tip)).setMsg(getString(R.string.add_wifi_listen))
                            .setPositiveButton(getString(R.string.add_widi_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirming switches this screen into waiting mode without
                                    // sending anything more, and starts the same 100-second
                                    // countdown the sensor path uses.
                                    isSensorMode=true;
                                    ivVolume.setVisibility(View.GONE);
                                    nextOk.setVisibility(View.GONE);
                                    sending.setVisibility(View.GONE);
                                    sendEnd.setVisibility(View.GONE);
                                    connectTimes.setVisibility(View.VISIBLE);
                                    Glide.with(AddSoundWaveActivity.this).load(R.drawable.add_wait_img).into(ivWhait);
                                    addTipImg.setVisibility(View.VISIBLE);
                                    countDownTimerUtils.start();
                                }
                            }).setNegativeButton(getString(R.string.label_cancel), null);
                }
                ruleAlertDialog.show();
                break;
            case R.id.iv_volume:
                isFirt = true;
                volumeRatio = audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (double) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if (volumeRatio <= 0.2) {
                    ToastUtils.MyToastCenter(getString(R.string.add_addvolume));
                }

                // While a send is in progress a tap only refreshes the volume hint, so the
                // messages are never queued twice.
                if (!ISBTN) {
                    // Constants.click_send_time records only the first send, while send_num counts
                    // every send.
                    if (Constants.click_send_time == 0) {
                        Constants.click_send_time = System.currentTimeMillis();
                    }
                    Constants.send_num++;
                    ISBTN = true;
                    isonPlayEnd = true;
                    // Playback is moved off the UI thread. The SSID message is queued before the
                    // user message, and onPlayEnd relies on this order of two.
                    cachedThreadPool.execute(() -> {
                        LogUtil.WriteLog("AddSoundWaveActivity", "", ".....发送声波.....");
                        Log.i("BindDevice", "== msg1 ==");
                        Log.i("BindDevice", "== msg2 ==" + encodedUserMsg);
                        player.play(encodedSsidMsg, 1, 1000);
                        player.play(encodedUserMsg, 1, 2000);
                    });
                }

                break;
        }
    }

    @Override
    public void onPlayStart(VoicePlayer voicePlayer) {
        // Player callbacks may come from a player thread, so the view changes are posted to the
        // main-thread handler.
        mViewHandler.post(() -> {
            // sendBefore is hidden only on the first play; on later plays sending is already
            // visible and the view stays as it is.
            if (sending.getVisibility() != View.VISIBLE) {
                sendBefore.setVisibility(View.GONE);
            }
            sending.setVisibility(View.VISIBLE);
            sendEnd.setVisibility(View.GONE);
            nextOk.setEnabled(false);
            nextOk.setBackgroundResource(R.mipmap.btn_no);

            // A failure to load the animation is only logged, and the rest of the sending state
            // stays in place.
            try {
                GlideApp.with(this).load(R.drawable.add_send_voice1).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivVolume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called when a message has been played. The first call after a send belongs to the
     * first of the two queued messages and is skipped.
     */
    @Override
    public void onPlayEnd(VoicePlayer voicePlayer) {
        if (isonPlayEnd) {
            isonPlayEnd = false;
            return;
        }
        // Reached on the end of the second message; the views return to idle on the UI thread.
        runOnUiThread(() -> {
            if(!isSensorMode){
                sendEnd.setVisibility(View.VISIBLE);
            }
            // Clearing ISBTN lets the next volume tap send both messages again.
            ISBTN = false;
            nextOk.setBackgroundResource(R.mipmap.btn_normal);

            if (sending.getVisibility() == View.VISIBLE) {
                sending.setVisibility(View.GONE);
            }
            ivVolume.setImageResource(R.mipmap.home_add_send_acoustic_click);
            nextOk.setEnabled(true);
            player.stop();
        });
    }

    /**
     * Counts down 100 seconds with one tick per second. Because it is a field, it exists before
     * onCreate or the next button starts it.
     */
    private final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(100000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // The cast applies before the division. Example: 45300 ms left gives 45, so the
                // progress is 101 - 45 = 56.
                int djs = (int) millisUntilFinished / 1000;
                if (pro.getProgress() == 100) {
                    return;
                }
                // The tick with 1 second left would reach 100; it is held at 99, so the bar is
                // full only after handler message 1 or 100.
                if (101 - djs == 100) {
                    pro.setProgress(99);
                } else {
                    pro.setProgress(101 - djs);
                }

            }
            // Stops further ticks once the activity is closing.
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            // If no bind result has closed the screen within 100 seconds, the failure screen opens
            // with tipCode 120.
            Intent intent = new Intent(AddSoundWaveActivity.this, AddDeviceFailedActivity.class);
            intent.putExtra("tipCode", 120);
            startActivity(intent);
            finish();
        }
    };


    @Override
    public void OnRequestToBindDevice(String pszJson, int nJsonLength) {
        LogUtil.WriteLog("AddSoundWaveActivity", "", ".....OnRequestToBindDevice.....pszJson： " + pszJson);
        if (addDevHelper==null) {
            addDevHelper=new AddDevHelper(this);
        }
        // Every SDK callback, empty or not, is passed to the helper before any branching.
        addDevHelper.sendSDKCallBack(pszJson);

        // A non-empty JSON fills the bar and dismisses the rule dialog; an empty one opens the
        // failure screen with "sdkState null".
        if (pszJson != null && !"".equals(pszJson)) {
            mViewHandler.sendEmptyMessage(1);
        } else {
            mViewHandler.sendEmptyMessage(0);
        }
        // Gson returns null for null or empty input, so that case stops at the next check after
        // message 0 was already sent. A JSON without a serial number also stops here, after
        // message 1.
        BindDevBeean bindDevBeean = new Gson().fromJson(pszJson, BindDevBeean.class);
        if (bindDevBeean == null || bindDevBeean.getDeviceSn() == null || "".equals(bindDevBeean.getDeviceSn())) {
            return;
        }
        deviceSn = bindDevBeean.getDeviceSn();
        bindState = bindDevBeean.getBindState();
        Constants.IS_BIND_SN = deviceSn;
        // bindState 0 and 3000 both register the device with the server through goRestHttp.
        if (bindState == 0) {
            goRestHttp(bindDevBeean);
            return;
        }
        // 3001 stores the serial number and opens the exclamation screen; 3002 marks the bind as
        // done and opens the success screen.
        if (bindState == 3001) {
            Constants.sn = deviceSn;
            mViewHandler.sendEmptyMessage(2);
            return;
        }
        if (bindState == 3002) {
            Constants.IS_BIND_SUC = true;
            mViewHandler.sendEmptyMessage(3);
            return;
        }
        if (bindState == 3000) {
            goRestHttp(bindDevBeean);
            return;
        }
        // Any other state keeps the raw JSON and opens the failure screen with bindState as its
        // tip code.
        strSdk = pszJson;
        mViewHandler.sendEmptyMessage(4);
    }

    /**
     * Stores the serial number and timestamp in Constants, then asks the helper, which was built
     * with this activity as its view, to add the device with the location from Constants.
     */
    private void goRestHttp(BindDevBeean bindDevBeean) {
        Constants.sn = deviceSn;
        String vn = bindDevBeean.getVn();
        Constants.del_dev_time = System.currentTimeMillis();
        addDevHelper.addDeviceData(deviceSn, vn, 2,Constants.Lon,Constants.Lat);
    }

    @Override
    public void onSucc(BaseBean baseBean) {
        // A null result does nothing, so the screen stays until the countdown runs out.
        if (baseBean != null) {
            int code = baseBean.getCode();
            // 2000 opens the success screen and 5001 the exclamation screen. 3000 and any other
            // code open the failure screen with the SDK and server codes; the other codes also
            // show a toast and add the server message.
            if (code == 2000) {
                Constants.sn = deviceSn;
                Intent intent = new Intent(this, AddDeviceSucActivity.class);
                startActivity(intent);
                finish();
            } else if (code == 5001) {
                Intent intent = new Intent(this, AddDeviceExclamationActivity.class);
                intent.putExtra("devSn", Constants.sn);
                startActivity(intent);
                finish();
            } else if (code == 3000) {
                final Intent intent_service = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
                intent_service.putExtra("codeTip", code);
                intent_service.putExtra("code", "sdkState code:" + bindState + "severState code:" + code);
                startActivity(intent_service);
                this.finish();
            } else {
                ToastUtis.showToast(this, "error" + code);
                final Intent intent_service = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
                intent_service.putExtra("codeTip", code);
                intent_service.putExtra("code", "sdkState code:" + bindState + "severState code:" + code + ";msg:" + baseBean.getMsg());
                startActivity(intent_service);
                this.finish();
            }
        }

    }

    @Override
    public void onError(String msg) {
        ToastUtils.MyToast(getString(R.string.add_addfaiue));
        final Intent intent_service = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
        intent_service.putExtra("codeTip", 404);
        intent_service.putExtra("code", "sdkState code:" + bindState + "code:" + 404 + ":msg:" + msg);
        startActivity(intent_service);
        this.finish();
    }

    public void bindSensorResult(int code){
        final Intent intent_service = new Intent(new Intent(this, AddDeviceFailedActivity.class));
        intent_service.putExtra("tipCode", code);
        startActivity(intent_service);
        this.finish();
    }

    /**
     * Holds the activity through a weak reference, so a queued message does not keep a finished
     * activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AddSoundWaveActivity> mConText;

        public MyHandler(AddSoundWaveActivity mApp) {
            mConText = new WeakReference<AddSoundWaveActivity>(mApp);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            if (null != mConText.get()) {
                // Handles 1, 0, 2, 3, 4, 100 and 6001, sent by OnRequestToBindDevice and
                // sendSensorWifiConfig; any other value is ignored.
                if (msg.what == 1) {
                    if (mConText.get().ruleAlertDialog != null) {
                        mConText.get().ruleAlertDialog.setDismiss();
                    }
                    mConText.get().pro.setProgress(100);
                    ToastUtils.MyToastCenter(mConText.get().getString(R.string.bing_dev));
                } else if (msg.what == 0) {
                    if (mConText.get().ruleAlertDialog != null) {
                        mConText.get().ruleAlertDialog.setDismiss();
                    }
                    final Intent intent_fail = new Intent(new Intent(mConText.get(), AddDeviceOtherFailedActivity.class));
                    intent_fail.putExtra("codeTip", 0);
                    intent_fail.putExtra("code", "sdkState null");
                    mConText.get().startActivity(intent_fail);
                    mConText.get().finish();
                } else if (msg.what == 2) {
                    Intent intent = new Intent(mConText.get(), AddDeviceExclamationActivity.class);
                    intent.putExtra("devSn", Constants.sn);
                    mConText.get().startActivity(intent);
                    mConText.get().finish();
                } else if (msg.what == 3) {
                    Constants.sn = mConText.get().deviceSn;
                    Intent intent = new Intent(mConText.get(), AddDeviceSucActivity.class);
                    mConText.get().startActivity(intent);
                    mConText.get().finish();

                } else if (msg.what == 4) {
                    final Intent intent_fail = new Intent(new Intent(mConText.get(), AddDeviceOtherFailedActivity.class));
                    intent_fail.putExtra("codeTip", mConText.get().bindState);
                    intent_fail.putExtra("code", "sdkState code:" + mConText.get().bindState);
                    mConText.get().startActivity(intent_fail);
                    mConText.get().finish();
                } else if (msg.what == 100) {
                    mConText.get().pro.setProgress(100);
                }else if(msg.what==6001){
                    mConText.get().bindSensorResult(6001);
                }
            }
        }
    }

    private void initVoicePlayer() {
        // initialize player
        player = new VoicePlayer();
        player.setPlayerType(1);

        // set frequencies
        for (int i = 0; i < 23; i++) {
            // 23 tones spaced 150 Hz apart, from 4000 Hz at index 0 to 7300 Hz at index 22.
            CODE_FREQUENCY[i] = 4000 + i * 150;
        }
        player.setFreqs(CODE_FREQUENCY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is stopped on a separate thread so the UI thread does not wait on it.
        new Thread(() -> {
            if (player != null) {
                player.stop();
            }
        }).start();

        // The views are reset to idle here just as in onPlayEnd, because a send stopped here never
        // reaches its end.
        if(!isSensorMode && isFirt){
            sendEnd.setVisibility(View.VISIBLE);
        }

        ISBTN = false;
        nextOk.setBackgroundResource(R.mipmap.btn_normal);

        if (sending.getVisibility() == View.VISIBLE) {
            sending.setVisibility(View.GONE);
        }
        ivVolume.setImageResource(R.mipmap.home_add_send_acoustic_click);
        nextOk.setEnabled(true);
        Constants.ISCLICK = true;
    }

    @Override
    public void finish() {
        super.finish();

        // The player is also stopped here, so every path that finishes the screen ends the sound.
        new Thread(() -> {
            if (player != null) {
                player.stop();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.isSDKETSCallBack = true;
        MNBindDevProcessor.getInstance().unregister(this);
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        // Cancelling the countdown keeps its onFinish from opening the failure screen after the
        // activity is gone.
        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
        countDownTimerUtils.cancel();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN://降低声音
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP://升高声音
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            // The back key shows the confirm dialog and consumes the event, so closing waits for
            // confirmation.
            case KeyEvent.KEYCODE_BACK:
                initDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initDialog() {
        // The dialog is built once. Its confirm action removes the sensor Wi-Fi for sensor
        // devices, reports the unbind with code 110 and the stored serial number, and finishes.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, () -> {
                if (AddDeviceTypeManager.getInstance().isSensorDev()) {
                    WifiUtils.removeSensorWifi(AddSoundWaveActivity.this);
                }
                customDialog.dismiss();
                new PointBindHelper().setPointBindData(false, 110, Constants.sn);
                finish();
            });
            if (!isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
        // The message is set on every call, including when the dialog is not shown because the
        // activity is finishing.
        customDialog.setTV(getString(R.string.bind_e));
    }


}
