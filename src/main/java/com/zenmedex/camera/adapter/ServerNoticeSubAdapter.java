/*
 * Shows each notice's title, content and time, and a "more" marker when the notice carries a URL.
 * A tap on such a notice opens LoadH5UrlActivity with the title and URL under the extra
 * "LoadH5UrlBean". addData appends each new page at the end of the list.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.h5.LoadH5UrlActivity;
import com.zenmedex.camera.activity.h5.bean.LoadH5UrlBean;
import com.zenmedex.camera.bean.SeverNoticeSubBean;
import com.zenmedex.camera.utils.DateUtil;

import java.util.List;

/**
 * The notices of one kind, page by page; a notice with a web page opens it on a tap.
 */
public class ServerNoticeSubAdapter extends BaseRecyclerAdapter<SeverNoticeSubBean.SystemNewsBean> {

    public ServerNoticeSubAdapter(Context context, List<SeverNoticeSubBean.SystemNewsBean> data, int layoutResId) {
        super(context, data, layoutResId);
        setOnRecyclerItemClickListener((view, position) -> {
            SeverNoticeSubBean.SystemNewsBean item = getItem(position);
            // Notices with a null or empty URL ignore taps, which matches the hidden "more" marker
            // in convert.
            if (!TextUtils.isEmpty(item.getUrl())) {
                Intent intent = new Intent(mContext, LoadH5UrlActivity.class);
                intent.putExtra("LoadH5UrlBean", new LoadH5UrlBean(item.getTitle(), item.getUrl()));
                mContext.startActivity(intent);
            }
        });
    }

    /** Appends the next page. */
    public void addData(List<SeverNoticeSubBean.SystemNewsBean> data) {
        // Example: with 20 rows loaded and a page of 10, notifyItemRangeInserted(20, 10) binds
        // only the new rows and leaves the scroll position alone. The page list must not be null.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    protected void convert(BaseViewHolder holder, SeverNoticeSubBean.SystemNewsBean item) {
        holder.setText(R.id.tv_notice_title, item.getTitle());
        holder.setText(R.id.tv_notice_content, item.getContent());
        holder.setText(R.id.tv_notice_time, DateUtil.getStringDateByLong(item.getTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
        holder.setVisible(R.id.tv_notice_more, !TextUtils.isEmpty(item.getUrl()));
    }
}
