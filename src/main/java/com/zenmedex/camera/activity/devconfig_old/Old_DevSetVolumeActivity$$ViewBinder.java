/*
 * Binds the activity's views by resource id into its fields and routes taps on the two setting
 * switches to its onClick; bind runs once per view hierarchy, and unbind later clears the same
 * five fields.
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class Old_DevSetVolumeActivity$$ViewBinder<T extends Old_DevSetVolumeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout,
        // so every listed id must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.sb_volume, "field 'volumeSeekBar'");
        target.volumeSeekBar = finder.castView(view, R.id.sb_volume, "field 'volumeSeekBar'");
        view = finder.findRequiredView(source, R.id.volume_ig, "field 'volumeIg'");
        target.volumeIg = finder.castView(view, R.id.volume_ig, "field 'volumeIg'");
        view = finder.findRequiredView(source, R.id.volume_tv, "field 'volumeTv'");
        target.volumeTv = finder.castView(view, R.id.volume_tv, "field 'volumeTv'");
        view = finder.findRequiredView(source, R.id.sis_voice_reminder, "field 'sisVoiceReminder' and method 'onClick'");
        target.sisVoiceReminder = finder.castView(view, R.id.sis_voice_reminder, "field 'sisVoiceReminder'");
        // DebouncingOnClickListener ignores a tap that follows another too quickly, so a double
        // tap reaches onClick once and sends one toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.sis_dev_offline, "field 'sisDevOffline' and method 'onClick'");
        target.sisDevOffline = finder.castView(view, R.id.sis_dev_offline, "field 'sisDevOffline'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be collected; target code touching them after unbind
        // would hit null.
        target.volumeSeekBar = null;
        target.volumeIg = null;
        target.volumeTv = null;
        target.sisVoiceReminder = null;
        target.sisDevOffline = null;
    }
}
