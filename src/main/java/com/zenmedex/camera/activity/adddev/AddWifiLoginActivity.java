/*
 * Collects the Wi-Fi network name and password for a device being added, then passes both to
 * AddSoundWaveActivity and closes itself. While it is resumed and the network picker has not yet
 * been opened, it fills the name field with the phone's current SSID, or shows a toast instead
 * when the current connection is on 5 GHz. Every bound click goes through onClick, which
 * dispatches on the view id to the picker, the password visibility toggle, the help page or the
 * submit path. Both the back button and the back key open an exit dialog, and that dialog's cancel
 * path finishes the activity. From onCreate to onDestroy the instance is held in a static field
 * and in the application's activity stack.
 */
package com.zenmedex.camera.activity.adddev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.MobileWifiInfoActivity;
import com.zenmedex.camera.dialog.CustomDialog;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.Utils;
import com.zenmedex.camera.views.CustomTextView;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.yufan.wifi.cfg.activity.YuFanWifiMainActivity;
import com.yufan.wifi.cfg.utils.WifiUtils;

import java.util.List;

/**
 * Description:wifi登录页
 **/

public class AddWifiLoginActivity extends Activity {

    @Bind(R.id.wifi_back)
    ImageView wifiBack;
    @Bind(R.id.wifi_title)
    LinearLayout wifiTitle;
    @Bind(R.id.wifi_top)
    RelativeLayout wifiTop;
    @Bind(R.id.wifi_check)
    LinearLayout wifiCheck;
    @Bind(R.id.wifi_users)
    EditText wifiUsers;
    @Bind(R.id.wifi_name_hint)
    ImageView wifiNameHint;
    @Bind(R.id.wifi_name_ll)
    LinearLayout wifiNameLl;
    @Bind(R.id.wifi_pwds)
    EditText wifiPwds;
    @Bind(R.id.wifi_pwd_hint)
    ImageView wifiPwdHint;
    @Bind(R.id.wifi_pwd_ll)
    LinearLayout wifiPwdLl;
    @Bind(R.id.wifi_tip)
    CustomTextView wifiTip;
    @Bind(R.id.wifi_go)
    Button wifiGo;
    @Bind(R.id.activity_wifi_login)
    RelativeLayout activityWifiLogin;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     */
    private static AddWifiLoginActivity addWifiLoginActivity;
    /**
     * True while the password is masked; the wifi_pwd_hint click flips it.
     */
    private Boolean isHidden = true;
    /**
     * Stays true until the network picker is launched. While it is true, each onResume overwrites
     * the name field with the current SSID.
     */
    private Boolean isFrist = true;
    /**
     * Built lazily on the first submit with an empty password and reused for later ones.
     */
    private RuleAlertDialog ruleAlertDialog;
    @Bind(R.id.wifi_net)
    TextView wifiNet;
    Dialog dialog;
    /**
     * Holds the absolute RSSI recorded by getSSid; for example, -60 dBm is stored as 60.
     */
    private int mRssi;
    private String mWifiName;
    /**
     * Obtained in onCreate and used by onKeyDown to change the media volume.
     */
    AudioManager audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_login);
        // Must follow setContentView, because the views are looked up in the layout it inflates.
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        // Pads the top bar by the status bar height, since the window was just made full screen.
        StatusBarUtil.setPaddingSmart(this, wifiTop);
        // Removed again in onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        addWifiLoginActivity = this;
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    public static AddWifiLoginActivity getInstance() {
        return addWifiLoginActivity;
    }

    /**
     * Returns the connected SSID with its surrounding quotes stripped, so "\"Home\"" becomes Home.
     * An unquoted value such as <unknown ssid> comes back unchanged, and "" is returned when there
     * is no WifiManager or no connection info. As a side effect it records mRssi.
     */
    private String getSSid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                mRssi = Math.abs(wifiInfo.getRssi());
                String ssId = wifiInfo.getSSID();
                // The length check keeps a bare pair of quotes (length 2) from being cut down to
                // an empty name; that value is returned as is.
                if (ssId.length() > 2 && ssId.startsWith("\"") && ssId.endsWith("\"")) {
                    LogUtil.i("hjz111", ssId.substring(1, ssId.length() - 1));
                    return ssId.substring(1, ssId.length() - 1);
                } else {
                    LogUtil.i("hjz 2222", ssId + "");
                    return ssId;
                }
            }
        }
        return "";
    }

    /**
     * Decides 5 GHz from the connection frequency in MHz. Above API 21 the frequency comes
     * straight from the connection info. At API 21 and below it comes from the first scan result
     * whose SSID matches. The range is exclusive, so 5180 gives true and 2437 gives false, and a
     * frequency left at 0 (no match found) gives false.
     */
    public boolean isWifi5G() {
        WifiManager scan_wifiManage = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (scan_wifiManage == null) {
            return false;
        } else {
            WifiInfo wifiInfo = scan_wifiManage.getConnectionInfo();
            int mFrequency = 0;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                mFrequency = wifiInfo.getFrequency();
            } else {
                String str = wifiInfo.getSSID();
                if (str != null && str.length() > 2) {
                    // Removes the first and last characters unconditionally, on the assumption
                    // that the SSID is quoted.
                    String ssId = str.substring(1, str.length() - 1);
                    List<ScanResult> list = scan_wifiManage.getScanResults();
                    for (final ScanResult scan_result : list) {
                        if (scan_result.SSID.equals(ssId)) {
                            mFrequency = scan_result.frequency;
                            break;
                        }
                    }
                }
            }
            return mFrequency > 4900 && mFrequency < 5900;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume. Because isFrist is cleared when the picker opens,
        // the name the picker returns is not overwritten here.
        if (isFrist) {
            if (isWifi5G()) {
                ToastUtils.MyToast(getString(R.string.connected_5g_wifi));
            } else {
                String ssId = getSSid();
                // The literal is the placeholder Android reports when the SSID cannot be read. In
                // that case the field is left as it is.
                if (!"<unknown ssid>".equals(ssId)) {
                    wifiUsers.setText(ssId);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addWifiLoginActivity != null) {
            addWifiLoginActivity = null;
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @OnClick({R.id.wifi_back, R.id.wifi_go, R.id.wifi_users, R.id.wifi_name_hint, R.id.wifi_net, R.id.wifi_pwd_hint, R.id.wifi_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_back:
                initDialog();
                break;
            case R.id.wifi_go:
                // The trim is only used for these emptiness checks; goNext sends the untrimmed
                // text.
                if (TextUtils.isEmpty(wifiUsers.getText().toString().trim())) {
                    ToastUtils.MyToastC(getString(R.string.chect_wifi));
                } else if (TextUtils.isEmpty(wifiPwds.getText().toString().trim())) {
                    //弹出规则弹窗
                    if (ruleAlertDialog == null) {
                        // The negative button has no listener, so it only closes the dialog. The
                        // positive button goes through goNext and its fast-click guard.
                        ruleAlertDialog = new RuleAlertDialog(this).builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.add_wifi_tip))
                        .setMsg(getString(R.string.add_wifi_title))
                        .setPositiveButton(getString(R.string.add_widi_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goNext();
                            }
                        }).setNegativeButton(getString(R.string.label_cancel), null);
                    }
                    ruleAlertDialog.show();
                } else {
                    goNext();
                }
                break;
            case R.id.wifi_users:
            case R.id.wifi_name_hint:
                /*防止快速点击*/
                if (!Utils.isFastClick()) {
                    // With Wi-Fi connected, the picker is opened for a result under request code
                    // 2000, which onActivityResult matches.
                    if (isWiFiActive(this)) {
                        isFrist = false;
                        Intent intent = new Intent(this, YuFanWifiMainActivity.class);
                        intent.putExtra("selectAll", true);
                        startActivityForResult(intent, 2000);
                    } else {
                        ToastUtils.MyToastC(getResources().getString(R.string.add_nowifi));
                        // Without Wi-Fi, the toast shows first and the system Wi-Fi picker opens
                        // 300 ms later through its action string.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                                startActivity(intent);
                            }
                        }, 300);
                    }
                }
                break;
            case R.id.wifi_net:
                if (!Utils.isFastClick()) {
                    Intent intent = new Intent(this, MobileWifiInfoActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.wifi_pwd_hint:
                if (isHidden) {
                    isHidden = false;
                    // Swapping the transformation method between plain and masked text also
                    // switches the eye icon to match the new state.
                    wifiPwds.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_open);
                } else {
                    isHidden = true;
                    wifiPwds.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_close);
                }
                // Puts the cursor back at the end of the text after the transformation change.
                wifiPwds.setSelection(wifiPwds.getText().toString().length());
                break;
            case R.id.wifi_tip:
                /*防止快速点击*/
                if (!Utils.isFastClick()) {
                    final Intent intent = new Intent(this, HelpTipWebActivity.class);
                    // Passes the Wi-Fi requirements of the device type currently being added to
                    // the help page.
                    intent.putExtra("wifi_demand", AddDeviceTypeManager.getInstance().getDevInfoStateBean().getProduct_config().getWifi_demand());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the raw field texts as ssid and password, then finishes so that going back skips this
     * screen. A call from the rule dialog is also subject to the fast-click guard, so it can be
     * dropped when it comes right after another click.
     */
    private void goNext() {
        /*防止快速点击*/
        if (!Utils.isFastClick()) {
            Intent intent = new Intent(this, AddSoundWaveActivity.class);
            intent.putExtra("ssid", wifiUsers.getText().toString());
            intent.putExtra("password", wifiPwds.getText().toString());
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据上面发送过去的请求吗来区别
        switch (requestCode) {
            case 2000:
                // Only result code 200 with a non-null Intent is accepted; any other result leaves
                // the name field unchanged.
                if (resultCode == 200 && data != null) {
                    mWifiName = data.getStringExtra("wifiName");
                    wifiUsers.setText(mWifiName);
                }
                break;
            default:
                break;
        }
    }

    //监听音量键调节系统音量
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Each volume key press moves the media stream by one step, plays a sound and
                // shows the volume UI. The event is consumed, so the default handling does not
                // run.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, -1,
                AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1,
                AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // The back key shows the exit dialog and is consumed here.
                initDialog();
                return true;
            default:
                break;

        }
        // Every other key keeps the default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created on the first initDialog call and shown again on later calls.
     */
    CustomDialog customDialog;

    /**
     * Shows the exit dialog only while the activity is not finishing. Its cancel callback removes
     * the sensor Wi-Fi when the device being added is a sensor, then dismisses the dialog and
     * finishes the activity.
     */
    private void initDialog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this,3,new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    if (AddDeviceTypeManager.getInstance().isSensorDev()) {
                        WifiUtils.removeSensorWifi(AddWifiLoginActivity.this);
                    }

                    customDialog.dismiss();
                    AddWifiLoginActivity.this.finish();
                }
            });
            if (!isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }


    /**
     * 判断wifi是否已经连接
     */
    public boolean isWiFiActive(Context context) {
        // Returns true as soon as any network of Wi-Fi type reports connected. It returns false
        // when the ConnectivityManager or its network array is null, or when no Wi-Fi entry is
        // connected.
        ConnectivityManager connectivity = (ConnectivityManager)context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                        if (info[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


}
