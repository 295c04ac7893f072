/*
 * Holds its own copy of the records and two tables keyed by task id. `selected` holds the ids
 * chosen in select mode. `progress` holds a text that overrides the state label while a task's
 * video is being made or downloaded. The refresh* methods and onCannel update progress and rebind.
 * modifySuc and deleteSelectSuc act on the selected ids and then clear them. Both tables are keyed
 * by id rather than position, so neither refreshData nor loadMoreData resets them, and they follow
 * a task across reloads.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.TimeMachineListBean;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The time-lapse list: each task's cover, device, span and state (recording, waiting, or the
 * progress of making its video), a dot while unseen. In select mode a tap toggles the item (a
 * recording task cannot be chosen); otherwise it goes to the listener.
 */
public class TimeVideoAdapter extends BaseRecyclerAdapter<TimeMachineListBean.RecordsBean> {

    public interface OnClickRecordsListener {
        void OnRecordsItemClick(TimeMachineListBean.RecordsBean record, int position);

        void OnRecordsItemSelectClick(TimeMachineListBean.RecordsBean record, int position);

        void OnNotAllowedClick();
    }

    private OnClickRecordsListener listener;
    private boolean selectModel;
    /**
     * Ids of the chosen tasks. convert draws the check mark from this set, and taps in select mode
     * toggle ids in it.
     */
    private final Set<String> selected = new HashSet<>();
    /** what making a task's video shows now, by task id */
    private final Map<String, String> progress = new HashMap<>();

    public TimeVideoAdapter(Context context, List<TimeMachineListBean.RecordsBean> data) {
        // The list is copied, so later changes to the caller's list do not alter the rows, and the
        // adapter can replace its own list freely.
        super(context, new ArrayList<>(data), R.layout.item_time_video);
    }

    public void setOnClickRecordsListener(OnClickRecordsListener listener) {
        this.listener = listener;
    }

    public void refreshData(List<TimeMachineListBean.RecordsBean> records) {
        setData(new ArrayList<>(records));
    }

    public void loadMoreData(List<TimeMachineListBean.RecordsBean> records) {
        // Builds a new list of the current rows plus the new page and hands it to setData, so the
        // order is old rows first.
        List<TimeMachineListBean.RecordsBean> all = new ArrayList<>(mData);
        all.addAll(records);
        setData(all);
    }

    public List<TimeMachineListBean.RecordsBean> getData() {
        return mData;
    }

    public void setSelectModel(boolean selectModel) {
        this.selectModel = selectModel;
        notifyDataSetChanged();
    }

    /** Chooses every finished task loaded so far. */
    public void setSelectAll() {
        setSelectCurrentPageAll();
    }

    public void setSelectCurrentPageAll() {
        for (TimeMachineListBean.RecordsBean r : mData) {
            // State 0 (recording) is skipped, as taps also refuse it. Any other state, such as 1
            // or 2, is added.
            if (r.getState() != 0) {
                selected.add(r.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectData() {
        // A copy, so the caller can keep or change it without touching the selection.
        return new ArrayList<>(selected);
    }

    /** The task was seen. */
    public void setModify(String id) {
        for (TimeMachineListBean.RecordsBean r : mData) {
            // Marks every record with this id as read. The rebind that follows hides its unread
            // dot.
            if (r.getId().equals(id)) {
                r.setIsRead(1);
            }
        }
        notifyDataSetChanged();
    }

    /** The chosen tasks were marked read. */
    public void modifySuc() {
        // Each id runs a full pass over the rows and a rebind. deselectAll then empties the set,
        // so the check marks clear.
        for (String id : selected) {
            setModify(id);
        }
        deselectAll();
    }

    public void deleteSelectSuc() {
        // Keeps the unselected rows in their order. The selection is cleared before setData, so
        // the rebound rows show no check marks.
        List<TimeMachineListBean.RecordsBean> kept = new ArrayList<>();
        for (TimeMachineListBean.RecordsBean r : mData) {
            if (!selected.contains(r.getId())) {
                kept.add(r);
            }
        }
        selected.clear();
        setData(kept);
    }

    private void show(String id, String text) {
        // A null text removes the override, so convert falls back to the label for the task state.
        if (text == null) {
            progress.remove(id);
        } else {
            progress.put(id, text);
        }
        notifyDataSetChanged();
    }

    public void refreshDownloadProress(String id, float value) {
        // value is a fraction from 0 to 1. Example: 0.42 shows 42, and the cast truncates, so
        // 0.999 shows 99.
        show(id, mContext.getString(R.string.tv_time_video_downloading, (int) (value * 100)));
    }

    public void refreshDownloadFinished(String id) {
        show(id, mContext.getString(R.string.tv_time_video_ready));
    }

    public void refreshDownloadFailed(String id) {
        show(id, mContext.getString(R.string.tv_time_video_failed));
    }

    public void refreshDownloadWait(String id) {
        show(id, mContext.getString(R.string.tv_time_video_waiting));
    }

    public void refreshCreating(String id, float value) {
        // Uses the same fraction-to-percent conversion as the download progress, shown with the
        // "creating" text.
        show(id, mContext.getString(R.string.tv_time_video_creating, (int) (value * 100)));
    }

    public void onCannel(String id) {
        // Dropping the override brings back the plain state label for this task.
        show(id, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimeMachineListBean.RecordsBean record) {
        GlideUtil.getInstance().loadDevC(mContext, holder.getView(R.id.iv_time_cover), record.getCoverUrl());
        holder.setText(R.id.tv_time_name, record.getDeviceName());
        holder.setText(R.id.tv_time_span, DateUtil.getStringDateByLong(record.getStartTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT)
                + " - " + DateUtil.getStringDateByLong(record.getEndTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
        // A progress text for this id wins over the label derived from the state.
        String state = progress.get(record.getId());
        if (state == null) {
            // State 0 shows recording, state 2 shows not started, and any other value shows
            // finished.
            state = mContext.getString(record.getState() == 0 ? R.string.tv_time_video_recording
                    : record.getState() == 2 ? R.string.tv_time_video_not_started : R.string.tv_time_video_finished);
        }
        holder.setText(R.id.tv_time_state, state);
        // The dot shows unless isRead is exactly 1.
        holder.setVisible(R.id.view_point, record.getIsRead() != 1);
        ImageView check = holder.getView(R.id.iv_time_select);
        check.setVisibility(selectModel ? ImageView.VISIBLE : ImageView.GONE);
        check.setImageResource(selected.contains(record.getId()) ? R.mipmap.login_btn_check_pre : R.mipmap.login_btn_check);
        // The listener is attached on every bind and captures this bind's record. The position is
        // read at tap time.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (!selectModel) {
                if (listener != null) {
                    listener.OnRecordsItemClick(record, position);
                }
            } else if (record.getState() == 0) {
                if (listener != null) {
                    listener.OnNotAllowedClick();
                }
            } else {
                // Toggles the id. remove returns false when the id is absent, and it is then
                // added.
                if (!selected.remove(record.getId())) {
                    selected.add(record.getId());
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.OnRecordsItemSelectClick(record, position);
                }
            }
        });
    }
}
