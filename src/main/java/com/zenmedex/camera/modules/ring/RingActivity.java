/*
 * Shows the incoming doorbell call screen over the lock screen, plays a looping ring tone and
 * reports the call's outcome to the server. onCreate binds the views and reads the alarm id and
 * device serial, either from the intent extras or from a saved preference. It then starts the tone
 * and arms a one-minute timer. Releasing reject or accept reports a status code through
 * ModifyRingAlarmTypeHelper, stops the tone and moves to the splash screen or the live video
 * screen. If neither happens first, the timer reports a missed call and closes the screen. The
 * ringEnd flag, shared by the timer and the touch handler, stops a timeout from reporting after
 * the user has answered or refused.
 */
package com.zenmedex.camera.modules.ring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.google.gson.Gson;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.enter.SplashActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.PushInfoBean;
import com.zenmedex.camera.presenter.ModifyRingAlarmTypeHelper;
import com.zenmedex.camera.presenter.viewinface.ModifyRingAlarmTypeView;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.widget.MTimerTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：门铃来电界面
 */

public class RingActivity extends Activity implements ModifyRingAlarmTypeView {

    @Bind(R.id.prilalix_logo)
    TextView prilalixLogo;
    @Bind(R.id.btn_repulse)
    ImageView btnRepulse;
    @Bind(R.id.btn_accept)
    ImageView btnAccept;
    @Bind(R.id.name_text)
    TextView nameText;
    @Bind(R.id.call_tip_text)
    TextView callTipText;
    @Bind(R.id.call_head_image)
    CircleImageView callHeadImage;
    private String TAG = RingActivity.class.getSimpleName();
    private MediaPlayer mp;
    PushInfoBean mPushBean;
    /**
     * Static, so it is shared across instances; this class only ever sets it to false, in
     * onDestroy.
     */
    public static boolean isRinging = false;
    private String customContent;
    /**
     * Stays empty when no push data could be read, and is then what gets reported and passed to
     * the live view.
     */
    private String devSn = "";
    private String alarmId = "";//告警ID
    private String title;
    private String description;
    MTimerTask timerTask ;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口标志
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ring);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);//设置状态栏文字颜色
        StatusBarUtil.setPaddingSmart(this, titleLay);
        // The helper is created before the timer so the timeout callback can report through it.
        modifyTypeHelper = new ModifyRingAlarmTypeHelper(this);
        timerTask = new MTimerTask(new MTimerTask.OnTimerListener() {
            @Override
            public void OnTimerRun() {
                // ringEnd is true once reject or accept has been released, so a late timeout does
                // nothing.
                if(!ringEnd){
                    LogUtil.i("RingActivity","振铃超时");
                    stopMySound();//停止铃声
                    finish();
                    // Status 1 reports an unanswered call; reject sends 3 and accept sends 2, all
                    // with the same first code of 10.
                    modifyTypeHelper.modifyAlarmType(alarmId, 10,1 );   //向服务器表明状态，由挂断还是未接听    (忽略来电、未接听)
                }
            }

            @Override
            public void OnTimerFinished() {

            }
        });
        // Data is read before the timer is armed, so a timeout reports the alarm id of this call.
        readData();
        playMySound(this);
        // 60000 ms is one minute of ringing before the timeout path in OnTimerRun.
        timerTask.postDelayed(60000,1);
        ringEnd = false ;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The tone stops whenever the screen stops being visible, not only when it is destroyed;
        // stopMySound does nothing if the player is already gone.
        stopMySound();
    }

    /**
     * Fills alarmId and devSn from the intent's JSON extra when the intent has extras, and
     * otherwise from push data saved in preferences as a JSON array.
     */
    private void readData(){
        if(getIntent().getExtras()!=null){
            customContent = getIntent().getStringExtra("customContentString");
            long alarmTime = getIntent().getLongExtra("alarmTime",0);
            LogUtil.i("RingActivity",""+new Date(alarmTime));
            // A missing or empty payload leaves alarmId and devSn as they were, which is empty on
            // the first read.
            if(customContent == null || "".equals(customContent))
                return;
            mPushBean = new Gson().fromJson(customContent, PushInfoBean.class);
            alarmId = mPushBean.getAlarmId();
            devSn = mPushBean.getDeviceSn();
        }else{
            //取出华为 保存的数据
            String pushHuawei = SharedPreferUtils.read("huawei_push","pushmsg","");
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(pushHuawei);
                // These locals shadow the alarmId field; the field is set from the bean afterwards
                // through this.alarmId.
                String alarmId = "";
                String deviceSn = "";
                String deviceType = "";
                long alarmTime = 0;
                // Each element is matched by searching its text for a key name, checked in the
                // order alarmId, deviceSn, alarmTime, deviceType, so an element holding several
                // keys yields only the first. For example, [{"alarmId":"a1"},{"deviceSn":"s9"}]
                // gives alarmId a1 and devSn s9.
                for(int i= 0 ; i<jsonArray.length();i++){
                    JSONObject object = jsonArray.getJSONObject(i);
                    LogUtil.i(TAG, "onResumehuaweiPush child = " + object.toString());
                    if (object.toString().contains("alarmId")) {
                        alarmId = object.getString("alarmId");

                    }else if(object.toString().contains("deviceSn")){
                        deviceSn = object.getString("deviceSn");
                    }
                    else if(object.toString().contains("alarmTime")){
                        alarmTime = object.getLong("alarmTime");
                    }
                    else if(object.toString().contains("deviceType")){
                        deviceType = object.getString("deviceType");
                    }
                }
                // The bean is built even when some keys were absent, leaving those values empty,
                // or 0 for the time.
                mPushBean = new PushInfoBean();
                mPushBean.setAlarmId(alarmId);
                mPushBean.setAlarmTime(alarmTime);
                mPushBean.setDeviceSn(deviceSn);
                mPushBean.setDeviceType(deviceType);
                mPushBean.setContent("");
                mPushBean.setTitle("");
                this.alarmId = mPushBean.getAlarmId();
                devSn = mPushBean.getDeviceSn();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.i(TAG,"readData devSn : " + devSn);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMySound();
        isRinging = false;
    }

    /**
     * Replaces any earlier player after stopping it, then plays the bundled ring tone in a loop
     * until stopMySound is called.
     */
    private void playMySound(Context context) {
        if (mp != null) {
            mp.stop();
        }
        mp = MediaPlayer.create(context, R.raw.bell_ringring);
        mp.start();
        // With looping on, the completion listener below is not expected to fire during normal
        // playback.
        mp.setLooping(true);//设置为循环播放
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                // Returning false marks the error as unhandled, so MediaPlayer then calls the
                // completion listener.
                return false;
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer arg0) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the call ends only through the buttons or the timeout; other keys
        // keep their default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called from onStop, onDestroy, both buttons and the timeout. After the first call mp is
     * null, so later calls do nothing.
     */
    private void stopMySound() {
        if (mp != null) {
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
                mp = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    //拒绝 接听
    @OnTouch({R.id.btn_repulse, R.id.btn_accept})
    public boolean onTouchLinstener(View view, MotionEvent event) {
        // Runs for every touch event, not just the release. The preference write above the action
        // checks repeats for each event; the report waits for the release.
        int id = view.getId();
        if (id == R.id.btn_repulse) {
            SharedPreferUtils.write("huawei","pushclick","");
            // ACTION_DOWN only swaps in the pressed image, while reporting, stopping the tone and
            // navigating wait for ACTION_UP. Other actions such as MOVE or CANCEL change nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnRepulse.setImageResource(R.mipmap.btn_repulse_pre);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Status 3 reports a refused call.
                modifyTypeHelper.modifyAlarmType(alarmId, 10,3);
                btnRepulse.setImageResource(R.mipmap.btn_repulse);
                stopMySound();
                // Set so that the pending timeout does not also report a missed call.
                ringEnd = true ;
                // Relaunches the app through its launcher entry point, as a launcher tap would,
                // before the call screen closes.
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction("android.intent.action.MAIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.btn_accept) {
            LogUtil.i(TAG, "-- 接听电话 -- ");
            // Runs on every touch event on accept, parsing the intent or saved push data again so
            // alarmId and devSn are filled in before the report.
            readData();
            SharedPreferUtils.write("huawei","pushclick","");
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnAccept.setImageResource(R.mipmap.btn_accept_pre);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Status 2 reports an answered call.
                modifyTypeHelper.modifyAlarmType(alarmId, 10,2);
                btnAccept.setImageResource(R.mipmap.btn_accept);
                ringEnd = true ;
                stopMySound() ;

                gotoLivePlay();  //去视频通讯

            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture, and with it
        // ACTION_UP, coming to this view.
        return true;
    }

    /**
     * Builds a device record from devSn, named as a door call, and opens the live view. Either way
     * this screen then finishes.
     */
    public void gotoLivePlay() {
        DevicesBean device_info = new DevicesBean();
        device_info.setSn(devSn);
        device_info.setDev_name(getString(R.string.door_calls));
        // With no HomeActivity instance, the app is started at its splash screen, carrying the
        // device and a FromRingActivity marker; starting from the application context needs the
        // NEW_TASK flag set below.
        if(HomeActivity.getInstance()==null){
            LogUtil.i(TAG,"-- gotoLivePlay  HomeActivity.Instance == null -- ");
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("FromRingActivity","yes");
            intent.putExtra("device_info",device_info);
            intent.setAction("android.intent.action.MAIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            getApplicationContext().startActivity(intent);
        }else {
            LogUtil.i(TAG,"-- gotoLivePlay  HomeActivity.Instance ！= null -- ");
            // Any open RingPlayTaskActivity is finished so the fresh one started next takes over
            // the call.
            if(RingPlayTaskActivity.Instance!=null)
                RingPlayTaskActivity.Instance.finish();
            Intent intent = new Intent(this, RingPlayTaskActivity.class);
            intent.putExtra("device_info", device_info);
            intent.putExtra("FromRingActivity","yes");
            startActivity(intent);
        }
        finish();
    }

    /**
     * Created in onCreate and used by the timer and both buttons.
     */
    private ModifyRingAlarmTypeHelper modifyTypeHelper ;
    /**
     * True once the user has released reject or accept; the timeout checks it.
     */
    private boolean ringEnd = false ;
    @Override
    public void OnModifyRingAlarmTypeFailed(String errmsg) {
        LogUtil.i(TAG," --- OnModifyRingAlarmTypeFailed  ---");
    }

    @Override
    public void OnModifyRingAlarmTypeSuc(BaseBean bean) {
        LogUtil.i(TAG," --- OnModifyRingAlarmTypeSuc  ---");
    }

}
