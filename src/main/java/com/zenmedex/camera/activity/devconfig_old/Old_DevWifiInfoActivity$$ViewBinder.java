/*
 * Connects the Wi-Fi info screen's layout views to the activity's fields and later detaches them.
 * bind looks up each required view by id, casts it to the field's type and stores it on the
 * target. The switch image and the refresh button also get debounced click listeners that forward
 * to the target's onClick. unbind nulls the same fields so the activity no longer holds its views.
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * The description strings passed to the finder name the field or method they serve, so an error
 * raised for a missing view or a wrong type points at it.
 */
public class Old_DevWifiInfoActivity$$ViewBinder<T extends Old_DevWifiInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused so the same looked-up view can be cast into the field and also
    // receive its click listener.
    view = finder.findRequiredView(source, R.id.breathing_wifi, "field 'breathingWifi' and method 'onClick'");
    target.breathingWifi = finder.castView(view, R.id.breathing_wifi, "field 'breathingWifi'");
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.netType = finder.castView(finder.findRequiredView(source, R.id.net_type, "field 'netType'"), R.id.net_type, "field 'netType'");
    target.netTips = finder.castView(finder.findRequiredView(source, R.id.net_tips, "field 'netTips'"), R.id.net_tips, "field 'netTips'");
    target.textView1s = finder.castView(finder.findRequiredView(source, R.id.textView1s, "field 'textView1s'"), R.id.textView1s, "field 'textView1s'");
    target.wifiSingal = finder.castView(finder.findRequiredView(source, R.id.wifi_singal, "field 'wifiSingal'"), R.id.wifi_singal, "field 'wifiSingal'");
    target.tvWifi = finder.castView(finder.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi'"), R.id.tv_wifi, "field 'tvWifi'");
    view = finder.findRequiredView(source, R.id.bt_save_album, "field 'btSaveAlbum' and method 'onClick'");
    target.btSaveAlbum = finder.castView(view, R.id.bt_save_album, "field 'btSaveAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNetworkDelayView = finder.castView(finder.findRequiredView(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'"), R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
    target.tvConnectServerView = finder.castView(finder.findRequiredView(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'"), R.id.tv_connect_server_view, "field 'tvConnectServerView'");
    target.tvSuggestView = finder.castView(finder.findRequiredView(source, R.id.tv_suggest_view, "field 'tvSuggestView'"), R.id.tv_suggest_view, "field 'tvSuggestView'");
    target.tvNetworkTypeView = finder.castView(finder.findRequiredView(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'"), R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
    target.llSingnalLay = finder.castView(finder.findRequiredView(source, R.id.ll_singnal_lay, "field 'llSingnalLay'"), R.id.ll_singnal_lay, "field 'llSingnalLay'");
    target.llOtherInfo = finder.castView(finder.findRequiredView(source, R.id.ll_other_info, "field 'llOtherInfo'"), R.id.ll_other_info, "field 'llOtherInfo'");
  }

  /**
   * Clears every field set in bind; after this the activity must not touch these views.
   */
  @Override
  public void unbind(T target) {
    target.breathingWifi = null;
    target.netType = null;
    target.netTips = null;
    target.textView1s = null;
    target.wifiSingal = null;
    target.tvWifi = null;
    target.btSaveAlbum = null;
    target.tvNetworkDelayView = null;
    target.tvConnectServerView = null;
    target.tvSuggestView = null;
    target.tvNetworkTypeView = null;
    target.llSingnalLay = null;
    target.llOtherInfo = null;
  }
}
