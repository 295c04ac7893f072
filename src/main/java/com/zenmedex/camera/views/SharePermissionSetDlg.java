/*
 * A bottom-sheet dialog that turns four check boxes into a permission bit mask. showDlg fills the
 * title and resets or preloads the boxes before the dialog appears. Next closes the dialog and
 * passes getPermission's mask to the listener; Cancel closes without reporting. The boxes are the
 * only state, so the mask reflects what is ticked at the moment Next is tapped.
 */
package com.zenmedex.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.tools.AuthorityManager;

/**
 * Before sharing a device: which rights the new user gets. Live view is always given; settings,
 * cloud alarms, card recordings and PTZ are ticked as wanted. "Next" reports the rights as
 * AuthorityManager bits.
 */
public class SharePermissionSetDlg extends Dialog {

    /**
     * Called by the Next button with the combined mask.
     */
    public interface OnSetPermissionLinstener {
        void onSetPermission(int permission);
    }

    private OnSetPermissionLinstener listener;
    private final CheckBox cbConfig;
    private final CheckBox cbAlarm;
    private final CheckBox cbCard;
    private final CheckBox cbPtz;

    public SharePermissionSetDlg(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_share_permission);
        cbConfig = findViewById(R.id.cb_permission_config);
        cbAlarm = findViewById(R.id.cb_permission_alarm);
        cbCard = findViewById(R.id.cb_permission_card);
        cbPtz = findViewById(R.id.cb_permission_ptz);
        findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_permission_next).setOnClickListener(v -> {
            // The dialog closes before the report. With no listener set, Next only closes.
            dismiss();
            if (listener != null) {
                listener.onSetPermission(getPermission());
            }
        });
        // This is applied after setContentView so the window sits on the bottom edge at full
        // screen width and is only as tall as its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSetPermissionLinstener(OnSetPermissionLinstener listener) {
        this.listener = listener;
    }

    /**
     * LIVE is set unconditionally, and each ticked box ORs in its own bit. For example, config and
     * PTZ ticked give LIVE | DEVICE_CONFIG | PTZ_CONTROL, and nothing ticked gives LIVE alone.
     */
    private int getPermission() {
        int permission = AuthorityManager.LIVE;
        permission |= cbConfig.isChecked() ? AuthorityManager.DEVICE_CONFIG : 0;
        permission |= cbAlarm.isChecked() ? AuthorityManager.CLOUD_ALARM : 0;
        permission |= cbCard.isChecked() ? AuthorityManager.LOCAL_VIDEO : 0;
        permission |= cbPtz.isChecked() ? AuthorityManager.PTZ_CONTROL : 0;
        return permission;
    }

    /** Opens for the device (its name in the title), with only live view ticked. */
    public void showDlg(DevicesBean device) {
        ((TextView) findViewById(R.id.tv_permission_title)).setText(
                getContext().getString(R.string.share_permission_title, device == null ? "" : device.getDev_name()));
        // Clearing every box means a reopened dialog starts from live view only, not from the
        // previous choice.
        cbConfig.setChecked(false);
        cbAlarm.setChecked(false);
        cbCard.setChecked(false);
        cbPtz.setChecked(false);
        show();
    }

    /** Opens with the rights already given, e.g. to change a shared user's. */
    public void showDlg(DevicesBean device, int permission) {
        // The base overload shows the dialog with all boxes cleared, and the boxes are then set
        // from the mask while the dialog is already visible. The LIVE bit has no box and is
        // ignored here. A mask with DEVICE_CONFIG and CLOUD_ALARM ticks just those two boxes.
        showDlg(device);
        cbConfig.setChecked((permission & AuthorityManager.DEVICE_CONFIG) != 0);
        cbAlarm.setChecked((permission & AuthorityManager.CLOUD_ALARM) != 0);
        cbCard.setChecked((permission & AuthorityManager.LOCAL_VIDEO) != 0);
        cbPtz.setChecked((permission & AuthorityManager.PTZ_CONTROL) != 0);
    }
}
