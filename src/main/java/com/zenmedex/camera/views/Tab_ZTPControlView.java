/*
 * A panel that inflates a joystick layout with two buttons and forwards their events to one
 * listener. The buttons work right away, but the joystick reports nothing until setDeviceInfo
 * installs its shake listener. That method picks eight-way or four-way mode and the matching
 * background from the device. Each drag gives onZTPStart, then direction reports, then a centre
 * direction on release.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.player.tools.SettingSupportTools;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;

/**
 * Live view's pan/tilt panel: a joystick (eight ways when the head can, else four), "save preset"
 * and "reset position". Letting go of the joystick reports DIRECTION_CENTER.
 */
public class Tab_ZTPControlView extends LinearLayout {

    public interface OnZTPControlLinstener {
        void onZTPStart();

        void onCollection();

        void onResetAngle();

        void onZTPControl(RockerView.Direction direction);
    }

    private final RockerView rocker;
    private OnZTPControlLinstener listener;

    public Tab_ZTPControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_ztp_control, this);
        rocker = findViewById(R.id.rv_ztp_rocker);
        // This is set once here, so the joystick reports a direction only when it changes, not on
        // every move.
        rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        findViewById(R.id.tv_ztp_collect).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCollection();
            }
        });
        findViewById(R.id.tv_ztp_reset).setOnClickListener(v -> {
            if (listener != null) {
                listener.onResetAngle();
            }
        });
    }

    public void setDeviceInfo(DevicesBean device) {
        // The background and the direction mode come from the same flag, so the drawn ring matches
        // how many ways the stick reports.
        boolean eight = SettingSupportTools.isSupport8directions(device);
        findViewById(R.id.fl_ztp_rocker_bg).setBackgroundResource(
                eight ? R.mipmap.e_full_yuntai_rocker_bg : R.mipmap.full_yuntai_rocker_bg);
        // Calling setDeviceInfo again replaces the previous shake listener.
        rocker.setOnShakeListener(eight ? RockerView.DirectionMode.DIRECTION_8
                : RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onZTPStart();
                }
            }

            @Override
            public void direction(RockerView.Direction direction) {
                // The listener is checked on each event, so setting or clearing it later takes
                // effect at once.
                if (listener != null) {
                    listener.onZTPControl(direction);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    // Release is sent as an ordinary control call with DIRECTION_CENTER, not as a
                    // separate callback.
                    listener.onZTPControl(RockerView.Direction.DIRECTION_CENTER);
                }
            }
        });
    }

    public void setOnZTPControlLinstener(OnZTPControlLinstener listener) {
        this.listener = listener;
    }
}
