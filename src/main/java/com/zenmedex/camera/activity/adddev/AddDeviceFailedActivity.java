/*
 * Shows the failure screen reached when adding a camera fails. It picks the detail message from
 * the device type in AddDeviceTypeManager and the netTip extra, and reports the failure through
 * PointBindHelper with the tipCode extra and Constants.sn. The activity registers in the
 * application's mCropActivityStack on create and removes itself on destroy; on resume it asks that
 * stack to finish the sound-wave and P2 network screens. Constants.ISCLICK is a shared one-shot
 * flag: a retry tap clears it before navigating, and onStop sets it back.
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
import com.zenmedex.camera.utils.StatusUtils;
import com.yufan.wifi.cfg.utils.WifiUtils;

public class AddDeviceFailedActivity extends Activity {

    @Bind(R.id.goHomeBtn)
    Button goHomeBtn;
    @Bind(R.id.receive_top)
    RelativeLayout receiveTop;
    @Bind(R.id.goto_time_msg_time)
    TextView gotoTimeMsgTime;
    private PointBindHelper pointBindHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_failed);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, receiveTop);

        BaseApplication.getInstance().mCropActivityStack.addActivity(AddDeviceFailedActivity.this);
        // Both extras default to 0 when absent, so a missing netTip falls to the generic message
        // and a missing tipCode is reported as 0.
        int netTip = getIntent().getIntExtra("netTip", 0);
        int tipCode = getIntent().getIntExtra("tipCode", 0);
        pointBindHelper = new PointBindHelper();
        // The report is sent before the text is chosen, for every device type.
        pointBindHelper.setPointBindData(false, tipCode, Constants.sn);
        // A device that is neither P1 nor P2 gets no setText call, so the text stays as the layout
        // sets it.
        if (AddDeviceTypeManager.getInstance().isP1Device()) {
            gotoTimeMsgTime.setText(getString(R.string.is_failed_msg_detail_ytz));
        } else if (AddDeviceTypeManager.getInstance().isP2Device()) {
            // For P2 only netTip 2 selects the dedicated message; netTip 0 or 1, for example,
            // shows the same text as P1.
            if (netTip == 2) {
                gotoTimeMsgTime.setText(getString(R.string.ptwo_failed_text));
            } else {
                gotoTimeMsgTime.setText(getString(R.string.is_failed_msg_detail_ytz));
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddSoundWaveActivity.class.getName());
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddPTwoNetWorkActivity.class.getName());
        // removeSensorWifi runs on every resume of this screen for sensor devices, not only the
        // first.
        if (AddDeviceTypeManager.getInstance().isSensorDev()) {
            WifiUtils.removeSensorWifi(this);
        }
    }

    @OnClick({R.id.goHomeBtn, R.id.no_thanks})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_thanks:
                if (AddDeviceTypeManager.getInstance().isP2Device()) {
                    // Clears the shared P2 serial so a dismissed attempt does not leave it set.
                    Constants.TYPE_P2_SN = "";
                }
                finish();
                break;
            case R.id.goHomeBtn:
                // The flag blocks a second navigation from repeated taps; it stays false until
                // onStop runs.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // isBindfiedToConfig picks the retry path: the device check screen or the
                    // multi-device screen.
                    if (AddDeviceTypeManager.getInstance().isBindfiedToConfig()) {
                        startActivity(new Intent(this, AddCheckDevActivity.class));
                    } else {
                        startActivity(new Intent(this, AddMultiDevActivity.class));
                    }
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
        BaseApplication.getInstance().mCropActivityStack.removeActivity(AddDeviceFailedActivity.this);
    }
}
