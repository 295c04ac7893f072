/*
 * Binds AttendanceRecordActivity's seven view fields to their layout ids and sends clicks on the
 * date text and the back icon to onViewClicked. Each lookup uses findRequiredView, so bind fails
 * with the quoted description when the layout lacks one of the ids. unbind nulls the same seven
 * fields so the activity no longer holds the views once it is unbound.
 */
package com.zenmedex.camera.activity.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarviewproject.group.GroupRecyclerView;
import com.zenmedex.camera.R;

// Generated code from Butter Knife. Do not modify!
public class AttendanceRecordActivity$$ViewBinder<T extends com.zenmedex.camera.activity.face.AttendanceRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The date label and the back icon share onViewClicked, which tells them apart by the id of
    // the clicked view passed in as p0.
    view = finder.findRequiredView(source, R.id.tv_month_day, "field 'tvMonthDay' and method 'onViewClicked'");
    target.tvMonthDay = (TextView) finder.castView(view, R.id.tv_month_day, "field 'tvMonthDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tool, "field 'rlTool'");
    target.rlTool = (RelativeLayout) finder.castView(view, R.id.rl_tool, "field 'rlTool'");
    view = finder.findRequiredView(source, R.id.calendarView, "field 'mCalendarView'");
    target.mCalendarView = (CalendarView) finder.castView(view, R.id.calendarView, "field 'mCalendarView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (GroupRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.calendarLayout, "field 'calendarLayout'");
    target.calendarLayout = (CalendarLayout) finder.castView(view, R.id.calendarLayout, "field 'calendarLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar is bound so the activity can pad it against the status bar in onCreate.
    view = finder.findRequiredView(source, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'");
    target.activityBaseTitleRl = (RelativeLayout) finder.castView(view, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'");
  }

  /**
   * Clears every field that bind sets, so a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvMonthDay = null;
    target.rlTool = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.calendarLayout = null;
    target.ivBack = null;
    target.activityBaseTitleRl = null;
  }
}
