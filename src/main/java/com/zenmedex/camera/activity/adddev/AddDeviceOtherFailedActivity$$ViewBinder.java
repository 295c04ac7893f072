/*
 * Binds the views of AddDeviceOtherFailedActivity. bind locates the go-home and no-thanks buttons,
 * the top bar and the message text by id in source and stores them in target's fields. Clicks on
 * both buttons go to target.onClick through debouncing listeners. unbind sets all four fields back
 * to null so the activity no longer holds those views.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddDeviceOtherFailedActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddDeviceOtherFailedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goHomeBtn, "field 'goHomeBtn' and method 'onClick'");
    target.goHomeBtn = finder.castView(view, R.id.goHomeBtn, "field 'goHomeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the other failure screen, no_thanks is both kept in a field and given a listener
    // here.
    view = finder.findRequiredView(source, R.id.no_thanks, "field 'noThanks' and method 'onClick'");
    target.noThanks = finder.castView(view, R.id.no_thanks, "field 'noThanks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // receiveTop and gotoTimeMsgTime get no listener; the activity only lays out or updates them.
    view = finder.findRequiredView(source, R.id.receive_top, "field 'receiveTop'");
    target.receiveTop = finder.castView(view, R.id.receive_top, "field 'receiveTop'");
    view = finder.findRequiredView(source, R.id.goto_time_msg_time, "field 'gotoTimeMsgTime'");
    target.gotoTimeMsgTime = finder.castView(view, R.id.goto_time_msg_time, "field 'gotoTimeMsgTime'");
  }

  @Override public void unbind(T target) {
    target.goHomeBtn = null;
    target.noThanks = null;
    target.receiveTop = null;
    target.gotoTimeMsgTime = null;
  }
}
