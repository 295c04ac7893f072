/*
 * Part of the cloud stand-in (see CloudServer): calls that screens of several areas make about one
 * device: unbinding or leaving it, ending a sharing, renaming, waking it, its cloud package, push
 * configuration, firmware and 4G card, and the shop page.
 *
 * Kept in the device's record (besides what DeviceApi names): "cloud_days" (days a cloud-video
 * package keeps recordings, default 7), "cloud_storage_type" (1 event, 2 around the clock),
 * "picture_end_time" / "picture_days" (picture package), "pushconfig" {channel: config},
 * "firmware_version" (the device's, default "20200101"), "firmwares" [{version, desc, md5, url,
 * size}] (releases for it; versions compare as text), "watch_time" {userId: ms} (when each shared
 * user last watched), "wakeup_time" (ms, last wake-up), "fourg_card" {iccid, package_name, traffic
 * (MB), used_traffic, end_time (ms), state, week_used [{date "yyyyMMdd", gprs (KB)}], newest
 * first}, "invites" [{id, phone, email}] (sharings not accepted yet).
 * Kept in the user's extra: "firmware_points" and "click_points", the statistics reports as sent.
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class SharedApi {

    static final int NO_DEVICE = 5001;
    static final int NO_CARD = 5002;
    static final int NOT_ALLOWED = 5005;

    static void register(CloudServer server) {
        Store store = server.store;
        server.route("/api/v3/devices/unbind", req -> unbind(store, req));
        server.route("/api/v3/devices/share/unbind", req -> shareUnbind(store, req));
        server.route("/api/v3/devices/share/cancel", req -> shareCancel(store, req));
        server.route("/api/v3/devices/share/watch_time", req -> {
            Store.User user = req.user();
            synchronized (store) {
                Store.Device d = byId(store, user, req.need("device_id"));
                if (!d.sharedWith.contains(user.id)) {
                    throw new CloudServer.ApiError(NOT_ALLOWED, "only shared users report watching");
                }
                child(d.record, "watch_time").addProperty(user.id, System.currentTimeMillis());
            }
            return CloudServer.ok();
        });
        server.route("/api/v3/devices/wakeup", req -> {
            Store.User user = req.user();
            synchronized (store) {
                bySn(store, user, req.need("sn")).record.addProperty("wakeup_time", System.currentTimeMillis());
            }
            MNSDK.sim.Camera.of(req.need("sn")).setOnline(true); // the cloud rings the sleeping camera awake
            return CloudServer.ok();
        });
        server.route("/api/v1/devices/{sn}/modify", req -> {
            Store.User user = req.user();
            String name = req.need("dev_name");
            synchronized (store) {
                owned(bySn(store, user, req.need("sn")), user).record.addProperty("dev_name", name);
            }
            return CloudServer.ok();
        });
        server.route("/api/v3/devices/cloud/validity", req -> cloudValidity(store, req));
        server.route("/api/v3/devices/pushconfig/get", req -> {
            Store.User user = req.user();
            JsonObject answer = CloudServer.ok();
            synchronized (store) {
                Store.Device d = bySn(store, user, req.need("sn"));
                JsonElement config = child(d.record, "pushconfig").get(channel(req));
                answer.add("pushconfig", config != null ? config.deepCopy() : JsonParser.parseString(
                        "{\"pushenable\":1,\"push_list\":[],\"level\":1,\"sleepenable\":0,\"sleep_time_range\":[]}"));
            }
            return answer;
        });
        server.route("/api/v3/devices/pushconfig/set", req -> {
            Store.User user = req.user();
            JsonObject config = new JsonObject();
            for (String key : new String[]{"pushenable", "push_list", "level", "sleepenable", "sleep_time_range"}) {
                config.add(key, req.body.get(key));
            }
            synchronized (store) {
                child(bySn(store, user, req.need("sn")).record, "pushconfig").add(channel(req), config);
            }
            return CloudServer.ok();
        });
        server.route("/api/v3/devices/firmware", req -> firmwareV3(store, req));
        server.route("/api/v1/devices/{sn}/firmware", req -> firmwareV1(store, req));
        server.route("/api/v3/fourg/card", req -> fourgCard(store, req));
        server.route("/api/v3/fourg/week_used", req -> fourgWeekUsed(store, req));
        server.route("/api/v3/points/firmware", req -> point(store, req, "firmware_points"));
        server.route("/api/v3/points/server", req -> point(store, req, "click_points"));
        server.page("/h5/shop", req -> shopPage(store, req));
        server.page("/h5/shop/pay", req -> {
            req.user();
            return "<html><body><h3>Payment not completed</h3><p>The order is unpaid: no payment was made,"
                    + " so nothing was bought and no package changed.</p></body></html>";
        });
    }

    /** The owner removes the device from the account; a user it is shared with leaves it. */
    private static JsonObject unbind(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            Store.Device d = bySn(store, user, req.need("sn"));
            if (user.id.equals(d.ownerId)) {
                d.ownerId = null;
                d.sharedWith.clear();
                d.record.remove("share_authority");
            } else {
                d.sharedWith.remove(user.id);
            }
        }
        return CloudServer.ok();
    }

    /** A shared user leaves, or the owner takes the sharing back from user_id. */
    private static JsonObject shareUnbind(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String userId = req.need("user_id");
        synchronized (store) {
            Store.Device d = byId(store, user, req.need("device_id"));
            boolean allowed = user.id.equals(d.ownerId) || user.id.equals(userId);
            if (!allowed || !d.sharedWith.remove(userId)) {
                throw new CloudServer.ApiError(NOT_ALLOWED, "no such sharing");
            }
        }
        return CloudServer.ok();
    }

    /** The owner withdraws a sharing (an invitation or an accepted one) by its id, phone or e-mail. */
    private static JsonObject shareCancel(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String id = req.str("id");
        String phone = req.str("phone");
        String email = req.str("email");
        synchronized (store) {
            Store.Device d = owned(byId(store, user, req.need("device_id")), user);
            boolean removed = false;
            JsonElement invites = d.record.get("invites");
            if (invites != null) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : invites.getAsJsonArray()) {
                    JsonObject invite = e.getAsJsonObject();
                    if (matches(invite.get("id"), id) || matches(invite.get("phone"), phone)
                            || matches(invite.get("email"), email)) {
                        removed = true;
                    } else {
                        kept.add(invite);
                    }
                }
                d.record.add("invites", kept);
            }
            for (String shared : new ArrayList<>(d.sharedWith)) {
                Store.User u = store.users.get(shared);
                if (shared.equals(id) || (phone != null && phone.equals(u.phone))
                        || (email != null && email.equalsIgnoreCase(u.email))) {
                    removed |= d.sharedWith.remove(shared);
                }
            }
            if (!removed) {
                throw new CloudServer.ApiError(NOT_ALLOWED, "no such sharing");
            }
        }
        return CloudServer.ok();
    }

    private static boolean matches(JsonElement stored, String value) {
        return value != null && !value.isEmpty() && stored != null && !stored.isJsonNull()
                && value.equals(stored.getAsString());
    }

    /** type 1: the cloud-video package, 2: the picture package. */
    private static JsonObject cloudValidity(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        boolean pictures = "2".equals(req.str("type"));
        JsonObject answer = CloudServer.ok();
        synchronized (store) {
            JsonObject r = byId(store, user, req.need("device_id")).record;
            JsonElement end = r.get(pictures ? "picture_end_time" : "cloud_end_time");
            answer.addProperty("storage_package_type", pictures ? 2 : 1);
            answer.addProperty("forever", 0);
            if (end == null) {
                answer.addProperty("storage_received", 0);
                return answer;
            }
            int days = number(r, pictures ? "picture_days" : "cloud_days", 7);
            int storageType = pictures ? 1 : number(r, "cloud_storage_type", 1);
            JsonElement trial = r.get("cloud_trial");
            answer.addProperty("storage_received", 1);
            answer.addProperty("end_time", end.getAsLong());
            answer.addProperty("alarm_storage_days", end.getAsLong() > System.currentTimeMillis() ? days : 0);
            answer.addProperty("storage_type", storageType);
            answer.addProperty("charge_type", !pictures && trial != null && trial.getAsBoolean() ? 2 : 1);
            answer.addProperty("package_desc", days + "-day " + (pictures ? "alarm pictures"
                    : storageType == 2 ? "24-hour recording" : "event recording"));
        }
        return answer;
    }

    /** The device's version and the newer releases, newest first, at most max_size. */
    private static JsonObject firmwareV3(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String max = req.str("max_size");
        JsonObject answer = CloudServer.ok();
        synchronized (store) {
            JsonObject r = bySn(store, user, req.need("sn")).record;
            String current = version(r);
            JsonArray newer = new JsonArray();
            for (JsonObject f : releases(r)) {
                if (f.get("version").getAsString().compareTo(current) > 0
                        && (max == null || newer.size() < Integer.parseInt(max))) {
                    newer.add(f);
                }
            }
            answer.addProperty("currentVersion", current);
            answer.add("firmwares", newer);
        }
        return answer;
    }

    /** The device's version and the newest release for it (none when there is no release). */
    private static JsonObject firmwareV1(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonObject answer = CloudServer.ok();
        synchronized (store) {
            JsonObject r = bySn(store, user, req.need("sn")).record;
            List<JsonObject> releases = releases(r);
            answer.addProperty("current_version", version(r));
            if (!releases.isEmpty()) {
                answer.add("latest_firmware", releases.get(0));
            }
        }
        return answer;
    }

    private static String version(JsonObject record) {
        JsonElement v = record.get("firmware_version");
        return v == null ? "20200101" : v.getAsString();
    }

    static List<JsonObject> releases(JsonObject record) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = record.get("firmwares");
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) {
                list.add(e.getAsJsonObject().deepCopy());
            }
        }
        list.sort((a, b) -> b.get("version").getAsString().compareTo(a.get("version").getAsString()));
        return list;
    }

    private static JsonObject fourgCard(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            JsonElement card = byId(store, user, req.need("device_id")).record.get("fourg_card");
            if (card == null) {
                throw new CloudServer.ApiError(NO_CARD, "the device has no 4G card");
            }
            JsonObject c = card.getAsJsonObject();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"iccid", "package_name", "traffic", "used_traffic", "state"}) {
                data.add(key, c.get(key));
            }
            data.addProperty("remain_traffic", c.get("traffic").getAsDouble() - c.get("used_traffic").getAsDouble());
            data.addProperty("end_time", c.get("end_time").getAsString());
            JsonObject answer = CloudServer.ok();
            answer.add("data", data);
            return answer;
        }
    }

    private static JsonObject fourgWeekUsed(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String iccid = req.need("iccid");
        synchronized (store) {
            for (Store.Device d : store.devicesOf(user)) {
                JsonElement card = d.record.get("fourg_card");
                if (card != null && iccid.equals(card.getAsJsonObject().get("iccid").getAsString())) {
                    JsonElement week = card.getAsJsonObject().get("week_used");
                    JsonObject answer = CloudServer.ok();
                    answer.add("list", week == null ? new JsonArray() : week.deepCopy());
                    return answer;
                }
            }
        }
        throw new CloudServer.ApiError(NO_CARD, "no such 4G card on this account");
    }

    /**
     * The shop: what the device can buy for the asked service. Buying goes to /h5/shop/pay, which
     * takes no payment, so nothing is ever bought here.
     */
    private static String shopPage(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String deviceId = req.str("device_id");
        String what;
        switch (req.str("service_type") == null ? "0" : req.str("service_type")) {
            case "1":
                what = "Cloud video storage: 7 days of event recordings, one month";
                break;
            case "2":
                what = "4G data: 10 GB, one month";
                break;
            case "4":
                what = "Alarm pictures: 7 days, one month";
                break;
            case "5":
                what = "Cloud storage capacity: 32 GB, one year";
                break;
            case "6":
                what = "Sharing: 5 more users, one year";
                break;
            default:
                what = "Points mall";
        }
        String name = "";
        if (deviceId != null && !deviceId.isEmpty()) {
            synchronized (store) {
                name = byId(store, user, deviceId).record.get("dev_name").getAsString();
            }
        }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + "<h3>" + escape(what) + "</h3><p>" + escape(name) + "</p>"
                + "<form action=\"/h5/shop/pay\" method=\"get\">"
                + "<input type=\"hidden\" name=\"access_token\" value=\"" + escape(req.str("access_token")) + "\">"
                + "<input type=\"hidden\" name=\"app_key\" value=\"" + Req.APP_KEY + "\">"
                + "<input type=\"hidden\" name=\"app_secret\" value=\"" + Req.APP_SECRET + "\">"
                + "<button type=\"submit\">Buy</button></form></body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Store.Device bySn(Store store, Store.User user, String sn) throws CloudServer.ApiError {
        Store.Device d = store.devices.get(sn);
        if (d == null || !store.devicesOf(user).contains(d)) {
            throw new CloudServer.ApiError(NO_DEVICE, "no such device on this account");
        }
        return d;
    }

    private static Store.Device byId(Store store, Store.User user, String id) throws CloudServer.ApiError {
        for (Store.Device d : store.devicesOf(user)) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        throw new CloudServer.ApiError(NO_DEVICE, "no such device on this account");
    }

    private static Store.Device owned(Store.Device d, Store.User user) throws CloudServer.ApiError {
        if (!user.id.equals(d.ownerId)) {
            throw new CloudServer.ApiError(NOT_ALLOWED, "only the owner may do this");
        }
        return d;
    }

    /** Keeps a statistics report under the user's key. */
    private static JsonObject point(Store store, Req req, String key) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            if (!user.extra.has(key)) {
                user.extra.add(key, new JsonArray());
            }
            user.extra.getAsJsonArray(key).add(req.body.deepCopy());
        }
        return CloudServer.ok();
    }

    /** The record's object under key, made when missing. */
    private static JsonObject child(JsonObject record, String key) {
        if (!record.has(key)) {
            record.add(key, new JsonObject());
        }
        return record.getAsJsonObject(key);
    }

    private static String channel(Req req) {
        return req.str("channel_no") == null ? "0" : req.str("channel_no");
    }

    private static int number(JsonObject record, String key, int def) {
        JsonElement e = record.get(key);
        return e == null ? def : e.getAsInt();
    }
}
