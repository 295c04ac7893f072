/*
 * Replacement for com.jcodecraeer.xrecyclerview.XRecyclerView (not served by any registry): a list
 * that asks for a refresh when pulled down at its top and for the next page when scrolled to its
 * end, until told there is no more. Written from the app's calls, not the library's code.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mListener;
    private boolean loadingMoreEnabled = true;
    private boolean noMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The spinner styles of the library; this list shows none. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || mListener == null || !loadingMoreEnabled || noMore || loadingMore
                || refreshing || !(lm instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (getAdapter().getItemCount() > 0 && last >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = e.getY() - downY;
                if (downY >= 0 && pulled > 150 && !canScrollVertically(-1) && !refreshing && mListener != null) {
                    refreshing = true;
                    noMore = false;
                    mListener.onRefresh();
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }
}
