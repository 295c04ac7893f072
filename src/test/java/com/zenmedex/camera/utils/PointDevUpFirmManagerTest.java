package com.zenmedex.camera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dev.config.DevSetInterface;
import com.dev.config.bean.UpgradeStateBean;
import com.google.gson.JsonObject;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.presenter.PointFirmHelper;
import com.zenmedex.cloudstub.Store;

import java.util.ArrayList;
import java.util.List;

import MNSDK.sim.Camera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointDevUpFirmManagerTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    /** An upgrade is reported once, with its outcome; the screen's later timeout report sends nothing. */
    @Test
    public void upgradeIsReportedOnce() {
        Store.User me = cloud.server.store.newUser("13800000009", "up@example.com", "86", "secret1");
        // Setting the shared token makes the app's requests act as this user, so the uploaded
        // report ends up in me.extra.
        Constants.access_token = cloud.server.store.newToken(me);
        PointDevUpFirmManager manager = PointDevUpFirmManager.getInstance();
        manager.addDevFirmPointBean("SN-UP");
        PointDevUpFirmManager.DetailBean record = manager.getSnToDevFirmPoint("SN-UP");
        // The assertions at the end expect this old version unchanged in the stored report.
        record.setOld_version("20200101");
        List<String> seen = new ArrayList<>();
        PointDevUpFirmManager.UpdateStatusUser watcher = manager.getUpdateStatusUser("SN-UP", record,
                new DevSetInterface.GetUpgradeStateBeanCallBack() {
                    @Override
                    public void onGetUpgradeStateBeanBack(UpgradeStateBean bean, String sn) {
                        seen.add(bean.getParams().getState());
                    }

                    @Override
                    public void onGetUpgradeStateBeanBackErr(String sn) {
                    }
                });
        Camera camera = Camera.of("SN-UP");
        // The simulated camera for SN-UP answers the status poll with this state and a progress of
        // 100.
        camera.upgradeState = "Upgrading";
        camera.upgradeProgress = 100;

        watcher.getNewUpdateStatusData("SN-UP");
        CloudRule.waitFor(() -> me.extra.has("firmware_points"));
        okhttp3.Dispatcher calls = com.prilalix.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waiting until the client is idle means the count checked below can only come from calls
        // made by setPointFirmData.
        CloudRule.waitFor(() -> calls.runningCallsCount() == 0);
        // A failed outcome from the screen. The assertions below require that it neither adds a
        // second report nor replaces the successful one.
        record.setResult(false);
        new PointFirmHelper().setPointFirmData("SN-UP", record);
        assertEquals(0, calls.runningCallsCount() + calls.queuedCallsCount()); // nothing was sent

        // Exactly one state reached the callback, so the poll delivered its result once.
        assertEquals(List.of("Upgrading"), seen);
        assertEquals(1, me.extra.getAsJsonArray("firmware_points").size());
        JsonObject report = me.extra.getAsJsonArray("firmware_points").get(0).getAsJsonObject();
        assertTrue(report.get("result").getAsBoolean());
        assertEquals("20200101", report.get("old_version").getAsString());
    }
}
