/*
 * Connects the activity's layout to its view fields. bind looks up each of eighteen ids in the
 * given source, casts each found view to the field's declared type and stores it on the target.
 * For five of those views it also installs a click listener that forwards to the target's onClick.
 * unbind sets the same eighteen fields back to null so the target no longer holds the views. Every
 * lookup is required, so bind must run after the layout has been set on the source.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * The type bound is the activity, so bind and unbind write its package-visible view fields
 * directly; those fields have to stay non-private for this to compile.
 */
public class DevSetCloudActivity$$ViewBinder<T extends DevSetCloudActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error findRequiredView raises when the id is missing
    // from the layout, so the failure names the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.pay_btngo, "field 'payBtngo' and method 'onClick'");
    target.payBtngo = finder.castView(view, R.id.pay_btngo, "field 'payBtngo'");
    // The debouncing listener ignores a click that follows another one too closely, so a quick
    // double tap reaches onClick once; every clickable view shares that one onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one expression; the cast uses the field's
    // declared type, so a field type that does not match the layout view fails here at bind time.
    target.cPayMenu = finder.castView(finder.findRequiredView(source, R.id.c_pay_menu, "field 'cPayMenu'"), R.id.c_pay_menu, "field 'cPayMenu'");
    target.cPayEndtime = finder.castView(finder.findRequiredView(source, R.id.c_pay_endtime, "field 'cPayEndtime'"), R.id.c_pay_endtime, "field 'cPayEndtime'");
    target.cPayNextMenu = finder.castView(finder.findRequiredView(source, R.id.c_pay_next_menu, "field 'cPayNextMenu'"), R.id.c_pay_next_menu, "field 'cPayNextMenu'");
    target.cPayEndDay = finder.castView(finder.findRequiredView(source, R.id.c_pay_end_day, "field 'cPayEndDay'"), R.id.c_pay_end_day, "field 'cPayEndDay'");
    target.cPayPar = finder.castView(finder.findRequiredView(source, R.id.c_pay_par, "field 'cPayPar'"), R.id.c_pay_par, "field 'cPayPar'");
    view = finder.findRequiredView(source, R.id.cloud_ig, "field 'cloudIg' and method 'onClick'");
    target.cloudIg = finder.castView(view, R.id.cloud_ig, "field 'cloudIg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cloudToget = finder.castView(finder.findRequiredView(source, R.id.cloud_toget, "field 'cloudToget'"), R.id.cloud_toget, "field 'cloudToget'");
    target.cloudV = finder.castView(finder.findRequiredView(source, R.id.cloud_v, "field 'cloudV'"), R.id.cloud_v, "field 'cloudV'");
    target.cloudTitleTip = finder.castView(finder.findRequiredView(source, R.id.cloud_title_tip, "field 'cloudTitleTip'"), R.id.cloud_title_tip, "field 'cloudTitleTip'");
    view = finder.findRequiredView(source, R.id.cloud_btn_toget, "field 'cloudBtnToget' and method 'onClick'");
    target.cloudBtnToget = finder.castView(view, R.id.cloud_btn_toget, "field 'cloudBtnToget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cloudTitleTip1 = finder.castView(finder.findRequiredView(source, R.id.cloud_title_tip1, "field 'cloudTitleTip1'"), R.id.cloud_title_tip1, "field 'cloudTitleTip1'");
    view = finder.findRequiredView(source, R.id.tv_pending_effect, "field 'tvPendingEffect' and method 'onClick'");
    target.tvPendingEffect = finder.castView(view, R.id.tv_pending_effect, "field 'tvPendingEffect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pending_effect_expired, "field 'tvPendingEffectExpired' and method 'onClick'");
    target.tvPendingEffectExpired = finder.castView(view, R.id.tv_pending_effect_expired, "field 'tvPendingEffectExpired'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCapacotyLay = finder.castView(finder.findRequiredView(source, R.id.rl_capacoty_lay, "field 'rlCapacotyLay'"), R.id.rl_capacoty_lay, "field 'rlCapacotyLay'");
    target.skbStorage = finder.castView(finder.findRequiredView(source, R.id.skb_storage, "field 'skbStorage'"), R.id.skb_storage, "field 'skbStorage'");
    target.tvUsedStorage = finder.castView(finder.findRequiredView(source, R.id.tv_used_storage, "field 'tvUsedStorage'"), R.id.tv_used_storage, "field 'tvUsedStorage'");
    target.tvAllStorage = finder.castView(finder.findRequiredView(source, R.id.tv_all_storage, "field 'tvAllStorage'"), R.id.tv_all_storage, "field 'tvAllStorage'");
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.payBtngo = null;
    target.cPayMenu = null;
    target.cPayEndtime = null;
    target.cPayNextMenu = null;
    target.cPayEndDay = null;
    target.cPayPar = null;
    target.cloudIg = null;
    target.cloudToget = null;
    target.cloudV = null;
    target.cloudTitleTip = null;
    target.cloudBtnToget = null;
    target.cloudTitleTip1 = null;
    target.tvPendingEffect = null;
    target.tvPendingEffectExpired = null;
    target.rlCapacotyLay = null;
    target.skbStorage = null;
    target.tvUsedStorage = null;
    target.tvAllStorage = null;
  }
}
