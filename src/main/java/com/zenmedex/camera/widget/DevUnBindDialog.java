/*
 * Presets RuleAlertDialog with the unbind title and message and makes it not cancelable, so back
 * and outside touches do not close it; callers still add the buttons and call show().
 */
package com.zenmedex.camera.widget;

import android.content.Context;

import com.zenmedex.camera.R;

/**
 * Asks the owner to confirm removing a device from the account.
 */
public class DevUnBindDialog extends RuleAlertDialog {

    private final Context mContext;

    public DevUnBindDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public DevUnBindDialog builder() {
        super.builder();
        setCancelable(false);
        setTitle(mContext.getString(R.string.shared_unbind_title));
        setMsg(mContext.getString(R.string.shared_unbind_msg));
        return this;
    }
}
