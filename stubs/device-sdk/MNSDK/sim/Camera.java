/*
 * Part of the camera SDK stand-in (MNSDK): one simulated camera per serial number, created on first
 * use. It holds what a real camera keeps: whether it is online, the app's link to it, its settings
 * store (seeded like a fresh camera, read and written by the message tunnel and the com.dev.config
 * managers), its video password, its pan/tilt head and presets, its TF card and the recordings on
 * it, the alarms, punches and recording it reports to the cloud (CloudUplink), the face
 * pictures uploaded to it, an air sensor's readings ("SensorPoints"), a firmware upgrade in
 * progress, for a recorder (NVR), the wireless cameras paired to its channels, and what setting it
 * up involves (see Pairing). Not the vendor's code.
 */
package MNSDK.sim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Camera {

    /** Link states, in MNDEVICE_LINK_STATUS_CODE_t order. */
    public static final int UNEXIST = 0, LINKING = 1, LINKED = 2, FAILED = 3;

    /** How a camera checks an SMS code: it asks the cloud (which hands this in); with no cloud, a code is refused. */
    public static volatile java.util.function.BiPredicate<String, String> smsCodeCheck = (sn, code) -> false;

    private static final Map<String, Camera> CAMERAS = new ConcurrentHashMap<>();

    /** Where cameras report to the cloud (the cloud stand-in listens). */
    public interface CloudUplink {
        /**
         * An alarm with the picture the camera took (encrypted with its video password if it has one);
         * person: whom a face alarm recognised, else null.
         */
        void alarm(String sn, int channel, int type, int subType, long time, byte[] picture, String person);

        /** A piece of around-the-clock recording was uploaded. */
        void record(String sn, int channel, long start, long end);

        /** The version of the firmware package at url with this MD5, as the cloud keeps it for the camera; null if none. */
        String firmwareVersion(String sn, String url, String md5);

        /** The camera runs this firmware version now. */
        void firmware(String sn, String version);
    }

    public static volatile CloudUplink uplink;

    /** A fresh camera's settings, by configManager name. */
    private static final String DEFAULTS = "{"
            + "\"VideoInOptions\":[" + channels("{\"DayNightColor\":1,\"Mirror\":false,\"Flip\":false}") + "],"
            + "\"NetLight\":{\"Enable\":true},"
            + "\"Locales\":{\"Language\":\"English\",\"VideoStandard\":\"NTSC\",\"DSTEnable\":false,"
            + "\"DSTStart\":{\"Year\":2024,\"Month\":3,\"Week\":2,\"Day\":0,\"Hour\":2,\"Minute\":0},"
            + "\"DSTEnd\":{\"Year\":2024,\"Month\":11,\"Week\":1,\"Day\":0,\"Hour\":2,\"Minute\":0}},"
            + "\"NTP\":{\"Enable\":true,\"TimeZone\":0},"
            + "\"AcoustoopticMode\":{\"Mode\":0,\"ManualAlert\":false,"
            + "\"AlertLink\":{\"WhiteLightFlash\":1,\"PoliceLight\":0,\"Siren\":1}},"
            + "\"AlarmAssociated\":{\"LightType\":0,\"LightSeconds\":60,\"AudioEnable\":true},"
            + "\"LightCompensation\":{\"LightEnable\":false,\"LightSensitive\":50},"
            + "\"AlarmAudio\":{\"AudioName\":[\"Alarm\",\"Dog bark\",\"Doorbell\",\"Siren\"],\"Index\":0},"
            + "\"HumenShape\":{\"HumenShapeBox\":false,\"HumenShapeDetect\":true},"
            + "\"MotionDetect\":[" + channels("{\"MotionDetect\":true,\"Sensitivity\":50}") + "],"
            + "\"FaceDetect\":[" + channels("{\"FaceDetection\":false}") + "],"
            + "\"BlindDetect\":{\"BlineDetect\":false},"
            + "\"MNAlarmCloudRecord\":[" + channels("{\"Enable\":true,\"RecordTime\":15}") + "],"
            + "\"MNAlarmCloudPic\":[" + channels("{\"Enable\":true}") + "],"
            + "\"AudioOutputVolume\":[80],"
            + "\"Sound\":{\"SilentMode\":false,\"OfflinePrompt\":true},"
            + "\"Record\":[{\"TimeSection\":[" + week() + "]}],"
            + "\"RecordStoragePoint\":[{\"EventRecord\":{\"Local\":true},\"ManualRecord\":{\"Local\":true},"
            + "\"VideoDetectRecord\":{\"Local\":true},\"AlarmRecord\":{\"Local\":true},"
            + "\"TimingRecord\":{\"Local\":true}}],"
            + "\"WorkMode\":\"AutoMode\","
            + "\"VideoEncryption\":{\"Enable\":false,\"Hint\":\"\"},"
            + "\"ProductDefinition\":{\"WhiteLight\":true,\"SupportPlateMode\":false,\"SupportAlertMode\":true,"
            + "\"PoliceLight\":true,\"SupportFormat\":true}"
            + "}";

    public final String sn;
    /** A camera is online until a test or the simulation takes it off. */
    public volatile boolean online = true;
    /** 1 for a camera; a recorder (NVR) has more. */
    public volatile int channels = 1;
    public volatile int link = UNEXIST;
    final JsonObject config = JsonParser.parseString(DEFAULTS).getAsJsonObject();
    /** The video password; null while video encryption is off. */
    String videoPassword;
    /** The passwords the app handed the SDK for this camera (InitDeviceCryptorPassword) and the active one. */
    public final java.util.List<String> appPasswords = new java.util.concurrent.CopyOnWriteArrayList<>();
    public volatile String appPassword;
    /** Pan/tilt head position in steps, and presets id -> {pan, tilt}. */
    int pan, tilt;
    final Map<String, int[]> presets = new HashMap<>();
    /** TF card: present, size and free bytes. */
    public boolean tfCard = true;
    /** Wi-Fi signal strength (0..100) */
    public volatile int wifiSignal;
    /** battery charge (percent) of a battery camera */
    public volatile int battery = 85;
    public volatile long tfTotal = 32L << 30, tfFree = 20L << 30;
    /** The card's recordings: {channel, start ms, end ms, type (0 timed, 8 motion)}. */
    public final java.util.List<long[]> tfRecords = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** A firmware upgrade's 15 steps take this long each. */
    public static volatile long UPGRADE_STEP_MS = 400;
    /** How long a restart keeps a camera off line. */
    public static volatile long REBOOT_MS = 3000;
    /** What the camera says of its card: "Normal", "NeedFormat", "UnSupported", ... */
    public volatile String tfState = "Normal";
    /** Face pictures by image id. */
    /** Face pictures by image id ("personID_n"). */
    final Map<String, byte[]> faces = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger nextFace = new java.util.concurrent.atomic.AtomicInteger();
    /** The attendance camera's face library (see FaceLib): person id -> name, in order of adding. */
    final Map<String, String> persons = new java.util.LinkedHashMap<>();
    /** Punches: {personID, "yyyy-MM-dd HH:mm:ss"}. */
    final java.util.List<String[]> punches = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Firmware upgrade: state and progress (0..100). */
    public volatile String upgradeState = "";
    public volatile int upgradeProgress;

    /** A recorder's wireless cameras: channel index -> camera id; cameras in range waiting to pair. */
    public final Map<Integer, String> ipcs = new ConcurrentHashMap<>();
    public final java.util.List<String> nearby = new java.util.concurrent.CopyOnWriteArrayList<>();
    volatile boolean pairing;

    /** Set-up (see Pairing): waiting to be set up, the code on its sticker, plugged into the
     * network by cable, the account it was set up for. */
    public volatile boolean setupMode;
    public volatile String vn = "";
    public volatile boolean wired;
    public volatile String owner;

    private Camera(String sn) {
        this.sn = sn;
        wifiSignal = 60 + (sn.hashCode() & 0xffff) % 40;
    }

    public static Camera of(String sn) {
        return CAMERAS.computeIfAbsent(sn == null ? "" : sn, Camera::new);
    }

    /** Drops every camera (a fresh world, e.g. between tests). */
    public static void reset() {
        CAMERAS.clear();
    }

    public static Iterable<Camera> all() {
        return CAMERAS.values();
    }

    public synchronized JsonElement get(String name) {
        JsonElement node = config;
        for (Object key : path(name)) {
            if (key instanceof String && node.isJsonObject()) {
                node = node.getAsJsonObject().get((String) key);
            } else if (key instanceof Integer && node.isJsonArray() && (Integer) key < node.getAsJsonArray().size()) {
                node = node.getAsJsonArray().get((Integer) key);
            } else {
                return null;
            }
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    /** Stores value under name ("A.B[0].C"), making the objects and arrays on the way. */
    public synchronized void set(String name, JsonElement value) {
        Object[] keys = path(name).toArray();
        JsonElement node = config;
        for (int i = 0; i < keys.length; i++) {
            boolean last = i == keys.length - 1;
            JsonElement next = last ? value.deepCopy()
                    : child(node, keys[i]) != null ? child(node, keys[i])
                    : keys[i + 1] instanceof Integer ? new JsonArray() : new JsonObject();
            if (keys[i] instanceof String) {
                node.getAsJsonObject().add((String) keys[i], next);
            } else {
                JsonArray array = node.getAsJsonArray();
                while (array.size() <= (Integer) keys[i]) {
                    array.add(JsonNull.INSTANCE);
                }
                array.set((Integer) keys[i], next);
            }
            node = next;
        }
    }

    private static JsonElement child(JsonElement node, Object key) {
        if (key instanceof String) {
            return node.getAsJsonObject().get((String) key);
        }
        JsonArray array = node.getAsJsonArray();
        JsonElement e = (Integer) key < array.size() ? array.get((Integer) key) : null;
        return e == null || e.isJsonNull() ? null : e;
    }

    private static java.util.List<Object> path(String name) {
        java.util.List<Object> keys = new java.util.ArrayList<>();
        for (String part : name.split("\\.")) {
            int b = part.indexOf('[');
            keys.add(b < 0 ? part : part.substring(0, b));
            while (b >= 0) {
                int e = part.indexOf(']', b);
                keys.add(Integer.parseInt(part.substring(b + 1, e).trim()));
                b = part.indexOf('[', e);
            }
        }
        return keys;
    }

    /** Turns the camera on or off line; coming back online it tells the app, as a woken camera does. */
    public void setOnline(boolean on) {
        online = on;
        if (!on) {
            link = UNEXIST;
            return;
        }
        MNSDK.MNJni.devOnlinehashMap.add(sn);
        String msg = "{\"sn\":\"" + sn + "\",\"status\":\"online\"}";
        MNSDK.MNRingProcessor.getInstance().post(0, l -> l.OnDevOnline(msg, 1));
    }

    /** The first channel without a camera, or -1. */
    synchronized int freeChannel() {
        for (int i = 0; i < channels; i++) {
            if (!ipcs.containsKey(i)) {
                return i;
            }
        }
        return -1;
    }

    /** While pairing, each camera in range takes the first free channel. */
    synchronized void pairNearby() {
        while (pairing && !nearby.isEmpty() && freeChannel() >= 0) {
            ipcs.put(freeChannel(), nearby.remove(0));
        }
    }

    /** Moves a paired camera to another channel; a camera already there takes its old one. */
    synchronized boolean moveIpc(String device, int channel) {
        Integer old = null;
        for (Map.Entry<Integer, String> e : ipcs.entrySet()) {
            if (e.getValue().equals(device)) {
                old = e.getKey();
            }
        }
        if (old == null || channel < 0 || channel >= channels) {
            return false;
        }
        String other = ipcs.put(channel, device);
        if (other == null) {
            ipcs.remove(old);
        } else if (old != channel) {
            ipcs.put(old, other);
        }
        return true;
    }

    /** The channel table {"Cam_<i>":{"Enable","NetLogin"}} of a recorder: Enable when a camera is paired. */
    synchronized JsonObject remoteTable() {
        JsonObject table = new JsonObject();
        for (int i = 0; i < channels; i++) {
            JsonObject cam = new JsonObject();
            cam.addProperty("Enable", ipcs.containsKey(i));
            cam.addProperty("NetLogin", ipcs.containsKey(i) ? 1 : 0);
            table.add("Cam_" + i, cam);
        }
        return table;
    }

    /** The paired cameras [{"device","channel"}], by channel. */
    synchronized JsonArray remoteStatus() {
        JsonArray status = new JsonArray();
        new java.util.TreeMap<>(ipcs).forEach((channel, device) -> {
            JsonObject one = new JsonObject();
            one.addProperty("device", device);
            one.addProperty("channel", channel);
            status.add(one);
        });
        return status;
    }

    /** The camera's picture at a time (a JPEG), encrypted with its video password if it has one. */
    public byte[] snapshot(long time) {
        byte[] jpeg = Jpeg.encode(Frames.frame(sn, time, 640, 360, pan, tilt), 640, 360);
        String pwd = getVideoPassword();
        return pwd == null ? jpeg : PicCipher.encrypt(pwd, jpeg);
    }

    /** The camera sees something (type 8 motion, 11 a person, 3/3 a face) and reports it with a picture. */
    public void alarm(int channel, int type, int subType, long time) {
        CloudUplink cloud = uplink;
        if (cloud != null && online) {
            cloud.alarm(sn, channel, type, subType, time, snapshot(time), null);
        }
    }

    /** The camera uploads its around-the-clock recording from start to end (ms). */
    public void uploadRecording(int channel, long start, long end) {
        CloudUplink cloud = uplink;
        if (cloud != null && online) {
            cloud.record(sn, channel, start, end);
        }
    }

    /** The camera records to its card on a channel from start to end (ms); type 0 timed, 8 motion. */
    public void recordToCard(int channel, long start, long end, int type) {
        tfRecords.add(new long[]{channel, start, end, type});
    }

    /** The card's recordings of a channel that overlap [from, to), in time order. */
    synchronized JsonArray findRecords(int channel, long from, long to) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        java.util.List<long[]> found = new java.util.ArrayList<>();
        for (long[] r : tfRecords) {
            if (r[0] == channel && r[1] < to && r[2] > from) {
                found.add(r);
            }
        }
        found.sort((a, b) -> Long.compare(a[1], b[1]));
        JsonArray infos = new JsonArray();
        for (long[] r : found) {
            JsonObject info = new JsonObject();
            info.addProperty("channel", r[0]);
            info.addProperty("startTime", f.format(r[1]));
            info.addProperty("endTime", f.format(r[2]));
            info.addProperty("type", r[3]);
            infos.add(info);
        }
        return infos;
    }

    public byte[] face(String imageId) {
        return faces.get(imageId);
    }

    /** Stores an uploaded face {"personID":..,"picData":base64} as image "personID_n". */
    public boolean addFace(String json) {
        try {
            JsonObject face = JsonParser.parseString(json).getAsJsonObject();
            byte[] pic = java.util.Base64.getMimeDecoder().decode(face.get("picData").getAsString());
            faces.put(face.get("personID").getAsString() + "_" + nextFace.getAndIncrement(), pic);
            return pic.length > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A person enrolled on the camera (as the app's addPerson does); returns the person id. */
    public synchronized String addPerson(String name) {
        String id = "P" + nextFace.getAndIncrement();
        persons.put(id, name);
        return id;
    }

    /**
     * The camera recognised the person at this time ("yyyy-MM-dd HH:mm:ss"); online, it reports the
     * punch to the cloud as its face-recognition alarm (3/3) with the person's name.
     */
    public void punch(String personId, String time) {
        punches.add(new String[]{personId, time});
        CloudUplink cloud = uplink;
        if (cloud != null && online) {
            String name;
            synchronized (this) {
                name = persons.get(personId);
            }
            long at;
            try {
                at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(time).getTime();
            } catch (java.text.ParseException e) {
                throw new IllegalArgumentException(time, e);
            }
            cloud.alarm(sn, 0, 3, 3, at, snapshot(at), name);
        }
    }

    public synchronized void setVideoPassword(String password, String hint) {
        videoPassword = password == null || password.isEmpty() ? null : password;
        JsonObject enc = new JsonObject();
        enc.addProperty("Enable", videoPassword != null);
        enc.addProperty("Hint", hint == null ? "" : hint);
        config.add("VideoEncryption", enc);
    }

    public synchronized String getVideoPassword() {
        return videoPassword;
    }

    private static String channels(String one) {
        return one + "," + one + "," + one + "," + one;
    }

    /** Record every day all day: "<day bits> 00:00:00-23:59:59" plus five empty sections. */
    private static String week() {
        StringBuilder sb = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            sb.append(day == 0 ? "" : ",").append("[\"1 00:00:00-23:59:59\"");
            for (int i = 0; i < 5; i++) {
                sb.append(",\"0 00:00:00-00:00:00\"");
            }
            sb.append("]");
        }
        return sb.toString();
    }
}
