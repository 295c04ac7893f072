/*
 * Connects SensorActivity's view fields and click handling to an inflated layout, in the shape
 * ButterKnife's ViewBinder contract expects. bind looks up each id through the Finder, casts the
 * view to the field's declared type and stores it on the target. Seven of those ids also get a
 * debouncing click listener that forwards to the activity's single onClick, which tells the
 * buttons apart by view id. unbind clears every field that bind set, so the two methods must name
 * the same fields, and ButterKnife calls bind before unbind on the same target.
 */
package com.zenmedex.camera.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class SensorActivity$$ViewBinder<T extends com.zenmedex.camera.activity.homepage.SensorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup, so it holds only the latest view; each listener is attached
        // right after its own lookup so that it lands on the right view.
        View view;
        // findRequiredView makes bind throw if the layout lacks this id, and the quoted
        // description names the field in that error; castView reuses the same text if the view
        // isn't of the field's type.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.chartsDay, "field 'chartsdDay'");
        target.chartsdDay = finder.castView(view, R.id.chartsDay, "field 'chartsdDay'");
        view = finder.findRequiredView(source, R.id.ll_w_tip, "field 'llWTip'");
        target.llWTip = finder.castView(view, R.id.ll_w_tip, "field 'llWTip'");
        // The description names both the field and onClick, so a missing sen_day view is reported
        // as breaking both.
        view = finder.findRequiredView(source, R.id.sen_day, "field 'senDay' and method 'onClick'");
        target.senDay = finder.castView(view, R.id.sen_day, "field 'senDay'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
        // click is still being handled, then calls doClick; every listener in this method forwards
        // to the same target.onClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        // target is declared final so the anonymous listener can capture it;
                        // onClick switches on the id of the clicked view.
                        target.onClick(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.sen_zhou, "field 'senZhou' and method 'onClick'");
        target.senZhou = finder.castView(view, R.id.sen_zhou, "field 'senZhou'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.sen_w_day, "field 'senWDay' and method 'onClick'");
        target.senWDay = finder.castView(view, R.id.sen_w_day, "field 'senWDay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.sen_w_zhou, "field 'senWZhou' and method 'onClick'");
        target.senWZhou = finder.castView(view, R.id.sen_w_zhou, "field 'senWZhou'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.vcal_tv, "field 'vcalTv' and method 'onClick'");
        target.vcalTv = finder.castView(view, R.id.vcal_tv, "field 'vcalTv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.sensor_quest, "field 'sensorQuest' and method 'onClick'");
        target.sensorQuest = finder.castView(view, R.id.sensor_quest, "field 'sensorQuest'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        view = finder.findRequiredView(source, R.id.sensor_query, "field 'sensorQuery' and method 'onClick'");
        target.sensorQuery = finder.castView(view, R.id.sensor_query, "field 'sensorQuery'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
        // From here on the views are bound as fields only, with no listener; the activity shows
        // and hides these chart fields itself.
        view = finder.findRequiredView(source, R.id.sen_z_data, "field 'senZData'");
        target.senZData = finder.castView(view, R.id.sen_z_data, "field 'senZData'");
        view = finder.findRequiredView(source, R.id.sen_w_data, "field 'senWData'");
        target.senWData = finder.castView(view, R.id.sen_w_data, "field 'senWData'");
        view = finder.findRequiredView(source, R.id.chartpmDay, "field 'chartpmDay'");
        target.chartpmDay = finder.castView(view, R.id.chartpmDay, "field 'chartpmDay'");
        view = finder.findRequiredView(source, R.id.chartZhou, "field 'chartZhou'");
        target.chartZhou = finder.castView(view, R.id.chartZhou, "field 'chartZhou'");
        view = finder.findRequiredView(source, R.id.chartwdDay, "field 'chartwdDay'");
        target.chartwdDay = finder.castView(view, R.id.chartwdDay, "field 'chartwdDay'");
        view = finder.findRequiredView(source, R.id.chartwdZhou, "field 'chartwdZhou'");
        target.chartwdZhou = finder.castView(view, R.id.chartwdZhou, "field 'chartwdZhou'");
        view = finder.findRequiredView(source, R.id.chartqDay, "field 'chartqDay'");
        target.chartqDay = finder.castView(view, R.id.chartqDay, "field 'chartqDay'");
        view = finder.findRequiredView(source, R.id.chartqZhou, "field 'chartqZhou'");
        target.chartqZhou = finder.castView(view, R.id.chartqZhou, "field 'chartqZhou'");
        view = finder.findRequiredView(source, R.id.chartsZhou, "field 'chartsdZhou'");
        target.chartsdZhou = finder.castView(view, R.id.chartsZhou, "field 'chartsdZhou'");
    }

    /**
     * Nulls the same nineteen fields that bind assigned, so the activity holds no view references
     * after unbinding; the listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.chartsdDay = null;
        target.llWTip = null;
        target.senDay = null;
        target.senZhou = null;
        target.senWDay = null;
        target.senWZhou = null;
        target.vcalTv = null;
        target.sensorQuest = null;
        target.sensorQuery = null;
        target.senZData = null;
        target.senWData = null;
        target.chartpmDay = null;
        target.chartZhou = null;
        target.chartwdDay = null;
        target.chartwdZhou = null;
        target.chartqDay = null;
        target.chartqZhou = null;
        target.chartsdZhou = null;
    }
}
