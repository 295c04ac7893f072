/*
 * Shows one camera's TF card state and lets the user change its recording plan or format the card.
 * query asks TFStorageManager for the card state, and its callback fills in the state text, the
 * sizes and the visible sections. For states that reach the size display, the callback also sends
 * a tunnel request for the current plan. Plan changes and formatting are tunnel requests tagged
 * with the ID_ constants, and OnEtsTunnel matches the replies by camera serial and id before
 * updating the screen on the UI thread.
 */
package com.zenmedex.camera.activity.devconfiguration;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.FileSizeUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.TFCardUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.widget.RuleAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TF card of a camera on the new protocol (extra "device"): its state and use, the recording
 * mode (alarm events only, or around the clock) and formatting. The state comes from the SDK's
 * TFStorageManager; the recording plan (Record[0].TimeSection, a day's bits: 1 timed, 2 motion,
 * 4 alarm) and formatting go through the message tunnel.
 */
public class DevSetTFActivity extends BaseActivity implements DevSetInterface.TFStorageCallBack, IMNEtsTunnelFace {

    /**
     * These are the request ids carried in each tunnel message. OnEtsTunnel reads the id back from
     * a reply and branches on it to tell which request the reply answers.
     */
    private static final int ID_GET_RECORD = 7001, ID_SET_RECORD = 7002, ID_FORMAT = 7003;
    /** Every day all day: continuous records by the clock, event records motion and alarms. */
    private static final int CONTINUOUS = 1, EVENT = 6;

    private DevicesBean device;
    private TFStorageManager storageManager;
    private LoadingDialog loadingDialog;
    private TextView tvState;
    private TextView tvUsed;
    private TextView tvTotal;
    private SeekBar sbUsed;
    private View recordLay;
    private ImageView ivEvent;
    private ImageView ivContinuous;
    private Button btnFormat;
    private Button btnRetry;
    /** The recording mode asked for and not yet confirmed. */
    private int pendingMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_tf);
        setTvTitle(getString(R.string.set_stoge));
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        tvState = findViewById(R.id.tv_tf_state);
        tvUsed = findViewById(R.id.tv_tf_used);
        tvTotal = findViewById(R.id.tv_tf_total);
        sbUsed = findViewById(R.id.sb_tf_used);
        // Returning true consumes every touch, so the bar only displays the used percentage and
        // cannot be dragged.
        sbUsed.setOnTouchListener((v, event) -> true);
        recordLay = findViewById(R.id.ll_record_mode);
        ivEvent = findViewById(R.id.iv_event_record);
        ivContinuous = findViewById(R.id.iv_continuous_record);
        btnFormat = findViewById(R.id.btn_tf_format);
        btnRetry = findViewById(R.id.btn_tf_retry);
        findViewById(R.id.rl_event_record).setOnClickListener(v -> setRecordMode(EVENT));
        findViewById(R.id.rl_continuous_record).setOnClickListener(v -> setRecordMode(CONTINUOUS));
        btnFormat.setOnClickListener(v -> askFormat());
        btnRetry.setOnClickListener(v -> query());
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        storageManager = new TFStorageManager(this);
        // The listener is registered before query, so the plan request sent from the state
        // callback already has a listener for its reply.
        MNEtsTtunelProcessor.getInstance().register(this);
        query();
    }

    /**
     * Shows the loading dialog and asks for the card state; onGetTFStateConfigCallBack dismisses
     * the dialog and draws the result. It runs at start, from the retry button and after a
     * successful format.
     */
    private void query() {
        loadingDialog.show();
        storageManager.getTFStateConfig(device.getSn());
    }

    /**
     * Wraps params in an envelope with id and method, e.g. send(7003,
     * "devStorage.formatPartition", "{}") gives
     * {"id":7003,"method":"devStorage.formatPartition","params":{}}. params is pasted in as raw
     * text, so it must already be valid JSON. The answer arrives later through OnEtsTunnel, not as
     * a return value.
     */
    private void send(int id, String method, String params) {
        String json = "{\"id\":" + id + ",\"method\":\"" + method + "\",\"params\":" + params + "}";
        new Thread(() -> MNJni.RequestWithMsgTunnel(device.getSn(), json)).start();
    }

    /**
     * Every day gets the same row of six sections: the first covers the whole day with the given
     * mode and the other five are empty with mode 0. For EVENT a day reads ["6
     * 00:00:00-23:59:59","0 00:00:00-00:00:00", and four more of the same], and seven such rows
     * are joined by commas. The reply carries only id and result, so the requested mode is kept in
     * pendingMode until the camera confirms.
     */
    private void setRecordMode(int mode) {
        pendingMode = mode;
        loadingDialog.show();
        StringBuilder week = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            week.append(day == 0 ? "" : ",").append("[\"").append(mode).append(" 00:00:00-23:59:59\"");
            for (int i = 0; i < 5; i++) {
                week.append(",\"0 00:00:00-00:00:00\"");
            }
            week.append("]");
        }
        send(ID_SET_RECORD, "configManager.setConfig", "{\"name\":\"Record[0].TimeSection\",\"table\":[" + week + "]}");
    }

    /**
     * Only the exact values 1 and 6 get a check mark, so any other mode read from the camera, such
     * as 2 for motion alone, leaves both marks hidden. INVISIBLE keeps the rows' layout unchanged.
     */
    private void showRecordMode(int mode) {
        ivEvent.setVisibility(mode == EVENT ? View.VISIBLE : View.INVISIBLE);
        ivContinuous.setVisibility(mode == CONTINUOUS ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Nothing is sent unless the user confirms. On confirm the loading text changes, and the
     * dialog stays up until the ID_FORMAT reply dismisses it.
     */
    private void askFormat() {
        new RuleAlertDialog(this).builder()
                .setTitle(getString(R.string.notifyTitle))
                .setMsg(getString(R.string.devset_format_ask))
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    loadingDialog.setLoadingTVText(getString(R.string.formating_tf_suc));
                    loadingDialog.show();
                    send(ID_FORMAT, "devStorage.formatPartition", "{}");
                })
                .setNegativeButton(getString(R.string.label_cancel), null)
                .show();
    }

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean bean) {
        loadingDialog.dismiss();
        String state = TFCardUtils.getTFCardState(bean);
        // card is true only for the three states in which a usable card is present. It controls
        // the format button, the record section and the size row.
        boolean card = "Normal".equals(state) || "AutoFormat".equals(state) || "NeedFormat".equals(state);
        btnRetry.setVisibility("TimeOut".equals(state) ? View.VISIBLE : View.GONE);
        btnFormat.setVisibility(card ? View.VISIBLE : View.GONE);
        recordLay.setVisibility(card ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_tf_size).setVisibility(card ? View.VISIBLE : View.GONE);
        // Stores, per serial, whether the card is waiting to be formatted: "YES" only for
        // NeedFormat, and a successful format writes "NO" again.
        SharedPreferUtils.write("tf_card_waiting_for_formatting", device.getSn(), "NeedFormat".equals(state) ? "YES" : "NO");
        // TimeOut, NULL, Reinsert and UnSupported return early, so no sizes are drawn and no plan
        // is requested. NeedFormat and every other state, listed or not, fall through to both.
        switch (state) {
            case "TimeOut":
                tvState.setText(getString(R.string.failed_tf_card_information));
                return;
            case "NULL":
            case "Reinsert":
                tvState.setText(getString(R.string.tv_card_not_plugged_in));
                return;
            case "UnSupported":
                tvState.setText(getString(R.string.tv_unsupported_memory_card));
                return;
            case "NeedFormat":
                tvState.setText(getString(R.string.tv_tf_backplay_tf_format));
                break;
            default:
                tvState.setText(getString(R.string.devset_tf_normal));
        }
        // Used space is total minus free, and both are divided by 1024 before formatting. Example:
        // total 1000 and free 250 give used 750 and progress 750 * 100 / 1000 = 75. The product is
        // taken in long before the cast, and a total of 0 gives 0 instead of dividing by zero.
        long total = bean.getParams().getTotal();
        long used = total - bean.getParams().getFree();
        tvUsed.setText(getString(R.string.tv_used_storage_capacity) + FileSizeUtil.convertKBSize(used / 1024));
        tvTotal.setText(getString(R.string.tv_all_storage_capacity) + FileSizeUtil.convertKBSize(total / 1024));
        sbUsed.setProgress(total == 0 ? 0 : (int) (used * 100 / total));
        send(ID_GET_RECORD, "configManager.getConfig", "{\"name\":\"Record[0].TimeSection\"}");
    }

    @Override
    public void onGetTFStateCallBack(TFStateBean bean) {
    }

    @Override
    public void OnEtsTunnel(String sn, String json, int code) {
        // The tunnel processor is shared, so replies for other cameras also reach this listener
        // and are dropped here.
        if (!device.getSn().equals(sn)) {
            return;
        }
        // Views are touched only on the UI thread. A missing id reads as 0 and matches no branch,
        // and a missing result reads as false.
        runOnUiThread(() -> {
            try {
                JSONObject reply = new JSONObject(json);
                int id = reply.optInt("id");
                boolean ok = reply.optBoolean("result");
                if (id == ID_GET_RECORD && ok) {
                    // The first section of the first day gives the mode: "6 00:00:00-23:59:59"
                    // yields "6" before the space, which parses to 6. A string without a space
                    // makes substring throw, and the catch below absorbs it; a failed read leaves
                    // the marks untouched.
                    String first = reply.getJSONObject("params").getJSONArray("table").getJSONArray(0).getString(0);
                    showRecordMode(Integer.parseInt(first.substring(0, first.indexOf(' '))));
                } else if (id == ID_SET_RECORD) {
                    loadingDialog.dismiss();
                    if (ok) {
                        showRecordMode(pendingMode);
                        ToastUtils.MyToastBottom(getString(R.string.tf_set_succ));
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
                    }
                } else if (id == ID_FORMAT) {
                    loadingDialog.dismiss();
                    if (ok) {
                        // After a successful format, the waiting flag is cleared and the settings
                        // and home screens are told if they exist. query then reloads the state
                        // and sizes.
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", device.getSn(), "NO");
                        if (DevSetMainActivity.getInstance() != null) {
                            DevSetMainActivity.getInstance().tfFormatComplete();
                        }
                        if (HomeActivity.getInstance() != null) {
                            HomeActivity.getInstance().refreshNotify();
                        }
                        ToastUtils.MyToastBottom(getString(R.string.format_tf_suc));
                        query();
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
                    }
                }
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops tunnel callbacks to a finished screen, releases the storage manager and closes the
        // dialog if it is still showing.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        storageManager.onRelease();
        loadingDialog.dismiss();
    }
}
