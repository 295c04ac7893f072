/*
 * Connects the alert-mode screen's fields to its layout. bind looks up each required view by id
 * and stores it, cast, in the matching field of the target. For the three selectable rows it also
 * installs a click listener that forwards the tapped view to the target's onClick. unbind clears
 * the same fifteen fields, so the target no longer holds the views.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class DevAlartModeActivity$$ViewBinder<T extends DevAlartModeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws an exception if the source has no view with that id, and the quoted text
   * names the field in the message. So every id here must exist in the layout the target inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_icon, "field 'ivLeftIcon'");
    target.ivLeftIcon = finder.castView(view, R.id.iv_left_icon, "field 'ivLeftIcon'");
    view = finder.findRequiredView(source, R.id.t1, "field 't1'");
    target.t1 = finder.castView(view, R.id.t1, "field 't1'");
    view = finder.findRequiredView(source, R.id.t_t1, "field 'tT1'");
    target.tT1 = finder.castView(view, R.id.t_t1, "field 'tT1'");
    view = finder.findRequiredView(source, R.id.iv_select_1, "field 'ivSelect1'");
    target.ivSelect1 = finder.castView(view, R.id.iv_select_1, "field 'ivSelect1'");
    // This row both fills a field and routes taps. The listener drops a repeat tap that arrives
    // before the earlier one has been handled, so a fast double tap does not send the mode request
    // twice.
    view = finder.findRequiredView(source, R.id.rlLay1, "field 'rlLay1' and method 'onClick'");
    target.rlLay1 = finder.castView(view, R.id.rlLay1, "field 'rlLay1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passes the row itself, so onClick can tell the three rows apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_icon2, "field 'ivLeftIcon2'");
    target.ivLeftIcon2 = finder.castView(view, R.id.iv_left_icon2, "field 'ivLeftIcon2'");
    view = finder.findRequiredView(source, R.id.t2, "field 't2'");
    target.t2 = finder.castView(view, R.id.t2, "field 't2'");
    view = finder.findRequiredView(source, R.id.t_t2, "field 'tT2'");
    target.tT2 = finder.castView(view, R.id.t_t2, "field 'tT2'");
    view = finder.findRequiredView(source, R.id.iv_select_2, "field 'ivSelect2'");
    target.ivSelect2 = finder.castView(view, R.id.iv_select_2, "field 'ivSelect2'");
    view = finder.findRequiredView(source, R.id.rlLay2, "field 'rlLay2' and method 'onClick'");
    target.rlLay2 = finder.castView(view, R.id.rlLay2, "field 'rlLay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_icon4, "field 'ivLeftIcon4'");
    target.ivLeftIcon4 = finder.castView(view, R.id.iv_left_icon4, "field 'ivLeftIcon4'");
    view = finder.findRequiredView(source, R.id.t3, "field 't3'");
    target.t3 = finder.castView(view, R.id.t3, "field 't3'");
    view = finder.findRequiredView(source, R.id.t_t3, "field 'tT3'");
    target.tT3 = finder.castView(view, R.id.t_t3, "field 'tT3'");
    view = finder.findRequiredView(source, R.id.iv_select_3, "field 'ivSelect3'");
    target.ivSelect3 = finder.castView(view, R.id.iv_select_3, "field 'ivSelect3'");
    view = finder.findRequiredView(source, R.id.rlLay3, "field 'rlLay3' and method 'onClick'");
    target.rlLay3 = finder.castView(view, R.id.rlLay3, "field 'rlLay3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each field that bind filled back to null; keep this list in step with bind when fields
   * change.
   */
  @Override public void unbind(T target) {
    target.ivLeftIcon = null;
    target.t1 = null;
    target.tT1 = null;
    target.ivSelect1 = null;
    target.rlLay1 = null;
    target.ivLeftIcon2 = null;
    target.t2 = null;
    target.tT2 = null;
    target.ivSelect2 = null;
    target.rlLay2 = null;
    target.ivLeftIcon4 = null;
    target.t3 = null;
    target.tT3 = null;
    target.ivSelect3 = null;
    target.rlLay3 = null;
  }
}
