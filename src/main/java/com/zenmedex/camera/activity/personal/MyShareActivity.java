/*
 * Shows the account's own devices with their share counts. onCreate builds the adapter over an
 * empty list and creates the list helper, and each onResume requests the sorted device list.
 * onSuccDevListSortData keeps only devices with authority 0, replaces the adapter data and toggles
 * the empty text. Tapping a row passes that device to ShareMeToFriendsActivity.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.DevListSortBean;
import com.zenmedex.camera.presenter.DevListsHelper;
import com.zenmedex.camera.presenter.viewinface.DevListsView;
import com.zenmedex.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Me tab's sharing: the account's own devices with how many users each is shared with; a tap
 * opens the device's sharing (its users, invitations, sharing more). The title bar's right text
 * adds a device a friend shared. The list reloads whenever the screen shows again.
 */
public class MyShareActivity extends BaseActivity implements DevListsView {

    private DevListsHelper devListsHelper;
    private BaseRecyclerAdapter<DevicesBean> adapter;
    /**
     * Shown only when the filtered list is empty.
     */
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_share);
        setTvTitle(getString(R.string.my_share_title));
        setRight(getString(R.string.share_add_title));
        setRightClickListener(() -> startActivity(new Intent(this, ShareAddDevSelectActivity.class)));
        tvEmpty = findViewById(R.id.tv_my_share_empty);
        adapter = new BaseRecyclerAdapter<DevicesBean>(this, new ArrayList<>(), R.layout.item_my_share) {
            @Override
            protected void convert(BaseViewHolder holder, DevicesBean device) {
                holder.setText(R.id.tv_share_dev_name, device.getDev_name());
                // A null user list counts as 0 users.
                int users = device.getUsers() == null ? 0 : device.getUsers().size();
                holder.setText(R.id.tv_share_dev_users, getString(R.string.my_share_users, users));
            }
        };
        adapter.setOnRecyclerItemClickListener((view, position) -> {
            Intent intent = new Intent(this, ShareMeToFriendsActivity.class);
            // The item is read at tap time, so it reflects the latest data set by
            // onSuccDevListSortData.
            intent.putExtra("myDevicesBean", adapter.getItem(position));
            startActivity(intent);
        });
        RecyclerView list = findViewById(R.id.rv_my_share);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        devListsHelper = new DevListsHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first show after onCreate and any return from the
        // sharing or add-device screens, so share counts stay current.
        devListsHelper.getSortDevLists();
    }

    @Override
    public void onSuccDevListSortData(DevListSortBean bean) {
        List<DevicesBean> own = new ArrayList<>();
        // A null device list is treated as empty, which clears the list and shows the empty text.
        if (bean.getDevices() != null) {
            for (DevicesBean device : bean.getDevices()) {
                // Only authority 0 is kept; devices with any other authority are left out.
                if (device.getAuthority() == 0) {
                    own.add(device);
                }
            }
        }
        adapter.setData(own);
        tvEmpty.setVisibility(own.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorDevListsData(String msg) {
        // On failure the list keeps what it showed before.
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        devListsHelper.onDestory();
    }
}
