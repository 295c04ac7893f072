/*
 * Connects the views of the device settings layout to fields of the activity and sends their
 * clicks to its single onClick method, doing one lookup per view id against the given source. Each
 * lookup is required, so bind must run after the layout is set, or it fails on the first missing
 * id. unbind later clears every field that bind assigned, so the activity keeps no view references
 * once it is torn down.
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SettingItemView;

public class Old_DevSetMainActivity$$ViewBinder<T extends Old_DevSetMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws when the id is not in the source, and the quoted text names the
   * field or method in that error. castView then checks the found view against the field's type. A
   * view that both fills a field and takes clicks is found once and reused for both steps.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.devset_img, "field 'devsetImg' and method 'onClick'");
    target.devsetImg = finder.castView(view, R.id.devset_img, "field 'devsetImg'");
    // The debouncing listener filters rapid repeat taps before doClick runs. Every listener in
    // this binder forwards to the same onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text views such as this one only fill a field and get no click listener.
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.set_dynamic, "field 'setDynamic' and method 'onClick'");
    target.setDynamic = finder.castView(view, R.id.set_dynamic, "field 'setDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_camera, "field 'setCamera' and method 'onClick'");
    target.setCamera = finder.castView(view, R.id.set_camera, "field 'setCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tfcard_state, "field 'rlTfcardState' and method 'onClick'");
    target.rlTfcardState = finder.castView(view, R.id.rl_tfcard_state, "field 'rlTfcardState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_devnet, "field 'setDevnet' and method 'onClick'");
    target.setDevnet = finder.castView(view, R.id.set_devnet, "field 'setDevnet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_unbind, "field 'setUnbind' and method 'onClick'");
    target.setUnbind = finder.castView(view, R.id.set_unbind, "field 'setUnbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned without castView because the field is declared as a plain View.
    target.viewTfFormatPoint = finder.findRequiredView(source, R.id.view_tf_format_point, "field 'viewTfFormatPoint'");
    target.tvTfState = finder.castView(finder.findRequiredView(source, R.id.tv_tf_state, "field 'tvTfState'"), R.id.tv_tf_state, "field 'tvTfState'");
    target.tvTfcardLeft = finder.castView(finder.findRequiredView(source, R.id.tv_tfcard_left, "field 'tvTfcardLeft'"), R.id.tv_tfcard_left, "field 'tvTfcardLeft'");
    view = finder.findRequiredView(source, R.id.set_face_info, "field 'setFaceInfo' and method 'onClick'");
    target.setFaceInfo = finder.castView(view, R.id.set_face_info, "field 'setFaceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // set_devname and set_feedback only take clicks and fill no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.set_devname, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.devsetImg = null;
    target.tvRight = null;
    target.setDynamic = null;
    target.setCamera = null;
    target.rlTfcardState = null;
    target.setDevnet = null;
    target.setUnbind = null;
    target.viewTfFormatPoint = null;
    target.tvTfState = null;
    target.tvTfcardLeft = null;
    target.setFaceInfo = null;
  }
}
