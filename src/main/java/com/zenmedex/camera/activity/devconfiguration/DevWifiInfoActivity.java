/*
 * Shows a device's network details (connection label or SSID, IP, signal percentage, masked server
 * address, module version and an advice message) together with a locally stored on/off preference
 * for the device's Wi-Fi light. onCreate reads the device and an optional preloaded signal result
 * from the intent. With a result it renders it at once; otherwise refreshWifiState shows the
 * loading dialog and queries the base-info manager, whose callback saves the answer as JSON and
 * renders it through setWifiSingal. getDevEts fetches the server address on a background thread
 * and posts it back to the UI thread. Battery devices also register for online events and run a
 * keep-alive timer, and the last signal value goes back to the caller on exit.
 */
package com.zenmedex.camera.activity.devconfiguration;

import MNSDK.MNJni;
import MNSDK.MNRingProcessor;
import MNSDK.inface.IMNRingFace;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.DeviceBaseInfoManager;
import com.google.gson.Gson;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.presenter.DoorWakeUpHeper;
import com.zenmedex.camera.presenter.viewinface.DoorWakeUpView;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.StartdevLive;
import com.zenmedex.camera.widget.MTimerTask;

public class DevWifiInfoActivity extends BaseActivity implements DevSetInterface.DeviceBaseInfoCallBack, BaseActivity.OnBackClickListener, IMNRingFace, DoorWakeUpView {
    private String TAG = DevWifiInfoActivity.class.getSimpleName();

    @Bind(R.id.breathing_wifi)
    ImageView breathingWifi;
    @Bind(R.id.net_type)
    TextView netType;
    @Bind(R.id.net_tips)
    TextView netTips;
    @Bind(R.id.textView1s)
    TextView textView1s;
    @Bind(R.id.tip_wifi_type)
    LinearLayout tipWifiType;
    @Bind(R.id.net_swtch)
    RelativeLayout netSwtch;
    @Bind(R.id.tv_gmobule)
    TextView tvGmobule;
    @Bind(R.id.wifi_quality)
    TextView wifiQuality;
    @Bind(R.id.ll_quality_tip)
    LinearLayout llQualityTip;
    @Bind(R.id.wifi_singal)
    TextView wifiSingal;
    @Bind(R.id.tv_wifi)
    TextView tvWifi;
    @Bind(R.id.bt_save_album)
    Button btSaveAlbum;
    @Bind(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;
    @Bind(R.id.tv_connect_server_view)
    TextView tvConnectServerView;
    @Bind(R.id.tv_suggest_view)
    TextView tvSuggestView;
    @Bind(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;
    @Bind(R.id.ll_singnal_lay)
    LinearLayout llSingnalLay;
    @Bind(R.id.ll_other_info)
    LinearLayout llOtherInfo;

    /**
     * Created in onCreate and released and nulled in onDestroy. Its answers arrive through
     * onGetDeviceBaseInfoCallBack or onGetDeviceBaseInfoCallBackErr.
     */
    private DeviceBaseInfoManager baseInfoManager;
    /**
     * Shown while a base-info query or wake-up is pending, and dismissed through dimiss by either
     * callback. onDestroy nulls it, which is why dimiss checks it first.
     */
    private LoadingDialog loadingDialog;
    /**
     * Optional result handed over by the caller; when present, the screen renders it on open
     * instead of querying the device.
     */
    private WifiSignBean mWifiSignBean;
    /**
     * Read from the "devicesBean" extra. onCreate reads its serial number without a null check, so
     * the extra has to be present.
     */
    private DevicesBean mDevicesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_wifi_info);
        setTvTitle(getString(R.string.tv_internet_Information));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        baseInfoManager = new DeviceBaseInfoManager(this);
        setBackClickListener(this);
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        AbilityTools.isNewProtocol(mDevicesBean, true);
        // The light preference is kept per serial number in the "devWifiSignal" group and defaults
        // to "on". The icon's tag mirrors the stored value so that onClick can toggle it without
        // reading storage again.
        String signcolorOnoff = SharedPreferUtils.read("devWifiSignal", mDevicesBean.getSn(), "on");
        if ("on".equals(signcolorOnoff)) {
            breathingWifi.setImageResource(R.mipmap.st_switch_on);
            breathingWifi.setTag("on");
        } else {
            breathingWifi.setImageResource(R.mipmap.st_switch_off);
            breathingWifi.setTag("off");
        }
        // For devices with the 4G ability, the labels switch to their network wording and the
        // light switch row and its tip are hidden.
        if (AbilityTools.isFourGEnable(mDevicesBean)) {
            tvWifi.setText(getString(R.string.net_sign));
            netTips.setText(getString(R.string.net_tip));
            textView1s.setText(getString(R.string.net_4g_tip));
            netTips.setVisibility(View.GONE);
            netSwtch.setVisibility(View.GONE);
        }
        // Type 4 also hides the light switch row, and type 11 hides the Wi-Fi type tip block;
        // these checks run after the 4G one, so either can hide the same views again.
        if (mDevicesBean.getType() == 4) {
            netTips.setVisibility(View.GONE);
            netSwtch.setVisibility(View.GONE);
        }
        if (mDevicesBean.getType() == 11) {
            tipWifiType.setVisibility(View.GONE);
        }
        mWifiSignBean = (WifiSignBean) this.getIntent().getSerializableExtra("wifiSignBean");
        // Only battery devices register for ring and online events and get a wake-up helper and a
        // keep-alive timer. For every other device, doorWakeUpHeper and keepLiveTask stay null.
        if (AbilityTools.isBatteryDev(mDevicesBean)) {
            MNRingProcessor.getInstance().register(this);
            doorWakeUpHeper = new DoorWakeUpHeper(this);
            doorWakeUpHeper.setDoorWakeUpData(mDevicesBean.getSn());
            // Each tick sends the keep-alive request for this serial through the message tunnel;
            // postDelayed is given 5000 ms, matching the five-second cadence in the log text.
            keepLiveTask = new MTimerTask(new MTimerTask.OnTimerListener() {
                @Override
                public void OnTimerRun() {
                    LogUtil.i("HJZ", "WakeTip keepLiveTask == 5秒发一次保活");
                    MNJni.RequestWithMsgTunnel(mDevicesBean.getSn(), DevApi.keeplive); //连接设备保活
                }

                @Override
                public void OnTimerFinished() {
                }
            });
            // An online value of 2 only lengthens the dialog timeout to 60 s and leaves the timer
            // idle until OnDevOnline starts it. A value of 1 starts the keep-alive immediately.
            if (mDevicesBean.getOnline() == 2) {
                loadingDialog.setTimeOut(60 * 1000);
            } else if (mDevicesBean.getOnline() == 1) {
                keepLiveTask.postDelayed(5 * 1000, 0);
            }
        }

        // A preloaded result skips the base-info query but still fetches the server address.
        // Without one, the full refresh runs, including the loading dialog.
        if (null != mWifiSignBean) {
            getDevEts();
            setWifiSingal(mWifiSignBean);
        } else {
            refreshWifiState();
        }

    }

    /**
     * Runs off the UI thread because it opens a device link and makes a blocking server-info call,
     * and only the label update is posted back through runOnUiThread. Authority 0 maps to false
     * for the link and any other value to true, and the thread waits 200 ms before asking for
     * server info. Any exception is printed, and the label keeps its previous text.
     */
    private void getDevEts() {
        new Thread(() -> {
            try {
                if (null == mDevicesBean) {
                    return;
                }
                StartdevLive.goLink(mDevicesBean.getSn(), mDevicesBean.getAuthority() == 0 ? false : true);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MNJni.MNServerInfo info = MNJni.GetDeviceServerInfo(mDevicesBean.getSn(), new MNJni.MNServerInfo());
                runOnUiThread(() -> {
                    // Type 3 devices skip this display block entirely, so their server label keeps
                    // whatever text it already had.
                    if (mDevicesBean.getType() != 3) {
                        LogUtil.i(TAG, "MNServerInfo dev EtsIP:" + info.EtsIP);
                        LogUtil.i(TAG, "MNServerInfo dev IdmIP:" + info.IdmIP);
                        LogUtil.i(TAG, "MNServerInfo dev p2p type:" + info.P2pType);
                        String idm_domain = info.IdmDomain;
                        String ets_domain = info.EtsDomain;
                        LogUtil.i(TAG, "MNServerInfo dev ets domain:" + ets_domain);
                        LogUtil.i(TAG, "MNServerInfo dev idm domain:" + idm_domain);
                        // A null IP becomes the text "null", which fails the IP check and selects
                        // the net_not_get message.
                        String devEtsIp = info.EtsIP == null ? "null" : info.EtsIP;
                        if (PatternVerify.isLegalIp(devEtsIp)) {
                            // 只显示IP的首尾两段
                            String ip[] = devEtsIp.split("\\.");
                            devEtsIp = ip[0] + ".*.*." + ip[3];
                            tvConnectServerView.setText(devEtsIp);
                        } else {
                            tvConnectServerView.setText(getString(R.string.net_not_get));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    /**
     * Returns without changes when the result flag is false or params are missing. SSID, signal
     * percentage and IP are shown for any other result. The link label, module version and advice
     * are updated only when the result's serial matches this device. The signal value is also kept
     * in the field that both exit paths return. An exception is printed and leaves whatever was
     * set before it.
     */
    private void setWifiSingal(WifiSignBean wifiSignBean) {
        if (!wifiSignBean.isResult() || null == wifiSignBean.getParams()) {
            return;
        }
        try {
            String IP = wifiSignBean.getParams().getIpAddr();
            signal = wifiSignBean.getParams().getWifiSignal();
            String newSsid = wifiSignBean.getParams().getWifiId();
            tvNetworkTypeView.setText(newSsid);
            wifiSingal.setText(signal + "%");
            tvNetworkDelayView.setText(IP);
            LogUtil.i(TAG, IP + ",," + signal);
            if (mDevicesBean.getSn().equals(wifiSignBean.getParams().getDeviceSn())) {
                int LinkMode = wifiSignBean.getParams().getLinkMode();
                // Link mode 2 replaces the SSID with the cable label and hides the light switch
                // row. Mode 1 keeps the SSID; modes 3 and 4 show the 5G or mobile label depending
                // on the device's 5G ability; any other value writes the SSID again.
                if (LinkMode == 2) {
                    tvNetworkTypeView.setText(getString(R.string.net_type_Cable));
                    netTips.setVisibility(View.GONE);
                    netSwtch.setVisibility(View.GONE);
                } else if (LinkMode == 1) {
                    // wifi连接时保留上面显示的SSID
                } else if (LinkMode == 3 || LinkMode == 4) {
                    if (AbilityTools.is5GEnable(mDevicesBean)) {
                        tvNetworkTypeView.setText(getString(R.string.g5_traffic));
                    } else {
                        tvNetworkTypeView.setText(getString(R.string.net_type_mobile));
                    }
                } else {
                    tvNetworkTypeView.setText(wifiSignBean.getParams().getWifiId());
                }
                String mbuleVer = wifiSignBean.getParams().getGmoduleVer();
                // A null or empty version leaves the module line as it was; otherwise the version
                // is prefixed with the 5G or the generic module label.
                if (mbuleVer != null && !"".equals(mbuleVer)) {
                    if (AbilityTools.is5GEnable(mDevicesBean)) {
                        tvGmobule.setText(getString(R.string.g5_traffic) + mbuleVer);
                    } else {
                        tvGmobule.setText(getString(R.string.net_gmogl) + mbuleVer);
                    }

                }
                /**
                 * 设置4G链路设备信号强度提示
                 */
                if (AbilityTools.isFourGEnable(mDevicesBean)) {
                    // When a positive signal quality is reported, it is shown and the advice uses
                    // the smaller of quality and signal. For example, quality 50 with signal 30
                    // gives 30, which is below 33 and selects tv_current_g_network1; 42 and 33 are
                    // the cut-offs for the two other messages.
                    if (wifiSignBean.getParams().getSignalQuality() > 0) {
                        llQualityTip.setVisibility(View.VISIBLE);
                        int tmpSignalQuality = wifiSignBean.getParams().getSignalQuality();
                        wifiQuality.setText(tmpSignalQuality + "%");
                        // 取信号强度与信号质量中较小的值
                        if (signal < tmpSignalQuality) {
                            tmpSignalQuality = signal;
                        }
                        if (tmpSignalQuality >= 42) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        } else if (tmpSignalQuality >= 33) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network2);
                        } else if (tmpSignalQuality >= 24) {
                            tvSuggestView.setText(R.string.tv_current_g_network1);
                        } else {
                            tvSuggestView.setText(R.string.tv_current_g_network1);
                        }
                    } else {
                        // Without a quality value, the same 42 and 33 cut-offs apply to the signal
                        // alone; anything below 33 selects tv_current_g_network1.
                        if (signal >= 42) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        } else if (42 > signal && signal >= 33) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network2);
                        } else if (33 > signal && signal >= 24) {
                            tvSuggestView.setText(R.string.tv_current_g_network1);
                        } else if (24 > signal) {
                            tvSuggestView.setText(R.string.tv_current_g_network1);
                        }
                    }
                }
                /**
                 * 设备类型 4 的wifi信号提示
                 */
                else if (mDevicesBean.getType() == 4) {
                    // These non-4G thresholds are higher: below 67 gives network1, 67 to 74 gives
                    // network2, and 75 or more gives network3. A signal of 70 therefore shows
                    // network2.
                    if (signal < 67) {
                        tvSuggestView.setText(R.string.tv_current_wifi_network1);
                    } else if (signal < 75) {
                        tvSuggestView.setText(R.string.tv_current_wifi_network2);
                    } else if (signal < 80) {
                        tvSuggestView.setText(R.string.tv_current_wifi_network3);
                    } else {
                        tvSuggestView.setText(R.string.tv_current_wifi_network3);
                    }
                }
                /**
                 * 设备类型 10 的wifi信号提示
                 */
                else if (mDevicesBean.getType() == 10) {
                    // For type 10, link mode 2 overrides the shown percentage with 100% and the
                    // best advice, while the signal field still holds the reported value that is
                    // returned on exit.
                    if (LinkMode == 2) {
                        //有线
                        wifiSingal.setText("100%");
                        tvSuggestView.setText(R.string.tv_current_wifi_network3);
                    } else {
                        if (signal < 67) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network1);
                        } else if (signal < 75) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network2);
                        } else if (signal < 80) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        } else {
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        }
                    }
                } else {
                    // Every other type uses the same 67 and 75 thresholds as type 4.
                    if (signal < 67) {
                        tvSuggestView.setText(R.string.tv_current_wifi_network1);
                    } else if (signal < 75) {
                        tvSuggestView.setText(R.string.tv_current_wifi_network2);
                    } else if (signal < 80) {
                        tvSuggestView.setText(R.string.tv_current_wifi_network3);
                    } else {
                        tvSuggestView.setText(R.string.tv_current_wifi_network3);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The light switch only flips the stored preference and the icon; no device request is made
     * from this branch. The refresh button reruns refreshWifiState.
     */
    @OnClick({R.id.breathing_wifi, R.id.bt_save_album})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.breathing_wifi:
                String signcolor = (String) breathingWifi.getTag();
                if ("on".equals(signcolor)) {
                    //关闭wifi灯
                    SharedPreferUtils.write("devWifiSignal", mDevicesBean.getSn(), "off");
                    breathingWifi.setImageResource(R.mipmap.st_switch_off);
                    breathingWifi.setTag("off");
                } else {
                    //打开设备灯
                    SharedPreferUtils.write("devWifiSignal", mDevicesBean.getSn(), "on");
                    breathingWifi.setImageResource(R.mipmap.st_switch_on);
                    breathingWifi.setTag("on");
                }
                break;
            case R.id.bt_save_album:
                refreshWifiState();
                break;
        }
    }

    /**
     * Both are created in onCreate only for battery devices and are null otherwise. onDestroy
     * checks keepLiveTask before stopping it.
     */
    private DoorWakeUpHeper doorWakeUpHeper;
    private MTimerTask keepLiveTask;

    /**
     * For type 17 with online value 2, it asks the helper to wake the device and shows the dialog
     * with a 60 s timeout instead of querying. When online events are registered, OnDevOnline then
     * runs the query once the device reports in. In every other case, it shows the dialog, fetches
     * the server address and requests base info, whose answer comes back through the callbacks
     * below.
     */
    private void refreshWifiState() {
        if (mDevicesBean.getType() == 17 && mDevicesBean.getOnline() == 2) {
            loadingDialog.setTimeOut(60 * 1000);
            loadingDialog.setLoadingTVText(getString(R.string.dev_iswake));
            //唤醒设备
            doorWakeUpHeper.setDoorWakeUpData(mDevicesBean.getSn());
            loadingDialog.show();
        } else {
            loadingDialog.show();
            getDevEts();
            baseInfoManager.GetDeviceBaseInfo(mDevicesBean.getSn());
        }
    }

    public void dimiss() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Releases the manager and stops the keep-alive timer. It unregisters from ring and online
     * events under the same battery check used for registering, and asks the home screen to
     * refresh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != baseInfoManager) {
            baseInfoManager.onRelease();
            baseInfoManager = null;
        }
        if (null != keepLiveTask) {
            keepLiveTask.stopPostDelay();
        }
        if (mDevicesBean != null && AbilityTools.isBatteryDev(mDevicesBean)) {
            MNRingProcessor.getInstance().unregister(DevWifiInfoActivity.this);
        }
        if (null != HomeActivity.getInstance()) {
            HomeActivity.getInstance().refreshNotify();
        }
    }

    /**
     * The answer is saved as JSON under "device_wifi_signal", keyed by serial, before it is
     * rendered. The dialog is dismissed first, whatever the content of the answer.
     */
    @Override
    public void onGetDeviceBaseInfoCallBack(WifiSignBean wifiSignBean) {
        dimiss();
        SharedPreferUtils.write("device_wifi_signal", mDevicesBean.getSn(), new Gson().toJson(wifiSignBean));
        setWifiSingal(wifiSignBean);
    }

    /**
     * On failure, only a toast is shown, and the previously rendered values stay on screen.
     */
    @Override
    public void onGetDeviceBaseInfoCallBackErr() {
        dimiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }


    /**
     * 返回键退出时带回设备信号强度
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the title-bar back both return the last signal under "devSignal" with
        // result code 20. If no result was rendered, signal is still 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent _IntentBackData = new Intent();
            _IntentBackData.putExtra("devSignal", signal);
            setResult(20, _IntentBackData);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        Intent _IntentBackData = new Intent();
        _IntentBackData.putExtra("devSignal", signal);
        setResult(20, _IntentBackData);
        finish();
    }

    /**
     * Last signal percentage stored by setWifiSingal and read by both exit paths.
     */
    int signal;

    @Override
    public void OnRingCall(String deviceSn, int ringType) {
        // do nothing
    }

    /**
     * Receives online events for any device; the contains check keeps only this one. It marks the
     * device as online with value 1, so a later refresh takes the query branch. It then starts the
     * keep-alive if one exists and refetches the server address and base info.
     */
    @Override
    public void OnDevOnline(String deviceSn, int online) {
        // The SDK passes its message ({"sn":..,"status":"online"}), not a bare sn.
        if (deviceSn == null || !deviceSn.contains(mDevicesBean.getSn())) {
            return;
        }
        mDevicesBean.setOnline(1);
        if (null != keepLiveTask) {
            keepLiveTask.postDelayed(5 * 1000, 0);
        }
        getDevEts();
        if (baseInfoManager != null) {
            baseInfoManager.GetDeviceBaseInfo(mDevicesBean.getSn());
        }
    }

    /**
     * Wake results are ignored, so after a wake-up the screen waits for OnDevOnline or for the
     * dialog timeout.
     */
    @Override
    public void onDooorWakeSuc() {
    }

    @Override
    public void onDoorWakeFailed(String failreason) {
    }
}
