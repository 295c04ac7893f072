/*
 * Binds the save button, name field, title grid, back arrow, title text and title bar of the
 * family-member registration screen onto the activity's fields by resource id. Clicks on the save
 * button and the back arrow go through a debouncing listener to the activity's single onClick,
 * which switches on the view id. bind must run after the layout is set, because every lookup is
 * required and fails if the id is absent. unbind clears the same six fields so the activity stops
 * holding its views.
 */
package com.zenmedex.camera.activity.family;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class RegisterPersonActivity$$ViewBinder<T extends RegisterPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.family_register_person_save, "field 'familyRegisterPersonSave' and method 'onClick'");
    target.familyRegisterPersonSave = finder.castView(view, R.id.family_register_person_save, "field 'familyRegisterPersonSave'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled on the main thread, so a fast double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personName = finder.castView(finder.findRequiredView(source, R.id.person_name, "field 'personName'"), R.id.person_name, "field 'personName'");
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.llTitleLay = finder.castView(finder.findRequiredView(source, R.id.ll_title_lay, "field 'llTitleLay'"), R.id.ll_title_lay, "field 'llTitleLay'");
  }

  /**
   * Only the bound fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.familyRegisterPersonSave = null;
    target.personName = null;
    target.recycler = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llTitleLay = null;
  }
}
