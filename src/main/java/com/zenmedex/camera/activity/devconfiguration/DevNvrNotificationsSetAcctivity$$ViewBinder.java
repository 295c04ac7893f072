/*
 * Binds the activity's ViewPager and TabLayout fields to their layout views through ButterKnife,
 * casting each found view to the field's type, and sets both fields back to null on unbind.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class DevNvrNotificationsSetAcctivity$$ViewBinder<T extends com.zenmedex.camera.activity.devconfiguration.DevNvrNotificationsSetAcctivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the source; the field description is
        // only used to name the field in that failure message.
        view = finder.findRequiredView(source, R.id.nvr_msg_pager, "field 'nvrMsgPager'");
        target.nvrMsgPager = (ViewPager) finder.castView(view, R.id.nvr_msg_pager, "field 'nvrMsgPager'");
        view = finder.findRequiredView(source, R.id.nvr_msg_tablayout, "field 'nvrMsgTablayout'");
        target.nvrMsgTablayout = (TabLayout) finder.castView(view, R.id.nvr_msg_tablayout, "field 'nvrMsgTablayout'");
    }

    @Override
    public void unbind(T target) {
        target.nvrMsgPager = null;
        target.nvrMsgTablayout = null;
    }
}
