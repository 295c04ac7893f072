/*
 * Draws a battery outline with a small terminal cap on the right, and an inner bar whose length
 * shows the charge. setPower clamps the percentage and stores the charging flag before asking for
 * a redraw. onDraw picks the fill colour, and charging takes priority over the low-charge red.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery icon filled to the charge: green, red at 20 % or less, blue while charging.
 */
public class BatteryView extends View {

    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int power;
    private boolean charging;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(getResources().getDisplayMetrics().density);
        outline.setColor(0xFF666666);
    }

    public void setPower(int percent, boolean charging) {
        // Clamping keeps the fill inside the outline, e.g. 130 draws as full and -5 draws as
        // empty.
        this.power = Math.max(0, Math.min(100, percent));
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = outline.getStrokeWidth();
        // The cap takes a tenth of the width, and the body rectangle stops before it.
        float cap = getWidth() / 10f;
        rect.set(stroke, stroke, getWidth() - cap - stroke, getHeight() - stroke);
        canvas.drawRect(rect, outline);
        canvas.drawRect(getWidth() - cap, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, outline);
        fill.setColor(charging ? 0xFF4A90E2 : power <= 20 ? 0xFFE53935 : 0xFF2EAD5B);
        float inner = 2 * stroke;
        canvas.drawRect(inner, inner, inner + (rect.width() - 2 * stroke) * power / 100f,
                getHeight() - inner, fill);
    }
}
