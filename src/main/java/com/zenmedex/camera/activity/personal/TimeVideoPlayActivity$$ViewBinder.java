/*
 * Connects a TimeVideoPlayActivity instance to its inflated layout. bind looks up sixteen views by
 * resource id in the given source and casts each into the matching activity field. It also
 * attaches click listeners to the five clickable views: share, download, back, delete and play.
 * Every listener forwards to the activity's single onViewClicked, which tells the buttons apart by
 * view id. unbind clears the same sixteen fields, so bind must have run before the activity reads
 * any of them.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class TimeVideoPlayActivity$$ViewBinder<T extends TimeVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, so at any point it holds the widget found
        // most recently.
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every one
        // of these ids must exist in the inflated layout. castView then casts the found view to
        // the field's declared type.
        view = finder.findRequiredView(source, R.id.jc_videoplayer, "field 'jcVideoplayer'");
        target.jcVideoplayer = finder.castView(view, R.id.jc_videoplayer, "field 'jcVideoplayer'");
        view = finder.findRequiredView(source, R.id.iv_bg_image, "field 'ivBgImage'");
        target.ivBgImage = finder.castView(view, R.id.iv_bg_image, "field 'ivBgImage'");
        // The same View object fills the field and receives the listener below, so the field and
        // the click handler always refer to one widget.
        view = finder.findRequiredView(source, R.id.tv_share_it, "field 'tvShareIt' and method 'onViewClicked'");
        target.tvShareIt = finder.castView(view, R.id.tv_share_it, "field 'tvShareIt'");
        // The debouncing listener drops rapid repeat taps, so a quick double tap on share or
        // delete does not run the action twice. doClick only hands the clicked view to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_download_it, "field 'tvDownloadIt' and method 'onViewClicked'");
        target.tvDownloadIt = finder.castView(view, R.id.tv_download_it, "field 'tvDownloadIt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'");
        target.llBottomLay = finder.castView(view, R.id.ll_bottom_lay, "field 'llBottomLay'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'");
        target.rlTitleLay = finder.castView(view, R.id.rl_title_lay, "field 'rlTitleLay'");
        view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
        target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // seekProgress is bound like the other fields; the activity makes it display-only with its
        // own touch listener.
        view = finder.findRequiredView(source, R.id.seek_progress, "field 'seekProgress'");
        target.seekProgress = finder.castView(view, R.id.seek_progress, "field 'seekProgress'");
        view = finder.findRequiredView(source, R.id.rl_bg_image_lay, "field 'rlBgImagelay'");
        target.rlBgImagelay = finder.castView(view, R.id.rl_bg_image_lay, "field 'rlBgImagelay'");
        view = finder.findRequiredView(source, R.id.tv_preview_finished, "field 'tvPreviewFinished'");
        target.tvPreviewFinished = finder.castView(view, R.id.tv_preview_finished, "field 'tvPreviewFinished'");
        view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_play_lay, "field 'llPlayLay'");
        target.llPlayLay = finder.castView(view, R.id.ll_play_lay, "field 'llPlayLay'");
        view = finder.findRequiredView(source, R.id.tv_time_title, "field 'tvTimeTitle'");
        target.tvTimeTitle = finder.castView(view, R.id.tv_time_title, "field 'tvTimeTitle'");
        view = finder.findRequiredView(source, R.id.tv_time_per_title, "field 'tvTimePerTitle'");
        target.tvTimePerTitle = finder.castView(view, R.id.tv_time_per_title, "field 'tvTimePerTitle'");
    }

    /**
     * Only the fields are cleared and the click listeners stay on the views. Code that reads these
     * fields after unbind sees null.
     */
    @Override
    public void unbind(T target) {
        target.jcVideoplayer = null;
        target.ivBgImage = null;
        target.tvShareIt = null;
        target.tvDownloadIt = null;
        target.llBottomLay = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.rlTitleLay = null;
        target.ivDel = null;
        target.seekProgress = null;
        target.rlBgImagelay = null;
        target.tvPreviewFinished = null;
        target.ivPlay = null;
        target.llPlayLay = null;
        target.tvTimeTitle = null;
        target.tvTimePerTitle = null;
    }
}
