/*
 * Shows each recent share target's account and avatar, loading the avatar through GlideUtil. A row
 * tap passes that entry to the listener so the caller can share with that account again.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.DevSharedHistoryBean;
import com.zenmedex.camera.utils.GlideUtil;

import java.util.List;

/**
 * The accounts a device was shared with lately; a tap shares with that account again.
 */
public class RecentlySharedAdapter extends BaseRecyclerAdapter<DevSharedHistoryBean.ListBean> {

    public interface OnClickItemLinstener {
        void onClickItem(DevSharedHistoryBean.ListBean listBean);
    }

    private OnClickItemLinstener mListener;

    public RecentlySharedAdapter(Context context, List<DevSharedHistoryBean.ListBean> data) {
        super(context, data, R.layout.item_recently_shared);
        // The listener is read at tap time, so taps before setOnClickItemLinstener is called are
        // ignored rather than failing.
        setOnRecyclerItemClickListener((view, position) -> {
            if (mListener != null) {
                mListener.onClickItem(getItem(position));
            }
        });
    }

    public void setOnClickItemLinstener(OnClickItemLinstener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, DevSharedHistoryBean.ListBean item) {
        // TextUtils.isEmpty treats null and "" alike, so the phone number is shown when present
        // and the email otherwise.
        holder.setText(R.id.tv_history_account, TextUtils.isEmpty(item.getPhone()) ? item.getEmail() : item.getPhone());
        ImageView head = holder.getView(R.id.iv_history_head);
        GlideUtil.getInstance().loadHeadView(mContext, head, item.getAvatar());
    }
}
