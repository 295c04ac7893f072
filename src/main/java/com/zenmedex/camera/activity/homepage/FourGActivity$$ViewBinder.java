/*
 * Looks up each annotated view of a FourGActivity by resource id and casts it into the matching
 * field. For the three clickable views it also attaches listeners that forward to the activity's
 * single onClick. unbind clears every field afterwards. bind needs the activity's layout already
 * set, because ButterKnife's findRequiredView throws when an id is absent; the quoted descriptions
 * appear only in that error message.
 */
package com.zenmedex.camera.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class FourGActivity$$ViewBinder<T extends FourGActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.day7_traffic_statistics, "field 'day7TrafficStatistics' and method 'onClick'");
    target.day7TrafficStatistics = finder.castView(view, R.id.day7_traffic_statistics, "field 'day7TrafficStatistics'");
    // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a double tap yields one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.four_name, "field 'fourName'");
    target.fourName = finder.castView(view, R.id.four_name, "field 'fourName'");
    view = finder.findRequiredView(source, R.id.four_card, "field 'fourCard'");
    target.fourCard = finder.castView(view, R.id.four_card, "field 'fourCard'");
    view = finder.findRequiredView(source, R.id.ll_ssid_lay, "field 'llSsidLay'");
    target.llSsidLay = finder.castView(view, R.id.ll_ssid_lay, "field 'llSsidLay'");
    view = finder.findRequiredView(source, R.id.four_double, "field 'fourDouble'");
    target.fourDouble = finder.castView(view, R.id.four_double, "field 'fourDouble'");
    view = finder.findRequiredView(source, R.id.ll_package_lay, "field 'llPackageLay'");
    target.llPackageLay = finder.castView(view, R.id.ll_package_lay, "field 'llPackageLay'");
    view = finder.findRequiredView(source, R.id.four_month, "field 'fourMonth'");
    target.fourMonth = finder.castView(view, R.id.four_month, "field 'fourMonth'");
    view = finder.findRequiredView(source, R.id.ll_term_lay, "field 'llTermLay'");
    target.llTermLay = finder.castView(view, R.id.ll_term_lay, "field 'llTermLay'");
    view = finder.findRequiredView(source, R.id.sl_view, "field 'slView'");
    target.slView = finder.castView(view, R.id.sl_view, "field 'slView'");
    // The pay button, the placeholder text and the header all route to the same onClick, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.four_pay, "field 'fourPay' and method 'onClick'");
    target.fourPay = finder.castView(view, R.id.four_pay, "field 'fourPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_4g_card, "field 'ivNo4gCard'");
    target.ivNo4gCard = finder.castView(view, R.id.iv_no_4g_card, "field 'ivNo4gCard'");
    view = finder.findRequiredView(source, R.id.tv_no_4g_card, "field 'tvNo4gCard' and method 'onClick'");
    target.tvNo4gCard = finder.castView(view, R.id.tv_no_4g_card, "field 'tvNo4gCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no4g_card, "field 'llNo4gCard'");
    target.llNo4gCard = finder.castView(view, R.id.ll_no4g_card, "field 'llNo4gCard'");
  }

  /**
   * Nulls each field bound above so the activity no longer references its views; the click
   * listeners set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.day7TrafficStatistics = null;
    target.fourName = null;
    target.fourCard = null;
    target.llSsidLay = null;
    target.fourDouble = null;
    target.llPackageLay = null;
    target.fourMonth = null;
    target.llTermLay = null;
    target.slView = null;
    target.fourPay = null;
    target.ivNo4gCard = null;
    target.tvNo4gCard = null;
    target.llNo4gCard = null;
  }
}
