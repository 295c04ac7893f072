/*
 * Connects the two setting rows of InfoThirdBindActivity to the activity. bind finds each required
 * view by id, casts it into the target's qq or wechat field and sends its clicks through a
 * debouncing listener to onViewClicked. unbind clears both fields again.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SettingItemViewPic;

public class InfoThirdBindActivity$$ViewBinder<T extends InfoThirdBindActivity> implements ButterKnife.ViewBinder<T> {
    public InfoThirdBindActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The lookup fails if the layout has no view with this id. The description string names
        // both the field and the click method that depend on it.
        View view = (View)finder.findRequiredView(source, R.id.qq, "field \'qq\' and method \'onViewClicked\'");
        target.qq = (SettingItemViewPic)finder.castView(view, R.id.qq, "field \'qq\'");
        // Both rows share one handler, onViewClicked, which tells them apart by view id. The
        // debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.wechat, "field \'wechat\' and method \'onViewClicked\'");
        target.wechat = (SettingItemViewPic)finder.castView(view, R.id.wechat, "field \'wechat\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view references are nulled. The listeners stay on the views, which are
        // discarded along with the activity.
        InfoThirdBindActivity t = (InfoThirdBindActivity)target;
        t.qq = null;
        t.wechat = null;
    }
}
