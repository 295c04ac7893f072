/*
 * Screen that turns video encryption on or off for one device and manages its password. onCreate
 * reads the DevicesBean from the intent, shows a loading dialog and asks
 * VideoEncryptionConfigManager for the config by serial; the callback then sets the switch and
 * shows or hides the password section. The switch's tag ("on" or "off") is the shared state: a
 * click reads it to choose the close or set-password screen, and onActivityResult rewrites it when
 * that screen returns 200. The other rows open the change-password screen with a type, an info
 * page, or a dialog that deletes the locally stored password for the serial.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.VideoEncryptionConfigManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.h5.LoadAboutImageUrlActivity;
import com.zenmedex.camera.activity.h5.bean.LoadH5UrlBean;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.NoteDialog;
import com.zenmedex.camera.views.SettingItemSwitch;
import com.zenmedex.camera.views.SettingItemView;
import com.zenmedex.camera.widget.RuleAlertDialog;

public class VideoEncryptActivity extends BaseActivity implements DevSetInterface.VideoEncryptionConfigCallBack {

	/**
	 * Its tag holds "on" or "off" and decides which child screen a click opens.
	 */
	@Bind(R.id.sis_video_encrypt_switch)
	SettingItemSwitch sisVideoEncryptSwitch;
	@Bind(R.id.ll_change_password_lay)
	LinearLayout llChangePasswordLay;  // 修改密码 布局
	@Bind(R.id.set_password_validation)
	SettingItemView setPasswordValidation;
	@Bind(R.id.set_sms_validation)
	SettingItemView setSmsValidation;
	@Bind(R.id.tv_know_more)
	TextView tvKnowMore;
	@Bind(R.id.set_clear_password)
	SettingItemView setClearPassword;
	/**
	 * Comes from the "deviceBean" extra and is forwarded to every child screen; onCreate
	 * dereferences it without a check, so the extra must be present.
	 */
	DevicesBean deviceBean;
	LoadingDialog loadingDialog;
	private NoteDialog noteDialog;

	VideoEncryptionConfigManager encryptionConfigManager;
	VideoEncryptionConfigBean encryptionConfigBean = null;
	/**
	 * Built on the first clear-password click and reused after that.
	 */
	private RuleAlertDialog clearPasswordDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_video_encrypt);
		setTvTitle(getString(R.string.tv_video_encrypt));
		deviceBean = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
		loadingDialog = new LoadingDialog(this);
		// Stays visible until a config callback arrives or the activity is destroyed.
		loadingDialog.show();
		encryptionConfigManager = new VideoEncryptionConfigManager(this);
		encryptionConfigManager.getDevVideoEncryptionConfig(deviceBean.getSn());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 pairs with the set-password screen and 2000 with the close screen;
		// only result code 200 changes the switch, so a cancelled child leaves it as it was.
		if (requestCode == 1000
				&& resultCode == 200) {
			llChangePasswordLay.setVisibility(View.VISIBLE);
			sisVideoEncryptSwitch.setRightImg(R.mipmap.st_switch_on);
			sisVideoEncryptSwitch.setTag("on");

		} else if (requestCode == 2000
				&& resultCode == 200) {
			llChangePasswordLay.setVisibility(View.GONE);
			sisVideoEncryptSwitch.setRightImg(R.mipmap.st_switch_off);
			sisVideoEncryptSwitch.setTag("off");

		}
	}

	@Override
	public void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean bean) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Starts as false, so a failed fetch shows the off state. For example, a bean with result
		// true but null params raises the error toast and hides the password section.
		boolean isPassEnable = false;
		if (bean != null && bean.isResult() && bean.getParams() != null) {
			isPassEnable = bean.getParams().isEnable();
		} else {
			ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
		}
		if (isPassEnable) {
			llChangePasswordLay.setVisibility(View.VISIBLE);
			sisVideoEncryptSwitch.setRightImg(R.mipmap.st_switch_on);
			sisVideoEncryptSwitch.setTag("on");
		} else {
			llChangePasswordLay.setVisibility(View.GONE);
			sisVideoEncryptSwitch.setRightImg(R.mipmap.st_switch_off);
			sisVideoEncryptSwitch.setTag("off");
		}
	}

	@Override
	public void onSetVideoEncryptionConfigBack(DevSetBaseBean bean) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Only failures are handled here; a successful set gives no feedback from this callback.
		// Codes 423, 424 and 425 each get their own message, and a null bean or any other code
		// falls back to the network error.
		if (bean == null || !bean.isResult()) {
			if (bean != null && bean.getCode() == 423) {
				ToastUtils.MyToastBottom(getString(R.string.verify_code_err));
			} else if (bean != null && bean.getCode() == 424) {
				ToastUtils.MyToastBottom(getString(R.string.verify_code_expired));
			} else if (bean != null && bean.getCode() == 425) {
				ToastUtils.MyToastBottom(getString(R.string.old_password_err));
			} else {
				ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Constants.ISCLICK = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (encryptionConfigManager != null) {
			// Releasing the manager here matters because it holds this activity as its callback.
			encryptionConfigManager.onRelease();
		}
		if (loadingDialog != null) {
			// Dismissing here avoids showing a dialog over a destroyed window when no callback
			// ever arrived.
			loadingDialog.dismiss();
		}
	}

	@OnClick({R.id.sis_video_encrypt_switch, R.id.set_password_validation, R.id.set_sms_validation,
			R.id.tv_know_more, R.id.set_clear_password})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.sis_video_encrypt_switch:
				// A null tag, as before the first config callback, is not "on", so the click opens
				// the set-password screen.
				if ("on".equals(sisVideoEncryptSwitch.getTag())) {
					Intent intent = new Intent(this, VideoClosePwdActivity.class);
					intent.putExtra("deviceBean", deviceBean);
					startActivityForResult(intent, 2000);
				} else {
					Intent intent = new Intent(this, VideoSetPwdActivity.class);
					intent.putExtra("deviceBean", deviceBean);
					startActivityForResult(intent, 1000);
				}
				break;
			case R.id.set_password_validation:
				Intent intent1 = new Intent(this, VideoChangePasswordActivity.class);
				intent1.putExtra("deviceBean", deviceBean);
				// Both validation rows open the same screen, and changeType 1 or 2 tells it which
				// row was chosen.
				intent1.putExtra("changeType", 1);
				startActivity(intent1);
				break;
			case R.id.set_sms_validation:
				Intent intent2 = new Intent(this, VideoChangePasswordActivity.class);
				intent2.putExtra("deviceBean", deviceBean);
				intent2.putExtra("changeType", 2);
				startActivity(intent2);
				break;
			case R.id.tv_know_more:
				Intent intent3 = new Intent(this, LoadAboutImageUrlActivity.class);
				// The bean carries the page title and the URL, both read from string resources.
				intent3.putExtra("LoadH5UrlBean", new LoadH5UrlBean(getString(R.string.tv_video_encrypt), getString(R.string.tv_video_encrypt_h5_url)));
				startActivity(intent3);
				break;
			case R.id.set_clear_password:
				if (clearPasswordDialog == null) {
					clearPasswordDialog = new RuleAlertDialog(this).builder()
							.setCancelable(false)
							.setTitle(getString(R.string.clear_password_cache))
							.setMsg(getString(R.string.clear_password_cache_tip))
							.setMsgAlignStyle(Gravity.LEFT)
							.setPositiveButton(getString(R.string.label_ok), v -> {
								// Deletes the stored entry for this device's serial; the success
								// toast is shown without checking the delete's outcome.
								EncryptedDeviceManager.getInstance().delete(deviceBean.getSn());
								ToastUtils.MyToastBottom(getString(R.string.clear_password_cache_suc));
							}).setNegativeButton(getString(R.string.label_cancel), null);
				}
				clearPasswordDialog.show();
				break;
			default:
				break;
		}
	}
}
