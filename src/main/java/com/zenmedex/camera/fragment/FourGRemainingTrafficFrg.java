/*
 * Shows one 4G data package: total and remaining megabytes, a gauge filled to the remaining share,
 * colour-coded images, and a line giving either the days to settlement or an expiry notice.
 * getInstance shares one fragment, and onCreateView inflates that fragment's view once and rebinds
 * it on each creation. setShowView writes a package bean into the bound widgets, so it needs a
 * live, bound view.
 */
package com.zenmedex.camera.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.FourgBean;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.views.SinkingView;

public class FourGRemainingTrafficFrg extends Fragment {
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.sinking)
    SinkingView sinking;

    @Bind(R.id.tv_remaining_flow)
    TextView tvRemainingFlow;
    @Bind(R.id.tv_total_flow)
    TextView tvTotalFlow;
    @Bind(R.id.rl_sinking_lay)
    RelativeLayout rlSinkingLay;
    @Bind(R.id.settlement_date)
    TextView settlementDate;
    /**
     * Cached root view, cleared only in onDestroy and not in onDestroyView.
     */
    View mView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so setShowView must not run between here and the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
    }

    /**
     * Every caller gets the same fragment, which is created when the holder class below is first
     * loaded, on the first call.
     */
    public static FourGRemainingTrafficFrg getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private static class SingletonInstance {
        private final static FourGRemainingTrafficFrg INSTANCE = new FourGRemainingTrafficFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once until onDestroy and then reused, so text and colours set earlier stay
        // until setShowView runs again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_four_g_remaining, null);
        }
        //在多次切换Fragment的时候,由于复用已存在的视图而发生  java.lang.IllegalStateException:
        //这里先将视图从父容器中删除
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // Binding is redone on every creation because onDestroyView unbinds the fields even though
        // the view itself is kept.
        ButterKnife.bind(this, mView);
        return mView;
    }


    public void setShowView(FourgBean.DataBean cloudPackageListBean) {

        int traffic = cloudPackageListBean.getTraffic();//单位M
        double used_traffic = cloudPackageListBean.getUsed_traffic();
        double remain_traffic = cloudPackageListBean.getRemain_traffic();
        // end_time is parsed as epoch milliseconds and turned into the time left; zero or less
        // counts as expired. A non-numeric string makes Long.valueOf throw.
        long end_time = Long.valueOf(cloudPackageListBean.getEnd_time()) - System.currentTimeMillis();
        if (end_time <= 0) {
            settlementDate.setTextColor(ContextCompat.getColor(getContext(), R.color.style_red_2_color));
            settlementDate.setText(getString(R.string.the_package_has_expired));
        } else {
            //当前月剩余天数
            long DistanceEndOfMonth = DateUtil.DistanceEndOfMonth();
            settlementDate.setTextColor(ContextCompat.getColor(getContext(), R.color.style_gray_1_text_color));
            settlementDate.setText(getString(R.string.distance_settlement_date) + DistanceEndOfMonth + getString(R.string.distance_settlement_date_day));
        }

        tvTotalFlow.setText(getString(R.string.total_flow) + traffic + "MB");
        tvRemainingFlow.setText(remain_traffic + "MB");
        // Share left: 512 remaining of 1024 gives 0.5. remain_traffic is a double, so the division
        // is floating point, and a traffic of 0 gives NaN or infinity instead of an exception.
        float percent = (float) (remain_traffic / traffic);//剩余流量占比
        sinking.setPercent(percent);

        //state 为 2 或流量用尽时显示红色
        if (cloudPackageListBean.getState() == 2 || (traffic - used_traffic <= 0)) {
            image.setImageResource(R.mipmap.save_img_red);
            rlSinkingLay.setBackgroundResource(R.mipmap.save_img_red_outside);
        } else if (end_time <= 0) {//失效
            image.setImageResource(R.mipmap.save_img_gray);
            rlSinkingLay.setBackgroundResource(R.mipmap.save_img_gray_outside);
        } else if (percent <= 0.1) {//剩余流量不足%10时候显示
            image.setImageResource(R.mipmap.save_img_orange);
            rlSinkingLay.setBackgroundResource(R.mipmap.save_img_orange_outside);
        } else {//正常情况下显示
            image.setImageResource(R.mipmap.save_img_blue);
            rlSinkingLay.setBackgroundResource(R.mipmap.save_img_blue_outside);
        }
    }
}
