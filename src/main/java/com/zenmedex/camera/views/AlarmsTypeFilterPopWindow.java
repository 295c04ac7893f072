/*
 * Builds a focusable popup with one centred row per alarm kind, in the order of the given list. A
 * tap on a row dismisses the popup and then passes that kind to the listener given to the
 * constructor. The rows are fixed when the popup is built, so a different list of kinds needs a
 * new popup.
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
import com.zenmedex.camera.bean.DynamicTypeBean;

import java.util.List;

/** The alarm-kind filter of the alarm list; a tap reports the kind (id 0: all kinds). */
public class AlarmsTypeFilterPopWindow extends PopupWindow {

    public interface OnTypeFilterClickListener {
        void onTypeFilterClick(DynamicTypeBean.DynamicType type);
    }

    public AlarmsTypeFilterPopWindow(Context context, List<DynamicTypeBean.DynamicType> types, OnTypeFilterClickListener listener) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // Row height is 44 dp in pixels, e.g. 132 px at density 3.
        int height = (int) (44 * context.getResources().getDisplayMetrics().density);
        for (DynamicTypeBean.DynamicType type : types) {
            TextView row = new TextView(context);
            row.setText(type.getName());
            row.setGravity(Gravity.CENTER);
            row.setTextColor(context.getResources().getColor(R.color.style_dark_text_color));
            row.setOnClickListener(v -> {
                // The popup is closed before the listener runs, so the listener always sees it
                // already dismissed.
                dismiss();
                listener.onTypeFilterClick(type);
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // Together with the transparent background set on the next line, this lets a touch outside
        // the popup close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
