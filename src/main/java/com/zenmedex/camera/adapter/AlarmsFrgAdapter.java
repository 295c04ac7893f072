/*
 * Binds each AlarmsBean to an item_live_alarm row: its picture through GlideUtil, its local start
 * time, and a dot for unread alarms. Read mode and the playing alarm id are adapter state.
 * setReadSn redraws every row so the highlight moves. setReadModel redraws nothing, so its effect
 * shows only after a later refresh or setReadSn. Taps pass the alarm and its adapter position at
 * tap time to the listener.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of alarms: picture and time, a dot on the unread ones. In read mode the alarm being
 * played (setReadSn) is highlighted instead. A tap goes to the listener.
 */
public class AlarmsFrgAdapter extends BaseRecyclerAdapter<AlarmsBean> {

    public interface OnClickAlarmItemListener {
        void OnAlarmItemClick(AlarmsBean alarm, int position);

        void OnAlarmItemSelectClick(AlarmsBean alarm, int position);

        void OnNotAllowedClick();
    }

    private OnClickAlarmItemListener listener;
    private boolean readModel;
    private String readSn;

    public AlarmsFrgAdapter(Context context, List<AlarmsBean> data) {
        super(context, data, R.layout.item_live_alarm);
    }

    public void setOnClickAlarmItemListener(OnClickAlarmItemListener listener) {
        this.listener = listener;
    }

    public void setReadModel(boolean readModel) {
        this.readModel = readModel;
    }

    /** The alarm now playing. */
    public void setReadSn(String alarmId) {
        readSn = alarmId;
        notifyDataSetChanged();
    }

    public void refreshData(List<AlarmsBean> alarms) {
        // The adapter gets its own copy of the list, so the caller may keep changing theirs.
        setData(new ArrayList<>(alarms));
    }

    /** Appends a further page. */
    public void loadMoreData(List<AlarmsBean> alarms) {
        // Builds a new list of the old rows followed by the new page and hands it to setData,
        // instead of adding to mData in place.
        List<AlarmsBean> all = new ArrayList<>(mData);
        all.addAll(alarms);
        setData(all);
    }

    public void remove(int position) {
        // Removes the alarm from the backing list and animates only that row; positions after it
        // shift down by one.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmsBean alarm) {
        ImageView image = holder.getView(R.id.iv_alarm_image);
        GlideUtil.getInstance().loadDevC(mContext, image, alarm.getImageUrl());
        holder.setText(R.id.tv_alarm_time, alarm.getvStartLocalTime() == null ? "" : alarm.getvStartLocalTime());
        // A row counts as playing only in read mode and only when the ids match; a null alarm id
        // never matches, even when readSn is null too.
        boolean playing = readModel && alarm.getAlarmId() != null && alarm.getAlarmId().equals(readSn);
        // A translucent blue tint marks the playing row; 0, fully transparent, clears the tint
        // from a recycled view that had it.
        holder.itemView.setBackgroundColor(playing ? 0x201E6FD9 : 0);
        // Status 1 counts as read; the dot shows for any other status, but never on the playing
        // row.
        holder.setVisible(R.id.view_point, alarm.getStatus() != 1 && !playing);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, so it stays right after remove has
                // shifted rows.
                listener.OnAlarmItemClick(alarm, holder.getAdapterPosition());
            }
        });
    }
}
