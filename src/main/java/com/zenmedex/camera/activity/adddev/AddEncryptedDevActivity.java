/*
 * Tells the user about video encryption and offers to continue to the password screen or exit. On
 * create it requests the record of the device whose serial is in Constants.sn and keeps its id;
 * the continue button passes that serial and id to VideoSetPwdActivity and closes this screen.
 */
package com.zenmedex.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.VideoSetPwdActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.DevInfomationBean;
import com.zenmedex.camera.presenter.DevInfomationHelper;
import com.zenmedex.camera.presenter.viewinface.DevInfomationView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.Utils;

/***
 * 注册视频加密登录密码
 */
public class AddEncryptedDevActivity extends BaseActivity {

    @Bind(R.id.btnContinueOpen)
    Button btnContinueOpen;
    @Bind(R.id.btnExit)
    Button btnExit;
    @Bind(R.id.smart_tip)
    TextView smartTip;

    /**
     * Filled by the device info callback; a tap on continue before that callback succeeds sends
     * the initial value.
     */
    private String id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addencryted_dev);
        setTvTitle(getString(R.string.tv_video_encryption));
        // The password screen needs the device's cloud id; it comes with the device's record.
        new DevInfomationHelper(new DevInfomationView() {
            public void onSuccInfo(DevInfomationBean bean) { id = bean.getDevice().getId(); }
            public void onError(String error) { ToastUtils.MyToastCenter(getString(R.string.net_err)); }
        }).getDevInfo(Constants.sn);
        setBackBtnVisibility(View.GONE);
        String tip1 = getString(R.string.add_encry_1);
        String tip2 = getString(R.string.add_encry_2);
        String tip3 = getString(R.string.add_encry_3);

        // tip1 and tip3 are shown dark gray and tip2 in blue, so the middle part stands out; the
        // resource strings are inserted unescaped and parsed as HTML.
        String tip = "<font color='#222222'>" + tip1 + "</font><font color='#49a6f6'>" + tip2 + "</font><font color='#222222'>" + tip3;
        smartTip.setText(Html.fromHtml(tip));

    }

    @OnClick({R.id.btnContinueOpen, R.id.btnExit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnContinueOpen:
                // A tap is ignored whenever Utils.isFastClick() returns true, on top of the
                // binder's debouncing.
                if (Utils.isFastClick()) return;
                DevicesBean devicesBean = new DevicesBean();
                devicesBean.setSn(Constants.sn);
                devicesBean.setId(id);
                Intent intent = new Intent(this, VideoSetPwdActivity.class);
                intent.putExtra("deviceBean", devicesBean);
                startActivity(intent);
                // Finishing after starting the password screen removes this one from the back
                // stack, so going back from there does not return here.
                finish();
                break;
            case R.id.btnExit:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
