/*
 * Looks up each bound view of a VideoEncryptActivity by resource id and stores it in the matching
 * field. For five of the six views it also sends clicks to the activity's single onViewClicked
 * handler through a debouncing listener. bind must run before the activity reads these fields, and
 * unbind sets all six back to null.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SettingItemSwitch;
import com.zenmedex.camera.views.SettingItemView;

/**
 * The bound T extends VideoEncryptActivity, so the binder in the same package can write the
 * activity's package-visible fields directly.
 */
public class VideoEncryptActivity$$ViewBinder<T extends VideoEncryptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string in its message when the layout lacks this
    // id, so a renamed or removed id breaks binding at startup rather than later.
    view = finder.findRequiredView(source, R.id.sis_video_encrypt_switch, "field 'sisVideoEncryptSwitch' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type, here SettingItemSwitch; a
    // different widget in the layout fails here.
    target.sisVideoEncryptSwitch = finder.castView(view, R.id.sis_video_encrypt_switch, "field 'sisVideoEncryptSwitch'");
    // The debouncing listener drops a second click that arrives before the previous click's
    // re-enable has run on the main thread, which stops double launches of the child screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same method, and the activity tells the rows apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    // The container only gets its field bound; it has no click listener.
    view = finder.findRequiredView(source, R.id.ll_change_password_lay, "field 'llChangePasswordLay'");
    target.llChangePasswordLay = finder.castView(view, R.id.ll_change_password_lay, "field 'llChangePasswordLay'");
    view = finder.findRequiredView(source, R.id.set_password_validation, "field 'setPasswordValidation' and method 'onViewClicked'");
    target.setPasswordValidation = finder.castView(view, R.id.set_password_validation, "field 'setPasswordValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.set_sms_validation, "field 'setSmsValidation' and method 'onViewClicked'");
    target.setSmsValidation = finder.castView(view, R.id.set_sms_validation, "field 'setSmsValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_know_more, "field 'tvKnowMore' and method 'onViewClicked'");
    target.tvKnowMore = finder.castView(view, R.id.tv_know_more, "field 'tvKnowMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.set_clear_password, "field 'setClearPassword' and method 'onViewClicked'");
    target.setClearPassword = finder.castView(view, R.id.set_clear_password, "field 'setClearPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field set in bind.
   */
  @Override public void unbind(T target) {
    target.sisVideoEncryptSwitch = null;
    target.llChangePasswordLay = null;
    target.setPasswordValidation = null;
    target.setSmsValidation = null;
    target.tvKnowMore = null;
    target.setClearPassword = null;
  }
}
