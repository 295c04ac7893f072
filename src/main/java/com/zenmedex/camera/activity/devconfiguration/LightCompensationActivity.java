/*
 * A screen with one switch that turns a device's light compensation on or off. onCreate sets the
 * switch from the caller's isOpen extra, using the tag "on" or "off" and a matching image. A click
 * asks LightCompensationManager for the opposite state and keeps the same sensitivity value. The
 * switch changes only when the manager's callback reports a response. Leaving by the title back
 * button or the back key returns openTip to the caller with result code 50.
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

public class LightCompensationActivity extends BaseActivity implements BaseActivity.OnBackClickListener {

    @Bind(R.id.breathing_lamp)
    SettingItemSwitch breathingLamp;

    String devSn;
    int lightSensitive;
    /**
     * Holds the state the last click asked for. The callback copies it onto the switch once the
     * device answers, so the switch never runs ahead of a reply.
     */
    boolean isTip;
    private LightCompensationManager lightCompensationManager;

    /**
     * A static nested class with a weak reference, so a late callback does not keep a finished
     * activity alive.
     */
    LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);

    /**
     * Sent back to the caller: -1 means nothing was confirmed on this visit, 1 means a confirmed
     * switch-on, and 0 means a confirmed switch-off.
     */
    int openTip = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_lightcompensation);
        setTvTitle(getString(R.string.backlight));

        Intent intent = getIntent();
        boolean isOpen = intent.getBooleanExtra("isOpen", false);
        devSn = intent.getStringExtra("devSn");
        // Defaults to 50 when the caller passes none. It is sent unchanged with every toggle,
        // because this screen only flips the on/off flag.
        lightSensitive = intent.getIntExtra("LightSensitive", 50);

        if (isOpen) {
            breathingLamp.setTag("on");
            breathingLamp.setRightImg(R.mipmap.st_switch_on);
        } else {
            breathingLamp.setTag("off");
            breathingLamp.setRightImg(R.mipmap.st_switch_off);
        }

        lightCompensationManager = new LightCompensationManager(lightCompenCallBack);

        setBackClickListener(this);
    }

    @OnClick(R.id.breathing_lamp)
    public void onClick() {
        // Only the tag "off" leads to a switch-on request. Any other tag, including null, requests
        // off.
        if (("off").equals(breathingLamp.getTag())) {
            isTip = true;
            lightCompensationManager.setLightCompensationConfig(devSn, true, lightSensitive);
        } else {
            isTip = false;
            lightCompensationManager.setLightCompensationConfig(devSn, false, lightSensitive);
        }
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("openTip", openTip);
        // Result code 50 is what the caller sees from this screen, and openTip carries the
        // outcome.
        setResult(50, intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same work as onBackClick, and super.onKeyDown still runs after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("openTip", openTip);
            setResult(50, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        WeakReference<LightCompensationActivity> activityWeakReference;
        private LightCompenCallBack( LightCompensationActivity activity){
            activityWeakReference = new WeakReference<LightCompensationActivity>(activity);
        }

        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean lightCompensationBean) {
            // A null response, or an activity that has already been collected, is ignored, so the
            // switch and openTip stay as they were.
            if(lightCompensationBean != null && activityWeakReference != null && activityWeakReference.get() !=null){
                if (activityWeakReference.get().isTip) {
                    activityWeakReference.get().breathingLamp.setTag("on");
                    activityWeakReference.get().breathingLamp.setRightImg(R.mipmap.st_switch_on);
                    activityWeakReference.get().openTip = 1;
                } else {
                    activityWeakReference.get().breathingLamp.setTag("off");
                    activityWeakReference.get().breathingLamp.setRightImg(com.zenmedex.camera.R.mipmap.st_switch_off);
                    activityWeakReference.get().openTip = 0;
                }
            }
        }

        @Override
        public void onLightCompensationConfigBackErr() {
            // On an error only a toast appears. The switch and openTip keep their previous values,
            // so the caller still gets the last confirmed outcome.
            ToastUtils.MyToast("设置失败，请稍后重试");
        }
    }
}
