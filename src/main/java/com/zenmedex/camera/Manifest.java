package com.zenmedex.camera;

/**
 * String constants for custom permission names scoped under the com.zenmedex.camera package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenmedex.camera.permission.C2D_MESSAGE";

        public static final String MESSAGE = "com.zenmedex.camera.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.zenmedex.camera.permission.MIPUSH_RECEIVE";
    }
}
