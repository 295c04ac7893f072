/*
 * Connects TimeSelectActivity's seven view fields to their layout views by id and routes clicks on
 * the cancel and OK labels to the activity's onClick. bind looks up each view with
 * findRequiredView, which fails with an error naming the field if the id is absent, then casts the
 * view to the field's type. unbind sets every one of those fields back to null.
 */
package com.zenmedex.camera.activity.alarm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.widget.calendar.MCalendarView;
import com.weigan.loopview.LoopView;

public class TimeSelectActivity$$ViewBinder<T extends TimeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // Both clickable labels share the same target.onClick, which tells them apart by view id; the
    // debouncing listener suppresses a repeat click that arrives before the first has been
    // processed.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The title, title bar, calendar and both wheels are bound as plain fields with no listeners;
    // the wheels get their selection listeners in the activity itself.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'");
    target.rlTitleLay = finder.castView(view, R.id.rl_title_lay, "field 'rlTitleLay'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.picker_start_hour, "field 'pickerStartHour'");
    target.pickerStartHour = finder.castView(view, R.id.picker_start_hour, "field 'pickerStartHour'");
    view = finder.findRequiredView(source, R.id.picker_start_minute, "field 'pickerStartMinute'");
    target.pickerStartMinute = finder.castView(view, R.id.picker_start_minute, "field 'pickerStartMinute'");
  }

  /**
   * Dropping the references here keeps the activity from holding its views after teardown.
   */
  @Override public void unbind(T target) {
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvOk = null;
    target.rlTitleLay = null;
    target.calendarView = null;
    target.pickerStartHour = null;
    target.pickerStartMinute = null;
  }
}
