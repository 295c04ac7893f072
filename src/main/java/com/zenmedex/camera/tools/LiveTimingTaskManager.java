/*
 * One shared instance watches one device at a time. A live screen sets its listeners, then
 * startTask(sn) registers for tunnel answers and schedules tick after 5 s. Each tick reschedules
 * itself every 60 s on the main looper and does the slow native work on a new thread. The Wi-Fi
 * reading comes back directly from GetDeviceBaseInfo, while the battery answer arrives later
 * through OnEtsTunnel. destory undoes all of this.
 */
package com.zenmedex.camera.tools;

import android.os.Handler;
import android.os.Looper;

import com.dev.config.bean.DoorBatteryBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.bean.WifiSignBean;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * Keeps live view's readouts fresh while it is open: every minute it reads the device's Wi-Fi
 * signal and, for a battery device, asks its charge; the answers reach the listeners on the main
 * thread.
 */
public class LiveTimingTaskManager implements IMNEtsTunnelFace {

    public interface WifiSignalListaner {
        void onWifiSignalBack(WifiSignBean data);
    }

    public interface PowerSignalListaner {
        void onPowerSignalBack(DoorBatteryBean data);
    }

    private static final long FIRST = 5000, EVERY = 60000;
    private static final LiveTimingTaskManager INSTANCE = new LiveTimingTaskManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private WifiSignalListaner wifiListener;
    private PowerSignalListaner powerListener;
    private String sn;
    /**
     * Held as one object so removeCallbacks can find and drop the queued tick; a new method
     * reference each time would not match.
     */
    private final Runnable tick = this::tick;

    public static LiveTimingTaskManager getInstance() {
        return INSTANCE;
    }

    public void addWifiSignalTask(WifiSignalListaner listener) {
        wifiListener = listener;
    }

    public void addPowerSignalTask(PowerSignalListaner listener) {
        powerListener = listener;
    }

    public void startTask(String sn) {
        this.sn = sn;
        MNEtsTtunelProcessor.getInstance().register(this);
        // Cancels a tick still queued from an earlier start, so calling startTask twice does not
        // run two chains of ticks.
        main.removeCallbacks(tick);
        main.postDelayed(tick, FIRST);
    }

    public void destory() {
        main.removeCallbacks(tick);
        MNEtsTtunelProcessor.getInstance().unregister(this);
        wifiListener = null;
        powerListener = null;
        sn = null;
    }

    private void tick() {
        // Copied once, so the background thread keeps the device it started with even if destory
        // clears sn meanwhile.
        String device = sn;
        if (device == null) {
            return;
        }
        // Whether to ask for the battery is fixed when the tick starts, from whether a power
        // listener is set at that moment.
        boolean power = powerListener != null;
        new Thread(() -> {
            String info = MNJni.GetDeviceBaseInfo(device, 10);
            // An empty answer means no reading this round, and the Wi-Fi listener is not called.
            if (!info.isEmpty()) {
                WifiSignBean bean = new Gson().fromJson(info, WifiSignBean.class);
                // The listener is checked again on the main thread, because destory may have
                // cleared it after the reading started.
                main.post(() -> {
                    if (wifiListener != null) {
                        wifiListener.onWifiSignalBack(bean);
                    }
                });
            }
            if (power) {
                MNJni.RequestWithMsgTunnel(device, DevApi.getpowerState);
            }
        }, "LiveTimingTask").start();
        // Rescheduled without waiting for the thread, so ticks come every 60 s however long the
        // native calls take.
        main.postDelayed(tick, EVERY);
    }

    /** The battery answer (id 1001): params.state.battery[] as a DoorBatteryBean. */
    @Override
    public void OnEtsTunnel(String uuid, String data, int code) {
        // Answers for another device, and any answer while no power listener is set, are ignored.
        if (!uuid.equals(sn) || powerListener == null) {
            return;
        }
        JsonObject reply = JsonParser.parseString(data).getAsJsonObject();
        // Only a reply with id 1001 and a params field is the battery answer; other tunnel traffic
        // for this device passes by.
        if (!reply.has("id") || reply.get("id").getAsInt() != 1001 || !reply.has("params")) {
            return;
        }
        // A new object {result, params} is built with params set to the battery array, the shape
        // DoorBatteryBean is read from.
        JsonObject bean = new JsonObject();
        bean.add("result", reply.get("result"));
        bean.add("params", reply.getAsJsonObject("params").getAsJsonObject("state").get("battery"));
        DoorBatteryBean battery = new Gson().fromJson(bean, DoorBatteryBean.class);
        main.post(() -> {
            if (powerListener != null) {
                powerListener.onPowerSignalBack(battery);
            }
        });
    }
}
