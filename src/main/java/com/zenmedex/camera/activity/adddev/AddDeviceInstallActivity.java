/*
 * Lets the user choose how the camera is mounted by tapping one of two pictures, then sends the
 * matching flip and mirror settings to the device in Constants.sn and moves to AddSmartActivity.
 * idString records the choice and is read when the confirm button is pressed. Settings go through
 * VideoInfoManager when AddDeviceTypeManager reports new-SDK support; otherwise they go as a JSON
 * multicall over MNJni's message tunnel. The VideoInfoManager is created lazily and released in
 * onDestroy.
 */
package com.zenmedex.camera.activity.adddev;

import MNSDK.MNJni;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.VideoInfoManager;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.SetVideoInOptBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

public class AddDeviceInstallActivity extends BaseActivity {
    @Bind(R.id.dialog_img_top)
    ImageView dialogImgTop;
    @Bind(R.id.dialog_img_down)
    ImageView dialogImgDown;
    @Bind(R.id.goHomeBtn)
    Button goHomeBtn;
    private LoadingDialog loadingDialog;

    VideoInfoManager videoInfoManager;

    /**
     * Requests with table false for Flip and Mirror, sent for the top-picture choice on devices
     * without new-SDK support.
     */
    String topOne = "{\"id\":411,\"method\":\"configManager.setConfig\"," +
            "\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\"," +
            "\"table\":false,\"options\":\"\"}}";
    String setP = "{\"id\":158,\"method\":\"configManager.setConfig\"," +
            "\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\"," +
            "\"table\":false}}";


    /**
     * Counterparts with table true, sent for the bottom-picture choice.
     */
    String downOne = "{\"id\":412,\"method\":\"configManager.setConfig\"," +
            "\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\"," +
            "\"table\":true,\"options\":\"\"}}";
    String setP1 = "{\"id\":158,\"method\":\"configManager.setConfig\",\"params\":" +
            "{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\",\"table\":true}}";

    /**
     * 10000 is the start value and matches neither confirm branch, so confirming without a choice
     * only shows a toast; a tap sets 40000 for top or 50000 for bottom.
     */
    int idString = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_devinstall);
        setTvTitle(getString(R.string.add_install));

        dialogImgTop.setImageResource(R.mipmap.add_install_img_up);
        dialogImgDown.setImageResource(R.mipmap.add_install_img_down);
        // Built with a 5000 ms timeout and not cancellable by the user.
        loadingDialog = new LoadingDialog(AddDeviceInstallActivity.this).setTimeOut(5000).setCancelEnable(false);
    }

    @OnClick({R.id.dialog_img_top, R.id.dialog_img_down, R.id.goHomeBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_img_top:
                // Tapping a picture only records the choice and swaps both images so one shows its
                // selected state; nothing is sent yet.
                idString = 40000;
                dialogImgTop.setImageResource(R.mipmap.add_install_img_pre);
                dialogImgDown.setImageResource(R.mipmap.add_install_img_down);
                goHomeBtn.setBackgroundResource(R.mipmap.btn_normal);
                break;
            case R.id.dialog_img_down:
                idString = 50000;
                dialogImgTop.setImageResource(R.mipmap.add_install_img_up);
                dialogImgDown.setImageResource(R.mipmap.add_install_img_down_pre);
                goHomeBtn.setBackgroundResource(R.mipmap.btn_normal);
                break;
            case R.id.goHomeBtn:
                if (idString == 40000) {
                    // Disabling the button before sending stops a second request while the next
                    // screen opens.
                    goHomeBtn.setEnabled(false);
                    // The top choice passes isSmart false, so Flip and Mirror are both set false.
                    setVideoInOptionsConfig(false);
                    startActivity(new Intent(AddDeviceInstallActivity.this, AddSmartActivity.class));
                    finish();

                } else if (idString == 50000) {
                    goHomeBtn.setEnabled(false);
                    setVideoInOptionsConfig(true);
                    startActivity(new Intent(AddDeviceInstallActivity.this, AddSmartActivity.class));
                    finish();

                } else {
                    ToastUtils.MyToastC(getString(R.string.bind_install_type));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoInfoManager != null) {
            videoInfoManager.onRelease();
            videoInfoManager = null;
        }
    }

    /**
     * isSmart sets Flip and Mirror together, so on both paths the two values are always equal.
     */
    public void setVideoInOptionsConfig(boolean isSmart) {
        if (AddDeviceTypeManager.getInstance().isSupportToNewSdk()) {
            SetVideoInOptBean setVideoInOptBean = new SetVideoInOptBean();
            setVideoInOptBean.setChannel(0);
            // Day/night colour is fixed at 1 on every call.
            setVideoInOptBean.setDayNightColor(1);
            setVideoInOptBean.setFlip(isSmart);
            setVideoInOptBean.setMirror(isSmart);
            if (videoInfoManager == null) {
                videoInfoManager = new VideoInfoManager(null);
            }
            videoInfoManager.setVideoInOptionsConfig(Constants.sn, setVideoInOptBean);
        } else {
            String id = topOne + "," + setP;
            // Example: for isSmart true the params array is [ downOne,setP1 ], so one multicall
            // with id 30000 carries both requests; for false it carries topOne and setP.
            String param = "{\"id\":30000,\"method\":\"system.multicall\",\"params\":[ " + (isSmart ? downOne + "," + setP1 : id) + "]}";
            // The request is sent without waiting for a reply, and the caller finishes the
            // activity right after.
            MNJni.RequestWithMsgTunnel(Constants.sn, param);
        }
    }
}
