/*
 * Shows a device's battery level and charging state, and lets the user request a fresh reading.
 * processExtraData runs from both onCreate and onNewIntent, so a reused instance picks up the new
 * intent. It fills the view from the battery list in the devices bean and keeps the serial number.
 * When a push payload is present, it switches to the push's device and refreshes at once.
 * Refreshes go through MNKit.getBatteryBySn with this activity as the callback, and a static
 * instance field exposes the live screen until onDestroy.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.MBatteryBean;
import com.zenmedex.camera.bean.PushInfoBean;
import com.zenmedex.camera.presenter.MNKit;
import com.zenmedex.camera.presenter.viewinface.MNKitInterface;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.LoadingDialog;

public class BatteryPowerActivity extends BaseActivity implements BaseActivity.OnBackClickListener, MNKitInterface.GetBatteryCallBack {

    @Bind(R.id.tv_battery)
    TextView tvBattery;
    @Bind(R.id.tv_low_battery_warning)
    TextView tvLowBatteryWarning;
    @Bind(R.id.bt_Refresh)
    Button btRefresh;
    @Bind(R.id.tv_battery_status)
    TextView tvBatteryStatus;
    @Bind(R.id.tv_suggest)
    TextView tvSuggest;
    @Bind(R.id.ll_other_info)
    LinearLayout llOtherInfo;

    private LoadingDialog loadingDialog;
    private String TAG = BatteryPowerActivity.class.getSimpleName();
    /**
     * Serial number used by refresh requests; it stays empty when neither the devices bean nor a
     * push payload supplies one.
     */
    private String mSn = "";
    private static BatteryPowerActivity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_battery_power);
        setTvTitle(getString(R.string.tv_battery_power));
        processExtraData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "-- onNewIntent --");
        setIntent(intent);
        processExtraData();
    }

    public static BatteryPowerActivity getInstance() {
        return instance;
    }

    /**
     * 数据处理
     */
    public void processExtraData() {
        // Set here, so getInstance returns this screen after either entry path; onDestroy clears
        // it.
        instance = this;
        setBackClickListener(this);
        // A new dialog is created on every call, including each onNewIntent.
        loadingDialog = new LoadingDialog(this);
        DevicesBean bean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        if (null != bean) {
            if (bean.getBattery() != null && bean.getBattery().size() != 0) {
                // Only the first battery entry is shown; an empty or missing list leaves the
                // previous text in place.
                DevicesBean.BatteryBean batteryBean = bean.getBattery().get(0);
                boolean ischarging = batteryBean.isCharging();
                int percent = batteryBean.getPercent();
                setCurrentView(ischarging, percent);
            }

            mSn = bean.getSn();
        }

        PushInfoBean pushInfoBean = (PushInfoBean) getIntent().getSerializableExtra("push_info");

        if (null != pushInfoBean) {
            // The push's device serial replaces the one from the devices bean, and the refresh
            // starts immediately.
            onPushClick(pushInfoBean);
        }

    }

    public void onPushClick(PushInfoBean pushInfoBean) {
        mSn = pushInfoBean.getDeviceSn();
        onViewClicked();
    }

    //赋值
    public void setCurrentView(boolean isCharges, int percent) {


        if (isCharges) {
            tvBatteryStatus.setText(getString(R.string.tv_low_battery_charging));
        } else {
            tvBatteryStatus.setText(getString(R.string.tv_low_battery_using));
        }

        // Readings below 3 are shown as 3. For example, a reported 0 displays "3%", and because it
        // is at most 25 it also shows the low-battery warning and the charging suggestion. At 26
        // or more the warning is hidden.
        if (percent < 3) {
            percent = 3;
        }
        if (percent > 25) {
            tvSuggest.setText(getString(R.string.tv_low_battery_using_suggest));
            tvLowBatteryWarning.setVisibility(View.GONE);
        } else {
            tvSuggest.setText(getString(R.string.tv_low_battery_charging_suggest));
            tvLowBatteryWarning.setVisibility(View.VISIBLE);
        }
        tvBattery.setText(percent + "%");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    public void onBackClick() {
        // When HomeActivity.getInstance() returns null, the home screen is started first, so
        // finishing this screen still leaves one to return to.
        if (HomeActivity.getInstance() == null) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title-bar back button and is consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.bt_Refresh)
    public void onViewClicked() {

        if (null != loadingDialog) {
            loadingDialog.show();
        }
        MNKit.getBatteryBySn(mSn, this);
    }

    @Override
    public void onGetBatterySuc(MBatteryBean mBatteryBean) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        // A null reply only closes the dialog, and the values already on screen stay.
        if (mBatteryBean == null) {
            return;
        }

        if (mBatteryBean.getBattery() != null && mBatteryBean.getBattery().size() != 0) {
            MBatteryBean.BatteryBean batteryBean = mBatteryBean.getBattery().get(0);
            boolean ischarging = batteryBean.isCharging();
            int percent = batteryBean.getPercent();
            setCurrentView(ischarging, percent);
        }

    }

    @Override
    public void onGetBatteryFailed(String msg) {
        // On failure the dialog closes and no message is shown; the last values stay on screen.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
}
