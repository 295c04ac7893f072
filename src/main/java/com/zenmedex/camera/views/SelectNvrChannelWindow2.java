/*
 * Builds one row per channel inside a scrolling popup. Tapping a row highlights it, closes the
 * popup and passes its 0-based index to the listener given in the constructor. setSelectedId
 * changes only the highlight and can be called before showing to mark the current channel.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmedex.camera.R;

/** A recorder's channels ("Channel 1".."Channel n"); tapping one reports its 0-based number. */
public class SelectNvrChannelWindow2 extends PopupWindow {

    public interface OnChannelSelectedListener {
        void OnChannelSelected(int channelId);
    }

    private final LinearLayout list;
    /**
     * The text colours for the chosen row and for every other row.
     */
    private final int highlight, normal;

    public SelectNvrChannelWindow2(Context context, int channels, OnChannelSelectedListener listener) {
        // The final true makes the popup focusable, so it takes key input while open.
        super(new ScrollView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        ((ScrollView) getContentView()).addView(list);
        highlight = context.getResources().getColor(R.color.style_blue_2_color);
        normal = context.getResources().getColor(R.color.style_dark_text_color);
        // Each row is 44 dp high and three times that wide, so at density 2 a row is 264 x 88 px.
        int height = (int) (44 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < channels; i++) {
            int channel = i;
            TextView item = new TextView(context);
            item.setText(context.getString(R.string.set_channel_no_name, i + 1));
            item.setGravity(Gravity.CENTER);
            item.setTextColor(normal);
            item.setOnClickListener(v -> {
                // The highlight is set before the listener runs; the listener must not be null,
                // since it is called without a check.
                setSelectedId(channel);
                dismiss();
                listener.OnChannelSelected(channel);
            });
            list.addView(item, new LinearLayout.LayoutParams(height * 3, height));
        }
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Only the row at the given index is highlighted; an index out of range leaves every row in
     * the normal colour.
     */
    public void setSelectedId(int channel) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i)).setTextColor(i == channel ? highlight : normal);
        }
    }
}
