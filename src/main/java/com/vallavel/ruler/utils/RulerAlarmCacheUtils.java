/*
 * Builds the ruler (timeline) segments for one device's cloud recordings and alarms, caches them
 * by date, and decides which segment plays next. setAlarmDates turns 24-hour record beans and
 * alarm beans into TimeSlot entries and drops invalid spans. It then sorts and numbers them,
 * caches them as JSON under a majority-date key and hands them to the listener. The day-switch
 * methods restore a day's slots from that cache; when none are cached they ask the listener to
 * search a time range instead. The play methods pick a slot from localDataSlot using timeState and
 * currentSelectIndex and report it through onPlayCloudAlarm, so they act on whatever setAlarmDates
 * or a day switch last loaded.
 */
package com.vallavel.ruler.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.vallavel.ruler.bean.CloudCacheBean;
import com.vallavel.ruler.bean.TimeSectionBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.bean.Record24Bean;
import com.zenmedex.camera.utils.AlarmsRecordlComparator;
import com.zenmedex.camera.utils.AlarmsRulerSmallComparator;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.LocalVariable;
import com.zenmedex.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulerAlarmCacheUtils {
    private String TAG = RulerAlarmCacheUtils.class.getSimpleName();
    /**
     * 缓存的数据
     */
    private Map<String, String> storageMap = new HashMap<>();

    /**
     * Sorted, valid 24-hour records from setAlarmDates, keyed by the date part (text before the
     * first space) of their start times as chosen by get24RecordStoragePszKey; a later load that
     * yields the same key replaces the list.
     */
    private Map<String, List<Record24Bean>> storage24RecordMap = new HashMap<>();

    /**
     * 本地添加的数据
     */
    private List<AlarmsBean> mAllAlarmList = new ArrayList<>();

    /**
     * -1 昨天
     * 0 今天
     * 1 明天
     */
    private int timeState = 0;
    /**
     * Becomes null after clear(), after which every listener-guarded method returns without
     * callbacks.
     */
    private OnRulerCacheUtilsLinstener mLinstener;

    /**
     * Slots the ruler currently shows; this same list object is passed to setRulerData, so the
     * listener holds a reference that later day switches clear and refill.
     */
    List<TimeSlot> localDataSlot = new ArrayList<>();

    /**
     * Index in localDataSlot of the slot last sent to play; next() decrements it, so playback
     * advances toward index 0.
     */
    private int currentSelectIndex = 0;

    public RulerAlarmCacheUtils(OnRulerCacheUtilsLinstener linstener) {
        mLinstener = linstener;
    }

    /**
     * Empties both caches and drops the listener, but keeps localDataSlot, mAllAlarmList and
     * timeState as they are.
     */
    public void clear() {
        storageMap.clear();
        storage24RecordMap.clear();
        mLinstener = null;
    }

    /**
     * When both inputs are null or empty, the listener still receives the freshly cleared empty
     * list, and nothing is cached.
     */
    public void setAlarmDates(List<AlarmsBean> totalAlarmsMapDates, List<Record24Bean> totalRecordMapDates, String currentDeviceSN) {
        localDataSlot.clear();
        mAllAlarmList.clear();
        List<Record24Bean> currentDay24Records = new ArrayList<>();
        // 没有报警记录，也没有录像记录
        if ((totalAlarmsMapDates == null || totalAlarmsMapDates.size() == 0) && (totalRecordMapDates == null || totalRecordMapDates.size() == 0)) {
            if (null != mLinstener) {
                mLinstener.setRulerData(localDataSlot);
            }
            return;
        }

        // 添加24小时录像
        if (null == totalRecordMapDates) {
            currentDay24Records = new ArrayList<>();
        } else {
            // 全局24小时录像数据
            for (int i = 0; i < totalRecordMapDates.size(); i++) {
                Record24Bean record24Bean = totalRecordMapDates.get(i);
                // Records without a video URL are skipped entirely and take no part in the 24-hour
                // cache or its key.
                if (TextUtils.isEmpty(record24Bean.getVideoUrl())) {
                    continue;
                }

                // 跨天的时候特殊处理
                String startDay = record24Bean.getStartTime().split(" ")[0];
                String endDay = record24Bean.getEndTime().split(" ")[0];
                String startTimeStr = record24Bean.getStartTime();
                String endTimeStr = record24Bean.getEndTime();

                // 间隔不能超过24小时
                long startTime = DateUtil.convertString2Time(record24Bean.getStartTime(), DateUtil.DEFAULT_FORMAT);
                long endTime = DateUtil.convertString2Time(record24Bean.getEndTime(), DateUtil.DEFAULT_FORMAT);
                // A span of exactly 24 * 60 * 60 * 1000 = 86,400,000 ms, such as 10:00 to 10:00
                // the next day, is kept; one millisecond more, or an end before the start, is
                // dropped.
                if (endTime - startTime > 24 * 60 * 60 * 1000 || startTime > endTime) {
                    continue;
                }
                // The unclipped bean goes into the 24-hour list; the clipping below only changes
                // the AlarmsBean and TimeSlot built from it.
                currentDay24Records.add(record24Bean);
                // 跨天时间处理
                long currentDayStartTime = startTime;
                long currentDayEndTime = endTime;
                long todayStartMillis = DateUtils.getTodayStart(startTime);
                // Only the first list entry that crosses midnight is cut to end at its start day's
                // end, and only the last entry is cut to begin at its end day's start; cross-day
                // entries in between stay whole. With a single entry the first branch wins. For
                // the first entry, todayStartMillis is set to the record's own start time.
                if (!startDay.equals(endDay)) {
                    if (0 == i) {
                        currentDayStartTime = startTime;
                        currentDayEndTime = DateUtils.getTodayEnd(currentDayStartTime);

                        startTimeStr = record24Bean.getStartTime();
                        endTimeStr = DateUtils.getTodayEnd(startTimeStr, DateUtil.DEFAULT_FORMAT);
                        todayStartMillis = startTime;
                    } else if (i == totalRecordMapDates.size() - 1) {
                        currentDayStartTime = DateUtils.getTodayStart(endTime);
                        currentDayEndTime = endTime;

                        startTimeStr = DateUtils.getTodayStart(record24Bean.getEndTime(), DateUtil.DEFAULT_FORMAT);
                        endTimeStr = record24Bean.getEndTime();
                        todayStartMillis = endTime;
                    }
                }
                AlarmsBean alarmsBean = new AlarmsBean();
                alarmsBean.setDeviceSn(currentDeviceSN);
                alarmsBean.setChannelNo(record24Bean.getChannelNo());
                alarmsBean.setRecordUrl(record24Bean.getVideoUrl());
                alarmsBean.setVStartTime(currentDayStartTime);
                alarmsBean.setVEndTime(currentDayEndTime);
                alarmsBean.setvStartLocalTime(startTimeStr);
                alarmsBean.setvEndLocalTime(endTimeStr);
                mAllAlarmList.add(alarmsBean);

                TimeSlot timeSlot24 = new TimeSlot();
                // Type -1 together with is24Record true makes playCloudAlarm send the record URL
                // and local time strings.
                timeSlot24.setType(-1);
                timeSlot24.setSn(currentDeviceSN);
                timeSlot24.setIs24Record(true);
                timeSlot24.setVideoUrl(record24Bean.getVideoUrl());
                timeSlot24.setStartTime(currentDayStartTime);
                timeSlot24.setEndTime(currentDayEndTime);
                timeSlot24.setCurrentDayStartTimeMillis(todayStartMillis);
                localDataSlot.add(timeSlot24);
            }
        }

        // 全局报警记录数据
        if (null != totalAlarmsMapDates) {
            for (AlarmsBean localData : totalAlarmsMapDates) {
                // Alarms carrying a record URL are treated like 24-hour recordings: times come
                // from the local strings, type is 666 and is24Record is true. The others use the
                // video URL and millisecond fields, with the alarm type as type.
                if (!TextUtils.isEmpty(localData.getRecordUrl())) {
                    if (TextUtils.isEmpty(localData.getvStartLocalTime()) || TextUtils.isEmpty(localData.getvEndLocalTime())) {
                        continue;
                    }

                    // 间隔不能超过24小时
                    long startTime = DateUtil.convertString2Time(localData.getvStartLocalTime(), DateUtil.DEFAULT_FORMAT);
                    long endTime = DateUtil.convertString2Time(localData.getvEndLocalTime(), DateUtil.DEFAULT_FORMAT);
                    if (endTime - startTime > 24 * 60 * 60 * 1000 || startTime > endTime) {
                        continue;
                    }
                    // The caller's bean object itself is added, not a copy.
                    mAllAlarmList.add(localData);

                    TimeSlot timeSlot = new TimeSlot();
                    timeSlot.setId(localData.getAlarmId());
                    timeSlot.setSn(localData.getDeviceSn());
                    timeSlot.setType(666);
                    timeSlot.setSubType(localData.getAlarmType());
                    timeSlot.setIs24Record(true);
                    timeSlot.setVideoUrl(localData.getRecordUrl());
                    timeSlot.setStartTime(startTime);
                    timeSlot.setEndTime(endTime);
                    long currentDayStartTime = DateUtils.getTodayStart(startTime);
                    timeSlot.setCurrentDayStartTimeMillis(currentDayStartTime);
                    localDataSlot.add(timeSlot);
                } else {
                    // An alarm with neither a record URL nor a video URL is skipped.
                    if (TextUtils.isEmpty(localData.getVideoUrl())) {
                        continue;
                    }
                    // 间隔不能超过24小时
                    if (localData.getVEndTime() - localData.getVStartTime() > 24 * 60 * 60 * 1000 || localData.getVStartTime() > localData.getVEndTime()) {
                        continue;
                    }
                    mAllAlarmList.add(localData);

                    TimeSlot timeSlot = new TimeSlot();
                    timeSlot.setId(localData.getAlarmId());
                    timeSlot.setSn(localData.getDeviceSn());
                    timeSlot.setType(localData.getAlarmType());
                    timeSlot.setSubType(localData.getAlarmType());
                    timeSlot.setIs24Record(false);
                    timeSlot.setVideoUrl(localData.getVideoUrl());
                    timeSlot.setStartTime(localData.getVStartTime());
                    timeSlot.setEndTime(localData.getVEndTime());
                    long currentDayStartTime = DateUtils.getTodayStart(localData.getVStartTime());
                    timeSlot.setCurrentDayStartTimeMillis(currentDayStartTime);
                    localDataSlot.add(timeSlot);
                }
            }
        }

        // 添加24小时录像
        if (currentDay24Records.size() > 0) {
            Collections.sort(currentDay24Records, new AlarmsRecordlComparator());
            String currentDayStr = get24RecordStoragePszKey(currentDay24Records);

            storage24RecordMap.put(currentDayStr, currentDay24Records);
        }

        // Numbers are assigned after sorting, so each slot's number equals its position in the
        // list.
        Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());
        for (int i = 0; i < localDataSlot.size(); i++) {
            localDataSlot.get(i).setNumber(i);
        }
        // An empty result is never cached, so it cannot overwrite a date already stored.
        if (localDataSlot.size() != 0) {
            addStorage(localDataSlot);
        }


        if (null != mLinstener) {
            mLinstener.setRulerData(localDataSlot);
        }
    }

    /**
     * Returns the date that dominates the first entries. For example, with 3 entries on one date
     * followed by 5 on another, the second date wins.
     */
    private String get24RecordStoragePszKey(List<Record24Bean> list) {
        String currentDayStr = "";
        String nextDayStr = "";
        int currentDaySize = 0;
        int nextDaySize = 0;
        for (Record24Bean bean : list) {
            if (TextUtils.isEmpty(currentDayStr)) {
                currentDaySize += 1;
                currentDayStr = bean.getStartTime().split(" ")[0];
            } else {
                String tempStr = bean.getStartTime().split(" ")[0];
                if (tempStr.equals(currentDayStr)) {
                    currentDaySize += 1;
                } else {
                    nextDaySize += 1;
                    nextDayStr = tempStr;
                }
            }

            // 防止计算过多，取前10个判断
            if (currentDaySize + nextDaySize > 10) {
                break;
            }
        }

        // A tie keeps the first date. nextDayStr holds the last differing date seen, so with three
        // dates present the third can be returned.
        if (nextDaySize > currentDaySize) {
            return nextDayStr;
        } else {
            return currentDayStr;
        }
    }

    /**
     * Returns the live field, which the next setAlarmDates call clears and refills.
     */
    public List<AlarmsBean> getmAllAlarmList() {
        return mAllAlarmList;
    }

    /**
     * 取前几条数据中占多数的日期作为缓存键
     */
    private String getTimeSlotStoragePszKey(List<TimeSlot> list) {
        // The key is built with the same getDateByCurrentTiem(getTodayStart(...)) calls that
        // setYesterdayTime and setAfterdayTime use for lookups, so the two must stay identical.
        String currentDayStr = "";
        String nextDayStr = "";
        int currentDaySize = 0;
        int nextDaySzie = 0;
        for (TimeSlot alarmsBean : list) {
            if (TextUtils.isEmpty(currentDayStr)) {
                currentDaySize += 1;
                currentDayStr = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(alarmsBean.getStartTime()));
            } else {
                String tempStr = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(alarmsBean.getStartTime()));
                if (tempStr.equals(currentDayStr)) {
                    currentDaySize += 1;
                } else {
                    nextDaySzie += 1;
                    nextDayStr = tempStr;
                }
            }

            // 防止计算过多，取前10个判断
            if (currentDaySize + nextDaySzie > 10) {
                break;
            }
        }

        if (nextDaySzie > currentDaySize) {
            return nextDayStr;
        } else {
            return currentDayStr;
        }
    }

    /**
     * 添加数据到缓存
     */
    public void addStorage(List<TimeSlot> data) {
        CloudCacheBean bean = new CloudCacheBean();
        bean.setSize(data.size());
        bean.setTimeSlots(data);
        // Data is stored as JSON text, so getStorage hands back newly parsed objects rather than
        // this list; a second call with the same key overwrites the first.
        String str = new Gson().toJson(bean);
        String pszKey = getTimeSlotStoragePszKey(data);
        storageMap.put(pszKey, str);
    }

    /**
     * 获取24小时的录像数据
     */
    public List<Record24Bean> get24RecordStorage(String currentTimeStr) {
        // Unknown dates return null rather than an empty list.
        if (!storage24RecordMap.containsKey(currentTimeStr)) {
            return null;
        }
        return storage24RecordMap.get(currentTimeStr);

    }


    /**
     * 从缓存中取出指定日期的数据
     */
    public List<TimeSlot> getStorage(String currentDate) {

        // currentDate must have the form produced by getDateByCurrentTiem(getTodayStart(...)) to
        // match a stored key.
        if (!storageMap.containsKey(currentDate)) {
            return null;
        }

        String json = storageMap.get(currentDate);

        CloudCacheBean cacheBean = stringToCloudCacheBean(json);
        // A parse failure or a stored size of 0 is reported as null, the same as a cache miss,
        // which leads the day-switch methods to search.
        if (cacheBean == null || cacheBean.getSize() == 0) {
            return null;
        }
        return cacheBean.getTimeSlots();
    }


    /**
     * 字符串转bean
     */
    public CloudCacheBean stringToCloudCacheBean(String jsonString) {
        // Writing uses Gson while reading uses fastjson, so CloudCacheBean and TimeSlot fields
        // must map the same way in both libraries. Null or empty text returns null, and parse
        // exceptions are printed and also return null.
        if (jsonString != null && !"".equals(jsonString)) {
            CloudCacheBean listbean = null;
            try {
                listbean = JSON.toJavaObject((JSON) JSON.parse(jsonString), CloudCacheBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (listbean != null) {
                return listbean;

            }
            return null;
        }

        return null;
    }


    /**
     * 设置昨天的日历数据
     */
    public void setYesterdayTime(long time) {
        // timeState -1 makes cardPlayOrSearch play from index 0.
        timeState = -1;
        localDataSlot.clear();
        List<TimeSlot> timeSlots = getStorage(DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(time)));
        if (null != timeSlots) {
            localDataSlot.addAll(timeSlots);
        }
        Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());
        if (null != mLinstener) {
            // 有缓存数据则直接显示，否则去查询
            if (localDataSlot.size() > 0) {
                mLinstener.setRulerData(localDataSlot);
            } else {
                // localDataSlot is empty here, so cardPlayOrSearch takes its search branch.
                cardPlayOrSearch(time);
            }
        }
    }


    /**
     * 设置其他日历数据
     */
    public void setAfterdayTime(long time) {
        // timeState 1 makes cardPlayOrSearch play the last index.
        timeState = 1;
        localDataSlot.clear();
        List<TimeSlot> timeSlots = getStorage(DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(time)));
        if (null != timeSlots) {
            localDataSlot.addAll(timeSlots);
        }
        Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());
        if (null != mLinstener) {
            // 有缓存数据则直接显示，否则去查询
            if (localDataSlot.size() > 0) {
                mLinstener.setRulerData(localDataSlot);
            } else {
                cardPlayOrSearch(time);
            }
        }
    }

    /**
     * 设置当前时间点的数据
     */
    public void setCurrentTime(long time) {
        // localDataSlot is not cleared, so this plays within the slots already loaded, or searches
        // if there are none.
        timeState = 0;
        cardPlayOrSearch(time);
    }


    /**
     * 没有数据时查询当天的记录，否则按时间状态播放对应的时间段
     */
    public void cardPlayOrSearch(long time) {
        LogUtil.i(TAG, "==== cardPlayOrSearch startKeyTime ====");
        if (localDataSlot.size() == 0) {
            // 执行查询
            localDataSlot.clear();
            TimeSectionBean sectionBean = getSearchTime(time);
            if (null != mLinstener) {
                // Receives the start and end bounds computed by getSearchTime.
                mLinstener.onAlarmsSarch(sectionBean.getStartTime(), sectionBean.getEndTime());
            }
        } else {
            // 播放视频
            if (timeState == -1) {
                TimeSlot item = localDataSlot.get(0);
                if (null != mLinstener) {
                    currentSelectIndex = 0;
                    playCloudAlarm(item.getStartTime(), item);
                }
            } else if (timeState == 0) {
                // Scans from the last index down. If time 10:15 lies inside a slot, that slot
                // plays from 10:15. Otherwise the first scanned slot starting after the time plays
                // from its own start. If neither case matches any slot, nothing plays.
                for (int i = localDataSlot.size() - 1; i >= 0; i--) {
                    TimeSlot item = localDataSlot.get(i);
                    long s = item.getStartTime();
                    long e = item.getEndTime();
                    // 在时间段内, 播放当前时间点视频
                    if (time >= s && time < e) {
                        if (null != mLinstener) {
                            currentSelectIndex = i;
                            playCloudAlarm(time, item);
                        }
                        return;
                    }
                    // 不在时间段内 ,如果开始时间超出了 play 的时间点则直接播放
                    if (s > time) {
                        if (null != mLinstener) {
                            currentSelectIndex = i;
                            playCloudAlarm(s, item);
                        }
                        return;
                    }
                }
            } else {
                // Any other timeState (1) plays the last slot from its start.
                TimeSlot item = localDataSlot.get(localDataSlot.size() - 1);
                if (null != mLinstener && item != null) {
                    currentSelectIndex = localDataSlot.size() - 1;
                    playCloudAlarm(item.getStartTime(), item);
                }
            }
        }
    }

    /**
     * 获取指定时间所在当天的起止时间
     */
    public TimeSectionBean getSearchTime(long time) {
        // Bounds come from LocalVariable.getDateBefore and getDateBeforeNight with offset 0 for
        // the given time, and are logged in DateUtil.DEFAULT_FORMAT.
        Date date = new Date(time);
        long startTime = LocalVariable.getDateBefore(date, 0).getTime();
        long endTime = LocalVariable.getDateBeforeNight(date, 0).getTime();
        String startTimeStr = DateUtil.getStringDateByLong(startTime, DateUtil.DEFAULT_FORMAT);
        String endTimeStr = DateUtil.getStringDateByLong(endTime, DateUtil.DEFAULT_FORMAT);
        LogUtil.i(TAG, startTimeStr + " | " + endTimeStr);
        TimeSectionBean sectionBean = new TimeSectionBean();
        sectionBean.setStartTime(startTime);
        sectionBean.setEndTime(endTime);
        return sectionBean;
    }

    /**
     * 播放下一段
     */
    public void isPlayNext(long time) {
        // Finds the slot containing the given play position and moves to the slot at the next
        // lower index.
        if (mLinstener == null) {
            return;
        }
        TimeSlot item = null;
        try {
            if (localDataSlot != null && localDataSlot.size() != 0) {
                for (int i = localDataSlot.size() - 1; i >= 0; i--) {
                    TimeSlot current = localDataSlot.get(i);
                    long s = current.getStartTime();
                    long e = current.getEndTime();
                    // 在时间段内, 播放下一段
                    if (time >= s && time < e) {
                        // If the time lies in slot 3, slot 2 plays from its start. If it lies in
                        // slot 0, the index becomes -1, item stays null and the listener is told
                        // playback finished.
                        currentSelectIndex = i - 1;
                        if (currentSelectIndex >= 0) {
                            item = localDataSlot.get(currentSelectIndex);
                        }
                        break;
                    }
                    // 不在时间段内 ,如果开始时间超出了 play 的时间点则直接播放
                    if (s > time) {
                        currentSelectIndex = i;
                        item = current;
                        break;
                    }
                }

                // 当前时间点，播放到没有录像的地方
                if (null == item) {
                    mLinstener.isLastCloudPlayFinished();
                    return;
                }

                playCloudAlarm(item.getStartTime(), item);
            } else {
                mLinstener.isLastCloudPlayFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void next() {
        if (mLinstener == null) {
            return;
        }
        // Once the index leaves the list, every further call keeps reporting the end, because the
        // index only keeps decreasing.
        currentSelectIndex--;
        if (localDataSlot.size() > currentSelectIndex && currentSelectIndex >= 0) {
            TimeSlot item = localDataSlot.get(currentSelectIndex);
            if (item != null) {
                playCloudAlarm(item.getStartTime(), item);
            }
        } else {
            mLinstener.isLastCloudPlayFinished();
        }
    }

    public void playLast() {
        if (mLinstener == null) {
            return;
        }
        // Jumps to index 0, where next() stops; with an empty list nothing happens.
        currentSelectIndex = 0;
        if (localDataSlot.size() > currentSelectIndex && currentSelectIndex >= 0) {
            TimeSlot item = localDataSlot.get(currentSelectIndex);
            if (item != null) {
                playCloudAlarm(item.getStartTime(), item);
            }
        }
    }

    /**
     * 设置播放的timeSlot
     */
    private void playCloudAlarm(long time, TimeSlot timeSlot) {
        // Dereferences mLinstener without a check, so every caller tests it for null first.
        AlarmsBean alarmsBean = new AlarmsBean();
        // 24-hour slots play from the given time, which can be mid-slot, to the slot end. Alarm
        // slots always send their full bounds and ignore the time.
        if (timeSlot.isIs24Record()) {
            alarmsBean.setRecordUrl(timeSlot.getVideoUrl());
            alarmsBean.setvStartLocalTime(DateUtil.getStringDateByLong(time, DateUtil.DEFAULT_FORMAT));
            alarmsBean.setvEndLocalTime(DateUtil.getStringDateByLong(timeSlot.getEndTime(), DateUtil.DEFAULT_FORMAT));
        } else {
            alarmsBean.setVideoUrl(timeSlot.getVideoUrl());
            alarmsBean.setVStartTime(timeSlot.getStartTime());
            alarmsBean.setVEndTime(timeSlot.getEndTime());
            alarmsBean.setAlarmType(timeSlot.getType());
            int subType = timeSlot.getSubType();
            alarmsBean.setSubAlarmType(subType);
        }
        alarmsBean.setDeviceSn(timeSlot.getSn());
        mLinstener.onPlayCloudAlarm(alarmsBean);
    }

    /**
     * setRulerData receives the live localDataSlot; onAlarmsSarch receives the start and end from
     * getSearchTime; isLastCloudPlayFinished fires when no further slot can be chosen.
     */
    public interface OnRulerCacheUtilsLinstener {
        /**
         * 播放云端报警视频
         */
        void onPlayCloudAlarm(AlarmsBean alarmsBean);

        void setRulerData(List<TimeSlot> timeSlotList);

        void onAlarmsSarch(long currentKeyTime, long currentTimeMillis);

        void isLastCloudPlayFinished();
    }
}
