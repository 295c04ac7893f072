/*
 * Binds alarms into a row layout the caller passes in, which must contain iv_alarm_image and
 * tv_alarm_time. Only the picture takes taps, and each tap reaches the listener with the row's
 * position at that moment.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.utils.GlideUtil;

import java.util.List;

/**
 * The alarm strip under a device row: each alarm's picture and time; a tap goes to the listener.
 */
public class CameraFrgAlarmAdapter extends BaseRecyclerAdapter<AlarmsBean> {

    private OnAlarmClickLinstener mLinstener;

    public CameraFrgAlarmAdapter(Context context, List<AlarmsBean> data, int layoutResId, int devType) {
        super(context, data, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmsBean alarm) {
        ImageView image = holder.getView(R.id.iv_alarm_image);
        GlideUtil.getInstance().loadDevC(mContext, image, alarm.getImageUrl());
        // The label starts at index 11. For the 19-character form in the comment below, that
        // leaves the 8 characters HH:mm:ss. A null time, or one of 11 characters or fewer, shows
        // an empty label.
        String time = alarm.getvStartLocalTime();
        // "yyyy-MM-dd HH:mm:ss": the strip shows the time of day
        holder.setText(R.id.tv_alarm_time, time != null && time.length() > 11 ? time.substring(11) : "");
        holder.setOnClickListener(R.id.iv_alarm_image, v -> {
            if (mLinstener != null) {
                // The position is read on the tap, so it reflects where the row is now.
                mLinstener.onAlarmClick(alarm, holder.getAdapterPosition());
            }
        });
    }

    public void setOnAlarmClickLinstener(OnAlarmClickLinstener linstener) {
        mLinstener = linstener;
    }

    public interface OnAlarmClickLinstener {
        void onAlarmClick(AlarmsBean alarm, int position);
    }
}
