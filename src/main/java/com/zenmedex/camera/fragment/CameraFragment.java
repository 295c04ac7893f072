/*
 * Shows the account's devices. initLoadDate draws the list saved by DevListSortBean, then
 * DevListsHelper fetches the fresh list, and each success makes CoverStoreHelper load the
 * per-device tags into the adapter. Pull to refresh, the "refresh" string event and DelDevEvent
 * all restart that chain. The adapter reports row actions through the listener methods, and most
 * of them open a screen for the row's DevicesBean. A row's alarm strip is fetched by getAlarmBySn
 * and kept in stripAlarms and stripDevice until one of its alarms is tapped.
 */
package com.zenmedex.camera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.AddDevActivity;
import com.zenmedex.camera.activity.adddev.AddMultiDevActivity;
import com.zenmedex.camera.activity.adddev.AddQRcodeActivity;
import com.zenmedex.camera.activity.alarm.CloudPlayActivity;
import com.zenmedex.camera.activity.homepage.LiveNvrPlayActivity;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.activity.homepage.FourGActivity;
import com.zenmedex.camera.activity.homepage.SensorActivity;
import com.zenmedex.camera.adapter.CameraFrgAdapter;
import com.zenmedex.camera.adapter.CameraFrgAlarmAdapter;
import com.zenmedex.camera.adapter.CloudDateHolder;
import com.zenmedex.camera.base.BaseFragment;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmListAllBean;
import com.zenmedex.camera.bean.AlarmTypeBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.CoverStoreBean;
import com.zenmedex.camera.bean.DevListSortBean;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.event.DelDevEvent;
import com.zenmedex.camera.presenter.CoverStoreHelper;
import com.zenmedex.camera.presenter.DevListsHelper;
import com.zenmedex.camera.presenter.EventAlarmHelper;
import com.zenmedex.camera.presenter.viewinface.CoverStoreView;
import com.zenmedex.camera.presenter.viewinface.DevListsView;
import com.zenmedex.camera.presenter.viewinface.EventAlarmView;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen's device list: the account's devices from the cloud (the last list at once, then
 * the fresh one), pull to reload, then each device's tags (cloud storage, unread alarms, offline
 * time) from the cloud.
 */
public class CameraFragment extends BaseFragment implements CameraFrgAdapter.OnItemClickLinstener,
        CameraFrgAlarmAdapter.OnAlarmClickLinstener, DevListsView, CoverStoreView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so an
     * older fragment's destroy cannot clear a newer one.
     */
    public static CameraFragment Mfragment;
    /** NVR channels with a camera, by sn + channel number */
    public static Map<String, Boolean> mNvrChannelsInfo = new HashMap<>();

    private SwipeRefreshLayout swipe;
    private TextView tvNoDevice;
    private CameraFrgAdapter mAdapter;
    /**
     * showDevices replaces this list rather than filling it, and the adapter gets each new list
     * through setMData.
     */
    private List<DevicesBean> mDevices = new ArrayList<>();
    private DevListsHelper devListsHelper;
    private CoverStoreHelper coverStoreHelper;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helpers and the EventBus registration are made here and released in onDestroy, tying
        // them to the fragment's life rather than its view's.
        super.onCreate(savedInstanceState);
        Mfragment = this;
        devListsHelper = new DevListsHelper(this);
        coverStoreHelper = new CoverStoreHelper(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        swipe = thisView.findViewById(R.id.camera_swipe);
        tvNoDevice = thisView.findViewById(R.id.tv_no_device);
        RecyclerView recycler = thisView.findViewById(R.id.camera_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CameraFrgAdapter(getActivity(), mDevices);
        mAdapter.setOnItemClickLinstener(this);
        mAdapter.setOnAlarmClickLinstener(this);
        recycler.setAdapter(mAdapter);
        swipe.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        swipe.setOnRefreshListener(this);
        thisView.findViewById(R.id.tv_add_device).setOnClickListener(this::onAddDevice);
        // The empty-list text also opens the product list.
        tvNoDevice.setOnClickListener(v -> startActivity(new Intent(getActivity(), AddMultiDevActivity.class)));
    }

    /** The add button: scan the device's QR code, pick its product, or type its serial number. */
    private void onAddDevice(View anchor) {
        // Item ids pick the screen: 0 opens the QR scan, 1 the product list, and any other the
        // serial-number entry. Each screen starts with an empty sn extra.
        PopupMenu menu = new PopupMenu(getActivity(), anchor);
        menu.getMenu().add(0, 0, 0, R.string.adddev_menu_scan);
        menu.getMenu().add(0, 1, 1, R.string.adddev_menu_products);
        menu.getMenu().add(0, 2, 2, R.string.smart_three);
        menu.setOnMenuItemClickListener(item -> {
            Class<?> screen = item.getItemId() == 0 ? AddQRcodeActivity.class
                    : item.getItemId() == 1 ? AddMultiDevActivity.class : AddDevActivity.class;
            startActivity(new Intent(getActivity(), screen).putExtra("sn", ""));
            return true;
        });
        menu.show();
    }

    @Override
    protected void initLoadDate() {
        // Draws the last saved list at once. The spinner is started here by hand because onRefresh
        // does not show it; a pull shows it by itself.
        DevListSortBean last = DevListSortBean.readSerializableObject();
        if (last != null) {
            showDevices(last.getDevices());
        }
        swipe.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only the device list is requested; the tags follow in onSuccDevListSortData.
        devListsHelper.getSortDevLists();
    }

    /** "refresh": a device was added. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Any other string posted on the bus is ignored.
        if ("refresh".equals(msg)) {
            onRefresh();
        }
    }

    /** A device was unbound or left in its settings: the list is loaded again without it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelDevEvent(DelDevEvent event) {
        // The event's sn and id are not used; the whole list is reloaded from the cloud.
        onRefresh();
    }

    @Override
    public void onSuccDevListSortData(DevListSortBean bean) {
        // Stops the spinner, draws the fresh list, then requests the tags, whose reply goes to the
        // adapter.
        swipe.setRefreshing(false);
        showDevices(bean.getDevices());
        coverStoreHelper.getCoverStore();
    }

    @Override
    public void onErrorDevListsData(String msg) {
        // The reply can arrive after the activity is gone; nothing is touched then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        swipe.setRefreshing(false);
        // A null message falls back to the generic network error text.
        ToastUtils.MyToastBottom(msg == null ? getString(R.string.net_err) : msg);
    }

    @Override
    public void onGetCoverStoreSuc(CoverStoreBean bean) {
        // The whole tag bean goes to the adapter, which draws each row's tags from it.
        mAdapter.setCoverStore(bean);
    }

    /** The tags stay as they were. */
    @Override
    public void onGetCoverStoreFailed(String msg) {
    }

    /**
     * A device's cover is its last live snapshot when the user chose none (logo_type 0) and the
     * snapshot is still on disk.
     */
    private void showDevices(List<DevicesBean> devices) {
        // A null list becomes an empty one, which shows the no-device text. Otherwise the given
        // list itself is kept and its devices are changed in place.
        mDevices = devices == null ? new ArrayList<>() : devices;
        for (DevicesBean device : mDevices) {
            // The snapshot path is read from the cutoPic preferences under the device's sn.
            // Example: logo_type 0 with an existing file uses that file as the local logo; an
            // empty path, a missing file or any other logo_type sets null.
            String snapshot = SharedPreferUtils.read("cutoPic", device.getSn(), "");
            boolean onDisk = !snapshot.isEmpty() && new File(snapshot).exists();
            device.setLocalLogo(device.getLogo_type() == 0 && onDisk ? snapshot : null);
        }
        mAdapter.setMData(mDevices);
        tvNoDevice.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Redraws the rows (banners and icons read from the preferences). */
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    public void refreshDevImage() {
        // Runs the cover check again on the current list without asking the cloud.
        showDevices(mDevices);
    }

    public void refreshCoverStore() {
        // Asks the cloud for the tags again without reloading the device list.
        coverStoreHelper.getCoverStore();
    }

    /** A sleeping device woke up. */
    public void setDevOnline(String sn) {
        // Every row with that sn is set online (1) in place, then all rows are redrawn.
        for (DevicesBean device : mDevices) {
            if (device.getSn().equals(sn)) {
                device.setOnline(1);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /** The alarms shown in the open alarm strip, and their device. */
    private List<AlarmsBean> stripAlarms = new ArrayList<>();
    private DevicesBean stripDevice;

    /** The alarm strip of a row: the device's alarms of the last 7 days (up to 20), newest first. */
    public void getAlarmBySn(DevicesBean device, boolean refresh) {
        // Each call uses a new EventAlarmHelper with an anonymous view, and results reach the
        // adapter keyed by sn, with null on failure. stripDevice and stripAlarms change only on
        // success. The window 7 * 24 * 3600 * 1000L is 604,800,000 ms; the L on the last factor
        // makes the product a long.
        new EventAlarmHelper(new EventAlarmView() {
            @Override
            public void onGetAlarmsSuc(AlarmListAllBean bean) {
                stripDevice = device;
                stripAlarms = bean.getAlarms() == null ? new ArrayList<>() : bean.getAlarms();
                mAdapter.searchFinished(device.getSn(), stripAlarms);
            }

            @Override
            public void onGetAlarmsFailed(String msg) {
                mAdapter.searchFinished(device.getSn(), null);
            }
        }).getNewAlarmData(device.getSn(), System.currentTimeMillis() - 7 * 24 * 3600 * 1000L,
                System.currentTimeMillis(), null, null, null, 0, 20);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no event can call onRefresh on a helper that has already been
        // released.
        EventBus.getDefault().unregister(this);
        devListsHelper.onDestory();
        coverStoreHelper.onDestory();
        if (Mfragment == this) {
            Mfragment = null;
        }
        super.onDestroy();
    }

    /*
     * Row actions: each opens its screen for the row's device (live view, settings, sharing, the
     * device's services, 4G card, battery, network, firmware update, help, rename, video password,
     * alarm player). A long press and a shared user's share mark have no screen of their own.
     */

    @Override
    public void onSetPwdAction(DevicesBean devicesBean) {
        // The video password screen gets the whole device under deviceBean.
        android.content.Intent intent = new android.content.Intent(getActivity(), com.zenmedex.camera.activity.devconfiguration.VideoEncryptActivity.class);
        intent.putExtra("deviceBean", devicesBean);
        startActivity(intent);
    }

    @Override
    public void onLongClickAction() {
    }

    @Override
    public void onSetDevName(DevicesBean devicesBean) {
        // The rename screen gets only the name and sn, not the device.
        android.content.Intent intent = new android.content.Intent(getActivity(), com.zenmedex.camera.activity.devconfiguration.DevSetNameActivity.class);
        intent.putExtra("devName", devicesBean.getDev_name());
        intent.putExtra("devSn", devicesBean.getSn());
        startActivity(intent);
    }

    @Override
    public void onLiveAction(DevicesBean devicesBean) {
        // Type 11 opens the sensor screen, and type 4 the NVR live view. Any other type opens the
        // camera live view, with the saved snapshot path under imgStr, which is empty when there
        // is none.
        if (devicesBean.getType() == 11) { // an air sensor
            startActivity(new Intent(getActivity(), SensorActivity.class).putExtra("device", devicesBean));
            return;
        }
        Intent intent = new Intent(getActivity(), devicesBean.getType() == 4 ? LiveNvrPlayActivity.class : LivePlayActivity.class);
        intent.putExtra("device_info", devicesBean);
        intent.putExtra("imgStr", SharedPreferUtils.read("cutoPic", devicesBean.getSn(), ""));
        startActivity(intent);
    }

    @Override
    public void onAutoPlay(DevicesBean devicesBean) {
    }

    @Override
    public void onGotoOtherShareAction(DevicesBean devicesBean) {
    }

    @Override
    public void onDevHelp(DevicesBean devicesBean) {
        // The help screen gets only the sn and id.
        android.content.Intent intent = new android.content.Intent(getActivity(), com.zenmedex.camera.activity.adddev.DevHelpActivity.class);
        intent.putExtra("deviceSn", devicesBean.getSn());
        intent.putExtra("deviceId", devicesBean.getId());
        startActivity(intent);
    }

    @Override
    public void onShareAction(DevicesBean devicesBean) {
        // The sharing screen gets the whole device under devicesBean.
        startActivity(new android.content.Intent(getActivity(), com.zenmedex.camera.activity.personal.ShareMeToFriendsActivity.class)
                .putExtra("devicesBean", devicesBean));
    }

    /** The adapter opens the row's alarm strip itself (getAlarmBySn). */
    @Override
    public void onShowMsgAction(DevicesBean devicesBean, int position) {
    }

    /** The device's services: cloud video, pictures, 4G data, storage capacity. */
    @Override
    public void onCloudStorageAction(DevicesBean devicesBean) {
        // The services screen gets the device under deviceData.
        android.content.Intent intent = new android.content.Intent(getActivity(), com.zenmedex.camera.activity.devconfiguration.DevServiceActivity.class);
        intent.putExtra("deviceData", devicesBean);
        startActivity(intent);
    }

    /** A device's settings: new ones (and NVRs, sensors) speak the new protocol, older ones the old. */
    @Override
    public void onMoreSetAction(DevicesBean devicesBean) {
        // Types 4, 10, 11 and 16 always get the new settings screen. Any other type gets it only
        // when AbilityTools.isNewProtocol returns true, and otherwise gets Old_DevSetMainActivity.
        int type = devicesBean.getType();
        android.content.Intent intent = new android.content.Intent(getActivity(), type == 4 || type == 10 || type == 11
                || type == 16 || com.prilalix.player.tools.AbilityTools.isNewProtocol(devicesBean, false)
                ? com.zenmedex.camera.activity.devconfiguration.DevSetMainActivity.class
                : com.zenmedex.camera.activity.devconfig_old.Old_DevSetMainActivity.class);
        intent.putExtra("newDevice", devicesBean);
        startActivity(intent);
    }

    @Override
    public void onToUpdateFirm(DevicesBean devicesBean, Bundle bundle) {
        // The adapter's bundle is the whole payload, and Click_upgrade_position is added with the
        // value list.
        android.content.Intent intent = new android.content.Intent(getActivity(), com.zenmedex.camera.activity.devconfiguration.DevUpFirmActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("Click_upgrade_position", "list");
        startActivity(intent);
    }

    @Override
    public void onBatteryPowerAction(DevicesBean devicesBean) {
        // The battery screen gets the device under devicesBean.
        android.content.Intent intent = new android.content.Intent(getActivity(), com.zenmedex.camera.activity.devconfiguration.BatteryPowerActivity.class);
        intent.putExtra("devicesBean", devicesBean);
        startActivity(intent);
    }

    @Override
    public void onDevWifiInfoAction(DevicesBean devicesBean, WifiSignBean signBean) {
        // Type 4 gets its own network screen. Both screens receive the device and the row's signal
        // bean.
        android.content.Intent intent = new android.content.Intent(getActivity(), devicesBean.getType() == 4
                ? com.zenmedex.camera.activity.devconfiguration.DevNvrWifiInfoActivity.class : com.zenmedex.camera.activity.devconfiguration.DevWifiInfoActivity.class);
        intent.putExtra("devicesBean", devicesBean);
        intent.putExtra("wifiSignBean", signBean);
        startActivity(intent);
    }

    @Override
    public void onFourGPay(DevicesBean devicesBean) {
        // The 4G screen takes the device's id and name, not the device.
        startActivity(new Intent(getActivity(), FourGActivity.class)
                .putExtra("device_id", devicesBean.getId()).putExtra("device_name", devicesBean.getDev_name()));
    }

    /** An alarm of the strip plays in CloudPlayActivity, with the strip's alarms. */
    @Override
    public void onAlarmClick(AlarmsBean alarm, int position) {
        // Sends the strip last loaded by getAlarmBySn with its device. The 7-day range is computed
        // again now, so it can end slightly later than the one that loaded the strip. The type
        // list is empty.
        CloudDateHolder.getInstance().setData("alarms", new ArrayList<>(stripAlarms));
        Intent intent = new Intent(getActivity(), CloudPlayActivity.class);
        intent.putExtra("selectAlarm", alarm);
        intent.putExtra("startSearchTime", System.currentTimeMillis() - 7 * 24 * 3600 * 1000L);
        intent.putExtra("endSearchTime", System.currentTimeMillis());
        intent.putExtra("alarmTypes", new ArrayList<AlarmTypeBean>());
        // putStringArrayListExtra takes an ArrayList, so each single-item list is copied into one.
        intent.putStringArrayListExtra("deviceSns", new ArrayList<>(Collections.singletonList(stripDevice.getSn())));
        intent.putStringArrayListExtra("deviceIds", new ArrayList<>(Collections.singletonList(stripDevice.getId())));
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
