/*
 * Binds AlarmsBean rows to item_attendance views and works out date grouping while binding, by
 * comparing each row's start time with the row above it. Same-day rows must therefore sit next to
 * each other in the list. The list given to the constructor is held by reference, not copied, so
 * clearData and loading more change the caller's list too. Taps on a row's snapshot go to the
 * AdcClickListener, if one is set.
 */
package com.zenmedex.camera.modules.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.views.RectangleView;

import java.util.List;

/**
 * The attendance log: per recognition the time, the person and the snapshot. The first row of a
 * day shows the date; every row carries its date as content description and tag 2 (first of its
 * day) or 3 (others), which the screen's sticky date header reads.
 */
public class StickyAttendanceAdapter extends RecyclerView.Adapter<StickyAttendanceAdapter.Holder> {

    public interface AdcClickListener {
        void onHeadImageClickListener(AlarmsBean alarms, RectangleView view);
    }

    private final Context mContext;
    private final List<AlarmsBean> mData;
    private AdcClickListener mListener;

    public StickyAttendanceAdapter(Context context, List<AlarmsBean> data) {
        mContext = context;
        mData = data;
    }

    public void setAdcClickListener(AdcClickListener listener) {
        mListener = listener;
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /** Adds a page of rows. */
    public void notifyDataChangeAfterLoadMore(List<AlarmsBean> more, boolean changed) {
        // When changed is false the rows are added but nothing is notified, so the caller must
        // notify the adapter itself.
        mData.addAll(more);
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_attendance, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AlarmsBean alarm = mData.get(position);
        // A null start time becomes an empty string, so the substring checks below never see null.
        String time = alarm.getvStartLocalTime() == null ? "" : alarm.getvStartLocalTime();
        // The day is the first ten characters. For a "yyyy-MM-dd HH:mm:ss" time (19 characters)
        // that is the date part; a shorter time is used whole.
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        String prevTime = position == 0 ? null : mData.get(position - 1).getvStartLocalTime();
        // A null previous time counts as empty. An empty day matches any previous time through
        // startsWith(""), so a row without a time is a first row only at position 0.
        boolean first = position == 0 || !(prevTime == null ? "" : prevTime).startsWith(day);
        holder.itemView.setContentDescription(day);
        holder.itemView.setTag(first ? 2 : 3);
        holder.date.setText(day);
        holder.date.setVisibility(first ? View.VISIBLE : View.GONE);
        // A time longer than 11 characters shows from index 11 onward, e.g. "HH:mm:ss" out of
        // "yyyy-MM-dd HH:mm:ss".
        holder.time.setText(time.length() > 11 ? time.substring(11) : time);
        holder.name.setText(alarm.getPersonName());
        GlideUtil.getInstance().load(mContext, holder.head, alarm.getImageUrl());
        // The listener is read at tap time, so one set after binding still receives taps.
        holder.head.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onHeadImageClickListener(alarm, holder.head);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView time;
        final TextView name;
        final RectangleView head;

        Holder(View view) {
            super(view);
            date = view.findViewById(R.id.tv_atd_date);
            time = view.findViewById(R.id.tv_atd_time);
            name = view.findViewById(R.id.tv_atd_name);
            head = view.findViewById(R.id.iv_atd_head);
        }
    }
}
