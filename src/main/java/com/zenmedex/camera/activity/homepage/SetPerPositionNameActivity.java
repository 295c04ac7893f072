/*
 * Collects a name for a position and its snapshot file and submits both for saving. onCreate reads
 * the image path, position id and device id from the launching intent, prefills the name and shows
 * the image. The right title button checks the name and file, shows a loading dialog and hands
 * everything to ShakingPrePositionSaveHelper, whose callbacks dismiss the dialog and then either
 * return result 200 and finish or show a toast.
 */
package com.zenmedex.camera.activity.homepage;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.PrePositionSaveBean;
import com.zenmedex.camera.presenter.ShakingPrePositionSaveHelper;
import com.zenmedex.camera.presenter.viewinface.ShakingPrePositionSaveView;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import java.io.File;

/**
 * 自定义预置位名
 */

public class SetPerPositionNameActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener, ShakingPrePositionSaveView {
    @Bind(R.id.et_per_name)
    EditText etPerName;
    @Bind(R.id.iv_perImage)
    ImageView ivPerImage;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    /**
     * Local image path from the fileName extra; it is both displayed and passed to the save, which
     * goes ahead only if it names an existing regular file.
     */
    String mPrePositionImage;
    String positionId;
    int maxPositionId = 0;
    String devId;
    LoadingDialog zProgressHUD;
    private ShakingPrePositionSaveHelper shakingSaveHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_setper_position_name);
        setTvTitle(getString(R.string.collection_angle));
        setRight(getString(R.string.save));
        setRightClickListener(this);
        zProgressHUD = new LoadingDialog(this);
        zProgressHUD.setLoadingAVColor(R.color.style_blue_2_color);
        mPrePositionImage = getIntent().getStringExtra("fileName");
        positionId = getIntent().getStringExtra("positionId");
        maxPositionId = getIntent().getIntExtra("maxPositionId", 0);
        devId = getIntent().getStringExtra("devId");
        shakingSaveHelper = new ShakingPrePositionSaveHelper(this);

        // positionId must parse as a decimal integer or Integer.valueOf throws; the default name
        // adds one to it, so position "0" gets the angle text followed by 1.
        etPerName.setText(getString(R.string.angle_text) + (Integer.valueOf(positionId) + 1));
        etPerName.setSelection(etPerName.getText().toString().length());
        GlideUtil.getInstance().load(this, ivPerImage, mPrePositionImage);
    }

    @OnClick(R.id.iv_del)
    public void onClick() {
        etPerName.setText("");
    }

    @Override
    public void onRightTitleItemClock() {
        // Only an exactly empty name is refused, and this check runs before the file check, so an
        // empty name never brings up the loading dialog.
        if ("".equals(etPerName.getText().toString())) {
            ToastUtils.MyToastCenter(getString(R.string.briefly_describe));
            return;
        }
        File file = new File(mPrePositionImage);
        if (file != null && file.exists() && file.isFile()) {
            // The dialog stays up until onSavePositionSuc or onSavePositionFailed dismisses it.
            zProgressHUD.show();
            if (file.isFile()) {
                shakingSaveHelper.saveShakingPrePosition(etPerName.getText().toString(), positionId, devId, file, "desc");
            }
        } else {
            ToastUtils.MyToastBottom(getString(R.string.invalid_image_address));
        }
    }

    @Override
    public void onSavePositionSuc(PrePositionSaveBean bean) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        setResult(200);
        finish();
    }

    @Override
    public void onSavePositionFailed(String msg) {
        // On failure the screen stays open with the entered name, so the user can press save
        // again.
        ToastUtils.MyToastCenter(getString(R.string.settings_failed));
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity while a save is pending;
        // nulling it makes the callbacks' null checks skip their dismiss afterwards.
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }
    }
}
