/*
 * Stands in for LoopView (com.weigan.loopview 0.2.x, not served by any registry): a wheel of text
 * items, the selected one in the middle; a vertical drag turns it and the item that stops in the
 * middle is reported.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws five rows around the selected index, wrapping past either end; a drag moves one item per
 * fifth of the height, and the listener hears it only when the finger lifts.
 */
public class LoopView extends View {

    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selected;
    private float downY;
    private int downIndex;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(16);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        invalidate();
    }

    public void setInitPosition(int position) {
        selected = position;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selected;
    }

    /** Turns the wheel to an item and reports it, as a drag that stops there does. */
    public void setCurrentPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        selected = ((position % items.size()) + items.size()) % items.size();
        invalidate();
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }

    private float itemHeight() {
        return Math.max(1, getHeight() / (float) VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float h = itemHeight();
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            String text = items.get(((selected + i) % items.size() + items.size()) % items.size());
            paint.setColor(i == 0 ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xAA, 0xAA, 0xAA));
            float y = getHeight() / 2f + i * h + paint.getTextSize() / 3;
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!items.isEmpty()) {
                    // Unlike LoopView, no fling or settling animation follows: the wheel jumps
                    // item by item and stops when the finger lifts.
                    int steps = Math.round((downY - event.getY()) / itemHeight());
                    selected = ((downIndex + steps) % items.size() + items.size()) % items.size();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                setCurrentPosition(selected);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
