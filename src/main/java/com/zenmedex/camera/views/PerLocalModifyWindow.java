/*
 * Uses a bare TextView as the whole content of a full-width popup. Its click and the popup's
 * dismissal are both forwarded to one listener that the host sets.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmedex.camera.R;

/** The bar shown while picking presets: Delete removes the picked ones. */
public class PerLocalModifyWindow extends PopupWindow {

    public interface OnPerPointDelLinstener {
        void onDelPerPoint();

        void onPerPointPopDismiss();
    }

    private OnPerPointDelLinstener listener;

    public PerLocalModifyWindow(Context context) {
        // The TextView is created here and becomes the content view, so the next line can cast it
        // back.
        super(new TextView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView delete = (TextView) getContentView();
        delete.setText(R.string.delete);
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(context.getResources().getColor(R.color.style_red_2_color));
        delete.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Converts 14 dp to pixels: at density 3 that gives 42 px on each side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        delete.setPadding(pad, pad, pad, pad);
        // A tap does not close the popup; the listener decides what happens next.
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelPerPoint();
            }
        });
        // A fully transparent background, so only the white text view shows.
        setBackgroundDrawable(new ColorDrawable(0));
        // Runs for every dismissal, whether it comes from code or from a touch.
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onPerPointPopDismiss();
            }
        });
    }

    public void setOnPerPointDelLinstener(OnPerPointDelLinstener listener) {
        this.listener = listener;
    }
}
