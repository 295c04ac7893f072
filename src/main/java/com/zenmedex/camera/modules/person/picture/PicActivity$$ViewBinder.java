/*
 * Wires the views and click handlers of PicActivity for ButterKnife. bind looks up each id in
 * source and stores the view in the matching target field; findRequiredView throws, using the
 * given description, when the layout lacks that id. The back view and the select view also get
 * debouncing click listeners that call onBackSceen and onClick. unbind sets the same eleven fields
 * back to null.
 */
package com.zenmedex.camera.modules.person.picture;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.HistogramView;

public class PicActivity$$ViewBinder<T extends com.zenmedex.camera.modules.person.picture.PicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pic_back view is held in a local because it is both stored in the field and given a
    // listener.
    view = finder.findRequiredView(source, R.id.pic_back, "field 'picBack' and method 'onBackSceen'");
    target.picBack = finder.castView(view, R.id.pic_back, "field 'picBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next posted
    // task, so a fast double tap calls onBackSceen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackSceen(p0);
      }
    });
    // castView checks the view against the field's type; the description strings appear only in
    // error messages.
    target.picTitle = finder.castView(finder.findRequiredView(source, R.id.pic_title, "field 'picTitle'"), R.id.pic_title, "field 'picTitle'");
    target.picTop = finder.castView(finder.findRequiredView(source, R.id.pic_top, "field 'picTop'"), R.id.pic_top, "field 'picTop'");
    target.uiContainer = finder.castView(finder.findRequiredView(source, R.id.ui_container, "field 'uiContainer'"), R.id.ui_container, "field 'uiContainer'");
    target.activityPic = finder.castView(finder.findRequiredView(source, R.id.activity_pic, "field 'activityPic'"), R.id.activity_pic, "field 'activityPic'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.pic_tablayout, "field 'tabLayout'"), R.id.pic_tablayout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.pic_viewPager, "field 'viewPager'"), R.id.pic_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no View argument, so p0 is not passed on.
        target.onClick();
      }
    });
    target.hvSdSize = finder.castView(finder.findRequiredView(source, R.id.hv_sd_size, "field 'hvSdSize'"), R.id.hv_sd_size, "field 'hvSdSize'");
    target.tvSdSize = finder.castView(finder.findRequiredView(source, R.id.tv_sd_size, "field 'tvSdSize'"), R.id.tv_sd_size, "field 'tvSdSize'");
    target.llSdsizeLay = finder.castView(finder.findRequiredView(source, R.id.ll_sdsize_lay, "field 'llSdsizeLay'"), R.id.ll_sdsize_lay, "field 'llSdsizeLay'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's view references; the click listeners set in bind
    // stay on the views.
    target.picBack = null;
    target.picTitle = null;
    target.picTop = null;
    target.uiContainer = null;
    target.activityPic = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvSelect = null;
    target.hvSdSize = null;
    target.tvSdSize = null;
    target.llSdsizeLay = null;
  }
}
