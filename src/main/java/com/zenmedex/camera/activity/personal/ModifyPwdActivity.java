/*
 * Screen where a signed-in user changes their password. The confirm button, or the title bar's
 * right item, runs checkPwd over the three fields and, if it passes, hands the old and new
 * passwords to ModifyPwdHelper. The helper reports back through OnSucc with a server code or
 * through OnError; both close the loading dialog and toast the result, and code 2000 also stores
 * the sealed new password and finishes the screen. Eye icons toggle masking per field through
 * isEye1 to isEye3, and the forgot tip opens ForgotActivity behind the shared Constants.ISCLICK
 * flag, which onStop re-arms. onSdklogoutSuc tears the app down to the login screen.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.SdkLogin;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.activity.enter.ForgotActivity;
import com.zenmedex.camera.activity.enter.LoginActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.ModifyPwdHelper;
import com.zenmedex.camera.presenter.SignoutHelper;
import com.zenmedex.camera.presenter.viewinface.ModifyPwdView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.Validate;
import com.zenmedex.camera.views.LoadingDialog;

import okhttp3.Call;

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdView, SdkLogin.OnSdkLogoutListener , BaseActivity.OnRightTitleItemClickListener {

    private LoadingDialog loadingDialog;
    private ModifyPwdHelper modifyPwdHelper;
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_new_pwd_repeat)
    EditText etNewPwdRepeat;
    String userId;
    private SignoutHelper signoutHelper;
    @Bind(R.id.show_pwd_hint_old)
    ImageView showPwdHintOld;
    @Bind(R.id.show_pwd_hint_pwd)
    ImageView showPwdHintPwd;
    @Bind(R.id.show_pwd_hint_repeat)
    ImageView showPwdHintRepeat;
    /**
     * A false flag means the matching field is masked; all three start false, and onViewClicked
     * flips them.
     */
    boolean isEye1,isEye2,isEye3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_modify_pwd);
        setTvTitle(getString(R.string.modify_pwd));
        // Read once from the "Info_Login" preferences under "sid", with an empty string when the
        // key is absent.
        userId = this.getSharedPreferences("Info_Login", MODE_PRIVATE).getString("sid", "");
        loadingDialog = new LoadingDialog(this);
        // The helper receives this activity as its ModifyPwdView, which is how results come back
        // to OnSucc and OnError.
        modifyPwdHelper = new ModifyPwdHelper(this);
        signoutHelper = new SignoutHelper();
    }

    @Override
    public void onRightTitleItemClock() {
        if(checkPwd()){
            String oldPwd=etOldPwd.getText().toString().trim();
                   String newPwd=etNewPwd.getText().toString().trim();
           modifyPwdHelper.setPwdData(oldPwd,newPwd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (modifyPwdHelper != null) {
            modifyPwdHelper.onDestory();
        }
        // Nulling the dialog after dismissing it makes the null checks in OnSucc and OnError skip
        // it if a result arrives after destruction.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Stops at the first failing check and shows exactly one toast. All values are trimmed first,
     * so " abc123 " is checked as "abc123". Only the old password has a minimum length of 6: old
     * "abc" fails there with set_request. The new password's format is left to
     * Validate.isNumAndChar.
     */
    public boolean checkPwd() {
        String oldPwd = etOldPwd.getText().toString().trim();
        if (oldPwd.isEmpty()) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_oldEmpty));
            return false;
        }
        if (oldPwd.length() < 6) {
            ToastUtils.MyToast(getResources().getString(R.string.set_request));
            return false;
        }
        String newPwd = etNewPwd.getText().toString().trim();

        if (newPwd.isEmpty()) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_newEmpty));
            return false;
        }
        if (!Validate.isNumAndChar(newPwd)) {
            ToastUtils.MyToast(getResources().getString(R.string.set_request));
            return false;
        }
        String repeatPwd = etNewPwdRepeat.getText().toString().trim();
        // New and repeat are compared before the repeat field's own checks, so new "abc123" with
        // repeat "abc124" fails here with pwd_confrimNoMatch.
        if (!newPwd.equals(repeatPwd)) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_confrimNoMatch));
            return false;
        }
        // The comparison uses the trimmed values, so entering " abc123" as the new password
        // against an old "abc123" is rejected as identical.
        if (oldPwd.equals(newPwd)) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_newidentical));
            return false;
        }

        if (repeatPwd.isEmpty()) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_confrimEmpty));
            return false;
        }
        if (!Validate.isNumAndChar(repeatPwd)) {
            ToastUtils.MyToast(getResources().getString(R.string.set_request));
            return false;
        }
        return true;
    }

    @Override
    public void OnSucc(BaseBean bean) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // The toast is chosen by the server's code. A code not listed here only closes the dialog:
        // no toast appears and the screen stays open.
        switch (bean.getCode()) {
            case 2000:
                ToastUtils.MyToast(getString(R.string.pwd_mofiSucc));
                // The new password is read again from the field rather than taken from the
                // request, then passed through SharedPreferUtils.seal and stored under "pwd0" in
                // "Info_Login".
                SharedPreferUtils.writeApply("Info_Login", "pwd0", SharedPreferUtils.seal(etNewPwd.getText().toString().trim()));
                finish();
                break;
            case 3000:
            case 3001:
                ToastUtils.MyToast(getString(R.string.Invalid_app_key_and_app_secret));
                break;
            case 4000:
                ToastUtils.MyToast(getString(R.string.pwd_so_long));
                break;
            case 5000:
              ToastUtils.MyToast(getString(R.string.old_pwd_err));
                break;
        }

    }

    @Override
    public void OnError(String error) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // Every error gives the same network toast, and the error text is not shown.
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * Posts a JSON body with the app key and secret, the current Constants.access_token and the
     * stored push token (empty if none was saved) to the push unregister endpoint. The response
     * body is ignored, and a failure is only logged.
     */
    public void unregister() {
        String push_token = SharedPreferUtils.read("push_token_file", "token", "");
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("push_token", push_token);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v1/push/unregister")
                .content(json.toJSONString())
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("unregister", "error");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
            }
        });
    }



    @Override
    public void onSdklogoutSuc() {
        // Nothing here fixes the thread the logout callback arrives on, so the UI work is posted
        // to the main thread.
        ModifyPwdActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (signoutHelper != null) {
                    signoutHelper.sinout();
                }
                // Every activity on the stack is finished before LoginActivity starts with
                // "netispoor" set to "relogin". HomeActivity is then finished on its own if its
                // static instance exists.
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
                Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                intent.putExtra("netispoor", "relogin");
                startActivity(intent);
                BaseApplication.isDown = true;
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().finish();
                }
            }
        });
    }

    @OnClick({ R.id.et_new_pwd_ok})
    public void onClick() {
        if(checkPwd()){
            // The dialog is shown only on this path; OnSucc and OnError dismiss it.
            // Constants.isChangePassword is set before the request and is never reset in this
            // class.
            loadingDialog.show();
            String oldPwd=etOldPwd.getText().toString().trim();
            String newPwd=etNewPwd.getText().toString().trim();
            Constants.isChangePassword = true ;
            modifyPwdHelper.setPwdData(oldPwd,newPwd);
        }
    }


    @OnClick({R.id.show_pwd_hint_old, R.id.show_pwd_hint_pwd, R.id.show_pwd_hint_repeat,R.id.et_forgot_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.show_pwd_hint_old:
                // Example: on the first tap isEye1 goes from false to true, the open icon is shown
                // and HideReturnsTransformationMethod reveals the text; a second tap masks the
                // field again.
                if (isEye1) {
                    isEye1 = false;
                    showPwdHintOld.setBackgroundResource(R.mipmap.login_icon_close);
                    etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye1 = true;
                    showPwdHintOld.setBackgroundResource(R.mipmap.login_icon_open);
                    etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                etOldPwd.setSelection(etOldPwd.getText().toString().length());
                break;
            case R.id.show_pwd_hint_pwd:
                if (isEye2) {
                    isEye2 = false;
                    showPwdHintPwd.setBackgroundResource(R.mipmap.login_icon_close);
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye2 = true;
                    showPwdHintPwd.setBackgroundResource(R.mipmap.login_icon_open);
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etNewPwd.setSelection(etNewPwd.getText().toString().length());
                break;
            case R.id.show_pwd_hint_repeat:
                if (isEye3) {
                    isEye3 = false;
                    showPwdHintRepeat.setBackgroundResource(R.mipmap.login_icon_close);
                    etNewPwdRepeat.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye3 = true;
                    showPwdHintRepeat.setBackgroundResource(R.mipmap.login_icon_open);
                    etNewPwdRepeat.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etNewPwdRepeat.setSelection(etNewPwdRepeat.getText().toString().length());
                break;
            case R.id.et_forgot_tip:
                // ISCLICK is a static flag that is cleared before ForgotActivity starts, so
                // further taps open nothing more until it is set again.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, ForgotActivity.class);
                    intent.putExtra("isMeTo", true);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the forgot tip once this screen stops, for example while ForgotActivity is in
        // front, so the tip works again after the user returns.
        Constants.ISCLICK = true;
    }
}
