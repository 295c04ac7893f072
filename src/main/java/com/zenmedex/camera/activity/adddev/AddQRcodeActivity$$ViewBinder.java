/*
 * Binds the scan screen's views to the activity's fields and wires its four clickable controls to
 * a single click handler. bind looks up each view by resource id through the ButterKnife finder,
 * casts it to the field's type and stores it on the target. The last four views also get a
 * debouncing listener that passes the clicked view to onViewClicked, which tells the controls
 * apart by id. unbind clears the same ten fields, so the activity keeps no view references after
 * unbinding.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mining.zxing.view.ViewfinderView;
import com.zenmedex.camera.R;

public class AddQRcodeActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddQRcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. The text passed with each id names the field,
    // and the method where there is one, only for the error ButterKnife raises when a required
    // view is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'tvScan'");
    target.tvScan = finder.castView(view, R.id.tv_scan, "field 'tvScan'");
    view = finder.findRequiredView(source, R.id.tv_example, "field 'tvExample'");
    target.tvExample = finder.castView(view, R.id.tv_example, "field 'tvExample'");
    view = finder.findRequiredView(source, R.id.preview_view, "field 'previewView'");
    target.previewView = finder.castView(view, R.id.preview_view, "field 'previewView'");
    view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
    target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.iv_finder, "field 'ivFinder'");
    target.ivFinder = finder.castView(view, R.id.iv_finder, "field 'ivFinder'");
    view = finder.findRequiredView(source, R.id.scan_back, "field 'scanBack' and method 'onViewClicked'");
    target.scanBack = finder.castView(view, R.id.scan_back, "field 'scanBack'");
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_Manual, "field 'addManual' and method 'onViewClicked'");
    target.addManual = finder.castView(view, R.id.add_Manual, "field 'addManual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_flight, "field 'ivFlight' and method 'onViewClicked'");
    target.ivFlight = finder.castView(view, R.id.iv_flight, "field 'ivFlight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qrcode_photo, "field 'qrcodePhoto' and method 'onViewClicked'");
    target.qrcodePhoto = finder.castView(view, R.id.qrcode_photo, "field 'qrcodePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvScan = null;
    target.tvExample = null;
    target.previewView = null;
    target.viewfinderView = null;
    target.ivFinder = null;
    target.scanBack = null;
    target.addManual = null;
    target.ivFlight = null;
    target.qrcodePhoto = null;
  }
}
