package com.zenmedex.camera.base;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen pages with text fields: when the keyboard opens, the page's height shrinks to what
 * stays visible, so the field being typed in is not hidden (adjustResize does not do this for
 * full-screen windows).
 */
public class AndroidBug5497Workaround {

    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usedHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom - visible.top;
        if (height != usedHeight) {
            int full = content.getRootView().getHeight();
            params.height = full - height > full / 4 ? height : FrameLayout.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            usedHeight = height;
        }
    }
}
