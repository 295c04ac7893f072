/*
 * Shows which users a device is shared with, as a four-column grid that also carries placeholder
 * "add" and "buy" slots, and lets the owner invite, cancel or inspect shares. The device comes
 * from the launching intent. ShareInviteUserListHelper fetches the user list on resume, on
 * pull-to-refresh, on retry, after an unbind attempt and on a ShareDevSucEvent, and reports back
 * through onGetInviteUserListSuc or onGetInviteUserListFailed. A successful load pads the server
 * list with placeholders and hands it to the adapter, whose convert method picks each cell's image
 * and labels. Item clicks branch on the same placeholder markers to open the permission dialog,
 * the shop page, a cancel-sharing prompt or a user detail screen.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.zenmedex.camera.GlideApp;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.ShareUserListBean;
import com.zenmedex.camera.event.ShareDevSucEvent;
import com.zenmedex.camera.presenter.ShareInviteUnBindHelper;
import com.zenmedex.camera.presenter.ShareInviteUserListHelper;
import com.zenmedex.camera.presenter.viewinface.ShareInviteUnBindView;
import com.zenmedex.camera.presenter.viewinface.ShareInviteUserListView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SharePermissionSetDlg;
import com.zenmedex.camera.widget.RuleAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareMeToFriendsActivity extends BaseActivity implements ShareInviteUserListView, OnRecyclerItemClickListener, SharePermissionSetDlg.OnSetPermissionLinstener, SwipeRefreshLayout.OnRefreshListener, BaseActivity.OnBackClickListener, ShareInviteUnBindView {
    @Bind(R.id.me_friend_tip)
    TextView meFriendTip;
    @Bind(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @Bind(R.id.rl_had_data_lay)
    LinearLayout rlHadDataLay;
    @Bind(R.id.iv_net_err)
    ImageView ivNetErr;
    @Bind(R.id.rl_net_err_lay)
    RelativeLayout rlNetErrLay;
    @Bind(R.id.me_friend_rv)
    RecyclerView meFriendRv;
    private ShareInviteUserListHelper InvateUserHelper;
    private List<ShareUserListBean.ShareUserBean> mShareUserBeen = new ArrayList<>();
    /**
     * Minimum number of real-plus-add slots shown before the buy slot; it is also the first number
     * in the tip text.
     */
    private int defaultLimit = 3;
    /**
     * Share limit reported by the server on the last successful load. Once the list reaches
     * defaultLimit, it decides whether one extra add slot is offered.
     */
    private int limit;
    private LoadingDialog loadingDialog;
    private long remainTime = 0;
    private SharePermissionSetDlg permissionSetDlg;
    /**
     * Static handle to the live instance, set in onCreate. onDestroy clears it only if it still
     * points at this activity, so an older instance's teardown cannot wipe a newer one.
     */
    public static ShareMeToFriendsActivity instance;

    private long currentTime = System.currentTimeMillis();
    DevicesBean devicesBean;
    BaseRecyclerAdapter<ShareUserListBean.ShareUserBean> adapter;
    private ShareInviteUnBindHelper unBindHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_metofriend);
        setTvTitle(getString(R.string.invite_your_family));

        EventBus.getDefault().register(this);
        instance = ShareMeToFriendsActivity.this;
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15000);
        permissionSetDlg = new SharePermissionSetDlg(this);
        permissionSetDlg.setOnSetPermissionLinstener(this);
        setBackClickListener(this);

        // The device may arrive under either extra key: "devicesBean" wins, and "myDevicesBean" is
        // used only when the first is absent. If both are missing, devicesBean stays null and
        // onResume and onRefresh skip loading.
        devicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        DevicesBean myDevicesBean = (DevicesBean) getIntent().getSerializableExtra("myDevicesBean");
        if(devicesBean == null){
            devicesBean = myDevicesBean;
        }

        // Either list callback dismisses this dialog. The first request itself is sent from
        // onResume, which runs after onCreate.
        loadingDialog.show();
        InvateUserHelper = new ShareInviteUserListHelper(this);
        unBindHelper = new ShareInviteUnBindHelper(this);

        //初始化列表
        adapter = new BaseRecyclerAdapter<ShareUserListBean.ShareUserBean>(this, new ArrayList<>(), R.layout.share_user_list_items) {
            @Override
            protected void convert(BaseViewHolder holder, ShareUserListBean.ShareUserBean bean) {
                CircleImageView iv_head_img = (CircleImageView)holder.getViewById(R.id.civ_head_image);

                // The display name prefers a non-empty phone and falls back to a non-empty email.
                // Otherwise it stays empty, which is the case for placeholder slots since they
                // have neither.
                String name = "";
                if(bean.getPhone()!= null && !"".equals(bean.getPhone())){
                    name = bean.getPhone();
                }else if(bean.getEmail() != null && !"".equals(bean.getEmail())){
                    name = bean.getEmail();
                }
                holder.setText(R.id.tv_user_name, name);
                String imgUrl = bean.getAvatar();
                // use_state 2 marks a disabled share. The waiting overlay is reused to show the
                // disabled label, and the avatar is loaded with the access token appended,
                // whatever the other state fields hold.
                if(bean.getUse_state() == 2){
                    holder.setVisible(R.id.tv_exp,false);
                    holder.setVisible(R.id.tv_waiting,true);
                    holder.setVisible(R.id.civ_waiting,true);
                    holder.setText(R.id.tv_waiting,getString(R.string.tv_disabled));
                    String url = bean.getAvatar() + "?app_key=YOUR_APP_KEY&app_secret=YOUR_APP_SECRET&access_token=" + Constants.access_token;
                    GlideApp.with(ShareMeToFriendsActivity.this)
                            .load(url)
                            .dontAnimate()
                            .placeholder(R.mipmap.defult_face_head)
                            .into(iv_head_img);

                }else {
                    holder.setVisible(R.id.tv_exp,false);
                    holder.setVisible(R.id.civ_waiting,false);
                    holder.setText(R.id.tv_waiting,getString(R.string.tv_waiting_accept));
                    // A real user carries an avatar URL, while placeholders built by
                    // getDefaultStanding have none. Placeholders therefore fall through to the
                    // enableAdd checks below.
                    if (imgUrl != null) {
                        String url = bean.getAvatar() + "?app_key=YOUR_APP_KEY&app_secret=YOUR_APP_SECRET&access_token=" + Constants.access_token;
                        GlideApp.with(ShareMeToFriendsActivity.this)
                                .load(url)
                                .dontAnimate()
                                .placeholder(R.mipmap.defult_face_head)
                                .into(iv_head_img);
                        // State 0 is treated as an invite not yet accepted and shows the waiting
                        // overlay and label. onItemClick uses the same value to offer cancelling
                        // instead of opening details.
                        if (bean.getState() == 0) {
                            holder.setVisible(R.id.civ_waiting, true);
                            holder.setVisible(R.id.tv_waiting, true);
                        } else {
                            holder.setVisible(R.id.civ_waiting, false);
                            holder.setVisible(R.id.tv_waiting, false);
                        }

                    } else if ("Enable".equals(bean.getEnableAdd())) {
                        GlideApp.with(ShareMeToFriendsActivity.this)
                                .load(R.mipmap.person_btn_add)
                                .dontAnimate()
                                .into(iv_head_img);
                        holder.setVisible(R.id.civ_waiting, false);
                        holder.setVisible(R.id.tv_waiting, false);
                        holder.setVisible(R.id.tv_exp, false);
                    } else if ("Buy".equals(bean.getEnableAdd())){
                        GlideApp.with(mContext)
                                .load(R.mipmap.enjoy_btn_add_frame)
                                .dontAnimate()
                                .centerCrop()
                                .into(iv_head_img);
                        holder.setVisible(R.id.tv_exp, true);
                        holder.setVisible(R.id.civ_waiting, false);
                        holder.setVisible(R.id.tv_waiting, false);
                    } else{
                        GlideApp.with(ShareMeToFriendsActivity.this)
                                .load(R.mipmap.defult_face_head)
                                .dontAnimate()
                                .into(iv_head_img);
                        if (bean.getState() == 0) {
                            holder.setVisible(R.id.civ_waiting, true);
                            holder.setVisible(R.id.tv_waiting, true);
                            holder.setVisible(R.id.tv_exp, false);
                        } else {
                            holder.setVisible(R.id.civ_waiting, false);
                            holder.setVisible(R.id.tv_waiting, false);
                            holder.setVisible(R.id.tv_exp, false);
                        }
                    }
                }
            }
        };
        adapter.setOnRecyclerItemClickListener(this);
        adapter.openLoadAnimation(false);
        refreshLay.setOnRefreshListener(this);
        refreshLay.setColorSchemeColors(ContextCompat.getColor(this, R.color.style_blue_2_color),
                ContextCompat.getColor(this, R.color.style_blue_1_color));
        // With no shared users, the three add slots plus the buy slot fill exactly one four-column
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        meFriendRv.setLayoutManager(gridLayoutManager);
        meFriendRv.setAdapter(adapter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here keeps the list current after returning from the invite, shop or detail
        // screens, and it also performs the first load.
        if(InvateUserHelper != null && devicesBean != null){
            InvateUserHelper.getShareInviteUserList(devicesBean.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) instance = null;
        if (loadingDialog != null) loadingDialog.dismiss();
        if (permissionSetDlg != null && permissionSetDlg.isShowing()) permissionSetDlg.dismiss();
        if(InvateUserHelper != null){
            InvateUserHelper.onDestory();
        }
    }


    /**
     * Worked padding with defaultLimit 3. One user gives 1 cell plus 2 add slots plus the buy
     * slot, 4 cells in all. Three users with limit 5 give 3 plus 1 add slot plus the buy slot.
     * Five users with limit 5 give 5 plus the buy slot. A buy slot is always appended, so the grid
     * is never empty after a successful load.
     */
    @Override
    public void onGetInviteUserListSuc(ShareUserListBean shareUserListBean) {
        rlNetErrLay.setVisibility(View.GONE);
        rlHadDataLay.setVisibility(View.VISIBLE);

        // A null body still swaps to the data panel and stops the spinners, but it leaves the
        // previous list and tip unchanged.
        if (shareUserListBean != null && shareUserListBean.getShareUserBeen() != null) {
            // Clearing first means repeated refreshes replace the list rather than append to it.
            mShareUserBeen.clear();
            mShareUserBeen.addAll(shareUserListBean.getShareUserBeen());
            int realSize = shareUserListBean.getShareUserBeen().size();
            limit = shareUserListBean.getLimit();
            remainTime = shareUserListBean.getRemain_time();
            if (realSize >= defaultLimit) {
                if (limit > realSize) {
                    mShareUserBeen.addAll(getDefaultStanding(1));
                } else {
                    mShareUserBeen.addAll(getDefaultStanding(0));
                }
            } else {
                mShareUserBeen.addAll(getDefaultStanding(defaultLimit - realSize));
            }
            setClickText(limit);
            adapter.setData(mShareUserBeen);
        }
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        if(refreshLay.isRefreshing()){
            refreshLay.setRefreshing(false);
        }
    }

    public void setClickText(int limit) {
        // The format string receives defaultLimit first and the server limit second, for example 3
        // and 5.
        String clickStr = String.format(getString(R.string.package_supports_sharing_people), defaultLimit, limit);
        meFriendTip.setText(clickStr);
    }

    /**
     * Builds placeholder items: {@code count} "add" slots followed by one "buy" slot.
     */
    public List<ShareUserListBean.ShareUserBean> getDefaultStanding(int count) {
        List<ShareUserListBean.ShareUserBean> StandingList = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            ShareUserListBean.ShareUserBean shareUserBean = new ShareUserListBean.ShareUserBean();
            shareUserBean.setEnableAdd("Enable");
            StandingList.add(shareUserBean);
        }
        ShareUserListBean.ShareUserBean shareUserBean1 = new ShareUserListBean.ShareUserBean();
        shareUserBean1.setEnableAdd("Buy");
        StandingList.add(shareUserBean1);
        return StandingList;
    }

    /**
     * Failure hides the grid and shows the network error panel, whose image retries through
     * onClick. Both the dialog and the pull-to-refresh spinner are stopped so neither stays up.
     */
    @Override
    public void onGetInviteUserListFailed(String msg) {
        rlHadDataLay.setVisibility(View.GONE);
        rlNetErrLay.setVisibility(View.VISIBLE);
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        if(refreshLay.isRefreshing()){
            refreshLay.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Branches on the placeholder marker set by getDefaultStanding. Real users have no marker
        // and fall into the last branch.
        ShareUserListBean.ShareUserBean bean = adapter.getItem(position);
        if ("Enable".equals(bean.getEnableAdd())) {
            permissionSetDlg.showDlg(devicesBean);
        } else if("Buy".equals(bean.getEnableAdd())){
            Intent intent = new Intent(this,ShopWebActivity.class);
            intent.putExtra("deviceId",devicesBean.getId());
            intent.putExtra("serviceType",6);
            // Request code 2000 makes onActivityResult fetch the list and limit again when the
            // shop page returns.
            startActivityForResult(intent,2000);
        } else{

            // A pending invite (state 0) can be cancelled after confirmation. The result arrives
            // in onGetShareInviteUnBindSuc or onGetShareInviteUnBindFailed, and both reload the
            // list.
            if(bean.getState() == 0){
                new RuleAlertDialog(ShareMeToFriendsActivity.this).builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.hint))
                        .setMsg(getString(R.string.relieving_sharing_1))
                        .setPositiveButton(getString(R.string.label_ok), v12 -> {
                            if (loadingDialog != null) {
                                // The list callback triggered after the unbind result dismisses
                                // the spinner shown here.
                                loadingDialog.show();
                            }
                            unBindHelper.cancelSharing(bean.getDevice_id(),bean.getId(),bean.getPhone(),bean.getEmail());
                        })
                        .setNegativeButton(getString(R.string.label_cancel), null)
                        .show();
            }else {
                Intent intent = new Intent(this, ShareUserInfoActivity.class);
                intent.putExtra("userBean", bean);
                intent.putExtra("shareDev", devicesBean);
                startActivity(intent);
            }
        }
    }
    /**
     * Set when any child screen returns result code 100. It is forwarded as this screen's result
     * on back, so the caller can react.
     */
    boolean isDelete = false ;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 100){
            isDelete = true;
        }
        // onResume also runs after this returns, so the list may be requested twice for the shop
        // result.
        if (requestCode == 2000) {
            onRefresh();
        }
    }

    @Override
    public void onSetPermission(int permission) {
        Intent intent = new Intent(this, ShareMethodSelectActivity.class);
        intent.putExtra("devicesBean", devicesBean);
        intent.putExtra("permission", permission);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Without a helper or a device, the refresh spinner is stopped at once. Otherwise the list
        // callbacks stop it.
        if (InvateUserHelper != null && devicesBean != null)
            InvateUserHelper.getShareInviteUserList(devicesBean.getId());
        else
            refreshLay.setRefreshing(false);
    }

    @OnClick(R.id.iv_net_err)
    public void onClick() {
        loadingDialog.show();
        InvateUserHelper.getShareInviteUserList(devicesBean.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key and the title-bar back (onBackClick) behave alike: each sets
        // result 100 when isDelete is true, then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           if(isDelete){
               setResult(100);
           }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareDevSucEvent(ShareDevSucEvent event) {
        if (InvateUserHelper != null) {
            InvateUserHelper.getShareInviteUserList(devicesBean.getId());
        }
    }

    @Override
    public void onBackClick() {
        if(isDelete){
            setResult(100);
        }
       finish();
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        if (InvateUserHelper != null) {
            InvateUserHelper.getShareInviteUserList(devicesBean.getId());
        }
    }

    @Override
    public void onGetShareInviteUnBindFailed(String msg) {
        if (InvateUserHelper != null) {
            InvateUserHelper.getShareInviteUserList(devicesBean.getId());
        }
    }
}
