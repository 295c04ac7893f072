/*
 * Attaches the rename screen's three required views to a DevSetNameActivity by id. Clicks on the
 * clear icon and on the confirm button go through a debouncing listener to the activity's onClick,
 * while the text field gets no listener. unbind nulls all three fields.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class DevSetNameActivity$$ViewBinder<T extends DevSetNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.edit_edits, "field 'editEdits'");
        target.editEdits = (EditText) finder.castView(view, R.id.edit_edits, "field 'editEdits'");
        // This and the next view share one onClick, which tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.et_clear, "field 'etClear' and method 'onClick'");
        target.etClear = (ImageView) finder.castView(view, R.id.et_clear, "field 'etClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.yellow_next, "field 'yellowNext' and method 'onClick'");
        target.yellowNext = (Button) finder.castView(view, R.id.yellow_next, "field 'yellowNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Leaves the activity holding none of the bound views.
        target.editEdits = null;
        target.etClear = null;
        target.yellowNext = null;
    }
}
