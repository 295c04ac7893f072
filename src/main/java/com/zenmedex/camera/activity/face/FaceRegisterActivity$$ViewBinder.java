/*
 * Binds the face register screen's annotated view fields to views in the source layout, and
 * detaches them again. bind looks up each id with findRequiredView and casts it to the field's
 * type with castView; the two fields declared as plain View take the lookup as is. The back icon,
 * the name row and the save text also get a debouncing click listener that forwards to
 * onViewClicked. unbind nulls the same fourteen fields so the activity no longer refers to those
 * views; the listeners stay on the views.
 */
package com.zenmedex.camera.activity.face;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class FaceRegisterActivity$$ViewBinder<T extends FaceRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in source, and the quoted description names the
    // field so the failure points straight at it.
    view = finder.findRequiredView(source, R.id.iv_right_more, "field 'ivRightMore'");
    target.ivRightMore = finder.castView(view, R.id.iv_right_more, "field 'ivRightMore'");
    view = finder.findRequiredView(source, R.id.face_lay, "field 'faceLay'");
    target.faceLay = finder.castView(view, R.id.face_lay, "field 'faceLay'");
    // The description names both the field and the method because this view also gets a click
    // listener a few lines below.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap on Save does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so the looked-up view is stored without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.pop_view_line, "field 'popViewLine'");
    target.popViewLine = view;
    view = finder.findRequiredView(source, R.id.ll_black_floating_lay, "field 'llBlackFloatingLay'");
    target.llBlackFloatingLay = finder.castView(view, R.id.ll_black_floating_lay, "field 'llBlackFloatingLay'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.l_name_lay, "field 'lNameLay' and method 'onViewClicked'");
    target.lNameLay = finder.castView(view, R.id.l_name_lay, "field 'lNameLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tipImage, "field 'tvTipImage'");
    target.tvTipImage = finder.castView(view, R.id.tv_tipImage, "field 'tvTipImage'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_base_title_rl, "field 'llTitleLay'");
    target.llTitleLay = finder.castView(view, R.id.activity_base_title_rl, "field 'llTitleLay'");
  }

  /**
   * Only the field references are cleared; views and listeners stay as they are until the layout
   * itself is dropped.
   */
  @Override public void unbind(T target) {
    target.ivRightMore = null;
    target.faceLay = null;
    target.tvSave = null;
    target.viewLine = null;
    target.popViewLine = null;
    target.llBlackFloatingLay = null;
    target.tvTitle = null;
    target.tvName = null;
    target.etName = null;
    target.lNameLay = null;
    target.tvTipImage = null;
    target.recycler = null;
    target.ivBack = null;
    target.llTitleLay = null;
  }
}
