/*
 * Shows whether QQ and WeChat are bound to the account and lets the user bind or unbind each one.
 * The starting state comes from the intent extras "QQ" and "wechat". Tapping an unbound row starts
 * authorization in that platform's SDK. QQ answers through onActivityResult and loginListener, and
 * WeChat answers as an EventBus string. Tapping a bound row opens a confirm dialog that asks the
 * presenter to unbind. The presenter reports back through onBindSucc and onunBindDSucc, which rely
 * on the shared field typeTip having been set to the platform before the request started. The back
 * paths return both flags under result code 101.
 */
package com.zenmedex.camera.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.dialog.ThreePlatFormLogoutDilog;
import com.zenmedex.camera.presenter.threelogin.helper.MeDoPlatformPresenter;
import com.zenmedex.camera.presenter.threelogin.viewinface.PlatFormView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SettingItemViewPic;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class InfoThirdBindActivity extends BaseActivity implements PlatFormView, BaseActivity.OnBackClickListener {

    private String TAG = InfoThirdBindActivity.class.getSimpleName();
    @Bind(R.id.qq)
    SettingItemViewPic qq;
    @Bind(R.id.wechat)
    SettingItemViewPic wechat;
    /**
     * One dialog for QQ and one for WeChat. Each is created on its first use and reused after
     * that, and each is tied to its own platform's unbind call.
     */
    private ThreePlatFormLogoutDilog threePlatFormLogoutDilog;
    private ThreePlatFormLogoutDilog threePlatFormLogoutDilog1;
    //1为qq,2为微信
    private int typeTip;
    private MeDoPlatformPresenter meDoPlatformPresenter;
    /**
     * These flags hold the current binding state. They decide whether a tap binds or unbinds, and
     * they are returned to the caller.
     */
    boolean isQQ;
    boolean isWechat;
    /**
     * The field is static, so each onCreate replaces the shared instance. The QQ login and
     * initOpenidAndToken both use it.
     */
    public static Tencent mTencent;
    IWXAPI wxapi;
    /**
     * This is 0 while the activity is in the foreground and 1 after onPause. onViewClicked ignores
     * bind taps while it is 1.
     */
    int wechatTip = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.me_third_bind));
        setView(R.layout.activity_info_thirdbind);
        // Registering here is needed to receive eventBUsToBindWeChat. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // A missing extra counts as false, so that row starts out labelled as not bound.
        isQQ = intent.getBooleanExtra("QQ",false);
        isWechat = intent.getBooleanExtra("wechat",false);
        if (isQQ){
            qq.setRightText(getString(R.string.me_third_unbind));
            qq.setRightTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
        }else{
            qq.setRightText(getString(R.string.me_third_nohavebind));
            qq.setRightTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
        }
        if (isWechat){
            wechat.setRightText(getString(R.string.me_third_unbind));
            wechat.setRightTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
        }else{
            wechat.setRightText(getString(R.string.me_third_nohavebind));
            wechat.setRightTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
        }
        mTencent = Tencent.createInstance("", this);

        // The WeChat app is registered here, before onViewClicked can send it an authorization
        // request.
        wxapi = WXAPIFactory.createWXAPI(this, "", false);
        wxapi.registerApp("");
        // The presenter gets this activity as its PlatFormView, so its results come back through
        // onBindSucc, onunBindDSucc and onError.
        meDoPlatformPresenter = new MeDoPlatformPresenter(this);
        setBackClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is dropped without calling the QQ SDK, so loginListener is not called for
        // it.
        if (data == null) return;
        switch (requestCode) {
            case 11101://qq授权后返回的数据
            case 10102:
                // The QQ SDK parses the returned intent and calls loginListener's onComplete,
                // onError or onCancel.
                Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground allows bind taps again.
        wechatTip = 0;

    }

    @Override
    protected void onPause() {
        super.onPause();
        wechatTip = 1;

    }

    @Override
    public void onBackClick() {
        // The toolbar back button returns both flags under code 101 and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("isQQ",isQQ);
        intent.putExtra("isWechat",isWechat);
        setResult(101,intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The hardware back key sets the same result. It then lets the superclass handle
                // the key instead of calling finish itself.
                Intent intent = new Intent();
                intent.putExtra("isQQ",isQQ);
                intent.putExtra("isWechat",isWechat);
                setResult(101,intent);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        Constants.ISCLICK = true;
        super.onStop();

    }

    /**
     * One bean is reused for every WeChat event. Only its code is overwritten before it is passed
     * to onBindSucc.
     */
    BaseBean baseBean = null;
    /**
     * When QQ authorization succeeds, the response JSON goes to initOpenidAndToken, which asks the
     * server to bind.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            LogUtil.i("BaseUiListener", "doComplete==>");
            ToastUtils.MyToastCenter(getString(R.string.third_code_succ));
            initOpenidAndToken(values);
        }
    };



    /**
     * This receives WeChat outcome strings on the main thread. "wechatbindSucc" becomes code 2000
     * and "wechatbindhased" becomes code 3003, and both set typeTip to 2 so onBindSucc handles
     * WeChat. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBUsToBindWeChat(String code) {
        LogUtil.i(TAG, "@Subscribe(threadMode = ThreadMode.MAIN) ---threadMode = ThreadMode.MAIN==>" + code);
        if ("wechatbindSucc".equals(code)) {
            LogUtil.i(TAG, "----wechatbindSucc----");
            if (baseBean == null){
                baseBean = new BaseBean();
            }
            baseBean.setCode(2000);
            typeTip = 2;
            onBindSucc(baseBean);
        }else if ("wechatbindhased".equals(code)) {
            LogUtil.i(TAG, "----wechatbindhased----");
            if (baseBean == null){
                baseBean = new BaseBean();
            }
            baseBean.setCode(3003);
            typeTip = 2;
            onBindSucc(baseBean);
        }


    }

    /**
     * 绑定成功,分微信和qq
     */
    @Override
    public void onBindSucc(BaseBean baseBean) {
        try {
            // The result depends on typeTip. With typeTip 1, isQQ becomes true and the result is
            // 101 with only isQQ. With typeTip 2, the result is 102 with only isWechat. A later
            // back press replaces either one with 101 and both flags.
            if (baseBean.getCode() == 2000) {
                //qq绑定
                if (typeTip == 1) {
                    isQQ = true;
                    ToastUtils.MyToastC(getString(R.string.me_third_qq_succ));
                    qq.setRightText(getString(R.string.me_third_unbind));
                    qq.setRightTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
                    Intent intent = new Intent();
                    intent.putExtra("isQQ",isQQ);
                    setResult(101,intent);
                    //微信绑定
                } else if (typeTip == 2) {
                    isWechat = true;
                    ToastUtils.MyToastC(getString(R.string.me_third_wechat_succ));
                    wechat.setRightText(getString(R.string.me_third_unbind));
                    wechat.setRightTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
                    Intent intent = new Intent();
                    intent.putExtra("isWechat",isWechat);
                    setResult(102,intent);
                }
            } else if (baseBean.getCode() == 3003) {
                //此第三方账号已绑定其他账号
                LogUtil.i("MeDoPlatformPresenter", "InfoThirdBindActivity baseBean.getCode() == 3003");
                // This toast is delayed by 800 ms on a Handler tied to the calling thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastUtils.MyToastCenter(getString(R.string.me_third_has_other_coount));
                    }
                }, 800);
            } else {
                // Any other code is shown as plain text. For example, code 4001 shows the toast
                // "4001".
                ToastUtils.MyToastC(baseBean.getCode() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除绑定
     *
     * @param baseBean
     */
    @Override
    public void onunBindDSucc(BaseBean baseBean) {
        try {
            // The code in baseBean is not checked here. The platform comes only from typeTip,
            // which onViewClicked set when it opened the dialog.
            if (typeTip == 1) {
                isQQ = false;
                ToastUtils.MyToastC(getString(R.string.me_third_qq_unbind_succ));
                qq.setRightText(getString(R.string.me_third_nohavebind));
                qq.setRightTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            } else if (typeTip == 2) {
                isWechat = false;
                ToastUtils.MyToastC(getString(R.string.me_third_qq_unbind_succ));
                wechat.setRightText(getString(R.string.me_third_nohavebind));
                wechat.setRightTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter errors change neither the labels nor the flags.
     */
    @Override
    public void onError(String error) {

    }

    /**
     * QQ登录
     *
     * @param jsonObject
     */
    @SuppressLint("CheckResult")
    public void initOpenidAndToken(JSONObject jsonObject) {
        // If any of the three keys is missing, getString throws. The empty catch then ends the
        // method, so nothing is saved or sent.
        try {
            LogUtil.i("BaseUiListener", "initOpenidAndToken==>");
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            LogUtil.i("InfoThirdBindActivity", "doComplete initOpenidAndToken==>expires--》"+expires+",,,,openId===>"+openId);
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                // The SDK session is updated only when all three values are non-empty. The openId
                // is saved and the token is sent even when they are not.
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
            // The QQ openid is stored under the "Info_Login" preferences with the key
            // "qq_open_id".
            SharedPreferUtils.writeApply("Info_Login", "qq_open_id", openId);

            //qq的token
            Constants.code = token;

            LogUtil.i("BaseUiListener", "----与云服务器交互,进行第三方直接绑定");
            if (meDoPlatformPresenter != null) {
                // The server bind is requested with the QQ token. Its answer reaches onBindSucc,
                // where typeTip is still 1 from the tap that started login.
                meDoPlatformPresenter.ThoughBindPlatformPresenter(token, "QQ");
            }

        } catch (Exception e) {
        }
    }

    /**
     * onComplete casts the SDK response to a JSONObject and passes it to doComplete, which does
     * nothing unless a subclass overrides it, as loginListener does. Errors and cancellation only
     * show a toast and write a log.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            LogUtil.i("BaseUiListener", "onComplete==>");
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.MyToastCenter("onCancel" + e.errorMessage);
            LogUtil.i("BaseUiListener", "onError==>" + e.errorMessage + ",,,," + e.errorCode);
        }

        @Override
        public void onCancel() {
            ToastUtils.MyToastCenter(getString(R.string.third_code_cancel));
            LogUtil.i("BaseUiListener", "onCancel==>");

        }
    }

    /**
     * A bound row sets typeTip and shows the unbind dialog. An unbound row is ignored while
     * wechatTip is 1. Otherwise it sets typeTip and starts SDK authorization, or shows a toast if
     * the app is not installed.
     */
    @OnClick({R.id.qq, R.id.wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qq:

                if (isQQ) {
                    // typeTip is set before the dialog opens because onunBindDSucc reads it later
                    // to decide which row to reset.
                    typeTip = 1;
                    if (threePlatFormLogoutDilog == null) {
                        threePlatFormLogoutDilog = new ThreePlatFormLogoutDilog(this, R.style.ActionSheet, () -> {
                            if (meDoPlatformPresenter != null) {
                                meDoPlatformPresenter.unVBindPlatFormData("QQ");
                            }
                        });
                    }
                    threePlatFormLogoutDilog.show();

                } else {
                    if (wechatTip == 1) {
                        return;
                    }
                    typeTip = 1;
                    if (mTencent.isQQInstalled(InfoThirdBindActivity.this)) {
                        ToastUtils.MyToastCenter(getString(R.string.third_code_startqq));

                        // The result comes back through onActivityResult, which forwards it to
                        // loginListener.
                        mTencent.login(InfoThirdBindActivity.this, "all", loginListener);
                        LogUtil.i(TAG," mTencent.login(this, all, loginListener);");
                    } else {
                        ToastUtils.MyToastCenter(getString(R.string.third_code_noqq));
                    }
                }

                break;
            case R.id.wechat:
                if (isWechat) {
                    typeTip = 2;
                    if (threePlatFormLogoutDilog1 == null) {
                        threePlatFormLogoutDilog1 = new ThreePlatFormLogoutDilog(this, R.style.ActionSheet, () -> {
                            if (meDoPlatformPresenter != null) {
                                meDoPlatformPresenter.unVBindPlatFormData("WeChat");
                            }
                        });
                    }
                    threePlatFormLogoutDilog1.show();

                } else {
                    if (wechatTip == 1) {
                        return;
                    }
                    typeTip = 2;
                    if (wxapi.isWXAppInstalled()) {
                        // This global is set only on the WeChat bind path, before the request is
                        // sent, and never on the unbind path.
                        Constants.WECHATBINDtIP = 1;
                        ToastUtils.MyToastCenter(getString(R.string.third_code_startwechat));
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // The WeChat SDK returns state along with the authorization response. The
                        // outcome reaches this screen through eventBUsToBindWeChat.
                        req.state = "prilalix_wechat_sdk_callback";
                        wxapi.sendReq(req);
                    } else {
                        ToastUtils.MyToastCenter(getString(R.string.third_code_nowechat));

                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is released before the EventBus unregister, and it is null-checked like
        // every other use of it in this class.
        if(meDoPlatformPresenter != null){
            meDoPlatformPresenter.onDestory();
        }
        //解除绑定
        EventBus.getDefault().unregister(this);
    }
}
