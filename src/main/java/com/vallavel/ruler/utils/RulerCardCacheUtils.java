package com.vallavel.ruler.utils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.vallavel.ruler.bean.CloudCacheBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.zenmedex.camera.utils.AlarmsRulerSmallComparator;
import com.zenmedex.camera.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card ruler's recordings: one day of one channel at a time (newest first), each loaded day
 * cached by "yyyy-MM-dd" so going back to a day needs no new search, and which recording
 * plays at a time. A day not in the cache is asked for through onTFCardSerach; its result comes
 * back through setFristLocalRecord (or setOtherLocalRecord, which also plays the day's first
 * recording).
 */
public class RulerCardCacheUtils {

    private final Map<String, String> storageMap = new HashMap<>();
    /** The time shown when the channel was switched, by channel. */
    private final Map<Integer, String> beforeChangedTime = new HashMap<>();
    private final List<TimeSlot> localDataSlot = new ArrayList<>();
    private OnRulerCacheUtilsLinstener mLinstener;
    /** Index of the playing slot; next() moves toward 0 (later recordings). */
    private int currentSelectIndex;

    public RulerCardCacheUtils(OnRulerCacheUtilsLinstener linstener) {
        mLinstener = linstener;
    }

    /** Another channel of the device: the days cached so far were the other channel's. */
    public void setSelcetKey(String sn, int channel) {
        storageMap.clear();
    }

    public void setBeforeChangedTime(String time, int channel) {
        beforeChangedTime.put(channel, time);
    }

    /** The time saved at the switch to this channel when it lies on day ymd, else "". */
    public String getBeforeChangedTime(String ymd, int channel) {
        String time = beforeChangedTime.get(channel);
        return time != null && time.startsWith(ymd) ? time : "";
    }

    public int localVideoSize() {
        return localDataSlot.size();
    }

    /** The first result of a day's search: the ruler shows it. */
    public void setFristLocalRecord(List<TimeSlot> slots) {
        store(slots);
        if (mLinstener != null) {
            mLinstener.setRulerData(new ArrayList<>(localDataSlot));
        }
    }

    /** A later day's result (playback went on past midnight): kept, and its first recording plays. */
    public List<TimeSlot> setOtherLocalRecord(List<TimeSlot> slots) {
        store(slots);
        if (!localDataSlot.isEmpty()) {
            currentSelectIndex = localDataSlot.size() - 1;
            TimeSlot first = localDataSlot.get(currentSelectIndex);
            play(first.getStartTime(), first);
        }
        return new ArrayList<>(localDataSlot);
    }

    private void store(List<TimeSlot> slots) {
        localDataSlot.clear();
        if (slots != null) {
            localDataSlot.addAll(slots);
        }
        Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());
        for (int i = 0; i < localDataSlot.size(); i++) {
            localDataSlot.get(i).setNumber(i);
        }
        if (!localDataSlot.isEmpty()) {
            CloudCacheBean bean = new CloudCacheBean();
            bean.setSize(localDataSlot.size());
            bean.setTimeSlots(localDataSlot);
            storageMap.put(key(localDataSlot.get(0).getStartTime()), new Gson().toJson(bean));
        }
        moreIcons();
    }

    /** The arrows beside the ruler: the day before / after is already loaded. */
    private void moreIcons() {
        if (mLinstener == null || localDataSlot.isEmpty()) {
            return;
        }
        long day = DateUtils.getTodayStart(localDataSlot.get(0).getStartTime());
        mLinstener.setRulerDataMoreIcon(1, storageMap.containsKey(key(day - 1000L)));
        mLinstener.setRulerDataMoreIcon(3, storageMap.containsKey(key(day + 25 * 3600 * 1000L)));
    }

    private String key(long time) {
        return DateUtils.getDateByCurrentTiem(time);
    }

    private List<TimeSlot> getStorage(long time) {
        String json = storageMap.get(key(time));
        if (json == null) {
            return null;
        }
        CloudCacheBean bean = JSON.parseObject(json, CloudCacheBean.class);
        return bean == null || bean.getSize() == 0 ? null : bean.getTimeSlots();
    }

    /** Plays the recording at (or the first one after) time on the loaded day; another day is loaded first. */
    public void playLocalVideo(long time) {
        if (mLinstener == null) {
            return;
        }
        if (localDataSlot.isEmpty() || DateUtils.getTodayStart(localDataSlot.get(0).getStartTime()) != DateUtils.getTodayStart(time)) {
            loadDay(time);
            return;
        }
        for (int i = localDataSlot.size() - 1; i >= 0; i--) {
            TimeSlot item = localDataSlot.get(i);
            if (time >= item.getStartTime() && time < item.getEndTime()) {
                currentSelectIndex = i;
                play(time, item);
                return;
            }
            if (item.getStartTime() > time) {
                currentSelectIndex = i;
                play(item.getStartTime(), item);
                return;
            }
        }
        mLinstener.isLastCardPlayFinished();
    }

    /** The channel changed: its day is searched. */
    public void requestLocalVideo(long time) {
        localDataSlot.clear();
        search(time);
    }

    public void requestyesterdayVideo(long time) {
        loadDay(time);
    }

    public void requestAfterVideo(long time) {
        loadDay(time);
    }

    /** A cached day shows at once (the screen then plays it); any other day is searched. */
    private void loadDay(long time) {
        if (mLinstener == null) {
            return;
        }
        List<TimeSlot> cached = getStorage(time);
        if (cached != null) {
            setFristLocalRecord(cached);
        } else {
            localDataSlot.clear();
            search(time);
        }
    }

    private void search(long time) {
        if (mLinstener != null) {
            String day = DateUtils.getDateByCurrentTiem(time);
            mLinstener.onTFCardSerach(day + " 00:00:01", day + " 23:59:59");
        }
    }

    /** The recording after the one that ended. */
    public void next() {
        if (mLinstener == null) {
            return;
        }
        currentSelectIndex--;
        if (currentSelectIndex >= 0 && currentSelectIndex < localDataSlot.size()) {
            TimeSlot item = localDataSlot.get(currentSelectIndex);
            play(item.getStartTime(), item);
        } else {
            mLinstener.isLastCardPlayFinished();
        }
    }

    /** The newest recording of the day, from its start. */
    public void playLast() {
        if (mLinstener == null || localDataSlot.isEmpty()) {
            return;
        }
        currentSelectIndex = 0;
        TimeSlot item = localDataSlot.get(0);
        play(item.getStartTime(), item);
    }

    public void clear() {
        storageMap.clear();
        beforeChangedTime.clear();
        mLinstener = null;
    }

    private void play(long time, TimeSlot slot) {
        mLinstener.onPlayTFCard(DateUtil.getStringDateByLong(time, DateUtil.DEFAULT_FORMAT),
                DateUtil.getStringDateByLong(slot.getEndTime(), DateUtil.DEFAULT_FORMAT), slot.getType(), slot);
    }

    public interface OnRulerCacheUtilsLinstener {
        /** Play the card from startTime ("yyyy-MM-dd HH:mm:ss"). */
        void onPlayTFCard(String startTime, String endTime, int videoType, TimeSlot playSlot);

        void setRulerData(List<TimeSlot> slots);

        /** cacheSize 1: the left arrow, 2: both, else the right one. */
        void setRulerDataMoreIcon(int cacheSize, boolean isShow);

        /** Search the card for this day's recordings. */
        void onTFCardSerach(String startTime, String endTime);

        /** No recording after the one that ended. */
        void isLastCardPlayFinished();
    }
}
