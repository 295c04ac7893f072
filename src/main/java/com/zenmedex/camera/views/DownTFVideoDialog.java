package com.zenmedex.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmedex.camera.R;

/** Progress of a card clip download (0..1), a line of text and a cancel button (runs onCancel). */
public class DownTFVideoDialog extends Dialog {

    private final ProgressBar bar;
    private final TextView msg;

    public DownTFVideoDialog(Context context, Runnable onCancel) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        msg = new TextView(context);
        msg.setGravity(Gravity.CENTER);
        TextView cancel = new TextView(context);
        cancel.setId(R.id.tv_cancel);
        cancel.setText(R.string.label_cancel);
        cancel.setPadding(pad, pad / 2, pad, 0);
        cancel.setTextColor(context.getResources().getColor(R.color.style_blue_2_color));
        cancel.setOnClickListener(v -> onCancel.run());
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(msg);
        root.addView(cancel);
        setContentView(root);
    }

    public void setLodingProgress(float progress) {
        bar.setProgress((int) (progress * 100));
    }

    public void setContextMsg(String text) {
        msg.setText(text);
    }
}
