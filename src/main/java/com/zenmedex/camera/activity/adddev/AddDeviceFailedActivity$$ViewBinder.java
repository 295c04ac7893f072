/*
 * Wires the views of the add-device failure screen into AddDeviceFailedActivity. bind looks up
 * each required view by id in source and casts it into the matching field of target. Clicks on the
 * go-home and no-thanks buttons go to target.onClick through a debouncing listener. unbind clears
 * the fields again.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddDeviceFailedActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddDeviceFailedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the message names the
    // field and method so the missing view can be traced.
    view = finder.findRequiredView(source, R.id.goHomeBtn, "field 'goHomeBtn' and method 'onClick'");
    target.goHomeBtn = finder.castView(view, R.id.goHomeBtn, "field 'goHomeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.receive_top, "field 'receiveTop'");
    target.receiveTop = finder.castView(view, R.id.receive_top, "field 'receiveTop'");
    view = finder.findRequiredView(source, R.id.goto_time_msg_time, "field 'gotoTimeMsgTime'");
    target.gotoTimeMsgTime = finder.castView(view, R.id.goto_time_msg_time, "field 'gotoTimeMsgTime'");
    // no_thanks gets only a click listener; the activity keeps no field for it, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.no_thanks, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three bound fields are nulled here; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.goHomeBtn = null;
    target.receiveTop = null;
    target.gotoTimeMsgTime = null;
  }
}
