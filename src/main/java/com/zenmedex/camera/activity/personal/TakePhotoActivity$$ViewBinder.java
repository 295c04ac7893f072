/*
 * Wires the photo-capture layout into a TakePhotoActivity. bind finds each of the twelve views by
 * resource id, casts it to the field's type and assigns it, and unbind nulls all twelve fields.
 * Five of them (capture, recapture, OK, back and camera switch) get a debouncing click listener
 * that forwards to the target's single onClick, so the activity branches on the clicked view's id.
 * The others are plain fields that the activity uses for visibility, text and colour changes.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.customize.takephoto.view.MaskSurfaceView;
import com.zenmedex.camera.R;

public class TakePhotoActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.TakePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The surface_view id must hold a MaskSurfaceView; castView fails with the quoted field name
    // if the layout puts another view type there.
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title_lay_1, "field 'titleLay1'");
    target.titleLay1 = finder.castView(view, R.id.title_lay_1, "field 'titleLay1'");
    view = finder.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onClick'");
    target.btnCapture = finder.castView(view, R.id.btn_capture, "field 'btnCapture'");
    // The listener keeps the final target reference and drops clicks that arrive in quick
    // succession, so a double tap on capture reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recapture, "field 'btnRecapture' and method 'onClick'");
    target.btnRecapture = finder.castView(view, R.id.btn_recapture, "field 'btnRecapture'");
    // Recapture shares onClick with the other buttons; the activity enables or disables it by
    // state, and a disabled view receives no clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // OK forwards to the same onClick; the activity enables it when a capture starts and disables
    // it again on retake.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Back uses the same onClick, where the activity decides between leaving the screen and
    // returning to live preview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onClick'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    // The camera-switch icon forwards to onClick as well; its visibility is also read by the
    // activity as the state marker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
    target.titleLay = finder.castView(view, R.id.title_lay, "field 'titleLay'");
    view = finder.findRequiredView(source, R.id.tv_view_1, "field 'tvView1'");
    target.tvView1 = finder.castView(view, R.id.tv_view_1, "field 'tvView1'");
    view = finder.findRequiredView(source, R.id.tv_view_2, "field 'tvView2'");
    target.tvView2 = finder.castView(view, R.id.tv_view_2, "field 'tvView2'");
  }

  /**
   * Nulling the fields lets the views be released; the listeners set in bind remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.surfaceView = null;
    target.imageView = null;
    target.titleLay1 = null;
    target.btnCapture = null;
    target.btnRecapture = null;
    target.btnOk = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.ivSwitch = null;
    target.titleLay = null;
    target.tvView1 = null;
    target.tvView2 = null;
  }
}
