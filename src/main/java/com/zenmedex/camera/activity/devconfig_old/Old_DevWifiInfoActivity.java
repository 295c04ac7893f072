/*
 * Shows a camera device's network status: the Wi-Fi name, the signal percentage, the IP address, a
 * suggestion text chosen from the signal, and a masked address of the server the device connects
 * to. Signal data comes from the intent, or else from JSON cached in preferences under the device
 * serial, or else from a native query run by the refresh button's handler. Every result goes
 * through setWifiSingal, which posts its view updates to the UI thread. The server address is
 * fetched on a separate thread after a link to the device is opened, and a switch image toggles a
 * per-device on/off preference.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNJni;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.StartdevLive;

public class Old_DevWifiInfoActivity extends BaseActivity {
    @Bind(R.id.breathing_wifi)
    ImageView breathingWifi;
    @Bind(R.id.net_type)
    TextView netType;
    @Bind(R.id.net_tips)
    TextView netTips;
    @Bind(R.id.textView1s)
    TextView textView1s;
    @Bind(R.id.wifi_singal)
    TextView wifiSingal;
    @Bind(R.id.tv_wifi)
    TextView tvWifi;
    @Bind(R.id.bt_save_album)
    Button btSaveAlbum;
    /**
     * Required intent extra 'devicesBean'; its serial number keys every preference and native call
     * on this screen.
     */
    private DevicesBean mDevicesBean;
    @Bind(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;
    @Bind(R.id.tv_connect_server_view)
    TextView tvConnectServerView;
    @Bind(R.id.tv_suggest_view)
    TextView tvSuggestView;
    @Bind(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;
    /**
     * Signal data handed over by the caller; when it is null, the screen falls back to the cache
     * or to a fresh query.
     */
    private WifiSignBean mWifiSignBean;
    @Bind(R.id.ll_singnal_lay)
    LinearLayout llSingnalLay;
    @Bind(R.id.ll_other_info)
    LinearLayout llOtherInfo;
    private String TAG = Old_DevWifiInfoActivity.class.getSimpleName();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_wifi_info);
        setTvTitle(getString(R.string.tv_internet_Information));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        // Device types 5, 13 and 17 swap the Wi-Fi labels for generic network and 4G texts; other
        // types keep the layout's labels.
        if (mDevicesBean.getType() == 5
                || mDevicesBean.getType() == 13
                || mDevicesBean.getType() == 17) {
            tvWifi.setText(getString(R.string.net_sign));
            netType.setText(getString(R.string.net_connect));
            netTips.setText(getString(R.string.net_tip));
            textView1s.setText(getString(R.string.net_4g_tip));
        }
        mWifiSignBean = (WifiSignBean) getIntent().getSerializableExtra("wifiSignBean");
        // Started before the signal data is loaded; it runs on its own thread and only updates the
        // server-address view.
        getDevEts();
        if (mWifiSignBean == null) {
            // The cache holds the raw JSON last stored by refreshWifiState; the empty default
            // means nothing was cached, and then a refresh runs as if the button had been pressed.
            String json = SharedPreferUtils.read("device_wifi_signal", mDevicesBean.getSn(), "");
            LogUtil.i(TAG, "wifi信号 ：" + json);
            if (!"".equals(json)) {
                Gson gson = new Gson();
                try {
                    WifiSignBean wifiSignBean = gson.fromJson(json, WifiSignBean.class);
                    setWifiSingal(wifiSignBean);
                } catch (JsonSyntaxException e) {
                    LogUtil.i(TAG, "com.google.gson.JsonSyntaxException: java.lang.NumberFormatException: empty String");
                    onClick(btSaveAlbum);
                }

            } else {
                onClick(btSaveAlbum);
            }
        } else {
            setWifiSingal(mWifiSignBean);
        }
        // Defaults to on when no value is stored; the view's tag mirrors the state so onClick can
        // read it back without another preference read.
        String str = SharedPreferUtils.read("devWifiSignal", mDevicesBean.getSn(), "on");
        if ("on".equals(str)) {
            breathingWifi.setImageResource(R.mipmap.st_switch_on);
            breathingWifi.setTag("on");
        } else {
            breathingWifi.setImageResource(R.mipmap.st_switch_off);
            breathingWifi.setTag("off");
        }
    }

    private void getDevEts() {
        new Thread(() -> {
            StartdevLive.goLink(mDevicesBean.getSn(), mDevicesBean.getAuthority() != 0);
            try {
                // A fixed 400 ms pause after opening the link, before the server info is read from
                // the native layer.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            final MNJni.MNServerInfo Info = MNJni.GetDeviceServerInfo(mDevicesBean.getSn(), new MNJni.MNServerInfo());
            runOnUiThread(() -> {
                // Type 3 devices skip the display, leaving the connect-server view unchanged.
                if (mDevicesBean.getType() != 3) {
                    LogUtil.i(TAG, "MNServerInfo dev EtsIP:" + Info.EtsIP);
                    LogUtil.i(TAG, "MNServerInfo dev IdmIP:" + Info.IdmIP);
                    LogUtil.i(TAG, "MNServerInfo dev p2p type:" + Info.P2pType);
                    String IdmDomain = Info.IdmDomain;
                    String EtsDomain = Info.EtsDomain;
                    LogUtil.i(TAG, "MNServerInfo dev ets domain:" + EtsDomain);
                    LogUtil.i(TAG, "MNServerInfo dev idm domain:" + IdmDomain);
                    String etsIp = Info.EtsIP;
                    // A null IP becomes the text 'null', so the IP check below receives a string
                    // rather than null.
                    if (etsIp == null) {
                        etsIp = "null";
                    }
                    if (PatternVerify.isLegalIp(etsIp)) {
                        String[] split = etsIp.split("\\.");
                        String ip = split[0] + ".*.*." + split[3];
                        tvConnectServerView.setText(ip);
                    } else {
                        tvConnectServerView.setText(getString(R.string.net_not_get));
                    }
                }
            });
        }).start();
    }

    private void setWifiSingal(WifiSignBean wifiSignBean) {
        // Returns without touching the views when there is no data, the device reported failure,
        // or the params are missing.
        if (wifiSignBean == null|| !wifiSignBean.isResult() ||wifiSignBean.getParams() == null) {
            return;
        }
        // Posted to the UI thread because this method is called both from onCreate and from the
        // refresh worker thread.
        runOnUiThread(() -> {
            try {
                String ipAddr = wifiSignBean.getParams().getIpAddr();
                int wifiSignal = wifiSignBean.getParams().getWifiSignal();
                tvNetworkTypeView.setText(wifiSignBean.getParams().getWifiId());
                wifiSingal.setText(wifiSignal+"%");
                tvNetworkDelayView.setText(ipAddr);
                LogUtil.i("tttt", ipAddr);
                // A signal under 67 selects the first suggestion and 67 to 74 selects the second;
                // 75 and up select the third, so a signal of 70 shows the network2 text.
                if (wifiSignal<67){
                    tvSuggestView.setText(R.string.tv_current_wifi_network1);
                }else if (wifiSignal<75){
                    tvSuggestView.setText(R.string.tv_current_wifi_network2);
                }else if (wifiSignal<80){
                    tvSuggestView.setText(R.string.tv_current_wifi_network3);
                }else {
                    tvSuggestView.setText(R.string.tv_current_wifi_network3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @OnClick({R.id.breathing_wifi, R.id.bt_save_album})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.breathing_wifi:
                // Flips the stored per-device flag and the image together, keeping the tag in step
                // for the next click.
                if ("on".equals((String) breathingWifi.getTag())) {
                    SharedPreferUtils.write("devWifiSignal", mDevicesBean.getSn(), "off");
                    breathingWifi.setImageResource(R.mipmap.st_switch_off);
                    breathingWifi.setTag("off");
                } else {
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
     * Shows the loading dialog, then queries the device off the UI thread; the dialog is dismissed
     * after the attempt whether it succeeded, returned nothing or threw.
     */
    private void refreshWifiState() {
        loadingDialog.show();
        new Thread(() -> {
            try {
                String wifiInfo = MNJni.GetDeviceBaseInfo(mDevicesBean.getSn(), 10);
                if (!TextUtils.isEmpty(wifiInfo)) {
                    wifiInfo = wifiInfo.trim();
                    LogUtil.i("refreshWifiState", "wifiInfo" + wifiInfo);
                    if (!"".equals(wifiInfo)) {
                        // The trimmed reply is cached before parsing so onCreate can reuse it next
                        // time; a reply that then fails to parse is still stored.
                        SharedPreferUtils.write("device_wifi_signal", mDevicesBean.getSn(), wifiInfo);
                        Gson gson = new Gson();
                        WifiSignBean wifiSignBean = gson.fromJson(wifiInfo, WifiSignBean.class);
                        setWifiSingal(wifiSignBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i("refreshWifiState", "Exception");
            }
            dimiss();
        }).start();
    }

    /**
     * Close Dialog
     */
    public void dimiss() {
        // Posted to the UI thread because it is called from the worker; the null check covers the
        // dialog that onDestroy clears.
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Asks the home screen, if it still exists, to refresh after this screen closes.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
    }
}
