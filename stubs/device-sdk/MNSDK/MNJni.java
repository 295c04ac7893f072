/*
 * Stand-in for the camera vendor's native SDK (MNSDK.MNJni): plain Java in place of the native
 * calls, driving simulated cameras (MNSDK.sim.Camera, one per serial number). Not the vendor's code.
 *
 * - Session: Init, Login (the app's device-service login: P2P/ETS status 1 and
 *   OnIDMServerLoginStatus(1), also to listeners that register later), Logout (drops every link).
 * - Links: LinkToDevice goes LINKING, then LINKED after a moment (FAILED if the camera is off line);
 *   DestroyLink goes back to UNEXIST. A task links by itself when it starts.
 * - Message tunnel: RequestWithMsgTunnel answers through MNEtsTtunelProcessor (see MNSDK.sim.Tunnel
 *   for the requests a camera understands); an off-line camera does not answer.
 * - Tasks: PrepareTask, Config…, StartTask, PauseTask/ResumeTask, DestroyTask, SwitchStreamMode
 *   (0 = HD 640x360, else 320x180), SwitchPlayRate, playback time changes; frames and status through
 *   MNVideoProcessor (see MNSDK.sim.Task). Voice talk: ConfigVoiceTalkTask, StartVoiceTalk,
 *   SendVoiceTalkData, StopVoiceTalk. Pan/tilt: PTZCtrl with the PTZ_* commands below.
 * - Video password: an encrypted camera's task reports OnDecryptStatus 0 until it is given the
 *   password (SetTaskCryptorPassword, or one of InitDeviceCryptorPassword's list / the active one),
 *   then 1; an unencrypted camera answers 2. Pictures: DidDecryptPicData (MNSDK.sim.PicCipher).
 * - Setting up new cameras: SendWifiConfig, SendRedirectDomainMSG, ResponseBindDevice and the
 *   cameras waiting to be set up (MNSDK.sim.Pairing); their bind requests come through
 *   MNBindDevProcessor.
 */
package MNSDK;

import MNSDK.sim.Camera;
import MNSDK.sim.Dispatcher;
import MNSDK.sim.Frames;
import MNSDK.sim.Jpeg;
import MNSDK.sim.Mp4;
import MNSDK.sim.Pairing;
import MNSDK.sim.PicCipher;
import MNSDK.sim.Task;
import MNSDK.sim.Tunnel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MNJni {

    /** Pan/tilt commands for PTZCtrl; the camera reports the command back at the end of its range. */
    public static final int PTZ_UP = Task.PTZ_UP, PTZ_DOWN = Task.PTZ_DOWN, PTZ_LEFT = Task.PTZ_LEFT,
            PTZ_RIGHT = Task.PTZ_RIGHT, PTZ_LEFT_UP = Task.PTZ_LEFT_UP, PTZ_LEFT_DOWN = Task.PTZ_LEFT_DOWN,
            PTZ_RIGHT_UP = Task.PTZ_RIGHT_UP, PTZ_RIGHT_DOWN = Task.PTZ_RIGHT_DOWN, PTZ_STOP = Task.PTZ_STOP,
            PTZ_CENTER = Task.PTZ_CENTER, PTZ_SET_PRESET = Task.PTZ_SET_PRESET,
            PTZ_GOTO_PRESET = Task.PTZ_GOTO_PRESET, PTZ_DEL_PRESET = Task.PTZ_DEL_PRESET;

    /** Low-power cameras that just came online (a woken camera adds itself). */
    public static final Set<String> devOnlinehashMap = ConcurrentHashMap.newKeySet();

    private static String logPath;
    private static volatile String loginUser;

    public static class MNDeviceLinkStatusCode {
        public enum MNDEVICE_LINK_STATUS_CODE_t {
            MNP2P_SESSION_STATUS_UNEXIST, MNP2P_SESSION_STATUS_LINKING, MNP2P_SESSION_STATUS_LINKED,
            MNP2P_SESSION_STATUS_FAILED
        }
    }

    public static class MNTaskStatusCode {
        public enum MNTASK_STATUS_CODE_t {
            MNTS_UNINITIALIZED, MNTS_READY, MNTS_CONNECTING, MNTS_RUNNING, MNTS_PAUSED, MNTS_STOPPED,
            MNTS_DESTROYED, MNTS_DEVICE_OFFLINE, MNTS_CONNECT_FAILED, MNTS_CANCELING
        }
    }

    public static class MNSessionCtrlType {
        public enum MNSESSION_CTRL_TYPE_t {MNSCT_REAL_PLAY, MNSCT_QUERY_SD_CARD, MNSCT_YT}
    }

    public static class MNTaskType {
        public enum MNAV_TASK_TYPE_t {MTT_P2P_REALPLAY, MTT_P2P_SD_PLAYBACK, MTT_P2P_VOICE_TALK, MTT_CLOUD_ALARM}

        private final int value;

        public MNTaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class MNOutputDataType {
        public enum MN_OUTPUT_DATA_TYPE {MODT_FFMPEG_YUV420}

        private final int value;

        public MNOutputDataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class MNCloudTaskType {
        public enum MN_CLOUD_TASK_TYPE {MCTT_PLAY, MCTT_DOWNLOAD}

        private final int value;

        public MNCloudTaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class MNPlayRateType {
        public enum MN_PLAY_RATE_TYPE {MPRT_SLOW, MPRT_NORMAL, MPRT_FAST}

        private final int value;

        public MNPlayRateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** One cloud record: its video and local start/end time ("yyyy-MM-dd HH:mm:ss"). */
    public static class MN24CloudRecordInfo {
        public String url, startTime, endTime;

        public MN24CloudRecordInfo(String url, String startTime, String endTime) {
            this.url = url;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /** The servers the app or a device talks through. */
    public static class MNServerInfo implements Serializable {
        public String EtsIP, EtsDomain, IdmIP, IdmDomain, tsIP;
        public int EtsPort, IdmPort, tsPort, LocalPort;
        /** How the app reaches the device: 0 not linked, 1 P2P direct, 2 relayed. */
        public int P2pType;
    }

    // ---- session ----

    public static synchronized void Init() {
        sdkLog("Init");
    }

    /** The SDK writes its own log lines into log/ under this folder. */
    public static synchronized void SdkSetLogPath(String path) {
        logPath = path;
        sdkLog("SdkSetLogPath " + path);
    }

    public static synchronized String SdkReadLogData() {
        try {
            return logPath == null ? ""
                    : new String(Files.readAllBytes(new File(logPath, "log/mnsdk.log").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static String GetVersion() {
        return "MNSDK stand-in 1.0";
    }

    /** Signs the app's user in to the device service; devices are reached once it has run. */
    public static synchronized void Login(String userId, String idmToken, String domain, String countryCode) {
        loginUser = userId;
        sdkLog("Login " + userId + " " + domain + " " + countryCode);
        Dispatcher.later(100, () -> MNAPPIDMProcessor.getInstance().setLoggedIn(loginUser != null));
    }

    public static synchronized void Logout() {
        loginUser = null;
        MNAPPIDMProcessor.getInstance().setLoggedIn(false);
        for (Camera cam : cameras()) {
            cam.link = Camera.UNEXIST;
        }
        sdkLog("Logout");
    }

    /** The user logged in to the device service, null when none (the Wi-Fi module hands it to a camera it sets up). */
    public static String getLoginUser() {
        return loginUser;
    }

    /** 1 while logged in to the device service, 0 otherwise. */
    public static int GetP2pConnectionStatus() {
        return loginUser == null ? 0 : 1;
    }

    public static int GetEtsConnectionStatus() {
        return loginUser == null ? 0 : 1;
    }

    /** The servers live on this machine in the simulation. */
    public static String GetServerIP(String domain) {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    public static MNServerInfo GetAppServerInfo(MNServerInfo info) {
        fillServers(info, "app");
        return info;
    }

    public static MNServerInfo GetDeviceServerInfo(String sn, MNServerInfo info) {
        fillServers(info, sn);
        info.P2pType = Camera.of(sn).link == Camera.LINKED ? 1 : 0;
        return info;
    }

    private static void fillServers(MNServerInfo info, String who) {
        String ip = InetAddress.getLoopbackAddress().getHostAddress();
        info.EtsIP = ip;
        info.IdmIP = ip;
        info.tsIP = ip;
        info.EtsDomain = "ets.sim.local";
        info.IdmDomain = "idm.sim.local";
        info.EtsPort = 8800;
        info.IdmPort = 8801;
        info.tsPort = 8802;
        info.LocalPort = 20000 + (who.hashCode() & 0x3fff);
    }

    // ---- links ----

    public static void LinkToDevice(String sn, boolean shared) {
        Camera cam = Camera.of(sn);
        if (cam.link == Camera.LINKED || cam.link == Camera.LINKING) {
            return;
        }
        cam.link = Camera.LINKING;
        sdkLog("LinkToDevice " + sn + (shared ? " shared" : ""));
        Dispatcher.later(cam.online ? 150 : 500, () -> {
            if (cam.link == Camera.LINKING) {
                cam.link = cam.online ? Camera.LINKED : Camera.FAILED;
            }
        });
    }

    public static int GetDeviceLinkStatus(String sn) {
        return Camera.of(sn).link;
    }

    public static synchronized void DestroyLink(String sn) {
        Camera.of(sn).link = Camera.UNEXIST;
        sdkLog("DestroyLink " + sn);
    }

    /** Wi-Fi signal, link mode (1 Wi-Fi, 2 cable, 3/4 mobile) and address; "" when off line. */
    public static String GetDeviceBaseInfo(String sn, int timeoutSeconds) {
        Camera cam = Camera.of(sn);
        if (!cam.online) {
            return "";
        }
        int h = sn.hashCode() & 0xffff;
        JsonObject p = new JsonObject();
        p.addProperty("deviceSn", sn);
        p.addProperty("wifiId", "Home-" + (h % 100));
        p.addProperty("wifiSignal", cam.wifiSignal);
        p.addProperty("linkMode", 1);
        p.addProperty("ipAddr", "192.168." + (h >> 8) % 250 + "." + (2 + h % 250));
        p.addProperty("gmoduleVer", "");
        p.addProperty("signalQuality", 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.add("params", p);
        return reply.toString();
    }

    // ---- pairing and firmware ----

    public static void SetDeviceVersionType(String sn, boolean newVersion) {
        sdkLog("SetDeviceVersionType " + sn + " " + newVersion);
    }

    /** Points a camera at this account's server; a camera waiting on the wire then comes online. */
    public static void SendRedirectDomainMSG(String sn) {
        Camera cam = Camera.of(sn);
        if (cam.setupMode && cam.wired) {
            cam.setupMode = false;
            cam.online = true;
        }
        sdkLog("SendRedirectDomainMSG " + sn);
    }

    /** Wi-Fi set-up of the cameras waiting nearby (MNSDK.sim.Pairing); 0 = sent. */
    public static int SendWifiConfig(String ssid, String password, String extra, String userId, String code,
                                     String domain) {
        sdkLog("SendWifiConfig " + ssid + " " + userId);
        Dispatcher.later(200, () -> Pairing.wifiConfig(ssid, password, userId));
        return 0;
    }

    /** The app's answer to a camera's bind request: result 0 gives it to the user in bindUser.name. */
    public static void ResponseBindDevice(String sn, String json, int result) {
        sdkLog("ResponseBindDevice " + sn + " " + json + " " + result);
        if (result == 0) {
            Camera.of(sn).owner = JsonParser.parseString(json).getAsJsonObject()
                    .getAsJsonObject("bindUser").get("name").getAsString();
        }
    }

    /**
     * Starts a firmware upgrade: Preparing, Downloading, Upgrading (progress), then Succeeded; the
     * camera then reports the version of the package it was given (as the cloud serving it knows it).
     */
    public static int FirmwareUpgradeRequest(String sn, String url, long size, String md5) {
        Camera cam = Camera.of(sn);
        if (!cam.online) {
            return -1;
        }
        Camera.CloudUplink cloud = Camera.uplink;
        upgrade(cam, 0, cloud, cloud == null ? null : cloud.firmwareVersion(sn, url, md5));
        return 0;
    }

    private static void upgrade(Camera cam, int step, Camera.CloudUplink cloud, String version) {
        String[] states = {"Preparing", "Downloading", "Upgrading", "Succeeded"};
        cam.upgradeState = states[Math.min(3, step / 5)];
        cam.upgradeProgress = Math.min(100, step * 100 / 15);
        if (step < 15) {
            Dispatcher.later(Camera.UPGRADE_STEP_MS, () -> upgrade(cam, step + 1, cloud, version));
        } else if (version != null) {
            cloud.firmware(cam.sn, version);
        }
    }

    // ---- message tunnel ----

    public static void RequestWithMsgTunnel(String sn, String json) {
        Camera cam = Camera.of(sn);
        if (!cam.online) {
            return;
        }
        Dispatcher.later(30, () -> {
            String reply = Tunnel.call(sn, json);
            MNEtsTtunelProcessor.getInstance().each(l -> l.OnEtsTunnel(sn, reply, 0));
        });
    }

    /** The alarm-light settings of a battery camera: {"method":"getConfig"|"setConfig","params":{..}}. */
    public static String RequestAlarmAsossiatedConfig(String sn, String json, int timeoutSeconds) {
        Camera cam = Camera.of(sn);
        if (!cam.online) {
            return "";
        }
        JsonObject req = JsonParser.parseString(json).getAsJsonObject();
        if ("setConfig".equals(req.get("method").getAsString())) {
            JsonObject stored = cam.get("AlarmAssociated").getAsJsonObject();
            req.getAsJsonObject("params").entrySet().forEach(e -> stored.add(e.getKey(), e.getValue()));
            cam.set("AlarmAssociated", stored);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.add("params", cam.get("AlarmAssociated"));
        return reply.toString();
    }

    // ---- tasks ----

    public static long PrepareTask(MNTaskType type, int flags) {
        return Task.prepare(type.getValue()).ctx;
    }

    public static int ConfigRealPlayTask(long ctx, String sn, int channel, int stream, MNOutputDataType out) {
        Task t = Task.get(ctx);
        if (t == null) {
            return -1;
        }
        t.sn = sn;
        t.channel = channel;
        t.stream = stream;
        return 0;
    }

    public static int ConfigVoiceTalkTask(long ctx, String sn, int channel) {
        return ConfigRealPlayTask(ctx, sn, channel, 1, null);
    }

    public static int ConfigPlayBackAutoTask(long ctx, String sn, String recordJson, String startTime, String endTime,
                                             int flags, int channel, int stream, MNOutputDataType out) {
        Task t = Task.get(ctx);
        if (t == null) {
            return -1;
        }
        ConfigRealPlayTask(ctx, sn, channel, stream, out);
        t.cardRecords(recordJson);
        return t.setRange(startTime, endTime);
    }

    public static int ConfigCloudAlarmTaskNew(long ctx, String sn, String url, int offset, long fileSize,
                                              MNOutputDataType out, MNCloudTaskType cloudType) {
        Task t = Task.get(ctx);
        if (t == null) {
            return -1;
        }
        t.configCloud(sn, url, fileSize);
        t.download = cloudType.getValue() == MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal();
        return 0;
    }

    public static int Config24HCloudRecordAutoTaskNew(long ctx, String sn, MN24CloudRecordInfo[] records, String startTime,
                                                      String endTime, MNOutputDataType out, MNCloudTaskType cloudType) {
        Task t = Task.get(ctx);
        if (t == null) {
            return -1;
        }
        String[][] list = new String[records == null ? 0 : records.length][];
        for (int i = 0; i < list.length; i++) {
            list[i] = new String[]{records[i].url, records[i].startTime, records[i].endTime};
        }
        t.configRecords(sn, list, startTime, endTime);
        t.download = cloudType.getValue() == MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal();
        return 0;
    }

    public static int Change24CloudRecordAutoPlayTime(long ctx, String startTime, String endTime) {
        Task t = Task.get(ctx);
        return t == null ? -1 : t.setRange(startTime, endTime);
    }

    public static int ChangePlayBackAutoPlayTime(long ctx, String startTime, String endTime, int flags) {
        return Change24CloudRecordAutoPlayTime(ctx, startTime, endTime);
    }

    /** Downloads a TF-card range into an MP4 file; status through the returned task's OnTaskStatus. */
    public static long DownloadPlayBackVideoAuto(String sn, String recordJson, String startTime, String endTime,
                                                 int flags, int channel, int stream, String mp4Path) {
        Task t = Task.prepare(Task.SD_PLAYBACK);
        ConfigPlayBackAutoTask(t.ctx, sn, recordJson, startTime, endTime, flags, channel, stream, null);
        t.download = true;
        t.mp4Target = new File(mp4Path);
        t.begin();
        return t.ctx;
    }

    public static int StartTask(long ctx) {
        Task t = Task.get(ctx);
        return t == null ? -1 : t.begin();
    }

    public static int PauseTask(long ctx) {
        return setPaused(ctx, true);
    }

    public static int ResumeTask(long ctx) {
        return setPaused(ctx, false);
    }

    private static int setPaused(long ctx, boolean paused) {
        Task t = Task.get(ctx);
        if (t == null) {
            return -1;
        }
        t.paused = paused;
        int status = paused ? Task.PAUSED : Task.RUNNING;
        float progress = t.progress;
        MNVideoProcessor.getInstance().post(0, l -> l.OnTaskStatus(ctx, 0, status, progress));
        return 0;
    }

    public static int DestroyTask(long ctx) {
        Task t = Task.get(ctx);
        if (t == null) {
            return -1;
        }
        t.destroy();
        return 0;
    }

    /** The task's MNAV_TASK_TYPE_t ordinal, -1 for no task. */
    public static int GetTaskType(long ctx) {
        Task t = Task.get(ctx);
        return t == null ? -1 : t.type;
    }

    public static String GetTaskDeviceSn(long ctx) {
        Task t = Task.get(ctx);
        return t == null ? "" : t.sn;
    }

    /** 0 = HD, 1 = fluent. */
    public static int SwitchStreamMode(long ctx, int channel, int stream) {
        Task t = Task.get(ctx);
        if (t == null) {
            return -1;
        }
        t.stream = stream;
        return 0;
    }

    public static int SwitchPlayRate(long ctx, MNPlayRateType rate) {
        Task t = Task.get(ctx);
        if (t == null) {
            return -1;
        }
        t.rate = rate.getValue() == MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_SLOW.ordinal() ? 0.5f
                : rate.getValue() == MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_FAST.ordinal() ? 2f : 1f;
        return 0;
    }

    public static int StartVoiceTalk(long ctx) {
        return setTalking(ctx, true);
    }

    public static int StopVoiceTalk(long ctx) {
        return setTalking(ctx, false);
    }

    private static int setTalking(long ctx, boolean on) {
        Task t = Task.get(ctx);
        if (t == null) {
            return -1;
        }
        t.talking = on;
        return 0;
    }

    /** Microphone PCM for a talking voice task; the camera plays it (counted in its task). */
    public static int SendVoiceTalkData(long ctx, byte[] pcm, int length) {
        Task t = Task.get(ctx);
        if (t == null || !t.talking) {
            return -1;
        }
        t.heardBytes += length;
        return 0;
    }

    /** A pan/tilt command (PTZ_*) on a live task; presetId 0..5 for the preset commands. */
    public static int PTZCtrl(long ctx, int channel, int command, int presetId) {
        Task t = Task.get(ctx);
        return t == null ? -1 : t.ptz(command, presetId);
    }

    // ---- video password and pictures ----

    public static void SetTaskCryptorPassword(long ctx, String sn, String password) {
        Task t = Task.get(ctx);
        if (t != null) {
            t.setPassword(password);
        }
    }

    public static void InitDeviceCryptorPassword(String sn, List<String> passwords, boolean encrypted) {
        Camera cam = Camera.of(sn);
        cam.appPasswords.clear();
        cam.appPasswords.addAll(passwords);
        cam.appPassword = passwords.isEmpty() ? null : passwords.get(0);
    }

    public static void SetActiveCryptorPassword(String sn, String password) {
        Camera.of(sn).appPassword = password == null || password.isEmpty() ? null : password;
    }

    /** Decrypted length (written to out); -1 = not encrypted, other negatives = wrong password. */
    public static int DidDecryptPicData(String sn, String password, byte[] in, int length, byte[] out) {
        return PicCipher.decrypt(password, in, length, out);
    }

    /** The picture a camera took for an alarm (a JPEG); OnPicDownloadData with null when off line. */
    public static void DownloadAlarmPicData(String sn, int type, String devicePath, String name) {
        Camera cam = Camera.of(sn);
        Dispatcher.later(200, () -> {
            byte[] pic = cam.online ? picture(sn, System.currentTimeMillis()) : null;
            MNDownloadProcessor.getInstance().each(l -> l.OnPicDownloadData(sn, 0, pic, pic == null ? 0 : pic.length, name));
        });
    }

    /** A face picture stored on the camera (uploaded with SendPicData, else one the camera took). */
    public static void DownloadAttendancePicData(String sn, int channel, String imageId, String name) {
        Camera cam = Camera.of(sn);
        Dispatcher.later(200, () -> {
            byte[] pic = !cam.online ? null : cam.face(imageId) != null ? cam.face(imageId) : picture(sn, 0);
            MNDownloadProcessor.getInstance().each(l -> l.OnPicDownloadData(sn, channel, pic, pic == null ? 0 : pic.length, name));
        });
    }

    /** Uploads a face picture {"personID","picData":base64}; the reply is {"params":{"result":bool}}. */
    public static void SendPicData(String sn, int channel, byte[] data, int length, String name) {
        Camera cam = Camera.of(sn);
        Dispatcher.later(200, () -> {
            boolean ok = cam.online && cam.addFace(new String(data, 0, length, StandardCharsets.UTF_8));
            byte[] reply = ("{\"params\":{\"result\":" + ok + "}}").getBytes(StandardCharsets.UTF_8);
            MNDownloadProcessor.getInstance().each(l -> l.OnPicDownloadData(sn, channel, reply, reply.length, name));
        });
    }

    private static byte[] picture(String sn, long time) {
        return Jpeg.encode(Frames.frame(sn, time, 640, 360, 0, 0), 640, 360);
    }

    /** YUV420P to a 24-bit BMP with its 54-byte header; bmp needs w*h*3+54 bytes. 0 = done. */
    public static int YUV420P2BMP(int w, int h, byte[] yuv, byte[] bmp) {
        return Frames.bmp(w, h, yuv, bmp);
    }

    /** The .jpg pictures of a folder, in name order, as an MP4 at fps; 0 = done. */
    public static int JPEG2MP4(int fps, String imageDir, String mp4Path, String taskId) {
        File[] files = new File(imageDir).listFiles((d, n) -> n.toLowerCase(Locale.US).matches(".*\\.jpe?g"));
        if (files == null || files.length == 0 || fps <= 0) {
            return -1;
        }
        Arrays.sort(files);
        try {
            Mp4 mp4 = new Mp4(new File(mp4Path));
            for (int i = 0; i < files.length; i++) {
                byte[] jpeg = Files.readAllBytes(files[i].toPath());
                int[] size = jpegSize(jpeg);
                if (size != null) {
                    mp4.add(jpeg, size[0], size[1], i * 1000L / fps);
                }
                float progress = (i + 1f) / files.length;
                MNJPG2MP4Processor.getInstance().each(l -> l.OnJPG2MP4Progress(taskId, progress));
            }
            if (mp4.frames() == 0) {
                mp4.discard();
                return -1;
            }
            mp4.close(fps);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Width and height from a JPEG's start-of-frame marker. */
    private static int[] jpegSize(byte[] b) {
        for (int i = 2; i + 9 < b.length; ) {
            if ((b[i] & 0xff) != 0xff) {
                return null;
            }
            int m = b[i + 1] & 0xff, len = (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
            if (m >= 0xc0 && m <= 0xc3) {
                return new int[]{(b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff), (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff)};
            }
            i += 2 + len;
        }
        return null;
    }

    private static Iterable<Camera> cameras() {
        return Camera.all();
    }

    private static synchronized void sdkLog(String line) {
        if (logPath == null) {
            return;
        }
        File dir = new File(logPath, "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "mnsdk.log"), true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + line + "\n");
        } catch (IOException ignored) {
            // the log is best effort, as in the SDK
        }
    }
}
