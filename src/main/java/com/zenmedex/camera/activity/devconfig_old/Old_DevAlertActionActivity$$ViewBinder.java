/*
 * Wires the five alert setting rows of the activity's layout to its fields and routes every row's
 * click to the activity's one onClick handler. bind looks up each view by resource id, stores the
 * cast view in the matching field and attaches a debouncing click listener, while unbind clears
 * the same five fields. The activity's switch on the clicked view's id decides what each click
 * does.
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class Old_DevAlertActionActivity$$ViewBinder<T extends com.zenmedex.camera.activity.devconfig_old.Old_DevAlertActionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws instead of returning null when the id is absent from the source,
        // so each field set here is non-null after bind. The message text names the field and
        // method for that error.
        view = finder.findRequiredView(source, R.id.arert_one, "field 'arertOne' and method 'onClick'");
        // castView converts the view already found to the field's declared type, a switch row here
        // and a plain setting row for the last two.
        target.arertOne = finder.castView(view, R.id.arert_one, "field 'arertOne'");
        // The debouncing listener drops rapid repeated taps, so one tap reaches onClick once. The
        // clicked view is passed through so the activity can branch on its id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });

        // Same lookup, cast and listener pattern as above, for the second switch row.
        view = finder.findRequiredView(source, R.id.arert_two, "field 'arertTwo' and method 'onClick'");
        target.arertTwo = finder.castView(view, R.id.arert_two, "field 'arertTwo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.arert_three, "field 'arertThree' and method 'onClick'");
        target.arertThree = finder.castView(view, R.id.arert_three, "field 'arertThree'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });

        // The two manual-alert rows bind the same way, but their fields are plain setting rows,
        // not switches.
        view = finder.findRequiredView(source, R.id.arert_ttip, "field 'arertTtip' and method 'onClick'");
        target.arertTtip = finder.castView(view, R.id.arert_ttip, "field 'arertTtip'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.arert_ttipoff, "field 'arertTtipoff' and method 'onClick'");
        target.arertTtipoff = finder.castView(view, R.id.arert_ttipoff, "field 'arertTtipoff'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Only the five field references are cleared here; the listeners set in bind stay attached to
     * the views.
     */
    @Override
    public void unbind(T target) {

        target.arertOne = null;

        target.arertTwo = null;

        target.arertThree = null;

        target.arertTtip = null;

        target.arertTtipoff = null;
    }
}
