/*
 * Lets the user choose a device's cover: an automatic picture or a photo the user picks. initData
 * reads the device serial and the current mode from the intent and highlights that mode. A tap on
 * a frame records the choice in isflag and calls autoCupPicHelper.getData with type 0 (auto) or 1
 * (self). A tap on the picture opens the photo picker; takeSuccess caches and uploads the
 * compressed photo, and onUpDataSuc then requests type 1. A reply with code 2000 copies isflag
 * into ispickflag, and that flag decides on back whether goBack returns result 21 with the chosen
 * mode or the screen just finishes.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.decrypt.EncryptedImageView;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.UpPicBean;
import com.zenmedex.camera.presenter.AutoCupPicHelper;
import com.zenmedex.camera.presenter.UpPicHelper;
import com.zenmedex.camera.presenter.viewinface.AutoCupPicView;
import com.zenmedex.camera.presenter.viewinface.UpPicView;
import com.zenmedex.camera.utils.BitmapUtils;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DensityUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.widget.cropphoto.view.SelectPicturePopupWindow;
import com.org.takephoto.app.TakePhotoActivity;
import com.org.takephoto.model.TResult;

import java.io.File;

public class DevSetCoverActivity extends TakePhotoActivity implements AutoCupPicView,SelectPicturePopupWindow.OnSelectedListener, UpPicView, BaseActivity.OnBackClickListener {
    /**
     * Shown before the auto request and before the upload, and dismissed in every callback;
     * onDestroy nulls it, so callbacks check for null first.
     */
    private LoadingDialog zProgressHUD;
    /**
     * 1 means a self-picked cover; 0, or any other value, means automatic. goBack overwrites it
     * with 0 or 1 and returns it as "posion".
     */
    int logotype;
    private AutoCupPicHelper autoCupPicHelper;
    @Bind(R.id.self_capture)
    EncryptedImageView selfCapture;
    @Bind(R.id.auto_capture_frame)
    LinearLayout autoCaptureFrame;
    @Bind(R.id.self_capture_frame)
    LinearLayout selfCaptureFrame;
    @Bind(R.id.auto_capture)
    LinearLayout autoCapture;
    /**
     * Starts as the "Logo" extra and is replaced by the cached local path when one exists. A tap
     * on the self frame writes it under "cutoPic".
     */
    private String tempUrl ;
    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    private UpPicHelper picHelper;
    private String sn;
    /**
     * 1 after an auto tap and 2 after a self tap; it becomes ispickflag only after the server
     * answers with code 2000.
     */
    int isflag = 0;
    private String upImagePath = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_cloud_cover);
        setTvTitle(getString(R.string.cloud_cover));
        setBackClickListener(this);
        zProgressHUD = new LoadingDialog(this);
        autoCupPicHelper = new AutoCupPicHelper(this);
        picHelper = new UpPicHelper(this);
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
        initData();
    }
    /**
     * The screen width in pixels, converted to dip.
     */
    public int getWidth() {
        return DensityUtil.px2dip(this, DensityUtil.getDisplayMetrics(this).widthPixels);
    }
   private void initData() {
       Bundle bundle = getIntent().getExtras();
       // Without extras, sn stays null and no mode is highlighted.
       if(bundle != null){
           sn = bundle.getString("sn");
           tempUrl = bundle.getString("Logo");
           logotype =  bundle.getInt("logotype");
           from = bundle.getBoolean("from");
           // The cache key is the serial followed by "devimg", e.g. sn "A1" reads "A1devimg" from
           // "severimage". The "" default marks that no picture is cached, and then the picture
           // comes from tempUrl with a placeholder.
           String severImg = SharedPreferUtils.read("severimage", sn+"devimg", "");
           if(!"".equals(severImg)){
               tempUrl = severImg;
               selfCapture.setImageResource(severImg);
           } else {
               selfCapture.setEncryptedData(sn, sn, tempUrl, R.mipmap.home_placeholder_default);
           }
           // Values 0 and anything other than 1 take the same path, e.g. logotype 2 also selects
           // auto and hides the picture.
           if(logotype == 0){
               isAutoCapture(true);
               selfCapture.setVisibility(View.GONE);
           }else if(logotype == 1){
               isAutoCapture(false);
           }else {
               isAutoCapture(true);
               selfCapture.setVisibility(View.GONE);
           }
       }
   }
    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag back to true whenever this screen stops.
        Constants.ISCLICK = true;
    }

    /**
     * Stays 0 until a modify request succeeds, then holds 1 (auto) or 2 (self). goBack is reached
     * only when it is non-zero.
     */
    int ispickflag = 0;
    boolean from;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here. Other keys return false without calling super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (ispickflag == 0) {
                finish();
            } else {
                goBack();
            }
            return true;
        }
        return false;
    }
    @Override
    public void onBackClick() {
        if (ispickflag == 0) {
            finish();
        } else {
            goBack();
        }
    }
    @OnClick({R.id.auto_capture_frame, R.id.self_capture_frame, R.id.self_capture})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_capture_frame:
                // The dialog is shown before requesting type 0. The self-frame branch below shows
                // no dialog.
                zProgressHUD.show();
                selfCapture.setVisibility(View.GONE);
                isAutoCapture(true);
                isflag = 1;
                autoCupPicHelper.getData(sn,0);
                break;
            case R.id.self_capture_frame:
                isAutoCapture(false);
                // tempUrl is saved under "cutoPic" for this serial before type 1 is requested.
                SharedPreferUtils.write("cutoPic",sn,tempUrl);
                selfCapture.setVisibility(View.VISIBLE);
                isflag = 2;
                autoCupPicHelper.getData(sn,1);
                break;
            case R.id.self_capture:
                // Only opens the picker. Any server request waits until the photo has been
                // uploaded.
                isAutoCapture(false);
                isflag = 2;
                mSelectPicturePopupWindow.showPopupWindow();
                break;
        }
    }

    /**
     * For ispickflag 2, the cached path is also returned as "devImage". HomeActivity is refreshed
     * only if its instance exists.
     */
    private void goBack() {
        Intent intent = new Intent();
        if(ispickflag == 1) {
            logotype = 0;
        } else if(ispickflag == 2) {
            String severImg = SharedPreferUtils.read("severimage", sn + "devimg", "");
            logotype = 1;
            intent.putExtra("devImage",severImg);
        }
        if(HomeActivity.getInstance()!=null){
            HomeActivity.getInstance().refresh(0);
        }
        intent.putExtra("posion",logotype);
        setResult(21,intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        // The helpers are released on destroy, and the dialog is dismissed.
        super.onDestroy();
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }
        if (autoCupPicHelper != null) {
            autoCupPicHelper.onDestory();
        }
        if (picHelper != null) {
            picHelper.onDestory();
        }
    }
    @Override
    public void onSuccModify(BaseBean t) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        if (t != null) {
            // Only code 2000 promotes isflag, e.g. isflag 2 becomes ispickflag 2. A null reply
            // only dismisses the dialog, with no toast.
            if (t.getCode() == 2000) {
                if (isflag == 2) {
                    // 自行设置的封面，
                    ispickflag = 2;
                } else if (isflag == 1) {
                    // 自动获取的封面
                    ispickflag = 1;
                }
                ToastUtils.MyToast(getString(R.string.settings_suc));
            } else {
                ToastUtils.MyToast(getString(R.string.settings_failed));
            }
        }
    }
    @Override
    public void onErrorModiffy(String error) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_err));
    }
    /**
     * Swaps the same two color strings between the frames, so exactly one frame carries the
     * highlight color.
     */
    public void isAutoCapture(boolean iscapture) {
        if (iscapture) {
            autoCaptureFrame.setBackgroundColor(Color.parseColor("#49a6f6"));
            selfCaptureFrame.setBackgroundColor(Color.parseColor("#c6c6c6"));
        } else {
            LogUtil.i("logotype", "logotype");
            autoCaptureFrame.setBackgroundColor(Color.parseColor("#c6c6c6"));
            selfCaptureFrame.setBackgroundColor(Color.parseColor("#49a6f6"));
        }
    }
    @Override
    public void OnSelected(View view, int postion) {
        // Position 0 takes a photo and position 1 picks one from the album; other positions do
        // nothing. Both limit the compressed file to 100*1024 = 102400 bytes and the size to 1020
        // by 600.
        if (postion == 0) {
            configCompress(true, 100*1024, 1020, 600, true, true, true);
            takePhoto(true,true,true,false,1020,600);
        } else if (postion == 1) {
            configCompress(true, 100*1024, 1020, 600, true, true,true);
            selectPhotoFormAlbum(0,true,true,true,true,false,1020,600);
        }
    }
    @Override
    public void takeCancel() {
        super.takeCancel();
        Log.i("DemoActivity", "== takeCancel ==");
    }
    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Log.i("DemoActivity", "== takeFail ==");
    }
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // With no result, image or compressed path, nothing is cached or uploaded.
        if(result == null || result.getImage() == null || result.getImage().getCompressPath() == null){
            ToastUtils.MyToast(getString(R.string.crop_failure));
            return;
        }
        upImagePath = result.getImage().getCompressPath();
        selfCapture.setImageResource(upImagePath);
        // The path is cached before the file check, so a missing file still leaves both entries
        // pointing at it.
        SharedPreferUtils.write("severimage", sn+"devimg", upImagePath);
        SharedPreferUtils.write("cutoPic", sn, upImagePath);
        File file = new File(upImagePath);
        if(file == null || !file.exists()){
            ToastUtils.MyToast(getString(R.string.crop_failure));
            return;
        }
        zProgressHUD.show();
        // Uploads as type 0. Its success leads to getData(sn, 1), whose reply arrives with isflag
        // already 2 from the picture tap.
        picHelper.upDataPic(file, sn, 0);
    }
    @Override
    public void onUpDataFailed(String error, int type) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
        // The shared-preference entries written in takeSuccess are kept; only BitmapUtils is asked
        // to clear its cache for the path.
        BitmapUtils.clearCache(upImagePath);
    }
    /**
     * The dialog stays up through this step and is dismissed when the modify reply arrives.
     */
    @Override
    public void onUpDataSuc(UpPicBean t, int type) {
        // 更改图片成功即获取图片
        autoCupPicHelper.getData(sn,1);
    }
}
