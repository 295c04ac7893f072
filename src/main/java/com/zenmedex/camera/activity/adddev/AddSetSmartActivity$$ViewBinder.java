/*
 * Binds AddSetSmartActivity's seek bar, image, tip text and smart_go button from its layout, and
 * routes taps on smart_go to the activity's no-argument onClick through a debouncing listener.
 * bind must run after the activity's layout is set so that each required id can be found. unbind
 * clears the same four fields.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddSetSmartActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddSetSmartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.sbSeekBar = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.sb_seekBar, "field 'sbSeekBar'"), R.id.sb_seekBar, "field 'sbSeekBar'");
    target.addSmartSetImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.add_smart_set_img, "field 'addSmartSetImg'"), R.id.add_smart_set_img, "field 'addSmartSetImg'");
    target.smartTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.smart_tip, "field 'smartTip'"), R.id.smart_tip, "field 'smartTip'");
    // The smart_go view is looked up once and then used twice: it is cast into the field, and it
    // receives the click listener.
    View view = (View) finder.findRequiredView(source, R.id.smart_go, "field 'smartGo' and method 'onClick'");
    target.smartGo = (Button) finder.castView(view, R.id.smart_go, "field 'smartGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the view references, so after unbind the activity must not touch
    // these views.
    target.sbSeekBar = null;
    target.addSmartSetImg = null;
    target.smartTip = null;
    target.smartGo = null;
  }
}
