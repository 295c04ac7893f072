/*
 * Binds the four @Bind view fields of AddPTwoSetNetActivity from its inflated layout and clears
 * them again in unbind; bind needs the layout in place, so the activity calls it after
 * setContentView.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SaundProgressBar;

public class AddPTwoSetNetActivity$$ViewBinder<T extends AddPTwoSetNetActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id as required, so a missing id makes ButterKnife fail with the
     * quoted field name; the found view is then cast to the field's type.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.ivWhait = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_whait, "field 'ivWhait'"), R.id.iv_whait, "field 'ivWhait'");
    target.pro = (SaundProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pro, "field 'pro'"), R.id.pro, "field 'pro'");
    target.addTipImg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.add_tip_img, "field 'addTipImg'"), R.id.add_tip_img, "field 'addTipImg'");
    target.wifiTop = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.wifi_top, "field 'wifiTop'"), R.id.wifi_top, "field 'wifiTop'");
  }

  @Override public void unbind(T target) {
    target.ivWhait = null;
    target.pro = null;
    target.addTipImg = null;
    target.wifiTop = null;
  }
}
