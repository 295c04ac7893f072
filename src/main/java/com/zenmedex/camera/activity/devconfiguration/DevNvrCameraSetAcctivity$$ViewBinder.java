/*
 * Binds the NVR settings screen's pager and tab strip to their fields by id, with no click
 * handling. unbind clears both fields.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class DevNvrCameraSetAcctivity$$ViewBinder<T extends DevNvrCameraSetAcctivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws an exception naming the field if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.nvr_msg_pager, "field 'nvrMsgPager'");
    target.nvrMsgPager = finder.castView(view, R.id.nvr_msg_pager, "field 'nvrMsgPager'");
    view = finder.findRequiredView(source, R.id.nvr_msg_tablayout, "field 'nvrMsgTablayout'");
    target.nvrMsgTablayout = finder.castView(view, R.id.nvr_msg_tablayout, "field 'nvrMsgTablayout'");
  }

  @Override public void unbind(T target) {
    target.nvrMsgPager = null;
    target.nvrMsgTablayout = null;
  }
}
