/*
 * Starts with no rows, because a null list is passed to the base adapter, and is filled later
 * through the base adapter. Each row shows the person's name and the clock-in and clock-out times,
 * cut down to the time of day. A row tap goes through the base adapter's item click to the
 * listener, with the record at that position.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.attendance.PunchRecordBean;

/**
 * A day's punch records of the attendance camera: name, clock-in and clock-out.
 */
public class PunchRecordAdapter extends BaseRecyclerAdapter<PunchRecordBean> {

    public interface OnItemClickLinstener {
        void OnItemClick(PunchRecordBean bean);
    }

    private OnItemClickLinstener mListener;

    public PunchRecordAdapter(Context context) {
        super(context, null, R.layout.item_punch_record);
        // Registered once here, but mListener is read at tap time, so a listener set later still
        // gets taps; taps before that are dropped.
        setOnRecyclerItemClickListener((view, position) -> {
            if (mListener != null) {
                mListener.OnItemClick(getItem(position));
            }
        });
    }

    public void setOnItemClickLinstener(OnItemClickLinstener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PunchRecordBean item) {
        holder.setText(R.id.tv_punch_name, item.getName());
        holder.setText(R.id.tv_punch_in, mContext.getString(R.string.tv_record_clock_in) + time(item.getStartTime()));
        holder.setText(R.id.tv_punch_out, mContext.getString(R.string.tv_record_clock_out) + time(item.getEndTime()));
    }

    /**
     * Keeps what follows the first space. A value with no space gives indexOf -1, so substring(0)
     * returns the whole string. A null or empty value shows the "unchecked" text.
     */
    private String time(String dateTime) {
        return TextUtils.isEmpty(dateTime) ? mContext.getString(R.string.tv_record_unchecked)
                : dateTime.substring(dateTime.indexOf(' ') + 1);
    }
}
