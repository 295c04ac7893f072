/*
 * Lists the account's attendance machines and binds newly set-up ones. CloudDevicesHelper loads
 * the cloud device list, and onSuccCloud keeps only type 14. The network button opens the Wi-Fi
 * set-up screen; while this activity lives, it is registered with MNBindDevProcessor, so a
 * machine's bind request reaches OnRequestToBindDevice. That method passes the request to
 * AddDevHelper, which adds the device, and a success reply reloads the list so the new machine
 * appears.
 */
package com.zenmedex.camera.modules.attendance;

import MNSDK.MNBindDevProcessor;
import MNSDK.inface.IMNBindDeviceFace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.yufan.wifi.cfg.activity.YuFanWifiMainActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.BindDevBeean;
import com.zenmedex.camera.bean.CloudDeviceBean;
import com.zenmedex.camera.presenter.AddDevHelper;
import com.zenmedex.camera.presenter.CloudDevicesHelper;
import com.zenmedex.camera.presenter.viewinface.AddDevView;
import com.zenmedex.camera.presenter.viewinface.CloudDevicesView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendance machines: the account's attendance cameras (type 14), each opening its
 * attendance log, and the network set-up of a new machine, which is bound to the account when it
 * asks, as the add screens bind a camera.
 */
public class AttendanceCfgMainActivity extends BaseActivity implements CloudDevicesView, IMNBindDeviceFace, AddDevView {

    /**
     * Device type that marks an attendance machine in the cloud list.
     */
    static final int ATTENDANCE_TYPE = 14;

    private BaseRecyclerAdapter<DevicesBean> mAdapter;
    private CloudDevicesHelper devicesHelper;
    private AddDevHelper addDevHelper;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attendance_cfg);
        setTvTitle(getString(R.string.attendance_machines));
        tvEmpty = findViewById(R.id.tv_attendance_empty);
        RecyclerView list = findViewById(R.id.rv_attendance_devices);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseRecyclerAdapter<DevicesBean>(this, null, R.layout.item_attendance_device) {
            @Override
            protected void convert(BaseViewHolder holder, DevicesBean item) {
                holder.setText(R.id.tv_attendance_device, item.getDev_name());
            }
        };
        mAdapter.setOnRecyclerItemClickListener((view, position) -> {
            Intent intent = new Intent(this, AttendanceActivity.class);
            intent.putExtra("device", mAdapter.getItem(position));
            startActivity(intent);
        });
        list.setAdapter(mAdapter);
        findViewById(R.id.btn_attendance_network).setOnClickListener(v ->
                startActivity(new Intent(this, YuFanWifiMainActivity.class)));
        devicesHelper = new CloudDevicesHelper(this);
        devicesHelper.getCloudDeviceList();
        addDevHelper = new AddDevHelper(this);
        // Registration lasts until onDestroy, so bind requests are handled only while this screen
        // exists.
        MNBindDevProcessor.getInstance().register(this);
    }

    @Override
    public void OnRequestToBindDevice(String json, int length) {
        // The raw request goes to the helper before the parse, whatever its bind state.
        addDevHelper.sendSDKCallBack(json);
        BindDevBeean bind = new Gson().fromJson(json, BindDevBeean.class);
        // Only a bind state of 0 leads to adding the device to the account; a null parse or any
        // other state is ignored.
        if (bind != null && bind.getBindState() == 0) {
            addDevHelper.addDeviceData(bind.getDeviceSn(), bind.getVn(), 2, Constants.Lon, Constants.Lat);
        }
    }

    @Override
    public void onSucc(BaseBean baseBean) {
        // Code 2000 counts as a successful add; the list is reloaded instead of the row being
        // inserted locally.
        if (baseBean.getCode() == 2000) {
            devicesHelper.getCloudDeviceList();
        } else {
            ToastUtils.MyToast(getString(R.string.add_addfaiue));
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.MyToast(getString(R.string.add_addfaiue));
    }

    @Override
    public void onSuccCloud(CloudDeviceBean bean) {
        // A null device list yields an empty list, which shows the empty notice.
        List<DevicesBean> machines = new ArrayList<>();
        if (bean.getDevices() != null) {
            for (DevicesBean device : bean.getDevices()) {
                if (device.getType() == ATTENDANCE_TYPE) {
                    machines.add(device);
                }
            }
        }
        mAdapter.setData(machines);
        tvEmpty.setVisibility(machines.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorCloudDevices(String msg) {
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bind requests from reaching the helpers after they are torn
        // down.
        MNBindDevProcessor.getInstance().unregister(this);
        addDevHelper.onDestory();
        devicesHelper.onDestory();
        super.onDestroy();
    }
}
