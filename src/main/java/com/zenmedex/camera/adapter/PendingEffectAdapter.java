/*
 * Fills one row per package with its name, its start and end times formatted by DateUtil with the
 * default date format and joined by " - ", and a status label picked from the package state.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.PageNameBean;
import com.zenmedex.camera.utils.DateUtil;

import java.util.List;

/**
 * My packages of one service: name, period and whether it is in use, waiting or over.
 */
public class PendingEffectAdapter extends BaseRecyclerAdapter<PageNameBean.PackageListBean> {

    public PendingEffectAdapter(Context context, List<PageNameBean.PackageListBean> data) {
        super(context, data, R.layout.item_pending_effect);
    }

    @Override
    protected void convert(BaseViewHolder holder, PageNameBean.PackageListBean item) {
        holder.setText(R.id.tv_package_name, item.getPackage_name());
        holder.setText(R.id.tv_package_time, DateUtil.getStringDateByLong(item.getStart_time(), DateUtil.DEFAULT_DATE_FORMAT)
                + " - " + DateUtil.getStringDateByLong(item.getEnd_time(), DateUtil.DEFAULT_DATE_FORMAT));
        // State 1 shows "running" and 0 shows "waiting". Any other value, such as 2 or -1, falls
        // through to "over".
        holder.setText(R.id.tv_package_state, item.getState() == 1 ? R.string.devset_package_running
                : item.getState() == 0 ? R.string.devset_package_waiting : R.string.devset_package_over);
    }
}
