/*
 * Shows a bottom-anchored quick-settings sheet for one camera during live view. It queries the
 * device when the view is built and makes each button visible as the matching reply arrives.
 * Queries go out two ways: device-config managers, whose callbacks are static nested classes
 * holding the fragment weakly, and raw JSON-RPC strings sent with MNJni.RequestWithMsgTunnel,
 * whose replies come back through OnEtsTunnel and are routed by numeric id to refreshUi. Replies
 * fill shared fields such as eyeTip, table1, mirror, dayNight, lightEnable and installNewSdkBean.
 * The button handlers later read these fields to build toggle requests or to start a settings
 * activity.
 */
package com.zenmedex.camera.fragment.live;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dev.config.AlartModeManager;
import com.dev.config.DevSetInterface;
import com.dev.config.HumenShapeBoxManager;
import com.dev.config.LightCompensationManager;
import com.dev.config.VideoInfoManager;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.HumenShapeBoxBean;
import com.dev.config.bean.LightCompensationBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.google.gson.Gson;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.tools.SettingSupportTools;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfig_old.Old_DevWhiteActivity;
import com.zenmedex.camera.activity.devconfiguration.DevAlartModeActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.InstallNewSdkBean;
import com.zenmedex.camera.bean.SetVideoInOptBean;
import com.zenmedex.camera.dialog.CameraDialog;
import com.zenmedex.camera.dialog.EyeModelDialog;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the tunnel listener itself, so OnEtsTunnel receives replies to every raw request this
 * sheet sends. Fields written by callbacks are read later by click handlers, so a click made
 * before its reply arrives sees the field defaults.
 */
public class LivePopDialogFragment extends DialogFragment implements IMNEtsTunnelFace {
    TextView eye1;
    TextView light;
    TextView backlight;
    TextView fourGLght;
    TextView devInstallTip;
    TextView devMoreSet;
    AVLoadingIndicatorView avLoadingIndicatorView;

    private AlartModeManager alartModeManager;
    private LightCompensationManager lightCompensationManager;
    private VideoInfoManager videoInfoManager;
    private HumenShapeBoxManager humenManager;
    private CameraDialog cameraDialog;
    /**
     * Stays null when the host context does not implement NoticeDialogListener; the "more
     * settings" button then does nothing.
     */
    NoticeDialogListener mListener;

    EyeModelDialog eyeModelDialog;
    int devType;
    /**
     * Holds the last day/night mode read from the device (0, 1 or 3 in the branches below). -1
     * means no reply has arrived yet, and onDialogEyeClick then preselects no mode.
     */
    int eyeTip = -1;
    int lightType;
    /**
     * Both values come from LightCompenCallBack. The backlight button sends the inverse of
     * lightEnable together with the unchanged lightSensitive.
     */
    boolean lightEnable;
    int lightSensitive;

    /**
     * Filled from the 617 and 616 capability replies and passed as extras to the white-light
     * activity. They stay false if the reply is missing or has no boolean "definition".
     */
    boolean definitionAlert;
    boolean tableChepai;
    private DevicesBean devicesBean;
    TextView devHumenBox;

    /**
     * Stores the whole bean plus its type and serial separately. onCreateView reads all three back
     * from the arguments, so every request targets this serial.
     */
    public static LivePopDialogFragment newInstance(DevicesBean bean) {
        LivePopDialogFragment newfragment = new LivePopDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("devicesBean", bean);
        args.putInt("devType", bean.getType());
        args.putString("devSn", bean.getSn());
        newfragment.setArguments(args);
        return newfragment;
    }

    /**
     * The cast fails with ClassCastException when the host does not implement the listener. The
     * exception is caught and printed, leaving mListener null rather than crashing the attach.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try {
            mListener = (NoticeDialogListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets OnEtsTunnel receive tunnel replies, starting before onCreateView sends
        // the queries. It is undone in onStop and done again in onStart, so replies that arrive
        // while the dialog is stopped are not delivered here.
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        MNEtsTtunelProcessor.getInstance().register(this);
        // getDialog() is dereferenced before the null check on the window, so this relies on the
        // fragment being shown as a dialog. The layout pins the sheet to the bottom at full screen
        // width, with a fully transparent background drawable so only the inflated layout is
        // drawn.
        Window mWindow = getDialog().getWindow();
        if (mWindow != null) {
            // 弹出层显示位置
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // 宽度适配屏幕宽度
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 高度wrap布局
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(params);
            mWindow.setBackgroundDrawable(new ColorDrawable(0));
        }

    }

    /**
     * Builds the sheet and fires one query per supported feature, each guarded by a capability
     * check on devicesBean. The title feature is requested before anything is inflated, as
     * Window.requestWindowFeature must run before content is added. All click listeners are
     * attached even when the arguments bundle is missing, but only the human-shape listener
     * depends on the bundle being present.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        avLoadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.av_load_view);
        eye1 = (TextView) view.findViewById(R.id.dev_eye);
        light = (TextView) view.findViewById(R.id.dev_light);
        backlight = (TextView) view.findViewById(R.id.dev_backlight);
        fourGLght = (TextView) view.findViewById(R.id.dev_fourGlight);
        TextView cancel = (TextView) view.findViewById(R.id.dev_dialog_cancel);
        devInstallTip = (TextView) view.findViewById(R.id.dev_install_tip);
        devMoreSet = (TextView) view.findViewById(R.id.dev_install_set);
        devHumenBox = (TextView) view.findViewById(R.id.dev_install_humenbox);

        // The spinner stays visible until the first reply or callback hides it; onStop also hides
        // it.
        avLoadingIndicatorView.setIndicator("BallBeatIndicator");
        avLoadingIndicatorView.setIndicatorColor(ContextCompat.getColor(getContext(),R.color.style_blue_2_color));
        avLoadingIndicatorView.show();

        Bundle bundle = getArguments();
        if (bundle != null) {
            devicesBean = (DevicesBean) bundle.getSerializable("devicesBean");
            devType = bundle.getInt("devType");

            String sn = bundle.getString("devSn");

            // Night-vision devices hide the light and backlight buttons, then batch two requests
            // as multicall 20001: 300 reads DayNightColor and 410 reads the full VideoInOptions[0]
            // table. OnEtsTunnel splits the reply array and hands each element to refreshUi.
            if (SettingSupportTools.isSupportNightVisionMode(devicesBean)) {
                light.setVisibility(View.GONE);
                backlight.setVisibility(View.GONE);

                // The tunnel call is made on a pool thread, not on the UI thread running
                // onCreateView.
                cachedThreadPool.execute(()->{
                    String nightCmds = getDayNightColor + "," + getAddress;
                    MNJni.RequestWithMsgTunnel(sn, "{\"id\":20001,\"method\":\"system.multicall\",\"params\":[ " + nightCmds + "]}");
                });
            }
            if (SettingSupportTools.isSupportLightMode(devicesBean)) {
                // The reply arrives in AlartModeCallBack, which records lightType and reveals the
                // light button.
                alartModeManager = new AlartModeManager(alartModeCallBack);
                alartModeManager.getAlartModeConfig(sn);
            }
            if (SettingSupportTools.isSupportBLC(devicesBean)) {
                // LightCompenCallBack is the only place that makes the backlight button visible,
                // so a click on it implies this manager exists.
                lightCompensationManager = new LightCompensationManager(lightCompenCallBack);
                lightCompensationManager.getLightCompensationConfig(sn);
            }

            if (AbilityTools.isSupportHumanShapeBox(devicesBean)) {
                // Only HumenShapeCallback sets devHumenBox VISIBLE, and that callback is given
                // only to this manager. A click on the button therefore implies humenManager is
                // non-null.
                humenManager = new HumenShapeBoxManager(humenShapeCallback);
                humenManager.getHumenConfig(sn);
            }

            // Type 10 and new-protocol devices read flip, mirror and day/night through
            // VideoInfoManager. Others use raw tunnel requests.
            if (devType == 10 || AbilityTools.isNewProtocol(devicesBean, false)) {
                videoInfoManager = new VideoInfoManager(videoInfoCallBack);
                videoInfoManager.getVideoInOptions(sn);
            }
            if (AbilityTools.isFourGEnable(devicesBean)) {
                // Four queries travel as multicall 20000: day/night (300), white-light capability
                // (612), plate-mode capability (616) and alert-mode capability (617). Unlike the
                // other paths, the send runs on a fresh Thread instead of cachedThreadPool.
                sdkCmds = getDayNightColor + "," + getWState + "," + getWChePai + "," + getAlertMode;
                String qudioo = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
                new Thread(() -> MNJni.RequestWithMsgTunnel(sn, qudioo)).start();
            }
            // Sends the opposite of the last reported state, so a stale isHumenOpen sends the same
            // state again. The sheet closes right away; the new state is reported through
            // HumenShapeCallback, which shows a success toast when the reply has no params.
            devHumenBox.setOnClickListener(v ->{
                if(isHumenOpen){
                    humenManager.setHumenConfig(sn,false);
                }else {
                    humenManager.setHumenConfig(sn,true);
                }
                dismissAllowingStateLoss();
            });
        }

        // table1 and mirror are read at click time, so they reflect the latest VideoInfoCallBack
        // values, or false if none arrived.
        eye1.setOnClickListener(v -> {
            LogUtil.i("LivePopDialogFragment", "setOnClickListener==>" + table1 + ",," + mirror);
            onDialogEyeClick(eyeTip, table1, mirror);
        });
        light.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Opens the alarm-mode screen only when the global ISCLICK flag is set and the device
            // supports light mode. lightType goes along as "devLight".
            if (Constants.ISCLICK && SettingSupportTools.isSupportLightMode(devicesBean)) {
                // The flag is cleared before starting the activity, which blocks a second launch
                // from a quick double tap. This class never sets it back to true.
                Constants.ISCLICK = false;
                Intent intent_devSet = new Intent(getContext(), DevAlartModeActivity.class);
                intent_devSet.putExtra("devSn", devicesBean.getSn());
                intent_devSet.putExtra("devLight", lightType);
                startActivity(intent_devSet);
            }
        });
        // Toggles backlight compensation. For example, with lightEnable true and lightSensitive 3,
        // the request is (sn, false, 3). The sensitivity is always resent unchanged.
        backlight.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (lightEnable) {
                lightCompensationManager.setLightCompensationConfig(devicesBean.getSn(),false, lightSensitive);
            } else {
                lightCompensationManager.setLightCompensationConfig(devicesBean.getSn(),true, lightSensitive);
            }
        });

        // Opens the white-light screen with the plate and alert capability flags gathered from the
        // 616 and 617 replies. The white state is passed as -1 and haveWhite as true.
        fourGLght.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (Constants.ISCLICK && devicesBean != null) {
                Constants.ISCLICK = false;
                Intent intent_devSet = new Intent(getContext(), Old_DevWhiteActivity.class);
                intent_devSet.putExtra("DevSn", devicesBean.getSn());
                intent_devSet.putExtra("haveChepai", tableChepai);
                intent_devSet.putExtra("haveWhite", true);
                intent_devSet.putExtra("isWhitteState", -1);
                intent_devSet.putExtra("isSupportAlarm", definitionAlert);
                startActivity(intent_devSet);
            }
        });

        cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        // Turns the picture 180 degrees by setting flip and mirror together. Older-protocol
        // devices edit the cached 410 table and write it back as request 411. New-protocol devices
        // send a VideoInOptions bean through videoInfoManager.
        devInstallTip.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            //方向180度翻转。摄像机画面进行垂直和水平翻转。
            if (!AbilityTools.isNewProtocol(devicesBean, true)) {
                // installNewSdkBean is filled only by the 410 reply. A click before that reply
                // just closes the sheet.
                if (installNewSdkBean == null) {
                    return;
                }
                // Flip and mirror always change together. A table with flip false becomes flip
                // true and mirror true, and the reverse. The cached bean is changed in place, so
                // it already holds the new state before the device confirms.
                if (!installNewSdkBean.getTable().isFlip()) {
                    installNewSdkBean.getTable().setFlip(true);
                    installNewSdkBean.getTable().setMirror(true);

                    // The whole table is serialized back with Gson, so every other field read in
                    // the 410 reply is resent unchanged along with the new flip and mirror.
                    String settingInstall = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0]\",\"table\":"
                            + new Gson().toJson(installNewSdkBean.getTable()) + ",\"options\":\"\"}}";
                    LogUtil.i("ondownCall", "setDown::::" + settingInstall);
                    cachedThreadPool.execute(() ->
                            MNJni.RequestWithMsgTunnel(devicesBean.getSn(), settingInstall));

                } else {
                    LogUtil.i("ondownCall", "setTop::::说明是倒的,可以设置正");
                    installNewSdkBean.getTable().setFlip(false);
                    installNewSdkBean.getTable().setMirror(false);

                    String settingInstall = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0]\",\"table\":"
                            + new Gson().toJson(installNewSdkBean.getTable()) + ",\"options\":\"\"}}";
                    cachedThreadPool.execute(() ->
                            MNJni.RequestWithMsgTunnel(devicesBean.getSn(), settingInstall));
                }
            } else {
                // Keeps the last reported dayNight, which is 0 until VideoInfoCallBack runs, and
                // sets both flags to the opposite of table1. When table1 is true, flip and mirror
                // are both cleared.
                if (table1) {
                    videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(),getVideoInOptionsConfig(dayNight, false, false));
                } else {
                    videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(),getVideoInOptionsConfig(dayNight, true, true));
                }
            }

        });

        // Unlike the other buttons, this one does not dismiss the sheet; closing it is left to the
        // listener.
        devMoreSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send the event to the host activity
                if (mListener != null) {
                    mListener.onDialogMoreSet(LivePopDialogFragment.this);
                }
            }
        });
        return view;
    }

    /**
     * Unregistering here stops OnEtsTunnel from touching views while the sheet is stopped. onStart
     * registers again.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i("LivePopDialogFragment", "onStop");
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (avLoadingIndicatorView != null) {
            avLoadingIndicatorView.hide();
        }
    }

    // slide the view from below itself to the current position
    public static void slideToUp(View view) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);

        // The slide lasts 400 ms, and fillAfter keeps the view at its final position after the
        // animation ends.
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // slide the view from its current position to below itself
    private void slideToDown(View view) {
        // Moves the view down by its own height. Fill-after keeps it there, and onAnimationEnd
        // dismisses the dialog once the slide finishes.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);

        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(slide);
    }

    /**
     * Instance field initializers run before any lifecycle method, so this and the other request
     * strings below are already set when onCreateView builds multicalls from them.
     */
    String getDayNightColor = "{\"id\":300,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\"}}";

    /**
     * Every tunnel reply reaches this method while the fragment is registered. The JSON "id"
     * selects the handling: 300 is handled inline, and 20000 and 20001 are multicall replies. Any
     * parse failure is caught and printed, so a bad reply leaves the UI unchanged.
     */
    @Override
    public void OnEtsTunnel(String deviceID, String responseMsg, int nEtsMODE) {
        try {
            LogUtil.i("LivePopDialogFragment", "直播间快捷弹窗透传回调 ----》" + responseMsg);
            JSONObject responseMsgObj = new JSONObject(responseMsg);
            int id = responseMsgObj.getInt("id");
            if (id == 300) {
                if (getActivity() == null) {
                    return;
                }
                // View changes are posted to the UI thread, so this callback may arrive on any
                // thread. Nothing is posted once the fragment is detached and getActivity()
                // returns null.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (avLoadingIndicatorView != null) {
                            avLoadingIndicatorView.hide();
                        }
                        eye1.setVisibility(View.VISIBLE);
                        if (devMoreSet.getVisibility() != View.VISIBLE) {
                            devMoreSet.setVisibility(View.VISIBLE);
                        }
                        try {
                            LogUtil.i("Old_DevCameraSetActivity", "300 红外");
                            String params = responseMsgObj.getString("params");
                            JSONObject jsonObject = new JSONObject(params);
                            int table = jsonObject.getInt("table");
                            // Only the values 0, 1 and 3 update eyeTip; any other value leaves the
                            // previous value in place. These are the same three modes the eye
                            // dialog sets in onDialogEyeClick.
                            if (table == 0) {
                                eyeTip = 0;
                            } else if (table == 1) {
                                eyeTip = 1;
                            } else if (table == 3) {
                                eyeTip = 3;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else if (id == 20000) {
                // The params array holds one reply per bundled request, for example [300 reply,
                // 612 reply, 616 reply, 617 reply]. Each element is parsed separately and routed
                // by its own id.
                JSONArray params1 = responseMsgObj.getJSONArray("params");
                for (int i = 0; i < params1.length(); i++) {
                    String params = params1.getString(i);
                    JSONObject jsonObject = new JSONObject(params);
                    int id1 = jsonObject.getInt("id");
                    refreshUi(id1, jsonObject);
                }

            } else if (id == 20001) {
                // Same split for the night-vision multicall, whose elements carry ids 300 and 410.
                JSONArray params1 = responseMsgObj.getJSONArray("params");
                for (int i = 0; i < params1.length(); i++) {
                    String params = params1.getString(i);
                    JSONObject jsonObject = new JSONObject(params);
                    int id2 = jsonObject.getInt("id");
                    refreshUi(id2, jsonObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Host activities implement this to open their full settings screen when "more settings" is
     * tapped.
     */
    public interface NoticeDialogListener {
        void onDialogMoreSet(DialogFragment dialog);
    }

    /**
     * Commits with state loss allowed and adds the transaction to the back stack, so Back removes
     * the sheet. An IllegalStateException during commit is swallowed and the sheet is simply not
     * shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            FragmentTransaction t = manager.beginTransaction();
            t.add(this, tag).addToBackStack(null);
            t.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Flip and mirror last reported by VideoInfoCallBack; both stay false when that manager is
     * never created.
     */
    boolean table1, mirror;

    /**
     * Closes this sheet and opens the day/night picker preset to the current mode. options 0 calls
     * setViewClose, 1 calls setViewAuto and 3 calls setViewOpen. Any other value, such as the
     * initial -1, selects nothing.
     */
    public void onDialogEyeClick(int options, boolean isFlip, boolean isMirror) {
        LogUtil.i("LivePopDialogFragment", "onDialogEyeClick isFlip===>" + isFlip + "," + isMirror);
        dismissAllowingStateLoss();
        // The dialog and its callbacks are built on first use and then reused, so later calls only
        // refresh its flip, mirror and mode.
        if (eyeModelDialog == null) {
            eyeModelDialog = new EyeModelDialog(getContext(), 0, new EyeModelDialog.OnCallback() {
                @Override
                public void onAutoCall() {
                    // Type 10 devices receive a full VideoInOptions bean that also carries flip
                    // and mirror taken from the dialog's own fields. Note the mirror-then-flip
                    // argument order. Other devices only get DayNightColor written through request
                    // 301. Auto sends 1, open sends 3 and close sends 0.
                    if (devicesBean.getType() == 10) {
                        LogUtil.i("LivePopDialogFragment", "onAutoCall isFlip" + eyeModelDialog.table1 + "," + eyeModelDialog.mirror);
                        videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(),getVideoInOptionsConfig(1, eyeModelDialog.mirror, eyeModelDialog.table1));
                    } else {
                        setDayNightColor(devicesBean.getSn(), 1);
                    }
                }

                @Override
                public void onOpenCall() {
                    if (devicesBean.getType() == 10) {
                        LogUtil.i("LivePopDialogFragment", "onOpenCall isFlip" + eyeModelDialog.table1 + "," + eyeModelDialog.mirror);
                        videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(),getVideoInOptionsConfig(3, eyeModelDialog.mirror, eyeModelDialog.table1));
                    } else {
                        setDayNightColor(devicesBean.getSn(), 3);
                    }
                }

                @Override
                public void onCloseCall() {
                    if (devicesBean.getType() == 10) {
                        LogUtil.i("LivePopDialogFragment", "onCloseCall isFlip" + eyeModelDialog.table1 + "," + eyeModelDialog.mirror);
                        videoInfoManager.setVideoInOptionsConfig(devicesBean.getSn(),getVideoInOptionsConfig(0, eyeModelDialog.mirror, eyeModelDialog.table1));
                    } else {
                        setDayNightColor(devicesBean.getSn(), 0);
                    }
                }
            });
        }

        // showDialog runs before the mode preset, so the preset is applied to the dialog as it is
        // being shown.
        eyeModelDialog.showDialog(isFlip, isMirror);
        if (options == 0) {
            eyeModelDialog.setViewClose();
        } else if (options == 1) {
            eyeModelDialog.setViewAuto();
        } else if (options == 3) {
            eyeModelDialog.setViewOpen();
        }

    }

    /**
     * One pool per fragment instance, shared by every raw tunnel send in this class.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * The callbacks are created in field initializers with this, so they exist before onCreateView
     * passes them to the managers.
     */
    AlartModeCallBack alartModeCallBack = new AlartModeCallBack(this);
    private VideoInfoCallBack videoInfoCallBack = new VideoInfoCallBack(this);
    private LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);

    /**
     * Writes only VideoInOptions[0].DayNightColor, with the index inserted as a bare JSON number.
     * For example, index 3 produces "table":3 in request 301. The send runs on cachedThreadPool.
     */
    public void setDayNightColor(String devConfig, int index) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String login = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + index + "}}";
                MNJni.RequestWithMsgTunnel(devConfig, login);
            }
        });

    }

    /**
     * Argument order is DayNightColor, mirror, then flip. Channel is always 0.
     */
    public SetVideoInOptBean getVideoInOptionsConfig(int DayNightColor, boolean isMirror, boolean isFlip) {

        SetVideoInOptBean bean = new SetVideoInOptBean();
        bean.setChannel(0);
        bean.setDayNightColor(DayNightColor);
        bean.setMirror(isMirror);
        bean.setFlip(isFlip);
        return bean;
    }

    /**
     * Last day/night value from VideoInfoCallBack, reused by the install-tip toggle so that
     * changing flip does not alter the mode.
     */
    private int dayNight;

    /**
     * Weak references let the manager hold this callback without keeping a dismissed fragment
     * reachable. Each handler does nothing once the fragment has been collected.
     */
    private static class VideoInfoCallBack implements DevSetInterface.VideoInOptionsCallBack {
        WeakReference<LivePopDialogFragment> weakReference;

        public VideoInfoCallBack(LivePopDialogFragment liveActivity) {
            weakReference = new WeakReference<LivePopDialogFragment>(liveActivity);
        }

        @Override
        public void onVideoOptionsBack(VideoOptionsBean bean) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().dayNight = bean.getParams().getDayNightColor();
                weakReference.get().table1 = bean.getParams().isFlip();
                weakReference.get().mirror = bean.getParams().isMirror();
                // eyeTip is taken directly from DayNightColor, so on this path any value can be
                // stored, not only 0, 1 or 3.
                weakReference.get().eyeTip = bean.getParams().getDayNightColor();
                if (weakReference.get().avLoadingIndicatorView != null) {
                    weakReference.get().avLoadingIndicatorView.hide();
                }
                weakReference.get().eye1.setVisibility(View.VISIBLE);
                // The flipped icon is chosen from table1, and only type 10 shows the install-tip
                // button here. Other devices show it from the 410 reply in refreshUi.
                if (weakReference.get().devType == 10) {
                    if (weakReference.get().table1) {
                        weakReference.get().devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames_down, 0, 0);
                    } else {
                        weakReference.get().devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames, 0, 0);
                    }
                    weakReference.get().devInstallTip.setVisibility(View.VISIBLE);
                }
                if (weakReference.get().devMoreSet.getVisibility() != View.VISIBLE) {
                    weakReference.get().devMoreSet.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onVideoOptionsBackErr() {
        }

        /**
         * Fires after a successful write through videoInfoManager, from either the eye dialog or
         * the install tip.
         */
        @Override
        public void onSetVideoOptionsBack(DevSetBaseBean bean) {
            if (weakReference != null && weakReference.get() != null) {
                ToastUtils.MyToastBottom(weakReference.get().getString(R.string.settings_suc));
            }
        }

        @Override
        public void onSetVideoOptionsBackErr() {
        }

        @Override
        public void onNvrVideoOptionsBack(VideoOptionsNvrBean videoOptionsNvrBean) {
        }

        @Override
        public void onNvrVideoOptionsBackErr() {
        }

        @Override
        public void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean) {
        }

        @Override
        public void onSetNvrVideoOptionsBackErr() {

        }
    }

    /**
     * Applies one reply element on the UI thread, routed by its id. 300 sets eyeTip, 612 chooses
     * between the white-light and eye buttons, 616 and 617 record capability flags, and 410 caches
     * the video table. Each step hides the spinner or reveals "more settings" as needed, and
     * exceptions are caught so one bad element does not stop the rest.
     */
    public void refreshUi(int id, JSONObject responseMsgObj) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (id == 300) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (avLoadingIndicatorView != null) {
                                    avLoadingIndicatorView.hide();
                                }
                                eye1.setVisibility(View.VISIBLE);
                                if (devMoreSet.getVisibility() != View.VISIBLE) {
                                    devMoreSet.setVisibility(View.VISIBLE);
                                }
                                try {
                                    LogUtil.i("Old_DevCameraSetActivity", "300 红外");
                                    String params = responseMsgObj.getString("params");
                                    JSONObject jsonObject = new JSONObject(params);
                                    int table = jsonObject.getInt("table");
                                    if (table == 0) {
                                        eyeTip = 0;
                                    } else if (table == 1) {
                                        eyeTip = 1;
                                    } else if (table == 3) {
                                        eyeTip = 3;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } else if (id == 612) {
                        // White-light capability. When definition is true, the 4G light button
                        // replaces the eye button. When it is false or missing, getBoolean's
                        // JSONException leads to the catch, which still shows the eye button.
                        LogUtil.i("LivePopDialogFragment", "612白光灯能力" + String.valueOf(responseMsgObj));
                        String params = responseMsgObj.getString("params");
                        JSONObject pO = new JSONObject(params);
                        boolean definition = false;
                        try {
                            definition = pO.getBoolean("definition");
                            if (avLoadingIndicatorView != null) {
                                avLoadingIndicatorView.hide();
                            }
                            if (definition) {
                                fourGLght.setVisibility(View.VISIBLE);
                                eye1.setVisibility(View.GONE);
                            } else {
                                eye1.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            if (avLoadingIndicatorView != null) {
                                avLoadingIndicatorView.hide();
                            }
                            eye1.setVisibility(View.VISIBLE);
                        }
                        if (devMoreSet.getVisibility() != View.VISIBLE) {
                            devMoreSet.setVisibility(View.VISIBLE);
                        }
                    } else if (id == 617) {
                        // Exceptions are ignored here, so a reply without "definition" keeps the
                        // previous value, false by default.
                        LogUtil.i("LivePopDialogFragment", "是否具有警戒模式617：" + String.valueOf(responseMsgObj));
                        String params = responseMsgObj.getString("params");
                        JSONObject pO = new JSONObject(params);
                        try {
                            definitionAlert = pO.getBoolean("definition");

                        } catch (Exception e) {

                        }
                    } else if (id == 616) {
                        LogUtil.i("DevCameraSetActivity", "車牌模式616：" + String.valueOf(responseMsgObj));
                        String params = responseMsgObj.getString("params");
                        JSONObject pO = new JSONObject(params);
                        try {
                            tableChepai = pO.getBoolean("definition");

                        } catch (Exception e) {

                        }
                    } else if (id == 300) {
                        if (avLoadingIndicatorView != null) {
                            avLoadingIndicatorView.hide();
                        }
                        eye1.setVisibility(View.VISIBLE);
                        if (devMoreSet.getVisibility() != View.VISIBLE) {
                            devMoreSet.setVisibility(View.VISIBLE);
                        }
                        LogUtil.i("Old_DevCameraSetActivity", "300 红外");
                        String params = responseMsgObj.getString("params");
                        JSONObject jsonObject = new JSONObject(params);
                        int table = jsonObject.getInt("table");
                        if (table == 0) {
                            eyeTip = 0;
                        } else if (table == 1) {
                            eyeTip = 1;
                        } else if (table == 3) {
                            eyeTip = 3;
                        }

                    } else if (id == 410) {
                        try {
                            String params = responseMsgObj.getString("params");
                            Gson gson = new Gson();
                            // The parsed table becomes the cached state that the install-tip
                            // handler toggles. A parse failure leaves the previous cache in place,
                            // and the button stays hidden unless it was already shown.
                            installNewSdkBean = gson.fromJson(params, InstallNewSdkBean.ParamsBean.class);
                            if (installNewSdkBean.getTable().isFlip()) {
                                devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames_down, 0, 0);
                            } else {
                                devInstallTip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_frames, 0, 0);
                            }
                            devInstallTip.setVisibility(View.VISIBLE);
                            if (devMoreSet.getVisibility() != View.VISIBLE) {
                                devMoreSet.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.i("LivePopDialogFragment", "410 摄像机画面isFlip:" + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Capability queries sent in multicall 20000. Each reply's params carry a boolean "definition"
     * read in refreshUi.
     */
    private String getWState = "{\"id\":612,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"WhiteLight\"}}";
    private String getWChePai = "{\"id\":616,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportPlateMode\"}}";
    private String getAlertMode = "{\"id\":617,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportAlertMode\"}}";
    /**
     * Reads the full VideoInOptions[0] table. Its reply (410) is the base that install-tip request
     * 411 writes back.
     */
    private String getAddress = "{\"id\":410,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0]\"}}";
    /**
     * Used by the 4G multicall request and rebuilt before each send.
     */
    private String sdkCmds = "";

    /**
     * Handles the alarm-mode read. The device's lightType is stored for the alarm-mode activity,
     * and the light button is revealed.
     */
    private static class AlartModeCallBack implements DevSetInterface.AlartConfigCallBack {
        WeakReference<LivePopDialogFragment> weakReference;

        public AlartModeCallBack(LivePopDialogFragment liveActivity) {
            weakReference = new WeakReference<LivePopDialogFragment>(liveActivity);
        }

        @Override
        public void onAlartConfigCallBack(AlartBean alartBean) {
            if (alartBean != null && weakReference != null && weakReference.get() != null) {
                try {
                    if (weakReference.get().avLoadingIndicatorView != null) {
                        weakReference.get().avLoadingIndicatorView.hide();
                    }
                    // A reply without params throws here. The catch logs it, leaving the light
                    // button hidden even though the spinner was already hidden.
                    weakReference.get().lightType = alartBean.getParams().getLightType();
                    weakReference.get().light.setVisibility(View.VISIBLE);
                    if (weakReference.get().devMoreSet.getVisibility() != View.VISIBLE) {
                        weakReference.get().devMoreSet.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i("AlartModeManager", e.getMessage());
                }
            }
        }

        @Override
        public void onAlartConfigBackErr() {
        }
    }

    /**
     * Handles both reads and writes of backlight compensation, told apart by whether params is
     * present.
     */
    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        WeakReference<LivePopDialogFragment> activityWeakReference;

        public LightCompenCallBack(LivePopDialogFragment liveActivity) {
            activityWeakReference = new WeakReference<LivePopDialogFragment>(liveActivity);
        }

        @Override
        public void onLightCompensationConConfigCallBack(final LightCompensationBean bean) {
            LogUtil.i("LivePopDialogFragment", "onLightCompensationConConfigCallBack ----》");
            if (bean != null && activityWeakReference.get() != null) {
                if (activityWeakReference.get().avLoadingIndicatorView != null) {
                    activityWeakReference.get().avLoadingIndicatorView.hide();
                }
                LightCompensationBean.ParamsBean params = bean.getParams();
                // A reply without params is taken as the answer to a write, so only a success
                // toast is shown and the stored state is not changed.
                if (params == null) {
                    ToastUtils.MyToastBottom(activityWeakReference.get().getString(R.string.settings_suc));
                } else {
                    // The icon is chosen from the new state: the on icon when enabled, the off
                    // icon otherwise.
                    activityWeakReference.get().lightEnable = params.isLightEnable();
                    activityWeakReference.get().lightSensitive = params.getLightSensitive();
                    if (activityWeakReference.get().lightEnable) {// 说明是开的
                        activityWeakReference.get().backlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_backlight, 0, 0);
                    } else {
                        activityWeakReference.get().backlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_backlight_off, 0, 0);
                    }
                    activityWeakReference.get().backlight.setVisibility(View.VISIBLE);
                    if (activityWeakReference.get().devMoreSet.getVisibility() != View.VISIBLE) {
                        activityWeakReference.get().devMoreSet.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onLightCompensationConfigBackErr() {
            LogUtil.i("LivePopDialogFragment", "onLightCompensationConfigBackErr ----》");
        }
    }
    /**
     * Cached VideoInOptions table from the 410 reply. It stays null until that reply arrives.
     */
    InstallNewSdkBean.ParamsBean installNewSdkBean = null;

    /**
     * Last human-shape-box state reported by the device. The button click sends its opposite.
     */
    boolean isHumenOpen = false;
    private HumenShapeCallback humenShapeCallback = new HumenShapeCallback(this);

    /**
     * Handles human-shape-box reads and writes. A null bean or a false result shows a
     * network-error toast. A true result without params is a write confirmation and shows a
     * success toast. A true result with params updates isHumenOpen and the button icon.
     */
    public static class HumenShapeCallback implements DevSetInterface.HumenShapeBoxConfigCallBack {
        WeakReference<LivePopDialogFragment> humenWeakReference;
        public HumenShapeCallback(LivePopDialogFragment masterMoreSetActivity) {
            humenWeakReference = new WeakReference<LivePopDialogFragment>(masterMoreSetActivity);
        }

        @Override
        public void onHumenShapeBoxConfigCallBack(HumenShapeBoxBean bean) {
            if (humenWeakReference != null && humenWeakReference.get() != null) {
                // The bean is null-checked before isResult is read, so a null reply takes the
                // network-error branch instead of throwing.
                if (bean != null && bean.isResult()) {//响应正常
                    HumenShapeBoxBean.ParamsBean params = bean.getParams();
                    if (params != null) {
                        humenWeakReference.get().devHumenBox.setVisibility(View.VISIBLE);
                        if (params.isHumenShapeBox()){
                            humenWeakReference.get().isHumenOpen = true;
                            humenWeakReference.get().devHumenBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_humanoid, 0, 0);

                        }else {
                            humenWeakReference.get().isHumenOpen = false;
                            humenWeakReference.get().devHumenBox.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_shortcut_btn_humanoid_off, 0, 0);
                        }
                    } else {
                        ToastUtils.MyToastBottom(humenWeakReference.get().getString(R.string.settings_suc));
                    }
                } else {
                    ToastUtils.MyToastBottom(humenWeakReference.get().getString(R.string.net_err_and_try));
                }
            }
        }

        @Override
        public void onHumenShapeBoxConfigBackErr() {
        }
    }
}
