/*
 * Part of the camera SDK stand-in (com.dev.config): what the settings managers share. A manager
 * asks the simulated camera through its message tunnel (configManager.getConfig / setConfig on
 * the camera's settings store, see MNSDK.sim.Tunnel) on an SDK thread and answers its callback
 * on the app's main thread, as the SDK's managers do (the screens touch their views in these
 * callbacks); after onRelease() it answers no more. Not the vendor's code.
 */
package com.dev.config;

import MNSDK.sim.Camera;
import MNSDK.sim.Tunnel;

import com.dev.config.bean.DevSetBaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

abstract class DevConfig<C> {

    static final Gson GSON = new Gson();
    private volatile C callback;

    DevConfig(C callback) {
        this.callback = callback;
    }

    void setCallback(C callback) {
        this.callback = callback;
    }

    public void onRelease() {
        callback = null;
    }

    /** The managers' requests, one at a time in the order they were made, as a camera answers its tunnel. */
    private static final ScheduledExecutorService TUNNEL = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "MNSDK");
        t.setDaemon(true);
        return t;
    });

    /** Does the work after the camera's answer time on an SDK thread. */
    static void later(Runnable work) {
        TUNNEL.schedule(work, 80, TimeUnit.MILLISECONDS);
    }

    /** Calls the callback on the main thread unless released by then. */
    void back(Consumer<C> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            C c = callback;
            if (c != null) {
                call.accept(c);
            }
        });
    }

    static boolean online(String sn) {
        return Camera.of(sn).online;
    }

    static boolean recorder(String sn) {
        return Camera.of(sn).channels > 1;
    }

    static int channels(String sn) {
        return Camera.of(sn).channels;
    }

    /** The camera's reply to one tunnel request; null when it is off line. */
    static JsonObject ask(String sn, String method, JsonObject params) {
        if (!online(sn)) {
            return null;
        }
        JsonObject req = new JsonObject();
        req.addProperty("id", 1);
        req.addProperty("method", method);
        req.add("params", params);
        return JsonParser.parseString(Tunnel.call(sn, req.toString())).getAsJsonObject();
    }

    /** A stored setting; null when the camera does not answer. */
    static JsonElement get(String sn, String name) {
        JsonObject params = new JsonObject();
        params.addProperty("name", name);
        JsonObject reply = ask(sn, "configManager.getConfig", params);
        return reply != null && reply.get("result").getAsBoolean() ? reply.getAsJsonObject("params").get("table") : null;
    }

    /** Stores a setting; false when the camera does not answer. */
    static boolean set(String sn, String name, Object value) {
        JsonObject params = new JsonObject();
        params.addProperty("name", name);
        params.add("table", GSON.toJsonTree(value));
        JsonObject reply = ask(sn, "configManager.setConfig", params);
        return reply != null && reply.get("result").getAsBoolean();
    }

    /** A bean {"result":params != null,"params":params}. */
    static <T> T bean(JsonElement params, Class<T> type) {
        JsonObject o = new JsonObject();
        o.addProperty("result", params != null);
        o.add("params", params);
        return GSON.fromJson(o, type);
    }

    /** The first count channels of a per-channel setting, each as its own bean JSON when wrap. */
    static JsonArray channels(JsonElement all, int count, boolean wrap) {
        JsonArray out = new JsonArray();
        for (int i = 0; all != null && i < count && i < all.getAsJsonArray().size(); i++) {
            JsonElement one = all.getAsJsonArray().get(i);
            if (wrap) {
                JsonObject o = new JsonObject();
                o.addProperty("result", true);
                o.add("params", one);
                one = o;
            }
            out.add(one);
        }
        return out;
    }

    static DevSetBaseBean result(boolean ok, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok);
        o.addProperty("code", code);
        return GSON.fromJson(o, DevSetBaseBean.class);
    }

    static <T extends DevSetBaseBean> T result(boolean ok, Class<T> type) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok);
        return GSON.fromJson(o, type);
    }
}
