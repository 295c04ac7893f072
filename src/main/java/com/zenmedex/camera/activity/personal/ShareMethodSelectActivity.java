/*
 * Screen offering two ways to share a device, by QR code or by account name, and listing the
 * device's recent shares. onCreate reads the device bean and permission from the launching intent,
 * builds the list adapter, shows a loading dialog and creates the history helper. Each onResume
 * asks the helper for the history by serial number, and the helper answers through
 * onGetDevSharedHistorySuc or onGetDevSharedHistoryFailed. Each callback dismisses the dialog and
 * updates the empty-state text. Each navigation is guarded by the static Constants.ISCLICK flag,
 * which is cleared on launch and set again in onStop.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.ShareQrCodeActivity;
import com.zenmedex.camera.adapter.RecentlySharedAdapter;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.DevSharedHistoryBean;
import com.zenmedex.camera.presenter.DeviceSharedHistoryHelper;
import com.zenmedex.camera.presenter.viewinface.DeviceSharedHistoryView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DensityUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

public class ShareMethodSelectActivity extends BaseActivity implements
        DeviceSharedHistoryView, RecentlySharedAdapter.OnClickItemLinstener {

    private String TAG = this.getClass().getSimpleName();
    @Bind(R.id.line_view)
    View lineView;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_noshare_history)
    TextView tvNoshareHistory;
    @Bind(R.id.rl_recycler_lay)
    RelativeLayout rlRecyclerLay;
    @Bind(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;

    RecentlySharedAdapter mAdapter;
    /**
     * devId and devType keep these defaults when the intent carries no devicesBean.
     */
    private String devId = "";
    private int devType = 1;
    /**
     * Defaults to 1 without a "permission" extra and is passed unchanged to every screen this one
     * opens.
     */
    private int mPermission = 1;
    LinearLayout.LayoutParams recyclerLayLayoutParams;
    /**
     * Height captured in onCreate, restored whenever the history rows do not fit the bottom
     * layout.
     */
    private int originalRecyclerLayHeight;

    DeviceSharedHistoryHelper sharedHistoryHelper;

    LoadingDialog loadingDialog;

    private DevicesBean devicesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_method_select);
        setTvTitle(getString(R.string.tv_device_sharing_method));
        loadingDialog = new LoadingDialog(this).setTimeOut(15000);
        devicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        if (devicesBean != null) {
            devId = devicesBean.getId();
            devType = devicesBean.getType();
        }

        mPermission = getIntent().getIntExtra("permission", 1);
        initData();
        // The dialog stays up until a history callback or onDestroy dismisses it.
        loadingDialog.show();
        sharedHistoryHelper = new DeviceSharedHistoryHelper(this);
        // The cast requires rlRecyclerLay's parent to be a LinearLayout; this same params object
        // is changed and reapplied on each history result.
        recyclerLayLayoutParams = (LinearLayout.LayoutParams) rlRecyclerLay.getLayoutParams();
        originalRecyclerLayHeight = recyclerLayLayoutParams.height;
    }

    private void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecentlySharedAdapter(this, null);
        mAdapter.setOnClickItemLinstener(this);
        mAdapter.openLoadAnimation(false);
        recycler.setAdapter(mAdapter);
    }

    @OnClick({R.id.ll_QR_code_sharing, R.id.ll_Account_sharing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_QR_code_sharing:
                // The first tap clears the shared flag, so further taps here or on a history row
                // do nothing until onStop sets it again.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, ShareQrCodeActivity.class);
                    intent.putExtra("devicesBean", devicesBean);
                    intent.putExtra("permission", mPermission);
                    // page_num is 1 for the QR code screen and 2 for the account screen.
                    intent.putExtra("page_num", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_Account_sharing:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, ShareWithUserNameActivity.class);
                    intent.putExtra("devicesBean", devicesBean);
                    intent.putExtra("permission", mPermission);
                    intent.putExtra("page_num", 2);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onClickItem(DevSharedHistoryBean.ListBean listBean) {
        // Same one-shot guard as the buttons; the chosen share record goes along as historyBean,
        // and no page_num is sent.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            Intent intent = new Intent(this, ShareWithUserNameActivity.class);
            intent.putExtra("historyBean", listBean);
            intent.putExtra("devicesBean", devicesBean);
            intent.putExtra("permission", mPermission);
            startActivity(intent);
        }
    }

    protected void onResume() {
        super.onResume();
        if (sharedHistoryHelper != null && devicesBean != null) {
            // Runs on every return to the foreground, so shares made on the screens this one
            // opened appear in the list; nothing is requested without a devicesBean.
            sharedHistoryHelper.getDevSharedHistory(devicesBean.getSn());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The launched screen covering this one triggers onStop, which re-enables navigation for
        // the next time this screen is used.
        Constants.ISCLICK = true;
    }

    protected void onDestroy() {
        super.onDestroy();
        if (sharedHistoryHelper != null) {
            sharedHistoryHelper.onDestory();
        }
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onGetDevSharedHistoryFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A failure reuses the empty-state label for the network error and also shows a toast; the
        // list keeps whatever it held.
        tvNoshareHistory.setVisibility(View.VISIBLE);
        tvNoshareHistory.setText(getString(R.string.net_err_and_try));
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));

    }

    @Override
    public void onGetDevSharedHistorySuc(DevSharedHistoryBean sharedHistoryBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A null bean or null list falls through to the same network-error display as a failed
        // request.
        if (sharedHistoryBean != null && sharedHistoryBean.getList() != null) {
            if (sharedHistoryBean.getList().size() == 0) {
                tvNoshareHistory.setVisibility(View.VISIBLE);
                tvNoshareHistory.setText(getString(R.string.tv_no_sharing_history));
            } else {
                tvNoshareHistory.setVisibility(View.GONE);
            }
            mAdapter.setData(sharedHistoryBean.getList());
            // Example: if dip2px returns 142 per row and the bottom layout is 500 px tall, 3 rows
            // give 426 and the area shrinks to 426, while 4 rows give 568 and the original height
            // is restored.
            int allItemHeight = DensityUtil.dip2px(this,71) * sharedHistoryBean.getList().size();
            // The recycler area shrinks only when every row fits in the bottom layout. Otherwise
            // its original height is restored. An empty list gives height 0.
            if (allItemHeight <= llBottomLay.getHeight()) {
                recyclerLayLayoutParams.height = allItemHeight;
                rlRecyclerLay.setLayoutParams(recyclerLayLayoutParams);
            } else {
                recyclerLayLayoutParams.height = originalRecyclerLayHeight;
                rlRecyclerLay.setLayoutParams(recyclerLayLayoutParams);
            }
        } else {
            // Unlike the failure callback, the adapter data and area height are left unchanged
            // here.
            tvNoshareHistory.setVisibility(View.VISIBLE);
            tvNoshareHistory.setText(getString(R.string.net_err_and_try));
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }
}
