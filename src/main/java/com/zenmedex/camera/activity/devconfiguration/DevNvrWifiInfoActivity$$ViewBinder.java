/*
 * Binds the network-info screen's views to the activity's fields, wires its save button to the
 * activity's click handler, and clears those fields again on unbind. bind looks up each view by
 * resource id in the given source, casts it to the field's type and stores it in the target. A
 * view that cannot be found makes the lookup fail instead of leaving a null field. unbind must
 * follow bind, and it nulls the same nine fields that bind filled.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * Because T is bounded by the activity, the generated code can assign the activity's
 * package-visible fields directly.
 */
public class DevNvrWifiInfoActivity$$ViewBinder<T extends DevNvrWifiInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vnrWifiLay, "field 'vnrWifiLay'");
        target.vnrWifiLay = (RecyclerView) finder.castView(view, R.id.vnrWifiLay, "field 'vnrWifiLay'");
        view = finder.findRequiredView(source, R.id.tv_wifi, "field 'tvWifi'");
        target.tvWifi = (TextView) finder.castView(view, R.id.tv_wifi, "field 'tvWifi'");
        // The description names both the field and the click method, so an error about a missing
        // view mentions both uses of this id.
        view = finder.findRequiredView(source, R.id.bt_save_album, "field 'btSaveAlbum' and method 'onViewClicked'");
        target.btSaveAlbum = (Button) finder.castView(view, R.id.bt_save_album, "field 'btSaveAlbum'");
        // The debouncing listener ignores taps that arrive too soon after an accepted one, so a
        // quick double tap triggers only one refresh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_singnal_lay, "field 'llSingnalLay'");
        target.llSingnalLay = (LinearLayout) finder.castView(view, R.id.ll_singnal_lay, "field 'llSingnalLay'");
        view = finder.findRequiredView(source, R.id.net_type, "field 'netType'");
        target.netType = (TextView) finder.castView(view, R.id.net_type, "field 'netType'");
        view = finder.findRequiredView(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
        target.tvNetworkTypeView = (TextView) finder.castView(view, R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
        view = finder.findRequiredView(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
        target.tvNetworkDelayView = (TextView) finder.castView(view, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
        view = finder.findRequiredView(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
        target.tvConnectServerView = (TextView) finder.castView(view, R.id.tv_connect_server_view, "field 'tvConnectServerView'");
        view = finder.findRequiredView(source, R.id.ll_other_info, "field 'llOtherInfo'");
        target.llOtherInfo = (LinearLayout) finder.castView(view, R.id.ll_other_info, "field 'llOtherInfo'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays attached to
        // the button view itself.
        target.vnrWifiLay = null;
        target.tvWifi = null;
        target.btSaveAlbum = null;
        target.llSingnalLay = null;
        target.netType = null;
        target.tvNetworkTypeView = null;
        target.tvNetworkDelayView = null;
        target.tvConnectServerView = null;
        target.llOtherInfo = null;
    }
}
