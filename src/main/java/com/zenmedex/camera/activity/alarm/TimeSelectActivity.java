/*
 * Lets the user pick a day on a calendar and an hour and minute on two scroll wheels, then hands
 * the choice back to the caller as a result. The launching intent supplies the device, a cloud
 * flag, the current time used as the preselected day, and optional day keys to mark as having
 * alarms. When the cloud flag is set, the activity also asks the helper for alarm days over the
 * last 30 days and replaces the marks through the AlarmExistByTimeView callbacks. The wheel
 * listeners keep hour and minute in fields that onClick reads when OK is pressed.
 */
package com.zenmedex.camera.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmExistBean;
import com.zenmedex.camera.presenter.AlarmExistByTimeHelper;
import com.zenmedex.camera.presenter.viewinface.AlarmExistByTimeView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.widget.calendar.CalendarBean;
import com.zenmedex.camera.widget.calendar.MCalendarView;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TimeSelectActivity extends AppCompatActivity implements AlarmExistByTimeView {
    private String TAG = TimeSelectActivity.class.getSimpleName();

    @Bind(R.id.calendarView)    MCalendarView calendarView;
    @Bind(R.id.picker_start_hour)   LoopView pickerStartHour;
    @Bind(R.id.picker_start_minute)   LoopView pickerStartMinute;
    @Bind(R.id.tv_cancel)   TextView tvCancel;
    @Bind(R.id.tv_title)   TextView tvTitle;
    @Bind(R.id.tv_ok)   TextView tvOk;
    @Bind(R.id.rl_title_lay)    RelativeLayout rlTitleLay;
    private LoadingDialog dialog;
    private AlarmExistByTimeHelper alarmExistHelper;
    private boolean isCloudVideo = false;
    private DevicesBean mDevice;
    private String currentTime = null;
    private ArrayList<String> mSns = new ArrayList<>();
    private ArrayList <String> hourS = new ArrayList <>();
    private ArrayList <String> minuteS = new ArrayList <>();
    private int hour = 0;
    private int minute = 0;

    /**
     * Keys are day strings; for days passed in ymd_keys only the key matters and the value is an
     * empty bean, while the server reply stores its full beans.
     */
    private ConcurrentMap<String, AlarmExistBean.AlarmsForDatesBean> hadAlarmMap = new ConcurrentHashMap <>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);
        ButterKnife.bind(this);

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(TimeSelectActivity.this, rlTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        calendarView.setAllTimeVisibity(false);

        dialog = new LoadingDialog(TimeSelectActivity.this);
        dialog.setTimeOut(10 * 1000);
        // initData must run after the dialog is created, because the cloud branch shows it before
        // starting the query.
        initData();

        initLoopData();
    }

    private void initData() {
        mDevice = (DevicesBean)getIntent().getSerializableExtra("device_info");
        isCloudVideo = getIntent().getBooleanExtra("cloud_video",false);
        currentTime = getIntent().getStringExtra("current_time");
        // ymd_keys is optional; without it the calendar shows no marks until a cloud reply
        // arrives.
        List<String> hadAlarmMonth = getIntent().getStringArrayListExtra("ymd_keys");

        if(hadAlarmMonth != null){
            hadAlarmMap.clear();
            for (String ymd : hadAlarmMonth) {
                AlarmExistBean.AlarmsForDatesBean alarmsForDatesBean = new AlarmExistBean.AlarmsForDatesBean();
                hadAlarmMap.put(ymd , alarmsForDatesBean);
            }
            calendarView.setHadAlarm(hadAlarmMap);
        }


        CalendarBean selectDay = new CalendarBean();
        // current_time must be present and begin with a hyphen-separated year-month-day part
        // followed by a space; only that first token is parsed, so the time of day is ignored and
        // the wheels still start at 00:00.
        String currentYMDTimes[] = currentTime.split(" ");
        String currentYMDTime[] = currentYMDTimes[0].split("-");
        selectDay.year = Integer.valueOf(currentYMDTime[0]);
        selectDay.month = Integer.valueOf(currentYMDTime[1]);
        selectDay.day = Integer.valueOf(currentYMDTime[2]);

        calendarView.setSelectDay(selectDay);
        if (isCloudVideo) {// the cloud's days with alarms (last 30 days) are marked
            mSns.add(mDevice.getSn());
            alarmExistHelper = new AlarmExistByTimeHelper(this);
            dialog.show();
            // The window start is now minus 30 * 24 * 3600 * 1000L = 2,592,000,000 ms; the long
            // literal matters because that product exceeds the int maximum of 2,147,483,647. The
            // dialog stays up until one of the two callbacks dismisses it.
            alarmExistHelper.getAlarmExistByTime(mSns, System.currentTimeMillis() - 30 * 24 * 3600 * 1000L, System.currentTimeMillis());
        }
    }

    /**
     * 设置下滚轮的数据默认值
     */
    private void initLoopData() {

        // Each entry is zero-padded to two digits, so index 5 reads "05"; hours take the first 24
        // values (00 to 23) and minutes all 60 (00 to 59). Because an entry's index equals its
        // value, the listeners can store the index directly as the hour or minute.
        hourS.clear();
        minuteS.clear();
        for (int i=0;i<60;i++){
            String tmp1 = (i < 10) ? "0"+i : ""+i ;
            if (i < 24){
                hourS.add(tmp1);
            }

            minuteS.add(tmp1);
        }

        pickerStartHour.setTextSize(18);
        pickerStartMinute.setTextSize(18);
        pickerStartHour.setItems(hourS);
        pickerStartMinute.setItems(minuteS);
        // Starting both wheels at position 0 matches the field defaults hour = 0 and minute = 0,
        // so pressing OK without scrolling returns 00:00.
        pickerStartHour.setInitPosition(0);
        pickerStartMinute.setInitPosition(0);
        pickerStartHour.setListener(new MHourLoopListener());
        pickerStartMinute.setListener(new MMinuteLoopListener());
    }



    /**
     * Records the latest hour wheel index, which equals the hour, for onClick to send.
     */
    private class MHourLoopListener implements OnItemSelectedListener {
        @Override
        public void onItemSelected(int index) {
            hour = index;
        }
    }

    private class MMinuteLoopListener implements OnItemSelectedListener {
        @Override
        public void onItemSelected(int index) {
            minute = index;
        }
    }

    @Override
    public void onAlarmExistSuc(AlarmExistBean alarmCountBean) {
        if (dialog != null) dialog.dismiss();

        // A reply without a date list leaves the existing marks, including those from ymd_keys,
        // untouched.
        if (alarmCountBean.getAlarmsForDates() == null) return;

        // Otherwise the reply replaces all earlier marks: each bean's date is formatted with the
        // default date format and used as its key, so two beans on the same day leave only the
        // later one.
        hadAlarmMap.clear();
        LogUtil.i("TimeFilterPopWindow",  "setAlarmsDates : " + alarmCountBean.getAlarmsForDates().size() ) ;
        for (AlarmExistBean.AlarmsForDatesBean bean : alarmCountBean.getAlarmsForDates()){
            String DateStr = DateUtil.getStringDateByLong(bean.getDate(),DateUtil.DEFAULT_DATE_FORMAT);
            LogUtil.i("TimeFilterPopWindow", "=== TimeFilterPopWindow ==" + DateStr);
            hadAlarmMap.put(DateStr , bean);
        }

        calendarView.setHadAlarm(hadAlarmMap);

    }

    @Override
    public void onAlarmExistFailed(String msg) {
        // A failed query only hides the dialog, keeping any ymd_keys marks in place.
        if (dialog != null) dialog.dismiss();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
            {
                finish();
                overridePendingTransition(R.anim.activity_still, R.anim.activity_from_top_close);
            }
                break;

            case R.id.tv_ok: {
                // The first three entries of getTime are read as the year, month and day of the
                // selected calendar day.
                int[] time = calendarView.getTime();
                LogUtil.i(TAG, String.format("%4d年%2d月%2d日 %2d时%2d分" , time[0] , time[1] , time[2] , hour  , minute));
                Intent intent = new Intent();
                intent.putExtra("year",time[0]);
                intent.putExtra("month",time[1]);
                intent.putExtra("day",time[2]);
                intent.putExtra("hour",hour);
                intent.putExtra("minute",minute);
                intent.putExtra("isCloudVideo",isCloudVideo);
                // Result code 200 carries the chosen date, hour, minute and the cloud flag back to
                // the caller; cancel and back set no result.
                setResult(200,intent);
                finish();
                overridePendingTransition(R.anim.activity_still, R.anim.activity_from_top_close);
            }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also closes a dialog that is still showing when the activity ends before the query
        // replies.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(TimeSelectActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_still, R.anim.activity_from_top_close);
            // Back is consumed and handled like cancel, with the same closing animation, instead
            // of the default back behavior.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the shared Constants.ISCLICK flag to true both on resume and on stop.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onStop() {
        Constants.ISCLICK = true;
        super.onStop();
    }
}
