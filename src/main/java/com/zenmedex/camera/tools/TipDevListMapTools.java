package com.zenmedex.camera.tools;

/**
 * Devices whose firmware banner the user has dismissed (or whose update was started from it).
 */
public class TipDevListMapTools extends SnMapTools {

    private static final TipDevListMapTools instance = new TipDevListMapTools();

    public static TipDevListMapTools getInstance() {
        return instance;
    }

    public static String getId(String sn) {
        return sn;
    }
}
