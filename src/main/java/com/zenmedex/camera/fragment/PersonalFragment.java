/*
 * Shows the personal-centre screen: the user's avatar and nickname, plus a set of entries that
 * each open another screen. The profile comes either from values cached in "Info_Login"
 * preferences or from a server fetch through UserInfoHelper, which reports back through onSucc or
 * onInfoError. The static Constants.ISCLICK flag is shared across screens as a tap guard: a launch
 * clears it and onStop sets it again. initView must fill the view fields before initListeners uses
 * them, and initData must create the helper before initLoadDate or onRefresh call it.
 */
package com.zenmedex.camera.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.DevHelpActivity;
import com.zenmedex.camera.activity.personal.AboutActivity;
import com.zenmedex.camera.activity.personal.AlbumActivity;
import com.zenmedex.camera.activity.personal.GeneralSettingsActivity;
import com.zenmedex.camera.activity.personal.InfoActivity;
import com.zenmedex.camera.activity.personal.MyShareActivity;
import com.zenmedex.camera.activity.personal.QuickCallActivity;
import com.zenmedex.camera.activity.personal.SeverNoticeActivity;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.activity.personal.TimeVideoActivity;
import com.zenmedex.camera.activity.personal.ToolsActivity;
import com.zenmedex.camera.base.BaseFragment;
import com.zenmedex.camera.bean.UserInfoBean;
import com.zenmedex.camera.presenter.PointFirmHelper;
import com.zenmedex.camera.presenter.UserInfoHelper;
import com.zenmedex.camera.presenter.viewinface.UserInfoView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SettingItemViewPic;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人中心
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, UserInfoView {
    private String TAG="PersonalFragment";
    private SwipeRefreshLayout swipeRefreshLayout;
    private CircleImageView headImage;
    private TextView infoname;
    private RelativeLayout rlTop;
    private TextView infoPic;
    private TextView infoTime;
    private TextView infoShare;
    private TextView infoHelp;
    private SettingItemViewPic stValue;
    private SettingItemViewPic seTool;
    private SettingItemViewPic seCall;
    private SettingItemViewPic seSeting;
    private SettingItemViewPic seAbout;
    private ImageView ivHelp;
    private SettingItemViewPic setNotice;

    /**
     * Cached profile values that are passed to InfoActivity as extras; they are filled from
     * preferences in initLoadDate, from the server in onSucc, or from results returned by
     * InfoActivity.
     */
    String nickname="";
    String mEmail="";
    String ImageUrl="";

    /**
     * Holds a single shared instance so that repeated newInstance calls return the same fragment
     * until onDestroy clears it.
     */
    private static PersonalFragment Mfragment=null;
    public static PersonalFragment newInstance() {
        if (Mfragment == null) {
            Mfragment = new PersonalFragment();
        }
        return Mfragment;
    }
    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void onViewResume() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("NewInfoFragment","onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("NewInfoFragment","onDestroy");
        // The helper is released here, and the cached instance is cleared so the next newInstance
        // builds a new fragment instead of returning a destroyed one.
        if(userInfoHelper !=null){
            userInfoHelper.onDestory();
        }
        Mfragment = null;
    }

    @Override
    protected void initView() {
        LogUtil.i("NewInfoFragment","== initView PersonalFragment ==");
        swipeRefreshLayout =  thisView.findViewById(R.id.me_swipe);
        headImage =  thisView.findViewById(R.id.head_image);
        // The avatar is loaded straight from the globally cached URL, so a known image appears
        // before any fetch completes.
        GlideUtil.getInstance().loadHeadView(getContext(),headImage, Constants.infoImageUrl);
        infoname =  thisView.findViewById(R.id.infoname);
        rlTop = thisView.findViewById(R.id.me_rl);
        infoPic =  thisView.findViewById(R.id.info_pic);
        infoTime =  thisView.findViewById(R.id.me_time);
        infoShare =  thisView.findViewById(R.id.me_share);
        infoHelp =  thisView.findViewById(R.id.me_help);
        stValue =  thisView.findViewById(R.id.shop_center);
        seTool =  thisView.findViewById(R.id.me_tool);
        seCall =  thisView.findViewById(R.id.me_call);
        seSeting = thisView.findViewById(R.id.info_set);
        seAbout =  thisView.findViewById(R.id.info_about);
        ivHelp =  thisView.findViewById(R.id.me_helps);
        setNotice =  thisView.findViewById(R.id.info_notice);
        //开放时间
        infoTime.setVisibility(View.GONE);
        // With both the open-time entry and the points-shop entry GONE, their click branches
        // cannot be reached from the screen, although listeners are still attached to them.
        stValue.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        rlTop.setOnClickListener(this);
        infoPic.setOnClickListener(this);
        infoTime.setOnClickListener(this);
        infoShare.setOnClickListener(this);
        infoHelp.setOnClickListener(this);
        stValue.setOnClickListener(this);
        seTool.setOnClickListener(this);
        seCall.setOnClickListener(this);
        seSeting.setOnClickListener(this);
        seAbout.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        setNotice.setOnClickListener(this);
    }


    private UserInfoHelper userInfoHelper;
    PointFirmHelper pointFirmHelper;
    @Override
    protected void initData() {
        // UserInfoHelper receives this fragment as its UserInfoView, so the results of getUserInfo
        // arrive in onSucc or onInfoError.
        userInfoHelper=new UserInfoHelper(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.style_blue_2_color,R.color.style_blue_1_color);
        pointFirmHelper=new PointFirmHelper();
    }

    @Override
    protected void initLoadDate() {
          // With no cached image URL the full profile is fetched; otherwise the nickname and email
          // are read from preferences under keys made of the user id plus the field name, the same
          // scheme onSucc writes.
          if("".equals(Constants.infoImageUrl)){
              userInfoHelper.getUserInfo();
          }else{
              nickname = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "nickname", "");
              ImageUrl= Constants.infoImageUrl;
              mEmail = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "email", "");
              updateNickName(nickname);
          }
     }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_rl:
                // A quick double tap launches only one InfoActivity, because the first tap clears
                // the shared flag and it is set again only when onStop runs.
                if(Constants.ISCLICK) {
                    Constants.ISCLICK=false;
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    intent.putExtra("imageurl", ImageUrl);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("email", mEmail);
                    // Request code 100 is what onActivityResult matches in order to pick up avatar
                    // or name changes made on the info screen.
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.info_pic://相册
                goNextActivity(AlbumActivity.class);
                break;
            case R.id.me_tool://工具箱
                goNextActivity(ToolsActivity.class);
                break;
            case R.id.me_time://开放时间
                goNextActivity(TimeVideoActivity.class);
                break;
            case R.id.me_share://分享
                goNextActivity(MyShareActivity.class);
                break;
            case R.id.me_help://帮组
                goNextActivity(DevHelpActivity.class);
                break;
            case R.id.me_helps://帮组
                goNextActivity(DevHelpActivity.class);
                break;
            case R.id.me_call://快速拨号
                goNextActivity(QuickCallActivity.class);
                break;

            case R.id.shop_center://积分商城
                if(Constants.ISCLICK) {
                    Constants.ISCLICK=false;
                    Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                    intent.putExtra("serviceType", 0);
                    if(pointFirmHelper==null)
                    {
                        pointFirmHelper=new PointFirmHelper();
                    }
                    // These arguments go to PointFirmHelper as they stand, before the shop page is
                    // opened with service type 0.
                    pointFirmHelper.setPointSeverData(null,3,6,7);
                    startActivity(intent);
                }
                break;
            case R.id.info_set: //通用设置
                goNextActivity(GeneralSettingsActivity.class);
                break;
            case R.id.info_notice: //服务通知
                goNextActivity(SeverNoticeActivity.class);
                break;
            case R.id.info_about://关于
                goNextActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shared launcher for the plain entries: it applies the same ISCLICK guard, so a second tap
     * before this fragment stops is ignored.
     */
    private void goNextActivity(Class type) {
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            startActivity(new Intent(getActivity(), type));
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Re-arms the tap guard once another screen covers this one, so returning here allows a
        // new launch.
        Constants.ISCLICK = true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2000 means the avatar changed and is reread from preferences; result 20 carries
        // the new name in the "updateName" extra.
        if (requestCode == 100 && resultCode == 2000) {
            getHeadImg();
        }
        //修改用户名
        if (requestCode == 100 && resultCode == 20) {
            String updateName = data.getStringExtra("updateName");
            updateNickName(updateName);
        }
    }

    public void getHeadImg() {
        // The URL kept for InfoActivity is read under the user-id key, while the image shown is
        // read under the user-name key.
        String head_image = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "head_image", "");
        ImageUrl=head_image;
        LogUtil.i("InfoFragment","本地获取"+head_image);
        String head_images = SharedPreferUtils.read("Info_Login", Constants.userName + "head_image", "");
        GlideUtil.getInstance().loadHeadView(getContext(),headImage, head_images);
    }
    /**
     * 更新昵称
     *
     * @param name
     */
    public void updateNickName(String name) {
        // An empty or null name shows placeholder text on screen only.
        if (TextUtils.isEmpty(name)) {
            infoname.setText(getString(R.string.info_three));
        } else {
            infoname.setText(name);
        }
        // The field and preferences keep the name as given, even when empty, so the placeholder
        // text is never stored.
        nickname = name;
        SharedPreferUtils.write("Info_Login", Constants.USER_ID + "nickname", name);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh runs the same fetch; the spinner is stopped in onSucc or onInfoError.
        userInfoHelper.getUserInfo();
    }

    /**
     * 个人信息
     * @param data
     */
    @Override
    public void onSucc(UserInfoBean data) {
        // Stops when there is no data, or when the fragment is no longer attached, because
        // getContext and the views would not be usable then.
        if(data==null|| getActivity()==null)
            return;

        UserInfoBean.UserBean user = data.getUser();
        // 数据保存本地
        if (user != null && user.getNickname() != null) {
            nickname=user.getNickname();
            updateNickName(nickname);
            SharedPreferUtils.write("Info_Login", Constants.USER_ID + "nickname", nickname);//昵称
        }
        if (user != null && user.getEmail() != null) {
            mEmail=user.getEmail();
            SharedPreferUtils.write("Info_Login", Constants.USER_ID + "email", user.getEmail());//邮箱
        }
        if (user != null && user.getPhone() != null) {
            SharedPreferUtils.write("Info_Login", Constants.USER_ID + "phone", user.getPhone());//// 手机号码
        }
        if (user != null && user.getAvatar() != null) {
            ImageUrl=user.getAvatar();
            GlideUtil.getInstance()
                    .loadHeadView(getContext(), headImage,ImageUrl);//头像
        }
        // Only clears the spinner if a pull-to-refresh started it; the first load from
        // initLoadDate never shows it.
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onInfoError(String msg) {
        if(getActivity()==null)
            return;
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // Any failure shows the same generic network message, whatever text arrives in msg.
        ToastUtils.MyToast(getString(R.string.net_err));
    }
}
