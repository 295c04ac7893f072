/*
 * Connects the views of AddEncryptedDevActivity to its fields by resource id and routes clicks on
 * both buttons to its onViewClicked; unbind clears those fields.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddEncryptedDevActivity$$ViewBinder<T extends AddEncryptedDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.btnContinueOpen, "field 'btnContinueOpen' and method 'onViewClicked'");
    target.btnContinueOpen = finder.castView(view, R.id.btnContinueOpen, "field 'btnContinueOpen'");
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = finder.castView(view, R.id.btnExit, "field 'btnExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.smart_tip, "field 'smartTip'");
    target.smartTip = finder.castView(view, R.id.smart_tip, "field 'smartTip'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity release its views after unbind.
    target.btnContinueOpen = null;
    target.btnExit = null;
    target.smartTip = null;
  }
}
