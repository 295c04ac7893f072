/*
 * Wires AttendanceActivity's layout to its fields. bind looks up each of eighteen views by
 * resource id, casts it to the field's declared type and stores it on the target. It also attaches
 * click listeners to nine of them: eight forward to the shared onClick(View) and the photo view
 * calls onClick(). unbind clears the same eighteen fields, so it belongs after bind, once the
 * views are no longer needed.
 */
package com.zenmedex.camera.modules.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bm.library.PhotoView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmedex.camera.R;

public class AttendanceActivity$$ViewBinder<T extends AttendanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches. findRequiredView throws an exception quoting the
   * description string when an id is absent, and castView does the same when a view has the wrong
   * type, so a layout change that drops or retypes one of these views fails here at bind time
   * instead of later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_sticky_example, "field 'rvStickyRecycler'");
    target.rvStickyRecycler = finder.castView(view, R.id.rv_sticky_example, "field 'rvStickyRecycler'");
    view = finder.findRequiredView(source, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView' and method 'onClick'");
    target.tvStickyHeaderView = finder.castView(view, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'");
    // Each listener is attached to view right after it is fetched, before view is reassigned to
    // the next lookup. DebouncingOnClickListener ignores further clicks on any debounced view
    // until the main thread has run once more, so a double tap fires onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sticky_icon, "field 'ivStickyIcon' and method 'onClick'");
    target.ivStickyIcon = finder.castView(view, R.id.iv_sticky_icon, "field 'ivStickyIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tiet_search_text, "field 'tietSearchText'");
    target.tietSearchText = finder.castView(view, R.id.tiet_search_text, "field 'tietSearchText'");
    view = finder.findRequiredView(source, R.id.iv_search_icon, "field 'ivSearchIcon' and method 'onClick'");
    target.ivSearchIcon = finder.castView(view, R.id.iv_search_icon, "field 'ivSearchIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_view_lay, "field 'headViewLay'");
    target.headViewLay = finder.castView(view, R.id.head_view_lay, "field 'headViewLay'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.config_image, "field 'configImage' and method 'onClick'");
    target.configImage = finder.castView(view, R.id.config_image, "field 'configImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attendance_title_lay, "field 'attendanceTitleLay'");
    target.attendanceTitleLay = finder.castView(view, R.id.attendance_title_lay, "field 'attendanceTitleLay'");
    view = finder.findRequiredView(source, R.id.adt_tv_err_msg, "field 'atdTvErrMsg'");
    target.atdTvErrMsg = finder.castView(view, R.id.adt_tv_err_msg, "field 'atdTvErrMsg'");
    view = finder.findRequiredView(source, R.id.adt_bt_reload, "field 'atdBtReload' and method 'onClick'");
    target.atdBtReload = finder.castView(view, R.id.adt_bt_reload, "field 'atdBtReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.atd_nodata_lay, "field 'atdNodataLay'");
    target.atdNodataLay = finder.castView(view, R.id.atd_nodata_lay, "field 'atdNodataLay'");
    view = finder.findRequiredView(source, R.id.search_person_lay, "field 'searchPersonLay'");
    target.searchPersonLay = finder.castView(view, R.id.search_person_lay, "field 'searchPersonLay'");
    view = finder.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // Unlike the others, the photo view's listener calls the no-argument onClick, which closes the
    // enlarged photo, rather than the shared onClick(View) switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_attend, "field 'flAttend'");
    target.flAttend = finder.castView(view, R.id.fl_attend, "field 'flAttend'");
    view = finder.findRequiredView(source, R.id.iv_search_icon_def, "field 'ivSearchIconDef' and method 'onClick'");
    target.ivSearchIconDef = finder.castView(view, R.id.iv_search_icon_def, "field 'ivSearchIconDef'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto' and method 'onClick'");
    target.llPhoto = finder.castView(view, R.id.ll_photo, "field 'llPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field bind set so the activity keeps no view references afterwards; the click
   * listeners are not removed and still point at target.
   */
  @Override public void unbind(T target) {
    target.rvStickyRecycler = null;
    target.tvStickyHeaderView = null;
    target.ivStickyIcon = null;
    target.tietSearchText = null;
    target.ivSearchIcon = null;
    target.headViewLay = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.configImage = null;
    target.attendanceTitleLay = null;
    target.atdTvErrMsg = null;
    target.atdBtReload = null;
    target.atdNodataLay = null;
    target.searchPersonLay = null;
    target.img = null;
    target.flAttend = null;
    target.ivSearchIconDef = null;
    target.llPhoto = null;
  }
}
