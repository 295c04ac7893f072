/*
 * Connects RingActivity's view fields to the views in its inflated layout, and sends touches on
 * the reject and accept buttons to the activity's handler. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target. unbind clears the same seven fields.
 * bind has to run after the layout is set, which RingActivity does by calling
 * ButterKnife.bind(this) right after setContentView.
 */
package com.zenmedex.camera.modules.ring;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class RingActivity$$ViewBinder<T extends RingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the string names the field,
    // and for the buttons also the method, in that failure message.
    view = finder.findRequiredView(source, R.id.prilalix_logo, "field 'prilalixLogo'");
    target.prilalixLogo = finder.castView(view, R.id.prilalix_logo, "field 'prilalixLogo'");
    view = finder.findRequiredView(source, R.id.btn_repulse, "field 'btnRepulse' and method 'onTouchLinstener'");
    target.btnRepulse = finder.castView(view, R.id.btn_repulse, "field 'btnRepulse'");
    // Both buttons share one handler, which tells them apart by view id; the handler's return
    // value decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchLinstener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onTouchLinstener'");
    target.btnAccept = finder.castView(view, R.id.btn_accept, "field 'btnAccept'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchLinstener(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.call_tip_text, "field 'callTipText'");
    target.callTipText = finder.castView(view, R.id.call_tip_text, "field 'callTipText'");
    view = finder.findRequiredView(source, R.id.call_head_image, "field 'callHeadImage'");
    target.callHeadImage = finder.castView(view, R.id.call_head_image, "field 'callHeadImage'");
    // The title layout is bound so the activity can pad it for the status bar.
    view = finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'");
    target.titleLay = finder.castView(view, R.id.title_lay, "field 'titleLay'");
  }

  /**
   * Only the fields are cleared here; the touch listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.prilalixLogo = null;
    target.btnRepulse = null;
    target.btnAccept = null;
    target.nameText = null;
    target.callTipText = null;
    target.callHeadImage = null;
    target.titleLay = null;
  }
}
