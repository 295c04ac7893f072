/*
 * Runs the screen that pairs wireless cameras onto an NVR and manages the channels it already
 * holds. onCreate registers for tunnel replies, asks the NVR for its channel table and device
 * status, and arms a 15-second fallback message. OnEtsTunnel routes each reply by its numeric id
 * onto the UI thread, where the adapter, the busy dialog and the tip views are updated. A
 * repeating timer drives the pairing countdown and requests a fresh status every second tick.
 * Pairing state is shared through the tvMatchingTip tag ("matching" while a pair is running) and
 * the devIsFull flag, which tap handling checks before starting a new pair.
 */
package com.zenmedex.camera.activity.adddev;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.NvrAddIpcAdapter;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.RemoteBean;
import com.zenmedex.camera.bean.RemoteDeviceBean;
import com.zenmedex.camera.bean.WirelessPairBean;
import com.zenmedex.camera.fragment.CameraFragment;
import com.zenmedex.camera.tools.ConfigManager;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.NoteDialog;
import com.zenmedex.camera.views.NvrChangeChannelDialog;
import com.zenmedex.camera.views.RadarView;
import com.zenmedex.camera.widget.MTimerTask;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * nvr 配对添加相机
 **/
public class AddNvrIpcActivity extends AppCompatActivity implements IMNEtsTunnelFace,
        NvrAddIpcAdapter.OnItemActionListener, NvrChangeChannelDialog.OnChannelChangedSumitListener, MTimerTask.OnTimerListener {
    @Bind(R.id.tv_time_out_tip)
    TextView tvTimeOutTip;
    @Bind(R.id.tv_matching_tip)
    TextView tvMatchingTip;
    @Bind(R.id.tv_channel_full_tip)
    TextView tvChannelFullTip;
    @Bind(R.id.radarView)
    RadarView radarView;
    @Bind(R.id.rl_net_err_lay)
    RelativeLayout rlNetErrLay;
    @Bind(R.id.rl_rader_lay)
    RelativeLayout rlRaderLay;
    @Bind(R.id.rl_matching_msg_lay)
    RelativeLayout rlMatchingMsgLay;
    @Bind(R.id.tv_image)
    TextView tvImage;
    @Bind(R.id.btn_try_query)
    Button btnTryQuery;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_explain)
    ImageView ivExplain;
    @Bind(R.id.activity_base_title_rl)
    RelativeLayout activityBaseTitleRl;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.tv_matching)
    TextView tvMatching;
    private NvrAddIpcAdapter mAdapter;
    private String TAG = AddNvrIpcActivity.class.getSimpleName();
    private DevicesBean mDevice;
    private int mChannelId = 0;
    /**
     * Holds the activity only through a WeakReference, so a pending delayed message does not keep
     * a finished screen alive.
     */
    MyHandler myHandler = new MyHandler(AddNvrIpcActivity.this);

    private LoadingDialog loadingDialog;
    /**
     * Length of one pairing attempt in timer ticks. It is shown as the starting countdown value,
     * and OnTimerRun ends the attempt once runCount passes it.
     */
    private int timeOutCount = 30;
    private NvrChangeChannelDialog changeChannelDialog;
    MTimerTask mTimerTask;

    private static class MyHandler extends Handler {
        private final WeakReference<AddNvrIpcActivity> mActivity;

        public MyHandler(AddNvrIpcActivity activity) {
            mActivity = new WeakReference<AddNvrIpcActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 404 is the status-reply timeout posted by getRemoteStatus. It is skipped
                // if the activity has already been collected.
                case 404:
                    if (mActivity.get() != null) {
                        mActivity.get().getInfoTimeOut();
                    }
                    break;
            }
        }

    }

    /**
     * Set by the first complete status reply after each getRemoteStatus call. Only that reply
     * cancels the timeout and recomputes devIsFull, so later polling replies leave both alone.
     */
    private boolean msg404removed = false;
    /**
     * True when the NVR has no free channel. While it is set, tapping the radar refuses to start
     * pairing.
     */
    private boolean devIsFull = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nvr_ipc);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, activityBaseTitleRl);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // Registration has to come before the first status request so its reply reaches
        // OnEtsTunnel. goBack and onDestroy unregister.
        MNEtsTtunelProcessor.getInstance().register(this);
        // initData must run before anything that reads mDevice. getRemoteStatus also needs
        // loadingDialog, so both are created first.
        initData();
        initView();
        mTimerTask = new MTimerTask(AddNvrIpcActivity.this);
        loadingDialog = new LoadingDialog(this).setTimeOut(15000);
        // The first status request is sent before the timer starts, so the first polling refresh
        // follows it rather than racing it.
        getRemoteStatus();
        mTimerTask.postDelayed(1000, 0);
    }

    /**
     * 获取nvr下挂设备
     **/
    public void getRemoteStatus() {
        // Switches from the network-error panel back to the radar and list, and hides all three
        // tips, before asking again.
        rlNetErrLay.setVisibility(View.GONE);
        rlRaderLay.setVisibility(View.VISIBLE);
        rlMatchingMsgLay.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.VISIBLE);
        tvTimeOutTip.setVisibility(View.GONE);
        tvChannelFullTip.setVisibility(View.GONE);
        tvMatchingTip.setVisibility(View.GONE);
        loadingDialog.show();
        radarView.stopScanning();

        // Any pairing still running on the device is stopped before status is requested.
        ConfigManager.wirelessPairStop(mDevice.getSn());
        ConfigManager.getRemoteAndDeviceStatus(mDevice.getSn());
        // The flag is cleared and a new 15-second timeout is armed. If no full reply arrives in
        // time, message 404 makes getInfoTimeOut show the error panel. The same 15 seconds is the
        // loading dialog's own timeout.
        msg404removed = false;
        myHandler.sendEmptyMessageDelayed(404, 15 * 1000);
    }

    private void initData() {
        // The launching Intent must carry a serializable DevicesBean under "device". Every later
        // request reads its serial from mDevice.
        mDevice = (DevicesBean) this.getIntent().getSerializableExtra("device");
    }

    private NoteDialog noteDialog;

    private void initView() {
        changeChannelDialog = new NvrChangeChannelDialog(this)
                .setChannelChangedSumitListener(this);

        // The adapter starts with no items. It gets data only from status replies, and the list
        // shows two columns.
        mAdapter = new NvrAddIpcAdapter(this, null);
        mAdapter.openLoadAnimation(false);
        mAdapter.setOnClickItemListener(this);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.setAdapter(mAdapter);
        noteDialog = new NoteDialog(this);
        tvTimeOutTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTimeOutTip.getPaint().setAntiAlias(true);
    }


    //无网络或设备不在局域网
    public void getInfoTimeOut() {
        // Hides the radar, tips and list and shows only the error panel. The retry button there
        // calls getRemoteStatus again.
        rlRaderLay.setVisibility(View.GONE);
        rlMatchingMsgLay.setVisibility(View.GONE);
        recycler.setVisibility(View.GONE);
        rlNetErrLay.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.iv_explain, R.id.btn_try_query,
            R.id.iv_back, R.id.radarView, R.id.tv_time_out_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_explain://说明
                startActivity(new Intent(AddNvrIpcActivity.this, NvrMatchingNoteActivity.class));
                break;
            case R.id.btn_try_query://重新获取信息
                getRemoteStatus();
                break;
            case R.id.iv_back://返回
                goBack();
                break;
            case R.id.radarView://开始配对
                // Three checks come before a pair can start: no channel data yet, no free channel,
                // or a pair already running (tag "matching"). The third check makes repeat taps
                // during a countdown do nothing.
                if (mAdapter.getItemCount() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_no_channel_info));
                    return;
                }
                if (devIsFull) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_no_free_channel));
                    return;
                }

                if ("matching".equals(tvMatchingTip.getTag())) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // Resets the countdown. With timeOutCount 30, the label first shows 30, and
                // OnTimerRun takes it down one step per tick.
                runCount = 0;
                String text = String.format(getString(R.string.tv_matching), timeOutCount);
                tvMatching.setText(text);
                tvTimeOutTip.setVisibility(View.GONE);
                tvChannelFullTip.setVisibility(View.GONE);
                tvMatchingTip.setVisibility(View.VISIBLE);
                // The tag is the in-progress flag read by OnTimerRun and by the radar tap check.
                // Every path that ends a pair sets it back to "".
                tvMatchingTip.setTag("matching");

                // The adapter's count is reset before the pair-start request, so the result
                // checked by isSuccessed at the end of the countdown reflects this attempt.
                mAdapter.resetIpcSize();
                radarView.startScanning();
                ConfigManager.wirelessPairStart(mDevice.getSn());
                break;
            case R.id.tv_time_out_tip://点击了解配对失败
                if (noteDialog != null) {
                    noteDialog.show();
                    noteDialog.setTitle(getString(R.string.tv_ipc_matching_failed))
                            .setContent(getString(R.string.tv_matching_failed_context))
                            .useButton(getString(R.string.buy_person_face_i_know));
                }
                break;
        }
    }

    @Override
    public void OnEtsTunnel(String method, String json, int nErrorCode) {
        LogUtil.i(TAG, "OnEtsTunnel : " + json);
        try {
            // Every reply must carry an integer "id". A missing id or malformed JSON throws
            // JSONException, which is caught below, and the reply is ignored.
            JSONObject jsonObject = new JSONObject(json);
            int id = jsonObject.getInt("id");
            if (id == 4000) {//获取remote 和 device status
                covertRemoteAndDeviceStatus(jsonObject);
            } else if (id == 4001) {//当前remote是否允许添加下挂设备
                covertWirelessPairBean(json);
            } else if (id == 4003) {//数据刷新
                covertRemoteDeviceBean(json);
            } else if (id == 4006) {//修改nvr数据
                // The change-channel result may arrive as a boolean or as an integer, where any
                // non-zero value counts as success. Any other type, such as the string "true",
                // falls through as a failure. For example, result 1 shows the success toast and
                // result 0 shows the failure toast.
                if (jsonObject.has("result")) {
                    Object resObj = jsonObject.get("result");
                    boolean result = false;
                    if (resObj instanceof Boolean) {
                        result = (boolean) resObj;
                    } else if (resObj instanceof Integer) {
                        result = (int) resObj != 0;
                    }

                    if (result) {
                        ToastUtils.MyToastBottom(getString(R.string.settings_suc));
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
                    }
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.settings_failed));
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the combined reply on the UI thread because it touches the adapter and the views.
     * params is an array of JSON strings; id 4003 entries hold device status and id 4004 entries
     * hold the channel table. If an id appears twice, the later entry wins.
     */
    private void covertRemoteAndDeviceStatus(final JSONObject object) {
        AddNvrIpcActivity.this.runOnUiThread(() -> {
            try {
                JSONArray array = object.getJSONArray("params");
                RemoteBean wirelessBean = null;
                RemoteDeviceBean deviceBean = null;
                int channel_size = 0;
                for (int i = 0; i < array.length(); i++) {
                    // Each element is read as a string and parsed again, so an element stored as a
                    // nested object is also accepted, through its string form.
                    String jsonStr = array.getString(i);
                    JSONObject childObj = new JSONObject(jsonStr);
                    int childId = childObj.getInt("id");
                    LogUtil.i(TAG, "covertRemoteAndDeviceStatus childId = " + childId);
                    if (childId == 4003) {//Nvr 下挂设备status
                        deviceBean = new Gson().fromJson(jsonStr, RemoteDeviceBean.class);
                    } else if (childId == 4004) {
                        wirelessBean = new Gson().fromJson(jsonStr, RemoteBean.class);
                        LogUtil.i(TAG, "remoteBean = " + new Gson().toJson(wirelessBean));
                    }

                }
                // The adapter is updated only when both parts and their nested fields are present.
                // A partial reply changes nothing except closing the loading dialog.
                if (deviceBean != null && deviceBean.getParams() != null &&
                        wirelessBean != null && wirelessBean.getParams() != null && wirelessBean.getParams().getTable() != null) {
                    // setRemoteData returns a count from the channel table. Four or more marks the
                    // NVR as full; for example, 3 leaves pairing allowed and 4 blocks it.
                    channel_size = mAdapter.setRemoteData(wirelessBean.getParams().getTable());
                    setCoverPageInfo(wirelessBean.getParams().getTable());
                    mAdapter.setData(deviceBean.getParams().getStatus());

                    if (!msg404removed) {
                        msg404removed = true;
                        myHandler.removeMessages(404);
                        if (channel_size < 4) {
                            devIsFull = false;
                        } else {//nvr设备无可用通道
                            devIsFull = true;
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is closed outside the try block, so it also closes when parsing throws.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        });

    }

    /**
     * 返回当前配对是否能继续配对
     **/
    private void covertWirelessPairBean(String json) {
        AddNvrIpcActivity.this.runOnUiThread(() -> {

            // A true result means pairing was accepted and only the matching tip is shown. A false
            // result with error code 401 switches to the channel-full state and ends the pair. Any
            // other error, or a missing error object, leaves the screen unchanged.
            WirelessPairBean wirelessPairBean = new Gson().fromJson(json, WirelessPairBean.class);
            if (wirelessPairBean.isResult()) {
                tvTimeOutTip.setVisibility(View.GONE);
                tvMatchingTip.setVisibility(View.VISIBLE);
                tvChannelFullTip.setVisibility(View.GONE);
            } else {
                if (wirelessPairBean.getError() != null) {
                    int errorCode = wirelessPairBean.getError().getCode();
                    if (errorCode == 401) {
                        tvMatching.setText(getString(R.string.tv_add_match));
                        tvTimeOutTip.setVisibility(View.GONE);
                        tvMatchingTip.setVisibility(View.GONE);
                        tvChannelFullTip.setVisibility(View.VISIBLE);
                        tvMatchingTip.setTag("");
                        radarView.stopScanning();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    public void covertRemoteDeviceBean(String json) {
        AddNvrIpcActivity.this.runOnUiThread(() -> {
            RemoteDeviceBean bean = new Gson().fromJson(json, RemoteDeviceBean.class);
            // A refresh with a false result or no params keeps the current list and only shows a
            // network-error toast. The dialog is closed either way.
            if (bean.isResult() && bean.getParams() != null) {
                mAdapter.setData(bean.getParams().getStatus());
            } else {
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            }

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

        });
    }



    @Override
    public void onChangeChannelAction(RemoteDeviceBean.ParamsBean.StatusBean bean, int channelNum) {
        if (changeChannelDialog != null) {
            changeChannelDialog.showDialog(bean, channelNum);
        }
    }

    @Override
    public void onDelChannelAction(RemoteDeviceBean.ParamsBean.StatusBean bean, int channelNum) {
        LogUtil.i(TAG, "onDelChannelAction " + new Gson().toJson(bean));
        String msg = String.format(getString(R.string.tv_sure_delete_nvr_channel), channelNum);
        // The confirm dialog cannot be cancelled by touching outside it. Only the positive button
        // sends the removal request for the bean's device. The list is not changed here; it
        // changes when a later status reply reaches setData.
        RuleAlertDialog dialog = new RuleAlertDialog(AddNvrIpcActivity.this).builder()
                .setCancelable(false).setTitle(getString(R.string.tip_tips))
                .setMsg(msg)
                .setPositiveButton(getString(R.string.ok_text)
                        , view -> {
                            ConfigManager.removeRemoteDeviceStatus(mDevice.getSn(), bean.getDevice());
                        })
                .setNegativeButton(getString(R.string.cancel_text), null);
        dialog.show();
    }

    @Override
    public void onChannelSizeAction(int channelSize) {
        // Only a count of exactly 4 puts the screen into the channel-full state and stops any
        // running pair. Every other value, including counts above 4, clears devIsFull.
        if (channelSize == 4) {
            tvMatching.setText(getString(R.string.tv_add_match));
            tvTimeOutTip.setVisibility(View.GONE);
            tvMatchingTip.setVisibility(View.GONE);
            tvChannelFullTip.setVisibility(View.VISIBLE);
            tvMatchingTip.setTag("");
            radarView.stopScanning();

            devIsFull = true;
        } else {
            devIsFull = false;
        }
    }

    @Override
    public void onChannelChangedSumit(RemoteDeviceBean.ParamsBean.StatusBean bean, int newChannelNum) {
        // A null bean is ignored. Otherwise the device is moved to newChannelNum on this NVR, and
        // the result comes back as reply id 4006.
        if (bean != null) {
            ConfigManager.changeDeviceChannel(mDevice.getSn(), bean.getDevice(), newChannelNum);
        }

    }

    @Override
    public void OnTimerFinished() {

    }

    /**
     * Tick counters used by OnTimerRun. getRemoteCount paces the status polling; runCount counts
     * the ticks of the current pairing countdown and is reset when a pair starts.
     */
    int getRemoteCount = 0;
    int runCount = 0;

    @Override
    public void OnTimerRun() {
        // With timeOutCount 30, ticks 1 to 30 show 29 down to 0. On tick 31 the difference is -1,
        // and the attempt ends. At that point the timeout tip appears only if the adapter reports
        // no success.
        if ("matching".equals(tvMatchingTip.getTag())) {
            runCount++;
            if (timeOutCount - runCount >= 0) {
                String text = String.format(getString(R.string.tv_matching), timeOutCount - runCount);
                tvMatching.setText(text);
            } else {
                tvMatching.setText(getString(R.string.tv_add_match));
                if (mAdapter.isSuccessed()) {
                    tvMatchingTip.setVisibility(View.GONE);
                    tvChannelFullTip.setVisibility(View.GONE);
                    tvTimeOutTip.setVisibility(View.GONE);
                } else {
                    tvMatchingTip.setVisibility(View.GONE);
                    tvChannelFullTip.setVisibility(View.GONE);
                    tvTimeOutTip.setVisibility(View.VISIBLE);
                }

                // Ending the pair clears the tag, stops pairing on the device and stops the radar,
                // so a new tap can start another attempt.
                tvMatchingTip.setTag("");
                ConfigManager.wirelessPairStop(mDevice.getSn());
                radarView.stopScanning();
            }

        }
        // Runs on every tick whether or not a pair is in progress. The counter goes 1, 2 and then
        // resets, so a status request goes out on every second tick.
        getRemoteCount++;
        if (getRemoteCount >= 2) {//每两秒刷新一次下挂设备状态
            getRemoteCount = 0;
            ConfigManager.getRemoteAndDeviceStatus(mDevice.getSn());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to goBack, so the default back handling never runs.
        // goBack calls finish itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back tears this screen down here: the timer stops, tunnel replies are unregistered, and
     * pairing is stopped on the device. onDestroy stops the timer and unregisters as well.
     */
    private void goBack() {
        // finish only schedules closing the screen, so the cleanup calls below still run in this
        // same call.
        finish();
        mTimerTask.stopPostDelay();
        MNEtsTtunelProcessor.getInstance().unregister(this);
        ConfigManager.wirelessPairStop(mDevice.getSn());
        radarView.stopScanning();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        mTimerTask.stopPostDelay();
        MNEtsTtunelProcessor.getInstance().unregister(this);
        // The pending timeout is removed so it cannot fire after the screen is gone.
        myHandler.removeMessages(404);
        super.onDestroy();
    }

    /**
     * 记录各通道是否可用
     **/
    public void setCoverPageInfo(RemoteBean.ParamsBean.TableBean channelsInfo) {
        // Writes one flag per channel 0 to 3 into the shared CameraFragment map, keyed by the NVR
        // serial followed by the channel digit. For example, an enabled cam_2 stores true under
        // serial + "2". A missing or disabled channel stores false. Nothing is written when the
        // table or the map is null.
        if (channelsInfo != null) {
            if (channelsInfo.getCam_0() != null && channelsInfo.getCam_0().isEnable()) {
                if (CameraFragment.mNvrChannelsInfo != null) {
                    CameraFragment.mNvrChannelsInfo.put(mDevice.getSn() + "0", true);
                }
            } else {
                if (CameraFragment.mNvrChannelsInfo != null) {
                    CameraFragment.mNvrChannelsInfo.put(mDevice.getSn() + "0", false);
                }
            }
            if (channelsInfo.getCam_1() != null && channelsInfo.getCam_1().isEnable()) {
                if (CameraFragment.mNvrChannelsInfo != null) {
                    CameraFragment.mNvrChannelsInfo.put(mDevice.getSn() + "1", true);
                }
            } else {
                if (CameraFragment.mNvrChannelsInfo != null) {
                    CameraFragment.mNvrChannelsInfo.put(mDevice.getSn() + "1", false);
                }
            }

            if (channelsInfo.getCam_2() != null && channelsInfo.getCam_2().isEnable()) {
                if (CameraFragment.mNvrChannelsInfo != null) {
                    CameraFragment.mNvrChannelsInfo.put(mDevice.getSn() + "2", true);
                }
            } else {
                if (CameraFragment.mNvrChannelsInfo != null) {
                    CameraFragment.mNvrChannelsInfo.put(mDevice.getSn() + "2", false);
                }
            }

            if (channelsInfo.getCam_3() != null && channelsInfo.getCam_3().isEnable()) {
                if (CameraFragment.mNvrChannelsInfo != null) {
                    CameraFragment.mNvrChannelsInfo.put(mDevice.getSn() + "3", true);
                }
            } else {
                if (CameraFragment.mNvrChannelsInfo != null) {
                    CameraFragment.mNvrChannelsInfo.put(mDevice.getSn() + "3", false);
                }
            }
        }
    }


}
