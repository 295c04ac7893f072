/*
 * Part of the cloud stand-in (see CloudServer): what a device's settings screens ask the cloud:
 * SMS codes for changing its video encryption, its cover picture, its services, packages and
 * storage capacity, and its battery.
 *
 * Kept in the device's record (besides what DeviceApi and SharedApi name): "logo_type" (0 the
 * camera's snapshots, 1 an uploaded picture), "cover_image" (the uploaded picture, Base64),
 * "packages" [{service (1 cloud video, 2 pictures, 5 capacity), package_name, start_time, end_time
 * (ms), charge_type (1 paid, 2 free)}] (the packages bought, in use, waiting or over),
 * "capacity" {capacity, used_capacity (KB), storage_type, charge_type, end_time, package_name}
 * (a storage-capacity package), "battery" [{percent, charging}].
 * Encryption codes go out as verification codes for purpose "encryption" and the device's serial
 * number (Store.sendCode); the cameras check a code they are given with this cloud.
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class DevSetApi {

    static void register(CloudServer server) {
        Store store = server.store;
        MNSDK.sim.Camera.smsCodeCheck = (sn, code) -> store.useCode(sn, "encryption", code); // the cameras ask this cloud
        server.route("/api/v3/devices/encryption/code", req -> {
            Store.User user = req.user();
            String sn;
            synchronized (store) {
                sn = owned(device(store, user, req.need("device_id")), user).sn;
            }
            store.sendCode(sn, "encryption");
            return CloudServer.ok();
        });
        server.route("/api/v3/devices/cover/mode", req -> {
            Store.User user = req.user();
            int type = Integer.parseInt(req.need("logo_type"));
            synchronized (store) {
                JsonObject record = bySn(store, user, req.need("sn")).record;
                if (type == 1 && !record.has("cover_image")) {
                    throw new CloudServer.ApiError(SharedApi.NOT_ALLOWED, "no picture uploaded for the cover");
                }
                record.addProperty("logo_type", type);
            }
            return CloudServer.ok();
        });
        server.route("/api/v3/devices/cover/upload", req -> {
            Store.User user = req.user();
            String image = req.need("image");
            synchronized (store) {
                bySn(store, user, req.need("sn")).record.addProperty("cover_image", image);
            }
            return CloudServer.ok();
        });
        server.route("/api/v3/devices/services", req -> req.body.has("device_ids")
                ? AlarmApi.serviceLists(store, req) : services(store, req));
        server.route("/api/v3/devices/cloud/packages", req -> packages(store, req));
        server.route("/api/v3/devices/capacity", req -> {
            Store.User user = req.user();
            JsonObject data = new JsonObject();
            synchronized (store) {
                JsonElement capacity = device(store, user, req.need("device_id")).record.get("capacity");
                if (capacity != null) {
                    data = capacity.getAsJsonObject().deepCopy();
                }
            }
            data.addProperty("storage_received", data.has("capacity") ? 1 : 0);
            JsonObject answer = CloudServer.ok();
            answer.add("data", data);
            return answer;
        });
        server.route("/api/v3/devices/battery", req -> {
            Store.User user = req.user();
            JsonObject answer = CloudServer.ok();
            synchronized (store) {
                JsonElement battery = bySn(store, user, req.need("sn")).record.get("battery");
                answer.add("battery", battery == null ? new JsonArray() : battery.deepCopy());
            }
            return answer;
        });
    }

    /**
     * Cloud video and pictures for every device, 4G data for a 4G device (state 2 without a card),
     * storage capacity for a recorder with its own storage (type 19) or a capacity package.
     */
    private static JsonObject services(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonArray services = new JsonArray();
        synchronized (store) {
            JsonObject r = device(store, user, req.need("device_id")).record;
            services.add(service(1, r.has("cloud_end_time") ? 1 : 0, r.get("cloud_end_time")));
            services.add(service(2, r.has("picture_end_time") ? 1 : 0, r.get("picture_end_time")));
            JsonElement ability = r.get("support_ability");
            JsonObject fourg = ability == null ? null : ability.getAsJsonObject().getAsJsonObject("fourgAbility");
            if (fourg != null && fourg.has("fourgEnable") && fourg.get("fourgEnable").getAsInt() == 1) {
                JsonElement card = r.get("fourg_card");
                services.add(service(3, card == null ? 2 : 1, card == null ? null : card.getAsJsonObject().get("end_time")));
            }
            if (r.has("capacity") || r.get("type").getAsInt() == 19) {
                JsonElement capacity = r.get("capacity");
                services.add(service(5, capacity == null ? 0 : 1, capacity == null ? null : capacity.getAsJsonObject().get("end_time")));
            }
        }
        JsonObject answer = CloudServer.ok();
        answer.add("services", services);
        return answer;
    }

    private static JsonObject service(int type, int state, JsonElement end) {
        JsonObject s = new JsonObject();
        s.addProperty("service_type", type);
        s.addProperty("service_state", state);
        s.addProperty("expiration_time", end == null ? 0 : end.getAsLong());
        return s;
    }

    /** The packages of one service; state 1 in use, 0 waiting, 2 over, by the clock. */
    private static JsonObject packages(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String type = req.str("type") == null ? "1" : req.str("type");
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        synchronized (store) {
            JsonElement all = device(store, user, req.need("device_id")).record.get("packages");
            for (JsonElement e : all == null ? new JsonArray() : all.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (!type.equals(p.remove("service").getAsString())) {
                    continue;
                }
                long start = p.get("start_time").getAsLong(), end = p.get("end_time").getAsLong();
                p.addProperty("state", now < start ? 0 : now < end ? 1 : 2);
                list.add(p);
            }
        }
        JsonObject answer = CloudServer.ok();
        answer.add("package_list", list);
        return answer;
    }

    private static Store.Device bySn(Store store, Store.User user, String sn) throws CloudServer.ApiError {
        Store.Device d = store.devices.get(sn);
        if (d == null || !store.devicesOf(user).contains(d)) {
            throw new CloudServer.ApiError(SharedApi.NO_DEVICE, "no such device on this account");
        }
        return d;
    }

    private static Store.Device device(Store store, Store.User user, String id) throws CloudServer.ApiError {
        for (Store.Device d : store.devicesOf(user)) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        throw new CloudServer.ApiError(SharedApi.NO_DEVICE, "no such device on this account");
    }

    private static Store.Device owned(Store.Device d, Store.User user) throws CloudServer.ApiError {
        if (!user.id.equals(d.ownerId)) {
            throw new CloudServer.ApiError(SharedApi.NOT_ALLOWED, "only the owner may do this");
        }
        return d;
    }
}
