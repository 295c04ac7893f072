/*
 * Connects GuidePageActivity's pager and root layout to its fields and its start button to
 * onClick. bind looks up each required view in source by id, casts it into the target field and
 * attaches a listener, while unbind clears both fields again.
 */
package com.zenmedex.camera.activity.enter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class GuidePageActivity$$ViewBinder<T extends GuidePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_viewPager, "field 'pager'");
    target.pager = finder.castView(view, R.id.guide_viewPager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.activity_guide_lay, "field 'activityGuideLay'");
    target.activityGuideLay = finder.castView(view, R.id.activity_guide_lay, "field 'activityGuideLay'");
    view = finder.findRequiredView(source, R.id.guide_btn_start, "method 'onClick'");
    // The debouncing listener ignores a burst of repeat taps, so onClick runs once per burst
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pager = null;
    target.activityGuideLay = null;
  }
}
