/*
 * Stand-in for the camera SDK's Mp4RecordManager: records a task's frames into an MP4 file (JPEG
 * frames, see MNSDK.sim.Mp4) in the app's record folder (Constants.RecordPath, where the app looks
 * for its videos), named as the app asks or by the time. Not the vendor's code.
 */
package MNSDK;

import MNSDK.sim.Jpeg;
import MNSDK.sim.Mp4;
import MNSDK.sim.Task;

import com.zenmedex.camera.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Mp4RecordManager {

    private static final Mp4RecordManager INSTANCE = new Mp4RecordManager();
    private final Map<Long, Mp4> recordings = new ConcurrentHashMap<>();
    /** recordings that ended with their task: the file each left, for a stopRecord that comes after */
    private final Map<Long, String> ended = new ConcurrentHashMap<>();

    public static Mp4RecordManager getInstance() {
        return INSTANCE;
    }

    /** Starts recording the task's frames into RecordPath/name(.mp4); false if no such task or already recording it. */
    public boolean startRecord(String name, long ctx) {
        if (Task.get(ctx) == null || recordings.containsKey(ctx)) {
            return false;
        }
        if (name == null || name.isEmpty()) {
            name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        }
        try {
            recordings.put(ctx, new Mp4(new File(Constants.RecordPath, name.endsWith(".mp4") ? name : name + ".mp4")));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Closes the task's recording: the file's path, or null when nothing was recorded. */
    public String stopRecord(long ctx) {
        Mp4 mp4 = recordings.remove(ctx);
        if (mp4 == null) {
            return ended.remove(ctx);
        }
        if (mp4.frames() == 0) {
            mp4.discard();
            return null;
        }
        try {
            mp4.close(Task.FPS);
            return mp4.file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** A destroyed task's recording ends with it: kept (a later stopRecord still names the file), or, an unfinished download, dropped. */
    public void endRecord(long ctx, boolean keep) {
        if (keep) {
            String path = stopRecord(ctx);
            if (path != null) {
                ended.put(ctx, path);
            }
            return;
        }
        Mp4 mp4 = recordings.remove(ctx);
        if (mp4 != null) {
            mp4.discard();
        }
    }

    public boolean isRecording() {
        return !recordings.isEmpty();
    }

    /** A task's frame (called by the task). */
    public void onFrame(long ctx, byte[] yuv, int w, int h, long timeMs) {
        Mp4 mp4 = recordings.get(ctx);
        if (mp4 == null) {
            return;
        }
        try {
            mp4.add(Jpeg.encode(yuv, w, h), w, h, timeMs);
        } catch (IOException e) {
            recordings.remove(ctx);
            mp4.discard();
        }
    }
}
