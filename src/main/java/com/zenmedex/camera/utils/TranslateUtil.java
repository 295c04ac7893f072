package com.zenmedex.camera.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Short view animations: move, scale about the centre, fade.
 */
public class TranslateUtil {

    private static final long SCALE_MS = 500;

    /** Moves the view by the deltas (pixels) over ms; fillAfter keeps it where it ends. */
    public static void setTranslateView(View view, float fromX, float toX, float fromY, float toY, long ms,
                                        boolean fillAfter, Animation.AnimationListener listener) {
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        start(view, animation, ms, fillAfter, listener);
    }

    /** Scales the view about its centre and keeps the end size. */
    public static void setScaleView(View view, float fromX, float toX, float fromY, float toY,
                                    Animation.AnimationListener listener) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        start(view, animation, SCALE_MS, true, listener);
    }

    public static void setAlpha(View view, float from, float to, long ms, boolean fillAfter) {
        start(view, new AlphaAnimation(from, to), ms, fillAfter, null);
    }

    private static void start(View view, Animation animation, long ms, boolean fillAfter,
                              Animation.AnimationListener listener) {
        animation.setDuration(ms);
        animation.setFillAfter(fillAfter);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
