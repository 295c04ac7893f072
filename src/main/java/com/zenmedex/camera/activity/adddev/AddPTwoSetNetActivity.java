/*
 * Waiting screen shown while a newly configured camera, named by the devSn intent extra, comes
 * online and is bound to the account. onCreate tells the native layer the device's version type,
 * sends a redirect-domain message again on a timer, and polls the device's language config through
 * LanguageManager. The first successful config reply starts AddDevHelper.addDeviceData, whose
 * result arrives in onSucc or onError. A countdown fills the progress bar and opens the failure
 * screen when it finishes. onDestroy stops both timers and the countdown, and releases the
 * language manager.
 */
package com.zenmedex.camera.activity.adddev;

import MNSDK.MNJni;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dev.config.DevSetInterface;
import com.dev.config.LanguageManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LanguageBean;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.DevStandardBean;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.AddDevHelper;
import com.zenmedex.camera.presenter.viewinface.AddDevView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SaundProgressBar;
import com.zenmedex.camera.widget.MTimerTask;

public class AddPTwoSetNetActivity extends Activity implements MTimerTask.OnTimerListener, AddDevView {

    @Bind(R.id.iv_whait)
    ImageView ivWhait;
    @Bind(R.id.pro)
    SaundProgressBar pro;

    @Bind(R.id.add_tip_img)
    LinearLayout addTipImg;

    @Bind(R.id.wifi_top)
    RelativeLayout wifiTop;

    private LanguageManager languageManager;
    private LanguageCallBack languageCallBack = new LanguageCallBack();

    String devSn;

    /**
     * Counts receiverTask runs; the fifth run asks the task to stop.
     */
    int receiverNum = 0;
    /**
     * Never reset, so one activity instance requests at most one bind from the language callback.
     */
    private boolean bindRequested = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtwpsetnet);
        ButterKnife.bind(this);

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, wifiTop);

        Glide.with(this).load(R.drawable.add_wait_img).into(ivWhait);

        devSn =  getIntent().getStringExtra("devSn");
        LogUtil.i("tag",devSn);
        // is14Device() sets the version flag true, isP2Device() and is530qjDev() set it false, and
        // any other type makes no call.
        if (AddDeviceTypeManager.getInstance().is14Device()){
            MNJni.SetDeviceVersionType(devSn, true);
        }else if (AddDeviceTypeManager.getInstance().isP2Device()){
            MNJni.SetDeviceVersionType(devSn, false);
        }
        else if (AddDeviceTypeManager.getInstance().is530qjDev()){
            MNJni.SetDeviceVersionType(devSn, false);
        }
        // One redirect-domain message goes out at once, and receiverTask sends up to five more
        // before it asks itself to stop.
        MNJni.SendRedirectDomainMSG(devSn);
        addDevHelper = new AddDevHelper(this);
        receiverTask = new MTimerTask(new MTimerTask.OnTimerListener() {
            @Override
            public void OnTimerRun() {
                MNJni.SendRedirectDomainMSG(devSn);
                receiverNum++;
                // receiverNum reads 1, 2, ... 5 after each send; at 5 stopPostDelay is called.
                if (receiverNum == 5 && receiverTask != null){
                    receiverTask.stopPostDelay();
                }
            }

            @Override
            public void OnTimerFinished() {

            }
        });
        receiverTask.postDelayed(5 * 1000, 0 * 1000);
        // Polls the language config until onDestroy. The first successful reply below starts a bind
        // request.
        etsTask = new MTimerTask(this);
        etsTask.postDelayed(3 * 1000, 0 * 1000);
        languageManager = new LanguageManager(languageCallBack);
        // The first config request is sent here directly, alongside the polling that etsTask does.
        languageManager.getLanguageConfig(devSn);
        countDownTimerUtils.start();
    }

    /**
     * A field initialiser, so the countdown exists before onCreate starts it. The tick math treats
     * values as milliseconds: millisUntilFinished 29000 gives 31 - 29 = 2, and 1000 gives 30, so
     * the bar rises by one per tick.
     */
    private final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(30 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Once the activity is finishing, the bar is left alone and the countdown cancels
            // itself.
            if (!isFinishing()){
                pro.setProgress(31-((int)millisUntilFinished/1000));
            }
            if (isFinishing()){
                cancel();
            }
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(AddPTwoSetNetActivity.this, AddDeviceFailedActivity.class);
            intent.putExtra("netTip", 2);
            intent.putExtra("tipCode", 120);
            startActivity(intent);
            finish();
        }
    };
    MTimerTask receiverTask;
    MTimerTask etsTask;
    @Override
    public void OnTimerRun() {
        if (languageManager != null)
        languageManager.getLanguageConfig(devSn);
    }

    @Override
    public void OnTimerFinished() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverTask != null)
        receiverTask.stopPostDelay();
        if (etsTask != null)
        etsTask.stopPostDelay();
        countDownTimerUtils.cancel();
        if (languageManager != null)
            languageManager.onRelease();
    }

    /**
     * Receives replies from LanguageManager; the error and set-config callbacks have empty bodies.
     */
    private class LanguageCallBack implements DevSetInterface.LanguageConfigCallBack {

        @Override
        public void onLanguageConfigBackErr() {

        }

        @Override
        public void onSetLanguageConfigCallBackErr() {

        }

        @Override
        public void onLanguageConfigCallBack(LanguageBean languageBean) {
            // Only a successful reply that carries params counts as the device being online.
            // Polling continues, but only the first such reply calls addDeviceData.
            if (languageBean.isResult() ){
                if (languageBean.getParams() != null){
                    if (addDevHelper != null && !bindRequested) {
                        bindRequested = true;
                        addDevHelper.addDeviceData(devSn, Constants.VN, 2, Constants.Lon, Constants.Lat);
                    }
                }
            }
        }

        @Override
        public void onStandardConfigBackErr() {

        }

        @Override
        public void onSetLanguageConfigCallBack(DevSetBaseBean devSetBaseBean) {

        }

        @Override
        public void onStandardConfigCallBack(DevStandardBean devSetBaseBean) {
            if (devSetBaseBean.isResult()){
                devSetBaseBean.getParams();
            }
        }
    }
    private AddDevHelper addDevHelper;



    @Override
    public void onSucc(BaseBean baseBean) {
        if (baseBean != null){
            if (baseBean.getCode() == 2000){
                Constants.IS_BIND_SN = devSn;
                ToastUtils.MyToastC(getString(R.string.add_addsuccess));
                startActivity(new Intent(this, AddDeviceSucActivity.class));
                Constants.TYPE_P2_SN = "";
                finish();
            }else if (baseBean.getCode() == 5001){
                Intent intent = new Intent(this, AddDeviceExclamationActivity.class);
                intent.putExtra("devSn", Constants.sn);
                startActivity(intent);
                Constants.TYPE_P2_SN = "";
                finish();
            }else{
                Intent intent = new Intent(this, AddDeviceFailedActivity.class);
                intent.putExtra("netTip", 2);
                intent.putExtra("tipCode", baseBean.getCode());
                startActivity(intent);
                finish();
            }
        }else {
            Intent intent = new Intent(this, AddDeviceFailedActivity.class);
            intent.putExtra("netTip", 2);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.MyToastC(getString(R.string.net_noperfect));
        Intent intent = new Intent(this, AddDeviceFailedActivity.class);
        intent.putExtra("netTip", 2);
        startActivity(intent);
        finish();
    }

}
