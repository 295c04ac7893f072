/*
 * Wraps the time-lapse task endpoints behind one private post method. Each public call builds a
 * JSON body, names the answer bean class and passes a lambda that routes the result to the
 * matching listener field. post parses the reply with Gson, calls getReLoginData on code 3000, and
 * hands over a bean only on code 2000; otherwise it hands over null with the server message or the
 * exception text. Listeners are read only when the answer arrives, so one set or cleared in
 * between decides who hears it.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.TimeMachineDetailsBean;
import com.zenmedex.camera.bean.TimeMachineListBean;
import com.zenmedex.camera.bean.TimeMachineStatusBean;
import com.zenmedex.camera.utils.Constants;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Time-lapse ("time machine") tasks on the cloud: start, end or cancel one (timeMachineSet), a
 * device's current one, the list, marking read, deleting, and a task's pictures. Each answer goes
 * to its listener; listeners are dropped by onDestory.
 */
public class TimeMachineHelper extends BaseHelper {

    public interface TimeMachineListListener {
        void onGetTimeMachineListSuc(TimeMachineListBean bean);

        void onGetTimeMachineListFailed(String msg);
    }

    public interface DelteTimeMachineListener {
        void onDelTimeMachineSuc();

        void onDelTimeMachineFailed(String msg);
    }

    public interface ModifyTimeMachineListener {
        void onModifyTimeMachineSuc();

        void onModifyTimeMachineFailed(String msg);
    }

    public interface TimeMachineDetailsListener {
        void onGetTimeMachineDetailsSuc(TimeMachineDetailsBean bean);

        void onGetTimeMachineDetailsFailed(String msg);
    }

    public interface TimeMachineSetListener {
        void onSetTimeMachineSuc(int state);

        void onSetTimeMachineFailed(String msg, int state);
    }

    public interface TimeMachineStatusListener {
        void onTimeMachineStatusSuc(TimeMachineStatusBean bean);

        void onTimeMachineStatusFailed(String msg);
    }

    /**
     * There is one listener per kind of request. A later setter call replaces the earlier
     * listener, and a null field sends that kind of answer nowhere.
     */
    private TimeMachineListListener listListener;
    private DelteTimeMachineListener delListener;
    private ModifyTimeMachineListener modifyListener;
    private TimeMachineDetailsListener detailsListener;
    private TimeMachineSetListener setListener;
    private TimeMachineStatusListener statusListener;

    public void setMachineListListener(TimeMachineListListener l) {
        listListener = l;
    }

    public void setDelteTimeMachineListener(DelteTimeMachineListener l) {
        delListener = l;
    }

    public void setModifyTimeMachineListener(ModifyTimeMachineListener l) {
        modifyListener = l;
    }

    public void setMachineDetailsListener(TimeMachineDetailsListener l) {
        detailsListener = l;
    }

    public void setMachineSetListener(TimeMachineSetListener l) {
        setListener = l;
    }

    public void setTimeMachineStatusListener(TimeMachineStatusListener l) {
        statusListener = l;
    }

    /**
     * The result of one request: bean is non-null only when the cloud answered 2000, and error
     * carries the server message or the transport failure text.
     */
    private interface Answer<T> {
        void on(T bean, String error);
    }

    /** Posts the body; the answer (or null and the reason) goes to the callback on the main thread. */
    private <T extends BaseBean> void post(String url, JSONObject body, Class<T> type, Answer<T> answer) {
        // The app key, secret and current access token go as headers on every request.
        // Constants.access_token is read at call time, so a token replaced later is picked up by
        // the next request.
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(url)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        answer.on(null, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        T bean = new Gson().fromJson(response, type);
                        // A 3000 answer triggers getReLoginData, and the listener is still told of
                        // a failure afterwards, because such a bean is not 2000 and arrives as
                        // null.
                        if (bean.getCode() == 3000) {
                            getReLoginData();
                        }
                        // The message is passed on 2000 as well, but every caller ignores it on
                        // success. For example, a reply {"code":2001,"msg":"x"} reaches the lambda
                        // as (null, "x").
                        answer.on(bean.getCode() == 2000 ? bean : null, bean.getMsg());
                    }
                });
    }

    /**
     * Builds the start_time/end_time body shared by the list, mark-all-read and delete-all
     * requests; range(100, 200) gives start_time 100 and end_time 200.
     */
    private static JSONObject range(long start, long end) {
        JSONObject body = new JSONObject();
        body.put("start_time", start);
        body.put("end_time", end);
        return body;
    }

    /**
     * Wraps the id list under "ids" as a JSON array, e.g. ["a","b"], for marking or deleting
     * selected tasks.
     */
    private static JSONObject ids(ArrayList<String> ids) {
        JSONObject body = new JSONObject();
        body.put("ids", ids);
        return body;
    }

    /**
     * state 0 starts a task (startTime 0: now, else when to start), 1 ends the running one, 3
     * cancels the waiting one; times in seconds.
     */
    public void timeMachineSet(String deviceId, long recordTime, long outVideoTime, int state, int channel, long startTime) {
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        body.put("record_time", recordTime);
        body.put("out_video_time", outVideoTime);
        body.put("state", state);
        body.put("channel", channel);
        body.put("start_time", startTime);
        // state is captured by the lambda and handed back in both callbacks, so the listener can
        // tell whether a start, end or cancel succeeded or failed.
        post(ServerApi.TIME_MACHINE_SET, body, BaseBean.class, (bean, error) -> {
            if (setListener != null) {
                if (bean != null) {
                    setListener.onSetTimeMachineSuc(state);
                } else {
                    setListener.onSetTimeMachineFailed(error, state);
                }
            }
        });
    }

    /**
     * The device's current task comes back as a TimeMachineStatusBean. Non-2000 codes and
     * transport errors alike go to onTimeMachineStatusFailed.
     */
    public void getTimeMachineStatus(String deviceId) {
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        post(ServerApi.TIME_MACHINE_STATUS, body, TimeMachineStatusBean.class, (bean, error) -> {
            if (statusListener != null) {
                if (bean != null) {
                    statusListener.onTimeMachineStatusSuc(bean);
                } else {
                    statusListener.onTimeMachineStatusFailed(error);
                }
            }
        });
    }

    /** A page of the tasks started in the range, of one device (null: all). */
    public void getTimeMachineList(String deviceId, long start, long end, int page, int pageSize) {
        // The list body starts from the shared range body and adds the device, page and page size
        // to it.
        JSONObject body = range(start, end);
        body.put("device_id", deviceId);
        body.put("page", page);
        body.put("page_size", pageSize);
        post(ServerApi.TIME_MACHINE_LIST, body, TimeMachineListBean.class, (bean, error) -> {
            if (listListener != null) {
                if (bean != null) {
                    listListener.onGetTimeMachineListSuc(bean);
                } else {
                    listListener.onGetTimeMachineListFailed(error);
                }
            }
        });
    }

    /** Marks the tasks read. */
    public void modifyTimeMachineItems(ArrayList<String> ids) {
        modify(ids(ids));
    }

    /** Marks every task started in the range read. */
    public void modifyTimeMachineItemAll(long start, long end) {
        modify(range(start, end));
    }

    /**
     * Marking selected tasks and marking a whole range hit the same endpoint. Only the body shape
     * differs, and both report to modifyListener.
     */
    private void modify(JSONObject body) {
        post(ServerApi.TIME_MACHINE_MODIFY, body, BaseBean.class, (bean, error) -> {
            if (modifyListener != null) {
                if (bean != null) {
                    modifyListener.onModifyTimeMachineSuc();
                } else {
                    modifyListener.onModifyTimeMachineFailed(error);
                }
            }
        });
    }

    public void delteTimeMachineItems(ArrayList<String> ids) {
        delete(ids(ids));
    }

    /** Deletes every task started in the range. */
    public void delteTimeMachineAll(long start, long end) {
        delete(range(start, end));
    }

    /**
     * Same pattern as modify: ids or a range go to the delete endpoint, and the answer goes to
     * delListener.
     */
    private void delete(JSONObject body) {
        post(ServerApi.TIME_MACHINE_DELETE, body, BaseBean.class, (bean, error) -> {
            if (delListener != null) {
                if (bean != null) {
                    delListener.onDelTimeMachineSuc();
                } else {
                    delListener.onDelTimeMachineFailed(error);
                }
            }
        });
    }

    /** The pictures the task has taken so far. */
    public void getTimeMachineDetails(String id) {
        JSONObject body = new JSONObject();
        body.put("id", id);
        // The details request needs only the task id taken from a list entry.
        post(ServerApi.TIME_MACHINE_DETAILS, body, TimeMachineDetailsBean.class, (bean, error) -> {
            if (detailsListener != null) {
                if (bean != null) {
                    detailsListener.onGetTimeMachineDetailsSuc(bean);
                } else {
                    detailsListener.onGetTimeMachineDetailsFailed(error);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // Every listener is cleared, so answers to requests still in flight are dropped once the
        // owner is gone.
        listListener = null;
        delListener = null;
        modifyListener = null;
        detailsListener = null;
        setListener = null;
        statusListener = null;
    }
}
