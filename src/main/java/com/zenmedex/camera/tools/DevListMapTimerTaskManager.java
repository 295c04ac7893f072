package com.zenmedex.camera.tools;

import com.zenmedex.camera.utils.PointDevUpFirmManager;
import com.zenmedex.camera.widget.MTimerTask;

import java.util.HashMap;
import java.util.Map;

/**
 * One upgrade-state poll timer per device, kept while the app runs: an upgrade screen opened again
 * for a device that is still upgrading takes over its timer (setOnTimerListener) instead of
 * starting a second one.
 */
public class DevListMapTimerTaskManager {

    private static final DevListMapTimerTaskManager INSTANCE = new DevListMapTimerTaskManager();

    private final Map<String, MTimerTask> tasks = new HashMap<>();

    public static DevListMapTimerTaskManager getInstance() {
        return INSTANCE;
    }

    /** Makes sn's timer unless it has one. */
    public synchronized void addTimerTask(String sn) {
        if (!tasks.containsKey(sn)) {
            tasks.put(sn, new MTimerTask(null));
        }
    }

    /** sn's timer (made if missing), for the upgrade recorded in bean. */
    public synchronized MTimerTask getTimerTask(String sn, PointDevUpFirmManager.DetailBean bean) {
        addTimerTask(sn);
        return tasks.get(sn);
    }
}
