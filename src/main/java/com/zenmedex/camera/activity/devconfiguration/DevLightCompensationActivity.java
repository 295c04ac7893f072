/*
 * Turns a device's backlight compensation on or off. The caller passes the current state, the
 * device serial and a sensitivity value. A tap asks LightCompensationManager for the opposite
 * state, and the switch flips only when the manager reports success through the nested callback.
 * openTip records the confirmed state and is returned with result code 50 when the user leaves.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.LightCompensationManager;
import com.dev.config.bean.LightCompensationBean;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SettingItemSwitch;

import java.lang.ref.WeakReference;

/**
 * @desc : 背光补偿
 */
public class DevLightCompensationActivity extends BaseActivity implements BaseActivity.OnBackClickListener {
    @Bind(R.id.breathing_lamp)
    SettingItemSwitch breathingLamp;

    String devSn;
    private LightCompensationManager lightCompensationManager;
    /**
     * Sent unchanged with every request; it defaults to 50 when the caller gives none.
     */
    int lightSensitive;
    /**
     * The state the last tap asked for, with true meaning on. The success callback reads it to
     * decide which way the switch flips.
     */
    boolean isTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_lightcompensation);
        setTvTitle(getString(R.string.backlight));
        Intent intent = getIntent();
        boolean isOpen = intent.getBooleanExtra("isOpen", false);
        devSn = intent.getStringExtra("devSn");
        lightSensitive = intent.getIntExtra("LightSensitive",50);
        if (isOpen) {
            // The tag holds the switch state as the text "on" or "off", and onClick reads it back.
            breathingLamp.setTag("on");
            breathingLamp.setRightImg(R.mipmap.st_switch_on);
        } else {
            breathingLamp.setTag("off");
            breathingLamp.setRightImg(R.mipmap.st_switch_off);
        }
        // The callback field is already set here, because field initializers run when the activity
        // object is built, before onCreate.
        lightCompensationManager = new LightCompensationManager(lightCompenCallBack);
        setBackClickListener(this);
    }

    LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);

    @OnClick(R.id.breathing_lamp)
    public void onClick() {
        // The request asks for the opposite of what the tag shows. For example, tag "off" sends
        // true and sets isTip to true.
        if ("off".equals((String) breathingLamp.getTag())) {
            isTip = true;
            lightCompensationManager.setLightCompensationConfig(devSn, true, lightSensitive);
        } else {
            isTip = false;
            lightCompensationManager.setLightCompensationConfig(devSn, false, lightSensitive);
        }
    }

    int openTip = -1;//0：已关闭   1：已开启.  传到前面

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("openTip", openTip);
        setResult(50, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("openTip", openTip);
            setResult(50, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {

        /**
         * Holding the activity weakly lets the manager keep this callback without keeping a
         * finished activity in memory.
         */
        WeakReference<DevLightCompensationActivity> activityWeakReference;

        private LightCompenCallBack(DevLightCompensationActivity mActivity) {
            activityWeakReference = new WeakReference<DevLightCompensationActivity>(mActivity);
        }

        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean lightCompensationBean) {
            // Any non-null reply counts as success for the state the last tap requested.
            if (lightCompensationBean != null && activityWeakReference != null && activityWeakReference.get() != null) {
                if (activityWeakReference.get().isTip) {
                    activityWeakReference.get().breathingLamp.setTag("on");
                    activityWeakReference.get().breathingLamp.setRightImg(R.mipmap.st_switch_on);
                    activityWeakReference.get().openTip = 1;
                } else {
                    activityWeakReference.get().breathingLamp.setTag("off");
                    activityWeakReference.get().breathingLamp.setRightImg(R.mipmap.st_switch_off);
                    activityWeakReference.get().openTip = 0;
                }
            }
        }

        @Override
        public void onLightCompensationConfigBackErr() {
            if (activityWeakReference.get() != null) {
                ToastUtils.MyToast(activityWeakReference.get().getString(R.string.backlight_error));
            }
        }
    }
}
