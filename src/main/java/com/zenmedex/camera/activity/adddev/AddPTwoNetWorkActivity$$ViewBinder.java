/*
 * Connects the activity's view fields to the views in its layout by id, using ButterKnife's Finder
 * on the given source. Ten of the views also get a debounced click listener that forwards to
 * target.onClick. unbind later clears every field set here. A layout missing any listed id, or
 * holding a view of the wrong type, fails binding with the quoted description in the error.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.CustomTextView;

public class AddPTwoNetWorkActivity$$ViewBinder<T extends AddPTwoNetWorkActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds the views one at a time in a fixed order. For a clickable view, the found View is cast
     * into the field and then gets its listener. For the others (wifiTitle, wifiTop, wifiPwds),
     * find and cast happen in one expression.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view so its listener can be attached after the cast; plain
        // fields never touch it.
        View view;
        view = finder.findRequiredView(source, R.id.wifi_back, "field 'wifiBack' and method 'onClick'");
        target.wifiBack = finder.castView(view, R.id.wifi_back, "field 'wifiBack'");
        // ButterKnife's DebouncingOnClickListener ignores taps that come before it re-enables
        // itself on the next main-thread pass. This keeps a quick double tap on any of these views
        // from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view has no click handler, so it is found and cast in one step. findRequiredView
        // fails if the id is absent.
        target.wifiTitle = finder.castView(finder.findRequiredView(source, R.id.wifi_title, "field 'wifiTitle'"), R.id.wifi_title, "field 'wifiTitle'");
        target.wifiTop = finder.castView(finder.findRequiredView(source, R.id.wifi_top, "field 'wifiTop'"), R.id.wifi_top, "field 'wifiTop'");
        view = finder.findRequiredView(source, R.id.p2_wifi_c, "field 'p2WifiC' and method 'onClick'");
        target.p2WifiC = finder.castView(view, R.id.p2_wifi_c, "field 'p2WifiC'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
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
        target.wifiPwds = finder.castView(finder.findRequiredView(source, R.id.wifi_pwds, "field 'wifiPwds'"), R.id.wifi_pwds, "field 'wifiPwds'");
        view = finder.findRequiredView(source, R.id.wifi_pwd_hint, "field 'wifiPwdHint' and method 'onClick'");
        target.wifiPwdHint = finder.castView(view, R.id.wifi_pwd_hint, "field 'wifiPwdHint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.p2_wifi, "field 'p2Wifi' and method 'onClick'");
        target.p2Wifi = finder.castView(view, R.id.p2_wifi, "field 'p2Wifi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.p2_wired_c, "field 'p2WiredC' and method 'onClick'");
        target.p2WiredC = finder.castView(view, R.id.p2_wired_c, "field 'p2WiredC'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.p2_wired, "field 'p2Wired' and method 'onClick'");
        target.p2Wired = finder.castView(view, R.id.p2_wired, "field 'p2Wired'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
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

    }

    /**
     * Sets all thirteen fields bound above back to null so the target no longer holds its views.
     * The click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.wifiBack = null;
        target.wifiTitle = null;
        target.wifiTop = null;
        target.p2WifiC = null;
        target.wifiUsers = null;
        target.wifiNameHint = null;
        target.wifiPwds = null;
        target.wifiPwdHint = null;
        target.p2Wifi = null;
        target.p2WiredC = null;
        target.p2Wired = null;
        target.wifiTip = null;
        target.wifiGo = null;
    }
}
