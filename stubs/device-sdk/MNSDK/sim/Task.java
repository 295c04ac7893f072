/*
 * Part of the camera SDK stand-in (MNSDK): a media task as the SDK runs it, on its own background
 * thread. It connects (CONNECTING; DEVICE_OFFLINE if the camera is off line, CONNECT_FAILED for a
 * cloud task without a video), checks the video password of an encrypted camera (OnDecryptStatus,
 * no pictures until the right one is given), then reports RUNNING and delivers YUV420P frames and
 * PCM audio at 10 frames a second (a recorder's channel without a camera sends an MNSCT_REAL_PLAY
 * session message with code 1 instead): live in real time, playback (TF card, cloud) through its time
 * range at the chosen rate with RUNNING reports carrying the progress and STOPPED at the end,
 * downloads as fast as they can be written. It feeds the MP4 recorder and moves the pan/tilt head.
 * Not the vendor's code.
 */
package MNSDK.sim;

import MNSDK.MNEncryptedProcessor;
import MNSDK.MNVideoProcessor;
import MNSDK.Mp4RecordManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Task implements Runnable {

    /** Task types and statuses, in the order of MNJni's MNAV_TASK_TYPE_t and MNTASK_STATUS_CODE_t. */
    public static final int REALPLAY = 0, SD_PLAYBACK = 1, VOICE_TALK = 2, CLOUD = 3;
    public static final int READY = 1, CONNECTING = 2, RUNNING = 3, PAUSED = 4, STOPPED = 5, DESTROYED = 6,
            DEVICE_OFFLINE = 7, CONNECT_FAILED = 8;
    public static final int FPS = 10;
    /** Pan/tilt: commands (the value a camera reports back) and the head's range in steps. */
    public static final int PTZ_UP = 0, PTZ_STOP = 1, PTZ_DOWN = 2, PTZ_LEFT = 4, PTZ_RIGHT = 6, PTZ_CENTER = 25,
            PTZ_SET_PRESET = 30, PTZ_GOTO_PRESET = 31, PTZ_DEL_PRESET = 70,
            PTZ_LEFT_UP = 90, PTZ_LEFT_DOWN = 91, PTZ_RIGHT_UP = 92, PTZ_RIGHT_DOWN = 93;
    private static final int PAN_LIMIT = 20, TILT_LIMIT = 8, SESSION_REAL_PLAY = 0, SESSION_YT = 2;

    private static final Map<Long, Task> TASKS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(0x4d4e0001L);

    public final long ctx;
    public final int type;
    public volatile String sn = "";
    public volatile int channel, stream;
    /** Playback: the media time range (ms) and, for cloud records, the ranges that hold video. */
    volatile long start, end, seekTo = -1;
    volatile List<long[]> ranges;
    public volatile boolean download;
    volatile boolean broken;
    public volatile float rate = 1f;
    public File mp4Target;
    volatile boolean started, destroyed;
    public volatile boolean paused, talking;
    public volatile long heardBytes;
    /** Decryption: the password the app gave this task, whether it was checked, whether it failed. */
    volatile String password;
    volatile boolean checked, locked;
    volatile int move = -1;
    /** How far playback got (0..1). */
    public volatile float progress;

    private Task(int type) {
        this.ctx = NEXT.getAndIncrement();
        this.type = type;
    }

    public static Task prepare(int type) {
        Task t = new Task(type);
        TASKS.put(t.ctx, t);
        return t;
    }

    public static Task get(long ctx) {
        return TASKS.get(ctx);
    }

    public int begin() {
        if (started || destroyed) {
            return -1;
        }
        started = true;
        Thread thread = new Thread(this, "MNSDK-task-" + Long.toHexString(ctx));
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    public void destroy() {
        destroyed = true;
        TASKS.remove(ctx);
        Mp4RecordManager.getInstance().endRecord(ctx, !download); // its recording ends with it
        Dispatcher.later(0, () -> report(DESTROYED, 0));
    }

    /** A cloud task's video: the clip length follows the file size (about 40 kB a second). */
    public void configCloud(String sn, String url, long fileSize) {
        this.sn = sn;
        broken = url == null || url.isEmpty();
        start = System.currentTimeMillis();
        end = start + 1000L * (fileSize > 0 ? Math.max(5, Math.min(60, fileSize / 40000)) : 15);
    }

    /** A cloud record task: the given records' time ranges, played from startTime to endTime. */
    public void configRecords(String sn, String[][] records, String startTime, String endTime) {
        this.sn = sn;
        List<long[]> list = new ArrayList<>();
        for (String[] r : records) {
            long a = time(r[1]), b = time(r[2]);
            if (a > 0 && b > a && r[0] != null && !r[0].isEmpty()) {
                list.add(new long[]{a, b});
            }
        }
        list.sort((x, y) -> Long.compare(x[0], y[0]));
        ranges = list;
        broken = list.isEmpty();
        setRange(startTime, endTime);
    }

    /** Card playback: only the recordings of the card's search answer ({"infos":[{startTime, endTime}]}) hold video. */
    public void cardRecords(String recordJson) {
        List<long[]> list = new ArrayList<>();
        try {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(recordJson).getAsJsonObject()
                    .getAsJsonArray("infos")) {
                com.google.gson.JsonObject r = e.getAsJsonObject();
                list.add(new long[]{time(r.get("startTime").getAsString()), time(r.get("endTime").getAsString())});
            }
        } catch (RuntimeException e) {
            return; // no search answer: the whole range plays
        }
        list.sort((x, y) -> Long.compare(x[0], y[0]));
        ranges = list;
    }

    /** Moves playback to a new range; 0 = done, -1 = not a playback task. */
    public int setRange(String startTime, String endTime) {
        long a = time(startTime), b = time(endTime);
        if (a <= 0) {
            return -1;
        }
        if (b <= a) {
            b = a + 24 * 3600 * 1000L;
        }
        end = b;
        if (started) {
            seekTo = a;
        } else {
            start = a;
        }
        return 0;
    }

    static long time(String s) {
        try {
            return s == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public void run() {
        Camera cam = Camera.of(sn);
        report(CONNECTING, 0);
        pause(300);
        if (destroyed) {
            return;
        }
        if (type == CLOUD ? broken : !cam.online) {
            report(type == CLOUD ? CONNECT_FAILED : DEVICE_OFFLINE, 0);
            return;
        }
        if (type != CLOUD) {
            cam.link = Camera.LINKED;
        }
        if (type == VOICE_TALK) {
            report(RUNNING, 0);
            return;
        }
        if (type == REALPLAY && cam.channels > 1 && !cam.ipcs.containsKey(channel)) {
            // a recorder's channel without a camera: it says so (code 1) and sends no picture
            String json = "{\"params\":{\"channel\":" + channel + ",\"code\":1}}";
            MNVideoProcessor.getInstance().each(l -> l.OnSessionCtrl(ctx, 0, SESSION_REAL_PLAY, json, 0));
            return;
        }
        if (!download) {
            checkPassword(cam);
        }
        boolean playback = type != REALPLAY;
        long media = start;
        int lastReport = -1;
        long next = System.currentTimeMillis();
        report(RUNNING, 0);
        while (!destroyed) {
            if (type != CLOUD && !cam.online) {
                report(DEVICE_OFFLINE, 0);
                return;
            }
            if (paused || locked) {
                pause(100);
                next = System.currentTimeMillis();
                continue;
            }
            if (seekTo >= 0) {
                media = seekTo;
                start = media;
                seekTo = -1;
                lastReport = -1;
            }
            if (playback) {
                media = inRange(media);
                if (media >= end) {
                    finish();
                    return;
                }
            }
            long t = playback ? media : System.currentTimeMillis();
            int w = stream == 0 ? 640 : 320, h = stream == 0 ? 360 : 180;
            if (type == REALPLAY) {
                stepHead(cam);
            }
            if (download) {
                record(Frames.frame(sn, t, w, h, cam.pan, cam.tilt), w, h, t);
            } else if (MNVideoProcessor.getInstance().hasListeners() || Mp4RecordManager.getInstance().isRecording()) {
                byte[] yuv = Frames.frame(sn, t, w, h, cam.pan, cam.tilt);
                deliver(yuv, w, h, t);
                Mp4RecordManager.getInstance().onFrame(ctx, yuv, w, h, t);
            }
            if (playback) {
                media += 1000 / FPS;
                progress = Math.min(1f, (media - start) / (float) Math.max(1, end - start));
                int step = (int) (progress * (download ? 20 : 1000)), second = (int) ((media - start) / 1000);
                if (download ? step != lastReport : second != lastReport) {
                    lastReport = download ? step : second;
                    report(RUNNING, progress);
                }
            }
            // frames keep their pace whatever a frame costs; after a stall the pace starts again
            next += download ? 1 : (long) (1000 / FPS / rate);
            long wait = next - System.currentTimeMillis();
            if (wait > 0) {
                pause(wait);
            } else if (wait < -500) {
                next = System.currentTimeMillis();
            }
        }
    }

    /** Skips the gaps between cloud records. */
    private long inRange(long media) {
        List<long[]> r = ranges;
        if (r == null) {
            return media;
        }
        for (long[] range : r) {
            if (media < range[1]) {
                return Math.max(media, range[0]);
            }
        }
        return end;
    }

    private void finish() {
        if (mp4Target != null) {
            Mp4 mp4 = target(0, 0);
            try {
                if (mp4 != null) {
                    mp4.close(FPS);
                }
            } catch (IOException e) {
                report(CONNECT_FAILED, 0);
                return;
            }
        }
        report(STOPPED, 1f);
    }

    private Mp4 writer;

    private Mp4 target(int w, int h) {
        if (writer == null && w > 0) {
            try {
                writer = new Mp4(mp4Target);
            } catch (IOException e) {
                return null;
            }
        }
        return writer;
    }

    private void record(byte[] yuv, int w, int h, long t) {
        if (mp4Target == null) {
            Mp4RecordManager.getInstance().onFrame(ctx, yuv, w, h, t);
            return;
        }
        try {
            Mp4 mp4 = target(w, h);
            if (mp4 != null) {
                mp4.add(Jpeg.encode(yuv, w, h), w, h, t);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deliver(byte[] yuv, int w, int h, long t) {
        byte[] y = Arrays.copyOfRange(yuv, 0, w * h);
        byte[] u = Arrays.copyOfRange(yuv, w * h, w * h * 5 / 4);
        byte[] v = Arrays.copyOfRange(yuv, w * h * 5 / 4, yuv.length);
        MNVideoProcessor.getInstance().each(l -> l.OnVideoDataByte(ctx, 0, t, 1, yuv, yuv.length, y, u, v,
                w, w / 2, w / 2, w, h, 0, 0, 0, 0, 0, 0, 0, 0, 0, t));
        byte[] pcm = new byte[8000 / FPS * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            long ms = t + i * 1000L / 8000;
            double f = ms % 1000 < 120 ? 880 : 220, a = ms % 1000 < 120 ? 6000 : 800;
            short s = (short) (a * Math.sin(2 * Math.PI * f * ms / 1000.0));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        MNVideoProcessor.getInstance().each(l -> l.OnAudioDataByte(ctx, 1, t, pcm, pcm.length, 0));
    }

    /** One step of a pan/tilt move; at the end of its range the camera reports the command back. */
    private void stepHead(Camera cam) {
        int cmd = move;
        if (cmd < 0) {
            return;
        }
        int dx = cmd == PTZ_LEFT || cmd == PTZ_LEFT_UP || cmd == PTZ_LEFT_DOWN ? -1
                : cmd == PTZ_RIGHT || cmd == PTZ_RIGHT_UP || cmd == PTZ_RIGHT_DOWN ? 1 : 0;
        int dy = cmd == PTZ_UP || cmd == PTZ_LEFT_UP || cmd == PTZ_RIGHT_UP ? -1
                : cmd == PTZ_DOWN || cmd == PTZ_LEFT_DOWN || cmd == PTZ_RIGHT_DOWN ? 1 : 0;
        int pan = cam.pan + dx, tilt = cam.tilt + dy;
        if (Math.abs(pan) > PAN_LIMIT || Math.abs(tilt) > TILT_LIMIT) {
            move = -1;
            ptzReply(cmd, true);
            return;
        }
        cam.pan = pan;
        cam.tilt = tilt;
    }

    /** A pan/tilt command for this (live) task; replies come as OnSessionCtrl MNSCT_YT. */
    public int ptz(int cmd, int preset) {
        Camera cam = Camera.of(sn);
        String id = String.valueOf(preset);
        switch (cmd) {
            case PTZ_STOP:
                move = -1;
                break;
            case PTZ_CENTER:
                move = -1;
                cam.pan = 0;
                cam.tilt = 0;
                ptzReply(PTZ_CENTER, true);
                break;
            case PTZ_SET_PRESET:
                cam.presets.put(id, new int[]{cam.pan, cam.tilt});
                ptzReply(PTZ_SET_PRESET + 2 * preset, true);
                break;
            case PTZ_GOTO_PRESET: {
                int[] p = cam.presets.get(id);
                if (p != null) {
                    cam.pan = p[0];
                    cam.tilt = p[1];
                }
                ptzReply(PTZ_GOTO_PRESET + 2 * preset, p != null);
                break;
            }
            case PTZ_DEL_PRESET:
                ptzReply(PTZ_DEL_PRESET + preset, cam.presets.remove(id) != null);
                break;
            default:
                move = cmd;
        }
        return 0;
    }

    private void ptzReply(int value, boolean ok) {
        String json = "{\"result\":" + ok + ",\"value\":" + value + "}";
        MNVideoProcessor.getInstance().post(50, l -> l.OnSessionCtrl(ctx, 0, SESSION_YT, json, 0));
    }

    /** An encrypted camera's video shows only with its password (the task's, or one the app gave). */
    private void checkPassword(Camera cam) {
        String pwd = cam.getVideoPassword();
        checked = true;
        if (pwd == null) {
            return;
        }
        String tried = password;
        if (tried == null) {
            tried = cam.appPasswords.contains(pwd) || pwd.equals(cam.appPassword) ? pwd : cam.appPassword;
        }
        decryptResult(cam, tried);
    }

    /** The app hands the task a password: checked now if the task already connected. */
    public void setPassword(String pwd) {
        password = pwd;
        if (checked) {
            decryptResult(Camera.of(sn), pwd);
        }
    }

    private void decryptResult(Camera cam, String tried) {
        String pwd = cam.getVideoPassword();
        int status = pwd == null ? 2 : pwd.equals(tried) ? 1 : 0;
        locked = status == 0;
        String given = tried == null ? "" : tried;
        MNEncryptedProcessor.getInstance().post(20,
                l -> l.OnDecryptStatus(ctx, sn, channel, System.currentTimeMillis(), given, status));
    }

    void report(int status, float progress) {
        MNVideoProcessor.getInstance().each(l -> l.OnTaskStatus(ctx, 0, status, progress));
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
