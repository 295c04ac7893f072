/*
 * Shows the preparation step of adding a device: a hint image, prompt text and a voice prompt, all
 * drawn from the shared AddDeviceTypeManager state. onCreate binds the views, registers the
 * activity on the application's activity stack and calls initData. initData reads the DataBean and
 * calls playMySound, which both fills product_config and starts the MediaPlayer; this is why the
 * prompt text is set only after the sound call. Pressing next stops the audio, checks coarse
 * location permission on Android 9 and later, and opens either the dual-network screen or the
 * Wi-Fi login screen; the permission callback resumes the same choice. The back key and the back
 * icon both open a confirmation dialog.
 */
package com.zenmedex.camera.activity.adddev;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.mvp.DataBean;
import com.zenmedex.camera.dialog.CustomDialog;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.Utils;
import com.zenmedex.camera.views.CustomTextView;
import com.zenmedex.camera.widget.PermissionUtil;
import com.zenmedex.camera.widget.RuleAlertDialog;

/**
 * 设备添加指示灯界面
 */
public class AddCheckDevActivity extends AppCompatActivity {

    @Bind(R.id.yellow_back)
    ImageView yellowBack;
    @Bind(R.id.yellow_title)
    LinearLayout yellowTitle;
    @Bind(R.id.yellow_top)
    RelativeLayout yellowTop;
    @Bind(R.id.yellow_check)
    TextView yellowCheck;
    @Bind(R.id.yellow_next)
    Button yellowNext;
    @Bind(R.id.yellow_tip)
    CustomTextView yellowTip;
    @Bind(R.id.activity_check_yellow_light)
    RelativeLayout activityCheckYellowLight;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.light_tip)
    TextView lightTip;
    @Bind(R.id.add_blue)
    LinearLayout addBlue;
    @Bind(R.id.add_tip_net)
    TextView addTipNet;

    /**
     * The current voice prompt. Every path that releases the player also sets this to null, so
     * null means nothing is loaded.
     */
    private MediaPlayer mp;
    CustomDialog customDialog;
    /**
     * Taken from AddDeviceTypeManager in initData and may be null, in which case the default
     * prompt plays.
     */
    DataBean devInfoStateBean;
    /**
     * Stays null until playMySound runs, and is assigned there only when devInfoStateBean is
     * non-null.
     */
    DataBean.ProductConfigBean product_config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_yellow_light);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this,true);
        StatusUtils.setPaddingSmart(this, yellowTop);

        // Paired with removeActivity in onDestroy, so the stack holds this activity only while it
        // is alive.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        initData();
    }

    private void initData() {

        String backTipImageUrl = AddDeviceTypeManager.getInstance().getBackTipImageUrl();
        devInfoStateBean = AddDeviceTypeManager.getInstance().getDevInfoStateBean();
        // A null or empty URL skips the load and leaves the layout's own image in place.
        if(!TextUtils.isEmpty(backTipImageUrl)) {
            Glide.with(this).load(backTipImageUrl).into(ivType);
        }
        playMySound();
        // Order matters here: product_config is assigned only inside playMySound, so this check
        // must come after that call.
        if(product_config != null){
            yellowCheck.setText(product_config.getPrepare_text());
        }
    }

    private void playMySound() {
        // Any earlier player is stopped and released first, so two prompts do not play over each
        // other.
        stopPlay();
        if(devInfoStateBean != null){
            product_config = devInfoStateBean.getProduct_config();
            if(product_config != null){
                // Audio type 1 picks the blue-light clip and type 3 the red-light clip. Any other
                // value, a null config or a null bean falls back to raise_volume; for example,
                // audio_type 2 plays raise_volume.
                if(product_config.getAudio_type() == 1){
                    mp = MediaPlayer.create(AddCheckDevActivity.this, R.raw.check_blue_light);
                }else if(product_config.getAudio_type() == 3){
                    mp = MediaPlayer.create(AddCheckDevActivity.this, R.raw.check_red_light);
                }else {
                    mp = MediaPlayer.create(AddCheckDevActivity.this, R.raw.raise_volume);
                }
            }else {
                mp = MediaPlayer.create(AddCheckDevActivity.this, R.raw.raise_volume);
            }
        }else {
            mp = MediaPlayer.create(AddCheckDevActivity.this, R.raw.raise_volume);
        }
        mp.start();

        // mp is cleared only when it still points at the player that raised the error, so a newer
        // player assigned in the meantime is not lost.
        mp.setOnErrorListener((player, i, i1) -> {
            if (mp == player) {
                mp = null;
            }
            player.release();
            return false;
        });

        // After normal completion the player is released and mp is cleared, so a later stopPlay
        // finds nothing to stop.
        mp.setOnCompletionListener(mediaPlayer -> {
            if (mp == mediaPlayer) {
                mp = null;
            }
            mediaPlayer.release();
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    private void stopPlay() {
        // The try covers MediaPlayer calls such as isPlaying, which throw IllegalStateException
        // when the player is in an illegal state. Any error is only printed.
        try {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
                mp = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the global Constants.ISCLICK flag whenever the activity stops.
        Constants.ISCLICK = true;
    }

    @OnClick({R.id.yellow_back, R.id.yellow_tip, R.id.yellow_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yellow_back:
                initDialog();
                break;
            case R.id.yellow_tip:
                try {
                    // isFastClick drops repeated taps, so one tap opens at most one help page.
                    if(Utils.isFastClick()){
                        return;
                    }
                    Intent intent = new Intent(AddCheckDevActivity.this, HelpTipWebActivity.class);
                    // This chained lookup throws when the bean or its config is null. The catch
                    // below swallows the exception, and no page opens.
                    intent.putExtra("wifi_demand",AddDeviceTypeManager.getInstance().getDevInfoStateBean().getProduct_config().getWarning_tone());
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.yellow_next:
                goNext();
                break;
        }
    }

    private void goNext() {
        // The button is disabled at once so repeated taps start nothing more. It is re-enabled
        // only on the permission-denied paths, because every successful path finishes the
        // activity.
        yellowNext.setEnabled(false);
        // The background thread only posts work. The stop and the navigation both run on the UI
        // thread in the order they were posted, so the prompt stops before the next screen starts.
        new Thread(() -> {
            if(mp != null) {
                runOnUiThread(this::stopPlay);
            }

            runOnUiThread(() -> {
                // isDoubleBindToAction chooses the dual-network screen over the Wi-Fi login
                // screen. On API 28 and later both routes first need ACCESS_COARSE_LOCATION; when
                // it is missing, request code 100 is sent and onRequestPermissionsResult continues
                // the flow.
                if (AddDeviceTypeManager.getInstance().isDoubleBindToAction()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        LogUtil.i("AddCheckDevActivity", "Build.VERSION.SDK_INT >=28");
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                        } else {
                            goDoubleAc();
                        }
                    } else {
                        goDoubleAc();
                    }

                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        LogUtil.i("AddCheckDevActivity", "Build.VERSION.SDK_INT >=28");
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
                        } else {
                            goAddWifiLoginAC();
                        }
                    } else {
                        goAddWifiLoginAC();
                    }
                }

            });
        }).start();
    }

    private void goDoubleAc() {
        startActivity(new Intent(this, AddPTwoNetWorkActivity.class));
        // Finishing removes this step from the back stack, so going back from the next screen does
        // not show it again.
        finish();
    }

    private void goAddWifiLoginAC() {
        startActivity(new Intent(this, AddWifiLoginActivity.class));
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 100, the location request from goNext, is handled. Reading grantResults[0]
        // relies on exactly one permission having been requested.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许
                if (AddDeviceTypeManager.getInstance().isDoubleBindToAction()) {
                    goDoubleAc();
                } else {
                    LogUtil.i("AddCheckDevActivity", "允许");
                    goAddWifiLoginAC();
                }

            } else {
                // An empty permissions array counts as the rationale case, so the button is simply
                // re-enabled and the user can tap next again.
                boolean showRequestPermission = permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                if (showRequestPermission) {
                    //被禁止，但没有点不再询问按钮，可以再次请求授权
                    LogUtil.i("AddCheckDevActivity", "被禁止");
                    yellowNext.setEnabled(true);
                } else {
                    LogUtil.i("AddCheckDevActivity", "被禁止且点了不再询问按钮");
                    //被禁止且点了不再询问按钮，需要弹窗指导用户到应用设置页面进行授权
                    RuleAlertDialog dialog = new RuleAlertDialog(AddCheckDevActivity.this)
                            .builder()
                            .setCancelable(false)
                            .setTitle(null)
                            .setMsg(getString(R.string.permission_ACCESS_COARSE_LOCATION))
                            .setPositiveButton(getString(R.string.go_to_settings), v -> {
                                // Next is re-enabled before the settings page opens, so the user
                                // can retry after coming back.
                                yellowNext.setEnabled(true);
                                PermissionUtil.toPermissionSetting(this);
                            })
                            .setNegativeButton(getString(R.string.next_time_say), v -> finish());
                    dialog.show();
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //点击返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Returning true consumes it, so the back button opens the
        // same confirmation dialog as the back icon.
        if (keyCode == 4) {
            initDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initDialog() {
        // The dialog is built once and reused on later presses; its confirm callback dismisses it
        // and finishes the activity. The dialog is not shown while the activity is finishing.
        if (customDialog == null) {
            customDialog = new CustomDialog(AddCheckDevActivity.this, 3, () -> {
                customDialog.dismiss();
                this.finish();
            });
            if (!this.isFinishing())
                customDialog.show();
        } else {
            if (!this.isFinishing())
                customDialog.show();
        }
    }
}
