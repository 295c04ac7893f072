/*
 * Connects the view fields of DevServiceActivity to the views in its layout, and sends taps on
 * four service rows to the activity's onViewClicked. The finder looks up each id in the source
 * view, casts the view to the field's type and assigns it. After that, the activity can use any of
 * its fifteen fields. Each lookup is required, so a layout without one of these ids fails during
 * bind and not on a later access. unbind sets every field that bind assigned back to null.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * 为 DevServiceActivity 绑定控件和点击事件
 */

public class DevServiceActivity$$ViewBinder<T extends DevServiceActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once the activity's layout exists; target is the activity that receives the views, and
     * source is what the finder searches.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field so a failed lookup or cast can report which
        // binding broke. The same id is passed again to castView for that message.
        target.devIvCloudTip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.dev_iv_cloud_tip, "field 'devIvCloudTip'"), R.id.dev_iv_cloud_tip, "field 'devIvCloudTip'");
        target.serviceCloudPac = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_cloud_pac, "field 'serviceCloudPac'"), R.id.service_cloud_pac, "field 'serviceCloudPac'");
        target.serviceCloudTimeend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_cloud_timeend, "field 'serviceCloudTimeend'"), R.id.service_cloud_timeend, "field 'serviceCloudTimeend'");
        // One View variable is reused for the four clickable rows. The same found view fills the
        // RelativeLayout field and also gets the listener, so the view is not looked up twice.
        View view;
        view = (View) finder.findRequiredView(source, R.id.dev_cloud_service_lay, "field 'devCloudServiceLay' and method 'onViewClicked'");
        target.devCloudServiceLay = (RelativeLayout) finder.castView(view, R.id.dev_cloud_service_lay, "field 'devCloudServiceLay'");
        // DebouncingOnClickListener drops rapid repeat taps before calling doClick. All four rows
        // share one target method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.devIvPicTip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.dev_iv_pic_tip, "field 'devIvPicTip'"), R.id.dev_iv_pic_tip, "field 'devIvPicTip'");
        target.servicePicPac = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_pic_pac, "field 'servicePicPac'"), R.id.service_pic_pac, "field 'servicePicPac'");
        target.servicePicTimeend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_pic_timeend, "field 'servicePicTimeend'"), R.id.service_pic_timeend, "field 'servicePicTimeend'");
        view = (View) finder.findRequiredView(source, R.id.dev_pic_service_lay, "field 'devPicServiceLay' and method 'onViewClicked'");
        target.devPicServiceLay = (RelativeLayout) finder.castView(view, R.id.dev_pic_service_lay, "field 'devPicServiceLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The 4G row follows the same pattern as the cloud and picture rows: tip icon, name text,
        // end-time text, then the clickable layout.
        target.devIv4gTip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.dev_iv_4g_tip, "field 'devIv4gTip'"), R.id.dev_iv_4g_tip, "field 'devIv4gTip'");
        target.service4gPac = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_4g_pac, "field 'service4gPac'"), R.id.service_4g_pac, "field 'service4gPac'");
        target.service4gTimeend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_4g_timeend, "field 'service4gTimeend'"), R.id.service_4g_timeend, "field 'service4gTimeend'");
        view = (View) finder.findRequiredView(source, R.id.dev_4g_service_lay, "field 'dev4gServiceLay' and method 'onViewClicked'");
        target.dev4gServiceLay = (RelativeLayout) finder.castView(view, R.id.dev_4g_service_lay, "field 'dev4gServiceLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The TVR layout is bound before its two text views. The order does not matter, because
        // each lookup is independent.
        view = (View) finder.findRequiredView(source, R.id.dev_tvr_service_lay, "field 'devTvrServiceLay' and method 'onViewClicked'");
        target.devTvrServiceLay = (RelativeLayout) finder.castView(view, R.id.dev_tvr_service_lay, "field 'devTvrServiceLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.serviceTvrPac = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_tvr_pac, "field 'serviceTvrPac'"), R.id.service_tvr_pac, "field 'serviceTvrPac'");
        target.serviceTvrTimeend = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.service_tvr_timeend, "field 'serviceTvrTimeend'"), R.id.service_tvr_timeend, "field 'serviceTvrTimeend'");
    }

    /**
     * Clears the fifteen fields that bind assigned. The click listeners stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.devIvCloudTip = null;
        target.serviceCloudPac = null;
        target.serviceCloudTimeend = null;
        target.devCloudServiceLay = null;
        target.devIvPicTip = null;
        target.servicePicPac = null;
        target.servicePicTimeend = null;
        target.devPicServiceLay = null;
        target.devIv4gTip = null;
        target.service4gPac = null;
        target.service4gTimeend = null;
        target.dev4gServiceLay = null;
        target.devTvrServiceLay = null;
        target.serviceTvrPac = null;
        target.serviceTvrTimeend = null;
    }
}
