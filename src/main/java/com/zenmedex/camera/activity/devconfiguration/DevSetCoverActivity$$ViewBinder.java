/*
 * Attaches the cover-setting screen's views to a DevSetCoverActivity. bind looks up four required
 * views by id, casts each into its field, and sends clicks on three of them to the activity's
 * single onClick. unbind clears the same four fields. bind needs the activity's layout in place
 * first, because each id must be found in source. autoCapture is bound without a click listener,
 * so taps on it never reach onClick.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.decrypt.EncryptedImageView;
import com.zenmedex.camera.R;

public class DevSetCoverActivity$$ViewBinder<T extends DevSetCoverActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method, so finder can say which
        // binding failed when the id is missing.
        view = (View) finder.findRequiredView(source, R.id.self_capture, "field 'selfCapture' and method 'onClick'");
        target.selfCapture = (EncryptedImageView) finder.castView(view, R.id.self_capture, "field 'selfCapture'");
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so a double tap calls onClick once; the next two views repeat this pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.auto_capture_frame, "field 'autoCaptureFrame' and method 'onClick'");
        target.autoCaptureFrame = (LinearLayout) finder.castView(view, R.id.auto_capture_frame, "field 'autoCaptureFrame'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.self_capture_frame, "field 'selfCaptureFrame' and method 'onClick'");
        target.selfCaptureFrame = (LinearLayout) finder.castView(view, R.id.self_capture_frame, "field 'selfCaptureFrame'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the field is bound here; no method is named.
        view = (View) finder.findRequiredView(source, R.id.auto_capture, "field 'autoCapture'");
        target.autoCapture = (LinearLayout) finder.castView(view, R.id.auto_capture, "field 'autoCapture'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity keeps no references to the four views.
        target.selfCapture = null;
        target.autoCaptureFrame = null;
        target.selfCaptureFrame = null;
        target.autoCapture = null;
    }
}
