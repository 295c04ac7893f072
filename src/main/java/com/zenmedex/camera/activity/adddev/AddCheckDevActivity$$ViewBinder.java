/*
 * Binds the views of the AddCheckDevActivity layout to the activity's fields, and clears those
 * fields again. bind finds each required view by id in the source, casts it to the field's type
 * and stores it on the target. The back, next and tip views also get a click listener that
 * forwards to the target's single onClick. unbind sets every field that bind assigned back to
 * null, so it only makes sense after a bind.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddCheckDevActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddCheckDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this id, and its message quotes
    // this description. The description names both the field and the handler method.
    view = finder.findRequiredView(source, R.id.yellow_back, "field 'yellowBack' and method 'onClick'");
    target.yellowBack = finder.castView(view, R.id.yellow_back, "field 'yellowBack'");
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a rapid double
    // tap calls onClick once. yellow_next and yellow_tip use the same pattern below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single expression, with no
    // listener attached.
    target.yellowTitle = finder.castView(finder.findRequiredView(source, R.id.yellow_title, "field 'yellowTitle'"), R.id.yellow_title, "field 'yellowTitle'");
    target.yellowTop = finder.castView(finder.findRequiredView(source, R.id.yellow_top, "field 'yellowTop'"), R.id.yellow_top, "field 'yellowTop'");
    target.yellowCheck = finder.castView(finder.findRequiredView(source, R.id.yellow_check, "field 'yellowCheck'"), R.id.yellow_check, "field 'yellowCheck'");
    view = finder.findRequiredView(source, R.id.yellow_next, "field 'yellowNext' and method 'onClick'");
    target.yellowNext = finder.castView(view, R.id.yellow_next, "field 'yellowNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yellow_tip, "field 'yellowTip' and method 'onClick'");
    target.yellowTip = finder.castView(view, R.id.yellow_tip, "field 'yellowTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityCheckYellowLight = finder.castView(finder.findRequiredView(source, R.id.activity_check_yellow_light, "field 'activityCheckYellowLight'"), R.id.activity_check_yellow_light, "field 'activityCheckYellowLight'");
    target.ivType = finder.castView(finder.findRequiredView(source, R.id.iv_type, "field 'ivType'"), R.id.iv_type, "field 'ivType'");
    target.lightTip = finder.castView(finder.findRequiredView(source, R.id.light_tip, "field 'lightTip'"), R.id.light_tip, "field 'lightTip'");
    target.addBlue = finder.castView(finder.findRequiredView(source, R.id.add_blue, "field 'addBlue'"), R.id.add_blue, "field 'addBlue'");
    target.addTipNet = finder.castView(finder.findRequiredView(source, R.id.add_tip_net, "field 'addTipNet'"), R.id.add_tip_net, "field 'addTipNet'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected once the activity is gone. The click
    // listeners set in bind stay on the views.
    target.yellowBack = null;
    target.yellowTitle = null;
    target.yellowTop = null;
    target.yellowCheck = null;
    target.yellowNext = null;
    target.yellowTip = null;
    target.activityCheckYellowLight = null;
    target.ivType = null;
    target.lightTip = null;
    target.addBlue = null;
    target.addTipNet = null;
  }
}
