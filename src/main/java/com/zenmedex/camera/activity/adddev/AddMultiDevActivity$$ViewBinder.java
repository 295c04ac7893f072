/*
 * Binds the activity's grid and pull-to-refresh layout from the given source by resource id, and
 * routes back-button taps to the activity's no-argument onClick(). unbind clears only the two view
 * fields.
 */
package com.zenmedex.camera.activity.adddev;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddMultiDevActivity$$ViewBinder<T extends AddMultiDevActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when an id is absent, and castView
        // checks the view's type, so both fields are set once bind returns.
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.add_swipe, "field 'addSwipe'");
        target.addSwipe = (SwipeRefreshLayout) finder.castView(view, R.id.add_swipe, "field 'addSwipe'");
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // The debouncing listener drops taps that follow too closely on another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recycler = null;
        target.addSwipe = null;
    }
}
