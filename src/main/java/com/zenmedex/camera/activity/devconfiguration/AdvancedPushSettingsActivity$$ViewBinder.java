/*
 * Connects the advanced push settings screen to its layout. bind looks up the four switch views by
 * resource id and stores each one in the matching activity field. It routes every click on them to
 * the activity's single onViewClicked(View), which tells them apart by id. unbind clears the same
 * four fields, so the activity no longer holds the views. findRequiredView and castView fail with
 * the quoted description text when a view is absent or has another type.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.CompoundSwitchView;

public class AdvancedPushSettingsActivity$$ViewBinder<T extends AdvancedPushSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csv_humanoid_view, "field 'csvHumanoidView' and method 'onViewClicked'");
    target.csvHumanoidView = (CompoundSwitchView) finder.castView(view, R.id.csv_humanoid_view, "field 'csvHumanoidView'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a rapid double tap sends one toggle request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csv_occlusion_view, "field 'csvOcclusionView' and method 'onViewClicked'");
    target.csvOcclusionView = (CompoundSwitchView) finder.castView(view, R.id.csv_occlusion_view, "field 'csvOcclusionView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csv_motion_view, "field 'csvMotionView' and method 'onViewClicked'");
    target.csvMotionView = (CompoundSwitchView) finder.castView(view, R.id.csv_motion_view, "field 'csvMotionView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csv_face_view, "field 'csvFaceView' and method 'onViewClicked'");
    target.csvFaceView = (CompoundSwitchView) finder.castView(view, R.id.csv_face_view, "field 'csvFaceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.csvHumanoidView = null;
    target.csvOcclusionView = null;
    target.csvMotionView = null;
    target.csvFaceView = null;
  }
}
