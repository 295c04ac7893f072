/*
 * Wires the Wi-Fi login screen's layout to AddWifiLoginActivity. bind looks up fourteen views by
 * id in the given source through the ButterKnife finder, casts each one to the type of its
 * matching activity field and stores it. Seven of them also get a click listener that forwards to
 * the activity's single onClick handler. unbind later clears those same fourteen fields, so bind
 * has to run after the layout is set.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.CustomTextView;

/**
 * Typed on T so it binds AddWifiLoginActivity or any subclass. The fields it writes have no access
 * modifier, so this binder must live in the same package as the activity.
 */
public class AddWifiLoginActivity$$ViewBinder<T extends AddWifiLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every clickable view, so one lookup serves both the field assignment and the
    // listener registration.
    View view;
    // The description text is only used in the error reported when the id is missing from the
    // layout, so a missing view fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.wifi_back, "field 'wifiBack' and method 'onClick'");
    target.wifiBack = finder.castView(view, R.id.wifi_back, "field 'wifiBack'");
    // The debouncing listener drops a click that arrives right after one it already handled, so
    // two quick taps on different bound views reach onClick only once; onClick then switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in a single expression; a wrong field type
    // shows up as a cast error naming the field.
    target.wifiTitle = finder.castView(finder.findRequiredView(source, R.id.wifi_title, "field 'wifiTitle'"), R.id.wifi_title, "field 'wifiTitle'");
    target.wifiTop = finder.castView(finder.findRequiredView(source, R.id.wifi_top, "field 'wifiTop'"), R.id.wifi_top, "field 'wifiTop'");
    target.wifiCheck = finder.castView(finder.findRequiredView(source, R.id.wifi_check, "field 'wifiCheck'"), R.id.wifi_check, "field 'wifiCheck'");
    view = finder.findRequiredView(source, R.id.wifi_users, "field 'wifiUsers' and method 'onClick'");
    target.wifiUsers = finder.castView(view, R.id.wifi_users, "field 'wifiUsers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_name_hint, "field 'wifiNameHint' and method 'onClick'");
    target.wifiNameHint = finder.castView(view, R.id.wifi_name_hint, "field 'wifiNameHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wifiNameLl = finder.castView(finder.findRequiredView(source, R.id.wifi_name_ll, "field 'wifiNameLl'"), R.id.wifi_name_ll, "field 'wifiNameLl'");
    target.wifiPwds = finder.castView(finder.findRequiredView(source, R.id.wifi_pwds, "field 'wifiPwds'"), R.id.wifi_pwds, "field 'wifiPwds'");
    view = finder.findRequiredView(source, R.id.wifi_pwd_hint, "field 'wifiPwdHint' and method 'onClick'");
    target.wifiPwdHint = finder.castView(view, R.id.wifi_pwd_hint, "field 'wifiPwdHint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wifiPwdLl = finder.castView(finder.findRequiredView(source, R.id.wifi_pwd_ll, "field 'wifiPwdLl'"), R.id.wifi_pwd_ll, "field 'wifiPwdLl'");
    view = finder.findRequiredView(source, R.id.wifi_tip, "field 'wifiTip' and method 'onClick'");
    target.wifiTip = finder.castView(view, R.id.wifi_tip, "field 'wifiTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_go, "field 'wifiGo' and method 'onClick'");
    target.wifiGo = finder.castView(view, R.id.wifi_go, "field 'wifiGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityWifiLogin = finder.castView(finder.findRequiredView(source, R.id.activity_wifi_login, "field 'activityWifiLogin'"), R.id.activity_wifi_login, "field 'activityWifiLogin'");
    view = finder.findRequiredView(source, R.id.wifi_net, "field 'wifiNet' and method 'onClick'");
    target.wifiNet = finder.castView(view, R.id.wifi_net, "field 'wifiNet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.wifiBack = null;
    target.wifiTitle = null;
    target.wifiTop = null;
    target.wifiCheck = null;
    target.wifiUsers = null;
    target.wifiNameHint = null;
    target.wifiNameLl = null;
    target.wifiPwds = null;
    target.wifiPwdHint = null;
    target.wifiPwdLl = null;
    target.wifiTip = null;
    target.wifiGo = null;
    target.activityWifiLogin = null;
    target.wifiNet = null;
  }
}
