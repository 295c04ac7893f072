package com.zenmedex.camera;

/**
 * ButterKnife lets one click through per frame: after a click it waits for the clicked view's
 * next frame to let clicks through again. A test that closes its screen right after a click never
 * gets that frame, so the next test's screens start with it open again.
 */
public final class ClickGuard {

    private ClickGuard() {
    }

    public static void open() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
