/*
 * Shows one message-notification settings page per device channel in a swipeable pager with tabs,
 * and marks each page by whether the NVR reports a usable camera on that channel. onCreate reads
 * the device from the intent, builds one fragment and one tab title per channel, then requests the
 * remote device list through ConfigManager. Replies arrive through the tunnel callback OnEtsTunnel
 * and are handled on the UI thread. A RefreshNvrIpcExistEvent shows the loading dialog and repeats
 * the request. Registration with the tunnel processor and the event bus lasts from onCreate to
 * onDestroy.
 */
package com.zenmedex.camera.activity.devconfiguration;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.inface.IMNEtsTunnelFace;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.NvrIpcStateBean;
import com.zenmedex.camera.event.RefreshNvrIpcExistEvent;
import com.zenmedex.camera.fragment.NvrNotificationsSetFragment;
import com.zenmedex.camera.tools.ConfigManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DevNvrNotificationsSetAcctivity extends BaseActivity implements IMNEtsTunnelFace {
    private String TAG = DevNvrNotificationsSetAcctivity.class.getSimpleName();
    private DevicesBean mdevice;
    @Bind(R.id.nvr_msg_pager)
    ViewPager nvrMsgPager;//滚动布局
    @Bind(R.id.nvr_msg_tablayout)
    TabLayout nvrMsgTablayout; //指示器

    private MyFragmentAdapter mAdapter;//适配器

    private List<String> mPageTitles = new ArrayList<>(); //滚动布局的标题
    private List<NvrNotificationsSetFragment> mFrameList = new ArrayList<>();//fragment数据源

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.acctivity_dev_nvr_notifications_set);
        setTvTitle(getString(R.string.tv_Message_Notifications));
        MNEtsTtunelProcessor.getInstance().register(this);

        // The device extra is required, since its channel count and sn are read in initDatas and
        // in every later request.
        mdevice = (DevicesBean) getIntent().getSerializableExtra("device");
        AbilityTools.isNewProtocol(mdevice, true);
        loadingDialog = new LoadingDialog(this);
        // initDatas touches the pager and tab views, so it must run after setView has installed
        // the layout.
        initDatas();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations pair with the registrations in onCreate, so neither the tunnel
        // processor nor the bus calls back into a destroyed activity.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化页面
     */
    private void initDatas() {
        // With zero channels no fragment is added and the pager stays empty.
        for (int ii = 0; ii < mdevice.getChannels(); ii++) {
            //通道值范围为[0,dwChannleNum-1]
            NvrNotificationsSetFragment mNvrNotificationsSetFragment = NvrNotificationsSetFragment.newInstance(mdevice, ii);
            mFrameList.add(mNvrNotificationsSetFragment);
            // Titles are numbered from one, so channel index 0 gets number 1.
            String title = String.format(getString(R.string.set_channel_no_name), ii + 1);
            mPageTitles.add(title);
        }

        // The adapter copies both lists but shares the fragment objects, so a pager position, a
        // tab and an mFrameList index all name the same channel.
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mPageTitles, mFrameList);
        nvrMsgPager.setAdapter(mAdapter);
        // 将TabLayout和ViewPager关联起来。
        nvrMsgTablayout.setupWithViewPager(nvrMsgPager);

        //当通道小于5的时候关闭左右滚动
        if (mdevice.getChannels() < 5) {
            // For example, 4 channels give fixed equal-width tabs, while 8 channels give a
            // scrollable tab strip.
            nvrMsgTablayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            nvrMsgTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        //默认显示第一页
        nvrMsgPager.setCurrentItem(0);
        nvrMsgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.i("addOnPageChangeListener", "onPageSelected position : " + position);
                // Reloads the newly shown channel's settings each time the user moves to another
                // page.
                mFrameList.get(position).onRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /* 获取远程设备列表 */
        ConfigManager.getRemoteDevice(mdevice.getSn());
    }


    /**
     * 收到刷新通知,只用来处理通道是否已经存在数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNvrIpcExist(RefreshNvrIpcExistEvent event) {
        LogUtil.i(TAG, "==== onRefreshNvrIpcExist ====");
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The loading dialog shown above is dismissed only when a reply with id 4004 reaches
        // OnEtsTunnel.
        ConfigManager.getRemoteDevice(mdevice.getSn());
    }

    @Override
    public void OnEtsTunnel(String sn, String msg, int session) {
        runOnUiThread(() -> {
            try {
                JSONObject jsonObj = new JSONObject(msg);
                // A message that is not JSON or has no integer id throws JSONException, which is
                // caught below and only printed.
                int nId = jsonObj.getInt("id");
                if (nId == 4004) { /* 获取nvr通道列表信息。 */
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ArrayList<NvrIpcStateBean> nvrIpcStateBeans = NvrIpcStateBean.converRemoteJson(msg, mdevice.getChannels());
                    // An empty or null result leaves every page in its current state.
                    if (nvrIpcStateBeans == null || nvrIpcStateBeans.size() == 0) {
                        return;
                    }
                    // Each channelId is used directly as an mFrameList index, so it must lie in
                    // [0, channels-1].
                    for (NvrIpcStateBean nvrIpcStateBean : nvrIpcStateBeans) {
                        int channelId = nvrIpcStateBean.getChannelId();
                        // A channel counts as present only when it is enabled and its netLogin is
                        // non-zero; for example, an enabled channel with netLogin 0 is marked as
                        // absent or unsupported.
                        if (nvrIpcStateBean.isEnable() && nvrIpcStateBean.getNetLogin() != 0) {
                            mFrameList.get(channelId).setDeviceIsExist();
                        } else {
                            mFrameList.get(channelId).setDeviceNotExistOrUnsupport();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared static flag Constants.ISCLICK to true every time this activity stops.
        Constants.ISCLICK = true;
    }

    //ViewPager适配器，
    //传入参数FragmentManager是Fragment所在的父类FragmentActivity所持有FragmentManager对象。
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<String> lmPageTitles = new ArrayList<>();
        private List<NvrNotificationsSetFragment> lmFrameList = new ArrayList<>();

        /**
         * Takes the FragmentManager, the page titles and the fragments.
         */
        public MyFragmentAdapter(FragmentManager fm, List<String> mPageTitles, List<NvrNotificationsSetFragment> mFrameList) {
            // Copies the given titles and fragments into the adapter's own lists, in order.
            super(fm);
            lmPageTitles.clear();
            lmFrameList.clear();
            lmPageTitles.addAll(mPageTitles);
            lmFrameList.addAll(mFrameList);
        }

        @Override
        public NvrNotificationsSetFragment getItem(int position) {
            // getItem hands back the prebuilt fragment for the position instead of creating a new
            // one.
            return lmFrameList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, so titles and fragments must be the same
            // length for getPageTitle to work.
            return lmFrameList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return lmPageTitles.get(position);
        }
    }
}
