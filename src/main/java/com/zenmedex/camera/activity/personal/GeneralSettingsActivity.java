/*
 * Shows general settings: the push arming mode (home or away), the account's region, and a
 * shortcut to the system notification settings. On create it shows a loading dialog and asks
 * UserPushconfigHelper for the current push configuration. The get callbacks fill mPushEnable and
 * the label; success caches the mode under "homepage"/"user_push_model", and failure falls back to
 * that cache. Choosing a mode in UserPushEnableDlg calls onUserPushEnable, which stores the choice
 * in setPushEnable and sends it. onSetPushConfigSuc then applies that choice and asks HomeActivity
 * to refresh, and the region row opens CountryCodeActivity and shows the name it returns.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.enter.CountryCodeActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.UserPushconfigBean;
import com.zenmedex.camera.presenter.UserPushconfigHelper;
import com.zenmedex.camera.presenter.viewinface.UserPushconfigView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DeviceBrandUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.NotificationUtils;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.UserPushEnableDlg;

/**
 * 通用设置
 */
public class GeneralSettingsActivity extends BaseActivity implements UserPushconfigView, UserPushEnableDlg.OnUserPushLinstener{

    private final String TAG = GeneralSettingsActivity.class.getSimpleName();
    @Bind(R.id.rl_uer_push_enable_lay)
    RelativeLayout rlUerPushEnableLay;
    @Bind(R.id.tv_push_enable)
    TextView tvPushEnable;
    @Bind(R.id.personl_area)
    RelativeLayout personlArea;
    @Bind(R.id.tv_country)
    TextView tvCountry;
    @Bind(R.id.push_manager_lay)
    RelativeLayout pushManagerLay;

    private LoadingDialog loadingDialog;
    private UserPushconfigHelper pushCfgHelper;
    private UserPushEnableDlg pushEnableDlg;
    /**
     * Mode last loaded or confirmed; it is passed to the dialog's showDlg when the mode row is
     * tapped.
     */
    private int mPushEnable = 0;    //0:居家布防，1：离家布放
    /**
     * Holds the choice sent by onUserPushEnable until onSetPushConfigSuc applies it; true stands
     * for away (1).
     */
    private boolean setPushEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_general_settings);
        setTvTitle(getString(R.string.general_settings));

        pushCfgHelper = new UserPushconfigHelper(this);
        pushEnableDlg = new UserPushEnableDlg(this);
        pushEnableDlg.setOnUserPushLinstener(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        loadingDialog.show();
        pushCfgHelper.getPushConfig();

        // The country name comes from the login preferences in the system language, and the China
        // name is the default when nothing is stored.
        if ("zh_CN".equals(Constants.system_language)){
            tvCountry.setText(SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", getString(R.string.coun_china)));
        }else {
            tvCountry.setText(SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", getString(R.string.coun_china)));
        }
        //如果通知栏打开，就可以显示通知管理
        if (NotificationUtils.isNotificationEnabled(this)){
            pushManagerLay.setVisibility(View.VISIBLE);
        }else {
            pushManagerLay.setVisibility(View.GONE);
        }
    }

    //推送类型为4且push_type为"100"时不显示
    private boolean isShowPushToolBar(){
        // Returns false below API 23, and also for push type 4 when the push_type string resource
        // equals "100"; otherwise it returns true.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return false;
        }

        int pushType = DeviceBrandUtil.getPushType(this);
        if(pushType == 4 && "100".equals(getString(R.string.push_type))){
            return false;
        }
        return true;
    }

    @OnClick({R.id.rl_uer_push_enable_lay, R.id.personl_area, R.id.push_manager_lay})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_uer_push_enable_lay:
                // Skips the tap while the dialog is already showing, so it is not stacked twice.
                if (pushEnableDlg != null && !pushEnableDlg.isShowing()){
                    pushEnableDlg.showDlg(mPushEnable);
                }
                break;

            case R.id.push_manager_lay:
                NotificationUtils.gotoNotificationSetting(this, 100);
                break;

            case R.id.personl_area:
                // Constants.isAbout is a shared flag that blocks a second picker launch until
                // onStop clears it, so quick repeated taps open only one CountryCodeActivity.
                if (!Constants.isAbout){
                    Constants.isAbout = true;
                    Intent intent = new Intent(GeneralSettingsActivity.this, CountryCodeActivity.class);
                    intent.putExtra("intype", 1);
                    intent.putExtra("goarea", 2);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker saved the chosen country as the account's region; show it.
        if (requestCode == 1 && resultCode == 1) {
            // Only result code 1 is handled, so backing out of the picker leaves the label as it
            // was; the extra key follows the same language check as onCreate.
            tvCountry.setText(data.getStringExtra("zh_CN".equals(Constants.system_language) ? "cns_name" : "ens_name"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the shared flag so the region row works again when the user comes back.
        Constants.isAbout = false;
    }

    /**
     * 设置推送回调
     */
    @Override
    public void onSetPushConfigSuc() {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        //1：离家布防，0：居家布防
        if (setPushEnable){
            mPushEnable = 1;
            tvPushEnable.setText(getString(R.string.tv_leave_home));
        }else {
            mPushEnable = 0;
            tvPushEnable.setText(getString(R.string.tv_at_home));
        }

        //刷新首页的推送状态
        if (HomeActivity.getInstance() != null){
            HomeActivity.getInstance().refreshUserPushEnable();
        }
    }

    @Override
    public void onSetPushConfigFailed(String msg) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
        // mPushEnable and the label stay unchanged, so the screen keeps showing the last confirmed
        // mode.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * 获取推送数据回调
     */
    @Override
    public void onGetPushConfigSuc(UserPushconfigBean bean) {
        LogUtil.i(TAG, "onGetPushConfigSuc : " + bean.getMsg());
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }

        //这个是布防类型 0:居家布防 1:离家布防
        mPushEnable = bean.getPushconfig().getPushenable();
        if (mPushEnable == 0){
            // The tag holds the mode as a string for the cache; for example, pushenable 1 gives
            // "push_true" and the away label.
            rlUerPushEnableLay.setTag("push_false");
            tvPushEnable.setText(getString(R.string.tv_at_home));
        }else {
            rlUerPushEnableLay.setTag("push_true");
            tvPushEnable.setText(getString(R.string.tv_leave_home));
        }
        //缓存布防类型
        SharedPreferUtils.write("homepage", "user_push_model", (String) rlUerPushEnableLay.getTag());
    }

    @Override
    public void onGetPushConfigFailed(String msg) {
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }

        //设置为加载本地缓存。
        if ("push_true".equals(SharedPreferUtils.read("homepage", "user_push_model", "push_true"))){
            mPushEnable = 1;
            rlUerPushEnableLay.setTag("push_true");
            tvPushEnable.setText(getString(R.string.tv_leave_home));
        }else {
            mPushEnable = 0;
            rlUerPushEnableLay.setTag("push_false");
            tvPushEnable.setText(getString(R.string.tv_at_home));
        }

    }

    /**
     * 设置 FALSE 居家布防  TRUE：离家布防
     */
    @Override
    public void onUserPushEnable(boolean pv) {
        if (loadingDialog != null){
            loadingDialog.show();
        }
        this.setPushEnable = pv;
        // Sends 1 for away or 0 for home; the other two arguments are always 0 and null from this
        // screen.
        if (pv){
            pushCfgHelper.setPushConfig(1, 0, null);
        }else {
            pushCfgHelper.setPushConfig(0, 0, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing and dropping the dialog here keeps one still open from a pending request from
        // outliving the activity.
        if (loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
