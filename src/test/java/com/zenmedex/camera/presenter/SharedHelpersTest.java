package com.zenmedex.camera.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.base.MnKitAlarmType;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.DevpushConfigBean;
import com.zenmedex.camera.presenter.viewinface.DevPushconfigView;
import com.zenmedex.camera.presenter.viewinface.UnbindDevView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.cloudstub.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Rule
    public CloudRule cloud = new CloudRule();
    private Store store;
    private Store.User me;

    @Before
    public void login() {
        store = cloud.server.store;
        me = store.newUser("13800000001", "me@example.com", "86", "secret1");
        Constants.access_token = store.newToken(me);
    }

    /** The owner's unbind takes the device off the account; a shared user's only ends the sharing. */
    @Test
    public void unbindAsOwnerAndAsSharedUser() {
        Store.User other = store.newUser("13800000002", "o@example.com", "86", "secret2");
        Store.Device mine = store.addDevice(me, "SN-MINE", "Door", 1);
        mine.sharedWith.add(other.id);
        Store.Device theirs = store.addDevice(other, "SN-THEIRS", "Hall", 1);
        theirs.sharedWith.add(me.id);
        List<Integer> codes = new ArrayList<>();
        UnbindDevHelper helper = new UnbindDevHelper(new UnbindDevView() {
            @Override
            public void onDelDevSucc(BaseBean bean, String sn) {
                codes.add(bean.getCode());
            }

            @Override
            public void onDelDevError(String msg) {
                codes.add(-1);
            }
        });

        helper.unBindDEv("SN-MINE");
        CloudRule.waitFor(() -> codes.size() == 1);
        helper.unBindDEv("SN-THEIRS");
        CloudRule.waitFor(() -> codes.size() == 2);
        helper.unBindDEv("SN-THEIRS");
        CloudRule.waitFor(() -> codes.size() == 3);

        assertEquals(List.of(2000, 2000, 5001), codes);
        assertNull(mine.ownerId);
        assertFalse(mine.sharedWith.contains(other.id));
        assertEquals(other.id, theirs.ownerId);
        assertFalse(theirs.sharedWith.contains(me.id));
    }

    /** Alarm options go to the cloud as a push list and come back as the same options. */
    @Test
    public void pushConfigKeepsTheAlarmOptions() {
        store.addDevice(me, "SN-1", "Door", 1);
        List<Integer> options = new ArrayList<>();
        DevPushconfigHelper helper = new DevPushconfigHelper(new DevPushconfigView() {
            @Override
            public void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean config) {
                options.add(config.getAlarmTypeOptions());
            }

            @Override
            public void onGetDevCfgFailed(String msg) {
                options.add(-1);
            }

            @Override
            public void onSetDevCfgSuc() {
                options.add(0);
            }

            @Override
            public void onSetDevCfgFailed(String msg) {
                options.add(-2);
            }
        });
        int chosen = MnKitAlarmType.Motion_Detection | MnKitAlarmType.Humanoid_Detection | MnKitAlarmType.Call_Detection;

        helper.getV3DevPushConfig("SN-1", 0);
        CloudRule.waitFor(() -> options.size() == 1);
        helper.setDevPushV3Config("SN-1", 0, chosen, 1, 0, new ArrayList<>());
        CloudRule.waitFor(() -> options.size() == 2);
        helper.getV3DevPushConfig("SN-1", 0);
        CloudRule.waitFor(() -> options.size() == 3);

        assertEquals(List.of(MnKitAlarmType.AllAlarm_Detection, 0, chosen), options);
    }
}
