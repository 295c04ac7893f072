package com.zenmedex.camera.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Serial numbers the device list has marked, kept while the app runs (by an id made from the sn).
 */
public class SnMapTools {

    private final Map<String, String> sns = new HashMap<>();

    public synchronized void add(String id, String sn) {
        sns.put(id, sn);
    }

    /** The sn when it is marked, else null. */
    public synchronized String getSn(String sn) {
        return sns.containsValue(sn) ? sn : null;
    }

    public synchronized void removeSn(String sn) {
        sns.values().removeIf(sn::equals);
    }
}
