/*
 * Shows an error screen for add-device failures that carry an error code. The code extra is
 * displayed and, with codeTip and the serial in Constants.sn, reported through PointBindHelper.
 * Like the other failure screen it joins mCropActivityStack while alive and closes the sound-wave
 * and P2 network screens on resume. It also uses Constants.ISCLICK so the retry button starts
 * AddCheckDevActivity only once until onStop resets the flag.
 */
package com.zenmedex.camera.activity.adddev;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.presenter.PointBindHelper;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;

public class AddDeviceOtherFailedActivity extends Activity {

    @Bind(R.id.goHomeBtn)
    Button goHomeBtn;
    @Bind(R.id.no_thanks)
    Button noThanks;
    @Bind(R.id.receive_top)
    RelativeLayout receiveTop;
    @Bind(R.id.goto_time_msg_time)
    TextView gotoTimeMsgTime;
    private PointBindHelper pointBindHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_otherfailed);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, receiveTop);

        BaseApplication.getInstance().mCropActivityStack.addActivity(AddDeviceOtherFailedActivity.this);
        // Raised on entry; this class never clears it.
        Constants.isSDKETSCallBack = true;
        // A missing code extra yields null, so the text reads "error code：null".
        String err = getIntent().getStringExtra("code");
        gotoTimeMsgTime.setText("error code：" + err);

        int codeTip = getIntent().getIntExtra("codeTip", 0);

        pointBindHelper = new PointBindHelper();
        if (pointBindHelper != null) {
            // The report text joins the code and serial; for example, code E1 and sn ABC give
            // "E1,sn:ABC".
            pointBindHelper.setPointBindData(false, codeTip, getIntent().getStringExtra("code") + ",sn:" + Constants.sn);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddSoundWaveActivity.class.getName());
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddPTwoNetWorkActivity.class.getName());
    }

    @OnClick({R.id.goHomeBtn, R.id.no_thanks})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_thanks:
                // No thanks only closes this screen; unlike the other failure screen it clears no
                // P2 serial.
                finish();
                break;
            case R.id.goHomeBtn:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Retry always goes to the device check screen, with no device-type branch.
                    startActivity(new Intent(AddDeviceOtherFailedActivity.this, AddCheckDevActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        Constants.ISCLICK = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(AddDeviceOtherFailedActivity.this);
    }
}
