/*
 * Binds the statistics fragment's chart container and message text, and routes clicks on the
 * message to the fragment's onClick. unbind nulls both fields but leaves the click listener on the
 * view.
 */
package com.zenmedex.camera.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class FourGTrafficStatisticsFrg$$ViewBinder<T extends FourGTrafficStatisticsFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customBarChart1, "field 'customBarChart1'");
    target.customBarChart1 = (LinearLayout) finder.castView(view, R.id.customBarChart1, "field 'customBarChart1'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onClick'");
    target.tvMsg = (TextView) finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap starts one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.customBarChart1 = null;
    target.tvMsg = null;
  }
}
