/*
 * Lets the user choose a motion-detection sensitivity for the device in Constants.sn during setup,
 * using three steps picked on a seek bar. onCreate first pushes an initial setting: level 1
 * through setMotionPushLevel on new-protocol devices, otherwise a fixed DevApi.setDynictrue
 * message on a worker thread. On release the seek bar snaps to 0, 50 or 100 and updates the shared
 * level field. onClick sends that level, opens the encryption screen for encrypted-video devices,
 * then finishes. setMotionPushLevel sends through MotionDetectManager or the raw MNJni tunnel,
 * depending on new-SDK support.
 */
package com.zenmedex.camera.activity.adddev;

import MNSDK.MNJni;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.MotionDetectManager;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.devices.SupportAbilityBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.Utils;

public class AddSetSmartActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {


    @Bind(R.id.sb_seekBar)
    SeekBar sbSeekBar;
    @Bind(R.id.add_smart_set_img)
    ImageView addSmartSetImg;
    @Bind(R.id.smart_tip)
    TextView smartTip;

    @Bind(R.id.smart_go)
    Button smartGo;
    /**
     * Value sent to the device: 1, 50 or 100. Only onStopTrackingTouch changes it. It starts at 1,
     * the low step that onCreate may send.
     */
    private int level = 1;

    MotionDetectManager motionDetectManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_set_smart);
        setTvTitle(getString(R.string.name_smart_4));
        // Must exist before setMotionPushLevel runs, because its new-SDK branch calls this
        // manager; onDestroy releases it.
        motionDetectManager = new MotionDetectManager(null);
        // New-protocol devices get the default level through setMotionPushLevel; other devices get
        // a fixed tunnel request, run on a separate thread rather than the UI thread.
        if (AbilityTools.isNewProtocolByTypeHjz(AddDeviceTypeManager.getInstance().isSupportToNewSdk(), Constants.sn,true)) {
            setMotionPushLevel(level, Constants.sn);
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(Constants.sn, DevApi.setDynictrue);
                }
            }).start();
        }
        sbSeekBar.setOnSeekBarChangeListener(this);

        //html设置字体颜色
        String content= "<font color='#222222'>"+getString(R.string.add_encry_1)+"</font>" +
                "<font color='#49a6f6'>"+getString(R.string.add_encry_2)+"</font>" +
                "<font color='#222222'>"+getString(R.string.add_encry_3);
        // Html.fromHtml turns the three font spans into one styled text, so the middle string
        // shows in blue between dark text.
        smartTip.setText(Html.fromHtml(content));
    }


    @OnClick(R.id.smart_go)
    public void onClick() {
        // A tap that Utils.isFastClick reports as too quick is ignored, so nothing is sent and the
        // screen stays open.
        if (Utils.isFastClick()) {
            return;
        }
        setMotionPushLevel(level, Constants.sn);
        // 判断是否是加密设备，如果是需要跳转到加密设置页面
        try {
            // An exception anywhere in this lookup chain, such as a null state bean or a null
            // other-ability object, is caught, so finish still runs.
            SupportAbilityBean supportAbilityBean = AddDeviceTypeManager.getInstance().getDevInfoStateBean().getDevice_ability();
            if (supportAbilityBean != null) {
                if (supportAbilityBean.getOtherAbility().getVideoEncryption() == 1) {
                    startActivity(new Intent(this, AddEncryptedDevActivity.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the preview image follows the drag; level changes only on release. Progress 67–100
        // shows high, 34–66 medium, 0–33 low.
        if (progress > 66) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_high);
        } else if (progress > 33) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_medium);
        } else {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_low);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.i("AddSetSmartActivity", "progress : " + seekBar.getProgress());
        int progress = seekBar.getProgress();
        Drawable mDrawable;
        // The new thumb drawable reuses the current thumb bounds, so the swapped thumb keeps its
        // position and size.
        Rect rect = sbSeekBar.getThumb().getBounds();
        // For example, releasing at 40 falls in 34–66, so level becomes 50, the bar snaps to 50
        // and the medium thumb is shown. Releasing at 20 gives level 1 but sets the bar to 0.
        if (progress > 66) {
            level = 100;
            sbSeekBar.setProgress(100);
            mDrawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_o);
            mDrawable.setBounds(rect);
            sbSeekBar.setThumb(mDrawable);
        } else if (progress > 33) {
            level = 50;
            sbSeekBar.setProgress(50);
            mDrawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
            mDrawable.setBounds(rect);
            sbSeekBar.setThumb(mDrawable);
        } else {
            level = 1;
            sbSeekBar.setProgress(0);
            mDrawable = getResources().getDrawable(R.mipmap.set_sensitivity_handle);
            mDrawable.setBounds(rect);
            sbSeekBar.setThumb(mDrawable);
        }
    }

    /*
     设置移动侦测等级
      */
    public void setMotionPushLevel(int level, String mDeviceSn) {
        // Copying to final locals lets the anonymous Runnable capture the values.
        final String deviceSn = mDeviceSn;
        final int l = level;
        // New-SDK devices get the level through the manager with the enable flag true. Older
        // devices get the old push-level command through the tunnel on a new thread.
        if (AddDeviceTypeManager.getInstance().isSupportToNewSdk())
            motionDetectManager.setMotionDetectConfig(deviceSn, l, true);
        else {
            new Thread(new Runnable() {
                public void run() {
                    MNJni.RequestWithMsgTunnel(deviceSn, DevApi.setOldPushLevel(l));
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released once and nulled, so a later teardown skips it.
        if (motionDetectManager!=null){
            motionDetectManager.onRelease();
            motionDetectManager = null;
        }
    }
}
