/*
 * Looks up eight views by id in the given source and stores each one, cast to its widget type, in
 * the matching field of a RecordDetailsActivity. unbind later sets the same eight fields back to
 * null. bind has to run before the activity touches those fields, because they stay null until
 * then.
 */
package com.zenmedex.camera.activity.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecordDetailsActivity$$ViewBinder<T extends com.zenmedex.camera.activity.face.RecordDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the described field when the id is not in the
    // source, and castView does the same when the view is not of the expected type, so a layout
    // mismatch shows up here rather than as a null field later.
    view = finder.findRequiredView(source, R.id.civ_person_image, "field 'civPersonImage'");
    target.civPersonImage = (CircleImageView) finder.castView(view, R.id.civ_person_image, "field 'civPersonImage'");
    view = finder.findRequiredView(source, R.id.tv_person_name, "field 'tvPersonName'");
    target.tvPersonName = (TextView) finder.castView(view, R.id.tv_person_name, "field 'tvPersonName'");
    view = finder.findRequiredView(source, R.id.iv_clock_in, "field 'ivClockIn'");
    target.ivClockIn = (ImageView) finder.castView(view, R.id.iv_clock_in, "field 'ivClockIn'");
    view = finder.findRequiredView(source, R.id.tv_clock_in_ret, "field 'tvClockInRet'");
    target.tvClockInRet = (TextView) finder.castView(view, R.id.tv_clock_in_ret, "field 'tvClockInRet'");
    view = finder.findRequiredView(source, R.id.tv_clock_in, "field 'tvClockIn'");
    target.tvClockIn = (TextView) finder.castView(view, R.id.tv_clock_in, "field 'tvClockIn'");
    view = finder.findRequiredView(source, R.id.iv_clock_out, "field 'ivClockOut'");
    target.ivClockOut = (ImageView) finder.castView(view, R.id.iv_clock_out, "field 'ivClockOut'");
    view = finder.findRequiredView(source, R.id.tv_clock_out_ret, "field 'tvClockOutRet'");
    target.tvClockOutRet = (TextView) finder.castView(view, R.id.tv_clock_out_ret, "field 'tvClockOutRet'");
    view = finder.findRequiredView(source, R.id.tv_clock_out, "field 'tvClockOut'");
    target.tvClockOut = (TextView) finder.castView(view, R.id.tv_clock_out, "field 'tvClockOut'");
  }

  /**
   * Clears every reference bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.civPersonImage = null;
    target.tvPersonName = null;
    target.ivClockIn = null;
    target.tvClockInRet = null;
    target.tvClockIn = null;
    target.ivClockOut = null;
    target.tvClockOutRet = null;
    target.tvClockOut = null;
  }
}
