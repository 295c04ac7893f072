/*
 * Shows a QR code for a camera to scan, holding the Wi-Fi name, password, user id, region and
 * domain label as JSON, then completes the bind when the device reports back. onCreate sizes the
 * code to 0.7 of the screen's shorter side, registers with MNBindDevProcessor and arms
 * Constants.isSDKETSCallBack. Once registered, OnRequestToBindDevice answers the device natively,
 * then either posts an outcome to MyHandler or starts AddDevHelper.addDeviceData, whose reply
 * comes to onSucc or onError. Each outcome opens a success, exclamation or failure activity and
 * finishes this one. Tapping the QR code switches it between default and full-width size.
 */
package com.zenmedex.camera.activity.adddev;

import MNSDK.MNBindDevProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNBindDeviceFace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mining.zxing.activity.CodeUtils;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.BindDevBeean;
import com.zenmedex.camera.bean.QrCodeBean;
import com.zenmedex.camera.dialog.CustomDialog;
import com.zenmedex.camera.presenter.AddDevHelper;
import com.zenmedex.camera.presenter.viewinface.AddDevView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.TranslateUtil;

import java.lang.ref.WeakReference;

public class AddQRCodeForDevActivity extends AppCompatActivity implements Animation.AnimationListener, IMNBindDeviceFace, AddDevView {
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    @Bind(R.id.tip_view)
    TextView tipView;

    private String TAG = AddQRCodeForDevActivity.class.getSimpleName();

    /**
     * True while the QR code is at its default size; it flips on each accepted tap.
     */
    private boolean isDefQr = true;

    private String userid;
    private String password;
    private String ssid;
    private String rc;//国家
    private String dm;//域名

    /**
     * Side of the square QR image in pixels. It is set in onCreate before initData renders the
     * bitmap at this size.
     */
    private float defQrWidth;

    private float screenWidth;//屏幕宽度

    /**
     * Cleared only by onAnimationEnd, so a tap during the scale animation is ignored.
     */
    private boolean isSizeChanging = false;//是否正在变换二维码大小

    /**
     * Built with the activity on the main thread, so messages posted from OnRequestToBindDevice
     * are handled there.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_qr_code_for_dev);
        ButterKnife.bind(this);

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, rlTitleLay);

        int[] sizes = getScreenSize();
        // Uses the shorter side, so the size is the same in either orientation; e.g. [1080, 2340]
        // gives 1080 and a default QR width of 756.
        screenWidth = sizes[0] > sizes[1] ? sizes[1] : sizes[0];
        defQrWidth = Float.valueOf((float) (screenWidth * 0.7));

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivQrCode.getLayoutParams();
        lp.width = (int) defQrWidth;
        lp.height = (int) defQrWidth;
        ivQrCode.setLayoutParams(lp);

        addDevHelper = new AddDevHelper(this);
        // Registration and the armed flag let the first OnRequestToBindDevice call through.
        MNBindDevProcessor.getInstance().register(this);
        Constants.isSDKETSCallBack = true;
        initData();
    }

    private void initData() {
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        // Falls back to Constants.userid, region code US and Constants.SEVERDOMAIN when nothing is
        // stored.
        userid = SharedPreferUtils.read("Info_Login", "user_id", Constants.userid);
        rc = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
        String domain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
        // Keeps only the first dot-separated label, e.g. "a.b.c" becomes "a"; a domain with no dot
        // is kept whole.
        dm = domain.split("\\.")[0];
        QrCodeBean qrCodeBean = new QrCodeBean();
        qrCodeBean.setSSID(ssid);
        qrCodeBean.setKEY(password);
        qrCodeBean.setUSR(userid);
        qrCodeBean.setRC(rc);
        qrCodeBean.setDM(dm);
        String qrStr = new Gson().toJson(qrCodeBean);
        //生成二维码
        Bitmap bmp = CodeUtils.createImage(qrStr, (int) defQrWidth, (int) defQrWidth, null);
        // The Gson JSON string is what the image encodes; if createImage returns null, the image
        // view keeps what the layout gave it.
        if (bmp != null){
            ivQrCode.setImageBitmap(bmp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate.
        MNBindDevProcessor.getInstance().unregister(this);
    }

    /**
     * 获取当前屏幕的真实的宽高
     */
    public  int[] getScreenSize() {
        // getMetrics can leave out the navigation bar, so its height is added to the longer side:
        // 1080 x 2200 with a 140 px bar gives [1080, 2340].
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navHeight = StatusBarUtil.getNavigationBarHeight(this);
        // 获取屏幕的实际宽高
        int[] size = new int[2];
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        if (size[0] > size[1]) {
            size[0]+=navHeight;
        } else {
            size[1]+=navHeight;
        }
        return size;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The activity is passed to setScaleView as this listener, so the end of the scale
        // animation lets taps on the QR code through again.
        isSizeChanging = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @OnClick({R.id.iv_back, R.id.btn_next, R.id.iv_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_qr_code:
                if (isSizeChanging){//如果正在变换，中断点击事件
                    return;
                }
                isSizeChanging = true;
                if (isDefQr){//当前为小图
                    isDefQr = false;
                    TranslateUtil.setScaleView(ivQrCode,1.0F,screenWidth/defQrWidth,1.0F,screenWidth/defQrWidth,this);
                    TranslateUtil.setAlpha(tipView,1.0F,0.0F,500,true);
                    TranslateUtil.setAlpha(rlTitleLay,1.0F,0.0F,500,true);
                    ivBack.setEnabled(false);
                }else {//当前为大图
                    isDefQr = true;
                    TranslateUtil.setScaleView(ivQrCode,screenWidth/defQrWidth,1.0F,screenWidth/defQrWidth,1.0F,this);
                    TranslateUtil.setAlpha(tipView,0.0F,1.0F,500,true);
                    TranslateUtil.setAlpha(rlTitleLay,0.0F,1.0F,500,true);
                    ivBack.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same confirmation dialog and is consumed, so it
        // never finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    CustomDialog customDialog;
    /**
     * The dialog is built once and reused; its confirm action dismisses it and finishes the
     * activity. It is shown only while the activity is not finishing.
     */
    private void goBack() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, () -> {
                customDialog.dismiss();
                finish();
            });

            if (!isFinishing())
                customDialog.show();
        } else {
            if (!isFinishing())
                customDialog.show();
        }
    }


    @Override
    public void OnRequestToBindDevice(String s, int i) {
        LogUtil.i(TAG, "OnRequestToBindDevice H: " + s);
        if (!Constants.isSDKETSCallBack){
            return;
        }
        Constants.isSDKETSCallBack = false;
        if (addDevHelper == null){
            addDevHelper = new AddDevHelper(this);
        }
        if (s == null || "".equals(s)) {
            myHandler.sendEmptyMessage(0);
            return;
        }else{
            myHandler.sendEmptyMessage(1);
        }
        // The JSON must name a device serial; without one the bind fails through message 0.
        BindDevBeean addQrJsonBean = new Gson().fromJson(s, BindDevBeean.class);
        if (addQrJsonBean == null || addQrJsonBean.getDeviceSn() == null || "".equals(addQrJsonBean.getDeviceSn())) {
            myHandler.sendEmptyMessage(0);
            return;
        }
        // The device is answered with a bindUser JSON naming Constants.USER_ID before its
        // bindState is acted on.
        String respuser_id = "{\"bindUser\":{\"name\":\""+ Constants.USER_ID+"\"}}";
        MNJni.ResponseBindDevice(addQrJsonBean.getDeviceSn(), respuser_id, 0);
        deviceSn = addQrJsonBean.getDeviceSn();
        bindState = addQrJsonBean.getBindState();
        // bindState 0 and 3000 go on to the server bind. 3001 opens the exclamation screen, 3002
        // the success screen, and any other value the failure screen carrying bindState.
        switch (bindState) {
            case  0:
                goRestHttp (addQrJsonBean);
                break;
            case 3000:
                goRestHttp(addQrJsonBean);
                break;
            case 3001:
                myHandler.sendEmptyMessage(2);
                break;
            case 3002:
                myHandler.sendEmptyMessage(3);
                break;
            default:
                myHandler.sendEmptyMessage(4);
                break;
        }
    }

    private void goRestHttp(BindDevBeean addQrJsonBean) {
        // Stores the serial in Constants.sn and binds it with the vn the device reported.
        Constants.sn = deviceSn;
        String vn = addQrJsonBean.getVn();
        LogUtil.i(TAG, "goRestHttp deviceSn : " + deviceSn + " , vn : " + vn);
        addDevHelper.addDeviceData(deviceSn, vn, 2, Constants.Lon, Constants.Lat);
    }

    @Override
    public void onSucc(BaseBean baseBean) {
        LogUtil.i(TAG, "bindSuc " + (new Gson()).toJson(baseBean));
        if (baseBean != null){
            int m_code = baseBean.getCode();
            if (m_code == 2000){
                Constants.sn = deviceSn;
                Intent intent = new Intent(this, AddDeviceSucActivity.class);
                startActivity(intent);
                finish();
            }else if(m_code == 5001){
                Intent s = new Intent(this, AddDeviceExclamationActivity.class);
                s.putExtra("devSn", deviceSn);
                startActivity(s);
                finish();
            }else if(m_code == 3000){
                Intent intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
                intent.putExtra("codeTip", m_code);
                intent.putExtra("code", "bindState code:" + bindState + "code:" + m_code);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
                intent.putExtra("codeTip", m_code);
                intent.putExtra("code", "bindState code:" + bindState + "code:" + m_code);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.MyToast(getString(R.string.add_addfaiue));
        Intent intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
        intent.putExtra("codeTip", 404);
        intent.putExtra("code", "bindState code:" + bindState + "code:" + 404 + ":" + msg);
        startActivity(intent);
        finish();
    }

    private String deviceSn;
    private int bindState;
    private AddDevHelper addDevHelper;

    /**
     * Static and holding the activity only weakly, so a queued message does not keep a closed
     * activity alive; messages that arrive after it is collected are dropped. The what values 0 to
     * 4 lead to: failure without bindState, a log line only, the exclamation screen, the success
     * screen, and failure with bindState.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<AddQRCodeForDevActivity> mActivity;

        public MyHandler(AddQRCodeForDevActivity activity) {
            mActivity = new WeakReference<AddQRCodeForDevActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            if (msg.what == 0) {
                Intent intent = new Intent(new Intent(mActivity.get(), AddDeviceOtherFailedActivity.class));
                intent.putExtra("codeTip", 0);
                intent.putExtra("code", "bindState null");
                mActivity.get().startActivity(intent);
                mActivity.get().finish();
            } else if (msg.what == 1) {
                LogUtil.i("OnRequestToBindDevice", "111");
            } else if (msg.what == 2) {
                Intent s = new Intent(new Intent(mActivity.get(), AddDeviceExclamationActivity.class));
                s.putExtra("devSn", mActivity.get().deviceSn);
                mActivity.get().startActivity(s);
                mActivity.get().finish();
            } else if (msg.what == 3) {
                Constants.sn = mActivity.get().deviceSn;
                Intent s = new Intent(mActivity.get(),AddDeviceSucActivity.class);
                mActivity.get().startActivity(s);
                mActivity.get().finish();
            } else if (msg.what == 4) {
                Intent intent = new Intent(new Intent(mActivity.get(), AddDeviceOtherFailedActivity.class));
                intent.putExtra("codeTip", mActivity.get().bindState);
                intent.putExtra("code", "bindState code:" + mActivity.get().bindState);
                mActivity.get().startActivity(intent);
                mActivity.get().finish();
            }
        }
    }
}
