/*
 * Binds the views of RegisterFamilyActivity's layout to its fields and sends clicks on three of
 * them to the activity's single click handler. bind looks up each id in source through the
 * ButterKnife finder and casts the view to the field's type. For the save button, the name row and
 * the back arrow, it also installs a listener that calls target.onViewClicked. unbind clears the
 * same thirteen fields. bind must run after the layout is inflated, because every lookup is
 * required.
 */
package com.zenmedex.camera.activity.family;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class RegisterFamilyActivity$$ViewBinder<T extends RegisterFamilyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id absent from the layout throws at once. The quoted
   * text names the field (and the click method) only for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_right_more, "field 'ivRightMore'");
    target.ivRightMore = finder.castView(view, R.id.iv_right_more, "field 'ivRightMore'");
    view = finder.findRequiredView(source, R.id.face_lay, "field 'faceLay'");
    target.faceLay = finder.castView(view, R.id.face_lay, "field 'faceLay'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap runs onViewClicked once; all
    // three clickable views share the same handler and are told apart there by id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine and popViewLine are plain View fields, so they are assigned without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.pop_view_line, "field 'popViewLine'");
    target.popViewLine = view;
    view = finder.findRequiredView(source, R.id.ll_black_floating_lay, "field 'llBlackFloatingLay'");
    target.llBlackFloatingLay = finder.castView(view, R.id.ll_black_floating_lay, "field 'llBlackFloatingLay'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.l_name_lay, "field 'lNameLay' and method 'onViewClicked'");
    target.lNameLay = finder.castView(view, R.id.l_name_lay, "field 'lNameLay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tipImage, "field 'tvTipImage'");
    target.tvTipImage = finder.castView(view, R.id.tv_tipImage, "field 'tvTipImage'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_base_title_rl, "field 'llTitleLay'");
    target.llTitleLay = finder.castView(view, R.id.activity_base_title_rl, "field 'llTitleLay'");
  }

  /**
   * Nulls each field that bind set, so the activity stops referencing the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivRightMore = null;
    target.faceLay = null;
    target.tvSave = null;
    target.viewLine = null;
    target.popViewLine = null;
    target.llBlackFloatingLay = null;
    target.tvTitle = null;
    target.etName = null;
    target.lNameLay = null;
    target.tvTipImage = null;
    target.recycler = null;
    target.ivBack = null;
    target.llTitleLay = null;
  }
}
