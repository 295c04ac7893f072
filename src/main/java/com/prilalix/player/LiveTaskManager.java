package com.prilalix.player;

import MNSDK.MNJni;

/**
 * Starts the SDK tasks of a live view: the real-play task (video and sound of one channel) and the
 * voice-talk task beside it. Each call replaces the caller's previous task of that kind and returns
 * the new task's context (0 when the SDK refused it).
 */
public class LiveTaskManager {

    public static long startLiveTask(String sn, int channel, int stream, int devType, boolean fourG, long previous) {
        destroy(previous);
        long ctx = MNJni.PrepareTask(new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_REALPLAY.ordinal()), 0);
        MNJni.ConfigRealPlayTask(ctx, sn, channel, stream,
                new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal()));
        if (MNJni.StartTask(ctx) == 0) {
            return ctx;
        }
        destroy(ctx);
        return 0;
    }

    public static long startSpeakerTask(String sn, int channel, long previous) {
        destroy(previous);
        long ctx = MNJni.PrepareTask(new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal()), 0);
        MNJni.ConfigVoiceTalkTask(ctx, sn, channel);
        if (MNJni.StartTask(ctx) == 0) {
            return ctx;
        }
        destroy(ctx);
        return 0;
    }

    private static void destroy(long ctx) {
        if (ctx != 0) {
            MNJni.DestroyTask(ctx);
        }
    }
}
