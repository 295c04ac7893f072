/*
 * Checks the rules live view enforces around its controls. Controls are refused before the video
 * runs, a sharing user may not open settings, recording blocks stream changes and leaving, video
 * stops when the camera drops off, and the alert-mode icon follows the camera's reply. The tests
 * also cover signing in again after recreation and PTZ preset saving, including slot choice, retry
 * after a failed list fetch, a full list and a preset the camera does not know. Setup comes from
 * LiveTestBase; presets are put on the stub cloud over HTTP before the screen opens.
 */
package com.zenmedex.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.cloudstub.Store;

import MNSDK.sim.Camera;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRulesTest extends LiveTestBase {

    /**
     * Lenient Gson JSON giving the device the PTZ ability, which is what brings up the preset
     * controls in these tests.
     */
    private static final String PTZ = "{otherAbility:{ptz:1}}";

    @Test
    public void controlsWaitForTheVideoAndSharedUsersCannotChangeSettings() {
        // A second user owns the camera and shares it with the signed-in user, so the viewer is
        // not the owner.
        Store.User owner = store.newUser("13800000002", null, "86", "secret2");
        Store.Device d = store.addDevice(owner, "SN1", "Shop", 1);
        d.sharedWith.add(user.id);
        // Offline, so the video never starts and the controls stay in their before-live state.
        Camera.of("SN1").setOnline(false);
        LivePlayActivity live = openLive();

        tap(live, R.id.btnVoice);
        toast(R.string.task_prelive);
        tap(live, R.id.iv_switch_stream);
        toast(R.string.task_prelive);
        // Settings are refused for the sharing user with the no-right toast.
        tap(live, R.id.live_set);
        toast(R.string.Err_NoRight);
    }

    @Test
    public void whileRecordingTheStreamStaysAndTheScreenStaysOpen() throws Exception {
        device("SN1", 1, null);
        LivePlayActivity live = watching();
        tap(live, R.id.btnVideoTape);
        toast(R.string.task_videoing);

        tap(live, R.id.iv_switch_stream);
        toast(R.string.tv_recording_please_stop_and_try);
        // The tag stays "0", so the stream was not switched while recording.
        assertEquals("0", live.findViewById(R.id.iv_switch_stream).getTag());
        // An empty toast replaces the latest toast text, so the check after the back key proves
        // that a fresh warning was shown.
        com.zenmedex.camera.utils.ToastUtils.MyToast("");
        // This waits out the same gap between taps that tap() uses, so the back key is not dropped
        // as too quick.
        Thread.sleep(160);
        // The back key is sent straight to onKeyDown; while recording, the screen must warn and
        // stay open.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        toast(R.string.tv_recording_please_stop_and_try);
        assertFalse(live.isFinishing());
    }

    @Test
    public void videoStopsWhenTheCameraDropsOff() {
        device("SN1", 1, null);
        LivePlayActivity live = watching();

        // The camera drops off while the video is running, not before the screen opens.
        Camera.of("SN1").setOnline(false);

        CloudRule.waitFor(() -> live.getString(R.string.task_offline).equals(text(live, R.id.tv_tipmsg)));
        assertFalse(player(live).isRunning());
    }

    /** The owner of a 4G camera that has an alert mode is offered it; other cameras are not. */
    @Test
    public void alertModeIsOfferedFor4GCamerasThatHaveIt() {
        device("SN1", 1, "{fourgAbility:{fourgEnable:1}}");
        // The camera first reports that it has no alert mode.
        Camera.of("SN1").set("ProductDefinition.SupportAlertMode", new com.google.gson.JsonPrimitive(false));
        LivePlayActivity none = openLive();
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        // Only a tunnel reply whose JSON contains "definition" counts. compareAndSet from false
        // keeps the flag true once it is set.
        MNSDK.inface.IMNEtsTunnelFace ear = (sn, json, code) -> answered.compareAndSet(false, json.contains("definition"));
        MNSDK.MNEtsTtunelProcessor.getInstance().register(ear); // after the screen's own listener
        CloudRule.waitFor(answered::get); // the camera has said it has none
        MNSDK.MNEtsTtunelProcessor.getInstance().unregister(ear);
        // The icon is checked only after the reply was heard, so GONE is the screen's decision and
        // not a reply still on its way.
        assertEquals(View.GONE, none.findViewById(R.id.iv_choose_alart).getVisibility());

        // Now the camera reports an alert mode, and a second live screen opens against it.
        Camera.of("SN1").set("ProductDefinition.SupportAlertMode", new com.google.gson.JsonPrimitive(true));
        LivePlayActivity live = watching();
        CloudRule.waitFor(() -> live.findViewById(R.id.iv_choose_alart).getVisibility() == View.VISIBLE);
    }

    /** Brought back after the process was killed, live signs in to the device service again with the stored account. */
    @Test
    public void restoredLiveSignsInAgain() {
        device("SN1", 1, null);
        // The user id is stored where a restored screen can read the account back.
        com.zenmedex.camera.utils.SharedPreferUtils.write("Info_Login", "USER_ID", user.id);
        openLive();
        // Signing the SDK out first means that a connection status of 1 afterwards can only come
        // from the recreated screen signing in again.
        MNSDK.MNJni.Logout();

        // last is the controller of the live screen opened just above.
        last.recreate();

        CloudRule.waitFor(() -> MNSDK.MNJni.GetP2pConnectionStatus() == 1);
    }

    @Test
    public void newPresetTakesTheLowestFreeSlot() throws Exception {
        Store.Device d = device("SN1", 1, PTZ);
        // Slots 0 and 2 are taken, so the lowest free slot is 1.
        savePreset(d, "0", "Door");
        savePreset(d, "2", "Yard");
        LivePlayActivity live = watching();

        tap(live, R.id.tv_ztp_collect);

        Intent[] next = new Intent[1];
        // A one-element array holds the intent, because the lambda cannot assign a local variable.
        // The wait ends once some activity has been started.
        CloudRule.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("1", next[0].getStringExtra("positionId"));
    }

    /** Saving a preset whose list could not be fetched can be tried again once the cloud answers. */
    @Test
    public void presetSavingCanBeRetriedAfterTheListFailed() throws Exception {
        device("SN1", 1, PTZ);
        // The home list is loaded while the cloud host is still reachable; only the live screen's
        // preset calls go to the refused port.
        Intent start = tapFirstCamera();
        // Port 1 on localhost refuses the connection, so the preset list fetch fails.
        com.zenmedex.camera.ServerApi.setHost("http://127.0.0.1:1");
        LivePlayActivity live = open(LivePlayActivity.class, start);
        CloudRule.waitFor(() -> player(live).isRunning());

        tap(live, R.id.tv_ztp_collect);
        okhttp3.Dispatcher calls = com.prilalix.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // No running calls left means the refused request has finished and its failure reached the
        // screen.
        CloudRule.waitFor(() -> calls.runningCallsCount() == 0); // the connection was refused, and the screen heard it
        // The stub cloud's own port is restored before the second tap.
        com.zenmedex.camera.ServerApi.setHost("http://127.0.0.1:" + cloud.server.port());
        tap(live, R.id.tv_ztp_collect);

        Intent[] next = new Intent[1];
        CloudRule.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The list is empty on the cloud, so the retry picks slot 0.
        assertEquals("0", next[0].getStringExtra("positionId"));
    }

    @Test
    public void fullPresetListTakesNoMore() throws Exception {
        Store.Device d = device("SN1", 1, PTZ);
        // Slots 0 to 5 are filled, which the screen treats as a full list.
        for (int i = 0; i < 6; i++) {
            savePreset(d, String.valueOf(i), "P" + i);
        }
        LivePlayActivity live = watching();

        tap(live, R.id.tv_ztp_collect);

        toast(R.string.preset_point_full);
    }

    @Test
    public void presetTheCameraDoesNotKnowIsRefused() throws Exception {
        Store.Device d = device("SN1", 1, PTZ);
        // Slot 3 exists only on the cloud, and nothing tells the simulated camera about it.
        savePreset(d, "3", "Lost");
        LivePlayActivity live = watching();
        tap(live, R.id.tv_tab_location);
        android.support.v7.widget.RecyclerView presets = live.findViewById(R.id.rv_location);
        CloudRule.waitFor(() -> presets.getAdapter().getItemCount() == 1);
        // The list has to be measured and laid out in the test, because
        // findViewHolderForAdapterPosition returns null for a list with no layout.
        presets.measure(0, 0);
        presets.layout(0, 0, 1080, 600);

        presets.findViewHolderForAdapterPosition(0).itemView.performClick();

        toast(R.string.net_err_and_try);
    }
}
