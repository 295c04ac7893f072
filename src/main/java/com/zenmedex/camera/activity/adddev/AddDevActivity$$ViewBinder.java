/*
 * Binds the views of the AddDevActivity layout to their fields. Each required view is found by id,
 * cast to the field's type and stored on the target. The add button and the invite button also get
 * debouncing listeners that call the target's onClick. unbind sets the same eight fields that bind
 * assigned back to null.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddDevActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddDevActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.addDevice = finder.castView(finder.findRequiredView(source, R.id.add_device, "field 'addDevice'"), R.id.add_device, "field 'addDevice'");
    target.addCode = finder.castView(finder.findRequiredView(source, R.id.add_code, "field 'addCode'"), R.id.add_code, "field 'addCode'");
    // Both clickable buttons share the target's single onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.add_adddev, "field 'addAdddev' and method 'onClick'");
    target.addAdddev = finder.castView(view, R.id.add_adddev, "field 'addAdddev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityAddDev = finder.castView(finder.findRequiredView(source, R.id.activity_add_dev, "field 'activityAddDev'"), R.id.activity_add_dev, "field 'activityAddDev'");
    target.edInviteCode = finder.castView(finder.findRequiredView(source, R.id.ed_invite_code, "field 'edInviteCode'"), R.id.ed_invite_code, "field 'edInviteCode'");
    view = finder.findRequiredView(source, R.id.bt_invite, "field 'btInvite' and method 'onClick'");
    target.btInvite = finder.castView(view, R.id.bt_invite, "field 'btInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two container layouts are bound so the activity can show either the serial-number form
    // or the invite-code form.
    target.llInviteLay = finder.castView(finder.findRequiredView(source, R.id.ll_invite_lay, "field 'llInviteLay'"), R.id.ll_invite_lay, "field 'llInviteLay'");
    target.llSnLay = finder.castView(finder.findRequiredView(source, R.id.ll_sn_lay, "field 'llSnLay'"), R.id.ll_sn_lay, "field 'llSnLay'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the target's view fields are null, so using them would throw until bind runs
    // again.
    target.addDevice = null;
    target.addCode = null;
    target.addAdddev = null;
    target.activityAddDev = null;
    target.edInviteCode = null;
    target.btInvite = null;
    target.llInviteLay = null;
    target.llSnLay = null;
  }
}
