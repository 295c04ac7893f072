/*
 * ButterKnife calls bind during activity setup to fill AddBindmelinestateActivity's view fields
 * from the layout and to route two buttons to its onViewClicked method, and unbind clears those
 * fields on teardown. findRequiredView fails when an id is absent from the layout, so the layout
 * and these ids must match.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddBindmelinestateActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddBindmelinestateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.scanType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.scan_type, "field 'scanType'"), R.id.scan_type, "field 'scanType'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.scan_go, "field 'scanGo' and method 'onViewClicked'");
    target.scanGo = (Button) finder.castView(view, R.id.scan_go, "field 'scanGo'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on scanGo reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.scanLinestate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.scan_linestate, "field 'scanLinestate'"), R.id.scan_linestate, "field 'scanLinestate'");
    target.scanTypeTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.scan_type_tip, "field 'scanTypeTip'"), R.id.scan_type_tip, "field 'scanTypeTip'");
    target.scanTypeTip2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.scan_type_tip2, "field 'scanTypeTip2'"), R.id.scan_type_tip2, "field 'scanTypeTip2'");
    // goHomeBtn has no field, only a listener, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.goHomeBtn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.scanType = null;
    target.scanGo = null;
    target.scanLinestate = null;
    target.scanTypeTip = null;
    target.scanTypeTip2 = null;
  }
}
