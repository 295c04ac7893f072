/*
 * Replacement for the sound-wave pairing SDK (voice.encoder, not published): plays a DataEncoder
 * symbol sequence as tones (symbol i = frequency i of setFreqs, 50 ms each, 16-bit mono 44.1 kHz)
 * through an AudioTrack. play() returns when the message (and the silence after it) has played.
 * In the simulation the sound reaches the cameras waiting to be set up (MNSDK.sim.Pairing.hear)
 * as it would through the air. Written from the app's calls.
 */
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class VoicePlayer {

    public static final int SAMPLE_RATE = 44100;
    public static final int TONE_MS = 50;

    private int playerType;
    private int[] freqs = new int[0];
    private VoicePlayerListener listener;
    private volatile boolean stopped;
    private volatile AudioTrack track;

    public void setPlayerType(int type) {
        playerType = type;
    }

    public void setFreqs(int[] frequencies) {
        freqs = frequencies.clone();
    }

    public void setListener(VoicePlayerListener l) {
        listener = l;
    }

    /** Plays the message `repeat` times, each followed by intervalMs of silence. */
    public void play(String data, int repeat, int intervalMs) {
        stopped = false;
        if (listener != null) {
            listener.onPlayStart(this);
        }
        short[] tones = tones(data);
        int buffer = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioTrack out = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, buffer, AudioTrack.MODE_STREAM);
        track = out;
        out.play();
        short[] silence = new short[SAMPLE_RATE * Math.max(intervalMs, 0) / 1000];
        for (int i = 0; i < Math.max(repeat, 1) && !stopped; i++) {
            write(out, tones);
            if (!stopped) {
                MNSDK.sim.Pairing.hear(tones, SAMPLE_RATE);
            }
            write(out, silence);
        }
        out.stop();
        out.release();
        track = null;
        if (listener != null) {
            listener.onPlayEnd(this);
        }
    }

    public void stop() {
        stopped = true;
        AudioTrack out = track;
        if (out != null) {
            try {
                out.pause();
                out.flush();
            } catch (IllegalStateException e) {
                // already released
            }
        }
    }

    /** A sine tone per symbol, faded in and out over 5 ms so the changes do not click. */
    private short[] tones(String data) {
        int n = SAMPLE_RATE * TONE_MS / 1000, fade = SAMPLE_RATE / 200;
        short[] pcm = new short[data.length() * n];
        for (int s = 0; s < data.length(); s++) {
            int index = DataEncoder.SYMBOLS.indexOf(data.charAt(s));
            if (index < 0 || index >= freqs.length) {
                continue;
            }
            double step = 2 * Math.PI * freqs[index] / SAMPLE_RATE;
            for (int i = 0; i < n; i++) {
                double gain = Math.min(1, Math.min(i, n - 1 - i) / (double) fade);
                pcm[s * n + i] = (short) (Math.sin(step * i) * gain * 20000);
            }
        }
        return pcm;
    }

    private void write(AudioTrack out, short[] pcm) {
        byte[] bytes = new byte[8192];
        for (int i = 0; i < pcm.length && !stopped; ) {
            int count = Math.min(bytes.length / 2, pcm.length - i);
            for (int k = 0; k < count; k++) {
                bytes[2 * k] = (byte) pcm[i + k];
                bytes[2 * k + 1] = (byte) (pcm[i + k] >> 8);
            }
            out.write(bytes, 0, count * 2);
            i += count;
        }
    }
}
