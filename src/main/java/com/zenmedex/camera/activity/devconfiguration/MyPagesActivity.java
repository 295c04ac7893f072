/*
 * Lists a device's cloud packages and refreshes the list on a pull. onCreate reads the deviceData
 * and pageType extras, shows a loading dialog and asks CloudPagesHelper for the packages. Pulling
 * down to refresh repeats the same request. The success callback groups the packages by state,
 * sorts two of the groups and joins them into one list for PendingEffectAdapter. If any package
 * has charge type 1, a right title item appears that opens the shop page. Both callbacks close the
 * loading dialog and the refresh spinner.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.adapter.PendingEffectAdapter;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.PageNameBean;
import com.zenmedex.camera.presenter.CloudPagesHelper;
import com.zenmedex.camera.presenter.viewinface.CloudPagesView;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description:待生效页面
 */

public class MyPagesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        CloudPagesView, BaseActivity.OnRightTitleItemClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private PendingEffectAdapter mAdapter;

    private DevicesBean mDevice;

    /**
     * These three lists are reused on every refresh. packageType1 ends up holding the merged list
     * that the adapter shows.
     */
    private List<PageNameBean.PackageListBean> packageType0 = new ArrayList<>();
    private List<PageNameBean.PackageListBean> packageType1 = new ArrayList<>();
    private List<PageNameBean.PackageListBean> packageType2 = new ArrayList<>();
    /**
     * Defaults to 1 and is passed unchanged to every request.
     */
    private int mPageType;

    CloudPagesHelper cloudPagesHelper;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_pending_effect);

        setTvTitle(getString(R.string.my_pending_effect_page));
        ButterKnife.bind(this);

        setRightClickListener(this);

        mDevice = (DevicesBean) getIntent().getSerializableExtra("deviceData");
        mPageType = getIntent().getIntExtra("pageType", 1);


        initView();

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        cloudPagesHelper = new CloudPagesHelper(this);
        cloudPagesHelper.getCloudPagesData(mDevice.getId(), mPageType);

    }


    private void initView() {
        swipeRefresh.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        swipeRefresh.setOnRefreshListener(this);
        // The adapter starts with the empty packageType0 list. setData swaps in the merged list
        // after the first successful load.
        mAdapter = new PendingEffectAdapter(MyPagesActivity.this, packageType0);
        mAdapter.openLoadAnimation(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        if (cloudPagesHelper != null) {
            cloudPagesHelper.getCloudPagesData(mDevice.getId(), mPageType);
        }
    }


    /**
     * state 为 1 的 Page 在前，其后是按开始时间顺序排列的 state 0，最后是按开始时间逆序排列的 state 2
     */
    @Override
    public void getCloudPagesSuc(PageNameBean packageListBean) {
        // When the response or its list is null, the lists and the adapter keep the previous data,
        // but the dialog and spinner below still close.
        if (null != packageListBean && null != packageListBean.getPackage_list()) {
            // Clearing first stops a refresh from adding the same packages a second time.
            packageType0.clear();
            packageType1.clear();
            packageType2.clear();
            for (PageNameBean.PackageListBean objBean : packageListBean.getPackage_list()) {
                // A package whose state is not 0, 1 or 2 is dropped and never shown.
                if (objBean.getState() == 0) {
                    packageType0.add(objBean);
                } else if (objBean.getState() == 1) {
                    packageType1.add(objBean);
                } else if (objBean.getState() == 2) {
                    packageType2.add(objBean);
                }
            }
            // For example, state 0 start times 300 and 100 become 100, 300, and state 2 start
            // times 100 and 300 become 300, 100. State 1 packages keep the order they arrived in.
            Collections.sort(packageType0, new PageTimeComparator());
            Collections.sort(packageType2, new ExpiredTimeComparator());
            // Appending to packageType1 gives the display order state 1, then 0, then 2, while
            // packageType0 and packageType2 keep only their own groups.
            packageType1.addAll(packageType0);
            packageType1.addAll(packageType2);

            // The first package with charge type 1 sets the right title and ends the loop. This
            // code does not hide the item when no package matches.
            if (packageType1.size() > 0) {
                for (int i = 0; i < packageType1.size(); i++) {
                    if (packageType1.get(i).getCharge_type() == 1) {
                        setRight(getString(R.string.h_migration));
                        break;
                    }
                }

            }

            mAdapter.setData(packageType1);
        }
        if (loadingDialog != null) loadingDialog.dismiss();
        // The spinner is stopped only when a pull started it. The first load uses the dialog
        // instead.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

    }


    @Override
    public void getCloudPagesFailed(String data) {
        if (loadingDialog != null) loadingDialog.dismiss();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // A failure leaves the current list on screen and only reports the error.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }


    /**
     * 按开始时间顺序排列
     */

    public class PageTimeComparator implements Comparator<PageNameBean.PackageListBean> {

        /**
         * Returns -1 when o1 starts earlier and 1 when it starts later, using comparisons instead
         * of subtraction, so ties return 0.
         */
        @Override
        public int compare(PageNameBean.PackageListBean o1, PageNameBean.PackageListBean o2) {
            // 按开始时间顺序排列
            if (o2.getStart_time() > o1.getStart_time()) {
                return -1;
            }
            if (o2.getStart_time() < o1.getStart_time()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * 按开始时间逆序排列
     */
    public class ExpiredTimeComparator implements Comparator<PageNameBean.PackageListBean> {

        /**
         * Uses the same comparisons as PageTimeComparator with the signs reversed, so a later
         * start sorts first.
         */
        @Override
        public int compare(PageNameBean.PackageListBean o1, PageNameBean.PackageListBean o2) {
            // 按开始时间逆序排列
            if (o2.getStart_time() < o1.getStart_time()) {
                return -1;
            }
            if (o2.getStart_time() > o1.getStart_time()) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public void onRightTitleItemClock() {
        //跳转到 shopweb
        Intent intent = new Intent(this, ShopWebActivity.class);
        // Passes isCloudTro true and the device id to the shop page. finish() then closes this
        // list, so going back from the shop does not return here.
        intent.putExtra("isCloudTro", true);
        intent.putExtra("deviceId", mDevice.getId());
        startActivity(intent);
        finish();
    }

}
