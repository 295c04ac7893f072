package com.zenmedex.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilalix.player.PrilaLixPlayControl;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.views.NvrViewPager;
import com.zenmedex.cloudstub.Store;

import MNSDK.sim.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveNvrPlayActivityTest extends LiveTestBase {

    /** The players of the page on screen. */
    private static List<PrilaLixPlayControl> tiles(LiveNvrPlayActivity nvr, int page) {
        NvrViewPager pager = nvr.findViewById(R.id.main_viewPager);
        View page0 = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        List<PrilaLixPlayControl> out = new ArrayList<>();
        if (page0 != null) {
            collect(page0.findViewById(R.id.vnr_play_view), out);
        }
        return out;
    }

    private static void collect(View v, List<PrilaLixPlayControl> out) {
        if (v instanceof PrilaLixPlayControl) {
            out.add((PrilaLixPlayControl) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void doubleTap(View v) {
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void recorderShowsFourChannelsAPageAndOneAlone() {
        Store.Device d = device("NVR1", 4, null);
        d.record.addProperty("channels", 8);
        Camera nvr = Camera.of("NVR1");
        nvr.channels = 8;
        for (int i = 0; i < 6; i++) {
            nvr.ipcs.put(i, "IPC" + i);
        }

        LiveNvrPlayActivity live = open(LiveNvrPlayActivity.class, tapFirstCamera());

        CloudRule.waitFor(() -> tiles(live, 0).size() == 4 && tiles(live, 0).stream().allMatch(PrilaLixPlayControl::isRunning));
        NvrViewPager pager = live.findViewById(R.id.main_viewPager);
        pager.setCurrentItem(1);
        CloudRule.waitFor(() -> tiles(live, 1).get(0).isRunning() && tiles(live, 1).get(1).isRunning());
        String noCamera = live.getString(R.string.task_no_ipc_connected);
        CloudRule.waitFor(() -> noCamera.equals(((TextView) tiles(live, 1).get(2).findViewById(R.id.tv_tipmsg)).getText().toString()));
        assertFalse(tiles(live, 0).get(0).isRunning());

        PrilaLixPlayControl channel5 = tiles(live, 1).get(0);
        doubleTap(channel5.findViewById(R.id.glsf_view));
        assertEquals(View.GONE, tiles(live, 1).get(1).getVisibility());
        assertTrue(live.findViewById(R.id.btnVoice).isEnabled());
        doubleTap(channel5.findViewById(R.id.glsf_view));
        assertEquals(View.VISIBLE, tiles(live, 1).get(1).getVisibility());
        assertFalse(live.findViewById(R.id.btnVoice).isEnabled());
    }
}
