/*
 * Part of the cloud stand-in (see CloudServer): the family face library, face-recognition alarms
 * (attendance), answers to the doorbell presses the cameras reported, and air-sensor history.
 *
 * A user's face groups are kept in user.extra "face_groups": [{group_id, group_name, group_desc,
 * persons: [{person_id, person_name, faces: [{face_id, image_url, angle_type}]}]}], the number of
 * members a group may hold in "face_quantity" (default 5). A device's face group is its record's
 * "facelib". The face-detection call (/api/v3/faces/detect) has a plain stand-in here, no
 * detector: it looks at no face, it takes any picture that decodes as one face at the head angle
 * asked (1 front, 2 left, 3 right, 4 down, 5 up), and answers 5001 for one that does not. The
 * picture is kept and served at /faces/images/<id>.jpg.
 * The alarm page lists the alarms the cameras reported (AlarmApi), a face-recognition alarm with the
 * person's name; an air sensor's readings are in its extra "sensor_log": [{point_id, time (ms), value (raw)}].
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class FaceApi {

    static final int NO_FACE = 5001, NOT_FOUND = 5001, ALREADY = 5000, UNBOUND = 5002, FULL = 5004;
    static final String GROUPS = "face_groups";
    static final int DEFAULT_QUANTITY = 5;
    /** head pose of each angle_type: yaw, pitch */
    private static final int[][] POSES = {{0, 0}, {0, 0}, {-30, 0}, {30, 0}, {0, -20}, {0, 20}};

    private final Store store;
    private final CloudServer server;
    /** pictures taken as faces, not yet registered: token -> picture url */
    private final Map<String, String> taken = new ConcurrentHashMap<>();
    private int next = 100;

    private FaceApi(CloudServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(CloudServer server) {
        FaceApi api = new FaceApi(server);
        server.route("/api/v3/faces/groups", req -> api.groups(req.user()));
        server.route("/api/v3/faces/groups/create", api::createGroup);
        server.route("/api/v3/faces/groups/delete", api::deleteGroup);
        server.route("/api/v3/faces/devices/bind_group", api::bindDevice);
        server.route("/api/v3/faces/devices/bind", api::deviceGroup);
        server.route("/api/v3/faces/devices/unbind", api::unbindDevice);
        server.route("/api/v3/faces/quantity", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("face_quantity", quantity(req.user()));
            JsonObject answer = CloudServer.ok();
            answer.add("data", data);
            return answer;
        });
        server.route("/api/v3/faces/persons", api::persons);
        server.route("/api/v3/faces/persons/create", api::createPersons);
        server.route("/api/v3/faces/persons/modify", api::renamePerson);
        server.route("/api/v3/faces/persons/delete", api::deletePerson);
        server.route("/api/v3/faces/detect", api::takePicture);
        server.route("/api/v3/faces/faces/add", api::addFace);
        server.route("/api/v3/faces/faces/delete", api::deleteFaces);
        server.route("/api/v3/alarms/page", api::alarmPage);
        server.route("/api/v3/alarms/modify_type", api::alarmAnswer);
        server.route("/api/v3/sensors/history", api::sensorHistory);
    }

    static int quantity(Store.User user) {
        JsonElement q = user.extra.get("face_quantity");
        return q == null ? DEFAULT_QUANTITY : q.getAsInt();
    }

    private static JsonArray groupsOf(Store.User user) {
        if (!user.extra.has(GROUPS)) {
            user.extra.add(GROUPS, new JsonArray());
        }
        return user.extra.getAsJsonArray(GROUPS);
    }

    private static JsonObject group(Store.User user, String groupId) throws CloudServer.ApiError {
        for (JsonElement g : groupsOf(user)) {
            if (g.getAsJsonObject().get("group_id").getAsString().equals(groupId)) {
                return g.getAsJsonObject();
            }
        }
        throw new CloudServer.ApiError(NOT_FOUND, "no such face group");
    }

    private static JsonObject person(JsonObject group, String personId) throws CloudServer.ApiError {
        for (JsonElement p : group.getAsJsonArray("persons")) {
            if (p.getAsJsonObject().get("person_id").getAsString().equals(personId)) {
                return p.getAsJsonObject();
            }
        }
        throw new CloudServer.ApiError(NOT_FOUND, "no such person");
    }

    private synchronized String newId(String prefix) {
        return prefix + (next++);
    }

    private JsonObject groups(Store.User user) {
        JsonObject answer = CloudServer.ok();
        synchronized (store) {
            answer.add("groups", groupsOf(user).deepCopy());
        }
        return answer;
    }

    private JsonObject createGroup(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonObject group = new JsonObject();
        group.addProperty("group_id", newId("G"));
        group.addProperty("group_name", req.need("group_name"));
        group.addProperty("group_desc", req.str("group_desc"));
        group.add("persons", new JsonArray());
        synchronized (store) {
            groupsOf(user).add(group);
        }
        JsonObject answer = CloudServer.ok();
        answer.add("group_id", group.get("group_id"));
        return answer;
    }

    /** The group goes with its members; devices bound to it are unbound. */
    private JsonObject deleteGroup(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String groupId = req.need("group_id");
        synchronized (store) {
            groupsOf(user).remove(group(user, groupId));
            for (Store.Device d : store.devicesOf(user)) {
                if (d.record.has("facelib") && groupId.equals(d.record.get("facelib").getAsString())) {
                    d.record.remove("facelib");
                }
            }
        }
        return CloudServer.ok();
    }

    private Store.Device ownDevice(Store.User user, String deviceId) throws CloudServer.ApiError {
        for (Store.Device d : store.devicesOf(user)) {
            if (d.id.equals(deviceId) && user.id.equals(d.ownerId)) {
                return d;
            }
        }
        throw new CloudServer.ApiError(NOT_FOUND, "no such device of yours");
    }

    private JsonObject bindDevice(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            String groupId = group(user, req.need("group_id")).get("group_id").getAsString();
            Store.Device d = ownDevice(user, req.need("device_id"));
            if (d.record.has("facelib") && !d.record.get("facelib").getAsString().isEmpty()) {
                throw new CloudServer.ApiError(ALREADY, "the device has a face library already");
            }
            d.record.addProperty("facelib", groupId);
        }
        return CloudServer.ok();
    }

    private JsonObject deviceGroup(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            Store.Device d = ownDevice(user, req.need("device_id"));
            if (!d.record.has("facelib")) {
                throw new CloudServer.ApiError(UNBOUND, "the device has no face library");
            }
            JsonObject answer = CloudServer.ok();
            answer.add("group_id", d.record.get("facelib"));
            return answer;
        }
    }

    private JsonObject unbindDevice(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            Store.Device d = ownDevice(user, req.need("device_id"));
            if (!d.record.has("facelib") || !d.record.get("facelib").getAsString().equals(req.need("group_id"))) {
                throw new CloudServer.ApiError(UNBOUND, "the device is not bound to this face library");
            }
            d.record.remove("facelib");
        }
        return CloudServer.ok();
    }

    private JsonObject persons(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonObject answer = CloudServer.ok();
        synchronized (store) {
            answer.add("persons", group(user, req.need("group_id")).getAsJsonArray("persons").deepCopy());
        }
        return answer;
    }

    /** 5004 when the members would exceed the account's quantity. */
    private JsonObject createPersons(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonArray ids = new JsonArray();
        synchronized (store) {
            JsonArray persons = group(user, req.need("group_id")).getAsJsonArray("persons");
            JsonArray adding = req.body.getAsJsonArray("persons");
            if (persons.size() + adding.size() > quantity(user)) {
                throw new CloudServer.ApiError(FULL, "the face library is full");
            }
            for (JsonElement a : adding) {
                JsonObject p = new JsonObject();
                p.addProperty("person_id", newId("P"));
                p.add("person_name", a.getAsJsonObject().get("person_name"));
                p.add("faces", new JsonArray());
                persons.add(p);
                ids.add(p.get("person_id"));
            }
        }
        JsonObject answer = CloudServer.ok();
        answer.add("person_ids", ids);
        return answer;
    }

    private JsonObject renamePerson(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String personId = req.need("person_id");
        String name = req.need("person_name");
        synchronized (store) {
            for (JsonElement g : groupsOf(user)) {
                for (JsonElement p : g.getAsJsonObject().getAsJsonArray("persons")) {
                    if (p.getAsJsonObject().get("person_id").getAsString().equals(personId)) {
                        p.getAsJsonObject().addProperty("person_name", name);
                        return CloudServer.ok();
                    }
                }
            }
        }
        throw new CloudServer.ApiError(NOT_FOUND, "no such person");
    }

    private JsonObject deletePerson(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        synchronized (store) {
            JsonObject group = group(user, req.need("group_id"));
            group.getAsJsonArray("persons").remove(person(group, req.need("person_id")));
        }
        return CloudServer.ok();
    }

    private JsonObject takePicture(Req req) throws CloudServer.ApiError {
        req.user();
        byte[] picture;
        int angle;
        try {
            picture = Base64.getDecoder().decode(req.need("image_base64"));
            angle = Integer.parseInt(req.need("angle_type"));
        } catch (IllegalArgumentException e) {
            throw new CloudServer.ApiError(4000, "incorrect format: image_base64, angle_type");
        }
        boolean decodes;
        try {
            decodes = angle >= 1 && angle <= 5 && ImageIO.read(new ByteArrayInputStream(picture)) != null;
        } catch (IOException e) {
            decodes = false;
        }
        if (!decodes) {
            return CloudServer.error(NO_FACE, "no face in the picture");
        }
        String path = "/faces/images/" + newId("I") + ".jpg";
        server.pictures.put(path, picture);
        String url = "http://" + req.header("Host") + path;
        String token = UUID.randomUUID().toString().replace("-", "");
        taken.put(token, url);
        JsonObject pose = new JsonObject();
        // The head pose answered is the fixed table row for the angle the caller asked, not a pose
        // measured from the picture as a real face detector would report it: angle_type 2 always
        // gives yaw -30 and pitch 0, whatever the picture shows.
        pose.addProperty("yaw_angle", POSES[angle][0]);
        pose.addProperty("pitch_angle", POSES[angle][1]);
        JsonObject answer = CloudServer.ok();
        answer.add("headpose", pose);
        answer.addProperty("url", url);
        answer.addProperty("face_token", token);
        return answer;
    }

    /** Registers a face picture taken before; it replaces the member's face of the same angle. */
    private JsonObject addFace(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String url = taken.get(req.need("face_token"));
        if (url == null || !url.equals(req.need("url"))) {
            throw new CloudServer.ApiError(NO_FACE, "unknown face token");
        }
        int angle = Integer.parseInt(req.need("angle_type"));
        JsonObject face = new JsonObject();
        synchronized (store) {
            JsonArray faces = person(group(user, req.need("group_id")), req.need("person_id")).getAsJsonArray("faces");
            for (int i = faces.size() - 1; i >= 0; i--) {
                if (faces.get(i).getAsJsonObject().get("angle_type").getAsInt() == angle) {
                    faces.remove(i);
                }
            }
            face.addProperty("face_id", newId("F"));
            face.addProperty("image_url", url);
            face.addProperty("angle_type", angle);
            faces.add(face);
        }
        taken.remove(req.str("face_token"));
        JsonArray added = new JsonArray();
        added.add(face.deepCopy());
        JsonObject answer = CloudServer.ok();
        answer.add("faces", added);
        return answer;
    }

    private JsonObject deleteFaces(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        int removed = 0;
        synchronized (store) {
            JsonArray faces = person(group(user, req.need("group_id")), req.need("person_id")).getAsJsonArray("faces");
            for (JsonElement id : req.body.getAsJsonArray("face_ids")) {
                for (int i = faces.size() - 1; i >= 0; i--) {
                    if (faces.get(i).getAsJsonObject().get("face_id").getAsString().equals(id.getAsString())) {
                        faces.remove(i);
                        removed++;
                    }
                }
            }
        }
        if (removed == 0) {
            throw new CloudServer.ApiError(NOT_FOUND, "no such face");
        }
        return CloudServer.ok();
    }

    /**
     * A device's alarms (those its camera reported, AlarmApi) of one kind in [start_time, end_time],
     * newest first, one page.
     */
    private JsonObject alarmPage(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        long start = Long.parseLong(req.need("start_time"));
        long end = Long.parseLong(req.need("end_time"));
        String type = req.need("alarm_type");
        String subType = req.str("sub_alarm_type");
        String name = req.str("person_name");
        int page = Integer.parseInt(req.need("page"));
        int size = Integer.parseInt(req.need("page_size"));
        String sn = req.need("sn");
        if (!server.alarms.visible(user, sn)) {
            throw new CloudServer.ApiError(NOT_FOUND, "no such device on this account");
        }
        List<AlarmApi.Alarm> found = new ArrayList<>();
        for (AlarmApi.Alarm a : server.alarms.alarms) {
            if (a.sn.equals(sn) && a.time >= start && a.time <= end && type.equals(String.valueOf(a.type))
                    && (subType == null || subType.equals(String.valueOf(a.subType)))
                    && (name == null || name.isEmpty() || a.person != null && a.person.contains(name))) {
                found.add(a);
            }
        }
        found.sort((x, y) -> Long.compare(y.time, x.time));
        JsonArray alarms = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            JsonObject a = server.alarms.json(found.get(i), user, req);
            a.addProperty("personName", found.get(i).person);
            alarms.add(a);
        }
        JsonObject answer = CloudServer.ok();
        answer.add("alarms", alarms);
        return answer;
    }

    /** How a doorbell call (a press the doorbell reported, AlarmApi) ended: subAlarmType 1 unanswered, 2 answered, 3 rejected. */
    private JsonObject alarmAnswer(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String alarmId = req.need("alarmId");
        for (AlarmApi.Alarm a : server.alarms.alarms) {
            if (alarmId.equals(a.id) && server.alarms.visible(user, a.sn)) {
                a.type = Integer.parseInt(req.need("alarmType"));
                a.subType = Integer.parseInt(req.need("subAlarmType"));
                return CloudServer.ok();
            }
        }
        throw new CloudServer.ApiError(NOT_FOUND, "no such alarm");
    }

    /**
     * The sensor's readings per point in [start_time, end_time], in steps of time_gran minutes: each
     * step's average, maximum and minimum raw value, at the step's start.
     */
    private JsonObject sensorHistory(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        long start = Long.parseLong(req.need("start_time"));
        long end = Long.parseLong(req.need("end_time"));
        long step = Long.parseLong(req.need("time_gran")) * 60000L;
        JsonArray points = new JsonArray();
        synchronized (store) {
            Store.Device sensor = null;
            for (Store.Device d : store.devicesOf(user)) {
                if (d.id.equals(req.need("sensor_id"))) {
                    sensor = d;
                }
            }
            if (sensor == null) {
                throw new CloudServer.ApiError(NOT_FOUND, "no such sensor on this account");
            }
            JsonArray log = sensor.extra.has("sensor_log") ? sensor.extra.getAsJsonArray("sensor_log") : new JsonArray();
            for (JsonElement id : req.body.getAsJsonArray("point_ids")) {
                TreeMap<Long, float[]> steps = new TreeMap<>();
                for (JsonElement e : log) {
                    JsonObject r = e.getAsJsonObject();
                    long time = r.get("time").getAsLong();
                    if (!id.getAsString().equals(r.get("point_id").getAsString()) || time < start || time > end) {
                        continue;
                    }
                    float v = r.get("value").getAsFloat();
                    float[] s = steps.computeIfAbsent(start + (time - start) / step * step,
                            k -> new float[]{0, 0, -Float.MAX_VALUE, Float.MAX_VALUE});
                    s[0] += v;
                    s[1]++;
                    s[2] = Math.max(s[2], v);
                    s[3] = Math.min(s[3], v);
                }
                JsonArray values = new JsonArray();
                for (Map.Entry<Long, float[]> s : steps.entrySet()) {
                    JsonObject v = new JsonObject();
                    v.addProperty("time", s.getKey());
                    v.addProperty("value", s.getValue()[0] / s.getValue()[1]);
                    v.addProperty("max", s.getValue()[2]);
                    v.addProperty("min", s.getValue()[3]);
                    values.add(v);
                }
                JsonObject point = new JsonObject();
                point.add("point_id", id);
                point.add("values", values);
                points.add(point);
            }
        }
        JsonObject answer = CloudServer.ok();
        answer.add("points", points);
        return answer;
    }
}
