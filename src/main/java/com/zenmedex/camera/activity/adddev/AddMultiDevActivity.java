/*
 * Shows a three-column grid of addable device products loaded through a presenter and sends the
 * user into the matching pairing screen for the tapped product. onCreate starts the spinner and
 * the first request; the presenter answers through onAddProductSuccess or onAddProductFail, which
 * fill the grid or show an empty view. A pull-down or a tap on the empty image requests the list
 * again. A tap on a product copies it into AddDeviceTypeManager, derives a bind tip from it and
 * branches to the QR scan screen (behind a camera-permission check from Android M on), network
 * setup, or the attendance setup screen. A static instance exposes the live activity to other
 * screens between onCreate and onDestroy.
 */
package com.zenmedex.camera.activity.adddev;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.mvp.AddDeviceBean;
import com.zenmedex.camera.activity.adddev.mvp.AddProductPresenter;
import com.zenmedex.camera.activity.adddev.mvp.AddProductPresenterImpl;
import com.zenmedex.camera.activity.adddev.mvp.AddProductView;
import com.zenmedex.camera.activity.adddev.mvp.DataBean;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BindDevTypeBen;
import com.zenmedex.camera.modules.attendance.AttendanceCfgMainActivity;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.Utils;
import com.zenmedex.camera.widget.PermissionUtil;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddMultiDevActivity extends BaseActivity implements OnRecyclerItemClickListener,
        AddProductView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.add_swipe)
    SwipeRefreshLayout addSwipe;
    /**
     * Empty-view parts, inflated in onCreate and reused by both response callbacks to swap the
     * picture and text.
     */
    ImageView emptyImage;
    TextView emptyContent;
    private View notDataView;
    BaseRecyclerAdapter<DataBean> mAdapder;
    List<BindDevTypeBen> devTypes = new ArrayList<>();
    private AddProductPresenter mAddProductPresenter;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     */
    static AddMultiDevActivity instance = null;
    /**
     * Result of thoughProductAbilityToBind for the last tapped product, kept so the asynchronous
     * permission callback can still decide whether to add the isScanBind extra.
     */
    private int bindTypeTip;
    String language = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recycler and addSwipe are used right after this call, so they must be bound by the time
        // it returns.
        setView(R.layout.activity_addmulti_dev);
        setTvTitle(getString(R.string.qr_tt));
        instance = this;
        language = Locale.getDefault().getLanguage();
        // Spinner is turned on before the first request and turned off only in the success or
        // failure callback.
        addSwipe.setRefreshing(true);
        addSwipe.setOnRefreshListener(this);
        addSwipe.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        initRecycler();
        mAddProductPresenter = new AddProductPresenterImpl(this);
        mAddProductPresenter.getProductListAction();
        // Static state read by other screens; the tap time is recorded and add_type is set each
        // time this screen opens.
        Constants.click_add_time = System.currentTimeMillis();
        Constants.add_type = 2;
        // Inflated against the grid's parent without attaching it; the adapter attaches it only
        // when a response is empty or fails.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recycler.getParent(), false);
        emptyImage = (ImageView) notDataView.findViewById(R.id.empty_image);
        emptyContent = (TextView) notDataView.findViewById(R.id.empty_content);
        // The activity is the click listener, so a tap on the empty image reaches onClick(View)
        // and reloads the list.
        emptyImage.setOnClickListener(this);
    }

    public static AddMultiDevActivity getInstance() {
        return instance;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Raises a shared static flag whenever the screen leaves the foreground.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAddProductPresenter != null) {
            // Detaches the view so later presenter callbacks do not reach this destroyed activity.
            mAddProductPresenter.unAttachView();
        }
        instance = null;
    }

    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(layoutManager);
        // Starts empty; onAddProductSuccess replaces the data. Each cell shows the device name and
        // loads the product image through GlideUtil.
        mAdapder = new BaseRecyclerAdapter<DataBean>(this, new ArrayList(), R.layout.add_dev_types_item) {
            @Override
            protected void convert(BaseViewHolder holder, DataBean item) {
                holder.setText(R.id.tv_name, item.getDev_name());
                ImageView view = (ImageView) holder.getView(R.id.iv_image);
                GlideUtil.getInstance().loadAdd(AddMultiDevActivity.this, view, item.getProduct_image());
            }
        };
        recycler.setAdapter(mAdapder);
        mAdapder.openLoadAnimation(false);
        mAdapder.setOnRecyclerItemClickListener(this);
    }

    /**
     * Any exception in the branching is caught and printed, so a bad item leaves the user on this
     * screen.
     */
    @Override
    public void onItemClick(View v, int position) {
        try {
            // Repeated taps in quick succession are dropped before any screen is started.
            if (Utils.isFastClick()) {
                return;
            }
            DataBean dataBean = mAdapder.getItem(position);
            if (dataBean != null) {
                DataBean.ProductConfigBean productBean = dataBean.getProduct_config();
                if (productBean != null) {
                    // copyObject must run first: thoughProductAbilityToBind reads the product just
                    // copied into the manager.
                    AddDeviceTypeManager.getInstance().copyObject(dataBean);
                    bindTypeTip = AddDeviceTypeManager.getInstance().thoughProductAbilityToBind();
                    LogUtil.i("AddMultiDevActivity", "bindTypeTip==>" + bindTypeTip);
                    // Product type 0 always goes to the QR screen, whatever the bind tip. The
                    // isScanBind extra is added only when the tip is 5.
                    if (productBean.getProduct_type() == 0) {
                        // Below Android M the camera permission is granted at install, so the scan
                        // screen starts directly; from M on it waits for the runtime grant.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(this, AddQRcodeActivity.class);
                            if (bindTypeTip == 5) {
                                intent.putExtra("isScanBind", true);
                            }
                            startActivity(intent);
                        } else {
                            getPermission();
                        }
                    } else if (bindTypeTip == 2) {//smartconfig配网
                        goSmartBind();
                    } else if (bindTypeTip == 5) {//扫一扫配网
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            Intent intent = new Intent(this, AddQRcodeActivity.class);
                            intent.putExtra("isScanBind", true);
                            startActivity(intent);
                        } else {
                            getPermission();
                        }
                    } else if (bindTypeTip == 4) {
                        startActivity(new Intent(this, AttendanceCfgMainActivity.class));
                        finish();
                    }
                } else {
                    // A product without a config cannot be routed, so the user only sees a toast.
                    ToastUtils.MyToastC("产品运维有问题，请联系运维人员");
                    return;
                }
            } else {
                LogUtil.i("AddMultiDevActivity", "bindTypeTip==>" + "dataBean ==NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 权限处理
    public void getPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Shared flag that lets only one scan screen start per grant: once it is
                        // set, later grants return early until other code clears it.
                        if (Constants.isClickScan) {
                            return;
                        }
                        Constants.isClickScan = true;
                        Intent intent = new Intent(AddMultiDevActivity.this, AddQRcodeActivity.class);
                        if (bindTypeTip == 5) {
                            intent.putExtra("isScanBind", true);
                        }
                        startActivity(intent);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The two shared lists are emptied first so they hold only this request's
                        // denials.
                        if (PermissionUtil.refusedPers.size() > 0) {
                            PermissionUtil.refusedPers.clear();
                        }
                        if (PermissionUtil.caterPers.size() > 0) {
                            PermissionUtil.caterPers.clear();
                        }
                        // Each denied permission goes to refusedPers if the user chose never to be
                        // asked again, otherwise to caterPers.
                        for (String per : data) {
                            if (AndPermission.hasAlwaysDeniedPermission(AddMultiDevActivity.this, per)) {
                                PermissionUtil.refusedPers.add(per);
                            } else {
                                PermissionUtil.caterPers.add(per);
                            }
                        }
                        // Permissions that can still be asked take precedence: the dialog offers
                        // to ask again by calling getPermission once more. Only when every denial
                        // is permanent does the second dialog send the user to the system
                        // settings.
                        if (PermissionUtil.caterPers.size() > 0) {
                            RuleAlertDialog dialog = new RuleAlertDialog(AddMultiDevActivity.this).builder()
                                    .setCancelable(false)
                                    .setTitle(null)
                                    .setMsg("[" + getString(R.string.app_name) + "] " + getString(R.string.permission_tip) + "\r\n" + PermissionUtil.transformText(AddMultiDevActivity.this, PermissionUtil.caterPers))
                                    .setPositiveButton(getString(R.string.authorize_now), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getPermission();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.next_time_say), null);
                            dialog.show();
                        } else if (PermissionUtil.refusedPers.size() > 0) {
                            RuleAlertDialog dialog = new RuleAlertDialog(AddMultiDevActivity.this).builder()
                                    .setCancelable(false)
                                    .setTitle(null)
                                    .setMsg(getString(R.string.permission_refused_tip1) + getString(R.string.app_name) + getString(R.string.permission_refused_tip2)
                                            + "\r\n" + PermissionUtil.transformText(AddMultiDevActivity.this, PermissionUtil.refusedPers))
                                    .setPositiveButton(getString(R.string.go_to_settings), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PermissionUtil.toPermissionSetting(AddMultiDevActivity.this);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.next_time_say), null);
                            dialog.show();
                        }
                    }
                }).start();
    }

    /**
     * Any exception while checking the network falls through to initGo, so pairing still proceeds.
     */
    private void goSmartBind() {
        try {
            if (isNetworkAvailable()) {
                initGo();
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.add_nonetwifi));
                // With no usable connection the user is sent to the system Wi-Fi picker instead of
                // a pairing screen.
                goWifiSet();
            }
        } catch (Exception e) {
            initGo();
        }
    }

    /**
     * Sensor devices start at the sensor step screen with the device type as an extra; all others
     * go to the device check screen. The QR screen, if still alive, is closed together with this
     * one, so back does not return to either.
     */
    private void initGo() {
        if (AddDeviceTypeManager.getInstance().isSensorDev()) {//是传感器设备
            Intent intent = new Intent(this, AddSensorStep1Activity.class);
            intent.putExtra("devtype", AddDeviceTypeManager.getInstance().getDeviceType());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AddCheckDevActivity.class);
            startActivity(intent);
        }
        if (AddQRcodeActivity.getInstance() != null) {
            AddQRcodeActivity.getInstance().finish();
        }
        finish();
    }

    private void goWifiSet() {
        Intent intent = new Intent();
        intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(intent);
    }

    /**
     * Counts only a connected Wi-Fi or mobile network as available; other network types, no active
     * network, a missing service or any exception give false.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // Side effect: records the network kind in shared state, 1 for Wi-Fi and 0
                        // for mobile.
                        Constants.netWakeType = 1;
                        return true;
                    } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Constants.netWakeType = 0;
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Back button handler, wired through the view binder.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A null response is ignored apart from stopping the spinner. A code other than 2000 shows the
     * server message as a toast and leaves the grid as it was.
     */
    @Override
    public void onAddProductSuccess(AddDeviceBean addDeviceBean) {
        try {
            addSwipe.setRefreshing(false);
            if (null != addDeviceBean) {
                if (addDeviceBean.getCode() == 2000) {
                    List<DataBean> dataBeans = addDeviceBean.getData();
                    if (dataBeans != null) {
                        // A non-empty list replaces the grid. An empty list shows the equipment
                        // picture with the no-device text, while a null list shows the same
                        // picture with the network error text.
                        if (dataBeans.size() > 0) {
                            mAdapder.setData(dataBeans);
                        } else {//无数据
                            emptyImage.setImageResource(R.mipmap.blank_img_equipment);
                            emptyContent.setText(getText(R.string.sensor_no_text));
                            mAdapder.addEmptyView(notDataView);
                        }
                    } else {
                        emptyImage.setImageResource(R.mipmap.blank_img_equipment);
                        emptyContent.setText(getText(R.string.net_err));
                        mAdapder.addEmptyView(notDataView);
                    }
                } else {
                    ToastUtils.MyToast(addDeviceBean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike an empty result, a failed request shows the network picture and also shows a toast.
     */
    @Override
    public void onAddProductFail(String error) {
        try {
            addSwipe.setRefreshing(false);
            emptyImage.setImageResource(R.mipmap.blank_img_network);
            emptyContent.setText(getText(R.string.net_err));
            mAdapder.addEmptyView(notDataView);
            ToastUtils.MyToast(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared reload path for the pull-down gesture and the empty-image tap. The swipe layout shows
     * its own spinner, which the callbacks turn off.
     */
    @Override
    public void onRefresh() {
        if (mAddProductPresenter != null) {
            mAddProductPresenter.getProductListAction();
        }
    }

    /**
     * Registered only on the empty image, so every call here reloads the product list.
     */
    @Override
    public void onClick(View view) {
        onRefresh();
    }
}
