/*
 * Connects AddDeviceInstallActivity to its layout. bind finds the top picture, the bottom picture
 * and the confirm button by id and stores each in the matching field of target. All three get a
 * debouncing listener that forwards the click to target.onClick, which tells them apart by view
 * id. unbind nulls the three fields.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddDeviceInstallActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddDeviceInstallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails at bind time instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.dialog_img_top, "field 'dialogImgTop' and method 'onClick'");
    target.dialogImgTop = finder.castView(view, R.id.dialog_img_top, "field 'dialogImgTop'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_img_down, "field 'dialogImgDown' and method 'onClick'");
    target.dialogImgDown = finder.castView(view, R.id.dialog_img_down, "field 'dialogImgDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.goHomeBtn, "field 'goHomeBtn' and method 'onClick'");
    target.goHomeBtn = finder.castView(view, R.id.goHomeBtn, "field 'goHomeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dialogImgTop = null;
    target.dialogImgDown = null;
    target.goHomeBtn = null;
  }
}
