package com.zenmedex.camera.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallavel.ruler.bean.TimeCardBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.vallavel.ruler.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * The card's recordings of one day and channel, asked of the camera through the message tunnel
 * (mediaFileFind.findFile). Each answer is kept by "yyyy-MM-dd_channel": the ruler gets it as
 * slots and the SDK's card tasks get it as JSON (getRecordJson). A camera that does not answer
 * within 15 s gives an empty first result marked as a timeout. Results arrive on the main thread.
 */
public class LocalRecordManager implements IMNEtsTunnelFace {

    private static final int TIMEOUT = 15 * 1000;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(5100);

    private final Map<String, String> recordJson = new ConcurrentHashMap<>();
    private final Map<Integer, Search> pending = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocalRecordLinstener mLinstener;

    private static class Search {
        String sn;
        int channel;
        String ymd;
        boolean first;
    }

    public LocalRecordManager(OnLocalRecordLinstener linstener) {
        mLinstener = linstener;
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    /** The camera's answer for "yyyy-MM-dd_channel", or null before it came. */
    public String getRecordJson(String ymdKey) {
        return recordJson.get(ymdKey);
    }

    /**
     * Searches the card from start to end ("yyyy-MM-dd HH:mm:ss", one day). The first search of a
     * day answers through OnFristLocalRecordBack, a follow-on one through OnOtherLocalRecordBack.
     */
    public void searchFullDay(String sn, int channel, String start, String end, boolean first) {
        Search search = new Search();
        search.sn = sn;
        search.channel = channel;
        search.ymd = start.split(" ")[0];
        search.first = first;
        int id = NEXT_ID.getAndIncrement();
        pending.put(id, search);
        handler.post(() -> {
            if (mLinstener != null) {
                mLinstener.OnShowSearchRecordLoading();
            }
        });
        JsonObject params = new JsonObject();
        params.addProperty("channel", channel);
        params.addProperty("startTime", start);
        params.addProperty("endTime", end);
        JsonObject request = new JsonObject();
        request.addProperty("id", id);
        request.addProperty("method", "mediaFileFind.findFile");
        request.add("params", params);
        MNJni.RequestWithMsgTunnel(sn, request.toString());
        handler.postDelayed(() -> {
            if (pending.remove(id) != null) {
                deliver(search, new ArrayList<>(), true);
            }
        }, TIMEOUT);
    }

    @Override
    public void OnEtsTunnel(String sn, String json, int errorCode) {
        JsonObject reply;
        try {
            reply = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        Search search = reply.has("id") ? pending.get(reply.get("id").getAsInt()) : null;
        if (search == null || !search.sn.equals(sn)) {
            return;
        }
        if (!pending.remove(reply.get("id").getAsInt(), search)) {
            return;
        }
        List<TimeSlot> slots = new ArrayList<>();
        if (reply.get("result").getAsBoolean() && reply.has("params")) {
            String params = reply.get("params").toString();
            recordJson.put(search.ymd + "_" + search.channel, params);
            TimeCardBean card = new Gson().fromJson(params, TimeCardBean.class);
            long dayStart = DateUtil.convertString2Time(search.ymd + " 00:00:00", DateUtil.DEFAULT_FORMAT);
            if (card.getInfos() != null) {
                for (TimeCardBean.InfosBean info : card.getInfos()) {
                    TimeSlot slot = new TimeSlot();
                    slot.setSn(sn);
                    slot.setType(info.getType());
                    slot.setSubType(info.getType());
                    slot.setStartTime(Math.max(dayStart, DateUtil.convertString2Time(info.getStartTime(), DateUtil.DEFAULT_FORMAT)));
                    slot.setEndTime(Math.min(DateUtils.getTodayEnd(dayStart),
                            DateUtil.convertString2Time(info.getEndTime(), DateUtil.DEFAULT_FORMAT)));
                    slot.setCurrentDayStartTimeMillis(dayStart);
                    slots.add(slot);
                }
            }
        }
        handler.post(() -> deliver(search, slots, false));
    }

    private void deliver(Search search, List<TimeSlot> slots, boolean timeout) {
        if (mLinstener == null) {
            return;
        }
        if (search.first) {
            mLinstener.OnFristLocalRecordBack(slots, search.channel, search.ymd, timeout);
        } else {
            mLinstener.OnOtherLocalRecordBack(slots, search.channel, search.ymd);
        }
    }

    /** The days of the channel that have recordings, "yyyy-MM-dd" (marks on the calendar). */
    public ArrayList<String> getHadRecordYmd(int channel) {
        ArrayList<String> days = new ArrayList<>();
        for (Map.Entry<String, String> e : recordJson.entrySet()) {
            TimeCardBean card = new Gson().fromJson(e.getValue(), TimeCardBean.class);
            if (e.getKey().endsWith("_" + channel) && card.getFound() > 0) {
                days.add(e.getKey().substring(0, e.getKey().lastIndexOf('_')));
            }
        }
        return days;
    }

    public void release() {
        mLinstener = null;
        MNEtsTtunelProcessor.getInstance().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnLocalRecordLinstener {
        /** A search started: the ruler empties. */
        void OnShowSearchRecordLoading();

        /** A day's recordings (empty when none or on timeout). */
        void OnFristLocalRecordBack(List<TimeSlot> slots, int channelId, String ymd, boolean timeout);

        /** A follow-on day's recordings (playback went on past midnight). */
        void OnOtherLocalRecordBack(List<TimeSlot> slots, int channelId, String ymd);
    }
}
