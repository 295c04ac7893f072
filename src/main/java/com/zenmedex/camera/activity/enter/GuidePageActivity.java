/*
 * Shows three swipeable guide pages and, when the start button is pressed, decides where the user
 * goes next. onCreate binds the views and fills the pager. onClick reads a saved account and
 * password and either logs in through LoginHelper or opens LoginActivity. LoginHelper reports back
 * through the LoginView callbacks onSucc and onErrorLogin: on code 2000 the tokens and user id are
 * copied into Constants and preferences, a background thread logs in through MNJni, and
 * HomeActivity opens; other results lead to LoginActivity. isClick blocks a second attempt while
 * one is pending and is reset in each callback.
 */
package com.zenmedex.camera.activity.enter;

import MNSDK.MNJni;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.FragmentPageAdapter;
import com.zenmedex.camera.bean.LoginBeanInfo;
import com.zenmedex.camera.fragment.guide.GuideOneFragment;
import com.zenmedex.camera.fragment.guide.GuideThreeeFragment;
import com.zenmedex.camera.fragment.guide.GuideTwoFragment;
import com.zenmedex.camera.presenter.LoginHelper;
import com.zenmedex.camera.presenter.viewinface.LoginView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends FragmentActivity implements LoginView {
    @Bind(R.id.guide_viewPager)
    ViewPager pager;
    FragmentPageAdapter fragmentPageAdapter;
    @Bind(R.id.activity_guide_lay)
    FrameLayout activityGuideLay;
    private GuideOneFragment guideOneFragment;
    private GuideTwoFragment guideTwoFragment;
    private GuideThreeeFragment guideThreeeFragment;
    private List<Fragment> mFrameList = new ArrayList<>();
    private LoginHelper loginHelper;
    /**
     * Holds true while no login is pending: onClick clears it, and onSucc or initGoLogin set it
     * back, so taps before a reply arrives are ignored.
     */
    private boolean isClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from KitKat (API 19) on, so older versions
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        // Must follow ButterKnife.bind, which is what fills activityGuideLay.
        StatusBarUtil.setPaddingSmart(this, activityGuideLay);
        // initDatas uses pager, so it also has to run after bind.
        initDatas();

    }

    /**
     * Builds the page list in display order, so pages one, two and three sit at adapter positions
     * 0, 1 and 2.
     */
    private void initDatas() {
        guideOneFragment = new GuideOneFragment();
        guideTwoFragment = new GuideTwoFragment();
        guideThreeeFragment = new GuideThreeeFragment();
        mFrameList.add(guideOneFragment);
        mFrameList.add(guideTwoFragment);
        mFrameList.add(guideThreeeFragment);
        //适配器
        fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), mFrameList);
        //设置适配器
        pager.setAdapter(fragmentPageAdapter);
    }

    @OnClick({R.id.guide_btn_start})
    public void onClick() {
        if (isClick) {
            isClick = false;
            //判断本地存不存在账号密码，有直接去登陆，否则去登陆界面
            String user = SharedPreferUtils.read("Info_Login", "user0", "");
            String pwd = SharedPreferUtils.readSecret("Info_Login", "pwd0", "");
            // Both values must be non-empty: a saved user with no saved password, or the reverse,
            // goes to the login screen without trying to log in.
            if (!"".equals(user) && !"".equals(pwd)) {
                // A new LoginHelper is made for each attempt, with this activity as its LoginView,
                // so the result arrives at onSucc or onErrorLogin.
                loginHelper = new LoginHelper(this);
                loginHelper.getLogin(user, pwd);
            } else {
                initGoLogin();
            }
        }

    }

    @Override
    public void onErrorLogin(String message) {
        initGoLogin();
    }

    /**
     * Resets isClick, opens LoginActivity with the extra netispoor set to the string "null", and
     * finishes this activity so Back does not return to the guide.
     */
    private void initGoLogin() {
        isClick = true;
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("netispoor", "null");
        startActivity(intent);
        finish();
    }

    @Override
    public void onSucc(LoginBeanInfo info) {
        isClick = true;
        // A null result only re-enables the button, and the user stays on the guide page.
        if (info == null) {
            return;
        }
        // Any code other than 2000 sends the user to LoginActivity to enter credentials by hand.
        if (info.getCode() != 2000) {
            initGoLogin();
        } else {
            String access_token = info.getAccess_token();
            String user_id = info.getUser_id();
            // A missing access token is stored as an empty string, but idm_token and the user id
            // are stored exactly as received, null included.
            if (access_token == null) access_token = "";
            Constants.access_token = access_token;
            Constants.idm_token = info.getIdm_token();
            Constants.USER_ID = user_id;
            Constants.userid = user_id;
            //MN登录
            new Thread(() -> {
                MNJni.Login(Constants.USER_ID, Constants.idm_token, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                        SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                LogUtil.i("Info_Login", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + ";;" + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
            }).start();
            // Writing these under Info_Login keeps them for later launches; the user id is written
            // under both user_id and USER_ID.
            SharedPreferUtils.write("Info_Login", "idm_token", Constants.idm_token);
            SharedPreferUtils.write("Info_Login", "access_token", access_token);
            SharedPreferUtils.write("Info_Login", "user_id", user_id);
            SharedPreferUtils.write("Info_Login", "USER_ID", user_id);
            //存储用户名
            Constants.userName = SharedPreferUtils.read("Info_Login", "user0", "");
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出键扩展
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes every activity in the app's crop stack when that stack exists,
            // then lets the default handling run.
            if (BaseApplication.getInstance().mCropActivityStack != null) {
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
