/*
 * A popup inflated from a layout with two labels, whose taps both go to one onClick method. The
 * content is measured in the constructor, so getPopupWidth and getPopupHeight are valid before the
 * first show and the host can place the popup. setStreamCode and onClick share the colouring, so
 * the highlighted label matches the last code set or tapped.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmedex.camera.R;

/**
 * The picture-quality choice of live view: HD (0) or fluent (1). The current one is shown in the
 * highlight colour; tapping one reports it and closes the popup.
 */
public class StreamCodeSwitchPopWindow extends PopupWindow implements View.OnClickListener {

    public interface OnStreamCodeChangedListener {
        void onStreamCodeChanged(int streamCode);
    }

    private final TextView hd, fluent;
    private final int highlight, normal;
    private OnStreamCodeChangedListener listener;

    public StreamCodeSwitchPopWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_stream_code, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        // This measurement happens before any show, and the size getters return its result.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        hd = root.findViewById(R.id.tv_stream_hd);
        fluent = root.findViewById(R.id.tv_stream_fluent);
        hd.setOnClickListener(this);
        fluent.setOnClickListener(this);
        highlight = context.getResources().getColor(R.color.style_blue_1_color);
        normal = context.getResources().getColor(R.color.style_white_text_color);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnStreamCodeChangedListener(OnStreamCodeChangedListener listener) {
        this.listener = listener;
    }

    /** Marks the current quality: 0 HD, else fluent. */
    public void setStreamCode(int streamCode) {
        // Only 0 counts as HD; any other code, such as 2, highlights fluent.
        hd.setTextColor(streamCode == 0 ? highlight : normal);
        fluent.setTextColor(streamCode == 0 ? normal : highlight);
    }

    public int getPopupWidth() {
        return getContentView().getMeasuredWidth();
    }

    public int getPopupHeight() {
        return getContentView().getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        // Only the two labels have this listener, so anything that is not the HD label counts as
        // fluent.
        int code = v == hd ? 0 : 1;
        setStreamCode(code);
        // The popup recolours, closes, then reports. With no listener, a tap only recolours and
        // closes.
        dismiss();
        if (listener != null) {
            listener.onStreamCodeChanged(code);
        }
    }
}
