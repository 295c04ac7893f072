/*
 * Lets the user add a shared device either by scanning a QR code or by entering a code by hand. It
 * extends plain Activity, so onCreate sets its own content view, registers the activity on the
 * application's activity stack (removed in onDestroy), binds the views and sets up a full-screen
 * light status bar. The QR choice asks for the camera permission through AndPermission on Android
 * 6.0 and later. The back icon and the back key both go through a confirmation dialog that decides
 * whether to leave.
 */
package com.zenmedex.camera.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.AddDevActivity;
import com.zenmedex.camera.activity.adddev.AddQRcodeActivity;
import com.zenmedex.camera.dialog.CustomDialog;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.widget.PermissionUtil;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class ShareAddDevSelectActivity extends Activity {
    @Bind(R.id.tv_qr_add)
    TextView tvQrAdd;
    @Bind(R.id.tv_shara_manual)
    TextView tvSharaManual;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.activity_base_title_rl)
    RelativeLayout activityBaseTitleRl;
    private CustomDialog customDialog;
    private PermissionUtil permissionUtill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_add_dev_select_activity);
        // Registered on the shared stack, which onDestroy removes it from again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, activityBaseTitleRl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.tv_qr_add, R.id.tv_shara_manual})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qr_add:
                // Below Android 6.0 (API 23) the camera permission is granted at install time, so
                // the scanner opens directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    //6.0以下不需要动态申请摄像头权限
                    startActivity(new Intent(ShareAddDevSelectActivity.this, AddQRcodeActivity.class));
                } else {
                    getPermission();
                }
                break;
            case R.id.tv_shara_manual:
                Intent intent = new Intent(ShareAddDevSelectActivity.this, AddDevActivity.class);
                // Marks the manual path with the boolean extra invite_code set to true.
                intent.putExtra("invite_code",true);
                startActivity(intent);
                break;

        }
    }


    /**
     * Requests CAMERA at runtime. A grant opens the scanner; a denial sorts the denied permissions
     * into two shared lists and shows a dialog for whichever list applies.
     */
    public void getPermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Camera permission is allowed.
                        startActivity(new Intent(ShareAddDevSelectActivity.this, AddQRcodeActivity.class));
                    }
                }).onDenied(new Action<List<String>>() {
            //拒绝权限时候的处理
            @Override
            public void onAction(List<String> data) {

                // The lists are static on PermissionUtil, so leftovers from an earlier request are
                // cleared before this one is sorted.
                if (PermissionUtil.refusedPers.size() > 0) {
                    PermissionUtil.refusedPers.clear();
                }
                if (PermissionUtil.caterPers.size() > 0) {
                    PermissionUtil.caterPers.clear();
                }

                for (String permiss : data) {
                    // Permissions denied permanently go to refusedPers; those that can still be
                    // asked for go to caterPers.
                    if (AndPermission.hasAlwaysDeniedPermission(ShareAddDevSelectActivity.this, permiss)) {
                        //这些权限被用户总是拒绝。
                        LogUtil.i("AddMultiDevActivity", "狠狠拒绝 ： " + permiss);
                        PermissionUtil.refusedPers.add(permiss);
                    } else {
                        LogUtil.i("AddMultiDevActivity", "欲拒还迎 ： " + permiss);
                        PermissionUtil.caterPers.add(permiss);

                    }
                }

                // Askable denials take priority, and that dialog's authorize button restarts the
                // request. Only when every denial is permanent does the second dialog offer to
                // open the permission settings.
                if (PermissionUtil.caterPers.size() > 0) {

                    new RuleAlertDialog(ShareAddDevSelectActivity.this).builder()
                            .setCancelable(false).setTitle(null)
                            .setMsg("[" + getString(R.string.app_name) + "] " + getString(R.string.permission_tip) + "\r\n" +
                                    PermissionUtil.transformText(ShareAddDevSelectActivity.this, PermissionUtil.caterPers))
                            .setPositiveButton(getString(R.string.authorize_now), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Restarting clears and rebuilds both lists on the next
                                    // denial.
                                    getPermission();
                                }
                            }).setNegativeButton(getString(R.string.next_time_say), null).show();
                } else if (PermissionUtil.refusedPers.size() > 0) {
                    //前往权限设置
                    new RuleAlertDialog(ShareAddDevSelectActivity.this).builder().setCancelable(false)
                            .setTitle(null).setMsg(getString(R.string.permission_refused_tip1)
                            + getString(R.string.app_name) + getString(R.string.permission_refused_tip2)
                            + "\r\n" + PermissionUtil.transformText(ShareAddDevSelectActivity.this, PermissionUtil.refusedPers))
                            .setPositiveButton(getString(R.string.go_to_settings), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionUtil.toPermissionSetting(ShareAddDevSelectActivity.this);
                                }
                            })
                            .setNegativeButton(getString(R.string.next_time_say), null)
                            .show();

                }
            }
        }).start();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {

        initDialog();
    }

    /**
     * The dialog is built once and reused, and later calls only show it again. The isFinishing
     * checks keep it from appearing over a finishing activity.
     */
    private void initDialog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(ShareAddDevSelectActivity.this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    // Confirming asks the activity stack to finish AddQRcodeActivity by class
                    // name, then closes the dialog and this screen.
                    BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddQRcodeActivity.class.getName());

                    customDialog.dismiss();
                    ShareAddDevSelectActivity.this.finish();
                }
            });
            if (!ShareAddDevSelectActivity.this.isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!ShareAddDevSelectActivity.this.isFinishing()) {
                customDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //按的返回，弹出 Dialog，由 Dialog 决定是否关闭
            initDialog();
            return true;
        }
        // Every other key keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go straight to the superclass; the camera request reports through its own
        // onGranted and onDenied actions instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
