/*
 * Shows one row per kind of service notice with its title, its newest notice's content and that
 * notice's time. A tap hands the entry at that position to the listener, which opens the list for
 * that kind.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.SeverNoticeBean;
import com.zenmedex.camera.utils.DateUtil;

import java.util.List;

/**
 * The kinds of service notice: title, newest notice and its time; a tap goes to the listener.
 */
public class SeverNoticeAdapter extends BaseRecyclerAdapter<SeverNoticeBean.SystemNewsBean> {

    public interface OnClickNoticeItemListener {
        void onItemClick(SeverNoticeBean.SystemNewsBean systemNewsBean);
    }

    private OnClickNoticeItemListener mListener;

    public SeverNoticeAdapter(Context context, List<SeverNoticeBean.SystemNewsBean> data, int layoutResId) {
        super(context, data, layoutResId);
        // The listener is read at tap time, so taps before setOnClickNoticeItemListener are
        // ignored.
        setOnRecyclerItemClickListener((view, position) -> {
            if (mListener != null) {
                mListener.onItemClick(getItem(position));
            }
        });
    }

    public void setOnClickNoticeItemListener(OnClickNoticeItemListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SeverNoticeBean.SystemNewsBean item) {
        holder.setText(R.id.tv_notice_title, item.getTitle());
        holder.setText(R.id.tv_notice_content, item.getContent());
        // A time of zero or below shows an empty label instead of formatting the zero instant as a
        // date.
        holder.setText(R.id.tv_notice_time, item.getTime() > 0
                ? DateUtil.getStringDateByLong(item.getTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT) : "");
    }
}
