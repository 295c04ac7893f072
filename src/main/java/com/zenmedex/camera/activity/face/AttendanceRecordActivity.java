/*
 * Shows one device's attendance punch records for a day picked on a calendar. onCreate reads the
 * device, sets up the record list and its adapter, and labels the calendar's current date. Each
 * date selection builds that day's start and end times, creates the FaceGroupManager on first use
 * and asks it for punch records in that range. The records come back through onPunchRecordBack
 * into the adapter, and tapping one opens RecordDetailsActivity behind the shared
 * Constants.ISCLICK flag, which onStop sets back to true.
 */
package com.zenmedex.camera.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarviewproject.group.GroupItemDecoration;
import com.haibin.calendarviewproject.group.GroupRecyclerView;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.PunchRecordAdapter;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.attendance.AdBaseBean;
import com.zenmedex.camera.bean.attendance.AdCreatePerson;
import com.zenmedex.camera.bean.attendance.AdPersonsBean;
import com.zenmedex.camera.bean.attendance.PunchRecordBean;
import com.zenmedex.camera.tools.FaceGroupManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import java.util.List;

/**
 * @Description: 考勤记录
 */
public class AttendanceRecordActivity extends AppCompatActivity implements
        CalendarView.OnDateSelectedListener, PunchRecordAdapter.OnItemClickLinstener {

    //日期所在
    @Bind(R.id.tv_month_day)
    TextView tvMonthDay;
    @Bind(R.id.rl_tool)
    RelativeLayout rlTool;
    //日历
    @Bind(R.id.calendarView)
    CalendarView mCalendarView;
    //时间段
    @Bind(R.id.recyclerView)
    GroupRecyclerView mRecyclerView;
    //日历布局
    @Bind(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.activity_base_title_rl)
    RelativeLayout activityBaseTitleRl;
    /**
     * faceGroupManager stays null until the first date selection creates it in initFaceManager.
     */
    private PunchRecordAdapter mAdapter;
    private DevicesBean mDevicesBean;
    private FaceGroupManager faceGroupManager;
    //记录位置
    private int mYear;
    private int mMonth;
    private int mDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_record);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);//黑色  false:白色
        StatusBarUtil.setPaddingSmart(this, activityBaseTitleRl);
        //把Activity添加到堆栈
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        // The device is read under "device_info", the same key used when it is passed on to
        // RecordDetailsActivity.
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("device_info");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());
        mAdapter = new PunchRecordAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLinstener(this);
        mRecyclerView.notifyDataSetChanged();//是否刷新

        mCalendarView.setOnDateSelectedListener(this);

        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();
        // %04d and %02d zero-pad the numbers, so month 3 and day 7 print as 03 and 07 in the
        // label.
        String day = String.format("%04d-%02d-%02d", mYear, mMonth, mDay);
        tvMonthDay.setText(day);

    }

    /**
     * Builds the manager only once, for the device's serial, and later calls reuse it. Only
     * onPunchRecordBack acts; the other callbacks, onError included, are empty, so a failed search
     * leaves the list as it was.
     */
    private void initFaceManager() {
        if (faceGroupManager == null) {
            faceGroupManager = new FaceGroupManager(mDevicesBean.getSn(), new FaceGroupManager.OnFaceGroupInterface() {
                @Override
                public void onGroupId(String adDeviceGroupBean) {

                }

                @Override
                public void onError(FaceGroupManager.ACTION groupManager) {

                }

                @Override
                public void onGroupPersonsBack(AdPersonsBean adPersonsBean) {

                }

                @Override
                public void onGetPersonBack(AdPersonsBean adPersonsBean) {

                }

                @Override
                public void onCreatePersonBack(AdCreatePerson adCreatePerson) {

                }

                @Override
                public void onModifyPerson(AdBaseBean adBaseBeans) {

                }

                @Override
                public void onDelPersonBack(AdBaseBean adBaseBeans) {

                }

                @Override
                public void onDelFaceBack(AdBaseBean adBaseBeans) {

                }

                @Override
                public void onPunchRecordBack(List<PunchRecordBean> records) {
                    // Hands the records returned for the requested range to the adapter for
                    // display.
                    mAdapter.setData(records);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is created lazily, so it may not exist if no date was ever selected.
        if (faceGroupManager != null) {
            faceGroupManager.release();
        }
        //把Activity从堆栈中去掉
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when RecordDetailsActivity covers this screen, so the flag that
        // OnItemClick cleared is true again when the user comes back.
        Constants.ISCLICK = true;
    }

    @OnClick({R.id.iv_back,  R.id.tv_month_day})
    public void onViewClicked(View view) {
        // Only the back icon has a case here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //条目
    @Override
    public void OnItemClick(PunchRecordBean bean) {
        // Clearing the flag before startActivity stops a second quick tap from opening another
        // detail screen before this one stops.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            Intent intent = new Intent(this, RecordDetailsActivity.class);
            intent.putExtra("device_info", mDevicesBean);
            intent.putExtra("punch_record", bean);
            startActivity(intent);
        }
    }

    //日历
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();

        //显示时间
        String day = String.format("%04d-%02d-%02d", mYear, mMonth, mDay);
        tvMonthDay.setText(day);
        //考勤记录
        String startTime = String.format("%04d-%02d-%02d %02d:%02d:%02d", mYear, mMonth, mDay, 0, 0, 0);
        String endTime = String.format("%04d-%02d-%02d %02d:%02d:%02d", mYear, mMonth, mDay, 23, 59, 59);
        // The manager must exist before the search call, so the first selection creates it here.
        initFaceManager();
        faceGroupManager.searchPunchRecord(startTime,endTime);
    }
}
