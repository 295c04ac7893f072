package com.zenmedex.camera;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zenmedex.camera.activity.alarm.CloudPlayActivity;
import com.zenmedex.camera.fragment.AlarmsFragment;
import com.zenmedex.camera.fragment.CameraFragment;
import com.zenmedex.camera.fragment.IntelligentFragment;
import com.zenmedex.camera.fragment.PersonalFragment;
import com.zenmedex.camera.modules.ring.RingPlayTaskActivity;
import com.zenmedex.camera.utils.Constants;

import java.util.List;

import MNSDK.MNAPPIDMProcessor;
import MNSDK.inface.IMNAPPIDMFace;

/**
 * The main screen after login: the account's device list, the smart (family face library) and Me
 * tabs, switched by the tab bar. Other screens call the refresh methods when something the list
 * shows has changed. The messages tab shows the alarm messages.
 */
public class HomeActivity extends AppCompatActivity {

    private static HomeActivity instance;

    /** the type of the device whose row action ran last (set by the device list) */
    public static int devType;

    /** keeps the device service's login state, which live view waits for before it links */
    private final IMNAPPIDMFace idmStatus = status -> Constants.IDM_STATUS = status;
    private CameraFragment cameraFragment;
    /** the messages tab, made when first shown */
    private AlarmsFragment alarmsFragment;

    /**
     * The running main screen, or null when there is none.
     */
    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        MNAPPIDMProcessor.getInstance().register(idmStatus);
        cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentByTag(CameraFragment.class.getName());
        if (cameraFragment == null) {
            cameraFragment = new CameraFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_content, cameraFragment, CameraFragment.class.getName()).commit();
        }
        alarmsFragment = (AlarmsFragment) getSupportFragmentManager().findFragmentByTag(AlarmsFragment.class.getName());
        findViewById(R.id.home_tab_devices).setOnClickListener(v -> showTab(cameraFragment, v));
        findViewById(R.id.home_tab_msg).setOnClickListener(v -> {
            if (alarmsFragment == null) {
                alarmsFragment = new AlarmsFragment();
            }
            showTab(alarmsFragment, v);
        });
        findViewById(R.id.home_tab_smart).setOnClickListener(v -> {
            Fragment smart = getSupportFragmentManager().findFragmentByTag(IntelligentFragment.class.getName());
            showTab(smart != null ? smart : IntelligentFragment.newInstance(), v);
        });
        findViewById(R.id.home_tab_me).setOnClickListener(v -> {
            Fragment me = getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName());
            showTab(me != null ? me : PersonalFragment.newInstance(), v);
        });
        findViewById(R.id.home_tab_devices).setSelected(true);
        // an answered doorbell call that started the app goes on to the doorbell's live view
        if ("yes".equals(getIntent().getStringExtra("FromRingActivity"))) {
            startActivity(new Intent(this, RingPlayTaskActivity.class).putExtras(getIntent()));
        } else if (getIntent().hasExtra("push_info")) {
            // a tapped alarm push (PushReceiverTools) goes on to its alarm
            startActivity(new Intent(this, CloudPlayActivity.class).putExtras(getIntent()));
        }
    }

    /** Shows the tab's page (added the first time), hides the other pages, marks its button. */
    private void showTab(Fragment page, View button) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != page) {
                transaction.hide(f);
            }
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.home_content, page, page.getClass().getName());
        }
        transaction.commit();
        ViewGroup tabs = findViewById(R.id.home_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == button);
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        MNAPPIDMProcessor.getInstance().unregister(idmStatus);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 0: the devices changed (name, cover, card, firmware, cloud storage, password): reload the
     * list; 1: the alarms changed (the messages tab reloads).
     */
    public void refresh(int type) {
        if (type == 0) {
            cameraFragment.onRefresh();
        } else if (type == 1 && alarmsFragment != null) {
            alarmsFragment.onRefresh();
        }
    }

    /** Badges that the rows read from the preferences (card, firmware, signal) changed. */
    public void refreshNotify() {
        cameraFragment.refreshList();
    }

    /** A device changed; the tabs that show devices redraw (the device list here). */
    public void refreshDev(boolean changed) {
        cameraFragment.refreshList();
    }

    /** New snapshots were taken. */
    public void refreshDevImage() {
        cameraFragment.refreshDevImage();
    }

    /** A sleeping device woke up. */
    public void refreshWakeToOnline(String sn) {
        cameraFragment.setDevOnline(sn);
    }

    /** These alarms were read: the unread marks of the rows are fetched again. */
    public void refreshCloud(List<String> alarmIds) {
        cameraFragment.refreshCoverStore();
        if (alarmsFragment != null) {
            alarmsFragment.refreshCloud(alarmIds);
        }
    }

    /** Alarms came or were read: the unread marks of the rows are fetched again. */
    public void refreshAlarmNotify() {
        cameraFragment.refreshCoverStore();
        if (alarmsFragment != null) {
            alarmsFragment.onRefresh();
        }
    }

    /** The account's arming mode changed; no page of the home screen shows it (general settings does). */
    public void refreshUserPushEnable() {
    }
}
