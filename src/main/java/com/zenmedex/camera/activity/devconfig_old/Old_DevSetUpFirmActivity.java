/*
 * Runs a device firmware upgrade screen. It shows the device name, current and target versions and
 * notes taken from the launching intent, and after confirmation asks the device over MNJni to
 * fetch and install a package. mTimerTask then repeatedly asks for upgrade status, and replies
 * arrive through OnEtsTunnel and refreshUi2, which move the progress dialog and decide success or
 * failure. If replies stop while the last state was Upgrading, the screen instead polls the
 * firmware version through GetFirmwareVerHelper until it equals the target version. A 350 s
 * countdown bounds the run, and success, reported failure and countdown expiry each close this
 * screen and the Old_DevCameraSetActivity and Old_DevSetMainActivity instances if present.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.FirmwareVerBean;
import com.zenmedex.camera.bean.UpFirmCallbackBean;
import com.zenmedex.camera.presenter.GetFirmwareVerHelper;
import com.zenmedex.camera.presenter.viewinface.GetFirmwareVerView;
import com.zenmedex.camera.tools.TipDevListMapTools;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.ExceptionsOperator;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.FirmWaitDevOnlineDialog;
import com.zenmedex.camera.widget.MTimerTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Old_DevSetUpFirmActivity extends BaseActivity implements MTimerTask.OnTimerListener
        , BaseActivity.OnBackClickListener , IMNEtsTunnelFace, GetFirmwareVerView {

    private String TAG = Old_DevSetUpFirmActivity.class.getSimpleName();

    @Bind(R.id.start_updata)
    Button startUpdata;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_ver)
    TextView tvCurrentVer;
    @Bind(R.id.tv_upver)
    TextView tvLatestVer;
    @Bind(R.id.tv_desc)
    TextView tvDesc;

    private ProgressDialog pDialog;
    private FirmWaitDevOnlineDialog firmWaitDevOnlineDialog;
    /**
     * Created only when the intent carries keeplive, so it stays null otherwise and every use
     * checks for null.
     */
    MTimerTask mRingTimerTask;
    /**
     * Status poller whose listener is this activity, so its firings land in OnTimerRun below.
     */
    MTimerTask mTimerTask;
    /**
     * Version poller that GetFirmwareVerSuc and GetFirmwareVerFailed re-arm until the reported
     * version matches.
     */
    MTimerTask stopGetFirmTask;

    private String _devName,_devDesc,_devCurrentVer,_devlatestVer,sn,pPkgUrl,pszPkgMD5,keeplive;

    /**
     * Last progress the device reported; the countdown treats anything below 100 at expiry as
     * failure.
     */
    private int downloadProgress = 0;
    private boolean upFinished = false;
    /**
     * True from confirming the upgrade until a terminal state; while true, both the hardware back
     * key and the title back button only show a toast.
     */
    private boolean updataState = false;
    private int timerover = 0;

    /**
     * Filled from an int extra, so it is 0 when the intent has no size.
     */
    private long lPkgSize;

    /**
     * Runs the blocking MNJni requests off the UI thread.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Defaults for every version query; getDeNewFirm may overwrite pal and lang with values stored
     * for this serial.
     */
    String pal = "PAL";
    String lang = "SimpChinese";

    private GetFirmwareVerHelper getFirmwareVerHelper;//设备检查更新接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView writes into the view fields, so the layout is set before it runs.
        setView(R.layout.activity_update_firmware);
        setTvTitle(getString(R.string.st_volume_update));
        setBackClickListener(this);
        initView();
        // Not started here; update() arms it only after the user confirms.
        mTimerTask = new MTimerTask(this);
        // From here until the matching unregister in onDestroy, device tunnel messages are
        // delivered to OnEtsTunnel.
        MNEtsTtunelProcessor.getInstance().register(this);

        // Non-cancelable so the user cannot dismiss the wait while the device comes back online;
        // the owner activity is set because show and dismiss are both gated on getOwnerActivity.
        firmWaitDevOnlineDialog = new FirmWaitDevOnlineDialog(this);
        firmWaitDevOnlineDialog.setCanceledOnTouchOutside(false);
        firmWaitDevOnlineDialog.setCancelable(false);
        firmWaitDevOnlineDialog.setOwnerActivity(this);

        getFirmwareVerHelper = new GetFirmwareVerHelper(this);

        //定时重新查询设备固件版本
        stopGetFirmTask = new MTimerTask(new MTimerTask.OnTimerListener() {
            @Override
            public void OnTimerRun() {
                if (getFirmwareVerHelper != null) {
                    // Each firing queries with the current pal and lang; whether another firing
                    // follows is decided in GetFirmwareVerSuc and GetFirmwareVerFailed.
                    getFirmwareVerHelper.getFirmwareVer(sn, pal, lang, 1, 0);

                }

            }

            @Override
            public void OnTimerFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pDialog !=null && pDialog.isShowing()){
            pDialog.dismiss();
        }
        if (firmWaitDevOnlineDialog !=null && firmWaitDevOnlineDialog.getOwnerActivity() !=null){
            firmWaitDevOnlineDialog.dismiss();
        }
        // Every timer is stopped so none fires into a destroyed activity.
        if (stopGetFirmTask !=null){
            stopGetFirmTask.stopPostDelay();
        }
        if (mRingTimerTask != null) {
            mRingTimerTask.stopPostDelay();
        }
        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
        countDownTimerUtils.cancel();
        if(getFirmwareVerHelper!=null){
            getFirmwareVerHelper.destory();
        }

        // Pairs with the register in onCreate.
        MNEtsTtunelProcessor.getInstance().unregister(this);

    }

    private void initView() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            _devName = intent.getStringExtra("dev_name");
            _devCurrentVer = intent.getStringExtra("ver");
            _devlatestVer = intent.getStringExtra("upver");
            _devDesc = intent.getStringExtra("file_desc");
            pPkgUrl = intent.getStringExtra("pPkgUrl");
            pszPkgMD5 = intent.getStringExtra("md");
            // getIntExtra returns 0 when the extra is absent.
            lPkgSize = intent.getIntExtra("size", 0);
            sn = intent.getStringExtra("uuid");
            keeplive = intent.getStringExtra("keeplive");
            LogUtil.i("Old_DevSetUpFirmActivity", sn + ","+pPkgUrl+","+pszPkgMD5+","+lPkgSize);
            // The pattern is the four characters backslash, r, backslash, n, so a description sent
            // as "fix A\r\nfix B" in escaped form is shown on two lines.
            if (_devDesc !=null && _devDesc.contains("\\r\\n")) {
                tvDesc.setText(_devDesc.replace("\\r\\n","\n"));
            }else {
                tvDesc.setText(_devDesc);
            }

            tvName.setText(_devName);
            tvCurrentVer.setText(_devCurrentVer);
            tvLatestVer.setText(_devlatestVer);
            // Only when the intent's keeplive extra is exactly "keeplive" does the screen send
            // DevApi.keeplives now and again on each ring timer firing; update() stops this once
            // the upgrade starts.
            if ((keeplive!=null) && ("keeplive".equals(keeplive))){
                LogUtil.i(TAG, "门铃 zhibojinlia ");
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

        }

    }
    @Override
    public void onBackClick() {
        // Blocks leaving mid-upgrade with a toast; otherwise closes normally.
        if (updataState){
            ToastUtils.MyToast(getString(R.string.update_fire));
        }else {
            finish();
        }
    }

    @OnClick(R.id.start_updata)
    public void onClick(View view) {
        if (view.getId() == R.id.start_updata) {
            // With HomeActivity.devType 2 and a stored door_power_share of 10 for this serial (80
            // when nothing is stored), the upgrade is refused with a toast.
            if (HomeActivity.devType == 2 && 10 == SharedPreferUtils.read_int("door_power_share",sn,80) ) {
                ToastUtils.MyToast(getString(R.string.update_fire));
            }else {
                update();
            }
        }
    }

    @Override
    public void OnTimerFinished() {

    }

    @Override
    public void OnTimerRun() {

        LogUtil.i(TAG, "========AAAAAAAA   间隔1.3秒钟查询一次   =================");

        // Each poll asks the device for upgrade status; the answer arrives asynchronously in
        // OnEtsTunnel.
        MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatus);
        // tipCount counts polls since the last status reply, since refreshUi2 resets it to 0. At
        // exactly 15 silent polls, about 19.5 s at 1300 ms each, with Upgrading as the last state,
        // it switches to version polling; the equality test fires this once per silence.
        tipCount++;
        if (tipCount == 15){
            if ("Upgrading".equals(TipUpGrade)){
                getDeNewFirm();
            }
        }

    }

    /**
     * Swaps the progress dialog for the wait-for-online dialog and queries the firmware version.
     * Stored PAL and LANG for this serial replace the defaults; without them the defaults stay.
     */
    private void getDeNewFirm() {
        try {
            if (pDialog != null) {
                pDialog.dismiss();
            }

            if (firmWaitDevOnlineDialog != null && firmWaitDevOnlineDialog.getOwnerActivity() != null) {
                firmWaitDevOnlineDialog.show();
                firmWaitDevOnlineDialog.setContextMsg(getString(R.string.dev_dlg_online));
            }
            {
                // Writes the stored values back into the fields, so later stopGetFirmTask firings
                // query with the same pal and lang.
                pal = SharedPreferUtils.read("PAL", "PAL" + sn, pal);
                lang = SharedPreferUtils.read("LANG", "LANG" + sn, lang);

            }
            if(getFirmwareVerHelper!=null){
                getFirmwareVerHelper.getFirmwareVer(sn,pal,lang,1,0);

            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnEtsTunnel(String key, String data, int len) {
        LogUtil.i(TAG, "onReq OnEtsTunnel data | " + data + "," + key + ";" + len);
        Gson gson;

        try {
            gson = new Gson();
            // Only JsonSyntaxException is caught here, so a malformed reply is logged and dropped.
            UpFirmCallbackBean upFirmCallbackBean = gson.fromJson(data, UpFirmCallbackBean.class);
            // Only id 192 replies are acted on; every other id is ignored.
            switch (upFirmCallbackBean.getId()) {
                case 192:
                    if (upFirmCallbackBean.isResult()) {
                        // A successful reply carries progress and state for refreshUi2 to apply.
                        refreshUi2(upFirmCallbackBean);
                    }else {
                        // A failed reply stops status polling before the UI-thread work clears the
                        // flags, reports failure and closes the screens.
                        mTimerTask.stopPostDelay();
                        runOnUiThread(() -> {
                            upFinished = true;
                            updataState = false;
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                            ToastUtils.MyToast(getResources().getString(R.string.st_device_update_prompt_fail));
                            destroyActivitys();
                        });
                    }
                    break;
                default:

                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    //状态：Invalid：无效的包 Preparing：准备升级 Downloading：正在下载 Upgrading：正在升级 Succeeded：升级成功 Failed：升级失败 Cancelled：用户取消 NotEnoughMemory：内存不足 FileUnmatch：文件不存在
    private String TipUpGrade = "";
    /**
     * Silent-poll counter shared between OnTimerRun and refreshUi2.
     */
    int tipCount = 0;
    /**
     * Applies one status reply on the UI thread: it records progress, updates the dialog and
     * chooses success, failure or waiting. Succeeded, and Upgrading at 100 %, both end in
     * initGosucc; a null state clears the flags but keeps polling; any failStatus state stops
     * polling and closes the screens.
     */
    private void refreshUi2(UpFirmCallbackBean upFirmCallbackBean) {
        runOnUiThread(() ->{
            tipCount = 0;
            int progress = upFirmCallbackBean.getParams().getProgress();
            String state = upFirmCallbackBean.getParams().getState();

            // Stores the reply's progress in downloadProgress whenever it changes, so the
            // countdown's final check sees the latest value.
            if (downloadProgress != progress) {
                downloadProgress = progress;
                timerover = 0;
            }
            // Without a dialog (before showProgress) the reply changes nothing further.
            if (pDialog == null) {
                return;
            }
            // The dialog starts indeterminate; the first progress above 0 switches it to a real
            // bar.
            if (progress > 0) {
                pDialog.setIndeterminate(false);
            }

            pDialog.setProgress(progress);
            if ("Preparing".equals(state)) {
                pDialog.setTitle(getResources().getString(R.string.downding_devFirm));
            } else if ("Downloading".equals(state)) {
                pDialog.setTitle(getResources().getString(R.string.downding_devFirm));
            } else if ("Upgrading".equals(state)) {
                // Remembered so OnTimerRun knows the device went silent while installing.
                TipUpGrade = state;
                pDialog.setTitle(getResources().getString(R.string.up_devFirm));
            } else if ("Succeeded".equals(state)) {
                initGosucc();
                return;
            }
            LogUtil.i(TAG, "downloadProgress | " + downloadProgress);
            if ("Upgrading".equals(state) && progress == 100){
                LogUtil.i(TAG, "staProgress | " + progress);
                initGosucc();
                return;
            }

            // Checked before failStatus, which calls equals on the state.
            if (state == null)
            {
                upFinished = true;
                updataState = false;

            } else if (failStatus(state)) {
                mTimerTask.stopPostDelay();
                upFinished = true;
                updataState = false;
                LogUtil.i(TAG, "st_device_update_prompt_fail refreshUi2 failStatus(status) 升级失败" + getString(R.string.st_device_update_prompt_fail));
                ToastUtils.MyToast(getResources().getString(R.string.st_device_update_prompt_fail));
                destroyActivitys();
            }
        });
    }

    /**
     * Finishes a successful upgrade: it sends the done notice on the pool, stops status polling,
     * clears the flags, reports success, records the device in TipDevListMapTools, refreshes
     * HomeActivity and closes the screens 2000 ms later so the success toast stays visible.
     */
    private void initGosucc() {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatusDone);
            }
        });
        mTimerTask.stopPostDelay();
        upFinished = true;
        updataState = false;
        pDialog.setProgress(100);
        pDialog.dismiss();
        ToastUtils.MyToast(getResources().getString(R.string.update_success));
        String id = TipDevListMapTools.getId(sn);
        TipDevListMapTools.getInstance().add(id, sn);
        if (null != HomeActivity.getInstance()) {
            HomeActivity.getInstance().refresh(0);
        }

        new Handler().postDelayed(() -> {
            destroyActivitys();
        }, 2000);
    }

    /**
     * Closes the two settings screens if their static instances exist, then this one.
     */
    private void destroyActivitys() {
        if (Old_DevCameraSetActivity.getInstance() != null) {
            Old_DevCameraSetActivity.getInstance().finish();
        }
        if (Old_DevSetMainActivity.getInstance() != null) {
            Old_DevSetMainActivity.getInstance().finish();
        }
        finish();
    }

    /**
     * Asks for confirmation, then starts the upgrade; Cancel only closes the dialog.
     */
    public void update() {

        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.fire_go));
            alertDialog.setMessage(getString(R.string.fireto));

            alertDialog.setPositiveButton(getString(R.string.label_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // Set first so back presses are blocked as soon as the upgrade begins.
                            updataState = true;

                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The upgrade request and the first status query run in this
                                    // order on one pool thread.
                                    MNJni.FirmwareUpgradeRequest(sn, pPkgUrl, lPkgSize, pszPkgMD5);
                                    MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatus);
                                }
                            });
                            // Keepalive traffic stops once the upgrade starts.
                            if (mRingTimerTask != null)
                            {
                                mRingTimerTask.stopPostDelay();
                            }

                            // Starts the status polling that OnTimerRun carries out, using 1300 as
                            // the delay.
                            mTimerTask.postDelayed(1300, 0);
                            showProgress();
                            LogUtil.i("Update", "dddddddddd");
                        }
                    });

            alertDialog.setNegativeButton(getString(R.string.label_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } catch (Exception e) {

            LogUtil.e(TAG, ExceptionsOperator.getExceptionInfo(e));
        }
    }

    /**
     * Creates a fresh non-cancelable horizontal dialog that starts indeterminate, and starts the
     * 350 s countdown with it.
     */
    public void showProgress() {
        try
        {
            pDialog = new ProgressDialog(this);
            pDialog.setTitle(getResources().getString(R.string.st_download_data));
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(true);
            pDialog.show();

            countDownTimerUtils.start();
        } catch (Exception e)
        {

            LogUtil.e(TAG, ExceptionsOperator.getExceptionInfo(e));
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key during an upgrade so the activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && updataState) {
            ToastUtils.MyToast(getString(R.string.update_fire));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Overall upgrade deadline: 350 000 ms with 1000 ms ticks. Each tick shows the whole seconds
     * left in the title bar, e.g. 349 999 ms shows "349s", and stops itself once the activity is
     * finishing.
     */
    private final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(350 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                String s = millisUntilFinished / 1000 + "s";
                setRight(s);
            }
            if (isFinishing()) {
                cancel();
            }


        }

        @Override
        public void onFinish() {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // At expiry, a last reported progress below 100 is shown as failure; the screens are
            // closed either way.
            if (downloadProgress < 100) {
                LogUtil.i("Connect", "没有升级成功");
                ToastUtils.MyToast(getString(R.string.st_device_update_prompt_fail));
            }
            if (mTimerTask != null) {
                mTimerTask.stopPostDelay();
            }
            destroyActivitys();
        }
    };
    /**
     * True only for the five terminal failure states listed; status must not be null.
     */
    private boolean failStatus(String status) {
        String[] failerro = {"Invalid", "Failed", "Cancelled", "NotEnoughMemory", "FileUnmatch"};
        for (int i = 0; i < failerro.length; i++) {
            if (status.equals(failerro[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a version query reply. Only code 2000 with a current version equal to the target
     * counts as success and stops the version polling; any other code, a null reply or a different
     * version schedules another query through stopGetFirmTask.
     */
    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean firmwareVer, int status) {
        try {
            if (firmwareVer != null) {
                if (firmwareVer.getCode() == 2000){
                    String current_version = firmwareVer.getCurrentVersion();

                    LogUtil.i(TAG,"current_version::| "+current_version);
                    // With code 2000 and no target version from the intent, nothing is scheduled,
                    // so version polling ends here.
                    if(_devlatestVer!=null){
                        if (_devlatestVer.equals(current_version)){//升级成后判断
                            LogUtil.i(TAG,"current_version::| 这里就能判断设备在线了，可以观看了");
                            if (stopGetFirmTask !=null){
                                stopGetFirmTask.stopPostDelay();
                            }
                            initGosucc();
                        }else {
                            if (stopGetFirmTask !=null){
                                stopGetFirmTask.postDelayed(15*1000,1);
                            }
                        }
                    }
                }else {
                    if (stopGetFirmTask !=null){
                        stopGetFirmTask.postDelayed(15*1000,1);
                    }
                }
            }else {
                if (stopGetFirmTask !=null){
                    stopGetFirmTask.postDelayed(15*1000,1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A failed query is retried the same way as a version mismatch.
     */
    @Override
    public void GetFirmwareVerFailed(String errormsg) {
        LogUtil.i(TAG,"getCodeerrormsg::| "+errormsg);
        if (stopGetFirmTask !=null){
            stopGetFirmTask.postDelayed(15*1000,1);
        }
    }
}
