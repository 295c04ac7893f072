package com.zenmedex.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallavel.ruler.RulerView;
import com.zenmedex.camera.ClickGuard;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.cloudstub.Store;

import MNSDK.MNJni;
import MNSDK.sim.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class RulerAcrdActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();
    private ActivityController<RulerAcrdActivity> controller;
    private DevicesBean device;

    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Before
    public void setUp() {
        Camera.reset();
        ClickGuard.open();
        Store store = cloud.server.store;
        Store.User user = store.newUser("13800000001", null, "86", "secret1");
        Constants.access_token = store.newToken(user);
        Store.Device d = store.addDevice(user, "SN1", "Porch", 1);
        device = new Gson().fromJson("{id:'" + d.id + "',sn:'SN1',dev_name:'Porch',type:1,online:1,authority:0}", DevicesBean.class);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A tap as a person makes it: not within 100 ms of the last one (the screen drops those). */
    private static void tap(RulerAcrdActivity ruler, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        try {
            Thread.sleep(110);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ruler.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private RulerAcrdActivity open() {
        Intent intent = new Intent().putExtra("device_info", device);
        controller = Robolectric.buildActivity(RulerAcrdActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void cloudPlaybackShowsTheDaysAlarmClipsAndRecordingAndPlaysTheLast() {
        cloud.server.store.devices.get("SN1").record.addProperty("cloud_end_time", System.currentTimeMillis() + 86400000L);
        Camera.of("SN1").alarm(0, 8, 0, today(0, 5));
        Camera.of("SN1").alarm(0, 11, 0, today(0, 40));
        Camera.of("SN1").uploadRecording(0, today(0, 20), today(0, 30));

        RulerAcrdActivity ruler = open();
        tap(ruler, R.id.tv_cloud_playback);

        RulerView view = ruler.findViewById(R.id.ruler_view_cloud);
        CloudRule.waitFor(() -> view.getVedioTimeSlot().size() == 3);
        TextView time = ruler.findViewById(R.id.result_text_cloud);
        CloudRule.waitFor(() -> time.getText().toString().contains(" 00:40:"));
        CloudRule.waitFor(() -> MNJni.GetTaskType(ruler.mnPlayControl.getVideoTaskContext()) == 3);
    }

    @Test
    public void cardPlaybackShowsTheDaysRecordingsAndPlaysTheLast() {
        Camera.of("SN1").recordToCard(0, today(0, 10), today(0, 20), 0);
        Camera.of("SN1").recordToCard(0, today(0, 30), today(0, 35), 8);

        RulerAcrdActivity ruler = open();

        RulerView view = ruler.findViewById(R.id.ruler_view);
        CloudRule.waitFor(() -> view.getVedioTimeSlot().size() == 2);
        TextView time = ruler.findViewById(R.id.result_text);
        CloudRule.waitFor(() -> time.getText().toString().contains(" 00:30:"));
        CloudRule.waitFor(() -> MNJni.GetTaskType(ruler.mnPlayControl.getVideoTaskContext()) == 1);
    }
}
