/*
 * Replacement for the RockerView joystick (com.kongqw.rockerlibrary, a JitPack library no registry
 * serves): the members the app calls. Written from the app's calls, not the library's code.
 */
package com.kongqw.rockerlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round joystick: the knob follows the finger inside the ring. Once it is pulled out of the
 * middle, the listener hears the direction (eight ways, or four: up, down, left, right), on every
 * move or only when it changes; letting go calls onFinish.
 */
public class RockerView extends View {

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT, DIRECTION_CENTER
    }

    /** eight ways, or four (DIRECTION_4_ROTATE_45: up, down, left, right) */
    public enum DirectionMode {DIRECTION_8, DIRECTION_4_ROTATE_45}

    /** report every move, or only changes of direction */
    public enum CallBackMode {CALL_BACK_MODE_MOVE, CALL_BACK_MODE_STATE_CHANGE}

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private DirectionMode directionMode = DirectionMode.DIRECTION_8;
    private OnShakeListener listener;
    private Direction last = Direction.DIRECTION_CENTER;
    private float knobX = -1, knobY = -1;

    public RockerView(Context context) {
        super(context);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
        directionMode = mode;
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(0x40FFFFFF);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xC0FFFFFF);
        canvas.drawCircle(knobX < 0 ? cx : knobX, knobY < 0 ? cy : knobY, r / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = Direction.DIRECTION_CENTER;
                if (listener != null) {
                    listener.onStart();
                }
                // fall through: the knob goes where the finger is
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - cx, dy = event.getY() - cy;
                double dist = Math.hypot(dx, dy);
                float k = dist > r ? (float) (r / dist) : 1f;
                knobX = cx + dx * k;
                knobY = cy + dy * k;
                if (dist >= r / 3) {
                    Direction d = direction(dx, dy);
                    if (listener != null && (d != last || callBackMode == CallBackMode.CALL_BACK_MODE_MOVE)) {
                        listener.direction(d);
                    }
                    last = d;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = knobY = -1;
                last = Direction.DIRECTION_CENTER;
                if (listener != null) {
                    listener.onFinish();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** The sector of the angle (0 = right, clockwise, y grows downwards). */
    private Direction direction(float dx, float dy) {
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        if (directionMode == DirectionMode.DIRECTION_4_ROTATE_45) {
            return angle < 45 || angle >= 315 ? Direction.DIRECTION_RIGHT : angle < 135 ? Direction.DIRECTION_DOWN
                    : angle < 225 ? Direction.DIRECTION_LEFT : Direction.DIRECTION_UP;
        }
        Direction[] eight = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_DOWN_RIGHT, Direction.DIRECTION_DOWN,
                Direction.DIRECTION_DOWN_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_UP,
                Direction.DIRECTION_UP_RIGHT};
        return eight[(int) (((angle + 22.5) % 360) / 45)];
    }
}
