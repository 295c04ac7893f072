/*
 * Binds twelve view fields of an AddSoundWaveActivity by resource ID and wires the back, volume
 * and next views to the target's onClick. bind must run after the layout is set, because each
 * lookup reads from the given source. unbind clears the same twelve fields so the activity no
 * longer holds its views.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddSoundWaveActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddSoundWaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is looked up once and used twice: once cast into the field and once to receive the
    // click listener. The description string is used in the error message if the view is missing
    // or of the wrong type.
    view = finder.findRequiredView(source, R.id.receive_back, "field 'receiveBack' and method 'onClick'");
    target.receiveBack = finder.castView(view, R.id.receive_back, "field 'receiveBack'");
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // one tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.receiveTitle = finder.castView(finder.findRequiredView(source, R.id.receive_title, "field 'receiveTitle'"), R.id.receive_title, "field 'receiveTitle'");
    target.receiveTop = finder.castView(finder.findRequiredView(source, R.id.receive_top, "field 'receiveTop'"), R.id.receive_top, "field 'receiveTop'");
    target.sendBefore = finder.castView(finder.findRequiredView(source, R.id.send_before, "field 'sendBefore'"), R.id.send_before, "field 'sendBefore'");
    target.sending = finder.castView(finder.findRequiredView(source, R.id.sending, "field 'sending'"), R.id.sending, "field 'sending'");
    target.sendEnd = finder.castView(finder.findRequiredView(source, R.id.send_end, "field 'sendEnd'"), R.id.send_end, "field 'sendEnd'");
    target.connectTimes = finder.castView(finder.findRequiredView(source, R.id.connect_times, "field 'connectTimes'"), R.id.connect_times, "field 'connectTimes'");
    target.ivWhait = finder.castView(finder.findRequiredView(source, R.id.iv_whait, "field 'ivWhait'"), R.id.iv_whait, "field 'ivWhait'");
    view = finder.findRequiredView(source, R.id.iv_volume, "field 'ivVolume' and method 'onClick'");
    target.ivVolume = finder.castView(view, R.id.iv_volume, "field 'ivVolume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.next_ok, "field 'nextOk' and method 'onClick'");
    target.nextOk = finder.castView(view, R.id.next_ok, "field 'nextOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pro = finder.castView(finder.findRequiredView(source, R.id.pro, "field 'pro'"), R.id.pro, "field 'pro'");
    target.addTipImg = finder.castView(finder.findRequiredView(source, R.id.add_tip_img, "field 'addTipImg'"), R.id.add_tip_img, "field 'addTipImg'");
  }

  @Override
  public void unbind(T target) {
    // This undoes every assignment made in bind, field for field. The listeners stay on the views,
    // which go away with the layout.
    target.receiveBack = null;
    target.receiveTitle = null;
    target.receiveTop = null;
    target.sendBefore = null;
    target.sending = null;
    target.sendEnd = null;
    target.connectTimes = null;
    target.ivWhait = null;
    target.ivVolume = null;
    target.nextOk = null;
    target.pro = null;
    target.addTipImg = null;
  }
}
