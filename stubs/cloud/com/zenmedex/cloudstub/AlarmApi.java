/*
 * Part of the cloud stand-in (see CloudServer): the alarms the simulated cameras report (each with
 * the picture the camera took, kept as it came, encrypted if the camera has a video password),
 * their cloud clips, the cameras' uploaded around-the-clock recording, time-lapse tasks, and the
 * firmware the cameras fetch (a release of the device's "firmwares", SharedApi) and then run.
 *
 * What an alarm carries follows the device's package at the alarm's time (device record, see
 * SharedApi): a cloud-video package ("cloud_end_time") gives a clip (videoUrl), or with
 * "cloud_storage_type" 2 a place in the around-the-clock recording (recordUrl); a picture package
 * ("picture_end_time") or a video package gives the picture (imageUrl, served as a file under
 * /cloud/media/alarm/, the clip under /cloud/media/video/); without a package imageUrl is "/null". A 4G camera keeps
 * the picture on its card (devImagePath, "/null" without a card). Read state is kept per user; deleting removes the alarm.
 */
package com.zenmedex.cloudstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class AlarmApi implements MNSDK.sim.Camera.CloudUplink {

    /** A reported alarm clip lasts this long. */
    static final long CLIP = 10 * 1000L;
    static final int NO_DEVICE = 5001;

    public static class Alarm {
        public final String id;
        public final String sn;
        public final int channel;
        /** a doorbell press's type and sub-type change when the call is answered (FaceApi) */
        public volatile int type, subType;
        public final long time;
        final byte[] picture;
        /** whom a face alarm recognised (a punch), else null */
        final String person;
        /** the package at the alarm's time: "video", "record", "picture" or "" */
        final String kept;
        final boolean card, fourG;
        public final Set<String> readBy = new HashSet<>();

        Alarm(String id, String sn, int channel, int type, int subType, long time, byte[] picture, String person, String kept,
              boolean card, boolean fourG) {
            this.id = id;
            this.sn = sn;
            this.channel = channel;
            this.type = type;
            this.subType = subType;
            this.time = time;
            this.picture = picture;
            this.person = person;
            this.kept = kept;
            this.card = card;
            this.fourG = fourG;
        }
    }

    /** {sn, channel, start, end} pieces of around-the-clock recording */
    static class Record {
        final String sn;
        final int channel;
        final long start, end;

        Record(String sn, int channel, long start, long end) {
            this.sn = sn;
            this.channel = channel;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * A time-lapse task of a device: it records from start for recordTime seconds (unless ended
     * early), the video lasts outTime seconds; cancelled tasks are dropped from lists.
     */
    public static class TimeTask {
        public final String id, deviceId, sn;
        public final long recordTime, outTime;
        final long start;
        volatile long end;
        volatile boolean cancelled;
        public final Set<String> readBy = new HashSet<>();

        TimeTask(String id, String deviceId, String sn, long recordTime, long outTime, long start) {
            this.id = id;
            this.deviceId = deviceId;
            this.sn = sn;
            this.recordTime = recordTime;
            this.outTime = outTime;
            this.start = start;
            this.end = start + recordTime * 1000;
        }

        /** 0 recording, 1 finished, 2 waiting to start, 3 cancelled, by the clock. */
        public int state() {
            long now = System.currentTimeMillis();
            return cancelled ? 3 : now < start ? 2 : now < end ? 0 : 1;
        }
    }

    private final CloudServer server;
    private final Store store;
    public final List<Alarm> alarms = new CopyOnWriteArrayList<>();
    final List<Record> records = new CopyOnWriteArrayList<>();
    public final List<TimeTask> tasks = new CopyOnWriteArrayList<>();
    /**
     * Ids are never reused, as a real cloud's are: the app keeps per-alarm state (EncryptedManager) by id.
     * They are 19 digits long: the app finds a saved clip or picture by a file name that holds the id
     * after a timestamp, so a short id would match other names.
     */
    private static final AtomicLong nextId = new AtomicLong(1_000_000_000_000_000_001L);

    private AlarmApi(CloudServer server) {
        this.server = server;
        this.store = server.store;
    }

    static AlarmApi register(CloudServer server) {
        AlarmApi api = new AlarmApi(server);
        MNSDK.sim.Camera.uplink = api;
        server.route("/api/v3/alarms/list", api::list);
        server.route("/api/v3/alarms/delete", req -> {
            Store.User user = req.user();
            Set<String> ids = new HashSet<>();
            for (JsonElement e : req.body.getAsJsonArray("alarmIds")) {
                ids.add(e.getAsString());
            }
            for (Alarm a : api.alarms) {
                if (ids.contains(a.id) && api.visible(user, a.sn)) {
                    api.alarms.remove(a);
                    server.pictures.remove("/cloud/media/alarm/" + a.id + ".jpg");
                }
            }
            return CloudServer.ok();
        });
        server.route("/api/v3/alarms/modify_state", req -> {
            Store.User user = req.user();
            Alarm a = api.find(user, req.need("alarmId"));
            if ("1".equals(req.need("state"))) {
                a.readBy.add(user.id);
            } else {
                a.readBy.remove(user.id);
            }
            return CloudServer.ok();
        });
        server.route("/api/v3/alarms/video/presign", req -> {
            Store.User user = req.user();
            String url = req.need("video_url");
            Alarm a = api.find(user, url.substring(url.lastIndexOf('/') + 1).replace(".mp4", ""));
            JsonObject one = new JsonObject();
            one.addProperty("presignedurl", base(req) + "/cloud/media/video/" + a.id + ".mp4?expires="
                    + (System.currentTimeMillis() + 3600 * 1000L));
            one.addProperty("file_size", CLIP / 1000 * 40000);
            JsonArray urls = new JsonArray();
            urls.add(one);
            JsonObject answer = CloudServer.ok();
            answer.add("urls", urls);
            return answer;
        });
        server.route("/api/v3/alarms/records", api::records);
        server.route("/api/v3/timemachine/set", api::timeSet);
        // the device's latest task, whatever its state (the tab shows "start" again after one ends)
        server.route("/api/v3/timemachine/status", req -> {
            Store.Device d = api.owned(req.user(), req.need("device_id"));
            TimeTask t = null;
            for (TimeTask one : api.tasks) {
                if (one.deviceId.equals(d.id) && (t == null || one.start >= t.start)) {
                    t = one;
                }
            }
            JsonObject answer = CloudServer.ok();
            if (t != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("state", t.state());
                o.addProperty("record_time", t.recordTime);
                o.addProperty("out_video_time", t.outTime);
                o.addProperty("time_left", Math.max(0, (t.end - System.currentTimeMillis()) / 1000));
                JsonArray images = api.images(t, req);
                if (images.size() > 0) {
                    o.add("image_url", images.get(images.size() - 1).getAsJsonObject().get("imageUrl"));
                }
                answer.add("time_machine", o);
            }
            return answer;
        });
        server.route("/api/v3/timemachine/list", api::timeList);
        server.route("/api/v3/timemachine/modify", req -> {
            Store.User user = req.user();
            for (TimeTask t : api.chosen(user, req)) {
                t.readBy.add(user.id);
            }
            return CloudServer.ok();
        });
        server.route("/api/v3/timemachine/delete", req -> {
            api.tasks.removeAll(api.chosen(req.user(), req));
            return CloudServer.ok();
        });
        server.route("/api/v3/timemachine/details", req -> {
            Store.User user = req.user();
            for (TimeTask t : api.tasks) {
                if (t.id.equals(req.need("id")) && api.mine(user, t)) {
                    JsonObject answer = CloudServer.ok();
                    answer.add("images", api.images(t, req));
                    return answer;
                }
            }
            throw new CloudServer.ApiError(NO_DEVICE, "no such time-lapse task");
        });
        server.route("/api/v3/alarms/exist", api::exist);
        return api;
    }

    static String base(Req req) {
        return "http://" + req.header("Host");
    }

    boolean visible(Store.User user, String sn) {
        synchronized (store) {
            Store.Device d = store.devices.get(sn);
            return d != null && store.devicesOf(user).contains(d);
        }
    }

    private Alarm find(Store.User user, String id) throws CloudServer.ApiError {
        for (Alarm a : alarms) {
            if (a.id.equals(id) && visible(user, a.sn)) {
                return a;
            }
        }
        throw new CloudServer.ApiError(NO_DEVICE, "no such alarm");
    }

    @Override
    public void alarm(String sn, int channel, int type, int subType, long time, byte[] picture, String person) {
        String kept = "";
        boolean fourG;
        synchronized (store) {
            Store.Device d = store.devices.get(sn);
            if (d == null) {
                return;
            }
            JsonElement video = d.record.get("cloud_end_time");
            JsonElement pictures = d.record.get("picture_end_time");
            JsonElement storage = d.record.get("cloud_storage_type");
            fourG = d.record.toString().contains("\"fourgEnable\":1");
            if (video != null && video.getAsLong() > time) {
                kept = storage != null && storage.getAsInt() == 2 ? "record" : "video";
            } else if (pictures != null && pictures.getAsLong() > time) {
                kept = "picture";
            }
        }
        MNSDK.sim.Camera cam = MNSDK.sim.Camera.of(sn);
        Alarm a = new Alarm(String.valueOf(nextId.getAndIncrement()), sn, channel, type, subType, time, picture, person, kept,
                cam.tfCard && "Normal".equals(cam.tfState), fourG);
        alarms.add(a);
        if (!kept.isEmpty()) {
            server.pictures.put("/cloud/media/alarm/" + a.id + ".jpg", picture);
        }
        if ("video".equals(kept)) {
            server.file("/cloud/media/video/" + a.id + ".mp4", "video/mp4", req -> clip(a));
        }
        if ("record".equals(kept)) {
            record(sn, channel, time, time + CLIP);
        }
    }

    @Override
    public void record(String sn, int channel, long start, long end) {
        records.add(new Record(sn, channel, start, end));
    }

    @Override
    public String firmwareVersion(String sn, String url, String md5) {
        synchronized (store) {
            Store.Device d = store.devices.get(sn);
            for (JsonObject f : d == null ? new ArrayList<JsonObject>() : SharedApi.releases(d.record)) {
                if (f.get("url").getAsString().equals(url) && f.get("md5").getAsString().equals(md5)) {
                    return f.get("version").getAsString();
                }
            }
        }
        return null;
    }

    @Override
    public void firmware(String sn, String version) {
        synchronized (store) {
            Store.Device d = store.devices.get(sn);
            if (d != null) {
                d.record.addProperty("firmware_version", version);
            }
        }
    }

    private static String local(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time);
    }

    JsonObject json(Alarm a, Store.User user, Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("alarmId", a.id);
        o.addProperty("deviceSn", a.sn);
        synchronized (store) {
            Store.Device d = store.devices.get(a.sn);
            o.add("devName", d == null ? null : d.record.get("dev_name"));
        }
        o.addProperty("alarmType", a.type);
        o.addProperty("subAlarmType", a.subType);
        o.addProperty("channelNo", a.channel);
        o.addProperty("imageUrl", a.kept.isEmpty() ? "/null" : base(req) + "/cloud/media/alarm/" + a.id + ".jpg");
        if (a.fourG) {// a 4G camera keeps its alarm pictures on its own card
            o.addProperty("devImagePath", a.card ? "/mnt/sd/alarm/" + a.id + ".jpg" : "/null");
        }
        if ("video".equals(a.kept)) {
            o.addProperty("videoUrl", "mncloud://alarm/" + a.id + ".mp4");
        } else if ("record".equals(a.kept)) {
            o.addProperty("recordUrl", "mncloud://record/" + a.sn + "/" + a.channel);
        }
        o.addProperty("status", a.readBy.contains(user.id) ? 1 : 0);
        o.addProperty("alarmTime", a.time);
        o.addProperty("vStartTime", a.time);
        o.addProperty("vEndTime", a.time + CLIP);
        o.addProperty("vStartLocalTime", local(a.time));
        o.addProperty("vEndLocalTime", local(a.time + CLIP));
        return o;
    }

    /** The alarms of the asked devices (all the user's when none) in a range, newest first, a page at a time. */
    private JsonObject list(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        Set<String> sns = sns(req);
        long start = Long.parseLong(req.need("startTime")), end = Long.parseLong(req.need("endTime"));
        int page = Integer.parseInt(req.need("pageStart")), size = Integer.parseInt(req.need("pageSize"));
        JsonElement types = req.body.get("alarmTypes");
        String person = req.str("personName");
        List<Alarm> found = new ArrayList<>();
        for (Alarm a : alarms) {
            if ((sns.isEmpty() || sns.contains(a.sn)) && visible(user, a.sn) && a.time >= start && a.time <= end
                    && ofType(a, types) && (person == null || person.isEmpty())) {
                found.add(a);
            }
        }
        found.sort((x, y) -> Long.compare(y.time, x.time));
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            out.add(json(found.get(i), user, req));
        }
        JsonObject answer = CloudServer.ok();
        answer.add("alarms", out);
        return answer;
    }

    private static Set<String> sns(Req req) {
        Set<String> sns = new HashSet<>();
        JsonElement e = req.body.get("deviceSns");
        if (e != null && e.isJsonArray()) {
            for (JsonElement sn : e.getAsJsonArray()) {
                sns.add(sn.getAsString());
            }
        }
        return sns;
    }

    /** No kinds asked: any; else the alarm's type (and sub-type, when asked) is one of them. */
    private static boolean ofType(Alarm a, JsonElement types) {
        if (types == null || !types.isJsonArray() || types.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement e : types.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            boolean type = t.has("alarmType") && String.valueOf(a.type).equals(t.get("alarmType").getAsString());
            boolean sub = !t.has("subAlarmType") || t.get("subAlarmType").isJsonNull()
                    || String.valueOf(a.subType).equals(t.get("subAlarmType").getAsString());
            if (type && sub) {
                return true;
            }
        }
        return false;
    }

    /** The device's around-the-clock recording overlapping the range, in time order. */
    private JsonObject records(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String sn = req.need("sn");
        if (!visible(user, sn)) {
            throw new CloudServer.ApiError(NO_DEVICE, "no such device on this account");
        }
        long start = Long.parseLong(req.need("startTime")), end = Long.parseLong(req.need("endTime"));
        List<Record> found = new ArrayList<>();
        for (Record r : records) {
            if (r.sn.equals(sn) && r.start < end && r.end > start) {
                found.add(r);
            }
        }
        found.sort((x, y) -> Long.compare(x.start, y.start));
        JsonArray list = new JsonArray();
        for (Record r : found) {
            JsonObject o = new JsonObject();
            o.addProperty("videoUrl", "mncloud://record/" + r.sn + "/" + r.channel + "/" + r.start);
            o.addProperty("startTime", local(r.start));
            o.addProperty("endTime", local(r.end));
            o.addProperty("channelNo", r.channel);
            list.add(o);
        }
        JsonObject answer = CloudServer.ok();
        answer.add("list", list);
        return answer;
    }

    /** The days (their start, ms) in the range on which the devices had alarms. */
    private JsonObject exist(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        Set<String> sns = sns(req);
        long start = Long.parseLong(req.need("startTime")), end = Long.parseLong(req.need("endTime"));
        java.util.TreeSet<Long> days = new java.util.TreeSet<>();
        for (Alarm a : alarms) {
            if ((sns.isEmpty() || sns.contains(a.sn)) && visible(user, a.sn) && a.time >= start && a.time <= end) {
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.setTimeInMillis(a.time);
                c.set(java.util.Calendar.HOUR_OF_DAY, 0);
                c.set(java.util.Calendar.MINUTE, 0);
                c.set(java.util.Calendar.SECOND, 0);
                c.set(java.util.Calendar.MILLISECOND, 0);
                days.add(c.getTimeInMillis());
            }
        }
        JsonArray dates = new JsonArray();
        for (long day : days) {
            JsonObject o = new JsonObject();
            o.addProperty("date", day);
            dates.add(o);
        }
        JsonObject answer = CloudServer.ok();
        answer.add("alarmsForDates", dates);
        return answer;
    }

    /**
     * Several devices' services at once (device_ids, the alarm player's question): per device its
     * cloud-video (type 1) and picture (type 2) packages that it has, with their end times.
     */
    static JsonObject serviceLists(Store store, Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        JsonArray lists = new JsonArray();
        synchronized (store) {
            for (JsonElement id : req.body.getAsJsonArray("device_ids")) {
                JsonArray services = new JsonArray();
                for (Store.Device d : store.devicesOf(user)) {
                    String[] ends = {"cloud_end_time", "picture_end_time"};
                    for (int type = 1; type <= 2 && d.id.equals(id.getAsString()); type++) {
                        JsonElement end = d.record.get(ends[type - 1]);
                        if (end != null) {
                            JsonObject s = new JsonObject();
                            s.addProperty("device_id", d.id);
                            s.addProperty("service_type", type);
                            s.addProperty("expiration_time", end.getAsLong());
                            services.add(s);
                        }
                    }
                }
                lists.add(services);
            }
        }
        JsonObject answer = CloudServer.ok();
        answer.add("device_service_list", lists);
        return answer;
    }

    /** A time-lapse task of the device that started at start (ms), as if the owner had started it then. */
    public TimeTask timeLapse(String sn, long start, long recordTime, long outTime) {
        TimeTask t;
        synchronized (store) {
            t = new TimeTask(String.valueOf(nextId.getAndIncrement()), store.devices.get(sn).id, sn, recordTime, outTime, start);
        }
        tasks.add(t);
        return t;
    }

    /** The user's own device by id (time-lapse is the owner's). */
    private Store.Device owned(Store.User user, String deviceId) throws CloudServer.ApiError {
        synchronized (store) {
            for (Store.Device d : store.devicesOf(user)) {
                if (d.id.equals(deviceId) && user.id.equals(d.ownerId)) {
                    return d;
                }
            }
        }
        throw new CloudServer.ApiError(SharedApi.NOT_ALLOWED, "only the owner records time-lapse videos");
    }

    private boolean mine(Store.User user, TimeTask t) {
        synchronized (store) {
            Store.Device d = store.devices.get(t.sn);
            return d != null && user.id.equals(d.ownerId);
        }
    }

    /** The device's task that records or waits to, or null. */
    private TimeTask current(String deviceId) {
        for (TimeTask t : tasks) {
            if (t.deviceId.equals(deviceId) && (t.state() == 0 || t.state() == 2)) {
                return t;
            }
        }
        return null;
    }

    /** state 0 starts a task (start_time 0: now), 1 ends the recording one, 3 cancels the current one. */
    private JsonObject timeSet(Req req) throws CloudServer.ApiError {
        Store.Device d = owned(req.user(), req.need("device_id"));
        int state = Integer.parseInt(req.need("state"));
        TimeTask t = current(d.id);
        long now = System.currentTimeMillis();
        if (state == 0) {
            if (t != null) {
                throw new CloudServer.ApiError(5006, "a time-lapse task is already running");
            }
            long start = Long.parseLong(req.need("start_time"));
            tasks.add(new TimeTask(String.valueOf(nextId.getAndIncrement()), d.id, d.sn, Long.parseLong(req.need("record_time")),
                    Long.parseLong(req.need("out_video_time")), Math.max(start, now)));
        } else if (t == null) {
            throw new CloudServer.ApiError(5007, "no time-lapse task to end");
        } else if (state == 1) {
            t.end = now;
        } else {
            t.cancelled = true;
        }
        return CloudServer.ok();
    }

    /** The tasks the request names: ids, or all the user's started in [start_time, end_time]. */
    private List<TimeTask> chosen(Store.User user, Req req) {
        List<TimeTask> found = new ArrayList<>();
        JsonElement ids = req.body.get("ids");
        for (TimeTask t : tasks) {
            boolean named = ids != null && ids.isJsonArray() ? ids.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(t.id))
                    : t.start >= Long.parseLong(req.str("start_time")) && t.start <= Long.parseLong(req.str("end_time"));
            if (named && mine(user, t)) {
                found.add(t);
            }
        }
        return found;
    }

    private JsonObject timeList(Req req) throws CloudServer.ApiError {
        Store.User user = req.user();
        String deviceId = req.str("device_id");
        long start = Long.parseLong(req.need("start_time")), end = Long.parseLong(req.need("end_time"));
        int page = Integer.parseInt(req.need("page")), size = Integer.parseInt(req.need("page_size"));
        List<TimeTask> found = new ArrayList<>();
        for (TimeTask t : tasks) {
            if (!t.cancelled && mine(user, t) && (deviceId == null || deviceId.equals(t.deviceId)) && t.start >= start && t.start <= end) {
                found.add(t);
            }
        }
        found.sort((x, y) -> Long.compare(y.start, x.start));
        JsonArray records = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            TimeTask t = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("deviceId", t.deviceId);
            o.addProperty("deviceSn", t.sn);
            synchronized (store) {
                o.add("deviceName", store.devices.get(t.sn).record.get("dev_name"));
                o.add("name", store.devices.get(t.sn).record.get("dev_name"));
            }
            JsonArray images = images(t, req);
            if (images.size() > 0) {
                o.add("coverUrl", images.get(0).getAsJsonObject().get("imageUrl"));
            }
            o.addProperty("state", t.state());
            o.addProperty("startTime", t.start);
            o.addProperty("endTime", Math.min(t.end, t.start + t.recordTime * 1000));
            o.addProperty("isRead", t.readBy.contains(user.id) ? 1 : 0);
            records.add(o);
        }
        JsonObject answer = CloudServer.ok();
        answer.add("records", records);
        return answer;
    }

    /**
     * The task's pictures taken so far: one for each second of its video, spread over the
     * recording (the camera's picture at that time, as the camera stores it).
     */
    JsonArray images(TimeTask t, Req req) {
        JsonArray images = new JsonArray();
        long n = Math.max(1, Math.min(t.outTime, 60));
        long interval = Math.max(1, t.recordTime * 1000 / n);
        long upTo = Math.min(System.currentTimeMillis(), t.end);
        for (int i = 0; i < n && t.start + i * interval <= upTo; i++) {
            long time = t.start + i * interval;
            String path = "/cloud/media/timemachine/" + t.id + "/" + i + ".jpg";
            server.pictures.computeIfAbsent(path, k -> MNSDK.sim.Camera.of(t.sn).snapshot(time));
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id + "_" + i);
            o.addProperty("sn", t.sn);
            o.addProperty("imageUrl", base(req) + path);
            o.addProperty("time", time);
            images.add(o);
        }
        return images;
    }

    /** The alarm's clip as an MP4 of the camera's pictures, one a second. */
    private static byte[] clip(Alarm a) {
        try {
            java.io.File file = java.io.File.createTempFile("clip", ".mp4");
            MNSDK.sim.Mp4 mp4 = new MNSDK.sim.Mp4(file);
            for (long t = 0; t < CLIP; t += 1000) {
                byte[] yuv = MNSDK.sim.Frames.frame(a.sn, a.time + t, 320, 180, 0, 0);
                mp4.add(MNSDK.sim.Jpeg.encode(yuv, 320, 180), 320, 180, t);
            }
            mp4.close(1);
            byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
            file.delete();
            return bytes;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
