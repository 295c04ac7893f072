/*
 * Shows one row per LocalFileBean day and rebuilds that row's GridLayout of square cells on every
 * bind; each cell is a quarter of the screen width less 16dp. A file counts as a video when its
 * url ends in mp4. Ticked urls sit in a LinkedHashSet shared by bind, tap, selectAll,
 * setSelectState and setData. Each change redraws every row and then calls OnSelectChanged.
 * Outside select mode, a tap starts ShowAlbumActivity with the flattened list of all files, the
 * tapped file's index in it, and its url.
 */
package com.zenmedex.camera.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.ShowAlbumActivity;
import com.zenmedex.camera.bean.LocalFileBean;
import com.zenmedex.camera.utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The album by day: each day's date over a grid of its pictures and videos (videos with a play
 * mark). A tap opens the viewer on that file, with the whole album to swipe through; in select
 * mode a tap ticks or unticks the file instead.
 */
public class AlbumNewAdapter extends RecyclerView.Adapter<AlbumNewAdapter.DayHolder> {

    public interface OnAlbumClickListener {
        void OnSelectChanged();
    }

    private static final int COLUMNS = 4;

    private final Context mContext;
    private List<LocalFileBean> mData;
    /**
     * Urls of the ticked files in the order they were ticked; as a set it keeps one entry however
     * often a url is added.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private boolean selectState;
    private OnAlbumClickListener mListener;

    public AlbumNewAdapter(Context context, List<LocalFileBean> data) {
        mContext = context;
        mData = data;
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        mListener = listener;
    }

    /** Rows appear without an entry animation either way. */
    public void openLoadAnimation(boolean open) {
    }

    public void setData(List<LocalFileBean> data) {
        mData = data;
        // Keeps only ticks whose url is still in the new data. A refresh after files are deleted
        // drops their ticks and keeps the rest.
        selected.retainAll(paths());
        notifyDataSetChanged();
        selectionChanged();
    }

    public void setSelectState(boolean state) {
        selectState = state;
        selected.clear();
        notifyDataSetChanged();
        selectionChanged();
    }

    public void selectAll() {
        // Adds every url; urls already ticked stay once, because the set ignores duplicates.
        selected.addAll(paths());
        notifyDataSetChanged();
        selectionChanged();
    }

    /** The paths of the ticked files. */
    public List<String> getSelectFiles() {
        // A copy, so the caller can change it without changing the ticks.
        return new ArrayList<>(selected);
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (LocalFileBean.FileBean file : allFiles()) {
            paths.add(file.getUrl());
        }
        return paths;
    }

    /**
     * Collects days in list order and each day's files in their own order; the viewer's position
     * counts in this order. Each day's getFile() must be non-null here and in bind.
     */
    private ArrayList<LocalFileBean.FileBean> allFiles() {
        ArrayList<LocalFileBean.FileBean> files = new ArrayList<>();
        for (LocalFileBean day : mData) {
            files.addAll(day.getFile());
        }
        return files;
    }

    private void selectionChanged() {
        if (mListener != null) {
            mListener.OnSelectChanged();
        }
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        LocalFileBean day = mData.get(position);
        holder.tvDay.setText(day.getTime());
        holder.grid.removeAllViews();
        int size = (DensityUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext, 16)) / COLUMNS;
        for (LocalFileBean.FileBean file : day.getFile()) {
            View cell = LayoutInflater.from(mContext).inflate(R.layout.item_album_file, holder.grid, false);
            cell.getLayoutParams().width = size;
            cell.getLayoutParams().height = size;
            ImageView image = cell.findViewById(R.id.iv_album_image);
            Glide.with(mContext).load(new File(file.getUrl())).into(image);
            // Only the url's ending decides the play mark: "a.mp4" shows it, while "a.jpg" and
            // "a.MP4" do not.
            cell.findViewById(R.id.iv_album_play).setVisibility(file.getUrl().endsWith("mp4") ? View.VISIBLE : View.GONE);
            ImageView check = cell.findViewById(R.id.iv_album_check);
            check.setVisibility(selectState ? View.VISIBLE : View.GONE);
            check.setImageResource(selected.contains(file.getUrl()) ? R.mipmap.login_btn_check_pre : R.mipmap.login_btn_check);
            cell.setOnClickListener(v -> onFileClick(file));
            holder.grid.addView(cell);
        }
    }

    private void onFileClick(LocalFileBean.FileBean file) {
        if (selectState) {
            // remove returns false when the url was not ticked, and then the url is added, so each
            // tap toggles it.
            if (!selected.remove(file.getUrl())) {
                selected.add(file.getUrl());
            }
            notifyDataSetChanged();
            selectionChanged();
            // In select mode a tap never opens the viewer.
            return;
        }
        ArrayList<LocalFileBean.FileBean> files = allFiles();
        Intent intent = new Intent(mContext, ShowAlbumActivity.class);
        // An ArrayList goes through the Serializable overload of putExtra, so every FileBean in it
        // must serialize.
        intent.putExtra("localFiles", files);
        // The list holds the same FileBean objects that the cells captured, so indexOf finds the
        // tapped one even when equality is by identity.
        intent.putExtra("position", files.indexOf(file));
        intent.putExtra("fileUrl", file.getUrl());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mData.size();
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
