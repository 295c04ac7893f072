/*
 * Shows one device's sensor readings. The DevicesBean from the launching Intent supplies each
 * point's type, id, raw value and multiple, and from these initBaseData picks which of PmFragment,
 * TemperatureFragment and a second PmFragment fill the ViewPager. initLoadData then asks
 * SensorHistoryHelper for two history ranges and SensorManager for live points, and an MTimerTask
 * repeats the live query. Results come back through the implemented callbacks, which rescale
 * values, refresh the fragments and redraw eight LineCharts. senTypeTip follows the current page
 * and decides which fragment's level report may replace the scrolling tip text, and which charts
 * the day and zhou buttons reveal.
 */
package com.zenmedex.camera.activity.homepage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.SensorManager;
import com.dev.config.bean.SensorPointBean;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.DevSetMainActivity;
import com.zenmedex.camera.activity.sensor.LineChart;
import com.zenmedex.camera.activity.sensor.LineChartManager;
import com.zenmedex.camera.activity.sensor.SensorQuestActivity;
import com.zenmedex.camera.activity.sensor.SensorUtils;
import com.zenmedex.camera.adapter.FragmentPageAdapter;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.SensorHistoryBean;
import com.zenmedex.camera.fragment.sensor.PmFragment;
import com.zenmedex.camera.fragment.sensor.TemperatureFragment;
import com.zenmedex.camera.presenter.SensorHistoryHelper;
import com.zenmedex.camera.presenter.ShareWatchTimeHelper;
import com.zenmedex.camera.presenter.viewinface.SensorHistoryView;
import com.zenmedex.camera.presenter.viewinface.ShareWatchTimeView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.LocalVariable;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.VerticalTextview;
import com.zenmedex.camera.widget.MTimerTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity itself is the listener for its helpers, its fragments, its timer and its title bar,
 * so all their results arrive on the methods below, on whatever thread each caller uses.
 */
public class SensorActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener,
        PmFragment.PmCallBackTipListener, PmFragment.QCallBackTipListener, DevSetInterface.GetSensorPointsCallBack, TemperatureFragment.WSCallBackTipListener,
        SensorHistoryView,
        MTimerTask.OnTimerListener, ShareWatchTimeView {
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.chartsDay)
    LineChart chartsdDay;
    @Bind(R.id.ll_w_tip)
    LinearLayout llWTip;
    @Bind(R.id.sen_day)
    TextView senDay;
    @Bind(R.id.sen_zhou)
    TextView senZhou;
    @Bind(R.id.sen_w_day)
    TextView senWDay;
    @Bind(R.id.sen_w_zhou)
    TextView senWZhou;
    @Bind(R.id.vcal_tv)
    VerticalTextview vcalTv;
    @Bind(R.id.sensor_quest)
    TextView sensorQuest;
    @Bind(R.id.sensor_query)
    TextView sensorQuery;
    @Bind(R.id.sen_z_data)
    LinearLayout senZData;
    @Bind(R.id.sen_w_data)
    LinearLayout senWData;
    @Bind(R.id.chartpmDay)
    LineChart chartpmDay;
    @Bind(R.id.chartZhou)
    LineChart chartZhou;
    @Bind(R.id.chartwdDay)
    LineChart chartwdDay;
    @Bind(R.id.chartwdZhou)
    LineChart chartwdZhou;
    @Bind(R.id.chartqDay)
    LineChart chartqDay;
    @Bind(R.id.chartqZhou)
    LineChart chartqZhou;
    @Bind(R.id.chartsZhou)
    LineChart chartsdZhou;
    FragmentPageAdapter fragmentPageAdapter;
    private PmFragment pmFragment;
    private TemperatureFragment temperatureFragment;
    private PmFragment qFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Page index handed to setCurrentItem in initPager; nothing else reads it.
     */
    int selected = 0;
    private ArrayList<String> titleList = new ArrayList<>();
    private SensorManager sensorManager;
    private DevicesBean mDevice;
    /**
     * 0 for the pm page, 1 for the TemperatureFragment page, 2 for the q page; it picks the chart
     * that setDayUI and setWeekUI show, gates the three tip callbacks, and is sent to
     * SensorQuestActivity as "sensortip".
     */
    private int senTypeTip = 0;
    /**
     * Latest scaled readings: value1 for type 1, value2 for type 2, value4 for type 3, value5 for
     * type 4; they start as SensorUtils.NONE and become tipNone when the device gives no value.
     */
    float value1 = SensorUtils.NONE, value2 = SensorUtils.NONE, value4 = SensorUtils.NONE, value5 = SensorUtils.NONE;
    /**
     * Every point id from the device, in the device's order, sent with both history requests.
     */
    ArrayList<String> idsList = new ArrayList<>();
    List<Integer> sensorTypeList = new ArrayList<>();
    /**
     * Maps point type 1 to 4 to its point_id; types the device lacks give null, which still fills
     * that slot in the live query array and never matches a returned id.
     */
    HashMap<Integer, String> map = new HashMap<>();
    /**
     * One manager per chart, four for the day charts and four for the zhou charts; each is built
     * in initBaseData around its bound chart.
     */
    private LineChartManager lineChartManagerPmDay;
    private LineChartManager lineChartManagerWdDay;
    private LineChartManager lineChartManagerQqDay;
    private LineChartManager lineChartManagerSdDay;
    private LineChartManager lineChartManagerPmZhou;
    private LineChartManager lineChartManagerWdZhou;
    private LineChartManager lineChartManagerQqZhou;
    private LineChartManager lineChartManagerSdZhou;
    int multiple, multiple1, multiple2, multiple3;//power of ten dividing each point's raw value
    /**
     * Fill drawables in green, yellow, blue order, matching the colors of the three lines each
     * zhou chart draws.
     */
    Drawable[] drawables;
    int tipNone = -500000;//marks a point without a value
    private SensorHistoryHelper sensorHistoryHelper;
    /**
     * Set at the end of initBaseData and read by initLoadData, so that order of calls must hold.
     */
    private long startDayTime, endDayTime, startZhouTime, endZhouTime;
    MTimerTask mTimerTask;
    /**
     * The first four are filled by onSuccDayData and the last four by onSuccHistory; each stays
     * null until a point with the matching id arrives.
     */
    List<SensorHistoryBean.PointsBean.ValuesBean> valuesPmDay;
    List<SensorHistoryBean.PointsBean.ValuesBean> valuesWdDay;
    List<SensorHistoryBean.PointsBean.ValuesBean> valuesSdDay;
    List<SensorHistoryBean.PointsBean.ValuesBean> valueQqDay;
    List<SensorHistoryBean.PointsBean.ValuesBean> valuesPm;
    List<SensorHistoryBean.PointsBean.ValuesBean> valuesWd;
    List<SensorHistoryBean.PointsBean.ValuesBean> valuesSd;
    List<SensorHistoryBean.PointsBean.ValuesBean> valueQq;
    private ShareWatchTimeHelper watchTimeHelper;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activty_sensor_dev);
        setTvTitle(getString(R.string.sensor_tip));
        setRight(R.mipmap.nav_btn_set);
        setRightClickListener(this);
        // initBaseData must run first because it reads the device and builds map, idsList, the
        // helpers, the timer and the time bounds that initLoadData uses.
        initBaseData();
        initLoadData();
    }

    private void initLoadData() {
        // Both history requests cover the same ids: the day bounds go with 60 and the zhou bounds
        // with 1440, and the helper reports back through this activity's SensorHistoryView
        // methods.
        sensorHistoryHelper.getSensorHistoryDayData(mDevice.getId(), idsList, startDayTime, endDayTime, 60L);
        sensorHistoryHelper.getSensorHistoryData(mDevice.getId(), idsList, startZhouTime, endZhouTime, 1440L);
        // First live query; the array always has type 1 to 4 in that order, and OnTimerRun repeats
        // it with the same layout.
        sensorManager.getSensorPoints(mDevice.getSn(), new String[]{map.get(1), map.get(2), map.get(3), map.get(4)});
        mTimerTask.postDelayed(5000L, 0);//poll live sensor data every 5 seconds
        watchTimeHelper.watchTime(mDevice.getId());
    }

    private void initBaseData() {
        drawables = new Drawable[]{ContextCompat.getDrawable(this, R.drawable.fade_green),
                ContextCompat.getDrawable(this, R.drawable.fade_yellow),
                ContextCompat.getDrawable(this, R.drawable.fade_blue)
        };
        // Every later step dereferences mDevice, so the launching Intent must carry a DevicesBean
        // under "device".
        mDevice = (DevicesBean) this.getIntent().getSerializableExtra("device");
        LogUtil.i("sdadadas", mDevice.getOnline());
        // An offline device gets the offline view and an empty tip list; the points below are
        // still read so the charts and fragments are set up.
        if (mDevice.getOnline() == 0) {
            setDevOffLineVisi();
            setSensorList(null);
        }
        List<DevicesBean.IotPointsBean> iot_points = mDevice.getIot_points();
        if (iot_points != null) {
            // For each point this records its type and id; types 1 to 4 also store their multiple
            // and scaled value, and a second point of the same type overwrites the first.
            for (int i = 0; i < iot_points.size(); i++) {
                DevicesBean.IotPointsBean iotPointsBean = iot_points.get(i);
                int type = iotPointsBean.getType();
                sensorTypeList.add(type);
                String point_id = iotPointsBean.getPoint_id();
                LogUtil.i("SensorActivity", "type:" + type + ".." + point_id + ",,," + iotPointsBean.getMultiple());
                if (type == 1) {//pm25
                    multiple = iotPointsBean.getMultiple();
                    String value = iotPointsBean.getValue();
                    if (value != null && !"".equals(value)) {
                        // Raw integer divided by ten to the multiple: value "253" with multiple 1
                        // gives 253 / 10 = 25.3; a string that isn't an integer makes
                        // Integer.valueOf throw NumberFormatException.
                        value1 = (float) ((Integer.valueOf(iotPointsBean.getValue())) / (Math.pow(10, iotPointsBean.getMultiple())));
                        LogUtil.i("SensorActivity", "type:" + type + ".." + value1);
                    } else {
                        // A missing or empty value is replaced by the tipNone marker before it
                        // goes into the fragment arguments.
                        value1 = tipNone;
                    }
                    map.put(1, point_id);
                } else if (type == 2) {//wd
                    multiple1 = iotPointsBean.getMultiple();
                    String value = iotPointsBean.getValue();
                    if (value != null && !"".equals(value)) {
                        value2 = (float) ((Integer.valueOf(iotPointsBean.getValue())) / (Math.pow(10, iotPointsBean.getMultiple())));
                    } else {
                        value2 = tipNone;
                    }
                    map.put(2, point_id);
                } else if (type == 3) {//sd
                    multiple2 = iotPointsBean.getMultiple();
                    String value = iotPointsBean.getValue();
                    if (value != null && !"".equals(value)) {
                        value4 = (float) ((Integer.valueOf(iotPointsBean.getValue())) / (Math.pow(10, iotPointsBean.getMultiple())));
                    } else {
                        value4 = tipNone;
                    }
                    map.put(3, point_id);
                } else if (type == 4) {//q
                    multiple3 = iotPointsBean.getMultiple();
                    String value = iotPointsBean.getValue();
                    LogUtil.i("sensor", "jia" + multiple3 + ",,," + value);
                    if (value != null && !"".equals(value)) {
                        value5 = (float) ((Integer.valueOf(iotPointsBean.getValue())) / (Math.pow(10, iotPointsBean.getMultiple())));
                    } else {
                        value5 = tipNone;
                    }

                    map.put(4, point_id);
                }
                // Ids of every type are collected, including types other than 1 to 4, so history
                // is requested for them too, although no callback routes their data.
                idsList.add(point_id);
            }

            LogUtil.i("sdadsadasda", value1 + "," + value2 + "," + value4 + "," + value5);
        }
        LogUtil.i("SensorActivity", "sn:" + mDevice.getSn() + ";;" + "sensorTypeList.size()::" + sensorTypeList.size());
        // The fragments always go in pm, temperature, q order, because setSelected treats page 0
        // as pm, 1 as temperature and 2 as q; a list of size 4 that lacks any of the four types,
        // for example with a repeated type, adds no fragment.
        if (sensorTypeList.size() == 4) {

            if (sensorTypeList.contains(1) && sensorTypeList.contains(2) && sensorTypeList.contains(3) && sensorTypeList.contains(4)) {
                //1,2,3,4
                pmFragment = new PmFragment();
                temperatureFragment = new TemperatureFragment();
                qFragment = new PmFragment();
                initOne();
                initTwo();
                initThree();
                mFragmentList.add(pmFragment);
                mFragmentList.add(temperatureFragment);
                mFragmentList.add(qFragment);
                // A limit equal to the page count keeps every fragment alive while swiping, so
                // level updates reach pages that are not on screen.
                mViewPager.setOffscreenPageLimit(3);
            }
        } else if (sensorTypeList.size() == 3) {
            if (sensorTypeList.contains(1) && sensorTypeList.contains(2) && sensorTypeList.contains(3)) {
                pmFragment = new PmFragment();
                temperatureFragment = new TemperatureFragment();
                initOne();
                initTwo();
                mFragmentList.add(pmFragment);
                mFragmentList.add(temperatureFragment);
                mViewPager.setOffscreenPageLimit(2);

            } else {
                pmFragment = new PmFragment();
                temperatureFragment = new TemperatureFragment();
                qFragment = new PmFragment();
                initOne();
                initTwo();
                initThree();
                mFragmentList.add(pmFragment);
                mFragmentList.add(temperatureFragment);
                mFragmentList.add(qFragment);
                mViewPager.setOffscreenPageLimit(3);
            }
        } else if (sensorTypeList.size() == 2) {
            // With only the TemperatureFragment page, no page change ever fires, so senTypeTip and
            // the wd chart and tip block are set here instead of in setSelected.
            if (sensorTypeList.contains(2) && sensorTypeList.contains(3)) {
                senTypeTip = 1;
                setDayUI();
                sensorQuest.setText(getString(R.string.sensor_w_his));
                llWTip.setVisibility(View.VISIBLE);
                temperatureFragment = new TemperatureFragment();
                initTwo();
                mFragmentList.add(temperatureFragment);
            } else {
                pmFragment = new PmFragment();
                temperatureFragment = new TemperatureFragment();
                initOne();
                initTwo();
                mFragmentList.add(pmFragment);
                mFragmentList.add(temperatureFragment);
                mViewPager.setOffscreenPageLimit(2);
            }
        } else if (sensorTypeList.size() == 1) {
            // A single type 2 or 3 gets the temperature page; a single type 1 or 4 gets a pm page
            // and senTypeTip stays 0.
            if (sensorTypeList.contains(2) || sensorTypeList.contains(3)) {
                senTypeTip = 1;
                setDayUI();
                sensorQuest.setText(getString(R.string.sensor_w_his));
                llWTip.setVisibility(View.VISIBLE);
                temperatureFragment = new TemperatureFragment();
                initTwo();
                mFragmentList.add(temperatureFragment);
            } else {
                pmFragment = new PmFragment();
                initOne();
                mFragmentList.add(pmFragment);
            }
        }
        // Runs after the fragments exist so initPager can hand the list to the adapter and
        // register the tip listeners on whichever fragments were made.
        initPager();
        initLoopTextView();
        sensorManager = new SensorManager(this);
        lineChartManagerPmDay = new LineChartManager(chartpmDay);
        lineChartManagerWdDay = new LineChartManager(chartwdDay);
        lineChartManagerQqDay = new LineChartManager(chartqDay);
        lineChartManagerSdDay = new LineChartManager(chartsdDay);
        lineChartManagerPmZhou = new LineChartManager(chartZhou);
        lineChartManagerWdZhou = new LineChartManager(chartwdZhou);
        lineChartManagerQqZhou = new LineChartManager(chartqZhou);
        lineChartManagerSdZhou = new LineChartManager(chartsdZhou);
        // Every chart shows the loading text until its history data is drawn.
        chartpmDay.setNoDataText(getString(R.string.dy_loading));
        chartwdDay.setNoDataText(getString(R.string.dy_loading));
        chartqDay.setNoDataText(getString(R.string.dy_loading));
        chartsdDay.setNoDataText(getString(R.string.dy_loading));
        chartZhou.setNoDataText(getString(R.string.dy_loading));
        chartwdZhou.setNoDataText(getString(R.string.dy_loading));
        chartqZhou.setNoDataText(getString(R.string.dy_loading));
        chartsdZhou.setNoDataText(getString(R.string.dy_loading));
        mTimerTask = new MTimerTask(this);
        sensorHistoryHelper = new SensorHistoryHelper(this);
        watchTimeHelper = new ShareWatchTimeHelper(this);
        // Day bounds come from LocalVariable; zhou bounds are getDateBefore with offsets 6 and -1
        // from now.
        startDayTime = LocalVariable.getCutentBefore();
        endDayTime = LocalVariable.getCutent();
        LogUtil.i("senorTag", "\u53c2\u6570\u5929\uff1a\uff1a\uff1a\uff1a" + DateUtil.getStringDateByLong(startDayTime) + ",,,"
                + DateUtil.getStringDateByLong(endDayTime));
        startZhouTime = LocalVariable.getDateBefore(new Date(), 6).getTime();
        endZhouTime = LocalVariable.getDateBefore(new Date(), -1).getTime();
        LogUtil.i("senorTag", "\u53c2\u6570\u5468\uff1a\uff1a\uff1a\uff1a" + startZhouTime + "," + endZhouTime + DateUtil.getStringDateByLong(startZhouTime) + ",,," + DateUtil.getStringDateByLong(endZhouTime));

    }

    /**
     * Arguments must be set before the pager adds the fragment, since Android rejects setArguments
     * on a fragment that is already added; this bundle differs from initOne's only in value5 and
     * pointType 4.
     */
    private void initThree() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", mDevice);
        bundle.putFloat("fmValue", value5);
        bundle.putInt("pointType", 4);
        bundle.putInt("online", mDevice.getOnline());
        qFragment.setArguments(bundle);
    }

    /**
     * Carries both the wd and sd readings, because one TemperatureFragment shows types 2 and 3
     * together.
     */
    private void initTwo() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", mDevice);
        bundle.putFloat("wd", value2);
        bundle.putFloat("sd", value4);
        bundle.putInt("online", mDevice.getOnline());
        temperatureFragment.setArguments(bundle);
    }

    private void initOne() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", mDevice);
        bundle.putFloat("fmValue", value1);
        bundle.putInt("pointType", 1);
        bundle.putInt("online", mDevice.getOnline());
        pmFragment.setArguments(bundle);
    }

    /**
     * SensorUtils.getAllSensorTip runs before any of its tip arrays are read, and the
     * excellent-grade list is shown until a fragment reports a level.
     */
    private void initLoopTextView() {
        SensorUtils.getAllSensorTip();
        setSensorList(SensorUtils.gradeSensorexcellent);
        vcalTv.setText(15, 5, R.color.style_gray_2_text_color);
        vcalTv.setTextStillTime(3000);
        vcalTv.setAnimTime(500);
    }

    /**
     * The page change listener is added after setCurrentItem, so the first selection doesn't go
     * through setSelected; the null checks skip fragments this device didn't need.
     */
    private void initPager() {
        fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(fragmentPageAdapter);
        mViewPager.setCurrentItem(selected);
        mViewPager.setPageMargin(20);
        mViewPagerPageChangeListener();
        if (pmFragment != null) {
            pmFragment.setPmTipListener(this);
        }
        if (temperatureFragment != null) {
            temperatureFragment.setWSListener(this);
        }
        if (qFragment != null) {
            qFragment.setQTipListener(this);
        }
    }

    /**
     * Reuses titleList on every call; null hides the scroller and leaves the list empty, while any
     * array makes it visible again and replaces its contents.
     */
    private void setSensorList(String[] listStr) {
        titleList.clear();
        if (listStr == null) {
            vcalTv.setVisibility(View.GONE);
            return;
        } else if (vcalTv.getVisibility() == View.GONE) {
            vcalTv.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < listStr.length; i++) {
            titleList.add(listStr[i]);
        }
        vcalTv.setTextList(titleList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tip text scrolls only while the activity is in the foreground.
        vcalTv.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vcalTv.stopAutoScroll();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer first keeps OnTimerRun from querying after the helpers below are
        // released.
        mTimerTask.stopPostDelay();
        if (sensorManager != null) {
            sensorManager.onRelease();
        }
        if (sensorHistoryHelper != null) {
            sensorHistoryHelper.onDestory();
        }
        if (watchTimeHelper != null) {
            watchTimeHelper.onDestory();
        }
    }

    /**
     * Scales pages by distance from the centre: position is clamped to -1 to 1, tempScale is 1
     * minus its absolute value, and scale = 0.9 + tempScale × 0.1, so position 0 gives 1.0, 0.5
     * gives 0.95 and ±1 gives 0.9.
     */
    public class LoopTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                position = -1;
            } else if (position > 1) {
                position = 1;
            }

            float tempScale = position < 0 ? 1 + position : 1 - position;

            float slope = (1 - MIN_SCALE) / 1;
            float scaleValue = MIN_SCALE + tempScale * slope;
            view.setScaleX(scaleValue);
            view.setScaleY(scaleValue);
        }
    }

    /**
     * Only onPageSelected has work; the scroll callbacks are left empty.
     */
    private void mViewPagerPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Switching pages always resets the day and zhou buttons to day and shows only that page's day
     * chart; the sd charts are not touched here. The cached reading is then sent again to the
     * page's fragment.
     */
    private void setSelected(int i) {
        senZData.setVisibility(View.GONE);
        senDay.setBackgroundResource(R.color.style_bright_color);
        senZhou.setBackgroundResource(R.color.style_white_text_color);
        if (i == 0) {
            senTypeTip = 0;
            sensorQuest.setText(getString(R.string.sensor_pm_his));
            llWTip.setVisibility(View.GONE);
            chartpmDay.setVisibility(View.VISIBLE);
            chartZhou.setVisibility(View.GONE);
            chartwdDay.setVisibility(View.GONE);
            chartwdZhou.setVisibility(View.GONE);
            chartqDay.setVisibility(View.GONE);
            chartqZhou.setVisibility(View.GONE);
            pmFragment.setLevel(value1);
        } else if (i == 1) {
            senTypeTip = 1;
            sensorQuest.setText(getString(R.string.sensor_w_his));
            llWTip.setVisibility(View.VISIBLE);
            chartpmDay.setVisibility(View.GONE);
            chartZhou.setVisibility(View.GONE);
            chartwdDay.setVisibility(View.VISIBLE);
            chartwdZhou.setVisibility(View.GONE);
            chartqDay.setVisibility(View.GONE);
            chartqZhou.setVisibility(View.GONE);
            temperatureFragment.setWSLevel(value2, value4);
        } else if (i == 2) {
            senTypeTip = 2;
            sensorQuest.setText(getString(R.string.sensor_q_his));

            llWTip.setVisibility(View.GONE);
            chartpmDay.setVisibility(View.GONE);
            chartZhou.setVisibility(View.GONE);
            chartwdDay.setVisibility(View.GONE);
            chartwdZhou.setVisibility(View.GONE);
            chartqDay.setVisibility(View.VISIBLE);
            chartqZhou.setVisibility(View.GONE);
            qFragment.setQlevel(value5);
        }

    }

    /**
     * sen_day and sen_zhou switch between the day and zhou chart of the current type; sen_w_day
     * and sen_w_zhou switch the sd charts on their own; both query ids open the history screen.
     */
    @OnClick({R.id.sen_day, R.id.sen_zhou, R.id.sen_w_day, R.id.sen_w_zhou, R.id.vcal_tv, R.id.sensor_quest, R.id.sensor_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sen_day:
                senDay.setBackgroundResource(R.color.style_bright_color);
                senZhou.setBackgroundResource(R.color.style_white_text_color);
                senZData.setVisibility(View.GONE);
                setDayUI();

                break;
            case R.id.sen_zhou:
                senDay.setBackgroundResource(R.color.style_white_text_color);
                senZhou.setBackgroundResource(R.color.style_bright_color);
                senZData.setVisibility(View.VISIBLE);
                setWeekUI();
                break;
            case R.id.sen_w_day:
                senWDay.setBackgroundResource(R.color.style_bright_color);
                senWZhou.setBackgroundResource(R.color.style_white_text_color);
                senWData.setVisibility(View.GONE);
                chartsdDay.setVisibility(View.VISIBLE);
                chartsdZhou.setVisibility(View.GONE);
                break;
            case R.id.sen_w_zhou:
                senWDay.setBackgroundResource(R.color.style_white_text_color);
                senWZhou.setBackgroundResource(R.color.style_bright_color);
                senWData.setVisibility(View.VISIBLE);
                chartsdDay.setVisibility(View.GONE);
                chartsdZhou.setVisibility(View.VISIBLE);
                break;
            case R.id.sensor_query:
            case R.id.sensor_quest:
                initGoSenQuest();
                break;
        }
    }

    /**
     * Shows exactly one of the six charts, chosen by senTypeTip; any other value changes nothing.
     */
    private void setDayUI() {
        if (senTypeTip == 0) {
            chartpmDay.setVisibility(View.VISIBLE);
            chartZhou.setVisibility(View.GONE);
            chartwdDay.setVisibility(View.GONE);
            chartwdZhou.setVisibility(View.GONE);
            chartqDay.setVisibility(View.GONE);
            chartqZhou.setVisibility(View.GONE);
        } else if (senTypeTip == 1) {
            chartpmDay.setVisibility(View.GONE);
            chartZhou.setVisibility(View.GONE);
            chartwdDay.setVisibility(View.VISIBLE);
            chartwdZhou.setVisibility(View.GONE);
            chartqDay.setVisibility(View.GONE);
            chartqZhou.setVisibility(View.GONE);
        } else if (senTypeTip == 2) {
            chartpmDay.setVisibility(View.GONE);
            chartZhou.setVisibility(View.GONE);
            chartwdDay.setVisibility(View.GONE);
            chartwdZhou.setVisibility(View.GONE);
            chartqDay.setVisibility(View.VISIBLE);
            chartqZhou.setVisibility(View.GONE);

        }
    }

    /**
     * Same selection as setDayUI, but it shows the zhou chart of each type.
     */
    private void setWeekUI() {
        if (senTypeTip == 0) {
            chartpmDay.setVisibility(View.GONE);
            chartZhou.setVisibility(View.VISIBLE);
            chartwdDay.setVisibility(View.GONE);
            chartwdZhou.setVisibility(View.GONE);
            chartqDay.setVisibility(View.GONE);
            chartqZhou.setVisibility(View.GONE);

        } else if (senTypeTip == 1) {
            chartpmDay.setVisibility(View.GONE);
            chartZhou.setVisibility(View.GONE);
            chartwdDay.setVisibility(View.GONE);
            chartwdZhou.setVisibility(View.VISIBLE);
            chartqDay.setVisibility(View.GONE);
            chartqZhou.setVisibility(View.GONE);
        } else if (senTypeTip == 2) {
            chartpmDay.setVisibility(View.GONE);
            chartZhou.setVisibility(View.GONE);
            chartwdDay.setVisibility(View.GONE);
            chartwdZhou.setVisibility(View.GONE);
            chartqDay.setVisibility(View.GONE);
            chartqZhou.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Constants.ISCLICK is cleared on launch and set again only in onStop, so repeated taps before
     * this activity stops start one SensorQuestActivity.
     */
    private void initGoSenQuest() {
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            Intent mIntent = new Intent(this, SensorQuestActivity.class);
            mIntent.putExtra("sensortip", senTypeTip);
            startActivity(mIntent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-enables initGoSenQuest once this activity is no longer visible.
        Constants.ISCLICK = true;
    }

    @Override
    public void onRightTitleItemClock() {
        Intent mIntent = new Intent(this, DevSetMainActivity.class);
        // The device goes to the settings screen under the "newDevice" key, not the "device" key
        // this activity reads.
        mIntent.putExtra("newDevice", mDevice);
        startActivity(mIntent);
    }

    @Override
    public void sendPmTip(int pmType) {
        LogUtil.i("sendPmTip", "pmtype" + pmType);
        // Honoured only while the pm page is current; 0 hides the tips, 1 to 6 pick a grade list,
        // and any other value leaves the current list in place.
        if (senTypeTip == 0) {
            switch (pmType) {
                case 0:
                    setSensorList(null);
                    break;
                case 1:
                    setSensorList(SensorUtils.gradeSensorexcellent);
                    break;
                case 2:
                    setSensorList(SensorUtils.gradeSensorGood);
                    break;
                case 3:
                    setSensorList(SensorUtils.gradeSensorLight);
                    break;
                case 4:
                    setSensorList(SensorUtils.gradeSensormoderate);
                    break;
                case 5:
                    setSensorList(SensorUtils.gradeSensorsevere);
                    break;
                case 6:
                    setSensorList(SensorUtils.gradeSensorserious);
                    break;
            }
        }
    }

    @Override
    public void sendQTip(int qType) {
        // Honoured only on the q page; 0 hides the tips, 1 and 2 pick a list, and any other value
        // changes nothing.
        if (senTypeTip == 2) {
            switch (qType) {
                case 0:
                    setSensorList(null);
                    break;
                case 1:
                    setSensorList(SensorUtils.qGood);
                    break;
                case 2:
                    setSensorList(SensorUtils.qBad);
                    break;
            }
        }
    }

    @Override
    public void sendWSTip(int wsType) {
        LogUtil.i("11111", "sendWSTip::" + wsType + ":::,,," + senTypeTip);
        // Honoured only on the temperature page; 0 hides the tips, 1 to 25 each pick one
        // SensorUtils array, and any other value changes nothing.
        if (senTypeTip == 1) {
            LogUtil.i("11111", wsType);
            switch (wsType) {
                case 0:
                    setSensorList(null);
                    break;
                case 1:
                    setSensorList(SensorUtils.wOne);
                    break;
                case 2:
                    setSensorList(SensorUtils.wTwo);
                    break;
                case 3:
                    setSensorList(SensorUtils.wThree);
                    break;
                case 4:
                    setSensorList(SensorUtils.wFour);
                    break;
                case 5:
                    setSensorList(SensorUtils.wFive);
                    break;
                case 6:
                    setSensorList(SensorUtils.wSix);
                    break;
                case 7:
                    setSensorList(SensorUtils.wSeven);
                    break;
                case 8:
                    setSensorList(SensorUtils.wEight);
                    break;
                case 9:
                    setSensorList(SensorUtils.wNine);
                    break;
                case 10:
                    setSensorList(SensorUtils.wTen);
                    break;
                case 11:
                    setSensorList(SensorUtils.wT1);
                    break;
                case 12:
                    setSensorList(SensorUtils.wT2);
                    break;
                case 13:
                    setSensorList(SensorUtils.wT3);
                    break;
                case 14:
                    setSensorList(SensorUtils.wT4);
                    break;
                case 15:
                    setSensorList(SensorUtils.wT5);
                    break;
                case 16:
                    setSensorList(SensorUtils.wT6);
                    break;
                case 17:
                    setSensorList(SensorUtils.wT7);
                    break;
                case 18:
                    setSensorList(SensorUtils.wT8);
                    break;
                case 19:
                    setSensorList(SensorUtils.wT9);
                    break;
                case 20:
                    setSensorList(SensorUtils.wT10);
                    break;
                case 21:
                    setSensorList(SensorUtils.wT11);
                    break;
                case 22:
                    setSensorList(SensorUtils.wT12);
                    break;
                case 23:
                    setSensorList(SensorUtils.wT13);
                    break;
                case 24:
                    setSensorList(SensorUtils.wT14);
                    break;
                case 25:
                    setSensorList(SensorUtils.wT15);
                    break;
            }
        }
    }

    @Override
    public void onGetSensorPointsBack(SensorPointBean sensorPointBean) {
        LogUtil.i("SensorActivity", "sdk\u8fd4\u56de\u5b9e\u65f6\u6570\u636e");
        // A null points list changes nothing; otherwise any answer with points marks the device
        // online in memory.
        List<SensorPointBean.ParamsBean.PointsBean> points = sensorPointBean.getParams().getPoints();
        if (points != null) {
            if (mDevice.getOnline() == 0) {
                mDevice.setOnline(1);
            }
            for (int i = 0; i < points.size(); i++) {
                SensorPointBean.ParamsBean.PointsBean pointsBean = points.get(i);
                String point_id = pointsBean.getPointId();

                // Each returned id is compared with all four types, and an empty data string keeps
                // the previous value; data "253" with multiple 1 gives 25.3, and Float.valueOf
                // also takes decimal strings.
                if (map.get(1) != null && map.get(1).equals(point_id) && !"".equals(pointsBean.getData())) {//pm2.5
                    value1 = (float) (Float.valueOf(pointsBean.getData()) / (Math.pow(10, multiple)));
                    if (pmFragment != null) {
                        pmFragment.setLevel(value1);
                    }
                }
                // The wd and sd branches both send the current pair, so the fragment always gets
                // the newest value of one together with the last known value of the other.
                if (map.get(2) != null && map.get(2).equals(point_id) && !"".equals(pointsBean.getData())) {//wd
                    value2 = (float) (Float.valueOf(pointsBean.getData()) / (Math.pow(10, multiple1)));
                    if (temperatureFragment != null) {
                        temperatureFragment.setWSLevel(value2, value4);
                    }
                }
                if (map.get(3) != null && map.get(3).equals(point_id) && !"".equals(pointsBean.getData())) {//sd
                    value4 = (float) (Float.valueOf(pointsBean.getData()) / (Math.pow(10, multiple2)));
                    if (temperatureFragment != null) {
                        temperatureFragment.setWSLevel(value2, value4);
                    }
                }
                if (map.get(4) != null && map.get(4).equals(point_id) && !"".equals(pointsBean.getData())) {//q
                    value5 = (float) (Float.valueOf(pointsBean.getData()) / (Math.pow(10, multiple3)));
                    if (qFragment != null) {
                        qFragment.setQlevel(value5);
                    }
                }
            }
        }

    }

    /**
     * A failed live query leaves the last readings on screen, and the timer keeps polling.
     */
    @Override
    public void onGetSensorPointsBackErr() {
    }

    @Override
    public void onSuccHistory(SensorHistoryBean mSensorHisBean) {
        // Only a response whose code is 2000 is used; all four zhou charts are then redrawn,
        // including those whose list is still null.
        if (mSensorHisBean != null && mSensorHisBean.getCode() == 2000) {
            List<SensorHistoryBean.PointsBean> pointsBeen = mSensorHisBean.getPoints();
            if (pointsBeen != null) {

                for (int i = 0; i < pointsBeen.size(); i++) {
                    SensorHistoryBean.PointsBean pointsBean = pointsBeen.get(i);
                    if (pointsBean != null) {
                        String point_id = pointsBean.getPoint_id();
                        if (map.get(1) != null && map.get(1).equals(point_id)) {//pm2.5
                            valuesPm = pointsBean.getValues();
                        }
                        if (map.get(2) != null && map.get(2).equals(point_id)) {//wd
                            valuesWd = pointsBean.getValues();
                        }
                        if (map.get(3) != null && map.get(3).equals(point_id)) {//sd
                            valuesSd = pointsBean.getValues();
                        }
                        if (map.get(4) != null && map.get(4).equals(point_id)) {//q
                            valueQq = pointsBean.getValues();
                        }
                    }

                }
            }
            onPmZhou();
            onWenZhou();
            onShiZhou();
            onQZhou();

        }
    }

    @Override
    public void onSuccDayData(SensorHistoryBean mSensorHisBean) {
        // Same routing as onSuccHistory, but into the day lists; each matching point must be
        // non-null, since its id is read without a check.
        if (mSensorHisBean != null && mSensorHisBean.getCode() == 2000) {
            List<SensorHistoryBean.PointsBean> pointsBeen = mSensorHisBean.getPoints();
            if (pointsBeen != null) {
                LogUtil.i("senorTag\uff1a\uff1a", "\u8fd4\u56de\u6d4b\u70b9\u6761\u6570\uff1a" + pointsBeen.size());

                for (int i = 0; i < pointsBeen.size(); i++) {
                    SensorHistoryBean.PointsBean pointsBean = pointsBeen.get(i);
                    String point_id = pointsBean.getPoint_id();
                    if (map.get(1) != null && map.get(1).equals(point_id)) {//pm2.5
                        valuesPmDay = pointsBean.getValues();
                        LogUtil.i("senorTag", "\u8fd4\u56de\u6d4b\u70b9\u5386\u53f2\u6570\u636e\u4e2a\u6570\uff1a" + valuesPmDay.size());
                    }
                    if (map.get(2) != null && map.get(2).equals(point_id)) {//wd
                        valuesWdDay = pointsBean.getValues();
                    }
                    if (map.get(3) != null && map.get(3).equals(point_id)) {//sd
                        valuesSdDay = pointsBean.getValues();
                    }
                    if (map.get(4) != null && map.get(4).equals(point_id)) {//q
                        valueQqDay = pointsBean.getValues();
                    }
                }
            }
            initPmDay();
            initWenDay();
            initSday();
            initQDay();
        }
    }

    /**
     * On error nothing is redrawn, so the charts keep their current content.
     */
    @Override
    public void onErrorHistory(String errMsg) {
    }

    @Override
    public void OnTimerRun() {
        LogUtil.i("SensorActivity", "===\u95f4\u96945\u79d2\u949f\u67e5\u8be2\u4e00\u6b21   =================");
        if (sensorManager != null) {
            // Same fixed type order as the first query in initLoadData; the null check covers a
            // tick that arrives before sensorManager exists.
            sensorManager.getSensorPoints(mDevice.getSn(), new String[]{map.get(1), map.get(2), map.get(3), map.get(4)});
        }
    }

    @Override
    public void OnTimerFinished() {

    }


    /**
     * Draws one line from the day list with an empty label, passes the matching multiple, adds the
     * blue fill and marker, then invalidates so the chart redraws.
     */
    private void initPmDay() {
        lineChartManagerPmDay.showLineChart(valuesPmDay, "", ContextCompat.getColor(this, R.color.style_blue_2_color), 1, multiple);
        lineChartManagerPmDay.setChartFillDrawable(this, ContextCompat.getDrawable(this, R.drawable.fade_blue));
        lineChartManagerPmDay.setMarkerView(this);
        chartpmDay.invalidate();
    }

    /**
     * Same as initPmDay, using the wd day list and multiple1.
     */
    public void initWenDay() {
        lineChartManagerWdDay.showLineChart(valuesWdDay, "", ContextCompat.getColor(this, R.color.style_blue_2_color), 1, multiple1);
        lineChartManagerWdDay.setChartFillDrawable(this, ContextCompat.getDrawable(this, R.drawable.fade_blue));
        lineChartManagerWdDay.setMarkerView(this);

        chartwdDay.invalidate();
    }

    /**
     * Same as initPmDay, using the sd day list and multiple2.
     */
    private void initSday() {
        lineChartManagerSdDay.showLineChart(valuesSdDay, "", ContextCompat.getColor(this, R.color.style_blue_2_color), 1, multiple2);
        lineChartManagerSdDay.setChartFillDrawable(this, ContextCompat.getDrawable(this, R.drawable.fade_blue));
        lineChartManagerSdDay.setMarkerView(this);
        chartsdDay.invalidate();
    }

    /**
     * Same as initPmDay, using the q day list and multiple3.
     */
    public void initQDay() {
        lineChartManagerQqDay.showLineChart(valueQqDay, "", ContextCompat.getColor(this, R.color.style_blue_2_color), 1, multiple3);
        lineChartManagerQqDay.setChartFillDrawable(this, ContextCompat.getDrawable(this, R.drawable.fade_blue));
        lineChartManagerQqDay.setMarkerView(this);
        chartqDay.invalidate();
    }

    /**
     * Draws three lines from the same zhou list, labelled sensor_g_2, sensor_g_1 and sensor_g_3 in
     * green, yellow and blue, with the three drawables as fills in that same order.
     */
    public void onPmZhou() {
        lineChartManagerPmZhou.showLineChart(valuesPm, getString(R.string.sensor_g_2), getResources().getColor(R.color.style_green_1_color), 2, multiple);
        lineChartManagerPmZhou.addLine(valuesPm, getString(R.string.sensor_g_1), getResources().getColor(R.color.style_yellow_1_color), 2, multiple);
        lineChartManagerPmZhou.addLine(valuesPm, getString(R.string.sensor_g_3), getResources().getColor(R.color.style_blue_2_color), 3, multiple);
        lineChartManagerPmZhou.setChartFillDrawableDev(this, drawables);
        lineChartManagerPmZhou.setMarkerView(this);
        chartZhou.invalidate();

    }

    /**
     * Same three-line layout as onPmZhou, using the wd list and multiple1.
     */
    public void onWenZhou() {
        lineChartManagerWdZhou.showLineChart(valuesWd, getString(R.string.sensor_g_2), ContextCompat.getColor(this, R.color.style_green_1_color), 2, multiple1);
        lineChartManagerWdZhou.addLine(valuesWd, getString(R.string.sensor_g_1), getResources().getColor(R.color.style_yellow_1_color), 2, multiple1);
        lineChartManagerWdZhou.addLine(valuesWd, getString(R.string.sensor_g_3), getResources().getColor(R.color.style_blue_2_color), 3, multiple1);
        lineChartManagerWdZhou.setChartFillDrawableDev(this, drawables);
        lineChartManagerWdZhou.setMarkerView(this);
        chartwdZhou.invalidate();
    }

    /**
     * Same three-line layout as onPmZhou, using the sd list and multiple2.
     */
    public void onShiZhou() {
        lineChartManagerSdZhou.showLineChart(valuesSd, getString(R.string.sensor_g_2), ContextCompat.getColor(this, R.color.style_green_1_color), 2, multiple2);
        lineChartManagerSdZhou.addLine(valuesSd, getString(R.string.sensor_g_1), getResources().getColor(R.color.style_yellow_1_color), 2, multiple2);
        lineChartManagerSdZhou.addLine(valuesSd, getString(R.string.sensor_g_3), getResources().getColor(R.color.style_blue_2_color), 3, multiple2);
        lineChartManagerSdZhou.setChartFillDrawableDev(this, drawables);
        lineChartManagerSdZhou.setMarkerView(this);
        chartsdZhou.invalidate();
    }

    /**
     * Same three-line layout as onPmZhou, using the q list and multiple3.
     */
    public void onQZhou() {
        lineChartManagerQqZhou.showLineChart(valueQq, getString(R.string.sensor_g_2), ContextCompat.getColor(this, R.color.style_green_1_color), 2, multiple3);
        lineChartManagerQqZhou.addLine(valueQq, getString(R.string.sensor_g_1), getResources().getColor(R.color.style_yellow_1_color), 2, multiple3);
        lineChartManagerQqZhou.addLine(valueQq, getString(R.string.sensor_g_3), getResources().getColor(R.color.style_blue_2_color), 3, multiple3);
        lineChartManagerQqZhou.setChartFillDrawableDev(this, drawables);
        lineChartManagerQqZhou.setMarkerView(this);
        chartqZhou.invalidate();
    }

    /**
     * The result of the watchTime call in initLoadData is not acted on, whether it succeeds or
     * fails.
     */
    @Override
    public void onShareWatchTimeSuc() {

    }

    @Override
    public void onShareWatchTimeFailed(String err) {

    }
}
