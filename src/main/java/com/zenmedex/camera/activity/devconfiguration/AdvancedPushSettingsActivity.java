/*
 * Lets the user switch four detection features of one device on or off: motion, face, occlusion
 * and human shape, each backed by its own com.dev.config manager. onCreate reads the device from
 * the intent, shows the loading dialog and asks each manager the device supports for its current
 * setting. The replies arrive in callbacks that set the switches and close the dialog. A click
 * sends the opposite of the switch's shown state to the device. Only the success reply flips the
 * switch and posts an AdvancedPushSettingsEvent on EventBus with a feature code and the new state,
 * and onDestroy releases every manager that was created.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.BlineDetectManager;
import com.dev.config.DevSetInterface;
import com.dev.config.FaceDetectManager;
import com.dev.config.HumenShapeDetectManager;
import com.dev.config.MotionDetectManager;
import com.dev.config.bean.BlineDetectBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.dev.config.bean.HumenDetectBean;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.event.AdvancedPushSettingsEvent;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.CompoundSwitchView;
import com.zenmedex.camera.views.LoadingDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：高级推送设置的界面.
 */
public class AdvancedPushSettingsActivity extends BaseActivity implements DevSetInterface.BlindDetectDataCallBack {
    private String TAG = AdvancedPushSettingsActivity.class.getSimpleName();

    @Bind(R.id.csv_humanoid_view)
    CompoundSwitchView csvHumanoidView;
    @Bind(R.id.csv_occlusion_view)
    CompoundSwitchView csvOcclusionView;
    @Bind(R.id.csv_motion_view)
    CompoundSwitchView csvMotionView;
    @Bind(R.id.csv_face_view)
    CompoundSwitchView csvFaceView;

    private DevicesBean device;
    private LoadingDialog loadingDialog;
    private MotionDetectManager motionDetectManager;
    /**
     * The motion and face callbacks are static nested classes that hold the activity weakly, so a
     * reply that arrives after the activity has been collected is ignored instead of touching
     * stale views.
     */
    private MDetectCallBack mDetectCallBack = new MDetectCallBack(this);

    private FaceDetectManager faceDetectManager;
    private FaceCallBack faceCallBack = new FaceCallBack(this);

    private BlineDetectManager blineDetectManager;
    private HumenShapeDetectManager humenShapeDetectManager;
    /**
     * Starts at 1 and is replaced by the device's value after the first successful motion read.
     * Every motion set request sends it back, so toggling the switch resends the level that was
     * read from the device.
     */
    private int sensitivity = 1;      //灵敏度.
    /**
     * Becomes true only when a motion read returns a result with params; until then a tap on the
     * motion switch re-reads instead of toggling.
     */
    private boolean sensitivityRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_advanced_push_settings);
        setTvTitle(getString(R.string.tv_advanced_settings));

        // The extra must be present, because device.getSn() is called right after it is read.
        device = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        AbilityTools.isNewProtocol(device, true);
        loadingDialog = new LoadingDialog(this);
        // One dialog covers all the initial reads; whichever motion, face or occlusion reply
        // arrives first closes it, even while other reads are still pending.
        loadingDialog.show();

        /** 移动侦测 初始化. */
        motionDetectManager = new MotionDetectManager(mDetectCallBack);
        motionDetectManager.getMotionDetectConfig(device.getSn());

        /** 是否有人脸识别. **/
        if (AbilityTools.isSupportFaceRecognition(device)) {
            faceDetectManager = new FaceDetectManager(faceCallBack);
            faceDetectManager.getFaceDetectConfig(device.getSn());
            // Without face support the manager stays null and the switch is hidden, so a GONE view
            // cannot deliver a click that would reach it.
            csvFaceView.setVisibility(View.VISIBLE);
        } else {
            csvFaceView.setVisibility(View.GONE);
        }

        /** 是否添加遮挡检测侦测. */
        if (AbilityTools.isSupportBlineDetect(device)) {
            // The activity itself is the occlusion callback and receives onGetBlindDetectData and
            // onSetBlindDetectData.
            blineDetectManager = new BlineDetectManager(this);
            blineDetectManager.getBlindDetectData(device.getSn()); //获取遮挡侦测
        } else {
            csvOcclusionView.setVisibility(View.GONE);
        }
        // The human-shape switch keeps its layout visibility here; it is shown or hidden only once
        // the read reply arrives.
        if (AbilityTools.isSupportHumanDetection(device)) {
            initHumanDetectManager();
            humenShapeDetectManager.getHumenShapeDetect(device.getSn());
        }

    }

    private void initHumanDetectManager() {

        humenShapeDetectManager = new HumenShapeDetectManager();
        // Unlike the motion and face callbacks, this is an anonymous inner class, so it holds a
        // strong reference to the activity.
        humenShapeDetectManager.setGetCallback(new DevSetInterface.BaseCallback<HumenDetectBean, DevSetBaseBean>() {
            @Override
            public void onGetDataCallback(HumenDetectBean humenDetectBean) {
                LogUtil.i(TAG, "-=-=-=-=-= OnGetDataCallBack -=-=-=-=-=-=-" + humenDetectBean);
                // A failed or empty reply hides the switch instead of showing it as off, so the
                // feature disappears when the device answers without params.
                if (humenDetectBean != null && humenDetectBean.isResult() && humenDetectBean.getParams() != null) {
                    csvHumanoidView.setVisibility(View.VISIBLE);
                    boolean aBoolean = humenDetectBean.getParams().isHumenShapeDetect();
                    csvHumanoidView.setSwitch(aBoolean);
                } else {
                    csvHumanoidView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSetDataCallback(DevSetBaseBean devSetBaseBean) {
                if (devSetBaseBean != null && devSetBaseBean.isResult()) {
                    // Success flips whatever state the switch shows now, and the request sent the
                    // opposite of that state, so the two agree. For example: shown on, request
                    // false, reply success, switch off, event (11, false).
                    boolean switchState = !csvHumanoidView.getSwitchState();
                    csvHumanoidView.setSwitch(switchState);
                    LogUtil.i(TAG, "高级配置人形： " + switchState);
                    // 11：人形开关
                    EventBus.getDefault().post(new AdvancedPushSettingsEvent(11, switchState));
                } else {
                    // On failure only a toast appears, and the switch keeps its state.
                    ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                }
                // This set reply closes the dialog opened by the click; the human-shape get reply
                // never touches the dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.csv_face_view, R.id.csv_motion_view, R.id.csv_occlusion_view, R.id.csv_humanoid_view})
    public void onViewClicked(View view) {
        // Every branch shows the dialog and sends the negation of the switch's current state. The
        // switch itself changes only in the matching set callback, so a failed request leaves it
        // as it was.
        switch (view.getId()) {

            case R.id.csv_face_view:        //人脸识别开关
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                boolean faceState = csvFaceView.getSwitchState();//当前状态.
                if (faceState) {
                    // faceDetectManager exists only when face recognition is supported, which is
                    // also the only case in which this switch is visible.
                    faceDetectManager.setFaceDetectConfig(device.getSn(), false);    //修改成关闭状态
                } else {
                    faceDetectManager.setFaceDetectConfig(device.getSn(), true);
                }
                break;
            case R.id.csv_motion_view:   //移动侦测
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // A motion tap before the sensitivity is known only triggers a fresh read, so the
                // user must tap again to toggle.
                boolean switchState = csvMotionView.getSwitchState();
                if (!sensitivityRead) {
                    // The sensitivity is not known yet, so it is read again before any change is sent.
                    motionDetectManager.getMotionDetectConfig(device.getSn());
                } else if (switchState) {
                    motionDetectManager.setMotionDetectConfig(device.getSn(), sensitivity, false);   //设置成关闭状态
                } else {
                    motionDetectManager.setMotionDetectConfig(device.getSn(), sensitivity, true);
                }
                break;
            case R.id.csv_occlusion_view:    //遮挡开关
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                boolean blindState = csvOcclusionView.getSwitchState();
                if (blindState) {
                    blineDetectManager.setBindDetectData(device.getSn(), false);
                } else {
                    blineDetectManager.setBindDetectData(device.getSn(), true);
                }
                break;
            case R.id.csv_humanoid_view: //人形开关
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // humenShapeDetectManager is created only for devices with human detection, which
                // is the same condition under which its read can make this switch visible.
                boolean state = csvHumanoidView.getSwitchState();
                if (state) {
                    humenShapeDetectManager.setHumenShapeDetect(device.getSn(), false);
                } else {
                    humenShapeDetectManager.setHumenShapeDetect(device.getSn(), true);
                }
                break;
        }
    }

    @Override
    public void onGetBlindDetectData(BlineDetectBean blineDetectBean) {
        // A failed or empty occlusion read shows the switch as off rather than hiding it, unlike
        // the human-shape read.
        if (blineDetectBean != null && blineDetectBean.isResult() && blineDetectBean.getParams() != null) {
            boolean blineDetect = blineDetectBean.getParams().isBlineDetect();

            csvOcclusionView.setSwitch(blineDetect);
        } else {
            csvOcclusionView.setSwitch(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSetBlindDetectData(DevSetBaseBean devSetBaseBean) {

        if (devSetBaseBean != null && devSetBaseBean.isResult()) {
            // This follows the same toggle rule as the other set replies: success inverts the
            // shown state and posts code 13 with the new value.
            boolean switchOldState = csvOcclusionView.getSwitchState();
            // 13：遮挡开关
            if (switchOldState) {
                csvOcclusionView.setSwitch(false);
                EventBus.getDefault().post(new AdvancedPushSettingsEvent(13, false));
            } else {
                csvOcclusionView.setSwitch(true);
                EventBus.getDefault().post(new AdvancedPushSettingsEvent(13, true));
            }
        } else {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true every time this screen stops.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each manager is null-checked because the face, occlusion and human-shape managers are
        // created only when the device supports them.
        if (motionDetectManager != null) {
            motionDetectManager.onRelease();
        }
        if (faceDetectManager != null) {
            faceDetectManager.onRelease();
        }
        if (blineDetectManager != null) {
            blineDetectManager.onRelease();
        }
        if (humenShapeDetectManager != null) {
            humenShapeDetectManager.onRelease();
        }
    }

    /**
     * * 类描述：移动侦测的回调.
     */
    private static class MDetectCallBack implements DevSetInterface.MotionDetectCallBack {
        WeakReference<AdvancedPushSettingsActivity> activityWeakReference;

        public MDetectCallBack(AdvancedPushSettingsActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onMotionDetectBack(MotionDetectBean info) {
            // get() is called afresh on each use; this check confirms the activity was still
            // reachable when the reply began.
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                if (activityWeakReference.get().loadingDialog != null) {
                    activityWeakReference.get().loadingDialog.dismiss();
                }
                boolean isOpen = false;
                // A reply without result or params shows the switch off and leaves sensitivity and
                // sensitivityRead untouched. For example, after a failed first read the next tap
                // re-reads again.
                if (info.isResult() && info.getParams() != null) {
                    activityWeakReference.get().sensitivity = info.getParams().getSensitivity();
                    activityWeakReference.get().sensitivityRead = true;
                    isOpen = info.getParams().isMotionDetect();

                }
                activityWeakReference.get().csvMotionView.setSwitch(isOpen);
            }

        }

        @Override
        public void onMotionDetectBackErr() {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                if (activityWeakReference.get().loadingDialog != null) {
                    activityWeakReference.get().loadingDialog.dismiss();
                }
                ToastUtils.MyToastBottom(activityWeakReference.get().getString(R.string.net_err_and_try));
            }
        }

        @Override
        public void onSetMotionDetectBack(DevSetBaseBean devSetBaseBean) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                if (activityWeakReference.get().loadingDialog != null) {
                    activityWeakReference.get().loadingDialog.dismiss();
                }
                if (devSetBaseBean.isResult()) {
                    // The switch still shows the state from before the click, so inverting it
                    // gives the state that was just sent to the device.
                    boolean switchState = activityWeakReference.get().csvMotionView.getSwitchState();
                    // 8：移动侦测开关
                    if (switchState) {
                        activityWeakReference.get().csvMotionView.setSwitch(false);
                        EventBus.getDefault().post(new AdvancedPushSettingsEvent(8, false));
                    } else {
                        activityWeakReference.get().csvMotionView.setSwitch(true);
                        EventBus.getDefault().post(new AdvancedPushSettingsEvent(8, true));
                    }

                } else {
                    ToastUtils.MyToastBottom(activityWeakReference.get().getString(R.string.net_err_and_try));
                }
            }

        }

        @Override
        public void onSetMotionDetectBackErr() {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                if (activityWeakReference.get().loadingDialog != null) {
                    activityWeakReference.get().loadingDialog.dismiss();
                }
                ToastUtils.MyToastBottom(activityWeakReference.get().getString(R.string.net_err_and_try));
            }

        }

        /**
         * The Nvr variants belong to the callback interface but have empty bodies here, so Nvr
         * replies change nothing on this screen.
         */
        @Override
        public void onNvrMotionDetectBack(MotionDetectNvrBean motionDetectNvrBean) {

        }

        @Override
        public void onNvrMotionDetectBackErr() {

        }

        @Override
        public void onSetNvrMotionDetectBack(DevSetMoreBaseBean devSetMoreBaseBean) {

        }

        @Override
        public void onSetNvrMotionDetectBackErr() {

        }
    }

    /**
     * * 类描述：人脸识别的数据回调.
     */
    private static class FaceCallBack implements DevSetInterface.FaceDetectCallBack {

        WeakReference<AdvancedPushSettingsActivity> activity;

        public FaceCallBack(AdvancedPushSettingsActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onFaceDetectBack(FaceDetectBean faceDetectBean) {
            if (activity != null && activity.get() != null) {
                if (activity.get().loadingDialog != null) {
                    activity.get().loadingDialog.dismiss();
                }
                boolean faceDetection = false;
                // A missing result or missing params show face recognition as off.
                if (faceDetectBean.isResult() && faceDetectBean.getParams() != null) {
                    faceDetection = faceDetectBean.getParams().isFaceDetection();
                }
                activity.get().csvFaceView.setSwitch(faceDetection);

            }


        }

        @Override
        public void onFaceDetectBackErr() {
            if (activity != null && activity.get() != null) {
                if (activity.get().loadingDialog != null) {
                    activity.get().loadingDialog.dismiss();
                }
                ToastUtils.MyToastBottom(activity.get().getString(R.string.net_err_and_try));
            }

        }

        @Override
        public void onNvrFaceDetectBack(FaceDetectNvrBean faceDetectNvrBean) {

        }

        @Override
        public void onNvrFaceDetectBackErr() {

        }

        @Override
        public void onSetFaceDetectBack(DevSetBaseBean devSetBaseBean) {
            if (activity != null && activity.get() != null) {
                if (activity.get().loadingDialog != null) {
                    activity.get().loadingDialog.dismiss();
                }

                if (devSetBaseBean.isResult()) {
                    // Inverting the pre-click state gives the value that onViewClicked sent.
                    boolean switchState = activity.get().csvFaceView.getSwitchState();
                    // 3：人脸识别开关
                    if (switchState) {
                        activity.get().csvFaceView.setSwitch(false);
                        EventBus.getDefault().post(new AdvancedPushSettingsEvent(3, false));
                    } else {
                        activity.get().csvFaceView.setSwitch(true);
                        EventBus.getDefault().post(new AdvancedPushSettingsEvent(3, true));
                    }

                } else {
                    ToastUtils.MyToastBottom(activity.get().getString(R.string.net_err_and_try));
                }
            }
        }

        /**
         * A transport error on set only closes the dialog and shows a toast; the switch is left
         * unchanged.
         */
        @Override
        public void onSetFaceDetectBackErr() {
            if (activity != null && activity.get() != null) {
                if (activity.get().loadingDialog != null) {
                    activity.get().loadingDialog.dismiss();
                }
                ToastUtils.MyToastBottom(activity.get().getString(R.string.net_err_and_try));
            }
        }

        @Override
        public void onSetNvrFaceDetectBack(DevSetMoreBaseBean devSetMoreBaseBean) {

        }

        @Override
        public void onSetNvrFaceDetectBackErr() {

        }
    }


}
