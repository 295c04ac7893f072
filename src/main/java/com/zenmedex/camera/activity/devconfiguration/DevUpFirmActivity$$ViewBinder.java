/*
 * Attaches the firmware upgrade screen's views to the fields of its activity. bind finds each view
 * by resource id in the source, casts it to the field's type and stores it. It also connects the
 * upgrade button's click to the activity's onClick. unbind clears the same thirteen fields, so the
 * activity no longer holds the views.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class DevUpFirmActivity$$ViewBinder<T extends DevUpFirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, so every one of these views must
   * exist. The quoted text names the field, and the method for the button, so that error message
   * says which binding failed.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dev_firm_old, "field 'devFirmOld'");
    target.devFirmOld = finder.castView(view, R.id.dev_firm_old, "field 'devFirmOld'");
    view = finder.findRequiredView(source, R.id.dev_firm_future, "field 'devFirmFuture'");
    target.devFirmFuture = finder.castView(view, R.id.dev_firm_future, "field 'devFirmFuture'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.dev_tip_up, "field 'devTipUp'");
    target.devTipUp = finder.castView(view, R.id.dev_tip_up, "field 'devTipUp'");
    view = finder.findRequiredView(source, R.id.dev_goup, "field 'devGoup' and method 'onClick'");
    target.devGoup = finder.castView(view, R.id.dev_goup, "field 'devGoup'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled. This keeps rapid taps from running onClick, and sending the upgrade, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'");
    target.ivUp = finder.castView(view, R.id.iv_up, "field 'ivUp'");
    view = finder.findRequiredView(source, R.id.iv_up_1, "field 'ivUp1'");
    target.ivUp1 = finder.castView(view, R.id.iv_up_1, "field 'ivUp1'");
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'ivComplete'");
    target.ivComplete = finder.castView(view, R.id.iv_complete, "field 'ivComplete'");
    view = finder.findRequiredView(source, R.id.add_limin, "field 'addLimin'");
    target.addLimin = finder.castView(view, R.id.add_limin, "field 'addLimin'");
    view = finder.findRequiredView(source, R.id.dev_up_pro, "field 'devUpPro'");
    target.devUpPro = finder.castView(view, R.id.dev_up_pro, "field 'devUpPro'");
    view = finder.findRequiredView(source, R.id.dev_loading_tip, "field 'devLoadingTip'");
    target.devLoadingTip = finder.castView(view, R.id.dev_loading_tip, "field 'devLoadingTip'");
    view = finder.findRequiredView(source, R.id.dev_loading_content, "field 'devLoadingContent'");
    target.devLoadingContent = finder.castView(view, R.id.dev_loading_content, "field 'devLoadingContent'");
    view = finder.findRequiredView(source, R.id.dev_loading, "field 'devLoading'");
    target.devLoading = finder.castView(view, R.id.dev_loading, "field 'devLoading'");
  }

  /**
   * Clears exactly the fields that bind set. After this call the activity's view fields are null,
   * so code that runs later cannot use them.
   */
  @Override public void unbind(T target) {
    target.devFirmOld = null;
    target.devFirmFuture = null;
    target.tvDesc = null;
    target.devTipUp = null;
    target.devGoup = null;
    target.ivUp = null;
    target.ivUp1 = null;
    target.ivComplete = null;
    target.addLimin = null;
    target.devUpPro = null;
    target.devLoadingTip = null;
    target.devLoadingContent = null;
    target.devLoading = null;
  }
}
