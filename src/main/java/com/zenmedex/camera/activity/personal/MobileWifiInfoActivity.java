/*
 * Shows a network status screen: it checks the active connection type, fills type and server
 * labels, then times requests to the server to grade the link speed. After a Wi-Fi or mobile
 * connection is found, three GET requests to ServerApi.HOST are started one second apart, each
 * while the Facebook connection-class bandwidth sampler runs. Each reply, and each bandwidth
 * change reported while the activity is resumed, maps the current quality to status and suggestion
 * text, but only on Wi-Fi. The flags isMobileSignal, isBack and checkCound are shared between
 * these paths; the back key and onDestroy set the last two to stop the loop and skip further
 * updates.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.RippleView;
import com.zenmedex.camera.widget.progress.ZProgressHUD;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MobileWifiInfoActivity extends BaseActivity implements ConnectionClassManager.ConnectionClassStateChangeListener {

    private String TAG = MobileWifiInfoActivity.class.getSimpleName();

    private WifiSignBean mWifiSignBean;
    private DevicesBean mDevicesBean;

    /**
     * The binder writes these fields from outside the class, so they must not be made private.
     */
    @Bind(R.id.tv_net_state)
    TextView tvNetState;
    @Bind(R.id.tv_take_about)
    TextView tvTakeAbout;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.view_3)
    View view3;
    @Bind(R.id.pippleView)
    RippleView pippleView;
    @Bind(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;
    @Bind(R.id.tv_connect_server_view)
    TextView tvConnectServerView;
    @Bind(R.id.tv_suggest_view)
    TextView tvSuggestView;
    @Bind(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;
    @Bind(R.id.ll_singnal_lay)
    RelativeLayout llSingnalLay;
    @Bind(R.id.ll_other_info)
    LinearLayout llOtherInfo;

    private ZProgressHUD zProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mobile_wifi_info);

        setTvTitle(getString(R.string.tv_network_information));
        zProgressHUD = ZProgressHUD.getInstance(this);
        zProgressHUD.setMessage(getString(R.string.refreshing));
        // getSignalInfo writes to the bound text views, so it relies on them being assigned by
        // this point.
        getSignalInfo();

        String host = ServerApi.HOST.split("//")[1];
        tvConnectServerView.setText(host);
        pippleView.setVisibility(View.GONE);
        tvTakeAbout.setVisibility(View.GONE);
        tvNetState.setVisibility(View.VISIBLE);
        llOtherInfo.setVisibility(View.VISIBLE);
    }

    public void onClick() {
    }

    /**
     * Set only by isNetworkAvailable; getSignalInfo and setWifiInfi read it to choose between
     * mobile and Wi-Fi text.
     */
    private boolean isMobileSignal = false;

    private void getSignalInfo() {
        if (isNetworkAvailable()) {
            if (isMobileSignal) {
                tvNetState.setText(getString(R.string.mobile_network));
                tvNetworkTypeView.setText(getString(R.string.mobile_network));
                tvSuggestView.setText(R.string.tv_current_wifi_network4);

            } else {
                tvNetworkTypeView.setText(getString(R.string.tv_network_type_1));
            }
            // Resetting to 3 makes checkConnect start exactly three probes.
            checkCound = 3;
            checkConnect();
        } else {
            tvNetState.setText(getString(R.string.no_mobile_network));
            tvNetworkTypeView.setText(getString(R.string.no_mobile_network));
            tvSuggestView.setText(R.string.no_mobile_network_try);
            return;
        }
    }

    private boolean isBack = false;

    /**
     * Probes left to start; onDestroy and the back key set it to 0 so the next tick ends the loop.
     */
    private int checkCound = 3;

    //判断网速
    private void checkConnect() {
        if (isBack) {
            return;
        }
        if (checkCound == 0) {
            getSignalInfoFinished();
            return;
        }
        checkCound--;
        startCh();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                checkConnect();
            }
        }, 1000);
    }

    private void startCh() {
        // A new client is built for every probe, and sampling starts just before the request and
        // stops in either callback.
        final OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(ServerApi.HOST)
                .build();

        DeviceBandwidthSampler.getInstance().startSampling();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            // A failed probe only logs, so the labels keep whatever text they last had.
            @Override
            public void onFailure(Call call, IOException e) {
                DeviceBandwidthSampler.getInstance().stopSampling();
                Log.e("MainActivity", "OkHttpClient onFailure: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                DeviceBandwidthSampler.getInstance().stopSampling();
                response.close();
                setWifiInfi();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while the activity is resumed; replies to probes still
        // call setWifiInfi when it is paused.
        ConnectionClassManager.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ConnectionClassManager.getInstance().remove(this);
    }

    public void getSignalInfoFinished() {

    }

    @Override
    public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
        setWifiInfi();
    }

    /**
     * Compares the enum's name: GOOD and EXCELLENT each get their own text, and every other value,
     * such as POOR, MODERATE or UNKNOWN, falls to the lowest-grade text.
     */
    public void setWifiInfi() {
        runOnUiThread(() -> {
            // Checked inside the posted task because isBack can turn true between posting and
            // running.
            if (isBack || isMobileSignal) {
                return;
            }
            ConnectionQuality connectionQuality = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
            double downloadKBitsPerSecond = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();
            Log.e("MainActivity", "OkHttpClient connectionQuality : " + connectionQuality + " , downloadKBitsPerSecond : " + downloadKBitsPerSecond + " kb/s");
            Log.i("MainActivity", "bandwidthState : " + connectionQuality.toString());

            String bq = connectionQuality.toString();
            if ("GOOD".equals(bq)) {
                tvNetState.setText(getString(R.string.tv_current_wifi_network2_1));
                tvSuggestView.setText(R.string.tv_current_wifi_network2);
            } else if ("EXCELLENT".equals(bq)) {
                tvNetState.setText(getString(R.string.tv_current_wifi_network3_1));
                tvSuggestView.setText(R.string.tv_current_wifi_network3);
            } else {
                tvNetState.setText(getString(R.string.tv_current_wifi_network1_1));
                tvSuggestView.setText(R.string.tv_current_wifi_network1);
            }
        });
    }

    private void setWifiSingal(int signalInfo) {
        LogUtil.i(TAG, "signal : " + signalInfo);

        if (signalInfo < 2) {
            tvNetState.setText(getString(R.string.tv_current_wifi_network1_1));
            tvSuggestView.setText(R.string.tv_current_wifi_network1);
        } else if (signalInfo < 3) {
            tvNetState.setText(getString(R.string.tv_current_wifi_network2_1));
            tvSuggestView.setText(R.string.tv_current_wifi_network2);
        } else {
            tvNetState.setText(getString(R.string.tv_current_wifi_network3_1));
            tvSuggestView.setText(R.string.tv_current_wifi_network3);
        }
    }

    /**
     * Only the active network counts: a connected Wi-Fi sets isMobileSignal false and a connected
     * mobile network sets it true. Any other type, no connection or any exception returns false
     * and leaves the flag unchanged.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo[] info = new NetworkInfo[2];
                info[0] = connectivity.getActiveNetworkInfo();
                if (info[0] != null && info[0].isConnected()) {
                    if (info[0].getType() == ConnectivityManager.TYPE_WIFI) {//判断是否是WIFI
                        isMobileSignal = false;
                        return true;
                    } else if (info[0].getType() == ConnectivityManager.TYPE_MOBILE) {//判断是否是移动网络
                        isMobileSignal = true;
                        return true;
                    }
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the probe loop at its next tick and makes pending UI updates return early.
        checkCound = 0;
        isBack = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as onDestroy before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkCound = 0;
            isBack = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dimiss() {
        // Posting to the UI thread lets this be called from background callbacks.
        this.runOnUiThread(() -> zProgressHUD.dismiss());
    }

}
