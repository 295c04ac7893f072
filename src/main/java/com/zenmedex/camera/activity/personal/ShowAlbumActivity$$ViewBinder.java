/*
 * Connects the album screen's views to the fields of a ShowAlbumActivity. bind looks up each view
 * by resource id through the finder, casts it to the field's type and stores it, and unbind sets
 * the same six fields back to null. The back arrow and the share icon both send their clicks to
 * the target's single onViewClicked, so the activity tells them apart by view id.
 */
package com.zenmedex.camera.activity.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class ShowAlbumActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.ShowAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.current_all_position, "field 'currentAllPosition'");
    target.currentAllPosition = finder.castView(view, R.id.current_all_position, "field 'currentAllPosition'");
    view = finder.findRequiredView(source, R.id.pic_preview_back, "field 'picPreviewBack' and method 'onViewClicked'");
    target.picPreviewBack = finder.castView(view, R.id.pic_preview_back, "field 'picPreviewBack'");
    // The listener holds the final target passed to bind. The debouncing base class drops clicks
    // that arrive in quick succession, so a double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_preview_title, "field 'picPreviewTitle'");
    target.picPreviewTitle = finder.castView(view, R.id.pic_preview_title, "field 'picPreviewTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_preview_title_lay, "field 'picPreviewTitleLay'");
    target.picPreviewTitleLay = finder.castView(view, R.id.pic_preview_title_lay, "field 'picPreviewTitleLay'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.currentAllPosition = null;
    target.picPreviewBack = null;
    target.picPreviewTitle = null;
    target.ivShare = null;
    target.picPreviewTitleLay = null;
    target.mViewPager = null;
  }
}
