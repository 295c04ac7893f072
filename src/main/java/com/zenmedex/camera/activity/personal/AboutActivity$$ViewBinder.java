/*
 * Wires the about screen's views into the target activity's fields and routes taps on six of them
 * to the activity's single onClick. bind looks up each view by resource id in the given source
 * through the Finder, casts it to the field's type and, for the clickable ones, installs a
 * debouncing listener. unbind nulls the same thirteen fields so the activity stops holding view
 * references. bind must run after the layout is in place, because every lookup is required.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method and goes into the error raised when the id
    // is missing from the source, so a layout without this view fails at bind time rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has re-enabled it, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick, which tells them apart by view
        // id.
        target.onClick(p0);
      }
    });
    // Views bound without a listener are only read, written or styled by the activity.
    view = finder.findRequiredView(source, R.id.about_top, "field 'aboutTop'");
    target.aboutTop = finder.castView(view, R.id.about_top, "field 'aboutTop'");
    view = finder.findRequiredView(source, R.id.activity_about, "field 'activityAbout'");
    target.activityAbout = finder.castView(view, R.id.activity_about, "field 'activityAbout'");
    // The id and the field differ here: id versionName fills the field versionNames.
    view = finder.findRequiredView(source, R.id.versionName, "field 'versionNames'");
    target.versionNames = finder.castView(view, R.id.versionName, "field 'versionNames'");
    view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion' and method 'onClick'");
    target.appVersion = finder.castView(view, R.id.app_version, "field 'appVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_server, "field 'rlServer' and method 'onClick'");
    target.rlServer = finder.castView(view, R.id.rl_server, "field 'rlServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id._web, "field 'Web' and method 'onClick'");
    target.Web = finder.castView(view, R.id._web, "field 'Web'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id._ping, "field 'Ping' and method 'onClick'");
    target.Ping = finder.castView(view, R.id._ping, "field 'Ping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.SIX, "field 'SIX' and method 'onClick'");
    target.SIX = finder.castView(view, R.id.SIX, "field 'SIX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ab_ban, "field 'abBan'");
    target.abBan = finder.castView(view, R.id.ab_ban, "field 'abBan'");
    view = finder.findRequiredView(source, R.id.right_ab, "field 'rightAb'");
    target.rightAb = finder.castView(view, R.id.right_ab, "field 'rightAb'");
    view = finder.findRequiredView(source, R.id.ab_server, "field 'abServer'");
    target.abServer = finder.castView(view, R.id.ab_server, "field 'abServer'");
    view = finder.findRequiredView(source, R.id.rights_reserved, "field 'rightsReserved'");
    target.rightsReserved = finder.castView(view, R.id.rights_reserved, "field 'rightsReserved'");
  }

  /**
   * Fields are cleared in the same order bind set them; only the activity's references are
   * dropped, and the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvUpdate = null;
    target.aboutTop = null;
    target.activityAbout = null;
    target.versionNames = null;
    target.appVersion = null;
    target.rlServer = null;
    target.Web = null;
    target.Ping = null;
    target.SIX = null;
    target.abBan = null;
    target.rightAb = null;
    target.abServer = null;
    target.rightsReserved = null;
  }
}
