/*
 * Binds the progress bar and the container layout of DevHelpActivity by view id, and sets both
 * fields back to null on unbind.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class DevHelpActivity$$ViewBinder<T extends DevHelpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails the bind when an id is missing from the layout, so the target
        // never receives a null field from bind.
        target.webPro = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.web_pro, "field 'webPro'"), R.id.web_pro, "field 'webPro'");
        target.layAdd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lay_add, "field 'layAdd'"), R.id.lay_add, "field 'layAdd'");
    }

    @Override
    public void unbind(T target) {
        target.webPro = null;
        target.layAdd = null;
    }
}
