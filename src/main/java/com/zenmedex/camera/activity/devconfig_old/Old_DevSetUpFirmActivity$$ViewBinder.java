/*
 * Binds the firmware upgrade screen's start button and four text views into
 * Old_DevSetUpFirmActivity, and routes button clicks to its onClick through a debouncing listener.
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class Old_DevSetUpFirmActivity$$ViewBinder<T extends Old_DevSetUpFirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the layout lacks the id, so a
    // layout without start_updata fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.start_updata, "field 'startUpdata' and method 'onClick'");
    target.startUpdata = finder.castView(view, R.id.start_updata, "field 'startUpdata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvCurrentVer = finder.castView(finder.findRequiredView(source, R.id.tv_ver, "field 'tvCurrentVer'"), R.id.tv_ver, "field 'tvCurrentVer'");
    target.tvLatestVer = finder.castView(finder.findRequiredView(source, R.id.tv_upver, "field 'tvLatestVer'"), R.id.tv_upver, "field 'tvLatestVer'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
  }

  /**
   * Clears each bound field so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.startUpdata = null;
    target.tvName = null;
    target.tvCurrentVer = null;
    target.tvLatestVer = null;
    target.tvDesc = null;
  }
}
