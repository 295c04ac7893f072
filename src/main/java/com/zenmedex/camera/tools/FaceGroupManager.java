/*
 * Talks to one camera's face library over the message tunnel and matches answers to requests by
 * id. Each public request goes through send, which takes a fresh id, records its ACTION in
 * mPending, sends the call and arms a timeout on the main looper. OnEtsTunnel keeps only this
 * camera's answers, parses them and posts them to the main thread. There, deliver claims the
 * pending entry and calls the listener method for that action. The timeout and the answer race to
 * remove the id, so each request reports at most once.
 */
package com.zenmedex.camera.tools;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenmedex.camera.bean.attendance.AdBaseBean;
import com.zenmedex.camera.bean.attendance.AdCreatePerson;
import com.zenmedex.camera.bean.attendance.AdPersonsBean;
import com.zenmedex.camera.bean.attendance.PunchRecordBean;
import com.zenmedex.camera.utils.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The face library of an attendance camera (type 14), over the camera's message tunnel: its group,
 * the persons in it, adding, renaming and deleting persons, deleting face photos and the punch
 * records. Each request is a JSON-RPC call "faceLib.*"; the camera answers params {code: 0 = done,
 * ...}. Answers are handed on on the main thread; a request the camera does not answer within 15 s
 * reports onError. After release() nothing more is reported.
 */
public class FaceGroupManager implements IMNEtsTunnelFace {

    /**
     * Order matters: send uses ordinal() to index METHODS, so a new constant needs its method name
     * at the same position there.
     */
    public enum ACTION {
        Get_Groups, Get_Persons, Get_Person, Add_Person, Modify_Person, Del_Person, Del_Face, Search_Punch
    }

    /**
     * onError comes on a timeout, on a reply without a params object, or on a Get_Groups reply
     * whose code is not 0.
     */
    public interface OnFaceGroupInterface {
        void onGroupId(String groupId);

        void onError(ACTION action);

        void onGroupPersonsBack(AdPersonsBean personsBean);

        void onGetPersonBack(AdPersonsBean personsBean);

        void onCreatePersonBack(AdCreatePerson createPerson);

        void onModifyPerson(AdBaseBean baseBean);

        void onDelPersonBack(AdBaseBean baseBean);

        void onDelFaceBack(AdBaseBean baseBean);

        /** The punch records of searchPunchRecord, one per person and day. */
        default void onPunchRecordBack(List<PunchRecordBean> records) {
        }
    }

    private static final long TIME_OUT = 15000;
    /**
     * Shared by all instances, so two managers for the same camera never use the same id; the
     * first id sent is 7001, because incrementAndGet runs before use.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(7000);
    /**
     * Runs both the timeouts and the deliveries, so the two never run at the same time.
     */
    private static final Handler TIMER = new Handler(Looper.getMainLooper());

    private final String mSn;
    /**
     * volatile, so the null that release sets is seen by the timeout and delivery code on the main
     * thread.
     */
    private volatile OnFaceGroupInterface mListener;
    /**
     * Ids awaiting an answer; whoever removes an entry owns it, so a timeout and an answer cannot
     * both report the same request.
     */
    private final Map<Integer, ACTION> mPending = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    public FaceGroupManager(String sn, OnFaceGroupInterface listener) {
        mSn = sn;
        mListener = listener;
        // The manager starts receiving tunnel answers as soon as it is built; each instance needs
        // a matching release() to unregister.
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    public void getGroups() {
        send(ACTION.Get_Groups, new JsonObject());
    }

    public void getGroupPersons(String groupId) {
        JsonObject p = new JsonObject();
        p.addProperty("groupID", groupId);
        send(ACTION.Get_Persons, p);
    }

    public void getPersons(String personId) {
        JsonObject p = new JsonObject();
        p.addProperty("personID", personId);
        send(ACTION.Get_Person, p);
    }

    public void addPerson(String groupId, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("groupID", groupId);
        p.addProperty("name", name);
        send(ACTION.Add_Person, p);
    }

    public void modifyPerson(String groupId, String personId, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("groupID", groupId);
        p.addProperty("personID", personId);
        p.addProperty("name", name);
        send(ACTION.Modify_Person, p);
    }

    public void delPerson(String personId) {
        JsonObject p = new JsonObject();
        p.addProperty("personID", personId);
        send(ACTION.Del_Person, p);
    }

    public void delFace(String imageId) {
        JsonObject p = new JsonObject();
        p.addProperty("imageID", imageId);
        send(ACTION.Del_Face, p);
    }

    /** Times "yyyy-MM-dd HH:mm:ss". */
    public void searchPunchRecord(String startTime, String endTime) {
        JsonObject p = new JsonObject();
        p.addProperty("startTime", startTime);
        p.addProperty("endTime", endTime);
        send(ACTION.Search_Punch, p);
    }

    public void release() {
        mListener = null;
        // With mPending cleared, timeouts still queued find nothing to remove and stay silent.
        mPending.clear();
        MNEtsTtunelProcessor.getInstance().unregister(this);
    }

    /**
     * Indexed by ACTION ordinal: Get_Groups maps to faceLib.getGroups, and Search_Punch to
     * faceLib.searchPunchRecord.
     */
    private static final String[] METHODS = {"faceLib.getGroups", "faceLib.getGroupPersons",
            "faceLib.getPerson", "faceLib.addPerson", "faceLib.modifyPerson", "faceLib.delPerson",
            "faceLib.delFace", "faceLib.searchPunchRecord"};

    private void send(ACTION action, JsonObject params) {
        int id = NEXT_ID.incrementAndGet();
        JsonObject req = new JsonObject();
        req.addProperty("id", id);
        req.addProperty("method", METHODS[action.ordinal()]);
        req.add("params", params);
        // Recorded before the request leaves, so an answer that comes back at once still finds its
        // action.
        mPending.put(id, action);
        LogUtil.i("FaceGroupManager", mSn + " -> " + req);
        MNJni.RequestWithMsgTunnel(mSn, req.toString());
        // The delayed runnable is never cancelled; once an answer has already taken the id, it
        // simply finds nothing and reports nothing.
        TIMER.postDelayed(() -> {
            OnFaceGroupInterface l = mListener;
            if (mPending.remove(id) != null && l != null) {
                l.onError(action);
            }
        }, TIME_OUT);
    }

    @Override
    public void OnEtsTunnel(String sn, String json, int errorCode) {
        // errorCode is not looked at; a reply from another device, or one that does not parse as a
        // JSON object, is dropped, and its request later times out.
        if (!mSn.equals(sn)) {
            return;
        }
        JsonObject reply;
        try {
            reply = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        // Delivered on the main thread, the same thread the timeouts run on.
        TIMER.post(() -> deliver(reply));
    }

    private void deliver(JsonObject reply) {
        // A reply whose id is missing or no longer pending (already timed out, or not sent by this
        // manager) is dropped.
        ACTION action = reply.has("id") ? mPending.remove(reply.get("id").getAsInt()) : null;
        OnFaceGroupInterface l = mListener;
        if (action == null || l == null) {
            return;
        }
        // A params field that is absent, JSON null or not an object counts as a failed request.
        JsonObject params = reply.has("params") && reply.get("params").isJsonObject()
                ? reply.getAsJsonObject("params") : null;
        if (params == null) {
            l.onError(action);
            return;
        }
        switch (action) {
            case Get_Groups:
                // Only Get_Groups checks code here; the other actions hand params to Gson
                // unchecked and leave any code to the listener.
                if (params.get("code").getAsInt() == 0) {
                    l.onGroupId(params.get("groupID").getAsString());
                } else {
                    l.onError(action);
                }
                break;
            case Get_Persons:
                l.onGroupPersonsBack(gson.fromJson(params, AdPersonsBean.class));
                break;
            case Get_Person:
                l.onGetPersonBack(gson.fromJson(params, AdPersonsBean.class));
                break;
            case Add_Person:
                l.onCreatePersonBack(gson.fromJson(params, AdCreatePerson.class));
                break;
            case Modify_Person:
                l.onModifyPerson(gson.fromJson(params, AdBaseBean.class));
                break;
            case Del_Person:
                l.onDelPersonBack(gson.fromJson(params, AdBaseBean.class));
                break;
            case Del_Face:
                l.onDelFaceBack(gson.fromJson(params, AdBaseBean.class));
                break;
            case Search_Punch:
                // Only the records array is parsed; if records is missing, Gson returns null and
                // the listener receives null.
                l.onPunchRecordBack(gson.fromJson(params.get("records"),
                        new TypeToken<List<PunchRecordBean>>() {
                        }.getType()));
                break;
        }
    }
}
