package com.prilalix.player.audio;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Hands a task's sound (PCM blocks from the SDK's thread) to the observer on a thread of its own,
 * so that writing to the audio track never holds up the SDK. Blocks that come while it is stopped
 * are dropped.
 */
public class AudioRunable implements Runnable {

    private static final int MAX_QUEUED = 50;

    private final OnAudioObserver observer;
    private final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();
    private volatile Thread thread;

    public AudioRunable(OnAudioObserver observer) {
        this.observer = observer;
    }

    public synchronized void startRun() {
        if (thread != null) {
            return;
        }
        thread = new Thread(this, "AudioRunable");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stopRun() {
        Thread t = thread;
        thread = null;
        queue.clear();
        if (t != null) {
            t.interrupt();
        }
    }

    public boolean isRunning() {
        return thread != null;
    }

    public void writeAudio(long ctx, int type, long timestamp, byte[] pcm, int length, int ret) {
        if (thread == null) {
            return;
        }
        if (queue.size() >= MAX_QUEUED) {
            queue.poll();
        }
        queue.offer(new Object[]{ctx, type, timestamp, pcm, length, ret});
    }

    @Override
    public void run() {
        Thread me = Thread.currentThread();
        while (thread == me) {
            try {
                Object[] a = queue.poll(100, TimeUnit.MILLISECONDS);
                if (a != null && thread == me) {
                    observer.onRunableAudioData((Long) a[0], (Integer) a[1], (Long) a[2], (byte[]) a[3], (Integer) a[4],
                            (Integer) a[5]);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
