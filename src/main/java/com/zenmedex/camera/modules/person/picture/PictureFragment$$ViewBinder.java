/*
 * Looks up each view the picture list fragment needs in the given source by resource id, casts it
 * to the field's declared type and stores it on the fragment, then wires the delete and select-all
 * buttons to the fragment's onClick. bind has to run before the fragment reads any of these six
 * fields. unbind nulls the same six fields so the fragment keeps no view references after its view
 * is torn down. The quoted description strings name the field or method each lookup serves.
 */
package com.zenmedex.camera.modules.person.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class PictureFragment$$ViewBinder<T extends PictureFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever root the caller passes, here the fragment's inflated root view. Each lookup
   * is required, so a layout without one of these ids makes bind fail, and the description text
   * identifies the missing view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView =
        finder.castView((View) finder.findRequiredView(source, R.id.mpic_list, "field 'mListView'"),
            R.id.mpic_list, "field 'mListView'");
    target.mPopShowAbove = finder.castView(
        (View) finder.findRequiredView(source, R.id.pop_show_above, "field 'mPopShowAbove'"),
            R.id.pop_show_above, "field 'mPopShowAbove'");
    target.mLocalImgLay = finder.castView(
        (View) finder.findRequiredView(source, R.id.local_image_lay, "field 'mLocalImgLay'"),
        R.id.local_image_lay, "field 'mLocalImgLay'");
    target.mToastMsg = finder.castView(
        (View) finder.findRequiredView(source, R.id.toast_msg, "field 'mToastMsg'"),
        R.id.toast_msg, "field 'mToastMsg'");
    target.tvSelectNum = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_select_num, "field 'tvSelectNum'"),
        R.id.tv_select_num, "field 'tvSelectNum'");
    target.ivNoshare = finder.castView(
        (View) finder.findRequiredView(source, R.id.iv_noshare, "field 'ivNoshare'"),
        R.id.iv_noshare, "field 'ivNoshare'");
    // Both buttons get the same target method, so PictureFragment.onClick tells them apart by view
    // id. The debouncing listener drops rapid repeat clicks.
    View view;
    view = finder.findRequiredView(source, R.id.delete_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the button views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mPopShowAbove = null;
    target.mLocalImgLay = null;
    target.mToastMsg = null;
    target.tvSelectNum = null;
    target.ivNoshare = null;
  }
}
