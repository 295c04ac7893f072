/*
 * Shows each title as an item_family_ship row. The constructor sets the base adapter's item-click
 * hook, which forwards a tapped title to the listener.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.zenmedex.camera.R;

import java.util.List;

/**
 * Relationship titles (dad, mum, ...) to pick as a member's name.
 */
public class FamilayRegisterShipAdapter extends BaseRecyclerAdapter<String> {

    public interface OnShipClickListener {
        void OnShipClick(String name);
    }

    private OnShipClickListener mListener;
    /**
     * Starts true. The flag is checked when the tap happens, so changing it needs no redraw.
     */
    private boolean mEnabled = true;

    public FamilayRegisterShipAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_family_ship);
        setOnRecyclerItemClickListener((view, position) -> {
            if (mEnabled && mListener != null) {
                // getItem reads the title at the tapped position at the time of the tap.
                mListener.OnShipClick(getItem(position));
            }
        });
    }

    public void setOnShipClickListener(OnShipClickListener listener) {
        mListener = listener;
    }

    /** While false, taps on a title do nothing. */
    public void setEnableChanged(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_ship, item);
    }
}
