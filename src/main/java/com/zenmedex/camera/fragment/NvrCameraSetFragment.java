/*
 * Shows one tab of an NVR's settings: the recorder itself when channel is below zero, or the
 * picture options of one channel's camera. Visibility depends on exists, which starts null and is
 * set by setDeviceIsExist or setDeviceNotExistOrUnsupport; each setter calls show(), and show()
 * also runs from initView, so the notice can come before or after the view is built. Once a camera
 * is known to be there, show() asks VideoInfoManager for the NVR's picture options, and
 * onNvrVideoOptionsBack fills dayNight and mirror for this channel. The dialogs write through
 * save(), and the set callbacks either redraw the rows or read the options again.
 */
package com.zenmedex.camera.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dev.config.DevSetConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.VideoInfoManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseFragment;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.SetVideoInOptBean;
import com.zenmedex.camera.dialog.CameraDialog;
import com.zenmedex.camera.dialog.EyeModelDialog;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SettingItemView;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.util.ArrayList;

/**
 * One tab of an NVR's settings: channel -1 is the recorder itself (its serial number, restart);
 * a channel shows the night vision and orientation of the camera on it, once the NVR has said a
 * camera is there (setDeviceIsExist), or says there is none.
 */
public class NvrCameraSetFragment extends BaseFragment implements DevSetInterface.VideoInOptionsCallBack {

    private DevicesBean device;
    /**
     * The index into the NVR's per-channel option list; -1 stands for the recorder itself.
     */
    private int channel;
    /** null until the NVR says whether a camera is on the channel */
    private Boolean exists;
    private VideoInfoManager videoInfoManager;
    private TextView tvTip;
    private View llSettings;
    private SettingItemView sivNight;
    private SettingItemView sivLook;
    /**
     * Night-vision mode as the NVR reports it: 0 shows as off, 3 as on, and any other value as
     * auto.
     */
    private int dayNight = 1;
    /**
     * When true, the picture is mirrored and flipped (the "down" orientation).
     */
    private boolean mirror;

    public static NvrCameraSetFragment newInstance(DevicesBean device, int channel) {
        NvrCameraSetFragment fragment = new NvrCameraSetFragment();
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        args.putInt("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_nvr_camera_set;
    }

    @Override
    protected void initView() {
        device = (DevicesBean) getArguments().getSerializable("device");
        channel = getArguments().getInt("channel");
        tvTip = thisView.findViewById(R.id.tv_nvr_tip);
        llSettings = thisView.findViewById(R.id.ll_channel_settings);
        sivNight = thisView.findViewById(R.id.siv_nvr_night);
        sivLook = thisView.findViewById(R.id.siv_nvr_look);
        View llRecorder = thisView.findViewById(R.id.ll_nvr_recorder);
        // The serial number and restart rows belong to the recorder tab only.
        llRecorder.setVisibility(channel < 0 ? View.VISIBLE : View.GONE);
        ((SettingItemView) thisView.findViewById(R.id.siv_nvr_sn)).setRightText(device.getSn());
        thisView.findViewById(R.id.siv_nvr_reboot).setOnClickListener(v -> reboot());
        sivNight.setOnClickListener(v -> chooseNight());
        sivLook.setOnClickListener(v -> chooseLook());
        videoInfoManager = new VideoInfoManager(this);
        show();
    }

    public void setDeviceIsExist() {
        exists = true;
        show();
    }

    public void setDeviceNotExistOrUnsupport() {
        exists = false;
        show();
    }

    /**
     * For example, with exists null the tip shows the querying text and the settings stay hidden;
     * with false it shows the no-camera text; with true the tip hides, the settings show and the
     * options are requested. Before the view exists, tvTip is null, so the early return leaves the
     * view untouched and initView's later call draws it.
     */
    private void show() {
        if (thisView == null || channel < 0) {
            if (tvTip != null) {
                tvTip.setVisibility(View.GONE);
                llSettings.setVisibility(View.GONE);
            }
            return;
        }
        tvTip.setVisibility(Boolean.TRUE.equals(exists) ? View.GONE : View.VISIBLE);
        // The text is set even when the tip is hidden; only the null and false cases are ever
        // visible.
        tvTip.setText(exists == null ? R.string.being_queried : R.string.devset_no_channel_camera);
        llSettings.setVisibility(Boolean.TRUE.equals(exists) ? View.VISIBLE : View.GONE);
        if (Boolean.TRUE.equals(exists)) {
            videoInfoManager.getVideoInOptions(device.getSn());
        }
    }

    private void reboot() {
        new RuleAlertDialog(getActivity()).builder()
                .setTitle(getString(R.string.sure_restart_cam))
                .setPositiveButton(getString(R.string.ok_text), v -> {
                    // Once the restart is sent, the screen closes, since the device is about to go
                    // offline.
                    DevSetConfigManager.rebootDevice(device.getSn());
                    ToastUtils.MyToastCenter(getString(R.string.cam_is_restart));
                    getActivity().finish();
                })
                .setNegativeButton(getString(R.string.cancel_text), null)
                .show();
    }

    private void chooseNight() {
        // Each choice keeps the current orientation and sends only the new night mode.
        EyeModelDialog dialog = new EyeModelDialog(getActivity(), 0, new EyeModelDialog.OnCallback() {
            @Override
            public void onAutoCall() {
                save(1, mirror);
            }

            @Override
            public void onOpenCall() {
                save(3, mirror);
            }

            @Override
            public void onCloseCall() {
                save(0, mirror);
            }
        });
        dialog.show();
        // The dialog marks the current mode after show(), with the same 0 / 3 / other mapping that
        // showOptions uses.
        if (dayNight == 0) {
            dialog.setViewClose();
        } else if (dayNight == 3) {
            dialog.setViewOpen();
        } else {
            dialog.setViewAuto();
        }
    }

    private void chooseLook() {
        CameraDialog dialog = new CameraDialog(getActivity(), new CameraDialog.OnCallback() {
            @Override
            public void ontopCall() {
                // Each choice keeps the current night mode and sends only the orientation.
                save(dayNight, false);
            }

            @Override
            public void ondownCall() {
                save(dayNight, true);
            }
        });
        dialog.show();
        if (mirror) {
            dialog.setViewDown();
        } else {
            dialog.setViewTop();
        }
    }

    /** Sets this channel's picture options; the rows change once the NVR has them. */
    private void save(int newDayNight, boolean newMirror) {
        // The request holds only this channel's entry, built from the two values passed in.
        SetVideoInOptBean options = new SetVideoInOptBean();
        options.setChannel(channel);
        options.setDayNightColor(newDayNight);
        options.setMirror(newMirror);
        // Flip follows mirror, so the "down" choice mirrors and flips the picture together.
        options.setFlip(newMirror);
        ArrayList<SetVideoInOptBean> list = new ArrayList<>();
        list.add(options);
        // The fields change before the NVR answers, so the next dialog and the success redraw
        // already use the new values; on failure, onSetNvrVideoOptionsBackErr reads the options
        // again to replace them.
        dayNight = newDayNight;
        mirror = newMirror;
        videoInfoManager.setNvrVideoInOptionsConfig(device.getSn(), list);
    }

    private void showOptions() {
        sivNight.setRightText(getString(dayNight == 0 ? R.string.set_close : dayNight == 3 ? R.string.set_open : R.string.set_auto));
        sivLook.setRightText(getString(mirror ? R.string.set_down : R.string.set_top));
    }

    @Override
    public void onNvrVideoOptionsBack(VideoOptionsNvrBean bean) {
        // The reply lists every channel; the size check skips a reply too short for this channel,
        // for example channel 2 needs at least 3 entries.
        if (isAdded() && bean.getParams() != null && channel < bean.getParams().size()) {
            VideoOptionsBean.ParamsBean mine = bean.getParams().get(channel);
            dayNight = mine.getDayNightColor();
            mirror = mine.isMirror();
            showOptions();
        }
    }

    @Override
    public void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean) {
        if (isAdded()) {
            // Redraws from the values save() already stored, since this reply is not read for
            // them.
            showOptions();
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }
    }

    @Override
    public void onSetNvrVideoOptionsBackErr() {
        if (isAdded()) {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            // Reading the options again brings the rows and fields back to the NVR's actual state.
            videoInfoManager.getVideoInOptions(device.getSn());
        }
    }

    /**
     * A failed read leaves the rows as they were; only the NVR callbacks are used here, so the
     * single-camera ones below stay empty.
     */
    @Override
    public void onNvrVideoOptionsBackErr() {
    }

    @Override
    public void onVideoOptionsBack(VideoOptionsBean bean) {
    }

    @Override
    public void onVideoOptionsBackErr() {
    }

    @Override
    public void onSetVideoOptionsBack(DevSetBaseBean bean) {
    }

    @Override
    public void onSetVideoOptionsBackErr() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoInfoManager != null) {
            // Releases the manager so no callbacks reach a destroyed fragment.
            videoInfoManager.onRelease();
        }
    }
}
