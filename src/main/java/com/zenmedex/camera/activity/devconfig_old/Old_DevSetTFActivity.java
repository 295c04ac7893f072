/*
 * Shows a camera's memory-card status and usage, lets the user switch its recording mode, and
 * formats the card, all through method/params/id JSON requests sent with
 * MNJni.RequestWithMsgTunnel on background threads. Replies arrive in OnEtsTunnel, which moves to
 * the UI thread and routes each reply, or each entry of a multicall reply, to refreshUi by its
 * numeric id. The card check is a chain: a storage name leads to a device pointer, then device
 * info, then a directory pointer per partition, then free space. After that the pointers are
 * released and setTfCardStateView paints the outcome chosen by the string tag on tvMsgTip.
 * Formatting first sets continuous recording, and only when that reply arrives does it start the
 * format, guarded by a 60-second MTimer.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.activity.homepage.RulerAcrdActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.SdFileSystemBean;
import com.zenmedex.camera.tools.DevStorageManager;
import com.zenmedex.camera.tools.TFCardVideoManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.TFFormatDlg;
import com.zenmedex.camera.widget.MTimer;
import com.zenmedex.camera.widget.MTimerTask;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SD卡管理
 */
public class Old_DevSetTFActivity extends BaseActivity
        implements MTimerTask.OnTimerListener, BaseActivity.OnBackClickListener, MTimer.OnMTimerListener, IMNEtsTunnelFace, TFFormatDlg.OnFormatLinstener {
    private static final String TAG = Old_DevSetTFActivity.class.getSimpleName();
    /**
     * 设备序列号
     */
    String deviceSn;
    /**
     * Set from the 190 reply: true when the device reported a storage name, false when params was
     * empty or the text null.
     */
    boolean hasCard;
    /**
     * Marks that the card check reached a final answer. OnTimerFinished shows the timeout state
     * only while this is false, and requestWithMsgTunnel clears it for each new query.
     */
    boolean checkTFInfoFinish = false;
    @Bind(R.id.hv_sd_size)
    SeekBar hvSdSize;
    @Bind(R.id.tv_sd_size)
    TextView tvSdSize;
    @Bind(R.id.tf_size_lay)
    LinearLayout tfSizeLay;
    DevicesBean device;
    @Bind(R.id.btn_format)
    Button btnFormat;
    @Bind(R.id.format_lay)
    RelativeLayout formatLay;
    @Bind(R.id.tf_storge_config)
    RelativeLayout tfStorgeConfig;
    @Bind(R.id.progress_format)
    ProgressBar progressFormat;
    @Bind(R.id.tv_should_format)
    TextView tvShouldFormat;
    @Bind(R.id.tv_total_title_1)
    TextView tvTotalTitle1;
    @Bind(R.id.rl_total_title_lay_1)
    RelativeLayout rlTotalTitleLay1;
    @Bind(R.id.tv_total_title_2)
    TextView tvTotalTitle2;
    @Bind(R.id.tv_sd_size_2)
    TextView tvSdSize2;
    @Bind(R.id.hv_sd_size_2)
    SeekBar hvSdSize2;
    @Bind(R.id.rl_total_title_lay_2)
    RelativeLayout rlTotalTitleLay2;
    @Bind(R.id.tv_Viright)
    TextView tvViright;
    @Bind(R.id.rl_event_alarm_lay)
    RelativeLayout rlEventAlarmLay;
    @Bind(R.id.rl_continuous_alarm_lay)
    RelativeLayout rlContinuousAlarmLay;
    @Bind(R.id.iv_event_alarm)
    ImageView ivEventAlarm;
    @Bind(R.id.iv_continuous)
    ImageView ivContinuous;
    @Bind(R.id.ll_main_lay)
    LinearLayout llMainLay;
    @Bind(R.id.rl_net_err_lay)
    RelativeLayout rlNetErrLay;
    @Bind(R.id.tv_msg_tip)
    TextView tvMsgTip;
    /**
     * Last created screen, set in onCreate and cleared in onDestroy, so other screens get null
     * once this one is gone.
     */
    private static Old_DevSetTFActivity instance;
    /**
     * True only when the format dialog's OK started the recording-mode change, so the 30000 reply
     * goes on to goResetTF. The two recording rows set it false, so no format follows them.
     */
    boolean isOnTfDialog;
    /**
     * 设备类型
     */
    int devType = 1;

    /**
     * Partition totals and free space, treated as byte counts by convertFileSize. The totals come
     * from the 174 reply and the free values from the 177 and 1771 replies.
     */
    long mTotal_1 = 0;
    long mTotal_2 = 0;
    long mFree_1 = 0;
    long mFree_2 = 0;
    private TFFormatDlg tfFormatDlg;
    private boolean timingRecord;
    private boolean alarmRecord;
    private boolean videoDetectRecord;
    private boolean eventRecord;
    private boolean manualRecord;
    private String storagePathName;
    /**
     * Recording bitmask. complete() replaces only its low three bits, so the upper bits, read from
     * the device or kept from this start value, pass through unchanged.
     */
    private int alarmStatus = 0x60000;
    private boolean pushClick = false;
    /**
     * Holds the activity weakly, and onDestroy removes its pending messages so the delayed query
     * cannot run after the screen is gone.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Taken from the 3010 reply's definition flag, and false when params is missing or unreadable.
     * showDefView uses it to choose between NeedFormat and Reinsert.
     */
    boolean isSupportFormat = true;
    /**
     * Both flags are needed because the partition-less 174 reply and the 3010 reply can arrive in
     * either order; whichever arrives second calls showDefView.
     */
    boolean req174Finished = false;
    boolean req3010Finished = false;
    /**
     * Device pointer from the 173 reply, sent back in getDeviceInfo and releaseDevice. It is set
     * to null once released, so it is released only once.
     */
    String devPoint = null;
    /**
     * Copy of the device pointer that survives releaseDec(true), so goResetTF can still pass it to
     * the format call after the device handle was released. releaseDec(false) clears it.
     */
    String dev_Point = "";
    /**
     * Directory pointers for the first and second partition, from the 175 and 1751 replies. Each
     * is released after its free-space reply and then nulled.
     */
    String dirPointer = null;
    String dirPointer2 = null;
    private LoadingDialog loadingDialog;
    /**
     * 是否正在格式化
     */
    private boolean isFormat = false;
    private int resAlarmStatus = 0;
    /**
     * The tunnel callback is registered and the loading dialog built before initView, because
     * initView may send the first query at once. Replies to it use both the dialog and mTimerTask.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tf_card_info);
        setTvTitle(getString(R.string.set_stoge));
        setBackClickListener(this);

        mTimerTask = new MTimerTask(this);
        //注册回调
        MNEtsTtunelProcessor.getInstance().register(this);
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color);

        initView();
        instance = this;
        // The format dialog reports confirmation through OnClickOK, which starts the
        // recording-mode change that leads to formatting.
        tfFormatDlg = new TFFormatDlg(this);
        tfFormatDlg.setOnFormatLinstener(this);
    }

    /**
     * 获取此activity的实例
     *
     * @return
     */
    public static Old_DevSetTFActivity getInstance() {
        return instance;
    }

    private void initView() {
        // Reads the target device from the intent. Without one, it falls back to the serial and
        // type stored in the pending-format preferences, with the type defaulting to 1.
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        pushClick = getIntent().getBooleanExtra("push_click", false);
        if (device == null) {
            deviceSn = SharedPreferUtils.read("tf_card_waiting_for_formatting", "tf_card_format_sn", "");
            devType = Integer.valueOf(SharedPreferUtils.read("tf_card_waiting_for_formatting", "tf_card_format_sn_devtype", "1"));
        } else {
            deviceSn = device.getSn();
            devType = device.getType();
        }
        LogUtil.i(TAG, "deviceSn = " + deviceSn);

        tvSdSize.setText(getResources().getString(R.string.being_queried));

        // The format button stays disabled until a 173 reply supplies a device pointer.
        btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_disenable_shape));
        btnFormat.setEnabled(false);
        // Consuming every touch makes the usage bar display-only.
        hvSdSize.setOnTouchListener((v, event) -> true);

        // When the screen is opened from a push notification, the first query waits 1500 ms
        // through message 11 on myHandler; otherwise it starts now.
        if (pushClick) {
            Message message = new Message();
            message.what = 11;
            myHandler.sendMessageDelayed(message, 1500);
        } else {
            requestWithMsgTunnel();
        }
    }

    /**
     * 分区
     *
     * @param size
     */
    public void MultiplePartitions(int size) {
        // Only exactly two partitions show the second usage row; any other count hides it. The
        // second bar is made display-only in the same way as the first.
        if (size == 2) {
            tvTotalTitle1.setText(getString(R.string.capacity_video_tv));
            rlTotalTitleLay2.setVisibility(View.VISIBLE);
            tvSdSize2.setText(getResources().getString(R.string.being_queried));
            hvSdSize2.setOnTouchListener((v, event) -> true);
        } else {
            rlTotalTitleLay2.setVisibility(View.GONE);
        }
    }

    /**
     * mTimer is created lazily in goResetTF and bounds a format at 60 s. mTimerTask is armed for
     * 15 s when the 190 reply shows a card, and setTfCardStateView stops it.
     */
    MTimer mTimer;
    MTimerTask mTimerTask;

    /**
     * 请求TF卡
     */
    private void requestWithMsgTunnel() {
        tvSdSize.setText(getResources().getString(R.string.being_queried));
        loadingDialog.setTimeOut(15 * 1000);
        loadingDialog.show();
        llMainLay.setVisibility(View.GONE);
        rlNetErrLay.setVisibility(View.GONE);
        // Resets the three completion flags so that this query starts with no finished steps.
        req3010Finished = false;
        req174Finished = false;
        checkTFInfoFinish = false;
        // The three DevApi requests go out as one system.multicall with id 80000; OnEtsTunnel
        // splits its reply and handles each entry by its own id.
        String get_have_sd = DevApi.getHaveSDCard + "," + DevApi.getTF + "," + DevApi.tfCardInit;
        String getConf = "{\"id\":80000,\"method\":\"system.multicall\",\"params\":[ " + get_have_sd + "]}";
        // The native call runs off the UI thread. Its answer comes back later through OnEtsTunnel,
        // not from this call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(deviceSn, getConf);
            }
        }).start();

    }


    /**
     * Picks the largest of GB, MB and KB (powers of 1024) that does not exceed the size and prints
     * two decimals; smaller sizes print whole bytes. Example: 1536 gives 1.50 KB, and 25769803776
     * gives 24.00 GB. The decimal separator follows the default locale.
     */
    @SuppressLint("DefaultLocale")
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (size >= gb) {
            return String.format("%.02f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format("%.02f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format("%.02f KB", f);
        } else {
            return String.format("%d B", size);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the tunnel first so no further reply reaches refreshUi. It then
        // releases any open directory and device pointers on the device and disables the format
        // button through releaseDec(false).
        super.onDestroy();

        //反注册
        MNEtsTtunelProcessor.getInstance().unregister(this);
        // Drops pending delayed query messages so none runs against this destroyed screen.
        myHandler.removeCallbacksAndMessages(null);
        releaseDir1();
        releaseDir2();

        releaseDec(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
        instance = null;
    }

    /**
     * Request code 3000 with result code 200 carries a new recording bitmask from another screen,
     * which replaces alarmStatus and refreshes the mode icons. This is separate from the 3000
     * reply id handled in refreshUi.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3000 && resultCode == 200 && data != null) {
            alarmStatus = data.getIntExtra("alarmStatus", alarmStatus);
            setTfCardVideoState(alarmStatus);
        }
    }

    /**
     * Sends devStorage.releaseDevice (reply id 179) for the current device pointer, if any, and
     * nulls it. With isShowBtn true, the format button stays enabled and dev_Point is kept for a
     * later format; with false, the button is disabled and dev_Point is dropped.
     */
    private void releaseDec(boolean isShowBtn) {
        if (dirPointer != null || devPoint != null) {
            LogUtil.i(TAG, "\n\n ============================== releaseDec  ==============================\n\n");
        }
        if (devPoint != null) {
            final String getC8 = "{\"method\":\"devStorage.releaseDevice\",\"params\":{\"pointer\":" + devPoint + "},\"id\":179}";
            LogUtil.i(TAG, "releaseDevice : " + getC8);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(deviceSn, getC8);
                }
            }).start();
            devPoint = null;
        }
        if (dev_Point != null) {
            if (isShowBtn) {
                btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_start_shape));
                btnFormat.setEnabled(true);
            } else {
                btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_disenable_shape));
                btnFormat.setEnabled(false);
                dev_Point = null;
            }
        }

    }

    /**
     * Releases the first partition's directory pointer with workDirectory.releaseDirectory (reply
     * id 178) and nulls it. releaseDir2 does the same for the second partition with reply id 1781.
     */
    private void releaseDir1() {
        if (dirPointer != null) {
            final String getC7 = "{\"method\":\"workDirectory.releaseDirectory\",\"params\":{\"pointer\":" + dirPointer + "},\"id\":178}";
            LogUtil.i(TAG, "releaseDirectory : " + getC7);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(deviceSn, getC7);
                }
            }).start();
            dirPointer = null;
        }
    }

    private void releaseDir2() {
        if (dirPointer2 != null) {
            final String getC7 = "{\"method\":\"workDirectory.releaseDirectory\",\"params\":{\"pointer\":" + dirPointer2 + "},\"id\":1781}";
            LogUtil.i(TAG, "releaseDirectory : " + getC7);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(deviceSn, getC7);
                }
            }).start();
            dirPointer2 = null;
        }
    }

    /**
     * Paints the outcome named by tvMsgTip's tag: TimeOut, Reinsert, NULL, Normal, AutoFormat or
     * NeedFormat; any other tag is shown as an unsupported card. Every outcome except TimeOut also
     * records YES or NO under the device serial in the pending-format preferences. A tag must be
     * set before this call.
     */
    private void setTfCardStateView() {
        String msg = tvMsgTip.getTag().toString();
        if ("TimeOut".equals(msg)) {
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.net_err_and_try));
        } else if ("Reinsert".equals(msg)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.tv_card_not_plugged_in));
        } else if ("NULL".equals(msg)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.tv_not_memory_card));
        } else if ("Normal".equals(msg)) {
            llMainLay.setVisibility(View.VISIBLE);
            rlNetErrLay.setVisibility(View.GONE);
            formatLay.setVisibility(View.VISIBLE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
        } else if ("AutoFormat".equals(msg)) {
            formatLay.setVisibility(View.GONE);
            llMainLay.setVisibility(View.VISIBLE);
            rlNetErrLay.setVisibility(View.GONE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
        } else if ("NeedFormat".equals(msg)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
            llMainLay.setVisibility(View.VISIBLE);
            rlNetErrLay.setVisibility(View.GONE);
            formatLay.setVisibility(View.VISIBLE);
            tvShouldFormat.setVisibility(View.VISIBLE);
            // A card that needs formatting shows the hint instead of the size rows.
            tfSizeLay.setVisibility(View.GONE);
        } else {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.tv_unsupported_memory_card));
        }

        // Each outcome is final for this query, so the 15 s check timer is stopped and the loading
        // dialog closed.
        mTimerTask.stopPostDelay();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handles one reply by its id. object is the parsed reply and tempRes its raw text, which the
     * 174 branch parses again with Gson. params holds the reply's params as a string, or null when
     * absent. Any exception is logged and the rest of that reply's handling is skipped.
     */
    public void refreshUi(int id, JSONObject object, String tempRes) {
        String params = null;
        try {
            if (object.has("params")) {
                params = object.getString("params");
            }
            // 173: the device pointer arrives. It enables formatting and asks for device info,
            // whose reply has id 174.
            if (id == 173) {
                LogUtil.i(TAG, "getDevice :" + object);
                devPoint = object.getString("result");
                dev_Point = devPoint;
                btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_start_shape));
                btnFormat.setEnabled(true);

                LogUtil.i(TAG, "173 result = " + devPoint);
                final String getC3 = "{\"method\":\"devStorage.getDeviceInfo\",\"params\":{\"pointer\" : " + devPoint + "},\"id\":174}";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(deviceSn, getC3);
                    }
                }).start();
            } else if (id == 174) {
                LogUtil.i(TAG, "174");
                Gson gson = new Gson();
                SdFileSystemBean sdFileSystemBean = gson.fromJson(tempRes, SdFileSystemBean.class);
                // 1 没有解析成功，提示用户重新插入
                if (null == sdFileSystemBean || !sdFileSystemBean.isResult() || null == sdFileSystemBean.getParams() || null == sdFileSystemBean.getParams().getDevice()) {
                    tvMsgTip.setTag("Reinsert");
                    setTfCardStateView();
                    return;
                }
                // 2 没有分区信息，等 3010 返回后再显示
                if (null == sdFileSystemBean.getParams().getDevice().getPartitions()) {
                    req174Finished = true;
                    if (req3010Finished) {
                        showDefView();
                    }
                    return;
                }
                // 3 解析 DeviceBean 对象
                SdFileSystemBean.ParamsBean.DeviceBean deviceBean = sdFileSystemBean.getParams().getDevice();
                // 4 有状态的，根据状态判断
                if (null != deviceBean.getState()) {
                    formatLay.setVisibility(View.VISIBLE);
                    // Error state: the card is shown as needing format, and the device pointer is
                    // released while the button stays usable.
                    if ("Error".equals(deviceBean.getState())) {
                        tvSdSize.setText(getString(R.string.no_valid_SD_card_recognized));
                        tvSdSize2.setText(getString(R.string.no_valid_SD_card_recognized));
                        releaseDec(true);
                        checkTFInfoFinish = true;
                        tvShouldFormat.setVisibility(View.VISIBLE);
                        tfSizeLay.setVisibility(View.GONE);
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
                        tvMsgTip.setTag("NeedFormat");
                        setTfCardStateView();
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        return;
                    } else if ("Running".equals(deviceBean.getState())) {
                        // Running continues to the partition checks below, with Normal as the
                        // provisional tag.
                        tvMsgTip.setTag("Normal");
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                    } else {
                        // Any other reported state is treated as a card to reinsert.
                        loadingDialog.dismiss();
                        tvMsgTip.setTag("Reinsert");
                        setTfCardStateView();
                        return;
                    }
                }
                // 5 分区为0，提示重新插入
                if (null == deviceBean.getPartitions() || deviceBean.getPartitions().size() == 0) {
                    loadingDialog.dismiss();
                    tvMsgTip.setTag("Reinsert");
                    setTfCardStateView();
                    return;
                }
                // 6 卡是不是zlfs
                if (!"zlfs".equals(deviceBean.getPartitions().get(0).getFileSystem())) {
                    // A partition that is not zlfs is shown as unsupported when the device gave no
                    // state, and as needing format when it gave one. Only Running reaches here,
                    // because Error and other states returned earlier.
                    if (null == deviceBean.getState()) {
                        tvMsgTip.setTag("UnSupported");   // 不是zlfs 不自动格式化
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                    } else {
                        tvMsgTip.setTag("NeedFormat");
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
                    }
                    loadingDialog.dismiss();
                    setTfCardStateView();
                    return;
                }

                // A zlfs partition with no state is tagged AutoFormat, which hides the format row.
                // With the Running state it stays Normal.
                if (null == deviceBean.getState()) {
                    tvMsgTip.setTag("AutoFormat");// 是zlfs 自动格式化
                    SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                } else {
                    tvMsgTip.setTag("Normal");
                }
                // 7 获取第一个分区信息
                MultiplePartitions(deviceBean.getPartitions().size());
                SdFileSystemBean.ParamsBean.DeviceBean.PartitionsBean firstPartition = deviceBean.getPartitions().get(0);
                // The total is kept so the free-space reply, which carries only free bytes, can be
                // turned into used space.
                mTotal_1 = firstPartition.getTotal();

                //打开第一个分区的空间文件
                final String getC4 = "{\"method\":\"storage.getDirectory\",\"params\":{\"path\":\"" + firstPartition.getMountOn() + "\"},\"id\":175}";
                // storage.getDirectory on the mount point returns a directory pointer in reply
                // 175.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(deviceSn, getC4);
                    }
                }).start();

                // 8 获取第二个分区信息
                if (deviceBean.getPartitions().size() > 1) {
                    // The second partition is queried 600 ms later with its own ids, 1751 and then
                    // 1771, so its replies are told apart from the first partition's.
                    new Handler().postDelayed(() -> {
                        SdFileSystemBean.ParamsBean.DeviceBean.PartitionsBean partitionsBean = deviceBean.getPartitions().get(1);
                        mTotal_2 = partitionsBean.getTotal();

                        //打开第二个分区的空间文件
                        final String getC4_1 = "{\"method\":\"storage.getDirectory\",\"params\":{\"path\":\"" + partitionsBean.getMountOn() + "\"},\"id\":1751}";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(deviceSn, getC4_1);
                            }
                        }).start();
                    }, 600);
                }
            } else if (id == 175) {
                LogUtil.i(TAG, "175");
                dirPointer = object.getString("result");
                // A result of "0" is treated as failure: the device is released and the TimeOut
                // state shown. Otherwise free space is requested with reply id 177.
                if ("0".equals(dirPointer)) {
                    releaseDir1();
                    releaseDec(true);
                    checkTFInfoFinish = true;
                    tvSdSize.setText(getString(R.string.failed_tf_card_information));
                    tvMsgTip.setTag("TimeOut");
                    setTfCardStateView();
                } else {
                    tfSizeLay.setVisibility(View.VISIBLE);
                    final String getC5 = "{\"method\":\"workDirectory.getFreeSpace\",\"params\":{\"pointer\" :" + dirPointer + "},\"id\":177}";
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(deviceSn, getC5);
                        }
                    }).start();
                }
            } else if (id == 1751) {
                LogUtil.i(TAG, "1751");
                dirPointer2 = object.getString("result");
                // A failure on the second partition only marks its own row; the screen state is
                // left to the first partition's path.
                if ("0".equals(dirPointer2)) {
                    releaseDir2();
                    releaseDec(true);
                    checkTFInfoFinish = true;
                    tvSdSize2.setText(getString(R.string.failed_tf_card_information));
                } else {
                    tfSizeLay.setVisibility(View.VISIBLE);
                    final String getC5 = "{\"method\":\"workDirectory.getFreeSpace\",\"params\":{\"pointer\" :" + dirPointer2 + "},\"id\":1771}";
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(deviceSn, getC5);
                        }
                    }).start();
                }
            } else if (id == 177) {
                LogUtil.i(TAG, "177");
                JSONObject params1 = new JSONObject(params);
                if (object.getBoolean("result")) {
                    mFree_1 = params1.getLong("freeSpace");
                    tvSdSize.setText(convertFileSize(mTotal_1 - mFree_1) + "/" + convertFileSize(mTotal_1));
                    // Used share scaled to 0..30000. Example: a 32 GiB total with 8 GiB free gives
                    // 24/32 × 30000 = 22500. A zero total yields NaN, which the int cast turns
                    // into 0.
                    double sum = mTotal_1;
                    double emp = mTotal_1 - mFree_1;
                    double hvSdSiz = (emp / sum) * 30000.0;
                    LogUtil.i(TAG, "hvSdSiz (sum - emp)/sun =" + emp + " / " + sum + " = " + hvSdSiz);
                    hvSdSize.setProgress((int) hvSdSiz);
                }
                // Whether or not the result succeeded, the directory and device handles are
                // released and the check counts as finished, with the format button left enabled.
                releaseDir1();
                releaseDec(true);
                checkTFInfoFinish = true;
                setTfCardStateView();
            } else if (id == 1771) {
                LogUtil.i(TAG, "1771");
                JSONObject params1 = new JSONObject(params);
                if (object.getBoolean("result")) {
                    mFree_2 = params1.getLong("freeSpace");
                    tvSdSize2.setText(convertFileSize(mTotal_2 - mFree_2) + "/" + convertFileSize(mTotal_2));
                    double sum = mTotal_2;
                    double emp = mTotal_2 - mFree_2;
                    double hvSdSiz = (emp / sum) * 30000.0;
                    LogUtil.i(TAG, "hvSdSiz2 (sum - emp)/sun =" + emp + " / " + sum + " = " + hvSdSiz);
                    hvSdSize2.setProgress((int) hvSdSiz);
                }
                releaseDir2();
                releaseDec(true);
                checkTFInfoFinish = true;
                setTfCardStateView();
            } else if (id == 178) {
                LogUtil.i(TAG, "178 workDirectory.releaseDirectory success");
            } else if (id == 179) {
                LogUtil.i(TAG, "179 devStorage.releaseDevice success");
            } else if (3010 == id) {
                // 3010: the format-support flag for the no-partition case; see req174Finished.
                req3010Finished = true;
                if (object.has("params")) {
                    String obj = object.getString("params");
                    try {
                        JSONObject json = new JSONObject(obj);
                        isSupportFormat = json.getBoolean("definition");
                    } catch (JSONException je) {
                        isSupportFormat = false;
                    }
                } else {
                    isSupportFormat = false;
                }
                if (req174Finished) {
                    showDefView();
                }
            } else if (1620 == id) {
                // 1620: the recording schedule, parsed for the current bitmask.
                parseTFJson(params);
            } else if (id == 190) {
                // 1 调用成功，params 为本地储存名字
                LogUtil.i(TAG, "8190 本地卡片" + params);
                // A usable name must be neither null nor the literal text null.
                if (null != params && !"null".equals(params)) {
                    // Arms the 15 s check timeout, which setTfCardStateView stops once an outcome
                    // is shown.
                    mTimerTask.postDelayed(15 * 1000, 1);
                    hasCard = true;
                    // Strips two characters from each end of params; for example, ["abc"] (7
                    // chars) becomes abc via substring(2, 5). The name is then sent to
                    // storage.getDevice, whose reply has id 173.
                    storagePathName = params.substring(2, params.length() - 2);
                    tvSdSize.setText(getResources().getString(R.string.being_queried));
                    final String getDevice = "{\"method\":\"storage.getDevice\",\"params\":{\"name\":\"" + storagePathName + "\"},\"id\":173}";
                    LogUtil.i(TAG, "8190 本地卡片 getDevice ： " + getDevice);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(deviceSn, getDevice);
                        }
                    }).start();
                } else {
                    // 2 调用成功，params 为 空或者null 则没有卡
                    hasCard = false;
                    tvSdSize.setText(getResources().getString(R.string.st_no_card));
                    tvSdSize2.setText(getResources().getString(R.string.st_no_card));
                    SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                    tvMsgTip.setTag("NULL");
                    setTfCardStateView();
                }
                LogUtil.i(TAG, "SDSDSD本地存储" + params + ", hasCard = " + hasCard);
            } else if (id == 3000) {
                // 3000: the format reply. The progress view is swapped back and the 60 s format
                // timer stopped before the result is read.
                LogUtil.i(TAG, "== 格式化SD卡 ==");
                btnFormat.setVisibility(View.VISIBLE);
                progressFormat.setVisibility(View.GONE);
                boolean result = object.getBoolean("result");
                isFormat = false;
                mTimer.stopTimer();
                if (result) {
                    // On success the device pointer is dropped and the button disabled. Usage is
                    // then shown as zero of the known totals, and the reboot notice follows.
                    releaseDec(false);
                    tvShouldFormat.setVisibility(View.VISIBLE);
                    tvSdSize.setText(convertFileSize(0) + "/" + convertFileSize(mTotal_1));
                    hvSdSize.setProgress(0);
                    tvSdSize2.setText(convertFileSize(0) + "/" + convertFileSize(mTotal_2));
                    hvSdSize2.setProgress(0);
                    ToastUtils.MyToastBottom(getString(R.string.format_tf_suc));
                    /*弹出提示框 重启设置*/
                    reboot();
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once both the partition-less 174 reply and the 3010 reply are in. With format support
     * the card is shown as needing format; otherwise the user is asked to reinsert it.
     */
    private void showDefView() {
        if (isSupportFormat) {
            formatLay.setVisibility(View.VISIBLE);
            tvSdSize.setText(getString(R.string.no_valid_SD_card_recognized));
            tvSdSize2.setText(getString(R.string.no_valid_SD_card_recognized));
            releaseDec(true);
            checkTFInfoFinish = true;
            tvShouldFormat.setVisibility(View.VISIBLE);
            tfSizeLay.setVisibility(View.GONE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
            tvMsgTip.setTag("NeedFormat");
            setTfCardStateView();
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        } else {
            tvMsgTip.setTag("Reinsert");
            setTfCardStateView();
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Reads table[0].TimeSection[0], the counterpart of the row complete() writes. For ["7
     * 00:00:00-23:59:59","0 ..."], splitting on "," and dropping the leading [" leaves 7
     * 00:00:00-23:59:59, whose first token, 7, becomes alarmStatus. Only JSONException is caught
     * here; a bad number or a short array is caught by refreshUi.
     */
    private void parseTFJson(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            JSONArray arr = new JSONArray(jo.getString("table"));
            JSONObject jo2 = new JSONObject(arr.getString(0));
            JSONArray arr2 = new JSONArray(jo2.getString("TimeSection"));
            LogUtil.i(TAG, "arr2 :" + arr2);
            String stt = arr2.getString(0);
            String[] sArray = stt.split("\",\"");
            String str1 = sArray[0].substring(2);
            LogUtil.i(TAG, "str1 :" + str1);
            String[] strArr = str1.split(" ");
            alarmStatus = Integer.parseInt(strArr[0]);
            LogUtil.i(TAG, "alarmStatus : " + alarmStatus);
            setTfCardVideoState(alarmStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the icons by precedence: continuous recording first, then motion or face alarm as
     * event recording, and otherwise a visible not-set notice. The bit tests live in
     * TFCardVideoManager.
     */
    private void setTfCardVideoState(int alarmStatus) {
        if (TFCardVideoManager.getOrdinaryVideoSwitch(alarmStatus)) {
            tvViright.setText(getString(R.string.full_day_recording));
            tvViright.setVisibility(View.GONE);
            ivEventAlarm.setVisibility(View.INVISIBLE);
            ivContinuous.setVisibility(View.VISIBLE);
        } else if (TFCardVideoManager.getDynamicMonitoringSwitch(alarmStatus)
                || TFCardVideoManager.getFaceAlarmSwitch(alarmStatus)) {
            ivEventAlarm.setVisibility(View.VISIBLE);
            ivContinuous.setVisibility(View.INVISIBLE);
            tvViright.setText(getString(R.string.event_recording));
            tvViright.setVisibility(View.GONE);
        } else {
            tvViright.setText(getString(R.string.recording_mode_not_set));
            tvViright.setVisibility(View.VISIBLE);
            ivEventAlarm.setVisibility(View.INVISIBLE);
            ivContinuous.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tunnel callback; replies for other serials are ignored. The JSON is parsed on the calling
     * thread, and all view work is posted to the UI thread.
     */
    @Override
    public void OnEtsTunnel(String sn, String data, int taskId) {
        LogUtil.i("OnEtsTunnel", data);
        if (!sn.equals(deviceSn)) {
            return;
        }
        try {
            // A reply without an integer id throws here and is dropped.
            final JSONObject dataJson = new JSONObject(data);
            int id = dataJson.getInt("id");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 80000 is the initial multicall, and each params entry is a full reply
                    // handled by its own id. A bad entry aborts the remaining entries.
                    if (id == 80000) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = dataJson.getJSONArray("params");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String tempRes = jsonArray.getString(i);
                                JSONObject tempData;
                                tempData = new JSONObject(tempRes);
                                int tempId = tempData.getInt("id");
                                refreshUi(tempId, tempData, tempRes);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (30000 == id) {
                        //录像模式设置结果返回
                        if ("event_alarm".equals(tfStorgeConfig.getTag())) {
                            // The icons follow the mode stored in tfStorgeConfig's tag by onClick
                            // or OnClickOK; the reply's contents are not read.
                            ivEventAlarm.setVisibility(View.VISIBLE);
                            ivContinuous.setVisibility(View.INVISIBLE);
                            tvViright.setText(getString(R.string.event_recording));
                        } else {
                            ivEventAlarm.setVisibility(View.INVISIBLE);
                            ivContinuous.setVisibility(View.VISIBLE);
                            tvViright.setText(getString(R.string.full_day_recording));

                            // Only the continuous mode set from the format dialog goes on to
                            // formatting.
                            if (isOnTfDialog) {
                                goResetTF();
                            }
                        }
                        if(loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    } else {
                        refreshUi(id, dataJson, data);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the 15 s check timer fires before any final outcome, both size rows show the timeout text
     * and the retry view appears.
     */
    @Override
    public void OnTimerFinished() {
        if (!checkTFInfoFinish) {
            tvSdSize.setText(getString(R.string.check_timeout));
            tvSdSize2.setText(getString(R.string.check_timeout));
            tvMsgTip.setTag("TimeOut");
            setTfCardStateView();
        }
    }

    /**
     * Clears the pending-format mark, then shows a notice that outside touches do not close. When
     * it closes, it notifies the settings screen, finishes the ruler and live screens, refreshes
     * the home screen and finishes this one.
     */
    private void reboot() {
        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
        new RuleAlertDialog(this).builder()
                .setCanceledOnTouchOutside(false)
                .setTitle(getString(R.string.notifyTitle))
                .setMsg(getString(R.string.format_tf_suc_and_reboot))
                .setMsgAlignStyle(Gravity.CENTER)
                .setPositiveButton(getString(R.string.buy_person_face_i_know), null)
                .setOnDismissListener(di -> {
                    if (Old_DevSetMainActivity.getInstance() != null)
                        Old_DevSetMainActivity.getInstance().tfFormatComplete();
                    if (RulerAcrdActivity.getInstace() != null)
                        RulerAcrdActivity.getInstace().finish();
                    if (LivePlayActivity.Instance != null)
                        LivePlayActivity.Instance.finish();
                    if (HomeActivity.getInstance() != null)
                        HomeActivity.getInstance().refresh(0);
                    finish();
                    ToastUtils.MyToastCenter(getString(R.string.waiting_device_restart));
                }).show();
    }


    /**
     * Leaving is blocked while a format is running, and the user gets a notice instead.
     */
    @Override
    public void onBackClick() {
        if (isFormat) {
            ToastUtils.MyToastBottom(getString(R.string.formating_tf_suc));
        } else {
            finish();
        }
    }

    /**
     * The hardware back key gets the same block; returning true consumes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isFormat) {
            ToastUtils.MyToastBottom(getString(R.string.formating_tf_suc));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * btn_try_query reruns the whole card query. The two recording rows set the three record flags
     * and the mode tag, then send the change through complete() with no format afterwards.
     */
    @OnClick({R.id.btn_format, R.id.rl_event_alarm_lay
            , R.id.rl_continuous_alarm_lay
            , R.id.btn_try_query
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_format:
                tfFormatDlg.show();
                break;
            case R.id.btn_try_query:
                requestWithMsgTunnel();
                break;

            case R.id.rl_event_alarm_lay:
                isOnTfDialog = false;
                timingRecord = false;
                alarmRecord = true;
                videoDetectRecord = true;
                tfStorgeConfig.setTag("event_alarm");
                complete();
                break;
            /*设置录制*/
            case R.id.rl_continuous_alarm_lay:
                isOnTfDialog = false;
                timingRecord = true;
                alarmRecord = true;
                videoDetectRecord = true;
                tfStorgeConfig.setTag("continuous_alarm");
                complete();
                break;
        }
    }

    /**
     * Fires when the 60 s format timer runs out, and runs the reset on the UI thread. If isFormat
     * is already false, the 3000 reply came first and nothing is done.
     */
    @Override
    public void OnMTimerFinished(int timerId) {
        runOnUiThread(() -> {
            if (isFormat) {
                isFormat = false;
                btnFormat.setVisibility(View.VISIBLE);
                progressFormat.setVisibility(View.GONE);
                ToastUtils.MyToastBottom(getString(R.string.formating_tf_timeout));
            }
        });
    }

    @Override
    public void OnTimerRun() {

    }

    /**
     * Static and weakly referencing, so a delayed message does not keep a destroyed activity in
     * memory. Message 11 starts the card query.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Old_DevSetTFActivity> mActivity;

        public MyHandler(Old_DevSetTFActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Old_DevSetTFActivity activity = mActivity.get();
            if (activity != null) {
                //执行业务逻辑
                switch (msg.what) {
                    case 11:
                        activity.requestWithMsgTunnel();
                        break;
                }
            }
        }
    }

    /**
     * Event and manual local recording are on whenever any of timing, alarm or motion recording is
     * on, and off only when all three are off.
     */
    public void setLocalSwitchs() {
        if (timingRecord || alarmRecord || videoDetectRecord) {
            eventRecord = true;
            manualRecord = true;
        } else {
            eventRecord = false;
            manualRecord = false;
        }
    }

    /**
     * Pieces of one schedule row: preStart + bitmask + " " + selectTime + preEnd gives a row whose
     * first section carries the bitmask over selectTime, followed by five zeroed sections.
     */
    private String preStart = "[\"";
    private String preEnd = "\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\"],";
    private String defStr = "00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\"],";
    /**
     * Final fixed row of the table; it also closes the table and the setConfig params.
     */
    private String end2 = "[\"7 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\"]],\"options\":\"\"}}";
    private String selectTime = "00:00:00-23:59:59";

    /**
     * Sends the recording mode in one multicall, reply id 30000, holding the schedule table plus
     * five per-type local storage switches. The loading dialog stays up until OnEtsTunnel handles
     * that reply.
     */
    public void complete() {
        LogUtil.i("TFCardActivity", "complete");
        StringBuffer stringBuffer = new StringBuffer();
        if(loadingDialog != null) {
            loadingDialog.show();
        }
        int timing = timingRecord ? 1 : 0;
        int alarm = alarmRecord ? 1 : 0;
        int videoDetect = videoDetectRecord ? 1 : 0;
        // 低三位：bit0 定时录像，bit1 动检录像，bit2 报警录像
        int switchAll = (alarmStatus & ~7) | 0x2 * videoDetect | 0x4 * alarm | 0x1 * timing;
        // Example: alarmStatus 0x60000 with all three flags on gives 0x60000 | 2 | 4 | 1 = 0x60007
        // (393223). Event mode, with timing off, gives 0x60006.
        resAlarmStatus = switchAll;
        LogUtil.i("TFCardActivity", "switchAll : " + switchAll);
        LogUtil.i("TFCardActivity", "selectTime : " + selectTime);

        String temp = preStart + switchAll + " " + selectTime + preEnd;
        String start = "{\"id\":163,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"Record[0].TimeSection\",\"table\":[";
        stringBuffer.append(start);
        // Seven rows get the new bitmask, and end2 appends an eighth fixed row and closes the
        // array.
        for (int i = 0; i < 7; i++) {
            stringBuffer.append(temp);
        }
        stringBuffer.append(end2);
        String send_1 = stringBuffer.toString();
        LogUtil.i("TFCardActivity", "发送TF卡设置请求的字符串==================" + stringBuffer);

        // Must run before send_2 and send_3 are built, because they embed eventRecord and
        // manualRecord.
        setLocalSwitchs();
        //事件录像
        String send_2 = "{\"id\":1711,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].EventRecord.Local\",\"table\":" + eventRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 EventRecord " + send_2);
        //手动录像
        String send_3 = "{\"id\":1712,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].ManualRecord.Local\",\"table\":" + manualRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 ManualRecord " + send_3);
        //动检录像
        String send_4 = "{\"id\":1714,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].VideoDetectRecord.Local\",\"table\":" + videoDetectRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 动检 VideoDetectRecord " + send_4);
        //人脸识别 录像
        String send_5 = "{\"id\":171,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].AlarmRecord.Local\",\"table\":" + alarmRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 人脸识别 AlarmRecord " + send_5);
        //定时录像
        String send_6 = "{\"id\":1713,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].TimingRecord.Local\",\"table\":" + timingRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 普通24小时录像 TimingRecord " + send_6);

        // Order in the multicall: schedule (163), event (1711), manual (1712), motion (1714),
        // alarm (171), timing (1713).
        String send_ = send_1 + "," + send_2 + "," + send_3 + "," + send_4 + "," + send_5 + "," + send_6;
        final String send_multicall = "{\"id\":30000,\"method\":\"system.multicall\",\"params\":[ " + send_ + "]}";
        LogUtil.i(TAG, "send_multicall = 30000");
        new Thread(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(deviceSn, send_multicall);
            }
        }).start();


    }

    /**
     * Format dialog confirmation: switches to continuous recording first, and isOnTfDialog makes
     * the 30000 reply start the format.
     */
    @Override
    public void OnClickOK() {
        isOnTfDialog = true;
        timingRecord = true;
        alarmRecord = true;
        videoDetectRecord = true;
        tfStorgeConfig.setTag("continuous_alarm");
        complete();
    }

    /**
     * Starts formatting with the saved device pointer. It arms the 60 s MTimer, sets isFormat to
     * block leaving, calls DevStorageManager and swaps the button for a progress bar; the 3000
     * reply or the timer undoes the swap. Without a pointer it only reports failure.
     */
    private void goResetTF() {
        if (dev_Point != null) {
            if (mTimer == null) {
                mTimer = new MTimer(this);
            }
            mTimer.startTimer(60000);
            isFormat = true;
            if (devType == 5) {
                DevStorageManager.formatPatition(deviceSn, dev_Point);
            } else {
                DevStorageManager.formatPatition(deviceSn, dev_Point);
            }
            btnFormat.setVisibility(View.GONE);
            progressFormat.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
        }
    }
}
