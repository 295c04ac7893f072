/*
 * Runs a two-state capture screen. In the taking state the camera preview and the capture and
 * switch controls show; after a picture arrives through onCapture, it switches to a review state
 * with the photo, recapture and OK. CameraHelper does the camera work, and this activity only
 * starts the preview, switches cameras and requests pictures, with filepath holding the last
 * captured file. Leaving or retaking deletes that file, while OK decodes it and posts a PhotoBean
 * on the default EventBus before finishing. Storage and camera permissions are asked one after the
 * other at start, and any denial closes the screen.
 */
package com.zenmedex.camera.activity.personal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.customize.takephoto.camrea.CameraHelper;
import com.customize.takephoto.camrea.OnCaptureCallback;
import com.customize.takephoto.view.MaskSurfaceView;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.PhotoBean;
import com.zenmedex.camera.utils.Constants;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 调用照相机进行拍照
 */
public class TakePhotoActivity extends AppCompatActivity implements OnCaptureCallback {

    @Bind(R.id.surface_view)
    MaskSurfaceView surfaceView;
    @Bind(R.id.image_view)
    ImageView imageView;
    @Bind(R.id.title_lay_1)
    RelativeLayout titleLay1;
    @Bind(R.id.btn_capture)
    Button btnCapture;
    @Bind(R.id.btn_recapture)
    TextView btnRecapture;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_switch)
    ImageView ivSwitch;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.tv_view_1)
    TextView tvView1;
    @Bind(R.id.tv_view_2)
    TextView tvView2;


    /**
     * Path of the most recent capture, set by onCapture and cleared to null after each delete;
     * deleteFile and the OK branch both read it.
     */
    private String filepath;
    /**
     * The two request codes differ so both can be case labels in one switch, where they get
     * identical handling.
     */
    private static final int STORAGE_REQUEST_CODE = 0;
    private static final int CAMREA = 0x6f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar on API 19 and up lets the layout draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_takephoto);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // The permission prompt is asynchronous; layout binding and mask sizing go on without
        // waiting for the answer.
        requestPermission();
        ButterKnife.bind(this);
        Constants.isClickScan = false;
        //获取屏幕高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The mask is a square as wide as the shorter screen side less one pixel, so a 1080x1920
        // portrait screen gets a 1079x1079 mask.
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        if (screenHeight > screenWidth) {
            surfaceView.setMaskSize((screenWidth - 1), (screenWidth - 1));
        } else {
            surfaceView.setMaskSize((screenHeight - 1), (screenHeight - 1));
        }

    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        // A null or empty path means nothing was captured, so nothing on disk is touched.
        if (filepath == null || filepath.equals("")) {
            return;
        }
        File file = new File(filepath);
        if (file.exists()) {
            // The result of delete is not checked; callers clear filepath afterwards either way.
            file.delete();
        }
    }

    /**
     * 当是拍照的时候
     */
    private void setTakePhotoState() {
        imageView.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        btnCapture.setVisibility(View.VISIBLE);
        btnRecapture.setVisibility(View.GONE);
        btnOk.setVisibility(View.GONE);
        // ivSwitch is visible here and hidden in setPerPhotoState, and onClick's back branch reads
        // that to tell the two states apart.
        ivSwitch.setVisibility(View.VISIBLE);

        // The white icon and text here go with the live preview; setPerPhotoState swaps in the
        // dark variants.
        btnBack.setImageResource(R.mipmap.nav_btn_left_w);
        tvTitle.setText(R.string.registered_member);
        tvView1.setText(getString(R.string.tv_1_carry_on));
        tvView2.setText(getString(R.string.tv_2_adjust_face_in_the_area));

        tvTitle.setTextColor(ContextCompat.getColor(TakePhotoActivity.this, R.color.style_white_text_color));
        tvView1.setTextColor(ContextCompat.getColor(TakePhotoActivity.this, R.color.style_white_text_color));
        tvView2.setTextColor(ContextCompat.getColor(TakePhotoActivity.this, R.color.style_white_text_color));
    }

    /**
     * 当是拍照完成的时候
     */
    private void setPerPhotoState() {
        imageView.setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.GONE);
        btnCapture.setVisibility(View.GONE);
        btnRecapture.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.VISIBLE);
        ivSwitch.setVisibility(View.GONE);

        btnBack.setImageResource(R.mipmap.nav_btn_left);
        tvTitle.setText(R.string.upload_photos);
        tvView1.setText(getString(R.string.tv_1_click_upload));
        tvView2.setText(getString(R.string.tv_2_family_members));

        tvTitle.setTextColor(ContextCompat.getColor(TakePhotoActivity.this, R.color.style_dark_text_color));
        tvView1.setTextColor(ContextCompat.getColor(TakePhotoActivity.this, R.color.style_dark_text_color));
        tvView2.setTextColor(ContextCompat.getColor(TakePhotoActivity.this, R.color.style_dark_text_color));

    }

    @Override
    public void onCapture(boolean success, String filepath) {
        // The path is kept in both outcomes, so a later back or retake deletes whatever file was
        // reported.
        this.filepath = filepath;
        String msg = getString(R.string.successful_photo);
        if (!success) {
            msg = getString(R.string.photo_failure);
            // On failure the preview restarts and capture is enabled again, undoing the disable
            // done when btn_capture was clicked.
            CameraHelper.getInstance().startPreview();
            setTakePhotoState();
            btnCapture.setEnabled(true);
        } else {
            setPerPhotoState();
            // The full file is decoded for display; a null decode result leaves the image view
            // empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(filepath));
        }
        Toast.makeText(TakePhotoActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void xinYanShiBie(String baseUrl) {
    }

    /**
     * 请求读写SD卡权限和使用相机
     */
    private void requestPermission() {
        // The two permissions are requested in separate calls, one after the other, each with its
        // own request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Only one prompt is raised per call: storage first, and camera only once storage is
            // already granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMREA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
            case CAMREA:
                //请求被中断时结果为空
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Denying either permission closes the screen.
                    finish();
                } else if (grantResults.length > 0) {
                    // After a grant, asking again moves on to the camera permission; once both are
                    // granted the call raises nothing, which ends the chain.
                    requestPermission();
                }
                break;
        }
    }

    @OnClick({R.id.btn_capture, R.id.btn_recapture, R.id.btn_ok, R.id.btn_back, R.id.iv_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // ivSwitch is visible only in the taking state, so this branch exits and the else
                // branch returns from review to taking.
                if (ivSwitch.getVisibility() == View.VISIBLE) {
                    //退出拍照界面
                    deleteFile();
                    filepath = null;
                    finish();
                } else {
                    //设置成拍照的模式
                    btnCapture.setEnabled(true);
                    btnOk.setEnabled(false);
                    btnRecapture.setEnabled(false);
                    setTakePhotoState();
                    deleteFile();
                    filepath = null;
                    CameraHelper.getInstance().startPreview();
                }
                break;
            case R.id.btn_capture:
                // Capture stays disabled until onCapture, so no second picture is requested while
                // one is in flight; OK and recapture are enabled now but stay hidden until review.
                btnCapture.setEnabled(false);
                btnOk.setEnabled(true);
                btnRecapture.setEnabled(true);
                // The result comes back through this activity's onCapture, since it is passed as
                // the callback.
                CameraHelper.getInstance().tackPicture(this);
                break;
            case R.id.btn_ok:
                // The photo is decoded again from disk for the posted bean; if decoding fails, the
                // toast shows and the screen stays open.
                Bitmap bitmap = BitmapFactory.decodeFile(filepath);
                if (bitmap == null) {
                    Toast.makeText(this, "转化 Bitmap 失败", Toast.LENGTH_LONG).show();
                    return;
                }
                PhotoBean data = new PhotoBean();
                data.setFileurl(filepath);
                data.setBitmap(bitmap);
                data.setFileUri(Uri.fromFile(new File(filepath)));
                // Subscribers on the default EventBus receive the bean, and the screen finishes
                // right after posting.
                EventBus.getDefault().post(data);
                finish();
                break;
            case R.id.btn_recapture:
                btnCapture.setEnabled(true);
                btnOk.setEnabled(false);
                btnRecapture.setEnabled(false);
                // These two visibility calls match what setTakePhotoState sets just after.
                imageView.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                setTakePhotoState();
                //将照片进行删除，做重新拍照的操作
                deleteFile();
                filepath = null;
                // The preview restarts after the old file is removed, so the next capture starts
                // from live view.
                CameraHelper.getInstance().startPreview();
                break;
            case R.id.iv_switch:
                // 切换摄像头
                CameraHelper.getInstance().switchCamera();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so the stack drops this screen once it is
        // destroyed.
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }
}
