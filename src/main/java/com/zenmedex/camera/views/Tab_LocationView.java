/*
 * A panel that inflates its own layout and shows presets in a three-column grid through an inner
 * adapter. It has two modes, held in selecting. Normally a tap reports the preset to go to; in
 * picking mode a tap toggles the preset in the selected list and reports whether it is now picked.
 * Edit switches between the modes and notifies the host. The host reads the picks with
 * getSelectPoint and ends the mode with complete or cancelSeletState. setData replaces the presets
 * and drops all picks.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.PrePositionBean;
import com.zenmedex.camera.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Live view's presets panel: the saved presets (picture and name); a tap turns the camera there.
 * Edit switches to picking presets (for the delete window the host shows), Refresh reloads them.
 */
public class Tab_LocationView extends LinearLayout {

    public interface OnLocationListener {
        void onLocalRefresh();

        void onGotoCollection(PrePositionBean preset);

        void onLocalModify();

        void onLocalModifyCancel();

        void onLocalMobile(boolean isSelect);
    }

    private final RecyclerView list;
    private final View empty;
    private final Adapter adapter;
    /**
     * Presets are matched with contains and remove, so two presets that are equal by equals count
     * as one pick.
     */
    private final ArrayList<PrePositionBean> selected = new ArrayList<>();
    /**
     * True while picking. The adapter reads it on every bind to decide whether the check boxes
     * show.
     */
    private boolean selecting;
    private OnLocationListener listener;

    public Tab_LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_location, this);
        list = findViewById(R.id.rv_location);
        empty = findViewById(R.id.tv_location_empty);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new Adapter(context);
        list.setAdapter(adapter);
        findViewById(R.id.tv_location_refresh).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLocalRefresh();
            }
        });
        findViewById(R.id.tv_location_edit).setOnClickListener(v -> {
            // Edit does nothing when there are no presets or no listener, so picking mode cannot
            // start on an empty grid.
            if (adapter.getItemCount() == 0 || listener == null) {
                return;
            }
            if (selecting) {
                // A second Edit tap leaves picking mode and tells the host the edit was cancelled.
                cancelSeletState();
                listener.onLocalModifyCancel();
            } else {
                selecting = true;
                // Rebinding every item makes the check boxes appear.
                adapter.notifyDataSetChanged();
                listener.onLocalModify();
            }
        });
    }

    public void setDeviceInfo(DevicesBean device) {
        // The device is not used. This call only empties the grid and shows the empty label until
        // setData runs.
        setData(null);
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    /** The presets to show; null when they could not be loaded. */
    public void setData(List<PrePositionBean> presets) {
        selected.clear();
        // The adapter gets a copy, so later changes to the caller's list do not reach it; null
        // becomes an empty list. Picks are cleared first so none refer to presets from the old
        // list.
        adapter.setData(presets == null ? new ArrayList<>() : new ArrayList<>(presets));
        empty.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
    }

    /**
     * Returns a copy, so the caller cannot change the picks.
     */
    public ArrayList<PrePositionBean> getSelectPoint() {
        return new ArrayList<>(selected);
    }

    /** Leaves picking: no preset is picked any more. */
    public void cancelSeletState() {
        selecting = false;
        selected.clear();
        // Rebinding hides the check boxes and clears their ticks.
        adapter.notifyDataSetChanged();
    }

    /** Editing is done (the delete window closed). */
    public void complete() {
        cancelSeletState();
    }

    private class Adapter extends BaseRecyclerAdapter<PrePositionBean> {

        Adapter(Context context) {
            // The adapter starts with no data; setData supplies it.
            super(context, null, R.layout.item_live_preset);
        }

        @Override
        protected void convert(BaseViewHolder holder, PrePositionBean preset) {
            GlideUtil.getInstance().loadDevC(mContext, holder.getView(R.id.iv_preset_image), preset.getImage_url());
            holder.setText(R.id.tv_preset_name, preset.getName());
            CheckBox check = holder.getView(R.id.cb_preset);
            check.setVisibility(selecting ? VISIBLE : GONE);
            // The tick comes from selected rather than from the recycled view, so a reused cell
            // shows the right state.
            check.setChecked(selected.contains(preset));
            // The listener and the mode are read at tap time, so a cell bound before picking mode
            // started still toggles correctly.
            holder.itemView.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (selecting) {
                    boolean pick = !selected.contains(preset);
                    if (pick) {
                        selected.add(preset);
                    } else {
                        selected.remove(preset);
                    }
                    // The bound box is set directly instead of rebinding. The host hears true for
                    // a new pick and false for a removal.
                    check.setChecked(pick);
                    listener.onLocalMobile(pick);
                } else {
                    listener.onGotoCollection(preset);
                }
            });
        }
    }
}
