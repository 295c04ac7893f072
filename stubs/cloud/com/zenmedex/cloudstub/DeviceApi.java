/*
 * Part of the cloud stand-in (see CloudServer): the account's devices.
 *
 * A device's record holds what the app's DevicesBean reads (sn, dev_name, type, online, logo, ...)
 * and, kept by the service only: "share_authority" {userId: rights} (the rights of each user it is
 * shared with, default 1: live view), "cloud_end_time" (ms, end of the cloud-storage package),
 * "cloud_trial" (true for the trial package), "sign_out_time" (ms, when it last went offline),
 * "fourg_card" (the 4G card, see SharedApi; "trial_available": a free package can be taken).
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DeviceApi {

    private static final String SHARE_AUTHORITY = "share_authority";
    private static final double DAY = 24 * 3600 * 1000.0;

    static void register(CloudServer server) {
        Store store = server.store;
        server.route("/api/v3/devices/list", req -> list(store, req.user()));
        server.route("/api/v3/devices/cover_store", req -> coverStore(server, req.user()));
    }

    /** The user's devices, then those shared with the user; authority 0 marks the owner. */
    private static JsonObject list(Store store, Store.User user) {
        JsonArray devices = new JsonArray();
        synchronized (store) {
            for (Store.Device d : store.devicesOf(user)) {
                JsonObject o = d.record.deepCopy();
                o.remove(SHARE_AUTHORITY);
                o.remove("cloud_end_time");
                o.remove("cloud_trial");
                o.remove("sign_out_time");
                o.addProperty("id", d.id);
                JsonArray users = new JsonArray();
                if (user.id.equals(d.ownerId)) {
                    o.addProperty("authority", 0);
                    for (String id : d.sharedWith) {
                        JsonObject u = new JsonObject();
                        u.addProperty("user_id", id);
                        u.addProperty("nickname", store.users.get(id).nickname);
                        users.add(u);
                    }
                } else {
                    JsonObject rights = d.record.getAsJsonObject(SHARE_AUTHORITY);
                    JsonElement mine = rights == null ? null : rights.get(user.id);
                    o.addProperty("authority", mine == null ? 1 : mine.getAsInt());
                }
                o.add("users", users);
                devices.add(o);
            }
        }
        JsonObject answer = CloudServer.ok();
        answer.add("devices", devices);
        return answer;
    }

    /** Per device: cloud-storage package and days left, last time offline, unread alarms. */
    private static JsonObject coverStore(CloudServer server, Store.User user) {
        Store store = server.store;
        JsonArray data = new JsonArray();
        long now = System.currentTimeMillis();
        synchronized (store) {
            for (Store.Device d : store.devicesOf(user)) {
                JsonObject e = new JsonObject();
                e.addProperty("sn", d.sn);
                e.addProperty("haveUnreadAlarm", server.alarms.alarms.stream()
                        .anyMatch(a -> a.sn.equals(d.sn) && !a.readBy.contains(user.id)));
                JsonElement end = d.record.get("cloud_end_time");
                if (end != null) {
                    JsonElement trial = d.record.get("cloud_trial");
                    e.addProperty("storageServiceState", trial != null && trial.getAsBoolean() ? 1 : 2);
                    e.addProperty("cloudStoreDays", (end.getAsLong() - now) / DAY);
                }
                JsonElement out = d.record.get("sign_out_time");
                e.addProperty("signOutTime", out == null ? 0 : out.getAsLong());
                JsonElement card = d.record.get("fourg_card"); // the 4G card's package, as the 4G screen shows it
                if (card != null) {
                    JsonObject c = card.getAsJsonObject();
                    long left = c.has("end_time") ? (long) Math.ceil((c.get("end_time").getAsLong() - now) / DAY) : 0;
                    e.addProperty("cardPackageName", c.get("package_name").getAsString());
                    e.addProperty("remainDays", left);
                    e.addProperty("stateForTrail", c.has("trial_available") && c.get("trial_available").getAsBoolean() ? 1 : 0);
                    e.addProperty("stateForNormal", left <= 0 ? 1 : 0);
                }
                data.add(e);
            }
        }
        JsonObject answer = CloudServer.ok();
        answer.add("data", data);
        return answer;
    }
}
