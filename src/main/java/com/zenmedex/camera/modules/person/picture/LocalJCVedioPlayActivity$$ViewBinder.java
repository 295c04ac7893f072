/*
 * Connects the video player activity's six view fields to its layout. The back and share views
 * also get a DebouncingOnClickListener that forwards clicks to onViewClicked. Every lookup goes
 * through findRequiredView, so each view is required. unbind clears the fields but leaves the
 * click listeners set on the views.
 */
package com.zenmedex.camera.modules.person.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.jzvd.JZVideoPlayerStandard;

import com.zenmedex.camera.R;

public class LocalJCVedioPlayActivity$$ViewBinder<T extends com.zenmedex.camera.modules.person.picture.LocalJCVedioPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.videoplayer = (JZVideoPlayerStandard) finder.castView((View) finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'"), R.id.videoplayer, "field 'videoplayer'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops repeated clicks that come in quick succession, then passes the
    // clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTitleLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'"), R.id.rl_title_lay, "field 'rlTitleLay'");
    // No cast is needed here because the field is declared as a plain View.
    target.vLine = (View) finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind(T target) {
    target.videoplayer = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.rlTitleLay = null;
    target.vLine = null;
  }
}
