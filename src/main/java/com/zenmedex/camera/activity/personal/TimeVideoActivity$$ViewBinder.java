/*
 * Connects a TimeVideoActivity's view fields to the views in its layout and sends their clicks to
 * its one onViewClicked handler. bind asks the supplied Finder for each required id and casts the
 * result into the matching field on the target. For nine of those ids it also attaches a
 * DebouncingOnClickListener that forwards the clicked view. unbind sets to null all 21 fields that
 * bind assigned, so it belongs after bind, once the views are no longer used.
 */
package com.zenmedex.camera.activity.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * Generic over T so one binder serves TimeVideoActivity and any subclass; it assigns the target's
 * package-private fields directly, which works because it sits in the same package.
 */
public class TimeVideoActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.TimeVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup, and each block overwrites it first. Each listener
    // is therefore attached to the view that block just found.
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView converts the found view to the field's declared type, here ImageView. A layout
    // whose view has a different type fails at this step with the field description.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can branch on its id; all nine listeners
        // call this same method.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_current, "field 'tvSelectCurrent' and method 'onViewClicked'");
    target.tvSelectCurrent = finder.castView(view, R.id.tv_select_current, "field 'tvSelectCurrent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'tvSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no method binding get only the field assignment and no listener.
    view = finder.findRequiredView(source, R.id.ll_select_lay, "field 'llSelectLay'");
    target.llSelectLay = finder.castView(view, R.id.ll_select_lay, "field 'llSelectLay'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancel_view, "field 'tvCancelView' and method 'onViewClicked'");
    target.tvCancelView = finder.castView(view, R.id.tv_cancel_view, "field 'tvCancelView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_edit_view, "field 'ivEditView' and method 'onViewClicked'");
    target.ivEditView = finder.castView(view, R.id.iv_edit_view, "field 'ivEditView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'");
    target.rlTitleLay = finder.castView(view, R.id.rl_title_lay, "field 'rlTitleLay'");
    // The field type decides the cast, so recyclerView and refreshLay must be a RecyclerView and a
    // SwipeRefreshLayout in the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_devs, "field 'tvDevs'");
    target.tvDevs = finder.castView(view, R.id.tv_devs, "field 'tvDevs'");
    view = finder.findRequiredView(source, R.id.rl_filter_dev_lay, "field 'rlFilterDevLay' and method 'onViewClicked'");
    target.rlFilterDevLay = finder.castView(view, R.id.rl_filter_dev_lay, "field 'rlFilterDevLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_times, "field 'tvTimes'");
    target.tvTimes = finder.castView(view, R.id.tv_times, "field 'tvTimes'");
    view = finder.findRequiredView(source, R.id.rl_filter_time_lay, "field 'rlFilterTimeLay' and method 'onViewClicked'");
    target.rlFilterTimeLay = finder.castView(view, R.id.rl_filter_time_lay, "field 'rlFilterTimeLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.filter_lay, "field 'filterLay'");
    target.filterLay = finder.castView(view, R.id.filter_lay, "field 'filterLay'");
    view = finder.findRequiredView(source, R.id.refreshLay, "field 'refreshLay'");
    target.refreshLay = finder.castView(view, R.id.refreshLay, "field 'refreshLay'");
    view = finder.findRequiredView(source, R.id.tv_null_dev, "field 'tvNullDev'");
    target.tvNullDev = finder.castView(view, R.id.tv_null_dev, "field 'tvNullDev'");
    view = finder.findRequiredView(source, R.id.bt_reload, "field 'btReload' and method 'onViewClicked'");
    target.btReload = finder.castView(view, R.id.bt_reload, "field 'btReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_null_dev_lay, "field 'rlNullDevLay'");
    target.rlNullDevLay = finder.castView(view, R.id.rl_null_dev_lay, "field 'rlNullDevLay'");
    view = finder.findRequiredView(source, R.id.ll_loadmore_lay, "field 'llLoadmoreLay'");
    target.llLoadmoreLay = finder.castView(view, R.id.ll_loadmore_lay, "field 'llLoadmoreLay'");
    view = finder.findRequiredView(source, R.id.bt_reload_refresh, "field 'btReloadRefresh' and method 'onViewClicked'");
    target.btReloadRefresh = finder.castView(view, R.id.bt_reload_refresh, "field 'btReloadRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_net_err_lay, "field 'rlNetErrLay'");
    target.rlNetErrLay = finder.castView(view, R.id.rl_net_err_lay, "field 'rlNetErrLay'");
  }

  /**
   * Clears the references that bind stored; code that reads these fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvSelectCurrent = null;
    target.tvSelectAll = null;
    target.llSelectLay = null;
    target.tvTitle = null;
    target.tvCancelView = null;
    target.ivEditView = null;
    target.rlTitleLay = null;
    target.recyclerView = null;
    target.tvDevs = null;
    target.rlFilterDevLay = null;
    target.tvTimes = null;
    target.rlFilterTimeLay = null;
    target.filterLay = null;
    target.refreshLay = null;
    target.tvNullDev = null;
    target.btReload = null;
    target.rlNullDevLay = null;
    target.llLoadmoreLay = null;
    target.btReloadRefresh = null;
    target.rlNetErrLay = null;
  }
}
