package com.prilalix.player.video;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Takes a task's decoded frames from the SDK's thread and hands them to the observer on a thread of
 * its own, newest first when the observer falls behind (at most a few frames wait; older ones are
 * dropped). It also counts the stream's bytes for the data-rate readout.
 */
public class VideoRunable implements Runnable {

    private static final int MAX_QUEUED = 3;

    private final OnVideoObserver observer;
    private final ArrayDeque<VideoBean> queue = new ArrayDeque<>();
    private final ArrayDeque<long[]> lastSecond = new ArrayDeque<>();
    private long total;
    private volatile Thread thread;

    public VideoRunable(OnVideoObserver observer) {
        this.observer = observer;
    }

    public synchronized void startRun() {
        if (thread != null) {
            return;
        }
        thread = new Thread(this, "VideoRunable");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stopRun() {
        Thread t = thread;
        thread = null;
        notifyAll();
        if (t != null) {
            t.interrupt();
        }
    }

    public boolean isRunning() {
        return thread != null;
    }

    /** Drops the waiting frames and the byte counts (a new task starts from zero). */
    public synchronized void clearAll() {
        queue.clear();
        lastSecond.clear();
        total = 0;
    }

    /** One frame as the SDK delivers it (see MNSDK.inface.IMNVideoFace.OnVideoDataByte). */
    public void writeVideo(long ctx, int trackId, long timeStamp, int frameType, byte[] data, int dataSize,
                           ByteBuffer y, ByteBuffer u, ByteBuffer v, int lineSizeY, int lineSizeU, int lineSizeV,
                           int width, int height, int quatValue, int quatW, int quatH, int decodeFlag, int layerId,
                           int interLayerPred, int pixelFormat, int rotateDegrees, long picOrderCnt, long pts) {
        if (thread == null || width <= 0 || height <= 0) {
            return;
        }
        ByteBuffer cy = plane(y, lineSizeY, width, height);
        ByteBuffer cu = plane(u, lineSizeU, width / 2, height / 2);
        ByteBuffer cv = plane(v, lineSizeV, width / 2, height / 2);
        synchronized (this) {
            long now = System.currentTimeMillis();
            total += dataSize;
            lastSecond.addLast(new long[]{now, dataSize});
            long perSecond = 0;
            for (Iterator<long[]> it = lastSecond.iterator(); it.hasNext(); ) {
                long[] e = it.next();
                if (now - e[0] > 1000) {
                    it.remove();
                } else {
                    perSecond += e[1];
                }
            }
            if (queue.size() >= MAX_QUEUED) {
                queue.pollFirst();
            }
            queue.addLast(new VideoBean(width, height, cy, cu, cv, timeStamp, perSecond, total));
            notifyAll();
        }
    }

    /** A tightly packed copy of a plane (the SDK's rows may be wider than the picture). */
    private static ByteBuffer plane(ByteBuffer src, int lineSize, int w, int h) {
        ByteBuffer out = ByteBuffer.allocate(w * h);
        int stride = lineSize >= w ? lineSize : w;
        for (int row = 0; row < h && (row * stride + w) <= src.capacity(); row++) {
            ByteBuffer line = src.duplicate();
            line.position(row * stride);
            line.limit(row * stride + w);
            out.put(line);
        }
        out.rewind();
        return out;
    }

    @Override
    public void run() {
        Thread me = Thread.currentThread();
        while (thread == me) {
            VideoBean next;
            synchronized (this) {
                next = queue.pollFirst();
                if (next == null) {
                    try {
                        wait(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
            }
            observer.onRunableVideoData(next);
        }
    }
}
