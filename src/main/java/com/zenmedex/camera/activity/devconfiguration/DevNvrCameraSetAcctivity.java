/*
 * Shows NVR settings as tabs: one page for the recorder and one per channel, each a
 * NvrCameraSetFragment. After building the pages it calls ConfigManager.getRemoteDevice. Tunnel
 * messages with id 4004 that arrive through OnEtsTunnel become per-channel state, which marks each
 * channel page as present or absent. A RefreshNvrIpcExistEvent shows the loading dialog and
 * repeats the request. Registration with the event bus and the tunnel processor lasts from
 * onCreate to onDestroy.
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
import com.zenmedex.camera.fragment.NvrCameraSetFragment;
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

public class DevNvrCameraSetAcctivity extends BaseActivity implements IMNEtsTunnelFace{

    private String TAG = "DevNvrCameraSetAcctivity";

    @Bind(R.id.nvr_msg_pager)
    ViewPager nvrMsgPager;
    @Bind(R.id.nvr_msg_tablayout)
    TabLayout nvrMsgTablayout;

    DevicesBean mdevice ;
    private MyFragmentAdapter mAdapter;
    private List<String> mPageTitles = new ArrayList<String>();
    /**
     * Kept in the same order as the tabs: index 0 is the NVR page and index n+1 is channel n.
     * OnEtsTunnel relies on that offset.
     */
    private List<NvrCameraSetFragment> mFrameList = new ArrayList<NvrCameraSetFragment>();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.acctivity_dev_nvr_notifications_set);
        setTvTitle(getString(R.string.tv_nvr_settings));
        mdevice = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        AbilityTools.isNewProtocol(mdevice, true);
        // Static handle to the live screen, set here and cleared in onDestroy.
        instance = this;
        loadingDialog = new LoadingDialog(this);

        // Both registrations are undone in onDestroy, so events and tunnel messages stop reaching
        // the activity once it is finished.
        EventBus.getDefault().register(this);
        MNEtsTtunelProcessor.getInstance().register(this);
        initDatas();
    }

    @Override
    protected void onDestroy() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MNEtsTtunelProcessor.getInstance().unregister(this);
        instance = null;
    }

    private void initDatas(){
        // page -1 is the NVR itself, the rest are its channels
        for(int i=-1;i<mdevice.getChannels();i++){
            NvrCameraSetFragment timerRecFrag = NvrCameraSetFragment.newInstance(mdevice,i);
            mFrameList.add(timerRecFrag);

            if(i == -1){
                mPageTitles.add(getString(R.string.set_nvr_set));
            }else{
                // Shown channel numbers start at 1, so the tab for channel 0 is built with 1.
                String tabName = String.format(getString(R.string.set_channel_no_name),(i+1));
                mPageTitles.add(tabName);
            }
        }
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(),mPageTitles,mFrameList);
        nvrMsgPager.setAdapter(mAdapter);
        nvrMsgTablayout.setupWithViewPager(nvrMsgPager);
        // Fewer than five channels means at most five tabs, which sit side by side. For example, 4
        // channels give 5 fixed tabs, and 8 channels give 9 scrollable tabs.
        if(mdevice.getChannels() <5){
            nvrMsgTablayout.setTabMode(TabLayout.MODE_FIXED);
        }else{
            nvrMsgTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        nvrMsgPager.setCurrentItem(0);

        // Called only after mFrameList is filled, because OnEtsTunnel writes into it by index.
        ConfigManager.getRemoteDevice(mdevice.getSn());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNvrIpcExist(RefreshNvrIpcExistEvent msg){
        LogUtil.i(TAG,"==== onRefreshNvrIpcExist ====");
        if(loadingDialog != null){
            loadingDialog.show();
        }

        ConfigManager.getRemoteDevice(mdevice.getSn());
    }

    public class MyFragmentAdapter extends FragmentPagerAdapter {
        /**
         * The adapter copies both lists when it is built, so later changes to the activity's lists
         * do not change the pages.
         */
        private List<String> lmPageTitles = new ArrayList<String>();
        private List<NvrCameraSetFragment> lmFrameList = new ArrayList<NvrCameraSetFragment>();

        public MyFragmentAdapter(FragmentManager fm,List<String> titlelist,List<NvrCameraSetFragment> fragmentlist) {
            super(fm);
            lmPageTitles.clear();
            lmFrameList.clear();
            lmPageTitles.addAll(titlelist);
            lmFrameList.addAll(fragmentlist);
        }

        @Override
        public NvrCameraSetFragment getItem(int position) {
            return lmFrameList.get(position);
        }

        @Override
        public int getCount() {
            return lmFrameList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return lmPageTitles.get(position);
        }
    }


    public static DevNvrCameraSetAcctivity instance;



    @Override
    public void OnEtsTunnel(final String devsn, final String cmd,int errcode) {
        // Parsing and fragment updates are posted to the UI thread, whatever thread delivers the
        // tunnel message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            try {
                JSONObject etsmsg = new JSONObject(cmd);
                // Only id 4004 is handled; other ids pass through the switch with no effect, and
                // malformed JSON is printed and dropped.
                int id = etsmsg.getInt("id");
                switch (id){
                    case 4004:{
                        if(loadingDialog != null){
                            loadingDialog.dismiss();
                        }

                        // A null or empty result leaves every page as it was.
                        ArrayList<NvrIpcStateBean> listDeviceChannel =  NvrIpcStateBean.converRemoteJson(cmd,mdevice.getChannels());
                        if (listDeviceChannel == null || listDeviceChannel.size() == 0) {
                            break;
                        }
                        for (NvrIpcStateBean deviceChannel : listDeviceChannel) {
                            int channnelIndex = deviceChannel.getChannelId();
                            // A channel counts as absent when it is disabled or its getNetLogin is
                            // 0. For example, an enabled state with channel id 2 and getNetLogin 1
                            // marks mFrameList index 3 as present.
                            if (!deviceChannel.isEnable() || deviceChannel.getNetLogin() == 0) {
                                mFrameList.get(channnelIndex+1).setDeviceNotExistOrUnsupport();
                            }else{
                                mFrameList.get(channnelIndex+1).setDeviceIsExist();
                            }
                        }

                    }
                    break;
                }
            }catch (JSONException e){e.printStackTrace();}
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true each time the screen stops.
        Constants.ISCLICK = true;
    }
}
