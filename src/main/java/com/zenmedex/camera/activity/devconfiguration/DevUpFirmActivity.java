/*
 * Runs a firmware upgrade screen for one device, identified by its serial number. onCreate reads
 * the versions, description and package details from the intent and shows either the upgrade
 * prompt or, for an upgrade already running, the progress view. Tapping upgrade sends the package,
 * marks the device as clicked in the shared tip lists, closes other device screens and starts a
 * five-minute failure fallback. State reports then drive the progress view: success closes the
 * screen after five seconds and failure states close it at once. A per-device tracking bean
 * collects the times, versions and result.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.DevUpgradeManager;
import com.dev.config.bean.UpgradeStateBean;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.presenter.PointFirmHelper;
import com.zenmedex.camera.tools.TipClickDevListMapTools;
import com.zenmedex.camera.tools.TipDevListMapTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PointDevUpFirmManager;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SaundProgressBar;

/**
 * Implements the upgrade-state callback. onCreate passes this instance to getUpdateStatusUser, and
 * back presses arrive through BaseActivity's listener.
 */
public class DevUpFirmActivity extends BaseActivity implements BaseActivity.OnBackClickListener ,DevSetInterface.GetUpgradeStateBeanCallBack{
    @Bind(R.id.dev_firm_old)
    TextView devFirmOld;
    @Bind(R.id.dev_firm_future)
    TextView devFirmFuture;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.dev_tip_up)
    ScrollView devTipUp;
    @Bind(R.id.dev_goup)
    Button devGoup;
    @Bind(R.id.iv_up)
    ImageView ivUp;
    @Bind(R.id.iv_up_1)
    ImageView ivUp1;
    @Bind(R.id.iv_complete)
    ImageView ivComplete;
    @Bind(R.id.add_limin)
    RelativeLayout addLimin;
    @Bind(R.id.dev_up_pro)
    SaundProgressBar devUpPro;
    @Bind(R.id.dev_loading_tip)
    TextView devLoadingTip;
    @Bind(R.id.dev_loading_content)
    TextView devLoadingContent;
    @Bind(R.id.dev_loading)
    LinearLayout devLoading;


    /**
     * Package address, MD5 and size come from the intent and go unchanged to upgradeFirmware in
     * onClick.
     */
    private String pPkgUrl ;
    private String pszPkgMD5;
    /**
     * Read with getIntExtra, so the value defaults to 0 when the "size" extra is absent and never
     * exceeds int range.
     */
    private long lPkgSize;
    /**
     * Device serial number. It keys both tip lists, the tracking bean and the status request.
     */
    private String sn;
    private DevUpgradeManager upgradeManager;
    private String TAG = DevUpFirmActivity.class.getSimpleName();
    private String _devlatestVer;
    private String _devCurrentVer;
    private String _devDesc;
    /**
     * One-shot flag that is true until the first Upgrading report. That report records the
     * download time and switches the step images only once.
     */
    boolean isUp=true;

    /**
     * Set by initGosucc once the device reports completion.
     */
    boolean isUpStateSucc;

    /**
     * Holds the delayed failure task posted in onClick so that initGosucc can remove it. It stays
     * null until the upgrade button is tapped.
     */
    private Runnable upFailRunnable;

    /**
     * Five-minute watchdog built with 300000 ms and a 1000 ms step. It starts in onCreate for an
     * upgrade already running, or in onClick. Each tick passes the remaining whole seconds to
     * setRight; for example, 299400 ms left gives 299.
     */
    private final CountDownTimerUtils countDownTimerUtils=new CountDownTimerUtils(1000*60*5,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(!isFinishing()){
                String s = String.valueOf(millisUntilFinished / 1000);
                setRight(s);
            }
            // Cancels the timer once the activity is finishing, so ticks stop updating a closing
            // screen.
            if(isFinishing()){
                cancel();
            }
        }

        // Runs when five minutes pass without the timer being cancelled. The upgrade is treated as
        // failed: the device leaves the clicked list and goes back into the prompt list, the home
        // screen refreshes if it exists, any upgrade manager is released and the screen closes.
        @Override
        public void onFinish() {
             // 更改点击升级列表，去掉当前sn
                TipClickDevListMapTools.getInstance().removeSn(sn);
                // 更改重新弹出升级列表，添加当前sn
                ToastUtils.MyToast(getResources().getString(R.string.st_device_update_prompt_fail));

                String id = TipDevListMapTools.getId(sn);
                TipDevListMapTools.getInstance().add(id,sn);
                if(HomeActivity.getInstance()!=null){
                    HomeActivity.getInstance().refresh(0);
                }

                if(upgradeManager!=null){
                    upgradeManager.onRelease();
                    upgradeManager=null;
                }

                finish();
        }
    };
    /**
     * Five-second close delay started by initGosucc after success. Each tick writes the remaining
     * seconds followed by the ver_fives text (3000 ms left gives 3 and then that text), and
     * finishing closes the screen.
     */
    private final CountDownTimerUtils countDownTimer=new CountDownTimerUtils(1000*5 ,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(!isFinishing()){
                devLoadingContent.setText(String.valueOf(millisUntilFinished / 1000) +getString(R.string.ver_fives));
            }
            if(isFinishing()){
                cancel();
            }
        }

        @Override
        public void onFinish() {
            finish();
        }
    };
    /**
     * Tracking record for this device, fetched in onCreate. It stays null when onCreate finds no
     * intent.
     */
    PointDevUpFirmManager.DetailBean snToDevFirmPointBean;
    /**
     * Status helper built in onCreate with this activity. onClick asks it for fresh status, and
     * onDestroy shuts it down.
     */
    PointDevUpFirmManager.UpdateStatusUser updateStatusUser ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.dev_firm_up);
        setTvTitle(getString(R.string.st_volume_update));
        if (getIntent() != null) {
            Intent intent = getIntent();
            _devCurrentVer = intent.getStringExtra("ver");
            _devlatestVer = intent.getStringExtra("upver");
            _devDesc = intent.getStringExtra("file_desc");
            pPkgUrl = intent.getStringExtra("pPkgUrl");
            pszPkgMD5 = intent.getStringExtra("md");
            lPkgSize = intent.getIntExtra("size", 0);
            sn = intent.getStringExtra("uuid");

            LogUtil.i("DevUpFirmActivity", sn + "," + pPkgUrl + "," + pszPkgMD5 + ","+ lPkgSize);
            // The description may hold the literal characters backslash-r-backslash-n instead of
            // real line breaks, and these are replaced with newlines. For example, the text A\r\nB
            // shows as two lines, A and B. A null description skips the replace.
            if (_devDesc != null && _devDesc.contains("\\r\\n")) {
                tvDesc.setText(_devDesc.replace("\\r\\n", "\n"));
            } else {
                tvDesc.setText(_devDesc);
            }

            String click_upgrade_position = intent.getStringExtra("Click_upgrade_position");
            long currentTimeMillis = System.currentTimeMillis();

            // Adds a tracking entry for this device, then reads that bean back for the setters
            // below.
            PointDevUpFirmManager.getInstance().addDevFirmPointBean(sn);
            snToDevFirmPointBean = PointDevUpFirmManager.getInstance().getSnToDevFirmPoint(sn);

            // The dev_uping extra marks an upgrade already in progress. The prompt and button are
            // hidden, the progress view shows and the watchdog starts, without sending the package
            // again. Otherwise the click entry point, click time and versions are recorded for a
            // fresh attempt, with the after-upgrade version preset to the target.
            if(intent.getBooleanExtra("dev_uping",false)){
                devGoup.setVisibility(View.GONE);
                devTipUp.setVisibility(View.GONE);
                devLoading.setVisibility(View.VISIBLE);
                if(countDownTimerUtils!=null)countDownTimerUtils.start();
            }else {
                snToDevFirmPointBean.setClick_upgrade_position(click_upgrade_position); // 点击升级入口
                snToDevFirmPointBean.setClick_upgrade_time(currentTimeMillis);  //  点击升级时间
                snToDevFirmPointBean.setOld_version(_devCurrentVer); // 点击升级时 设备旧版本
                snToDevFirmPointBean.setTarget_version(_devlatestVer); // 目标版本
                snToDevFirmPointBean.setAfter_upgrade_version(_devlatestVer);
            }

            // Created after the bean is fetched so that the helper receives it along with this
            // activity as callback.
            updateStatusUser = PointDevUpFirmManager.getInstance().getUpdateStatusUser(sn, snToDevFirmPointBean,DevUpFirmActivity.this);

            devFirmOld.setText(getString(R.string.current_ver) + _devCurrentVer);
            devFirmFuture.setText(getString(R.string.last_ver) + _devlatestVer);
            Drawable drawable = getResources().getDrawable(R.drawable.progress_indicator);
            devUpPro.setProgress(0);
            // Makes the indicator's bounds 5 pixels wider than its natural width before it is
            // given to the progress bar; for example, a 20 by 20 image gets bounds 0,0 to 25,20.
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth( )+ 5, drawable
                    .getIntrinsicHeight()));
            devUpPro.setProgressIndicator(drawable);
            // Routes title-bar back clicks to onBackClick.
            setBackClickListener(this);
        }

    }

    /**
     * Starts the upgrade. The device goes into the clicked list and home is told to refresh before
     * the firmware command is sent. The prompt is then swapped for the progress view and a fresh
     * status request is made.
     */
    @OnClick(R.id.dev_goup)
    public void onClick() {
        // 点击立即升级
        if (snToDevFirmPointBean != null) {
            long currentTimeMillis1 = System.currentTimeMillis();
            snToDevFirmPointBean.setClick_upgrade_now_time(currentTimeMillis1);
        }
        TipClickDevListMapTools.getInstance().add(sn, sn);
        if(HomeActivity.getInstance()!=null){
            HomeActivity.getInstance().refreshNotify();
        }

        DevSetConfigManager.upgradeFirmware(sn,pPkgUrl,lPkgSize,pszPkgMD5);
        devGoup.setVisibility(View.GONE);
        devTipUp.setVisibility(View.GONE);
        devLoading.setVisibility(View.VISIBLE);
        if(updateStatusUser !=null)updateStatusUser.getNewUpdateStatusData(sn);
        // Closes each open device settings or live-play screen through its static instance
        // reference.
        if(DevCameraSetActivity.getInstance()!=null){
            DevCameraSetActivity.getInstance().finish();
        }
        if(DevSetMainActivity.getInstance()!=null){
            DevSetMainActivity.getInstance().finish();
        }
        if(LivePlayActivity.Instance!=null){
            LivePlayActivity.Instance.finish();

        }
        // Posted on the application's handler rather than tied to this activity, so it still runs
        // five minutes later, even after this screen has finished, unless initGosucc removes it
        // first. It puts the device back in the prompt list, refreshes home and records a failed
        // result through PointFirmHelper.
        BaseApplication.getInstance().exitHandler.postDelayed(upFailRunnable = new Runnable() {
            @Override
            public void run() {
                // 更改点击升级列表，去掉当前sn
                TipClickDevListMapTools.getInstance().removeSn(sn);
                // 更改重新弹出升级列表，添加当前sn
                String id = TipDevListMapTools.getId(sn);
                TipDevListMapTools.getInstance().add(id,sn);
                if(HomeActivity.getInstance()!=null){
                    HomeActivity.getInstance().refresh(0);
                }

                if (snToDevFirmPointBean != null) {
                    snToDevFirmPointBean.setResult(false);
                    new PointFirmHelper().setPointFirmData(sn,snToDevFirmPointBean);
                }

            }
        }, 1000 * 60 * 5);



        // The watchdog repeats the list changes on its own finish and closes the screen. The
        // posted task is the part that records the failed result.
        if(countDownTimerUtils!=null)countDownTimerUtils.start();


    }

    @Override
    public void onBackClick() {
        if(isUpStateSucc);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isUpStateSucc);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps each reported state to the screen. Progress is applied before any state check, so even
     * an ignored report moves the bar. Preparing, Downloading and Upgrading each reveal the
     * progress view if it is still hidden and set their step text. Any exception, such as from a
     * report with no params, is caught and only printed.
     */
    @Override
    public void onGetUpgradeStateBeanBack(UpgradeStateBean getUpgradeState,String devSn) {
        try {
            int progress = getUpgradeState.getParams().getProgress();
            String status = getUpgradeState.getParams().getState();
            LogUtil.i(TAG, "PointFirmHelper getUpgradeState : " + status+" , "+progress);
            if(devUpPro==null)return;
            devUpPro.setProgress(progress);
            if("Preparing".equals(status)||"".equals(status)) {
                // A null from getSn means this device was never marked as clicked, so an empty or
                // Preparing report does not switch the screen into progress mode.
                if(TipClickDevListMapTools.getInstance().getSn(devSn)==null)return;
                if (devLoading != null && devLoading.getVisibility() == View.GONE) {
                    devGoup.setVisibility(View.GONE);
                    devTipUp.setVisibility(View.GONE);
                    devLoading.setVisibility(View.VISIBLE);
                }
                devLoadingTip.setText(getString(R.string.ver_pre));
            }else if("Downloading".equals(status)){
                if (devLoading != null && devLoading.getVisibility() == View.GONE) {
                    devGoup.setVisibility(View.GONE);
                    devTipUp.setVisibility(View.GONE);
                    devLoading.setVisibility(View.VISIBLE);
                }
                devLoadingTip.setText(getString(R.string.ver_load));
            }else if("Upgrading".equals(status)){
                if (devLoading != null && devLoading.getVisibility() == View.GONE) {
                    devGoup.setVisibility(View.GONE);
                    devTipUp.setVisibility(View.GONE);
                    devLoading.setVisibility(View.VISIBLE);
                }
                devLoadingTip.setText(getString(R.string.ver_up));
                // Upgrading at 100 percent counts as done and runs initGosucc even before a
                // Succeeded report arrives.
                if(progress==100){
                    initGosucc();
                }
                if(isUp){
                    if(snToDevFirmPointBean!=null){
                        snToDevFirmPointBean.setDownload_firmware_time(System.currentTimeMillis());
                    }
                    isUp=false;
                    ivUp.setImageResource(R.mipmap.set_firmware_img_dot_pre);
                    ivUp1.setImageResource(R.mipmap.set_firmware_img_wire_pre);
                    devLoadingTip.setText(getString(R.string.ver_up));
                }
            }else if("Succeeded".equals(status)){
                // Marks the final step complete and forces the bar to 100 before taking the
                // success path.
                ivComplete.setImageResource(R.mipmap.set_firmware_img_dot_pre);
                devUpPro.setProgress(100);

                initGosucc();
            }else if(failStatus(status)){
                LogUtil.i(TAG, "st_device_update_prompt_fail refreshUi2 failStatus(status) 升级失败"+getString(R.string.st_device_update_prompt_fail));
                ToastUtils.MyToast(getResources().getString(R.string.st_device_update_prompt_fail));

                snToDevFirmPointBean.setResult(false);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onGetUpgradeStateBeanBackErr(String error) {
        try {
            if(upgradeManager!=null){
            }
            LogUtil.i(TAG, "getUpgradeState : onGetUpgradeStateBeanBackErr");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any held upgrade manager, then shuts the status helper down.
        if(upgradeManager!=null){
            upgradeManager.onRelease();
            upgradeManager=null;
        }
        if(updateStatusUser !=null)updateStatusUser.onDestroy();
    }

    /**
     * Success path. It shows the wait text, sets isUpStateSucc and removes the pending failure
     * task, so the device is not put back in the prompt list. It then starts the five-second close
     * countdown and releases any upgrade manager.
     */
    private void initGosucc(){
        devLoadingTip.setText(getString(R.string.ver_succ_wait));
        isUpStateSucc = true;
        if(upFailRunnable!=null)BaseApplication.getInstance().exitHandler.removeCallbacks(upFailRunnable);
        countDownTimer.start();
        if(upgradeManager!=null){
            upgradeManager.onRelease();
            upgradeManager=null;
        }
    }

    /**
     * Exact, case-sensitive match against five terminal state names. For example, Failed returns
     * true, while failed or Downloading returns false.
     */
    private boolean failStatus(String status){
        String [] str = {"Invalid", "Failed", "Cancelled", "NotEnoughMemory", "FileUnmatch"
        };
        for (int i=0;i<str.length;i++){
            String s = str[i];
            if(status.equals(s)){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true each time this screen stops.
        Constants.ISCLICK=true;
    }
}
