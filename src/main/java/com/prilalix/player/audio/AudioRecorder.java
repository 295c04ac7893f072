package com.prilalix.player.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import MNSDK.MNJni;

/**
 * The phone's microphone while talking to a camera: 8 kHz mono 16-bit PCM read on a thread of its
 * own and sent into the voice-talk task, with its loudness reported to the volume listener. Mode 1
 * is hold-to-talk, 2 two-way talk (the recorder then uses voice communication, so the phone can
 * cancel the camera's sound that comes back).
 */
public class AudioRecorder implements Runnable {

    private static final int RATE = 8000;

    private OnVolumeListener volumeListener;
    private volatile AudioRecord recorder;
    private volatile Thread thread;
    private long talkCtx;

    public void setOnVolumeListener(OnVolumeListener listener) {
        volumeListener = listener;
    }

    public synchronized void Start(long talkCtx, int mode) {
        Stop();
        this.talkCtx = talkCtx;
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), RATE / 5);
        try {
            recorder = new AudioRecord(mode == 2 ? MediaRecorder.AudioSource.VOICE_COMMUNICATION
                    : MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            recorder.startRecording();
        } catch (RuntimeException e) {
            // no microphone (or no permission): nothing to send
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            return;
        }
        thread = new Thread(this, "AudioRecorder");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void Stop() {
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
        }
        AudioRecord r = recorder;
        recorder = null;
        if (r != null) {
            try {
                r.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            r.release();
        }
    }

    /** The recorder while talking, else null. */
    public AudioRecord get_recorder() {
        return recorder;
    }

    /** The recorder's audio session, so that playback can share it (echo cancelling). */
    public int getD() {
        AudioRecord r = recorder;
        return r == null ? 0 : r.getAudioSessionId();
    }

    @Override
    public void run() {
        Thread me = Thread.currentThread();
        byte[] pcm = new byte[RATE / 25 * 2]; // 40 ms
        while (thread == me) {
            AudioRecord r = recorder;
            int n = r == null ? -1 : r.read(pcm, 0, pcm.length);
            if (n <= 0) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            MNJni.SendVoiceTalkData(talkCtx, pcm, n);
            OnVolumeListener l = volumeListener;
            if (l != null) {
                l.onVolumeBack(decibels(pcm, n));
            }
        }
    }

    private static int decibels(byte[] pcm, int n) {
        double sum = 0;
        for (int i = 0; i + 1 < n; i += 2) {
            short s = (short) ((pcm[i] & 0xff) | pcm[i + 1] << 8);
            sum += s * (double) s;
        }
        double mean = sum / Math.max(1, n / 2);
        return mean < 1 ? 0 : (int) (10 * Math.log10(mean));
    }
}
