/*
 * Shows the result of binding a newly added device and decides where the user goes next. The
 * caller's "linestate" extra picks the path. A value of 0 sets the offline texts by device type
 * from AddDeviceTypeManager, and the main button leads back into network setup. Any other value
 * starts a DevInfomationHelper lookup by serial number, and its answer, delivered to onSuccInfo or
 * onError, lets the main button open live playback. The onClick flag ties a button press made
 * before the lookup finished to the callback that completes it.
 */
package com.zenmedex.camera.activity.adddev;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.LiveNvrPlayActivity;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.DevInfomationBean;
import com.zenmedex.camera.presenter.DevInfomationHelper;
import com.zenmedex.camera.presenter.viewinface.DevInfomationView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;

/**
 * 绑定
 */
public class AddBindmelinestateActivity extends BaseActivity implements DevInfomationView {

    @Bind(R.id.scan_type)
    ImageView scanType;
    @Bind(R.id.scan_go)
    Button scanGo;
    @Bind(R.id.scan_linestate)
    TextView scanLinestate;

    @Bind(R.id.scan_type_tip)
    TextView scanTypeTip;
    @Bind(R.id.scan_type_tip2)
    TextView scanTypeTip2;


    int type;
    int linestate;
    private DevInfomationHelper devInfomationHelper;
    String sn;

    /**
     * Stays null until onSuccInfo stores a device; scan_go uses it to choose between opening a
     * player and starting a lookup.
     */
    DevicesBean device;
    //是否点击跳转播放页的标识
    boolean onClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindmeonline);
        setTvTitle(getString(R.string.add_dev));
        // A missing extra reads as 0, so a caller that omits it gets the offline path.
        linestate = this.getIntent().getIntExtra("linestate",0);
        sn  = getIntent().getStringExtra("sn");
        type = AddDeviceTypeManager.getInstance().getDeviceType();
        AddDeviceTypeManager.getInstance().getDeviceDefaultName(this, scanType);
        if (linestate == 0) {
            // For 4G devices the main button is hidden, and with the back button hidden below,
            // goHomeBtn is the only exit.
            if(AddDeviceTypeManager.getInstance().is4GTypeDevice())
            {
                // 4G多一个提示绑定成功后请重启机器
                scanGo.setVisibility(View.GONE);
                scanTypeTip.setVisibility(View.VISIBLE);
                scanTypeTip2.setVisibility(View.VISIBLE);
                scanLinestate.setText(getText(R.string.scan_offstate));
            }else if(AddDeviceTypeManager.getInstance().isDoubleBindToAction()){
                scanGo.setText(getText(R.string.scan_offgo_p2));
                scanLinestate.setText(getText(R.string.scan_offstate_p2));
            }else {
                scanGo.setText(getText(R.string.scan_offgo));
                scanLinestate.setText(getText(R.string.scan_offstate_p2));
            }
        } else {
            // The helper exists only on this path; the scan_go branch that calls it is reached
            // only when linestate is not 0.
            devInfomationHelper = new DevInfomationHelper(this);
            devInfomationHelper.getDevInfo(sn);
        }
        setBackBtnVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 关闭 AddPTwoNetWorkActivity
        if (AddPTwoNetWorkActivity.instance != null) {
            AddPTwoNetWorkActivity.instance.finish();
        }
    }

    //调wifi列表界面
    private void initWifi() {
        //Toast的方法
        ToastUtils.MyToast(getResources().getString(R.string.add_nonetwifi));
        Intent intent = new Intent();
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);
    }

    private void ininet() {
        ToastUtils.MyToastCenter(getResources().getString(R.string.add_nowifi));
        Intent intent = new Intent();
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);
    }


    private void goSmartBind(){//开启扫描 接扫
        // Example: on Wi-Fi, isNetworkAvailable sets netWakeType to 1, so AddCheckDevActivity
        // opens and this screen finishes; with no network a toast shows and the Wi-Fi picker opens
        // instead.
        if(isNetworkAvailable()) {
            Intent intent = new Intent(this, AddCheckDevActivity.class);
            startActivity(intent);
            finish();
        }else{
            initWifi();
        }
    }

    //添加网络判定  true 为wifi或移动网络
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // getSystemService may return null, which counts as no network.
            if (connectivityManager == null)
            {
                return false;
            }
            else
            {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
                {
                    // Side effect: Constants.netWakeType becomes 1 for Wi-Fi and 0 for mobile; a
                    // connected network of any other type falls through to the final false.
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    {
                        Constants.netWakeType = 1;
                        return true;
                    }
                    else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                    {
                        Constants.netWakeType = 0;
                        return true;
                    }
                }
                else
                {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any failure while querying connectivity is reported as no network.
            return false;
        }
        return false;
    }

    @Override
    public void onSuccInfo(DevInfomationBean bean) {
        if(bean != null){
            device = bean.getDevice();
            // True only when scan_go was pressed before a device arrived; then this callback does
            // the navigation. Otherwise the device is only cached for the next press.
            if(onClick){
                Intent intent;
                // Type 4 opens the NVR player; every other type, and a null device, opens
                // LivePlayActivity.
                if (device != null && device.getType() == 4) {
                    intent = new Intent(this, LiveNvrPlayActivity.class);
                } else {
                    intent = new Intent(this, LivePlayActivity.class);
                }
                intent.putExtra("device_info", device);
                startActivity(intent);
                onClick = false;
                finish();
            }
        }else{
            // Clearing the flag lets the next press start a fresh lookup.
            onClick = false;
        }
    }

    @Override
    public void onError(String error) {
        onClick = false;
        // Error "3000" retries with the same serial number. onClick was already cleared, so a
        // retry that succeeds only caches the device, and the user must press again.
        if ("3000".equals(error)) {
            if (devInfomationHelper != null) {
                devInfomationHelper.getDevInfo(sn);
            }
        } else {
            ToastUtils.MyToastCenter(getString(R.string.net_err));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (devInfomationHelper != null){
            devInfomationHelper.onDestory();
        }
    }

    @OnClick({R.id.goHomeBtn, R.id.scan_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goHomeBtn:
                //回多设备界面 close addMultiDewActivity
                BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddMultiDevActivity.class.getName());
                finish();
                break;
            case R.id.scan_go:
                if (linestate == 0) {
                    // nflag 0 or 2 starts the network-dependent bind; any other value just closes
                    // the screen.
                    int nflag = AddDeviceTypeManager.getInstance().thoughProductAbilityToBind();
                    if ((nflag == 2) || (nflag == 0)) {
                        //暂不调不同的绑定方式 用同一个方式
                        goSmartBind();
                    }
                    // Runs whatever goSmartBind did, so with no network this screen still closes
                    // after the Wi-Fi picker opens.
                    finish();
                } else {
                    if (device == null) {
                        // The first press sets onClick and requests the device; later presses
                        // return early until a callback clears the flag.
                        if(onClick){
                            return;
                        }else{
                            onClick = true;
                        }
                        devInfomationHelper.getDevInfo(sn);
                    }else{
                        if (device != null && device.getType() == 4){
                            Intent nvrIntent = new Intent(this, LiveNvrPlayActivity.class);
                            nvrIntent.putExtra("device_info", device);
                            startActivity(nvrIntent);
                        }else{
                        Intent intent = new Intent(this, LivePlayActivity.class);
                        intent.putExtra("device_info", device);
                        startActivity(intent);}
                        finish();
                    }
                }
        }
    }
}
