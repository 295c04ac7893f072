/*
 * Lists recorded mp4 days by rescanning Constants.RecordPath through AlbumTools on each refresh.
 * The result is fed to AlbumAdapter as the day list plus a per-day map. Select mode is switched by
 * setSelectState and cancelSelect, which also set the static PicActivity.enableSelect. Deleting
 * removes the ticked files, then rescans and resets the selection counter. The days list is shared
 * with the adapter, and refreshData clears and refills it in place.
 */
package com.zenmedex.camera.modules.person.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.AlbumAdapter;
import com.zenmedex.camera.bean.AlbumBean;
import com.zenmedex.camera.tools.AlbumTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PicActivity's video tab: the recorded "mp4" files under Constants.RecordPath by day. A tap plays
 * one (LocalJCVedioPlayActivity); in select mode the ticked ones can be deleted.
 */
public class VedioFragment extends Fragment implements AlbumAdapter.OnAlbumItemClickListener {

    /**
     * The same list object goes to the adapter in its constructor and in setData.
     */
    private final List<String> days = new ArrayList<>();
    private AlbumAdapter albumAdapter;
    private RecyclerView list;
    private View emptyLay;
    private View selectBar;
    private TextView tvSelectNum;

    public static VedioFragment newInstance() {
        return new VedioFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_album, container, false);
        list = view.findViewById(R.id.mpic_list);
        emptyLay = view.findViewById(R.id.local_image_lay);
        selectBar = view.findViewById(R.id.pop_show_above);
        tvSelectNum = view.findViewById(R.id.tv_select_num);
        ((ImageView) view.findViewById(R.id.iv_noshare)).setImageResource(R.mipmap.blank_img_pic);
        ((TextView) view.findViewById(R.id.toast_msg)).setText(R.string.no_local_video);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        albumAdapter = new AlbumAdapter(getContext(), days, "video");
        albumAdapter.setOnAlbumItemClickListener(this);
        list.setAdapter(albumAdapter);
        view.findViewById(R.id.select_all_btn).setOnClickListener(v -> albumAdapter.selectAll());
        view.findViewById(R.id.delete_btn).setOnClickListener(v -> deleteSelected());
        // The scan runs first, then OnAlbumSelectChanged is called directly so the counter text
        // shows from the start.
        refreshData();
        OnAlbumSelectChanged();
        return view;
    }

    private void refreshData() {
        AlbumBean albumBean = new AlbumTools().getAlbumList(Constants.RecordPath, "mp4");
        days.clear();
        if (albumBean != null) {
            days.addAll(albumBean.getDataTimes());
        }
        // An empty scan shows the empty layout in place of the list.
        list.setVisibility(days.isEmpty() ? View.GONE : View.VISIBLE);
        emptyLay.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
        // When the scan returns null, the adapter gets an empty day list and a null map.
        albumAdapter.setData(days, albumBean == null ? null : albumBean.getAlbumInfoMap());
    }

    private void deleteSelected() {
        Map<String, String> selected = albumAdapter.getSeletRowMap();
        // With nothing ticked, no dialog opens.
        if (selected.isEmpty()) {
            return;
        }
        new RuleAlertDialog(getActivity()).builder()
                .setCancelable(false)
                .setTitle(getString(R.string.hint))
                .setMsg(getString(R.string.local_del_chose_ask))
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    // The loop iterates a copy of the ticked paths, one delete per file.
                    for (String path : new ArrayList<>(selected.values())) {
                        FileUtil.deleteSeletect(path);
                    }
                    // A rescan drops the deleted files from the list, and the counter is then
                    // refreshed from the adapter's selection map.
                    refreshData();
                    OnAlbumSelectChanged();
                })
                .setNegativeButton(getString(R.string.label_cancel), null)
                .show();
    }

    /** Enters select mode: the delete bar shows. */
    public void setSelectState() {
        // The static flag is shared with PicActivity, which reads the current mode from it.
        PicActivity.enableSelect = true;
        selectBar.setVisibility(View.VISIBLE);
        albumAdapter.setSelectState(true);
    }

    public void cancelSelect() {
        PicActivity.enableSelect = false;
        // Before onCreateView the views do not exist yet, so only the flag is reset.
        if (selectBar != null) {
            selectBar.setVisibility(View.GONE);
            albumAdapter.setSelectState(false);
        }
    }

    @Override
    public void OnAlbumImageItemClick(List<String> imageList, int selected) {
    }

    @Override
    public void OnAlbumVideoItemClick(String path) {
        Intent intent = new Intent(getContext(), LocalJCVedioPlayActivity.class);
        intent.putExtra("filePath", path);
        startActivity(intent);
    }

    @Override
    public void OnAlbumSelectChanged() {
        // The label joins a prefix string, the number of ticked rows and a suffix string.
        tvSelectNum.setText(getString(R.string.selected_num) + albumAdapter.getSeletRowMap().size()
                + getString(R.string.selected_num_n));
    }
}
