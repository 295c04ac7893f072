/*
 * Inflates the layout a subclass names and binds its ButterKnife fields to it, then calls the
 * setup hooks, which do nothing unless overridden. onViewResume runs on each resume, and the
 * binding is released when the view is destroyed.
 */
package com.zenmedex.camera.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A page whose layout, views, listeners and data are set up in that order when its view is made.
 */
public abstract class BaseFragment extends Fragment {

    protected View thisView;

    protected abstract int getViewLayoutId();

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void initLoadDate() {
    }

    protected void onViewResume() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // false: the container only supplies layout params, and the fragment manager attaches the
        // view itself.
        thisView = inflater.inflate(getViewLayoutId(), container, false);
        // Binding happens first so that every init hook already sees the bound view fields.
        ButterKnife.bind(this, thisView);
        initView();
        initListeners();
        initData();
        initLoadDate();
        return thisView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onViewResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
