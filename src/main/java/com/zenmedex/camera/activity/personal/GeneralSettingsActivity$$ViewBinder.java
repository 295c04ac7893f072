/*
 * Binds the general-settings activity's five views by id. The three row layouts (arming mode,
 * region and notification management) each get a field plus a debouncing click listener that calls
 * the activity's onClick. The two text views that show the current mode and country are bound to
 * fields only. Each lookup carries a description of its field, so a missing view is reported by
 * name, and unbind nulls all five fields.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class GeneralSettingsActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.GeneralSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_uer_push_enable_lay, "field 'rlUerPushEnableLay' and method 'onClick'");
    target.rlUerPushEnableLay = finder.castView(view, R.id.rl_uer_push_enable_lay, "field 'rlUerPushEnableLay'");
    // The debouncing listener ignores further taps until the next frame, so one double tap cannot
    // open the dialog or picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_push_enable, "field 'tvPushEnable'");
    target.tvPushEnable = finder.castView(view, R.id.tv_push_enable, "field 'tvPushEnable'");
    view = finder.findRequiredView(source, R.id.personl_area, "field 'personlArea' and method 'onClick'");
    target.personlArea = finder.castView(view, R.id.personl_area, "field 'personlArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.push_manager_lay, "field 'pushManagerLay' and method 'onClick'");
    target.pushManagerLay = finder.castView(view, R.id.push_manager_lay, "field 'pushManagerLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlUerPushEnableLay = null;
    target.tvPushEnable = null;
    target.personlArea = null;
    target.tvCountry = null;
    target.pushManagerLay = null;
  }
}
