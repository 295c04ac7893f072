/*
 * Builds a dialog with a padded vertical layout: a horizontal progress bar scaled 0..100 sits
 * above a message line. Subclasses can add views to root. Callers pass progress as a fraction, and
 * setLodingProgress converts it to the bar's scale.
 */
package com.zenmedex.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Progress of saving a cloud clip to the phone: a bar (0..1) and a line of text. */
public class DownCloudDialog extends Dialog {

    private final ProgressBar bar;
    private final TextView msg;
    /** the bar and the text, one above the other */
    protected final LinearLayout root;

    public DownCloudDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The padding is 24 dp in pixels. The card-download subclass reads it back to pad its
        // cancel button.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        msg = new TextView(context);
        msg.setGravity(Gravity.CENTER);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(msg);
        setContentView(root);
    }

    public void setLodingProgress(float progress) {
        // The fraction is turned into a whole percent by truncation, e.g. 0.257 becomes 25.
        bar.setProgress((int) (progress * 100));
    }

    public void setContextMsg(String text) {
        msg.setText(text);
    }
}
