package com.zenmedex.camera.views;

import android.content.Context;
import android.widget.TextView;

import com.zenmedex.camera.R;

/** Progress of a card clip download (0..1), a line of text and a cancel button (runs onCancel). */
public class DownTFVideoDialog extends DownCloudDialog {

    public DownTFVideoDialog(Context context, Runnable onCancel) {
        super(context);
        int pad = root.getPaddingLeft();
        TextView cancel = new TextView(context);
        cancel.setId(R.id.tv_cancel);
        cancel.setText(R.string.label_cancel);
        cancel.setPadding(pad, pad / 2, pad, 0);
        cancel.setTextColor(context.getResources().getColor(R.color.style_blue_2_color));
        cancel.setOnClickListener(v -> onCancel.run());
        root.addView(cancel);
    }
}
