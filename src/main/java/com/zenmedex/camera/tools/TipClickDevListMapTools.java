package com.zenmedex.camera.tools;

/**
 * Devices whose firmware update is running, started from the banner or the settings.
 */
public class TipClickDevListMapTools extends SnMapTools {

    private static final TipClickDevListMapTools instance = new TipClickDevListMapTools();

    public static TipClickDevListMapTools getInstance() {
        return instance;
    }

    public static String getId(String sn) {
        return sn;
    }
}
