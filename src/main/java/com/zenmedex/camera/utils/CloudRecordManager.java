/*
 * Builds the cloud-playback timeline for one device and plays entries from it. The constructor
 * checks authority and device type, then asks for the cloud plan. A Using plan starts two parallel
 * requests, one for ordinary alarms and one for 24-hour recordings. When the plan ask and both
 * list asks are Finished, alarmRecordFinished merges both lists into sorted ruler slots and a flat
 * alarm list, and caches them per day. Day changes, ruler moves and next/previous playback then
 * work on localDataSlot and currentSelectIndex. Every result reaches the UI through
 * CloudAlarmStateChangeListener.
 */
package com.zenmedex.camera.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.vallavel.ruler.bean.CloudCacheBean;
import com.vallavel.ruler.bean.TimeSectionBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.vallavel.ruler.utils.DateUtils;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmListAllBean;
import com.zenmedex.camera.bean.AlarmTypeBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.CloudValityBean;
import com.zenmedex.camera.bean.Record24AlarmBean;
import com.zenmedex.camera.bean.Record24Bean;
import com.zenmedex.camera.presenter.Alarm24hRecordHelper;
import com.zenmedex.camera.presenter.CloudValityHelper;
import com.zenmedex.camera.presenter.EventAlarmHelper;
import com.zenmedex.camera.presenter.viewinface.Alarm24hRecordView;
import com.zenmedex.camera.presenter.viewinface.CloudValityView;
import com.zenmedex.camera.presenter.viewinface.EventAlarmView;
import com.zenmedex.camera.tools.AuthorityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the three view interfaces so the helpers built in the constructor can call back into
 * this instance with plan and alarm-list results.
 */
public class CloudRecordManager
        implements EventAlarmView, Alarm24hRecordView, CloudValityView {

    /**
     * Used only as the log tag.
     */
    private String TAG = CloudRecordManager.class.getSimpleName();

    //--设备类
    private DevicesBean mDevicesBean;
    //--检测设备套餐的接口回调
    private CloudValityHelper cloudValityHelper;
    //--普通报警列表
    private EventAlarmHelper eventAlarmHelper;
    //--24小时报警列表
    private Alarm24hRecordHelper record24Helper;
    /**
     * Range stored by getAlarms and read by getAlarmCloudData, including when a plan reply arrives
     * after getAlarms has returned.
     */
    private long mStartTime;//查询的时间区间
    private long mEndTime;

    /**
     * Starts as Err and is replaced by the constructor's device checks, by the plan reply, and by
     * merging or playing, all of which can force Using.
     */
    private CloudState mCloudStore = CloudState.Cloud_Store_State_Err;
    /**
     * These three ask states gate the merge: alarmRecordFinished runs only when all three are
     * Finished. playNextVideo and setChangedTheTime treat Ready on either list state as "this day
     * is not loaded yet".
     */
    private AskCloudState mAskCloudState = AskCloudState.CloudState_Ask_Ready;
    private AskCloudState mAskOrdinaryState = AskCloudState.CloudState_Ask_Ready;
    private AskCloudState mAsk24State = AskCloudState.CloudState_Ask_Ready;
    //报警类型
    ArrayList<AlarmTypeBean> mTypes = new ArrayList<>();

    /**
     * Filled by onGetAlarmsSuc and onGet24HRecordSuc and cleared each time getAlarmCloudData
     * starts a new pair of requests.
     */
    private List<AlarmsBean> mOrdinaryAlarms = new ArrayList<>();
    private List<Record24Bean> mRecord24Alarms = new ArrayList<>();

    /**
     * Receives every outcome of this class, including from inside the constructor.
     */
    private CloudAlarmStateChangeListener mLinstener;

    /**
     * Ruler slots for the day on screen, sorted by AlarmsRulerSmallComparator and numbered by
     * position. It is rebuilt by a merge and replaced by setChangedTheDay from the day cache.
     */
    private List<TimeSlot> localDataSlot = new ArrayList<>();// 本地标尺集合

    /**
     * Key is the dominant start day chosen by get24RecordStoragePszKey. Value is the sorted
     * 24-hour recordings that have a video URL, which playCloudAlarm hands to the player for that
     * day.
     */
    private Map<String, List<Record24Bean>> storage24RecordMap = new HashMap<>();//存储24报警

    /**
     * The value is Gson JSON of a CloudCacheBean holding the slots and alarm list. getStorage
     * reads it back with fastjson.
     */
    private Map<String, String> storageMap = new HashMap<>();//存储每天的报警数据 k-yyyy-MM-dd

    /**
     * Index into localDataSlot of the slot last played. setChangedTheTime sets it, playLastVideo
     * resets it to 0, and playNextVideo steps it down.
     */
    private int currentSelectIndex = 0;//当前标尺的索引 初始为0

    /**
     * Replaced whole by each merge and by getStorage when a cached day is restored.
     */
    private List<AlarmsBean> mAllAlarmList = new ArrayList<>();//云报警中，普通，24小时的列表数据


    /**
     * OnCloudAlarmSearch asks the caller to query a day range. OnCloudAlarmPlay gives the entry to
     * play, the day's 24-hour list and an end-of-day string; the last two are null for ordinary
     * alarms. OnCloudAlarmTimeSlotBack delivers ruler slots with a state. OnCloudTimeIsNullVideo
     * reports a time, or null, with no video.
     */
    public interface CloudAlarmStateChangeListener {

        void OnCloudAlarmSearch(long startTime, long endTime);

        void OnCloudAlarmPlay(AlarmsBean bean, List<Record24Bean> mAlarms, String dayEndTime);

        void OnCloudAlarmTimeSlotBack(List<TimeSlot> timeSlots, CloudState cloudState);

        void OnCloudTimeIsNullVideo(String time);
    }

    /**
     * Decides the initial storage state before anything is requested. The listener may already be
     * called back before the constructor returns.
     */
    public CloudRecordManager(DevicesBean devicesBean,
                              CloudAlarmStateChangeListener lisnter) {
        mDevicesBean = devicesBean;

        cloudValityHelper = new CloudValityHelper(this);
        eventAlarmHelper = new EventAlarmHelper(this);
        record24Helper = new Alarm24hRecordHelper(this);
        mLinstener = lisnter;


        // 初始化没有云存储的设备状态
        if (mDevicesBean.getAuthority() != 0
                && !AuthorityManager.hadCloudAlarmAuthority(mDevicesBean.getAuthority())) {
            // An authority of 0 skips the permission test, so such devices go on to the type test.
            // A nonzero authority without cloud alarm rights wins over the device type.
            mCloudStore = CloudState.Cloud_Store_State_NoPermission;
        } else if (mDevicesBean.getType() == 4
                || mDevicesBean.getType() == 5
                || mDevicesBean.getType() == 13
                || mDevicesBean.getType() == 15
                || mDevicesBean.getType() == 17) {
            //不支持云存储的设备类型
            mCloudStore = CloudState.Cloud_Store_State_Not_Support;
        }

        // Devices that cannot use cloud storage have their plan ask marked Finished at once, so
        // getAlarms never requests it. Every other device has the plan requested here, and the
        // answer lands in onSuccCloudVality or onErrorCloudVality.
        if (mCloudStore == CloudState.Cloud_Store_State_NoPermission
                || mCloudStore == CloudState.Cloud_Store_State_Not_Support) {
            mAskCloudState = AskCloudState.CloudState_Ask_Finished;

            if (mLinstener != null) {
                mLinstener.OnCloudAlarmTimeSlotBack(new ArrayList<TimeSlot>(), mCloudStore);
            }
        } else {
            mAskCloudState = AskCloudState.CloudState_Asking;
            //1.检测设备套餐
            cloudValityHelper.getCloudValityData(mDevicesBean.getId());
        }


    }


    /**
     * 获取当前时间范围内的报警列表
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param types     报警类型
     * @param isRefresh 是否重新检测云存储套餐
     */
    public void getAlarms(long startTime, long endTime, ArrayList<AlarmTypeBean> types,
                          boolean isRefresh) {
        // Range and types are stored before the state checks, so an answer that is still pending
        // will use the newest values. A null or empty types list leaves mTypes empty.
        mStartTime = startTime;
        mEndTime = endTime;
        mTypes.clear();
        if (types != null && types.size() != 0) {
            mTypes.addAll(types);
        }

        //当前的设备有云存储
        if (mCloudStore != CloudState.Cloud_Store_State_NoPermission
                && mCloudStore != CloudState.Cloud_Store_State_Not_Support) {
            // A refresh forces a new plan request. While a request is already Asking, nothing more
            // is sent; its reply loads alarms for the range just stored.
            if (isRefresh) {
                //刷新 重新判断云存储套餐
                mAskCloudState = AskCloudState.CloudState_Ask_Ready;
            }

            // 套餐已经获取
            if (mAskCloudState == AskCloudState.CloudState_Ask_Finished) { //获取过云存储，直接拉报警数据
                // A finished plan loads alarms directly even if it ended as Expired or Image;
                // alarmRecordFinished may then switch the state to Using when slots come back.
                getAlarmCloudData();

            } else if (mAskCloudState == AskCloudState.CloudState_Ask_Ready
                    || mAskCloudState == AskCloudState.CloudState_Ask_Err) {
                //未获取成功 检测云存储
                mAskCloudState = AskCloudState.CloudState_Asking;
                // Also retries after an Err from an earlier plan reply.
                cloudValityHelper.getCloudValityData(mDevicesBean.getId());
            }
        } else {
            if (mLinstener != null) {
                mLinstener.OnCloudAlarmTimeSlotBack(new ArrayList<TimeSlot>(), mCloudStore);
            }
        }

    }

    /**
     * 云存储有效判断回调
     *
     * @param info    返回对象
     * @param state   返回是否成功
     */
    @Override
    public void onSuccCloudVality(CloudValityBean info, int state) {
        // Only code 2000 counts as success. A null info or any other code goes to the error path
        // with the server message, if there is one.
        if (info != null && info.getCode() == 2000) {
            mAskCloudState = AskCloudState.CloudState_Ask_Finished;
            if (info.getStorage_received() == 0) {// 云存储未接收到设备数据
                mCloudStore = CloudState.Cloud_Store_State_NoReceived;

                if (mLinstener != null) {
                    mLinstener.OnCloudAlarmTimeSlotBack(new ArrayList<TimeSlot>(), mCloudStore);
                }
                return;
            }
            // 1.套餐剩余的天数
            int alarm_storage_days = info.getAlarm_storage_days();

            // 2.套餐的必填参数为空：
            String package_desc = info.getPackage_desc();

            // With charge type 2 the package description is not checked. Forever 1 means Using
            // whatever the day count; otherwise 0 days means Expired. Other charge types also need
            // a non-null description.
            if (info.getCharge_type() == 2) {
                if (1 == info.getForever()) {
                    mCloudStore = CloudState.Cloud_Store_State_Using;
                } else {
                    if (0 == alarm_storage_days) {
                        mCloudStore = CloudState.Cloud_Store_State_Expired;
                    } else {
                        mCloudStore = CloudState.Cloud_Store_State_Using;
                    }
                }
            } else {
                // 3.查看剩余的天数
                if (alarm_storage_days == 0 || package_desc == null) {// 云存储过期了
                    mCloudStore = CloudState.Cloud_Store_State_Expired;
                } else { // 天数，描述已有
                    mCloudStore = CloudState.Cloud_Store_State_Using;
                }
            }

            //图片包不支持拉取视频
            if (mCloudStore == CloudState.Cloud_Store_State_Using
                    && info.getStorage_package_type() == 2) {
                // The downgrade to Image means the branch below reports the state instead of
                // loading alarms.
                mCloudStore = CloudState.Cloud_Store_State_Image;
            }

            // Only Using fetches alarms. Any other state reports localDataSlot as it stands, which
            // may still hold an earlier day's slots, rather than a new empty list.
            if (mCloudStore == CloudState.Cloud_Store_State_Using) {
                getAlarmCloudData();
            } else {
                if (mLinstener != null) {
                    mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, mCloudStore);
                }
            }
        } else {
            onErrorCloudVality(info != null ? info.getMsg() : null, state);
        }
    }

    @Override
    public void onErrorCloudVality(String errCode, int state) {
        // The Err ask state lets the next getAlarms call request the plan again.
        mAskCloudState = AskCloudState.CloudState_Ask_Err;
        mCloudStore = CloudState.Cloud_Store_State_Err;
        if (mLinstener != null) {
            mLinstener.OnCloudAlarmTimeSlotBack(new ArrayList<TimeSlot>(), mCloudStore);
        }
    }

    /**
     * 获取云报警数据
     */
    private void getAlarmCloudData() {
        // Both list states go back to Ready so the merge waits for two fresh replies. The two
        // requests run in parallel and may answer in either order.
        mOrdinaryAlarms.clear();
        mRecord24Alarms.clear();
        mAskOrdinaryState = AskCloudState.CloudState_Ask_Ready;
        mAsk24State = AskCloudState.CloudState_Ask_Ready;
        // 1.普通报警
        eventAlarmHelper.getNewAlarmData(mDevicesBean.getSn(),
                mStartTime, mEndTime, mTypes,
                null, null, 0, 3000);

        // 2.24小时报警
        record24Helper.get24HRecord(mDevicesBean.getSn(), mStartTime, mEndTime, 0);
    }

    @Override
    public void onGetAlarmsFailed(String errcode) {
        // A failure is handled as an empty reply, so the 24-hour side can still complete the
        // merge.
        onGetAlarmsSuc(null);
    }

    @Override
    public void onGetAlarmsSuc(AlarmListAllBean info) {
        mAskOrdinaryState = AskCloudState.CloudState_Ask_Finished;
        mOrdinaryAlarms.clear();
        if (info != null && info.getAlarms() != null) {
            mOrdinaryAlarms.addAll(info.getAlarms());
        }
        // Whichever of the two list replies arrives second triggers the merge.
        if (mAskCloudState == AskCloudState.CloudState_Ask_Finished
                && mAskOrdinaryState == AskCloudState.CloudState_Ask_Finished
                && mAsk24State == AskCloudState.CloudState_Ask_Finished) {
            alarmRecordFinished(mOrdinaryAlarms, mRecord24Alarms);
        }
    }

    @Override
    public void onGet24HRecordFailed() {
        // A failure is handled as an empty reply, so the ordinary side can still complete the
        // merge.
        onGet24HRecordSuc(null);
    }

    @Override
    public void onGet24HRecordSuc(Record24AlarmBean info) {
        mAsk24State = AskCloudState.CloudState_Ask_Finished;
        mRecord24Alarms.clear();
        if (info != null && info.getList() != null) {
            mRecord24Alarms.addAll(info.getList());
        }
        if (mAskCloudState == AskCloudState.CloudState_Ask_Finished
                && mAskOrdinaryState == AskCloudState.CloudState_Ask_Finished
                && mAsk24State == AskCloudState.CloudState_Ask_Finished) {
            alarmRecordFinished(mOrdinaryAlarms, mRecord24Alarms);
        }
    }

    /**
     * 处理普通报警与设备报警的数据
     *
     * @param alarm  普通报警集合
     * @param record 24小时报警集合
     */
    public void alarmRecordFinished(List<AlarmsBean> alarm, List<Record24Bean> record) {
        // Both outputs are rebuilt from scratch. A merge therefore replaces the previous day's
        // slots even when the new lists are empty.
        localDataSlot.clear();    //本地报警标尺显示集合
        mAllAlarmList.clear();      //当前的报警数据列表

        List<Record24Bean> downloadAlarms = new ArrayList<>();


        //判断
        if ((alarm == null || alarm.size() == 0)
                && (record == null || record.size() == 0)) { //无数据返回
            // With no data at all, Using is reported as NoData, Expired stays Expired, and any
            // other state is passed through unchanged.
            if (mLinstener != null) {
                if (mCloudStore == CloudState.Cloud_Store_State_Expired) {
                    mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, CloudState.Cloud_Store_State_Expired);
                } else if (mCloudStore == CloudState.Cloud_Store_State_Using) {
                    mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, CloudState.Cloud_Store_State_NoData);
                } else {
                    mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, mCloudStore);
                }
            }
            return;
        }

        //当前的24小时报警数据集合必须有，防止空指针安全性把控
        if (record == null) {
            // Replaces a null 24-hour list with an empty one so the loop below runs zero times.
            record = new ArrayList<>();
        }

        //1.筛选有视频地址的数据，并插入到24小时报警数据列表用于视频下载
        //24小时报警数据列表
        for (int i = 0; i < record.size(); i++) {
            Record24Bean bean = record.get(i);
            // Recordings without a video URL are skipped. They still count in i, so "first" and
            // "last" below refer to positions in the input list.
            if (TextUtils.isEmpty(bean.getVideoUrl())) {
                continue;
            }

            // The day is the text before the first space of the time string. It is compared below
            // to detect recordings that cross midnight.
            String startDay = bean.getStartTime().split(" ")[0];
            String endDay = bean.getEndTime().split(" ")[0];
            String timeStart = bean.getStartTime();
            String timeEnd = bean.getEndTime();
            long startTime = DateUtil.convertString2Time(bean.getStartTime(), DateUtil.DEFAULT_FORMAT);
            long endTime = DateUtil.convertString2Time(bean.getEndTime(), DateUtil.DEFAULT_FORMAT);
            //超过一天或时间颠倒的数据丢弃
            if (endTime - startTime > 86400000L || startTime > endTime) {
                // 86400000 ms is 24 hours. For example, a recording from 10:00 to 10:00:01 the
                // next day is dropped, as is one that ends before it starts.
                continue;
            }

            // Kept recordings go into the download list with their full span, even when their
            // ruler slot is clipped below.
            downloadAlarms.add(bean);

            //添加录像时间
            long currentDayStartTimeMillis = DateUtils.getTodayStart(startTime);
            // Only the input's first and last entries are clipped; a crossing entry in the middle
            // keeps its full span. For example, a first entry from 23:50 to 00:10 becomes 23:50 to
            // that day's end, and its day marker becomes its own start. A last entry starts at the
            // start of its end day instead, with the marker set to its end.
            if (!startDay.equals(endDay)) {
                //跨天的录像：第一条截到当天结束，最后一条从当天开始
                if (i == 0) {
                    endTime = DateUtils.getTodayEnd(startTime);
                    timeStart = bean.getStartTime();
                    timeEnd = DateUtils.getTodayEnd(bean.getStartTime(), DateUtil.DEFAULT_FORMAT);
                    currentDayStartTimeMillis = startTime;
                } else if (i == record.size() - 1) {
                    startTime = DateUtils.getTodayStart(endTime);
                    timeStart = DateUtils.getTodayStart(bean.getEndTime(), DateUtil.DEFAULT_FORMAT);
                    timeEnd = bean.getEndTime();
                    currentDayStartTimeMillis = endTime;
                }
            }

            //对于本地报警添加一个报警数据list
            AlarmsBean alarmsBean = new AlarmsBean();

            // Builds an AlarmsBean from the recording so mAllAlarmList holds 24-hour entries in
            // the same shape as ordinary alarms. No alarm id is set.
            alarmsBean.setDeviceSn(mDevicesBean.getSn());
            alarmsBean.setChannelNo(bean.getChannelNo());
            alarmsBean.setRecordUrl(bean.getVideoUrl());
            alarmsBean.setVStartTime(startTime);
            alarmsBean.setVEndTime(endTime);
            alarmsBean.setAlarmTime(currentDayStartTimeMillis);
            alarmsBean.setvStartLocalTime(timeStart);
            alarmsBean.setvEndLocalTime(timeEnd);
            mAllAlarmList.add(alarmsBean);

            //24小时报警item类型为-1
            TimeSlot timeSlot = new TimeSlot();
            // Type -1 marks a 24-hour slot on the ruler. is24Record true sends playCloudAlarm down
            // its recording branch.
            timeSlot.setType(-1);
            timeSlot.setSn(mDevicesBean.getSn());
            timeSlot.setIs24Record(true);
            timeSlot.setVideoUrl(bean.getVideoUrl());

            timeSlot.setStartTime(startTime);
            timeSlot.setEndTime(endTime);
            timeSlot.setCurrentDayStartTimeMillis(currentDayStartTimeMillis);

            localDataSlot.add(timeSlot);
        }

        //2.普通报警数据列表
        if (alarm != null) {
            for (AlarmsBean bean : alarm) {
                // Ordinary alarms with a record URL take their span from the local time strings,
                // and both strings are required. Entries with neither a record URL nor a video URL
                // are dropped.
                if (!TextUtils.isEmpty(bean.getRecordUrl())) {//判断有无循环录像

                    if (TextUtils.isEmpty(bean.getvStartLocalTime())
                            || TextUtils.isEmpty(bean.getvEndLocalTime())) {
                        continue;
                    }

                    long vStartTime = DateUtil.convertString2Time(bean.getvStartLocalTime(), DateUtil.DEFAULT_FORMAT);
                    long vEndTime = DateUtil.convertString2Time(bean.getvEndLocalTime(), DateUtil.DEFAULT_FORMAT);
                    if (vEndTime - vStartTime > 86400000L
                            || vStartTime > vEndTime) {
                        continue;
                    }

                    TimeSlot timeSlot = new TimeSlot();//item类型为循环录像，type = 666
                    timeSlot.setId(bean.getAlarmId());
                    timeSlot.setSn(bean.getDeviceSn());
                    // Type 666 with the alarm type as subtype. is24Record true makes playback
                    // treat this slot like a 24-hour recording, using the record URL.
                    timeSlot.setType(666);
                    timeSlot.setSubType(bean.getAlarmType());  //循环录像的类型
                    timeSlot.setIs24Record(true);
                    timeSlot.setVideoUrl(bean.getRecordUrl());

                    timeSlot.setStartTime(vStartTime);
                    timeSlot.setEndTime(vEndTime);
                    timeSlot.setCurrentDayStartTimeMillis(DateUtils.getTodayStart(vStartTime));

                    localDataSlot.add(timeSlot);

                    mAllAlarmList.add(bean);

                } else if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                    // This branch uses the numeric start and end times as delivered and applies
                    // the same 24-hour and reversed-time limits.
                    if ((bean.getVEndTime() - bean.getVStartTime() > 86400000L
                            || bean.getVStartTime() > bean.getVEndTime())) {
                        continue;
                    }
                    LogUtil.i(TAG, "普通报警 ： " + new Gson().toJson(bean));
                    TimeSlot timeSlot = new TimeSlot();//普通报警
                    timeSlot.setId(bean.getAlarmId());
                    timeSlot.setSn(bean.getDeviceSn());
                    timeSlot.setType(bean.getAlarmType());
                    timeSlot.setSubType(bean.getAlarmType());
                    timeSlot.setIs24Record(false);
                    timeSlot.setVideoUrl(bean.getVideoUrl());

                    timeSlot.setStartTime(bean.getVStartTime());
                    timeSlot.setEndTime(bean.getVEndTime());
                    timeSlot.setCurrentDayStartTimeMillis(DateUtils.getTodayStart(bean.getVStartTime()));
                    localDataSlot.add(timeSlot);

                    mAllAlarmList.add(bean);
                }
            }

        }

        //排序 按天排序，天的数据在同一天
        if (downloadAlarms.size() > 0) {
            // The sorted recordings are stored under the day most of the list falls on, which is
            // the key playCloudAlarm looks up.
            Collections.sort(downloadAlarms, new AlarmsRecordlComparator());
            String pszKey = get24RecordStoragePszKey(downloadAlarms);
            storage24RecordMap.put(pszKey, downloadAlarms);
        }
        //标尺排序分类
        Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());
        // Both lists are sorted so the slot numbers below follow ruler order.
        Collections.sort(mAllAlarmList, new AlarmsComparator());

        //标尺集合索引
        for (int i = 0; i < localDataSlot.size(); i++) {
            // Each slot's number equals its index in localDataSlot.
            localDataSlot.get(i).setNumber(i);
        }

        //有数据时按天缓存
        if (localDataSlot.size() != 0) {
            // Only non-empty results are cached, keyed by the slots' dominant day. A later load of
            // the same day overwrites the entry.
            CloudCacheBean cache = new CloudCacheBean();
            cache.setSize(localDataSlot.size());
            cache.setTimeSlots(localDataSlot);
            cache.setAlarmsBeans(mAllAlarmList);
            String jsonStr = new Gson().toJson(cache);
            String key = getTimeSlotStoragePszKey(localDataSlot);
            storageMap.put(key, jsonStr);
        }

        if (mLinstener != null) {
            if (localDataSlot != null && localDataSlot.size() != 0) {
                // Any slot forces Using, even when the plan state was Expired or Image. An empty
                // result reports the same way as the no-data case above.
                mCloudStore = CloudState.Cloud_Store_State_Using;
                mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, mCloudStore);
            } else {
                if (mCloudStore == CloudState.Cloud_Store_State_Expired) {
                    mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, CloudState.Cloud_Store_State_Expired);
                } else if (mCloudStore == CloudState.Cloud_Store_State_Using) {
                    mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, CloudState.Cloud_Store_State_NoData);
                } else {
                    mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, mCloudStore);
                }
            }
        }
    }

    /**
     * 得到24小时报警集合存储名称
     * k-yyyy-MM-dd
     * v-List
     */
    private String get24RecordStoragePszKey(List<Record24Bean> alarms) {
        // Uses the first entry's day as the key and counts matches in maxSize and other days in
        // sizeFlag, remembering the last other day seen. For example, days A,B,B give 1 against 2
        // and return B; A,B,A returns A. At most 11 entries are examined.
        String key = "";
        String otherKey = "";
        int maxSize = 0;
        int sizeFlag = 0;
        for (Record24Bean bean : alarms) {
            if (TextUtils.isEmpty(key)) {
                maxSize++;
                key = bean.getStartTime().split(" ")[0];
            } else {
                String oldKey = bean.getStartTime().split(" ")[0];
                if (oldKey.equals(key)) {
                    maxSize++;
                } else {
                    sizeFlag++;
                    otherKey = oldKey;
                }
            }
            //超过10个数据直接跳出
            if (maxSize + sizeFlag > 10) {
                break;
            }
        }

        if (sizeFlag > maxSize) {
            return otherKey;
        }
        return key;
    }

    /**
     * 得到报警集合存储名称
     * k-yyyy-MM-dd
     * v-List
     */
    private String getTimeSlotStoragePszKey(List<TimeSlot> alarms) {
        // Same choice as get24RecordStoragePszKey, but each slot's start is converted to its day
        // start and then formatted with the same DateUtils call setChangedTheDay uses, so the keys
        // match. An empty list returns the initial empty key.
        String key = "";
        String otherKey = "";
        int maxSize = 0;
        int sizeFlag = 0;
        for (TimeSlot bean : alarms) {
            if (TextUtils.isEmpty(key)) {
                maxSize++;
                key = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(bean.getStartTime()));
            } else {
                String oldKey = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(bean.getStartTime()));
                if (oldKey.equals(key)) {
                    maxSize++;
                } else {
                    sizeFlag++;
                    otherKey = oldKey;
                }
            }
            //超过10个数据直接跳出
            if (maxSize + sizeFlag > 10) {
                break;
            }
        }

        if (sizeFlag > maxSize) {
            return otherKey;
        }
        return key;
    }

    /**
     * 根据jsonkey获取24小时报警数据
     */
    public List<Record24Bean> get24RecordStorage(String jsonKey) {
        // Returns null for a day not yet cached; playCloudAlarm passes that null on to the player.
        if (!storage24RecordMap.containsKey(jsonKey)) {
            return null;
        }
        return storage24RecordMap.get(jsonKey);
    }

    /**
     * 计算时间所在天的查询区间。
     *
     * @param startTime 标尺上线轴的开始时间 用已通过该时间获取天
     */
    public TimeSectionBean getSearchTime(long startTime) {
        // Computes the start and end of the day at offset 0 from the given time. The formatted
        // strings exist only for the log line.
        Date currentDay = new Date(startTime);

        //当天的开始到结束
        long searchStartTime = LocalVariable.getDateBefore(currentDay, 0).getTime();
        long searchEndTime = LocalVariable.getDateBeforeNight(currentDay, 0).getTime();

        String startTimeStr = DateUtil.getStringDateByLong(searchStartTime,
                DateUtil.DEFAULT_FORMAT);
        String endTimeStr = DateUtil.getStringDateByLong(searchEndTime,
                DateUtil.DEFAULT_FORMAT);

        LogUtil.i(TAG, startTimeStr + " | " + endTimeStr);

        TimeSectionBean bean = new TimeSectionBean();
        bean.setStartTime(searchStartTime);
        bean.setEndTime(searchEndTime);

        return bean;

    }

    /**
     * Returns the live list, which later merges and getStorage calls will change.
     */
    public List<AlarmsBean> getmAllAlarmList() {
        return mAllAlarmList;
    }

    /**
     * An unknown key returns null and leaves mAllAlarmList untouched.
     */
    public List<TimeSlot> getStorage(String key) {
        if (!storageMap.containsKey(key)) {
            return null;
        }
        final String jsonStr = storageMap.get(key);
        // Once the key exists the list is cleared before parsing, so a failed parse or an empty
        // cache leaves it empty.
        mAllAlarmList.clear();
        CloudCacheBean bean = stringToCloudCacheBean(jsonStr);
        if (bean == null || bean.getSize() == 0) {
            return null;
        }
        // Restores the alarm list that was saved with these slots so both stay in step.
        mAllAlarmList.addAll(bean.getAlarmsBeans());
        return bean.getTimeSlots();
    }


    public CloudCacheBean stringToCloudCacheBean(String jsonStr) {
        // Null or empty text returns null without parsing.
        if (jsonStr == null || "".equals(jsonStr)) {
            return null;
        }
        CloudCacheBean cloudCacheBean = null;
        try {
            // Any exception from parsing or the cast is printed and yields null.
            cloudCacheBean = JSON.toJavaObject((JSON) JSON.parse(jsonStr), CloudCacheBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cloudCacheBean != null) {
            return cloudCacheBean;
        } else {
            return null;
        }
    }

    /**
     * 播放下一个报警，在当前的时间段内播放的
     */
    public void playNextVideo(long playEndTime) {
        //根据时间计算出当前的时间在本地标尺轴的Index
        String currentPlayVideoEndTime = DateUtil.getStringDateByLong(playEndTime);
        // playEndTime is the end of the clip just played, used to look for the following slot.
        LogUtil.i(TAG, "==== playNextVideo " + currentPlayVideoEndTime + "====");

        // 数据初始化之前或者无数据不允许定位
        if (mAsk24State == AskCloudState.CloudState_Ask_Ready
                || mAskOrdinaryState == AskCloudState.CloudState_Ask_Ready) {
            //如果当前时间未拿到数据直接跳转
            TimeSectionBean search = getSearchTime(playEndTime);
            // Until both lists are loaded for a day, the caller is asked to query the day of
            // playEndTime instead of playing.
            mLinstener.OnCloudAlarmSearch(search.getStartTime(), search.getEndTime());
            return;
        }

        // A loaded but empty day reports no video at that time.
        if (localDataSlot.size() == 0) {
            mLinstener.OnCloudTimeIsNullVideo(DateUtil.getStringDateByLong(playEndTime));
            return;
        }


        //倒序循环的数据
        if (currentSelectIndex == 0) {
            // Moving to the next slot means moving to a lower index, so at index 0 there is
            // nothing further and the call returns without any callback.
            return;
        } else {
            // Scans from the highest index down and stops at the first slot that contains
            // playEndTime or starts after it.
            for (int i = localDataSlot.size() - 1; i >= 0; i--) {
                TimeSlot timeSlot = localDataSlot.get(i);
                long beginTime = timeSlot.getStartTime();
                long endTime = timeSlot.getEndTime();
                if (playEndTime >= beginTime && playEndTime < endTime) {
                    // If the current index is positive and at or below the match, steps down one
                    // from the current index; otherwise jumps to the match. For example, current 5
                    // with a match at 7 gives 4, and current 5 with a match at 3 gives 3.
                    if (currentSelectIndex <= i && currentSelectIndex > 0) {
                        currentSelectIndex--;
                    } else {
                        currentSelectIndex = i;
                    }

                    playCloudAlarm(playEndTime, localDataSlot.get(currentSelectIndex));
                    return;
                } else if (beginTime > playEndTime) {
                    if (currentSelectIndex <= i && currentSelectIndex > 0) {
                        currentSelectIndex--;
                    } else {
                        currentSelectIndex = i;
                    }


                    playCloudAlarm(playEndTime, localDataSlot.get(currentSelectIndex));
                    return;
                }
            }

            // Reached when every slot ends at or before playEndTime.
            if (mLinstener != null) {//无视频播放
                mLinstener.OnCloudTimeIsNullVideo(DateUtil.getStringDateByLong(playEndTime));
            }

        }
    }


    //播放上一个从最新的开始，无视频也要播放

    public void playLastVideo() {
        // Restarts from slot 0 and plays it from its own start. Nothing happens when there is no
        // listener.
        if (mLinstener != null) {
            currentSelectIndex = 0;
            if (localDataSlot.size() > 0) {
                TimeSlot timeSlot = localDataSlot.get(currentSelectIndex);
                if (timeSlot != null)
                    playCloudAlarm(timeSlot.getStartTime(), timeSlot);
            } else {
                mLinstener.OnCloudTimeIsNullVideo(null);
            }
        }
    }


    /**
     * 改变了天,初始化动画执行
     */
    public void setChangedTheDay(long timeStamp) {
        List<TimeSlot> timeSlots;
        // The ruler is cleared before the lookup, so a cache miss leaves it empty.
        localDataSlot.clear();
        String key = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(timeStamp));
        // getStorage also replaces mAllAlarmList with the cached day's list.
        timeSlots = getStorage(key);


        if (timeSlots != null && timeSlots.size() != 0) {
            localDataSlot.addAll(timeSlots);
            Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());

            if (mLinstener != null) {
                if (localDataSlot.size() > 0) {
                    mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, mCloudStore);
                } else {
                    mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, CloudState.Cloud_Store_State_NoData);
                }
            }

        } else {

            // An expired plan reports an empty ruler rather than asking for a new search.
            if (mCloudStore == CloudState.Cloud_Store_State_Expired) {

                mLinstener.OnCloudAlarmTimeSlotBack(localDataSlot, CloudState.Cloud_Store_State_Expired);

            } else {
                //重置
                mAsk24State = AskCloudState.CloudState_Ask_Ready;
                // Resetting both list states makes later positioning calls request a search until
                // the new day has been merged.
                mAskOrdinaryState = AskCloudState.CloudState_Ask_Ready;
                TimeSectionBean search = getSearchTime(timeStamp);
                mLinstener.OnCloudAlarmSearch(search.getStartTime(), search.getEndTime());
            }


        }


    }


    /**
     * 时间轴改变
     *
     * @param playBeginTime 当前的时间
     */
    public void setChangedTheTime(long playBeginTime) {
        LogUtil.i(TAG, "==== setChangedTheTime " + DateUtil.getStringDateByLong(playBeginTime) + "====");

        // 数据初始化之前或者无数据不允许定位
        if (mAsk24State == AskCloudState.CloudState_Ask_Ready
                || mAskOrdinaryState == AskCloudState.CloudState_Ask_Ready) {
            //如果当前时间未拿到数据直接跳转
            TimeSectionBean search = getSearchTime(playBeginTime);
            mLinstener.OnCloudAlarmSearch(search.getStartTime(), search.getEndTime());
            return;
        }

        if (localDataSlot.size() == 0) {
            mLinstener.OnCloudTimeIsNullVideo(DateUtil.getStringDateByLong(playBeginTime));
            return;
        }


        // Scans from the highest index down. The first slot that contains playBeginTime or starts
        // after it becomes current and is played from playBeginTime, even when that time lies
        // before the slot's start.
        for (int i = localDataSlot.size() - 1; i >= 0; i--) {
            TimeSlot timeSlot = localDataSlot.get(i);
            long beginTime = timeSlot.getStartTime();
            long endTime = timeSlot.getEndTime();
            if (playBeginTime >= beginTime && playBeginTime < endTime) {
                currentSelectIndex = i;
                playCloudAlarm(playBeginTime, timeSlot);
                return;
            } else if (beginTime > playBeginTime) {
                currentSelectIndex = i;
                playCloudAlarm(playBeginTime, timeSlot);
                return;
            }
        }

        // Reached when every slot ends at or before playBeginTime.
        if (mLinstener != null) {//无视频播放
            mLinstener.OnCloudTimeIsNullVideo(DateUtil.getStringDateByLong(playBeginTime));
        }
    }

    /**
     * Turns a ruler slot into the AlarmsBean the player needs.
     */
    private void playCloudAlarm(long currentClickTime, TimeSlot timeSlot) {
        if (mLinstener != null) {
            AlarmsBean alarm = new AlarmsBean();
            List<Record24Bean> mAlarms = null;
            String dayEndTime = null;
            // For 24-hour and loop slots, playback starts at the clicked time and runs to the slot
            // end. The day of the clicked time selects the cached 24-hour list, and dayEndTime is
            // that day plus 23:59:59. Ordinary slots keep their own span and pass null for both.
            if (timeSlot.isIs24Record()) {
                alarm.setRecordUrl(timeSlot.getVideoUrl());
                alarm.setvStartLocalTime(DateUtil.getStringDateByLong(currentClickTime, DateUtil.DEFAULT_FORMAT));
                alarm.setvEndLocalTime(DateUtil.getStringDateByLong(timeSlot.getEndTime(), DateUtil.DEFAULT_FORMAT));
                String currentDay = alarm.getvStartLocalTime().split(" ")[0];
                mAlarms = get24RecordStorage(currentDay);
                dayEndTime = currentDay + " 23:59:59";
            } else {
                alarm.setVideoUrl(timeSlot.getVideoUrl());
                alarm.setVStartTime(timeSlot.getStartTime());
                alarm.setVEndTime(timeSlot.getEndTime());
                alarm.setAlarmType(timeSlot.getType());
                alarm.setSubAlarmType(timeSlot.getSubType());
            }
            alarm.setDeviceSn(timeSlot.getSn());
            alarm.setAlarmId(timeSlot.getId()); // the player names saved files and decrypted pictures by it

            // Playing anything switches the state to Using.
            mCloudStore = CloudState.Cloud_Store_State_Using;
            mLinstener.OnCloudAlarmPlay(alarm, mAlarms, dayEndTime);
        }
    }

    /**
     * 获取有数据的天
     * k-yyyy-MM-dd
     */
    public ArrayList<String> getHadRecordYmd() {
        // Collects cached days whose JSON is longer than 80 characters. The result order follows
        // HashMap iteration and is not sorted.
        Map<String, String> mTree = new HashMap<>();
        for (String string : storageMap.keySet()) {
            String value = storageMap.get(string);
            if (!TextUtils.isEmpty(value) && value.length() > 80) {
                mTree.put(string, string);
            }

        }
        return new ArrayList<>(mTree.keySet());
    }

    /**
     * States passed to OnCloudAlarmTimeSlotBack and tested above to choose what to load or report.
     */
    public enum CloudState {
        Cloud_Store_State_Ready,
        Cloud_Store_State_NoPermission,
        Cloud_Store_State_Not_Support,
        Cloud_Store_State_NoReceived,
        Cloud_Store_State_Image,//图片存储不支持播放
        Cloud_Store_State_Using,
        Cloud_Store_State_Expired,
        Cloud_Store_State_NoData,
        Cloud_Store_State_Err,
    }

    /**
     * The plan ask moves from Ready to Asking, then to Finished or Err. The two list asks move
     * between Ready and Finished.
     */
    public enum AskCloudState {
        CloudState_Ask_Ready,
        CloudState_Asking,
        CloudState_Ask_Err,
        CloudState_Ask_Finished,
    }

}
