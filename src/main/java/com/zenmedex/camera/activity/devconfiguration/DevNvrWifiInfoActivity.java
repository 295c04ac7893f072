/*
 * Shows a device's per-channel camera info, one network value and its connected server address,
 * and refreshes them on demand. onCreate reads the device from the intent, sizes a four-column
 * grid to the channel count and runs the first refresh. Each refresh shows the loading dialog and
 * starts three requests: channel info, base info, and a background thread that links to the device
 * and reads its server info. The two manager callbacks set their own flags, and the dialog closes
 * once both have reported back. The thread only updates the server text, and a static flag set in
 * onDestroy stops its late results from touching the views.
 */
package com.zenmedex.camera.activity.devconfiguration;

import MNSDK.MNJni;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.DeviceBaseInfoManager;
import com.dev.config.NvrInfoManager;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.NvrWifiAdapter;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DensityUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.StartdevLive;

import java.util.ArrayList;
import java.util.List;

public class DevNvrWifiInfoActivity extends BaseActivity implements DevSetInterface.NVRIPCInfoCallBack, DevSetInterface.DeviceBaseInfoCallBack {

    private String TAG = DevNvrWifiInfoActivity.class.getSimpleName();

    @Bind(R.id.vnrWifiLay)
    RecyclerView vnrWifiLay;
    @Bind(R.id.tv_wifi)
    TextView tvWifi;
    @Bind(R.id.bt_save_album)
    Button btSaveAlbum;

    LoadingDialog loadingDialog;

    /**
     * Static, so it is shared by every instance; it is set false in onCreate and true in
     * onDestroy, and the background thread checks it before updating views.
     */
    private static boolean isBackFinished;
    @Bind(R.id.ll_singnal_lay)
    LinearLayout llSingnalLay;
    @Bind(R.id.net_type)
    TextView netType;
    @Bind(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;
    @Bind(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;
    @Bind(R.id.tv_connect_server_view)
    TextView tvConnectServerView;
    @Bind(R.id.ll_other_info)
    LinearLayout llOtherInfo;

    NvrWifiAdapter mAdapter;
    private NvrInfoManager nvrInfoManager;
    private DeviceBaseInfoManager baseInfoManager;
    /**
     * Both flags are reset at the start of every refresh and set by either the success or the
     * error callback of their request.
     */
    private boolean reqNvrInfoFinished = false;
    private boolean reqBaseInfoFinished = false;
    /**
     * Four is only a starting value; onCreate replaces it with the device's channel count before
     * anything reads it.
     */
    private int mChannels = 4;

    DevicesBean mDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_nvr_wifi_info);
        setTvTitle(getString(R.string.tv_device_network_information));

        isBackFinished = false;

        // The intent must carry a DevicesBean under "devicesBean"; without one, the next line
        // fails on null.
        mDevice = (DevicesBean) getIntent().getSerializableExtra("devicesBean");

        mChannels = mDevice.getChannels();

        // The span of 4 must match the divisor used in the height calculation below, or rows would
        // be cut off or padded.
        vnrWifiLay.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new NvrWifiAdapter(this, null, mChannels);
        mAdapter.openLoadAnimation(false);
        vnrWifiLay.setAdapter(mAdapter);

        // The grid has 4 columns at 70dp per row, and the row count is rounded up. For
        // example, 8 channels give 2 rows, so the height is 140dp in pixels.
        int line = (mChannels + 3) / 4;
        vnrWifiLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (DensityUtil.dip2px(this, 70) * line)));

        //初始化请求框
        loadingDialog = new LoadingDialog(this);

        nvrInfoManager = new NvrInfoManager(this);

        baseInfoManager = new DeviceBaseInfoManager(this);

        // The first load reuses the button handler, so it shows the dialog and sends the same
        // three requests.
        onViewClicked();
    }

    @OnClick(R.id.bt_save_album)
    public void onViewClicked() {
        loadingDialog.show();
        reqNvrInfoFinished = false;
        reqBaseInfoFinished = false;
        // The channel list holds indices 0 to mChannels-1; with 4 channels it is {0, 1, 2, 3}.
        int[] channel = new int[mChannels];

        for (int i = 0; i < channel.length; i++) {
            channel[i] = i;
        }

        nvrInfoManager.getNVRIPCInfo(mDevice.getSn(), channel);

        baseInfoManager.GetDeviceBaseInfo(mDevice.getSn());

        // The server lookup is not tracked by the two flags, so the dialog can close before the
        // server text appears.
        getDevEts();
    }

    private void getDevEts() {
        new Thread(() -> {
            StartdevLive.goLink(mDevice.getSn(), mDevice.getAuthority() != 0);

            try {
                // Waits 400 ms after linking before reading server info; if interrupted, the stack
                // trace is printed and the lookup still runs.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            final MNJni.MNServerInfo info = MNJni.GetDeviceServerInfo(mDevice.getSn(), new MNJni.MNServerInfo());

            // The views may only be changed on the UI thread, so the result is posted there.
            runOnUiThread(() -> {
                if (isBackFinished) {
                    return;
                }

                LogUtil.i(TAG, "MNServerInfo dev EtsIP:" + info.EtsIP);
                LogUtil.i(TAG, "MNServerInfo dev IdmIP:" + info.IdmIP);
                LogUtil.i(TAG, "MNServerInfo dev p2p type:" + info.P2pType);

                String idmDomain = info.IdmDomain;
                String etsDomain = info.EtsDomain;
                LogUtil.i(TAG, "MNServerInfo dev ets domain:" + etsDomain);
                LogUtil.i(TAG, "MNServerInfo dev idm domain:" + idmDomain);

                // A null IP is replaced by the text "null", which fails the IP check and shows the
                // not-available string.
                String ets = info.EtsIP == null ? "null" : info.EtsIP;

                if (PatternVerify.isLegalIp(ets)) {
                    String[] strings = ets.split("\\.");
                    String etsString = strings[0] + ".*.*." + strings[3];
                    tvConnectServerView.setText(etsString);
                } else {
                    tvConnectServerView.setText(getString(R.string.net_not_get));
                }
            });
        }).start();
    }

    @Override
    public void onNVRIPCInfoCallBack(NVRIPCInfoBean NVRIPC) {
        // When the params are null, the adapter keeps whatever list it already shows.
        if (NVRIPC.getParams() != null) {
            List<NVRIPCInfoBean.ChannelBean> mChannelBeanList = new ArrayList<>();
            mChannelBeanList.addAll(NVRIPC.getParams());
            mAdapter.setData(mChannelBeanList);
        }

        reqNvrInfoFinished = true;
        isFinished();
    }

    @Override
    public void onNVRIPCInfoCallBackErr() {
        // An error still marks the request done, so the dialog can close once the other request
        // finishes too.
        reqNvrInfoFinished = true;
        isFinished();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onSetNVRIPCInfoCallBack(NVRIPCResultBean nvripcResultBean) {
    }

    @Override
    public void onSetNVRIPCInfoCallBackErr() {

    }

    @Override
    public void onGetDeviceBaseInfoCallBack(WifiSignBean wifiSignBean) {
        // Unless the result is true and params are present, the text is left unchanged, but the
        // request still counts as finished.
        if (wifiSignBean.isResult()) {
            if (wifiSignBean.getParams() != null) {

                String deviceVersion = wifiSignBean.getParams().getIpAddr();
                tvNetworkDelayView.setText(deviceVersion);

            }
        }

        reqBaseInfoFinished = true;
        isFinished();
    }

    @Override
    public void onGetDeviceBaseInfoCallBackErr() {
        reqBaseInfoFinished = true;
        isFinished();
    }

    /**
     * The dialog closes only when both flags are true, whatever order the two callbacks arrive in.
     */
    private void isFinished() {
        if (reqNvrInfoFinished && reqBaseInfoFinished) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so any background result that reaches the UI thread later
        // returns before touching the views.
        isBackFinished = true;

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Each manager is released and its reference dropped, so the activity's managers are not
        // released twice.
        if (nvrInfoManager != null) {
            nvrInfoManager.onRelease();
            nvrInfoManager = null;
        }

        if (baseInfoManager != null) {
            baseInfoManager.onRelease();
            baseInfoManager = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true each time this screen stops.
        Constants.ISCLICK = true;
    }
}
