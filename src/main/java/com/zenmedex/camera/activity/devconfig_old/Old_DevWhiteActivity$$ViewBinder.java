/*
 * Binds the white-light settings screen's views to fields of Old_DevWhiteActivity and sends clicks
 * on its rows and switches to that activity. bind looks up each view by resource id, checks its
 * type, stores it in the matching field and, for clickable views, attaches a listener that calls
 * target.onClick. unbind clears the same fields afterwards. The activity's switch on view id in
 * onClick depends on the listeners added here, so a row that gets no listener here cannot be
 * selected on screen.
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SettingItemSwitch;

/**
 * T is the activity type, so the binder can write package-visible fields of Old_DevWhiteActivity
 * and call its onClick method directly.
 */
public class Old_DevWhiteActivity$$ViewBinder<T extends Old_DevWhiteActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per bind, in field order, reusing one local view for every lookup. The first
     * lookup that cannot find a view or cast it throws, and every field after it is left unset. A
     * layout that lacks any of these ids therefore fails here, not later in the activity.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field, and for clickable views also the method, so that a
        // failed lookup or cast reports which binding broke.
        view = finder.findRequiredView(source, R.id.iv_select_1, "field 'ivSelect1'");
        target.ivSelect1 = (ImageView) finder.castView(view, R.id.iv_select_1, "field 'ivSelect1'");
        // Each rlLay row is both stored and made clickable. The listener must be set on the view
        // just found, before view is reused by the next lookup.
        view = finder.findRequiredView(source, R.id.rlLay1, "field 'rlLay1' and method 'onClick'");
        target.rlLay1 = (RelativeLayout) finder.castView(view, R.id.rlLay1, "field 'rlLay1'");
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been dispatched, so a quick double tap on a row does not queue two requests. All eight
        // clickable views route to the same onClick, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_select_2, "field 'ivSelect2'");
        target.ivSelect2 = (ImageView) finder.castView(view, R.id.iv_select_2, "field 'ivSelect2'");
        view = finder.findRequiredView(source, R.id.rlLay2, "field 'rlLay2' and method 'onClick'");
        target.rlLay2 = (RelativeLayout) finder.castView(view, R.id.rlLay2, "field 'rlLay2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_select_4, "field 'ivSelect4'");
        target.ivSelect4 = (ImageView) finder.castView(view, R.id.iv_select_4, "field 'ivSelect4'");
        view = finder.findRequiredView(source, R.id.rlLay4, "field 'rlLay4' and method 'onClick'");
        target.rlLay4 = (RelativeLayout) finder.castView(view, R.id.rlLay4, "field 'rlLay4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_select_3, "field 'ivSelect3'");
        target.ivSelect3 = (ImageView) finder.castView(view, R.id.iv_select_3, "field 'ivSelect3'");
        view = finder.findRequiredView(source, R.id.rlLay3, "field 'rlLay3' and method 'onClick'");
        target.rlLay3 = (RelativeLayout) finder.castView(view, R.id.rlLay3, "field 'rlLay3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        // The icon and text views get no listener. The activity only relabels them, in onCreate
        // when the device has no white light.
        view = finder.findRequiredView(source, R.id.iv_left_icon, "field 'ivLeftIcon'");
        target.ivLeftIcon = (ImageView) finder.castView(view, R.id.iv_left_icon, "field 'ivLeftIcon'");
        view = finder.findRequiredView(source, R.id.t1, "field 't1'");
        target.t1 = (TextView) finder.castView(view, R.id.t1, "field 't1'");
        view = finder.findRequiredView(source, R.id.t_t1, "field 'tT1'");
        target.tT1 = (TextView) finder.castView(view, R.id.t_t1, "field 'tT1'");
        view = finder.findRequiredView(source, R.id.iv_left_icon2, "field 'ivLeftIcon2'");
        target.ivLeftIcon2 = (ImageView) finder.castView(view, R.id.iv_left_icon2, "field 'ivLeftIcon2'");
        view = finder.findRequiredView(source, R.id.t2, "field 't2'");
        target.t2 = (TextView) finder.castView(view, R.id.t2, "field 't2'");
        view = finder.findRequiredView(source, R.id.t_t2, "field 'tT2'");
        target.tT2 = (TextView) finder.castView(view, R.id.t_t2, "field 'tT2'");
        view = finder.findRequiredView(source, R.id.iv_left_icon4, "field 'ivLeftIcon4'");
        target.ivLeftIcon4 = (ImageView) finder.castView(view, R.id.iv_left_icon4, "field 'ivLeftIcon4'");
        view = finder.findRequiredView(source, R.id.t3, "field 't3'");
        target.t3 = (TextView) finder.castView(view, R.id.t3, "field 't3'");
        view = finder.findRequiredView(source, R.id.t_t3, "field 'tT3'");
        target.tT3 = (TextView) finder.castView(view, R.id.t_t3, "field 'tT3'");
        view = finder.findRequiredView(source, R.id.iv_left_icon3, "field 'ivLeftIcon3'");
        target.ivLeftIcon3 = (ImageView) finder.castView(view, R.id.iv_left_icon3, "field 'ivLeftIcon3'");
        view = finder.findRequiredView(source, R.id.t4, "field 't4'");
        target.t4 = (TextView) finder.castView(view, R.id.t4, "field 't4'");
        view = finder.findRequiredView(source, R.id.t_t4, "field 'tT4'");
        target.tT4 = (TextView) finder.castView(view, R.id.t_t4, "field 'tT4'");
        view = finder.findRequiredView(source, R.id.iv_left_icon5, "field 'ivLeftIcon5'");
        target.ivLeftIcon5 = (ImageView) finder.castView(view, R.id.iv_left_icon5, "field 'ivLeftIcon5'");
        view = finder.findRequiredView(source, R.id.t5, "field 't5'");
        target.t5 = (TextView) finder.castView(view, R.id.t5, "field 't5'");
        view = finder.findRequiredView(source, R.id.t_t5, "field 'tT5'");
        target.tT5 = (TextView) finder.castView(view, R.id.t_t5, "field 'tT5'");
        view = finder.findRequiredView(source, R.id.iv_select_5, "field 'ivSelect5'");
        target.ivSelect5 = (ImageView) finder.castView(view, R.id.iv_select_5, "field 'ivSelect5'");
        view = finder.findRequiredView(source, R.id.rlLay5, "field 'rlLay5' and method 'onClick'");
        target.rlLay5 = (RelativeLayout) finder.castView(view, R.id.rlLay5, "field 'rlLay5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        // The three alert switches are cast to the custom SettingItemSwitch, so a layout that
        // declares them as another view type fails in castView.
        view = finder.findRequiredView(source, R.id.arert_one, "field 'arertOne' and method 'onClick'");
        target.arertOne = (SettingItemSwitch) finder.castView(view, R.id.arert_one, "field 'arertOne'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.arert_three, "field 'arertThree' and method 'onClick'");
        target.arertThree = (SettingItemSwitch) finder.castView(view, R.id.arert_three, "field 'arertThree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        view = finder.findRequiredView(source, R.id.arert_two, "field 'arertTwo' and method 'onClick'");
        target.arertTwo = (SettingItemSwitch) finder.castView(view, R.id.arert_two, "field 'arertTwo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
        // devSupportAction is only shown and hidden by the activity, so it gets no listener.
        view = finder.findRequiredView(source, R.id.dev_support_action, "field 'devSupportAction'");
        target.devSupportAction = (LinearLayout) finder.castView(view, R.id.dev_support_action, "field 'devSupportAction'");
      }

  /**
   * Clears all 29 fields set in bind. The click listeners stay on the views; only the activity's
   * references are dropped.
   */
  @Override public void unbind(T target) {
    target.ivSelect1 = null;
    target.rlLay1 = null;
    target.ivSelect2 = null;
    target.rlLay2 = null;
    target.ivSelect4 = null;
    target.rlLay4 = null;
    target.ivSelect3 = null;
    target.rlLay3 = null;
    target.ivLeftIcon = null;
    target.t1 = null;
    target.tT1 = null;
    target.ivLeftIcon2 = null;
    target.t2 = null;
    target.tT2 = null;
    target.ivLeftIcon4 = null;
    target.t3 = null;
    target.tT3 = null;
    target.ivLeftIcon3 = null;
    target.t4 = null;
    target.tT4 = null;
    target.ivLeftIcon5 = null;
    target.t5 = null;
    target.tT5 = null;
    target.ivSelect5 = null;
    target.rlLay5 = null;
    target.arertOne = null;
    target.arertThree = null;
    target.arertTwo = null;
    target.devSupportAction = null;
  }
}
