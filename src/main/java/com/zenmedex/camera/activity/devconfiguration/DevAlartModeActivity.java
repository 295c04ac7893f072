/*
 * Lets the user pick one of three alert light modes for a device. onCreate marks the mode passed
 * in by the caller and asks AlartModeManager for the device's current settings. A tap on a row
 * sends the new mode, and the manager answers through onAlartConfigCallBack or
 * onAlartConfigBackErr, both of which close the loading dialog. setAlartModeTip tells a reply to a
 * tap apart from the first fetch, and alartTipSucc holds the mode returned to the caller with
 * result code 10 on back.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.AlartModeManager;
import com.dev.config.DevSetInterface;
import com.dev.config.bean.AlartBean;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.views.LoadingDialog;

public class DevAlartModeActivity extends BaseActivity implements DevSetInterface.AlartConfigCallBack, BaseActivity.OnBackClickListener {
    @Bind(R.id.iv_left_icon)
    ImageView ivLeftIcon;
    @Bind(R.id.t1)
    TextView t1;
    @Bind(R.id.t_t1)
    TextView tT1;
    @Bind(R.id.iv_select_1)
    ImageView ivSelect1;
    @Bind(R.id.rlLay1)
    RelativeLayout rlLay1;
    @Bind(R.id.iv_left_icon2)
    ImageView ivLeftIcon2;
    @Bind(R.id.t2)
    TextView t2;
    @Bind(R.id.t_t2)
    TextView tT2;
    @Bind(R.id.iv_select_2)
    ImageView ivSelect2;
    @Bind(R.id.rlLay2)
    RelativeLayout rlLay2;
    @Bind(R.id.iv_left_icon4)
    ImageView ivLeftIcon4;
    @Bind(R.id.t3)
    TextView t3;
    @Bind(R.id.t_t3)
    TextView tT3;
    @Bind(R.id.iv_select_3)
    ImageView ivSelect3;
    @Bind(R.id.rlLay3)
    RelativeLayout rlLay3;
    String devSn;
    /**
     * Built with this activity as its callback target; released and set to null in onDestroy.
     */
    private AlartModeManager alartModeManager;
    LoadingDialog loadingDialog;

    boolean audioEnable; //是否有声音灯光

    /**
     * Mode reported back to the caller. It is set from the caller's devLight extra or from a
     * confirmed tap, and stays -1 if neither happens.
     */
    int alartTipSucc = -1;
    /**
     * Mode of the last tapped row, or -1 until any row is tapped; onAlartConfigCallBack branches
     * on it.
     */
    int setAlartModeTip = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devalart_mode);
        setTvTitle(getString(R.string.dev_light_mode));
        loadingDialog = new LoadingDialog(this);
        alartModeManager = new AlartModeManager(this);
        devSn = getIntent().getStringExtra("devSn");
        // devLight chooses the starting check mark: 0, 1 and 2 map to the first, second and third
        // rows. -1 (extra absent) or any other value leaves the marks as the layout has them.
        int tips = getIntent().getIntExtra("devLight", -1);
        if (tips != -1) {
            if (tips == 0) {
                alartTipSucc = 0;
                ivSelect1.setVisibility(View.VISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
            } else if (tips == 1) {
                alartTipSucc = 1;
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.VISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
            } else if (tips == 2) {
                alartTipSucc = 2;
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.VISIBLE);
            }
            // The fetch also loads audioEnable, which every later row tap sends back unchanged.
            if (devSn != null) {
                loadingDialog.show();
                alartModeManager.getAlartModeConfig(devSn);
            }
        } else {
            loadingDialog.show();
            if (devSn != null) {
                alartModeManager.getAlartModeConfig(devSn);
            }
        }
        setBackClickListener(this);
    }

    @Override
    public void onAlartConfigCallBack(AlartBean alartBean) {
        if (alartBean != null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // A non-null reply after a tap counts as success for the tapped mode. For example,
            // tapping the second row sets setAlartModeTip to 1, and this reply then marks row two
            // and stores 1 in alartTipSucc.
            if (setAlartModeTip == 0) {
                alartTipSucc = 0;
                ivSelect1.setVisibility(View.VISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
            } else if (setAlartModeTip == 1) {
                alartTipSucc = 1;
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.VISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
            } else if (setAlartModeTip == 2) {
                alartTipSucc = 2;
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.VISIBLE);
            } else if (setAlartModeTip == -1) {
                try {
                    audioEnable = alartBean.getParams().isAudioEnable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int lightType =alartBean.getParams().getLightType();
                if (lightType == 0) {
                    ivSelect1.setVisibility(View.VISIBLE);
                    ivSelect2.setVisibility(View.INVISIBLE);
                    ivSelect3.setVisibility(View.INVISIBLE);
                } else if (lightType == 1) {
                    ivSelect1.setVisibility(View.INVISIBLE);
                    ivSelect2.setVisibility(View.VISIBLE);
                    ivSelect3.setVisibility(View.INVISIBLE);
                } else if (lightType == 2) {
                    ivSelect1.setVisibility(View.INVISIBLE);
                    ivSelect2.setVisibility(View.INVISIBLE);
                    ivSelect3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAlartConfigBackErr() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.rlLay1, R.id.rlLay2, R.id.rlLay3})
    public void onClick(View view) {
        // Each case records the requested mode before sending it, because the reply callback reads
        // setAlartModeTip to know which row to mark. The current audioEnable goes along with the
        // mode.
        switch (view.getId()) {
            case R.id.rlLay1:
                loadingDialog.show();
                setAlartModeTip = 0;
                alartModeManager.setAlartModeCallBack(devSn, 0, audioEnable);
                break;
            case R.id.rlLay2:
                loadingDialog.show();
                setAlartModeTip = 1;
                alartModeManager.setAlartModeCallBack(devSn, 1, audioEnable);
                break;
            case R.id.rlLay3:
                loadingDialog.show();
                setAlartModeTip = 2;
                alartModeManager.setAlartModeCallBack(devSn, 2, audioEnable);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets the result; the superclass then handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("alartTip", alartTipSucc);
            setResult(10, intent);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("alartTip", alartTipSucc);
        setResult(10, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the manager and dropping the reference ends its use once the screen is gone.
        if (alartModeManager != null) {
            alartModeManager.onRelease();
            alartModeManager = null;
        }
    }

}
