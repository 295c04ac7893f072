package com.zenmedex.camera;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zenmedex.camera.fragment.AlarmsFragment;
import com.zenmedex.camera.fragment.CameraFragment;

import java.util.List;

/**
 * The main screen after login: the account's device list. Other screens call the refresh methods
 * when something the list shows has changed. The bottom tabs switch pages: devices, messages (the
 * Me and family tabs join with their issues).
 */
public class HomeActivity extends AppCompatActivity {

    private static HomeActivity instance;

    /** the type of the device whose row action ran last (set by the device list) */
    public static int devType;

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
        cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.home_content);
        if (cameraFragment == null) {
            cameraFragment = new CameraFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_content, cameraFragment).commit();
        }
        findViewById(R.id.home_tab_devices).setOnClickListener(v -> showTab(cameraFragment, v.getId()));
        findViewById(R.id.home_tab_msg).setOnClickListener(v -> {
            if (alarmsFragment == null) {
                alarmsFragment = new AlarmsFragment();
            }
            showTab(alarmsFragment, v.getId());
        });
    }

    /** Shows a tab's page in home_content (the other pages are hidden) and marks its tab. */
    private void showTab(Fragment page, int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment other : getSupportFragmentManager().getFragments()) {
            if (other != page) {
                transaction.hide(other);
            }
        }
        if (!page.isAdded()) {
            transaction.add(R.id.home_content, page);
        }
        transaction.show(page).commit();
        android.view.ViewGroup tabs = findViewById(R.id.home_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
                    tabs.getChildAt(i).getId() == tabId ? R.color.style_blue_2_color : R.color.style_dark_text_color));
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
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

    /** The account's push switch changed; it shows on the Me tab, which joins later. */
    public void refreshUserPushEnable() {
    }
}
