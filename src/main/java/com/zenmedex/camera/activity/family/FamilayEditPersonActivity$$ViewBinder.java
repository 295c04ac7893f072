/*
 * Binds the edit-person screen's layout views into the activity's fields and sends clicks on four
 * of them to the activity's single onClick handler. bind finds each required view by id in source,
 * casts it into the matching target field and, for clickable ids, attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind nulls the seven fields again.
 * ButterKnife.bind in the activity's onCreate reaches bind, so the fields are usable only after
 * that call.
 */
package com.zenmedex.camera.activity.family;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class FamilayEditPersonActivity$$ViewBinder<T extends FamilayEditPersonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails if the id is absent from the layout, and the quoted text names the
   * field or method for that failure message; the debouncing listener drops a second click that
   * arrives in the same frame.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_name, "field 'personName'");
    target.personName = finder.castView(view, R.id.person_name, "field 'personName'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onClick'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_title_lay, "field 'llTitleLay'");
    target.llTitleLay = finder.castView(view, R.id.ll_title_lay, "field 'llTitleLay'");
    view = finder.findRequiredView(source, R.id.recyclerFace, "field 'recyclerFace'");
    target.recyclerFace = finder.castView(view, R.id.recyclerFace, "field 'recyclerFace'");
    // This row has a click handler but no field, so it is looked up only to attach the listener
    // and is left alone by unbind.
    view = finder.findRequiredView(source, R.id.change_familay_name_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the click listeners stay on the views, which still hold the target
   * through their closures.
   */
  @Override
  public void unbind(T target) {
    target.personName = null;
    target.editText = null;
    target.ivBack = null;
    target.ivDel = null;
    target.tvTitle = null;
    target.llTitleLay = null;
    target.recyclerFace = null;
  }
}
