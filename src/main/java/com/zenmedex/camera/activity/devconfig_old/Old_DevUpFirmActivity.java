/*
 * Runs a device firmware upgrade screen. onCreate reads the device and package details from the
 * intent and fills the version and description views, then either waits for the user to confirm
 * or, if the device is already upgrading, goes straight to the progress view. Confirming sends the
 * upgrade request through native calls and starts the per-serial timer, whose OnTimerRun re-sends
 * status requests. Replies arrive in OnEtsTunnel, are parsed from JSON and applied in refreshUi2
 * on the UI thread, which ends in goUpSucc on success or finish on failure. A long countdown caps
 * the wait, and a version query started after ten polls without a reply can also confirm success;
 * registration with the tunnel processor in onCreate is undone in onDestroy.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.FirmwareVerBean;
import com.zenmedex.camera.bean.UpFirmCallbackBean;
import com.zenmedex.camera.dialog.FirmWaitFourGDialog;
import com.zenmedex.camera.presenter.GetFirmwareVerHelper;
import com.zenmedex.camera.presenter.viewinface.GetFirmwareVerView;
import com.zenmedex.camera.tools.DevListMapTimerTaskManager;
import com.zenmedex.camera.tools.TipClickDevListMapTools;
import com.zenmedex.camera.tools.TipDevListMapTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PointDevUpFirmManager;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SaundProgressBar;
import com.zenmedex.camera.widget.MTimerTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc: 固件升级的界面
 */
public class Old_DevUpFirmActivity extends BaseActivity implements IMNEtsTunnelFace, MTimerTask.OnTimerListener, BaseActivity.OnBackClickListener , GetFirmwareVerView {

    @Bind(R.id.dev_firm_old)
    TextView devFirmOld;
    @Bind(R.id.dev_firm_future)
    TextView devFirmFuture;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.dev_goup)
    Button devGoup;
    @Bind(R.id.dev_tip_up)
    ScrollView devTipUp;
    @Bind(R.id.dev_up_pro)
    SaundProgressBar devUpPro;
    @Bind(R.id.dev_loading_tip)
    TextView devLoadingTip;
    @Bind(R.id.dev_loading_content)
    TextView devLoadingContent;
    @Bind(R.id.dev_loading)
    LinearLayout devLoading;
    /**
     * Native requests are submitted to this pool so they run off the UI thread.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();
    @Bind(R.id.iv_up)
    ImageView ivUp;
    @Bind(R.id.iv_up_1)
    ImageView ivUp1;
    @Bind(R.id.iv_complete)
    ImageView ivComplete;

    /**
     * Stays true until the first Upgrading reply; flipping it makes the download time and the
     * stage images update only once.
     */
    boolean isUp = true;
    private String _devName;
    private String _devCurrentVer;
    /**
     * Target version from the intent; GetFirmwareVerSuc compares the device's reported version
     * against it to detect success.
     */
    private String _devlatestVer;
    private String _devDesc;
    private String pPkgUrl;
    private String pszPkgMD5;
    private long lPkgSize;
    private String sn;
    /**
     * Only the exact value "keeplive" turns on the heartbeat requests.
     */
    String keeplive;//心跳包
    /**
     * Taken per serial from DevListMapTimerTaskManager rather than created here; each tick calls
     * OnTimerRun.
     */
    MTimerTask mTimerTask;
    MTimerTask mRingTimerTask;
    /**
     * Counts status polls since the last reply that reached refreshUi2, which resets it to 0. It
     * therefore reaches 10 only after ten polls in a row pass without such a reply.
     */
    int tipCount= 0;//查询十次仍未升级成功时提示用户

    private FirmWaitFourGDialog firmWaitFourGDialog;
    /**
     * Set to Upgrading once that stage has been seen; OnTimerRun shows the wait dialog and starts
     * the version check only in that stage.
     */
    private String TipUpGrade ="";

    long Click_upgrade_now_time;
    /**
     * Defaults for the version query; getDeNewFirm overwrites them with the values saved for this
     * serial.
     */
    String pal = "PAL";
    String lang = "SimpChinese";

    GetFirmwareVerHelper firmwareVerHelper;
    /**
     * Repeats the version query. The version callbacks re-arm it with a 15 s delay while no match
     * is found; it is stopped on a match and in onDestroy.
     */
    MTimerTask stopGetFirmTask;
    //设备升级详情
    PointDevUpFirmManager.DetailBean snToDevFirmPointBean;
    //升级过程记录
    PointDevUpFirmManager.UpdateStatusUser updateStatusUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.dev_firm_up);
        setTvTitle(getString(R.string.st_volume_update));
        // Registering before any request is sent lets the replies reach OnEtsTunnel.
        MNEtsTtunelProcessor.getInstance().register(this);
        firmWaitFourGDialog =new FirmWaitFourGDialog(this);
        firmWaitFourGDialog.setCanceledOnTouchOutside(false);
        firmWaitFourGDialog.setCancelable(false);
        firmWaitFourGDialog.setOwnerActivity(this);

        if (getIntent() != null) {
            Intent intent = getIntent();
            _devName = intent.getStringExtra("dev_name");
            _devCurrentVer = intent.getStringExtra("ver");//当前固件版本
            _devlatestVer = intent.getStringExtra("upver");//最新固件版本
            _devDesc = intent.getStringExtra("file_desc");//描述
            pPkgUrl = intent.getStringExtra("pPkgUrl");
            pszPkgMD5 = intent.getStringExtra("md");
            // The size is read as an int extra, so it is limited to the int range; an absent extra
            // gives 0.
            lPkgSize = intent.getIntExtra("size", 0);
            sn = intent.getStringExtra("uuid");
            keeplive = intent.getStringExtra("keeplive");

            LogUtil.i("Old_DevUpFirmActivity",sn+","+pPkgUrl+","+pszPkgMD5+","+lPkgSize);
            // This looks for the escaped text backslash-r-backslash-n, not a real line break. For
            // example, "fix A\r\nfix B" stored in that escaped form is shown on two lines.
            if (_devDesc != null && _devDesc.contains("\\r\\n")) {
                tvDesc.setText(_devDesc.replace("\\r\\n", "\n"));
            } else {
                tvDesc.setText(_devDesc);
            }
            devFirmOld.setText(getString(R.string.current_ver) + _devCurrentVer);
            devFirmFuture.setText(getString(R.string.last_ver) + _devlatestVer);
            DevListMapTimerTaskManager.getInstance().addTimerTask(sn);

            String Click_upgrade_position = intent.getStringExtra("Click_upgrade_position");
            // Adding the record first lets the next lookup return this serial's entry, which the
            // timer and the status helper are then built from.
            PointDevUpFirmManager.getInstance().addDevFirmPointBean(sn);
            snToDevFirmPointBean = PointDevUpFirmManager.getInstance().getSnToDevFirmPoint(sn);//该设备的升级记录

            //固件升级的计时器
            mTimerTask = DevListMapTimerTaskManager.getInstance().getTimerTask(sn,snToDevFirmPointBean);
            mTimerTask.setOnTimerListener(this);

            boolean dev_uping = intent.getBooleanExtra("dev_uping", false);
            // For a device that is already upgrading, the confirm step is skipped: the loading
            // view is shown, one status request is sent and the countdown starts. The shared timer
            // is not started here; only onClick starts it.
            if (dev_uping) {//设备是否正在升级
                devGoup.setVisibility(View.GONE);
                devTipUp.setVisibility(View.GONE);
                devLoading.setVisibility(View.VISIBLE);
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatus);
                    }
                });
                //开启倒计时，超时未升级成功则返回设备列表
                if (countDownTimerUtils != null) countDownTimerUtils.start();
            } else {
                // Click details and versions are recorded only for a fresh upgrade, and the
                // after-upgrade version is pre-filled with the target version.
                snToDevFirmPointBean.setClick_upgrade_position(Click_upgrade_position);
                snToDevFirmPointBean.setClick_upgrade_time(System.currentTimeMillis());
                snToDevFirmPointBean.setOld_version(_devCurrentVer);
                snToDevFirmPointBean.setTarget_version(_devlatestVer);
                snToDevFirmPointBean.setAfter_upgrade_version(_devlatestVer);
            }
            updateStatusUser = PointDevUpFirmManager.getInstance().getUpdateStatusUser(sn,snToDevFirmPointBean);
            Drawable drawable = getResources().getDrawable(R.drawable.progress_indicator);
            devUpPro.setProgress(0);
            // The indicator is made 5 px wider than its intrinsic width before the progress bar
            // uses it.
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight()));
            devUpPro.setProgressIndicator(drawable);

            // One heartbeat is sent at once, and mRingTimerTask is armed with a 5000 ms delay to
            // send more; onClick stops it when the upgrade begins.
            if(keeplive!=null && "keeplive".equals(keeplive)){
                MNJni.RequestWithMsgTunnel(sn, DevApi.keeplives);
                mRingTimerTask = new MTimerTask(new MTimerTask.OnTimerListener() {
                    @Override
                    public void OnTimerRun() {
                        MNJni.RequestWithMsgTunnel(sn, DevApi.keeplives);
                    }

                    @Override
                    public void OnTimerFinished() {
                    }
                });
                mRingTimerTask.postDelayed(5000, 0);
            }
            //手动返回，按键退出
            setBackClickListener(this);
        }
        // The helper is created even when the intent is missing, because the retry task and the
        // version callbacks depend on it.
        firmwareVerHelper = new GetFirmwareVerHelper(this);

        stopGetFirmTask = new MTimerTask(new MTimerTask.OnTimerListener() {
            @Override
            public void OnTimerRun() {
                //查询版本号对比
                if(firmwareVerHelper!=null)
                    firmwareVerHelper.getFirmwareVer(sn,pal,lang,1,0);
            }

            @Override
            public void OnTimerFinished() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning result code 1000 with the serial lets the caller tell which device was shown;
        // onBackClick returns the same result.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("devSn", sn);
            setResult(1000, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The retry and heartbeat timers are stopped before teardown so they do not send requests
        // for a closed screen. The dialog is dismissed only while it still has an owner activity.
        if(stopGetFirmTask!=null){
            stopGetFirmTask.stopPostDelay();
            stopGetFirmTask = null;
        }
        if (mRingTimerTask != null) mRingTimerTask.stopPostDelay();
        if(firmWaitFourGDialog!=null&&firmWaitFourGDialog.getOwnerActivity()!=null){
            firmWaitFourGDialog.dismiss();
        }
        super.onDestroy();
        MNEtsTtunelProcessor.getInstance().unregister(this);
    }

    /**
     * 点击立即升级的响应
     */
    @OnClick(R.id.dev_goup)
    public void onClick() {
        // Marks this serial as having an upgrade in progress and asks the home screen to refresh
        // its notifications.
        TipClickDevListMapTools.getInstance().add(sn, sn);
        if (HomeActivity.getInstance() != null) HomeActivity.getInstance().refreshNotify();

        setTvTitle(getString(R.string.st_volume_update));
        devGoup.setVisibility(View.GONE);
        devTipUp.setVisibility(View.GONE);
        devLoading.setVisibility(View.VISIBLE);
        Click_upgrade_now_time = System.currentTimeMillis();
        if(snToDevFirmPointBean!=null)
            snToDevFirmPointBean.setClick_upgrade_now_time(Click_upgrade_now_time);

        // Both calls run in order on one pool thread, so the first status query always follows the
        // upgrade command.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                //向设备发送升级指令
                MNJni.FirmwareUpgradeRequest(sn, pPkgUrl, lPkgSize, pszPkgMD5);
                //向设备发送查看升级进度指令
                MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatus);
            }
        });
        if(updateStatusUser!=null)
            updateStatusUser.getOldUpdateStatusData();

        //停止心跳，开启升级状态查询计时
        if (mRingTimerTask != null) mRingTimerTask.stopPostDelay();
        mTimerTask.postDelayed(1300, 0);
        // Finishes the settings and live-play screens that may be open beneath this one.
        destroyActivitys();

        //开启倒计时，超时未升级成功则返回设备列表
        if (countDownTimerUtils != null) countDownTimerUtils.start();
    }

    @Override
    public void OnEtsTunnel(String reqId, String jsonData, int channelID) {
        LogUtil.i("Old_DevUpFirmActivity","PointFirmHelper 固件升级onReq OnEtsTunnel data | "+jsonData+","+reqId+";"+channelID);
        try {
            // Replies for other serials are ignored, and only message id 192 is handled. A false
            // result there clears the in-progress mark, adds a tip entry and refreshes the home
            // screen, but leaves the timer running and the screen open.
            if (reqId.equals(sn)) {
                UpFirmCallbackBean bean = new Gson().fromJson(jsonData, UpFirmCallbackBean.class);
                switch (bean.getId()) {
                    case 192:
                        if (!bean.isResult()) {
                            // 升级失败
                            TipClickDevListMapTools.getInstance().removeSn(sn);
                            String newId = TipDevListMapTools.getId(sn);
                            TipDevListMapTools.getInstance().add(newId, sn);
                            if (HomeActivity.getInstance() != null) HomeActivity.getInstance().refreshNotify();
                            return;
                        }
                        refreshUi2(bean);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshUi2(UpFirmCallbackBean bean){

            // The work is posted to the UI thread because OnEtsTunnel may be called from another
            // thread.
            runOnUiThread(()->{
                // Any reply that reaches this point resets the count OnTimerRun uses to detect a
                // run of polls with no reply.
                tipCount = 0;
                int progress = bean.getParams().getProgress();
                String status = bean.getParams().getState();
                devUpPro.setProgress(progress);
                //准备升级
                if ("Preparing".equals(status)) {
                    //显示加载框
                    if (devLoading != null && devLoading.getVisibility() == View.GONE) {
                        devGoup.setVisibility(View.GONE);
                        devTipUp.setVisibility(View.GONE);
                        devLoading.setVisibility(View.VISIBLE);
                    }
                    devLoadingTip.setText(getString(R.string.ver_pre));
                } else if ("Downloading".equals(status)) {
                    //显示加载框
                    if (devLoading != null && devLoading.getVisibility() == View.GONE) {
                        devGoup.setVisibility(View.GONE);
                        devTipUp.setVisibility(View.GONE);
                        devLoading.setVisibility(View.VISIBLE);
                    }
                    devLoadingTip.setText(getString(R.string.ver_load));
                } else if ("Upgrading".equals(status)) {
                    //显示加载框
                    if (devLoading != null && devLoading.getVisibility() == View.GONE) {
                        devGoup.setVisibility(View.GONE);
                        devTipUp.setVisibility(View.GONE);
                        devLoading.setVisibility(View.VISIBLE);
                    }
                    // The first Upgrading reply records the download-finished time and lights the
                    // second stage; later Upgrading replies only move the progress bar.
                    if (isUp) {
                        if(snToDevFirmPointBean!=null)
                            snToDevFirmPointBean.setDownload_firmware_time(System.currentTimeMillis());
                        isUp = false;
                        ivUp.setImageResource(R.mipmap.set_firmware_img_dot_pre);
                        ivUp1.setImageResource(R.mipmap.set_firmware_img_wire_pre);
                        devLoadingTip.setText(getString(R.string.ver_up));
                        TipUpGrade = status;
                    }
                } else if ("Succeeded".equals(status)) {
                    //升级成功
                    LogUtil.i("Old_DevUpFirmActivity","staProgress |Succeeded ");
                    if(snToDevFirmPointBean!=null){
                        snToDevFirmPointBean.setUpgrade_total_time(System.currentTimeMillis());
                        snToDevFirmPointBean.setResult(true);
                    }
                    devLoadingTip.setText(getString(R.string.ver_succ_wait));
                    ivComplete.setImageResource(R.mipmap.set_firmware_img_dot_pre);
                    goUpSucc();
                    return;
                }
                // An Upgrading reply at progress 100 also counts as success, without waiting for
                // Succeeded.
                if ("Upgrading".equals(status) && progress == 100) {
                    LogUtil.i("Old_DevUpFirmActivity", "Upgrading staProgress ==== 100,,,," + progress);
                    devLoadingTip.setText(getString(R.string.ver_succ_wait));
                    ivComplete.setImageResource(R.mipmap.set_firmware_img_dot_pre);
                    //升级成功
                    if(snToDevFirmPointBean!=null) {
                        snToDevFirmPointBean.setUpgrade_total_time(System.currentTimeMillis());
                        snToDevFirmPointBean.setResult(true);
                    }
                    goUpSucc();
                    return;
                }
                // A null state clears the in-progress mark and returns without stopping the timer.
                // The null check must come before failStatus, which calls equals on the state.
                if (status == null) {
                    TipClickDevListMapTools.getInstance().removeSn(sn);
                    if (HomeActivity.getInstance() != null) HomeActivity.getInstance().refreshNotify();
                    return;
                }
                // Known failure states stop polling, record the failure and close the screen. Any
                // other state string only updates the progress bar.
                if (failStatus(status)) {
                    TipClickDevListMapTools.getInstance().removeSn(sn);
                    String newId = TipDevListMapTools.getId(sn);
                    TipDevListMapTools.getInstance().add(newId, sn);
                    if (HomeActivity.getInstance() != null) HomeActivity.getInstance().refreshNotify();

                    mTimerTask.stopPostDelay();
                    LogUtil.i("Old_DevUpFirmActivity","st_device_update_prompt_fail refreshUi2 failStatus(status) 升级失败"+ getString(R.string.st_device_update_prompt_fail));
                    devLoadingTip.setText(getString(R.string.ver_fail));
                    snToDevFirmPointBean.setResult(false);
                    finish();
                }
            });
    }

    /**
     * 固件升级成功
     */
    private void goUpSucc() {

        LogUtil.i("PointFirmHelper","jsonData===>goUpSucc");
        // Starts the 5 s countdown that closes the screen. goUpSucc is reached both from
        // refreshUi2 and from GetFirmwareVerSuc.
        countDownTimer.start();
        TipClickDevListMapTools.getInstance().removeSn(sn);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatusDone);
            }
        });
        if(firmWaitFourGDialog.getOwnerActivity()!=null){
            firmWaitFourGDialog.setContextMsg(getString(R.string.update_success));
        }

        // Polling stops here; the serial moves from the in-progress list to the tip list, and the
        // home screen is refreshed with argument 0.
        mTimerTask.stopPostDelay();
        String newId = TipDevListMapTools.getId(sn);
        TipDevListMapTools.getInstance().add(newId, sn);
        if (HomeActivity.getInstance() != null) HomeActivity.getInstance().refresh(0);

    }

    /**
     * 升级失败判断
     */
    private boolean failStatus(String status) {
        // Matching is exact and case-sensitive, so "failed" is not treated as a failure; the
        // caller must pass a non-null state.
        String[] failArray = new String[]{
                "Invalid",
                "Failed",
                "Cancelled",
                "NotEnoughMemory",
                "FileUnmatch"};
        for (int i = 0; i < failArray.length; i++) {
            if (status.equals(failArray[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each screen is reached through its static instance and finished only when that instance is
     * set.
     */
    private void destroyActivitys() {
        if (Old_DevCameraSetActivity.getInstance() != null) Old_DevCameraSetActivity.getInstance().finish();
        if (Old_DevSetMainActivity.getInstance() != null) Old_DevSetMainActivity.getInstance().finish();
        if (LivePlayActivity.Instance != null) LivePlayActivity.Instance.finish();
    }



    @Override
    public void OnTimerRun() {
        LogUtil.i("Old_DevUpFirmActivity","========PointFirmHelper AAAAAAAA   间隔1.3秒钟查询一次   =================");
        // The request is sent directly from the timer callback; only the toast and the dialog are
        // posted to the UI thread.
        MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatus);
        tipCount++;

        // Because the test uses == rather than >=, it fires once per run of polls without a reply.
        // When tipCount hits 10 during Upgrading, the wait dialog shows and a version check
        // starts; ticks 11 and later do nothing extra until a reply resets the count.
        if(tipCount==10 && "Upgrading".equals(TipUpGrade)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.MyToast(getString(R.string.wait_w));

                    if(firmWaitFourGDialog!=null&&firmWaitFourGDialog.getOwnerActivity()!=null){
                        firmWaitFourGDialog.show();
                        firmWaitFourGDialog.setContextMsg(getString(R.string.up_dev_wait));
                    }

                }
            });
            getDeNewFirm();
        }
    }

    private void getDeNewFirm() {
        //读取保存的制式与语言
        pal = SharedPreferUtils.read("PAL","PAL" + sn,pal);
        lang = SharedPreferUtils.read("LANG","LANG" + sn,lang);

        //查询版本号对比
        if(pal!=null && lang!=null&&firmwareVerHelper!=null){
            firmwareVerHelper.getFirmwareVer(sn,pal,lang,1,0);
        }
    }
    @Override
    public void OnTimerFinished() {

    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("devSn", sn);
        setResult(1000, intent);
        finish();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag every time this screen stops.
        Constants.ISCLICK = true;
    }
    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean bean,  int retCode) {
        try {
            if(bean!=null){
                String currentVer = bean.getCurrentVersion();
                if(!TextUtils.isEmpty(_devlatestVer)){
                    //版本号相同
                    if(_devlatestVer.equals(currentVer)){

                        if(stopGetFirmTask!=null)
                            stopGetFirmTask.stopPostDelay();

                        goUpSucc();
                    }else{
                        if(stopGetFirmTask!=null)
                            stopGetFirmTask.postDelayed(15*1000,1);
                    }
                }else{
                    LogUtil.i("Old_DevUpFirmActivity","getCode::| "+bean.getCode());
                    if(stopGetFirmTask!=null)
                        stopGetFirmTask.postDelayed(15*1000,1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void GetFirmwareVerFailed(String errMsg) {
        // A failed query is retried with the same 15000 ms delay.
        if(stopGetFirmTask!=null)
            stopGetFirmTask.postDelayed(15*1000,1);
    }


    /**
     * 5000 ms with 1000 ms ticks. Each tick shows the whole seconds left (4999 ms shows 4)
     * followed by the ver_fives text, and the screen finishes at the end. A tick that finds the
     * activity already finishing cancels the countdown.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing())
                devLoadingContent.setText((millisUntilFinished / 1000) + "" + getString(R.string.ver_fives));
            if(isFinishing())cancel();
        }

        @Override
        public void onFinish() {
            finish();
        }
    };

    /**
     * A 1,000,000 ms (16 min 40 s) cap on the whole wait, shown in whole seconds through setRight;
     * for example, 600000 ms left shows 600. A tick that finds the activity finishing cancels it.
     */
    private final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(1000000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(!isFinishing()) {
                String mm = String.valueOf(millisUntilFinished / 1000);
                setRight(mm);
            }
            if(isFinishing())cancel();
        }
        @Override
        public void onFinish() {
            // Reaching the cap counts as failure: the in-progress mark is cleared, polling stops,
            // a tip entry is added and the home screen is refreshed before the screen closes.
            ToastUtils.MyToast(getResources().getString(R.string.st_device_update_prompt_fail));
            TipClickDevListMapTools.getInstance().removeSn(sn);
            if(mTimerTask!=null)
                mTimerTask.stopPostDelay();
            String newId = TipDevListMapTools.getId(sn);
            TipDevListMapTools.getInstance().add(newId, sn);
            if (HomeActivity.getInstance() != null) HomeActivity.getInstance().refresh(0);

            finish();
        }
    };

}
