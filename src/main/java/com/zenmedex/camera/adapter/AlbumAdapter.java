/*
 * Shows one row per entry in days; on every bind, each row's GridLayout is rebuilt with one square
 * cell per path from the files map. The type string fixed at construction decides whether cells
 * show a play mark and what a tap reports. Ticked paths live in a LinkedHashMap that bind, tap,
 * selectAll and setSelectState all share. Each change to it redraws every row and then calls
 * OnAlbumSelectChanged. setData replaces days and files and drops every tick.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One kind of album file ("image" or "video") by day: each day's date over a grid of its files.
 * A tap on a picture gives all pictures and its index, a tap on a video its path; in select mode a
 * tap ticks or unticks the file instead.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.DayHolder> {

    public interface OnAlbumItemClickListener {
        void OnAlbumImageItemClick(List<String> imageList, int selected);

        void OnAlbumVideoItemClick(String path);

        void OnAlbumSelectChanged();
    }

    private static final int COLUMNS = 4;

    private final Context mContext;
    private final String type;
    private List<String> days;
    private Map<String, List<String>> files = new HashMap<>();
    /**
     * Maps each ticked path to itself; LinkedHashMap keeps the ticks in the order they were made.
     */
    private final Map<String, String> selected = new LinkedHashMap<>();
    private boolean selectState;
    private OnAlbumItemClickListener mListener;

    public AlbumAdapter(Context context, List<String> days, String type) {
        mContext = context;
        this.days = days;
        this.type = type;
    }

    /** Rows appear without an entry animation either way. */
    public void openLoadAnimation(boolean open) {
    }

    public void setOnAlbumItemClickListener(OnAlbumItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<String> days, Map<String, List<String>> files) {
        this.days = days;
        // A null map becomes an empty one, so bind and all() can look days up without checking the
        // map itself.
        this.files = files == null ? new HashMap<>() : files;
        selected.clear();
        notifyDataSetChanged();
    }

    /** The ticked files, path to path. */
    public Map<String, String> getSeletRowMap() {
        // Returns the live map, not a copy: the caller sees later ticks, and changing the map
        // changes what is ticked.
        return selected;
    }

    public void selectAll() {
        for (String path : all()) {
            // put on a path that is already ticked only overwrites it, so selectAll can run more
            // than once.
            selected.put(path, path);
        }
        notifyDataSetChanged();
        selectionChanged();
    }

    public void setSelectState(boolean state) {
        selectState = state;
        // Entering or leaving select mode always starts with nothing ticked.
        selected.clear();
        notifyDataSetChanged();
        selectionChanged();
    }

    /**
     * Flattens files in the order of days and skips days with no entry; image indexes given to the
     * listener count in this order.
     */
    private ArrayList<String> all() {
        ArrayList<String> all = new ArrayList<>();
        for (String day : days) {
            if (files.get(day) != null) {
                all.addAll(files.get(day));
            }
        }
        return all;
    }

    private void selectionChanged() {
        if (mListener != null) {
            mListener.OnAlbumSelectChanged();
        }
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        String day = days.get(position);
        holder.tvDay.setText(day);
        holder.grid.removeAllViews();
        // Each cell is a quarter of the screen width less 16dp. For example, a 1080px screen where
        // 16dp is 48px gives (1080 - 48) / 4 = 258px cells.
        int size = (DensityUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext, 16)) / COLUMNS;
        List<String> dayFiles = files.get(day);
        // A day with no entry keeps its title and an empty grid.
        if (dayFiles == null) {
            return;
        }
        for (String path : dayFiles) {
            View cell = LayoutInflater.from(mContext).inflate(R.layout.item_album_file, holder.grid, false);
            cell.getLayoutParams().width = size;
            cell.getLayoutParams().height = size;
            Glide.with(mContext).load(new File(path)).into((ImageView) cell.findViewById(R.id.iv_album_image));
            // Any type other than exactly "image" shows the play mark.
            cell.findViewById(R.id.iv_album_play).setVisibility("image".equals(type) ? View.GONE : View.VISIBLE);
            ImageView check = cell.findViewById(R.id.iv_album_check);
            check.setVisibility(selectState ? View.VISIBLE : View.GONE);
            check.setImageResource(selected.containsKey(path) ? R.mipmap.login_btn_check_pre : R.mipmap.login_btn_check);
            cell.setOnClickListener(v -> onFileClick(path));
            holder.grid.addView(cell);
        }
    }

    private void onFileClick(String path) {
        if (selectState) {
            // remove returns null only when the path was not ticked, and then the path is ticked,
            // so each tap toggles it.
            if (selected.remove(path) == null) {
                selected.put(path, path);
            }
            notifyDataSetChanged();
            selectionChanged();
        } else if (mListener != null) {
            if ("image".equals(type)) {
                ArrayList<String> all = all();
                // The index counts across all days. For example, after a first day of 3 files, the
                // second file of the second day is index 4. If a path repeats, indexOf gives its
                // first match.
                mListener.OnAlbumImageItemClick(all, all.indexOf(path));
            } else {
                mListener.OnAlbumVideoItemClick(path);
            }
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView tvDay;
        final GridLayout grid;

        DayHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_album_day);
            grid = itemView.findViewById(R.id.gl_album_files);
        }
    }
}
