package com.zenmedex.camera.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MTimerTaskTest {

    private int runs;
    private int finished;

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** postDelayed(interval, n) ticks n times, then finishes; a stop in the last tick cancels the finish. */
    @Test
    public void ticksThenFinishesUnlessStopped() {
        MTimerTask[] task = new MTimerTask[1];
        task[0] = new MTimerTask(new MTimerTask.OnTimerListener() {
            @Override
            public void OnTimerRun() {
                runs++;
                if (runs == 5) {
                    task[0].stopPostDelay();
                }
            }

            @Override
            public void OnTimerFinished() {
                finished++;
            }
        });

        task[0].postDelayed(100, 3);
        idle(250);
        assertEquals(2, runs);
        assertEquals(0, finished);
        idle(1000);
        assertEquals(3, runs);
        assertEquals(1, finished);

        task[0].postDelayed(100, 2);
        idle(1000);
        assertEquals(5, runs);
        assertEquals(1, finished);
    }
}
