package com.zenmedex.camera.tools;

/**
 * Devices whose 4G package banner the user has dismissed.
 */
public class PacageDevListMapTools extends SnMapTools {

    private static final PacageDevListMapTools instance = new PacageDevListMapTools();

    public static PacageDevListMapTools getInstance() {
        return instance;
    }

    public static String getId(String sn) {
        return sn;
    }
}
