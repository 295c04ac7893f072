/*
 * Binds the five view fields of AddQRCodeForDevActivity. It routes clicks on the back icon, the
 * next button and the QR image to the activity's one onViewClicked method, which switches on the
 * clicked view's id.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddQRCodeForDevActivity$$ViewBinder<T extends AddQRCodeForDevActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rlTitleLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'"), R.id.rl_title_lay, "field 'rlTitleLay'");
    // view is reused for the three clickable views. Each one is found once, then both cast into
    // its field and given a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's debouncing listener drops clicks that follow one another before the main
    // thread has moved on, then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onViewClicked'");
    target.ivQrCode = (ImageView) finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tipView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tip_view, "field 'tipView'"), R.id.tip_view, "field 'tipView'");
  }

  @Override public void unbind(T target) {
    // unbind only nulls the fields; the click listeners set in bind stay on the views.
    target.rlTitleLay = null;
    target.ivBack = null;
    target.btnNext = null;
    target.ivQrCode = null;
    target.tipView = null;
  }
}
