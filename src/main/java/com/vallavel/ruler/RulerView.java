/*
 * Draws a two-hour window of time centred on currentTimeMillis, with recording bars below and
 * quarter-hour ticks above, and turns horizontal drags into new centre times. A drag changes
 * currentTimeMillis directly and reports each step to the listener, along with each crossing of
 * the day that was current at touch-down. On release it reports either the finish or a stop at the
 * present. While a finger is down, setCurrentTimeMillis is ignored, so playback updates cannot
 * fight the drag.
 */
package com.vallavel.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallavel.ruler.bean.OnBarMoveListener;
import com.vallavel.ruler.bean.TimeSlot;
import com.vallavel.ruler.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A time ruler: two hours across its width, the time under the centre line, the recordings as
 * bars (alarm clips in orange, other recordings in blue). Dragging moves the time; it reports the
 * move, leaving the day, the release, and a release past the present (where it stops).
 */
public class RulerView extends View {

    /**
     * The full view width covers this span, so at 1200 px wide one pixel is 6 s.
     */
    private static final long SPAN = 2 * 3600 * 1000L;
    private static final long HOUR = 3600 * 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private List<TimeSlot> slots = new ArrayList<>();
    private OnBarMoveListener listener;
    private long currentTimeMillis = System.currentTimeMillis();
    private boolean dragging;
    private float lastX;
    private long dayStart;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Labels are 10 scaled pixels high, so they follow the user's font size.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.listener = listener;
    }

    /** Moves the ruler to a time (ignored while the finger is on it). */
    public void setCurrentTimeMillis(long time) {
        if (!dragging) {
            currentTimeMillis = time;
            invalidate();
        }
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    /** The recordings to draw; null or empty clears the ruler. */
    public void setVedioTimeSlot(List<TimeSlot> list) {
        // Copies the list, so later changes by the caller do not show until the list is set again.
        slots = list == null ? new ArrayList<>() : new ArrayList<>(list);
        invalidate();
    }

    public List<TimeSlot> getVedioTimeSlot() {
        return slots;
    }

    /**
     * The centre of the view is currentTimeMillis; for example, at width 1200, a time 30 minutes
     * later lands at 600 + 1800000 * 1200 / 7200000 = 900.
     */
    private float x(long time) {
        return getWidth() / 2f + (time - currentTimeMillis) * getWidth() / (float) SPAN;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        canvas.drawColor(Color.rgb(0xF4, 0xF6, 0xFA));
        paint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        for (TimeSlot slot : slots) {
            // Types 3 and 8 and every type above 8 (666 included) are drawn orange; all others,
            // such as 0 or -1, are drawn blue.
            paint.setColor(slot.getType() == 8 || slot.getType() == 3 || slot.getType() > 8
                    ? Color.rgb(0xF5, 0xA6, 0x23) : Color.rgb(0x4A, 0x90, 0xE2));
            // Each bar is clipped to the view edges and fills the lower 55% of the height.
            canvas.drawRect(Math.max(0, x(slot.getStartTime())), h * 0.45f, Math.min(getWidth(), x(slot.getEndTime())), h, paint);
        }
        paint.setColor(Color.DKGRAY);
        // Rounds down to a quarter hour one full span before the centre, so ticks are drawn over
        // twice the visible width and the off-screen ones fall outside the canvas; for example,
        // 10:07 becomes 10:00.
        long first = (currentTimeMillis - SPAN) / (HOUR / 4) * (HOUR / 4);
        for (long t = first; t < currentTimeMillis + SPAN; t += HOUR / 4) {
            // Whole hours are measured from the start of the tick's own day, so only those ticks
            // get the taller line and a label.
            boolean full = (t - DateUtils.getTodayStart(t)) % HOUR == 0;
            canvas.drawLine(x(t), 0, x(t), full ? h * 0.3f : h * 0.15f, paint);
            if (full) {
                canvas.drawText(hourFormat.format(t), x(t) + 4, h * 0.4f, paint);
            }
        }
        paint.setColor(Color.RED);
        canvas.drawRect(getWidth() / 2f - 1, 0, getWidth() / 2f + 1, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                lastX = event.getX();
                // Records the day the drag starts in, so crossings into the day before or after
                // can be detected.
                dayStart = DateUtils.getTodayStart(currentTimeMillis);
                return true;
            case MotionEvent.ACTION_MOVE:
                // With zero width, the float division below would give infinity or NaN and throw
                // the time far off.
                if (getWidth() == 0) {
                    return true;
                }
                // Dragging right moves to an earlier time, and no drag can pass the present; for
                // example, 100 px to the right at width 1200 is 100 * 7200000 / 1200 = 10 minutes
                // back.
                currentTimeMillis = Math.min(System.currentTimeMillis(),
                        currentTimeMillis - (long) ((event.getX() - lastX) * SPAN / getWidth()));
                lastX = event.getX();
                if (listener != null) {
                    listener.onBarMoving(false, currentTimeMillis);
                    if (currentTimeMillis < dayStart) {
                        // Moves dayStart into the new day, so each crossing is reported once and a
                        // further crossing is caught again.
                        dayStart = DateUtils.getTodayStart(currentTimeMillis);
                        listener.onMoveExceedStartTime();
                    } else if (currentTimeMillis >= dayStart + 24 * HOUR) {
                        dayStart = DateUtils.getTodayStart(currentTimeMillis);
                        listener.onMoveExceedEndTime();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    // Because moves stop at now, a release within one second of the present counts
                    // as reaching it.
                    if (currentTimeMillis >= System.currentTimeMillis() - 1000) {
                        listener.isMaxTime(currentTimeMillis);
                    } else {
                        listener.onBarMoveFinish(currentTimeMillis);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
