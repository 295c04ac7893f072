/*
 * Connects the views of the network-info screen's layout to the activity's fields and wires its
 * two click handlers, then clears those fields again. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it on the target. For the light switch icon and
 * the refresh button it also attaches a debouncing listener that forwards to the activity's single
 * onClick. unbind nulls every field that bind set, so bind must run after the layout is inflated
 * and before the activity touches any of these fields.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class DevWifiInfoActivity$$ViewBinder<T extends DevWifiInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout without any of these ids makes bind fail instead of
   * leaving a field null. The description string is what that failure message names.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is only needed long enough to cast it
    // and, for the two clickable ones, to attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.breathing_wifi, "field 'breathingWifi' and method 'onClick'");
    target.breathingWifi = finder.castView(view, R.id.breathing_wifi, "field 'breathingWifi'");
    // DebouncingOnClickListener folds rapid repeated clicks into one call, so a quick double tap
    // on the switch icon toggles the stored light setting once instead of flipping it back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.net_type, "field 'netType'");
    target.netType = finder.castView(view, R.id.net_type, "field 'netType'");
    view = finder.findRequiredView(source, R.id.net_tips, "field 'netTips'");
    target.netTips = finder.castView(view, R.id.net_tips, "field 'netTips'");
    view = finder.findRequiredView(source, R.id.textView1s, "field 'textView1s'");
    target.textView1s = finder.castView(view, R.id.textView1s, "field 'textView1s'");
    view = finder.findRequiredView(source, R.id.tip_wifi_type, "field 'tipWifiType'");
    target.tipWifiType = finder.castView(view, R.id.tip_wifi_type, "field 'tipWifiType'");
    view = finder.findRequiredView(source, R.id.net_swtch, "field 'netSwtch'");
    target.netSwtch = finder.castView(view, R.id.net_swtch, "field 'netSwtch'");
    view = finder.findRequiredView(source, R.id.tv_gmobule, "field 'tvGmobule'");
    target.tvGmobule = finder.castView(view, R.id.tv_gmobule, "field 'tvGmobule'");
    view = finder.findRequiredView(source, R.id.wifi_quality, "field 'wifiQuality'");
    target.wifiQuality = finder.castView(view, R.id.wifi_quality, "field 'wifiQuality'");
    view = finder.findRequiredView(source, R.id.ll_quality_tip, "field 'llQualityTip'");
    target.llQualityTip = finder.castView(view, R.id.ll_quality_tip, "field 'llQualityTip'");
    view = finder.findRequiredView(source, R.id.wifi_singal, "field 'wifiSingal'");
    target.wifiSingal = finder.castView(view, R.id.wifi_singal, "field 'wifiSingal'");
    view = finder.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi'");
    target.tvWifi = finder.castView(view, R.id.tv_wifi, "field 'tvWifi'");
    // Shares the same onClick as the switch icon; the activity tells the two apart by view id, and
    // for this one it starts a fresh query of the device's network state.
    view = finder.findRequiredView(source, R.id.bt_save_album, "field 'btSaveAlbum' and method 'onClick'");
    target.btSaveAlbum = finder.castView(view, R.id.bt_save_album, "field 'btSaveAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
    target.tvNetworkDelayView = finder.castView(view, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
    view = finder.findRequiredView(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
    target.tvConnectServerView = finder.castView(view, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
    view = finder.findRequiredView(source, R.id.tv_suggest_view, "field 'tvSuggestView'");
    target.tvSuggestView = finder.castView(view, R.id.tv_suggest_view, "field 'tvSuggestView'");
    view = finder.findRequiredView(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
    target.tvNetworkTypeView = finder.castView(view, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
    view = finder.findRequiredView(source, R.id.ll_singnal_lay, "field 'llSingnalLay'");
    target.llSingnalLay = finder.castView(view, R.id.ll_singnal_lay, "field 'llSingnalLay'");
    view = finder.findRequiredView(source, R.id.ll_other_info, "field 'llOtherInfo'");
    target.llOtherInfo = finder.castView(view, R.id.ll_other_info, "field 'llOtherInfo'");
  }

  /**
   * Resets the same fields bind assigned to null so the activity stops holding its views after
   * unbinding. The click listeners set on the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.breathingWifi = null;
    target.netType = null;
    target.netTips = null;
    target.textView1s = null;
    target.tipWifiType = null;
    target.netSwtch = null;
    target.tvGmobule = null;
    target.wifiQuality = null;
    target.llQualityTip = null;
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
