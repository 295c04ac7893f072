/*
 * Replacement for com.github.library.BaseRecyclerAdapter (a quick-adapter library that no registry
 * serves): a RecyclerView adapter over a list that inflates one row layout and lets the subclass
 * bind each item. Written from the app's calls, not the library's code.
 */
package com.github.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.library.listener.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private OnRecyclerItemClickListener mClickListener;
    /** shown as the only row while the list is empty */
    private View mEmptyView;
    private static final int EMPTY = -1;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutResId) {
        mContext = context;
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    /** Replaces the list and redraws every row. */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** Rows appear without an entry animation in this replacement either way. */
    public void openLoadAnimation(boolean open) {
    }

    /** Taps on a row give the row view and its position. */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mClickListener = listener;
    }

    /** The view shown in place of the rows while the list is empty. */
    public void addEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.isEmpty() && mEmptyView != null ? EMPTY : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY) {
            if (mEmptyView.getParent() != null) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            return new BaseViewHolder(mEmptyView);
        }
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != EMPTY) {
            convert(holder, mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() && mEmptyView != null ? 1 : mData.size();
    }
}
