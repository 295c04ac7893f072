/*
 * Builds a full-width, non-focusable popup with two equal-width text buttons, mark-read and
 * delete. Each button forwards its tap to the single listener set by setMarkDelItemLinstener, and
 * that listener also hears when the popup is dismissed. The listener must be set before the popup
 * is shown, because the handlers call it directly.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmedex.camera.R;

/** The bar under a list in edit mode: mark the chosen items read, or delete them. */
public class AlarmsMarkDelPopWindow extends PopupWindow {

    public interface OnMarkDelItemLinstener {
        void onModifyState();

        void onDelAlarms();

        void onMarkPopDismiss();
    }

    private OnMarkDelItemLinstener listener;

    public AlarmsMarkDelPopWindow(Context context) {
        // The last argument, false, makes the popup non-focusable, so the screen behind it keeps
        // input focus while the bar is up.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        LinearLayout root = (LinearLayout) getContentView();
        root.setBackgroundColor(0xFFFFFFFF);
        int h = (int) (52 * context.getResources().getDisplayMetrics().density);
        TextView mark = new TextView(context);
        mark.setId(R.id.tv_mark_read);
        mark.setText(R.string.tv_mark_read);
        TextView delete = new TextView(context);
        delete.setId(R.id.tv_mark_delete);
        delete.setText(R.string.tv_mark_delete);
        for (TextView b : new TextView[]{mark, delete}) {
            b.setGravity(Gravity.CENTER);
            b.setTextColor(context.getResources().getColor(R.color.style_blue_2_color));
            // Width 0 with weight 1 splits the row evenly between the two buttons. Height is 52 dp
            // in pixels, e.g. 156 px at density 3.
            root.addView(b, new LinearLayout.LayoutParams(0, h, 1));
        }
        mark.setOnClickListener(v -> listener.onModifyState());
        delete.setOnClickListener(v -> listener.onDelAlarms());
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(() -> listener.onMarkPopDismiss());
    }

    public void setMarkDelItemLinstener(OnMarkDelItemLinstener listener) {
        this.listener = listener;
    }
}
