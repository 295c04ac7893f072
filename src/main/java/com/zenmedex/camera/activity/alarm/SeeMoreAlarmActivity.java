/*
 * Hosts a single AlarmsFragment inside the main_frame container of its layout and keeps itself in
 * the application-wide activity stack while it lives. onCreate inflates the layout, binds the
 * views, adds the activity to the stack and swaps the fragment in. onDestroy removes the activity
 * from the stack again, so each creation is paired with one removal.
 */
package com.zenmedex.camera.activity.alarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.fragment.AlarmsFragment;

public class SeeMoreAlarmActivity extends AppCompatActivity {

    @Bind(R.id.main_frame)
    FrameLayout mainFrame;
    private AlarmsFragment aFragment;
    private FragmentTransaction transaction;
    private DevicesBean mDevice;
    private boolean isFrist = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seemore_alarm);
        ButterKnife.bind(this);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        aFragment = new AlarmsFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the cost of the change not being restored if the state is later rebuilt.
        transaction.replace(R.id.main_frame, aFragment).commitAllowingStateLoss();
        mDevice = (DevicesBean)getIntent().getSerializableExtra("device_info");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isFrist){
            isFrist = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(SeeMoreAlarmActivity.this);
    }
}
