/*
 * Part of the cloud stand-in (see CloudServer): what live view asks of the cloud. A device's
 * pan/tilt presets (slot "0".."5", name, picture as a JPEG data URL), whether a device is reachable
 * (read from the simulated camera: 1 online, 2 asleep), and the viewing statistics ("video_points"
 * in the user's extra, the reports as sent).
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class LiveApi {

    static final int NO_DEVICE = 5001;

    static void register(CloudServer server) {
        Store store = server.store;
        // presets by device id
        Map<String, JsonArray> presets = new HashMap<>();
        int[] next = {1};
        server.route("/api/v3/devices/presets", req -> {
            Store.Device d = device(store, req.user(), req.need("device_id"));
            JsonObject answer = CloudServer.ok();
            synchronized (store) {
                answer.add("list", presets.computeIfAbsent(d.id, k -> new JsonArray()).deepCopy());
            }
            return answer;
        });
        server.route("/api/v3/devices/presets/save", req -> {
            Store.Device d = device(store, req.user(), req.need("device_id"));
            String slot = req.need("postion_id");
            JsonObject preset = new JsonObject();
            synchronized (store) {
                JsonArray list = presets.computeIfAbsent(d.id, k -> new JsonArray());
                for (JsonElement e : list) {
                    if (slot.equals(e.getAsJsonObject().get("postion_id").getAsString())) {
                        throw new CloudServer.ApiError(5003, "preset slot in use");
                    }
                }
                preset.addProperty("id", String.valueOf(next[0]++));
                preset.addProperty("postion_id", slot);
                preset.addProperty("name", req.need("name"));
                preset.addProperty("image_url", "data:image/jpeg;base64," + req.need("image"));
                list.add(preset);
            }
            JsonObject answer = CloudServer.ok();
            answer.addProperty("id", preset.get("id").getAsString());
            return answer;
        });
        server.route("/api/v3/devices/presets/delete", req -> {
            Store.User user = req.user();
            JsonArray ids = req.body.getAsJsonArray("pre_positon_ids");
            synchronized (store) {
                for (Store.Device d : store.devicesOf(user)) {
                    JsonArray list = presets.get(d.id);
                    if (list == null) {
                        continue;
                    }
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (ids.contains(list.get(i).getAsJsonObject().get("id"))) {
                            list.remove(i);
                        }
                    }
                }
            }
            return CloudServer.ok();
        });
        server.route("/api/v3/devices/online", req -> {
            Store.User user = req.user();
            String sn = req.need("sn");
            synchronized (store) {
                if (store.devices.get(sn) == null || !store.devicesOf(user).contains(store.devices.get(sn))) {
                    throw new CloudServer.ApiError(NO_DEVICE, "no such device on this account");
                }
            }
            JsonObject answer = CloudServer.ok();
            answer.addProperty("state", MNSDK.sim.Camera.of(sn).online ? 1 : 2);
            return answer;
        });
        server.route("/api/v3/points/video", req -> {
            Store.User user = req.user();
            synchronized (store) {
                if (!user.extra.has("video_points")) {
                    user.extra.add("video_points", new JsonArray());
                }
                user.extra.getAsJsonArray("video_points").add(req.body.deepCopy());
            }
            return CloudServer.ok();
        });
    }

    private static Store.Device device(Store store, Store.User user, String id) throws CloudServer.ApiError {
        synchronized (store) {
            for (Store.Device d : store.devicesOf(user)) {
                if (d.id.equals(id)) {
                    return d;
                }
            }
        }
        throw new CloudServer.ApiError(NO_DEVICE, "no such device on this account");
    }
}
