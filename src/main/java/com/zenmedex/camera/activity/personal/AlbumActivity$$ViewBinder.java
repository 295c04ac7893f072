/*
 * Connects the view fields of AlbumActivity to the views in its content layout, and sends clicks
 * on four of those views to its onViewClicked method. bind looks up each id through the Finder,
 * casts the view to the field's declared type and stores it on the target. The back, select,
 * select-all and delete views also get a DebouncingOnClickListener. unbind sets the same fields
 * back to null, so the fields can only be used between the two calls.
 */
package com.zenmedex.camera.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.HistogramView;

/**
 * The type parameter is bounded by AlbumActivity, so bind and unbind can set that activity's
 * package-visible view fields directly.
 */
public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is reused for each view that needs both a field assignment and a click listener,
    // so the lookup happens only once for those views.
    View view;
    // findRequiredView does not accept a missing id. The description string names the field and
    // method for the error it reports.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores repeated clicks that arrive in quick succession. This keeps
    // a double tap from calling onViewClicked twice, which would toggle selection mode twice or
    // open a second delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one expression, because nothing else
    // needs the view.
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitleLay = finder.castView((View) finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'"), R.id.rl_title_lay, "field 'rlTitleLay'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.tvNoAlbum = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_album, "field 'tvNoAlbum'"), R.id.tv_no_album, "field 'tvNoAlbum'");
    target.rlNoAlbumLay = finder.castView((View) finder.findRequiredView(source, R.id.rl_no_album_lay, "field 'rlNoAlbumLay'"), R.id.rl_no_album_lay, "field 'rlNoAlbumLay'");
    view = finder.findRequiredView(source, R.id.select_all_btn, "field 'selectAllBtn' and method 'onViewClicked'");
    target.selectAllBtn = finder.castView(view, R.id.select_all_btn, "field 'selectAllBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_select_num, "field 'tvSelectNum'"), R.id.tv_select_num, "field 'tvSelectNum'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onViewClicked'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSelectLay = finder.castView((View) finder.findRequiredView(source, R.id.rl_select_lay, "field 'rlSelectLay'"), R.id.rl_select_lay, "field 'rlSelectLay'");
    // The histogram field has the app's own HistogramView type, so castView checks the layout view
    // against that class instead of a framework widget.
    target.hvSdSize = finder.castView((View) finder.findRequiredView(source, R.id.hv_sd_size, "field 'hvSdSize'"), R.id.hv_sd_size, "field 'hvSdSize'");
    target.tvSdSize = finder.castView((View) finder.findRequiredView(source, R.id.tv_sd_size, "field 'tvSdSize'"), R.id.tv_sd_size, "field 'tvSdSize'");
    target.llSdsizeLay = finder.castView((View) finder.findRequiredView(source, R.id.ll_sdsize_lay, "field 'llSdsizeLay'"), R.id.ll_sdsize_lay, "field 'llSdsizeLay'");
    target.llBottomLay = finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'"), R.id.ll_bottom_lay, "field 'llBottomLay'");
  }

  /**
   * unbind clears only the fields on the target. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSelect = null;
    target.rlTitleLay = null;
    target.recyclerView = null;
    target.tvNoAlbum = null;
    target.rlNoAlbumLay = null;
    target.selectAllBtn = null;
    target.tvSelectNum = null;
    target.deleteBtn = null;
    target.rlSelectLay = null;
    target.hvSdSize = null;
    target.tvSdSize = null;
    target.llSdsizeLay = null;
    target.llBottomLay = null;
  }
}
