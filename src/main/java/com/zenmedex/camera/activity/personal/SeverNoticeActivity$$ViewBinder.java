/*
 * Connects the notice activity's fields to views in its layout. bind looks up each id with
 * findRequiredView, casts the view into the matching field, and sends clicks on the empty-state
 * layout to the activity's no-argument onClick. unbind clears the same four fields so the activity
 * no longer holds the views.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class SeverNoticeActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.SeverNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.sever_notice_rv, "field 'severNoticeRv'");
    target.severNoticeRv = finder.castView(view, R.id.sever_notice_rv, "field 'severNoticeRv'");
    view = finder.findRequiredView(source, R.id.null_alarms_lay, "field 'nullAlarmsLay' and method 'onClick'");
    target.nullAlarmsLay = finder.castView(view, R.id.null_alarms_lay, "field 'nullAlarmsLay'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a burst of taps on
    // the empty-state layout starts one reload rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_null_alarm, "field 'ivNullAlarm'");
    target.ivNullAlarm = finder.castView(view, R.id.iv_null_alarm, "field 'ivNullAlarm'");
    view = finder.findRequiredView(source, R.id.tv_err_msg, "field 'tvErrMsg'");
    target.tvErrMsg = finder.castView(view, R.id.tv_err_msg, "field 'tvErrMsg'");
  }

  @Override
  public void unbind(T target) {
    target.severNoticeRv = null;
    target.nullAlarmsLay = null;
    target.ivNullAlarm = null;
    target.tvErrMsg = null;
  }
}
