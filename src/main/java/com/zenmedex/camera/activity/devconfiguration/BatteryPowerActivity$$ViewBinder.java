/*
 * Connects the battery screen to its layout: bind finds six views by resource id and stores them
 * in the activity's fields, and unbind sets the same six fields back to null. Only the refresh
 * button gets a click handler. A missing view, or a view of another type, makes findRequiredView
 * or castView fail with the quoted field description.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class BatteryPowerActivity$$ViewBinder<T extends BatteryPowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup goes against source, so the layout must already be set before bind runs.
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'");
    target.tvBattery = (TextView) finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
    view = finder.findRequiredView(source, R.id.tv_low_battery_warning, "field 'tvLowBatteryWarning'");
    target.tvLowBatteryWarning = (TextView) finder.castView(view, R.id.tv_low_battery_warning, "field 'tvLowBatteryWarning'");
    view = finder.findRequiredView(source, R.id.bt_Refresh, "field 'btRefresh' and method 'onViewClicked'");
    target.btRefresh = (Button) finder.castView(view, R.id.bt_Refresh, "field 'btRefresh'");
    // The refresh handler takes no View argument, so the clicked view is not passed on. The
    // debouncing listener collapses a quick double tap into one battery request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_battery_status, "field 'tvBatteryStatus'");
    target.tvBatteryStatus = (TextView) finder.castView(view, R.id.tv_battery_status, "field 'tvBatteryStatus'");
    view = finder.findRequiredView(source, R.id.tv_suggest, "field 'tvSuggest'");
    target.tvSuggest = (TextView) finder.castView(view, R.id.tv_suggest, "field 'tvSuggest'");
    view = finder.findRequiredView(source, R.id.ll_other_info, "field 'llOtherInfo'");
    target.llOtherInfo = (LinearLayout) finder.castView(view, R.id.ll_other_info, "field 'llOtherInfo'");
  }

  @Override
  public void unbind(T target) {
    target.tvBattery = null;
    target.tvLowBatteryWarning = null;
    target.btRefresh = null;
    target.tvBatteryStatus = null;
    target.tvSuggest = null;
    target.llOtherInfo = null;
  }
}
