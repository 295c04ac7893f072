/*
 * Assigns the activity's twelve view fields from views found by resource id in the given source,
 * and sets the same twelve to null again in unbind. For each field, bind does a required lookup
 * with a description, then casts the view to the field's declared type. The activity's fields are
 * package-private so that this class, in the same package, can write them directly.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.RippleView;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it, since it only
 * touches fields declared on that activity.
 */
public class MobileWifiInfoActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.MobileWifiInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tvNetState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_net_state, "field 'tvNetState'"), R.id.tv_net_state, "field 'tvNetState'");
        target.tvTakeAbout = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_take_about, "field 'tvTakeAbout'"), R.id.tv_take_about, "field 'tvTakeAbout'");
        // These three fields are declared as plain View, so the found view is assigned without a
        // castView step.
        target.view1 = (View) finder.findRequiredView(source, R.id.view_1, "field 'view1'");
        target.view2 = (View) finder.findRequiredView(source, R.id.view_2, "field 'view2'");
        target.view3 = (View) finder.findRequiredView(source, R.id.view_3, "field 'view3'");
        target.pippleView = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.pippleView, "field 'pippleView'"), R.id.pippleView, "field 'pippleView'");
        target.tvNetworkDelayView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_network_delay_view, "field 'tvNetworkDelayView'"), R.id.tv_network_delay_view, "field 'tvNetworkDelayView'");
        target.tvConnectServerView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_connect_server_view, "field 'tvConnectServerView'"), R.id.tv_connect_server_view, "field 'tvConnectServerView'");
        target.tvSuggestView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_suggest_view, "field 'tvSuggestView'"), R.id.tv_suggest_view, "field 'tvSuggestView'");
        target.tvNetworkTypeView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_network_type_view, "field 'tvNetworkTypeView'"), R.id.tv_network_type_view, "field 'tvNetworkTypeView'");
        target.llSingnalLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_singnal_lay, "field 'llSingnalLay'"), R.id.ll_singnal_lay, "field 'llSingnalLay'");
        target.llOtherInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_other_info, "field 'llOtherInfo'"), R.id.ll_other_info, "field 'llOtherInfo'");
    }

    @Override
    public void unbind(T target) {

        target.tvNetState = null;
        target.tvTakeAbout = null;
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.pippleView = null;
        target.tvNetworkDelayView = null;
        target.tvConnectServerView = null;
        target.tvSuggestView = null;
        target.tvNetworkTypeView = null;
        target.llSingnalLay = null;
        target.llOtherInfo = null;
    }
}
