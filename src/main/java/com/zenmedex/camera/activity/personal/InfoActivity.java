/*
 * Shows the signed-in user's profile and acts on it. Name, email and phone are first read from the
 * "Info_Login" preferences, keyed by Constants.USER_ID plus a suffix. On the first resume, intent
 * extras can replace the name and head image. Tapping a row starts an editing or binding screen
 * with a request code, and onActivityResult writes the returned value back into the labels. A new
 * head image is taken or picked through the photo base class, shown at once and uploaded; its path
 * is stored on success. Logout is a chain of callbacks: dialog confirm, SDK logout, push
 * unregister, server sign-out, then initGoLogin clears the saved password and returns to login.
 * Constants.ISCLICK acts as a shared guard against double launches and is reset in onStop.
 */
package com.zenmedex.camera.activity.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.SdkLogin;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.activity.enter.LoginActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.modules.login.models.UserDatas;
import com.zenmedex.camera.presenter.SignoutHelper;
import com.zenmedex.camera.presenter.UpLoadAvatarHelper;
import com.zenmedex.camera.presenter.threelogin.bean.ThirdUserTypeBean;
import com.zenmedex.camera.presenter.threelogin.helper.MeGetThreeTypePresenter;
import com.zenmedex.camera.presenter.threelogin.viewinface.MeGetThreeView;
import com.zenmedex.camera.presenter.viewinface.SignoutView;
import com.zenmedex.camera.presenter.viewinface.UpLoadAvatarView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.IntentWrapper;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.widget.cropphoto.view.SelectPicturePopupWindow;
import com.org.takephoto.app.TakePhotoActivity;
import com.org.takephoto.model.TResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class InfoActivity extends TakePhotoActivity implements SelectPicturePopupWindow.OnSelectedListener, SignoutView, LoadingDialog.OnTimerOutListener, UpLoadAvatarView, MeGetThreeView {
    private final String TAG = InfoActivity.class.getSimpleName();

    private LogoutDilog logoutdilog;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static InfoActivity instance;
    String tag;

    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    public static final String SETINFO = "Info_Set";
    private UpLoadAvatarHelper upLoadAvatarHelper;
    private SignoutHelper signoutHelper;
    /**
     * Holds the image file between the start of an upload and its success or failure callback, so
     * the success path can store the path.
     */
    File upFile;
    String _UserId = "";
    LoadingDialog loadingDialog;
    private MeGetThreeTypePresenter meGetThreeTypePresenter;

    // 是否绑定qq ,微信
    boolean hasQQ;
    /**
     * Filled from the server's list in onSuccGetThree and from InfoThirdBindActivity's result, and
     * passed back to that activity as extras.
     */
    boolean hasWeChat;

    @Bind(R.id.activity_info)
    LinearLayout activityInfo;
    @Bind(R.id.set_name)
    TextView setName;
    @Bind(R.id.set_email)
    TextView setEmail;
    @Bind(R.id.info_gogo)
    ImageView infoGogo;

    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.auto_active)
    TextView autoActive;
    @Bind(R.id.auto_active_set)
    TextView autoActiveSet;
    @Bind(R.id.me_name)
    TextView meName;
    @Bind(R.id.me_email)
    TextView meEmail;
    @Bind(R.id.me_number)
    TextView meNumber;

    @Bind(R.id.auto_active_lay)
    RelativeLayout autoActiveLay;

    @Bind(R.id.set_phone)
    TextView setPhone;
    @Bind(R.id.iv_getload)
    CircleImageView ivGetload;
    @Bind(R.id.ll_title_lay)
    RelativeLayout llTitleLay;

    @Bind(R.id.info_name)
    RelativeLayout infoName;
    @Bind(R.id.info_email)
    RelativeLayout infoEmail;
    @Bind(R.id.phone_lay)
    RelativeLayout phoneLay;
    @Bind(R.id.myhead_photo_upload)
    RelativeLayout myheadPhotoUpload;
    @Bind(R.id.info_third_bind)
    RelativeLayout infoThirdBind;// 第三方登录

    @Bind(R.id.edit_pwd)
    LinearLayout editPwd;
    @Bind(R.id.info_quit)
    Button infoQuit;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.info_qq)
    ImageView infoQq;
    @Bind(R.id.info_wechat)
    ImageView infoWechat;

    String phone;

    @SuppressLint("CheckResult")
    private void initgetThirdUserType() {

        meGetThreeTypePresenter = new MeGetThreeTypePresenter(this);
        meGetThreeTypePresenter.getMeThreeTypeData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        instance = this;

        StatusUtils.setFullScreenStatur(this); // 全屏模式
        StatusUtils.setLightStatusBarIcon(InfoActivity.this, true); // 状态栏字体颜色
        StatusBarUtil.setPaddingSmart(this, llTitleLay);  // 上滑title 布局

        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
        upLoadAvatarHelper = new UpLoadAvatarHelper(this);
        getEditInfoData();
        signoutHelper = new SignoutHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        loadingDialog.setReqTimeOutLintener(this);
        initgetThirdUserType();

        // The third-party row stays hidden even though the lookup above still sets the QQ and
        // WeChat icons and flags.
        infoThirdBind.setVisibility(View.GONE); // 第三方绑定gone 掉
    }


    @Override
    public void OnSelected(android.view.View v, int index) {
        if (index == 0) {
            configCompress(true, 102400, 800, 800, true, true, true);
            takePhoto(true, true, true, false, 800, 800);
        } else if (index == 1) {
            configCompress(true, 102400, 800, 800, true, true, true);
            selectPhotoFormAlbum(0, true, true, true, true, false, 800, 800);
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
        Log.i("DemoActivity", "== takeSuccess ==" + result.getImage());

        //图片加载
        GlideUtil.getInstance().loadHeadView(this, ivGetload, result.getImage().getCompressPath());
        //图片处理
        if (upLoadAvatarHelper != null && result != null
                && result.getImage() != null
                && result.getImage().getCompressPath() != null) {
            // Kept in a field so UpLoadAvatarSuc can persist this same path after the upload
            // finishes.
            upFile = new File(result.getImage().getCompressPath());
            if (upFile.exists()) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                upLoadAvatarHelper.uploadAvatar(upFile);
            }
        } else {
            UpLoadAvatarFailed();
        }
    }

    // 图片上传失败
    @Override
    public void UpLoadAvatarFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        upFile = null;
        ToastUtils.MyToast(getResources().getString(R.string.net_err));
    }

    // 图片上传成功
    @Override
    public void UpLoadAvatarSuc() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (upFile != null) {
            upDateUserInfo(upFile.getPath());
            upFile = null;
        }
        setResult(2000);
        ToastUtils.MyToast(getResources().getString(R.string.SUCCESS_UPLOAD));
    }

    /**
     * setdata
     *
     * @param file_path local path of the new head image
     */
    private void upDateUserInfo(String file_path) {
        SharedPreferUtils.write("Info_Login", Constants.USER_ID + "head_image", file_path);
        SharedPreferUtils.write("Info_Login", Constants.userName + "head_image", file_path);
        Constants.userHeadImg = file_path;
    }

    /**
     * Ensures readUserInfo runs only on the first resume. onActivityResult runs before onResume,
     * so rereading the intent extras on later resumes would overwrite a name just returned by the
     * edit screen.
     */
    private boolean isFristLoad = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFristLoad) {
            isFristLoad = false;
            readUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A tag of "on" or empty selects the on image, and any other tag selects the off image.
     */
    public void setSwitch(View switchView) {
        String tag = switchView.getTag().toString();
        if ("on".equals(tag)) {
            switchView.setBackgroundResource(R.mipmap.my_switch_on);
        } else if (tag == null || "".equals(tag)) {
            switchView.setBackgroundResource(R.mipmap.my_switch_on);
        } else {
            switchView.setBackgroundResource(R.mipmap.my_switch_off);
        }
    }

    // 从本地获取数据
    private void readUserInfo() {
        String tempphone = SharedPreferUtils.read("Info_Login",
                Constants.USER_ID + "phone", "");
        if (!"".equals(tempphone)) {
            meNumber.setText(tempphone);
        }
        String tempimgurl;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String temp = bundle.getString("nickname");
            if (!"".equals(temp)) {
                meName.setText(temp);
            }
            if (getIntent().getExtras().getString("imageurl") != null) {
                tempimgurl = getIntent().getExtras().getString("imageurl");
                GlideUtil.getInstance().loadHeadView(this, ivGetload, tempimgurl);
            }
        }
    }

    // get data put data
    private void getEditInfoData() {
        String email = SharedPreferUtils.read("Info_Login", Constants.USER_ID
                + "email", "");
        if (email.equals("")) {
            meEmail.setText(getString(R.string.no_binding_email));
        } else {
            meEmail.setText(email);
        }
        String nickname = SharedPreferUtils.read("Info_Login", Constants.USER_ID
                + "nickname", "");
        if (nickname.equals("")) {
            meName.setText(getString(R.string.no_nickname_set));
        } else {
            meName.setText(nickname);
        }
        phone = SharedPreferUtils.read("Info_Login", Constants.USER_ID
                + "phone", "");
        if (!phone.equals("")) {
            meNumber.setText(phone);
        }
    }

    @OnClick({R.id.auto_active_lay, R.id.edit_pwd, R.id.info_email, R.id.info_name, R.id.info_quit, R.id.info_third_bind, R.id.iv_back, R.id.myhead_photo_upload, R.id.phone_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_name: //姓名
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    goEdit(getResources().getString(R.string.name_na),
                            getResources().getString(R.string.name_tip),
                            meName.getText().toString().trim());
                }
                break;
            case R.id.info_email: //邮箱
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // With no stored phone, the email row always opens OldUserToNewUserActivity
                    // (request 999) with the current email text. With a phone, it opens that
                    // screen only when an email is shown; when the label still shows the "no
                    // binding" placeholder, BindEmailActivity is opened in email mode (request
                    // 2000) instead.
                    if ("".equals(phone)) {
                        // If there is no phone, it will jump directly.
                        Intent intent = new Intent(new Intent(
                                InfoActivity.this, OldUserToNewUserActivity.class));
                        intent.putExtra("intentUserEmail",
                                meEmail.getText()
                                        .toString().trim());
                        startActivityForResult(intent, 999);
                    } else {
                        // jump
                        if (meEmail.getText().equals(getString(R.string.no_binding_email))) {
                            Intent i = new Intent(this, BindEmailActivity.class);
                            i.putExtra("userType", "email");
                            startActivityForResult(i, 2000);
                        } else {
                            Intent intent = new Intent(new Intent(
                                    InfoActivity.this, OldUserToNewUserActivity.class));
                            intent.putExtra("intentUserEmail",
                                    meEmail.getText()
                                            .toString().trim());

                            startActivityForResult(intent, 999);
                        }
                    }
                }
                break;
            case R.id.phone_lay: //电话
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // The label is compared with the "unbounded" string. A match opens
                    // BindEmailActivity in phone mode (request 2000); anything else opens
                    // OldUserToNewUserActivity with the number (request 1000).
                    if (meNumber.getText().equals(getString(R.string.unbounded))) {
                        Intent i = new Intent(this, BindEmailActivity.class);
                        i.putExtra("userType", "phone");
                        startActivityForResult(i, 2000);
                    } else {
                        Intent intent = new Intent(new Intent(
                                InfoActivity.this, OldUserToNewUserActivity.class));
                        intent.putExtra("intentUser",
                                meNumber.getText().toString()
                                        .trim());
                        startActivityForResult(intent, 1000);
                    }
                }
                break;
            case R.id.info_third_bind:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(InfoActivity.this, InfoThirdBindActivity.class);
                    intent.putExtra("QQ", hasQQ);
                    intent.putExtra("wechat", hasWeChat);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.edit_pwd: // 修改密码
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(InfoActivity.this, ModifyPwdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.myhead_photo_upload: // 上传头像
                mSelectPicturePopupWindow.showPopupWindow();
                break;
            case R.id.info_quit: // goout
                // The first tap only builds the dialog, whose constructor already shows it. Later
                // taps show the same instance again.
                if (logoutdilog == null) {
                    logoutdilog = new LogoutDilog(this, R.style.ActionSheet);
                } else {
                    logoutdilog.show();
                }
                break;
            case R.id.auto_active_lay: // 自启动权限
                // Opens the screen for the auto-start or whitelist settings that belong to the
                // living_service text.
                IntentWrapper.whiteListMatters(this, getString(R.string.living_service), true);
                break;
        }
    }


    /**
     * Request code 1 pairs with result code 20 in onActivityResult, which reads the edited value
     * back from the "name" extra.
     */
    private void goEdit(String editName, String hintName, String name) {
        Intent intent = new Intent(this, EditInfoActivity.class);
        intent.putExtra("name", editName);
        intent.putExtra("hintname", hintName);
        intent.putExtra("userId", _UserId);
        intent.putExtra("username", name);
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Re-enables the ISCLICK guard once this screen is hidden by the launched activity, so
        // that returning to it allows taps again.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch matches one request/result pair. For example, request 1 with result 20 sets
        // the name and passes it on as "updateName" with result 20. Request 2000 with 200 or 201
        // sets the email or the phone. Request 1000 with 1001 sets the phone, and 999 with 1002
        // sets the email. Any exception in a branch, for instance from a null data intent where
        // none is checked, is printed rather than ending the activity.
        try {
            if (requestCode == 1 && resultCode == 20) {
                String updateInfo = data.getStringExtra("name");
                meName.setText(updateInfo);
                Intent intent = new Intent();
                intent.putExtra("updateName", updateInfo);
                setResult(20, intent);
            } else if (requestCode == 2000 && resultCode == 200) {
                if (data == null) return;
                String updateInfo = data.getStringExtra("email");
                meEmail.setText(updateInfo);

            } else if (requestCode == 2000 && resultCode == 201) {
                if (data == null) return;
                String updateInfo = data.getStringExtra("phone");
                meNumber.setText(updateInfo);
            } else if (requestCode == 1000 && resultCode == 1001) {
                String updateInfo = data.getStringExtra("newuser");
                meNumber.setText(updateInfo);
            } else if (requestCode == 999 && resultCode == 1002) {
                String newemail = data.getStringExtra("newuser");
                LogUtil.i("InfoActivity", newemail);
                meEmail.setText(newemail);
            } else if (requestCode == 101 && resultCode == 101) { // 第三方成功回来刷新
                // Each flag controls its icon both ways here, unlike onSuccGetThree, which can
                // only turn the icons on.
                hasQQ = data.getBooleanExtra("isQQ", false);
                if (hasQQ) {
                    infoQq.setVisibility(View.VISIBLE);
                } else {
                    infoQq.setVisibility(View.GONE);
                }
                hasWeChat = data.getBooleanExtra("isWechat", false);
                if (hasWeChat) {
                    infoWechat.setVisibility(View.VISIBLE);
                } else {
                    infoWechat.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        // The presenter is torn down and cleared before super.onDestroy. After that the loading
        // dialog and both helpers are released, and the activity leaves the shared stack, so
        // initGoLogin's finishAllActivity no longer reaches it.
        if (meGetThreeTypePresenter != null) {
            meGetThreeTypePresenter.onDestory();
        }
        meGetThreeTypePresenter = null;

        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.onDestory();
            loadingDialog = null;
        }

        if (signoutHelper != null) {
            signoutHelper.onDestory();
        }
        if (upLoadAvatarHelper != null) {
            upLoadAvatarHelper.onDestory();
        }

        BaseApplication.getInstance().mCropActivityStack
                .removeActivity(this);
        instance = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Resets the locale file path on a separate thread so restoring the activity does not wait
        // for it.
        new Thread(() -> SystemLocale.setFilePath(InfoActivity.this)).start();
    }

    @Override
    public void onSignSucc(BaseBean baseBean) {
        // Any non-null response leads to the login screen; a code other than 2000 is also logged.
        // A null response does nothing here, and the loading dialog's timeout then reaches
        // initGoLogin through OnReqTimerOut.
        if (baseBean != null && baseBean.getCode() == 2000) {
            initGoLogin();


        } else if (baseBean != null) {
            initGoLogin();
            LogUtil.i("SignoutHelper", "error code:" + baseBean.getCode());
        }

    }

    private void initGoLogin() {
        // The saved password is removed first, and the loading dialog is dismissed before every
        // activity on the stack is finished. LoginActivity is started with "netispoor" set to
        // "relogin". HomeActivity is finished separately, which suggests it is not on that stack.
        delPassword(); // 删除 密码等信息
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("netispoor", "relogin");
        startActivity(intent);
        BaseApplication.isDown = true;
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().finish();
        }
        InfoActivity.this.finish();

    }

    @Override
    public void onSignError(String error) {
        LogUtil.i("SignoutHelper", "error msg:" + error);

    }


    @Override
    public void OnReqTimerOut() {
        //gologout  设置 超时
        initGoLogin();

    }

    @Override
    public void onSuccGetThree(ThirdUserTypeBean thirdUserTypeBean) {
        if (thirdUserTypeBean != null && thirdUserTypeBean.getCode() == 2000) {
            List<String> mlist = thirdUserTypeBean.getData();
            if (mlist == null || mlist.size() == 0) {
                return;
            }
            for (int i = 0; i < mlist.size(); i++) {
                String threeState = mlist.get(i);
                if ("QQ".equals(threeState)) {
                    infoQq.setVisibility(View.VISIBLE);
                    hasQQ = true;
                } else if ("WeChat".equals(threeState)) {
                    infoWechat.setVisibility(View.VISIBLE);
                    hasWeChat = true;
                }

            }
        }
    }


    /**
     * A bottom-anchored logout sheet. The constructor builds the content and shows the dialog
     * itself, so constructing it is enough to display it.
     */
    class LogoutDilog extends Dialog implements View.OnClickListener, SdkLogin.OnSdkLogoutListener {
        public LogoutDilog(Context context, int theme) {
            super(context, theme);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(
                    R.layout.new_logout_items, null);

            TextView title = (TextView) contentView.findViewById(R.id.title);
            title.setText(getResources().getString(R.string.dialog_quit));

            // A minimum width larger than any screen makes the content stretch across the full
            // dialog width.
            contentView.setMinimumWidth(10000);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.x = 0;
            params.y = -1000;
            params.gravity = Gravity.BOTTOM;
            this.onWindowAttributesChanged(params);
            setCanceledOnTouchOutside(true);
            setContentView(contentView);
            super.show();
            findViewById(R.id.logout_confirm).setOnClickListener(this);
            findViewById(R.id.logout_cancel).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.logout_confirm: {
                    dismiss();

                    loadingDialog.setTimeOut(10000);
                    loadingDialog.show();
                    SdkLogin sdkLogin = new SdkLogin();
                    sdkLogin.SdkLogout(this);

                    // 退出登录清空数据
                    EncryptedDeviceManager.getInstance().logout();

                    String msg = "USER_ID = " + Constants.USER_ID + " , domain = "
                            + SharedPreferUtils.read(Constants.LOGINFILENAME,
                            "logincounty",
                            Constants.SEVERDOMAIN) + " , country = "
                            + SharedPreferUtils.read(Constants.LOGINFILENAME,
                            "logincode",
                            "US");
                    LogUtil.WriteLog(TAG, "", "MNJni.Logout : " + msg);
                    break;
                }
                case R.id.logout_cancel:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onSdklogoutSuc() {
            InfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unregister();
                }
            });
        }
    }


    public void unregister() {
        // Posts the push token and access token as JSON to the push unregister endpoint. Both the
        // error and the response callbacks call signoutHelper.sinout, so server sign-out goes
        // ahead whatever the unregister outcome.
        String token = SharedPreferUtils.read("push_token_file", "token", "");
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("push_token", token);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)//
                .url(ServerApi.HOST + "/api/v1/push/unregister")//
                .content(json.toJSONString())//
                .build()//
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (signoutHelper != null) {
                            signoutHelper.sinout(); //  退出登录接口
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (signoutHelper != null) {
                            signoutHelper.sinout(); //  退出登录接口
                        }
                    }
                });

    }


    public void delPassword() {

        UserDatas userDatas = UserDatas.readSerializableObject();
        if (userDatas == null) return;

        LogUtil.i(TAG, "USER_ID : " + Constants.USER_ID + " , userid = " + Constants.userid);

        Constants.userName = SharedPreferUtils.read(
                "Info_Login", "user0", "");

        // 清空历史密码， 只保留用户名
        SharedPreferUtils.write("Info_Login", "pwd0", "");

        // 删除 密码 只保留用户名
        List<UserDatas.UserData> users = userDatas.getUserDatas();
        for (int i = 0; i < users.size(); i++) {
            UserDatas.UserData user = users.get(i);
            LogUtil.i(TAG, "user.userName : " + user.userName);
            if (Constants.userName.equals(user.userName)) {
                users.remove(i);
                UserDatas.UserData data = new UserDatas.UserData();
                data.userName = Constants.userName;
                data.password = "";
                users.add(data);
                userDatas.setUserDatas(users);

                UserDatas.writeSerializableObject(userDatas);
                break;
            }
        }


    }

    @Override
    public void onErrorGerThree(String errmsg) {

    }
}
