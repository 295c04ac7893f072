/*
 * Connects the upgrade screen's layout to the activity's view fields. bind looks up each required
 * view by resource id in the source, casts it to the field's type and stores it on the target; it
 * also gives the upgrade button a debounced click listener that calls the target's onClick. unbind
 * sets the same twelve fields back to null and leaves the click listener in place, so it is meant
 * to run only after bind.
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SaundProgressBar;

public class Old_DevUpFirmActivity$$ViewBinder<T extends Old_DevUpFirmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView treats an absent id as an error rather than returning null, so every
        // field set here is non-null once bind completes. The quoted text names the field in that
        // error message.
        target.devFirmOld = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dev_firm_old, "field 'devFirmOld'"), R.id.dev_firm_old, "field 'devFirmOld'");
        target.devFirmFuture = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dev_firm_future, "field 'devFirmFuture'"), R.id.dev_firm_future, "field 'devFirmFuture'");
        target.tvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        // The button view is looked up once and reused for both the field and the listener, which
        // is why its description mentions both the field and onClick.
        View view = (View) finder.findRequiredView(source, R.id.dev_goup, "field 'devGoup' and method 'onClick'");
        target.devGoup = (Button) finder.castView(view, R.id.dev_goup, "field 'devGoup'");
        // The debouncing listener ignores further clicks until the main thread has re-enabled it,
        // so a rapid double tap reaches onClick, and therefore the upgrade request, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.devTipUp = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.dev_tip_up, "field 'devTipUp'"), R.id.dev_tip_up, "field 'devTipUp'");
        target.devUpPro = (SaundProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.dev_up_pro, "field 'devUpPro'"), R.id.dev_up_pro, "field 'devUpPro'");
        target.devLoadingTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dev_loading_tip, "field 'devLoadingTip'"), R.id.dev_loading_tip, "field 'devLoadingTip'");
        target.devLoadingContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dev_loading_content, "field 'devLoadingContent'"), R.id.dev_loading_content, "field 'devLoadingContent'");
        target.devLoading = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.dev_loading, "field 'devLoading'"), R.id.dev_loading, "field 'devLoading'");
        target.ivUp = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'"), R.id.iv_up, "field 'ivUp'");
        target.ivUp1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_up_1, "field 'ivUp1'"), R.id.iv_up_1, "field 'ivUp1'");
        target.ivComplete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_complete, "field 'ivComplete'"), R.id.iv_complete, "field 'ivComplete'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released with the layout; any activity code that
        // touches these fields after unbind sees null.
        target.devFirmOld = null;
        target.devFirmFuture = null;
        target.tvDesc = null;
        target.devGoup = null;
        target.devTipUp = null;
        target.devUpPro = null;
        target.devLoadingTip = null;
        target.devLoadingContent = null;
        target.devLoading = null;
        target.ivUp = null;
        target.ivUp1 = null;
        target.ivComplete = null;
    }
}
